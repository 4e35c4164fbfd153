/*
 * Runs the main screen: five tab buttons, each paired by index with one fragment in a shared
 * container, plus Weibo share results. initData must run before initView, because it creates the
 * fragment manager, the fragments and the button array that initView uses. initData also starts
 * DataInitThread behind a progress dialog when AppData says data must still be fetched. fragmclick
 * switches tabs once initView has set initialized, and onResume replays the last chosen tab.
 */
package com.landario.swhtsjx;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;

import com.landario.swhtsjx.common.ClickGuard;
import com.landario.swhtsjx.common.Messenger;
import com.landario.swhtsjx.myroadtrip.CarLifeFragment;
import com.landario.swhtsjx.myroadtrip.GrouponFragment;
import com.landario.swhtsjx.myroadtrip.HomeFragment;
import com.landario.swhtsjx.myroadtrip.MiniSnsFragment;
import com.landario.swhtsjx.myroadtrip.TestDriveFragment;
import com.landario.swhtsjx.dao.BaseFramActivity;
import com.landario.swhtsjx.network.MQuery;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

/**
 * 主界面
 * 
 */
public class MainActivity extends BaseFramActivity implements IWeiboHandler.Response {


    private MQuery query;
    private FragmentManager fragmentManager;

    /**
     * fragments[i], tabIds[i], tabViewIds[i] and tabButtons[i] all describe the same tab, so these
     * arrays must keep the same length and order.
     */
    private Fragment[] fragments;
    private RadioButton[] tabButtons;
    private boolean initialized;
    private int[] tabIds = {R.id.tab_home, R.id.tab_mini_sns, R.id.tab_groupon, R.id.tab_autopia, R.id.tab_car_life};
    private int[] tabViewIds = {R.id.tab_home,
            R.id.tab_mini_sns, R.id.tab_groupon,
            R.id.tab_autopia, R.id.tab_car_life};

    /**
     * Index of the tab last chosen in fragmclick. It stays -1 until a tab is chosen, and onResume
     * skips the replay while it is -1.
     */
    private int currentIndex = -1;

    /**
     * Static, so the one API created in onResume is shared by every MainActivity and outlives
     * recreation.
     */
    public static IWeiboShareAPI weiboApi;

    @Override
    public void OnDataUpdate(Object msg) {
        String string = "数据更新：" + msg.toString();
        super.OnDataUpdate(msg);
    }

    @Override
    public final void initData() {
        query = new MQuery(this);
        fragmentManager = getSupportFragmentManager();

        fragments = new Fragment[]{new HomeFragment(), new MiniSnsFragment(), new GrouponFragment(),
                new TestDriveFragment(), new CarLifeFragment()};

        tabButtons = new RadioButton[tabIds.length];

        // 获取数据
        if (SWTUApp.getAppdata(this).isIsGetData()) {
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setTitle("获取数据中...");
            dialog.show();
            new DataInitThread(this, dialog).start();
        }
    }


    @Override
    public final void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        // A non-null saved state means the activity is being recreated, so a Weibo result carried
        // by the intent is handled here.
        if (savedInstanceState != null) {
            if (weiboApi != null)
                weiboApi.handleWeiboResponse(getIntent(), this);
        }
    }


    @Override
    public final void initView() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Only the first fragment is added, under tag "0". The others are hidden and removed, and
        // fragmclick adds each one the first time its tab is chosen.
        transaction.add(R.id.layout_fragm, fragments[0], "0");
        for (int i = 0; i < fragments.length; i++) {
            tabButtons[i] = (RadioButton) findViewById(tabIds[i]);
            if (i == 0) {
                transaction.show(fragments[i]);
                query.id(tabViewIds[i]).background(R.drawable.bg_tab_in);
            } else {
                transaction.hide(fragments[i]).remove(fragments[i]);
                query.id(tabViewIds[i]).background(null);
            }
        }
        transaction.commitAllowingStateLoss();
        // fragmclick ignores clicks until this is set.
        initialized = true;
    }


    public void fragmclick(View v) {
        if (!initialized)
            return;

        if (!ClickGuard.isNotFastClick()) return;

        int id = v.getId();
        int index;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Works through every tab in one transaction. The tab matching the clicked id is added if
        // needed, shown, highlighted and checked; every other tab is hidden, un-highlighted and
        // unchecked. An id that matches no tab hides them all and leaves currentIndex unchanged.
        for (index = 0; index < tabIds.length; index++) {
            if (tabIds[index] == id) {
                currentIndex = index;
                if (!fragments[index].isAdded()) {
                    try {
                        transaction.add(R.id.layout_fragm, fragments[index],
                                index + "");
                    } catch (Exception e) {
                    }
                }
                transaction = transaction.show(fragments[index]);
                query.id(tabViewIds[index]).background(R.drawable.bg_tab_in);
                tabButtons[index].setChecked(true);
            } else {
                transaction = transaction.hide(fragments[index]);
                query.id(tabViewIds[index]).background(null);
                tabButtons[index].setChecked(false);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls return it.
        setIntent(intent);
        if (weiboApi != null)
            weiboApi.handleWeiboResponse(intent, this);
    }


    @Override
    public void onResponse(BaseResponse baseResponse) {
        // errCode 0, 1 and 2 show the success, cancel and failure toasts; any other code shows
        // nothing.
        switch (baseResponse.errCode) {
            case 0:
                Messenger.showToast(MainActivity.this, R.string.share_success);
                break;
            case 1:
                Messenger.showToast(MainActivity.this, R.string.share_cancel);

                break;
            case 2:
                Messenger.showToast(MainActivity.this, R.string.share_fail);

                break;
        }
    }


    @Override
    protected void onResume() {
        // Clicks the last chosen tab's button again, so its selection is reapplied when the screen
        // returns.
        if (currentIndex != -1) {
            tabButtons[currentIndex].performClick();
        }
        if (weiboApi == null) {
            // Created only while the static field is null. It is registered only when the
            // installed Weibo app supports the API.
            weiboApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY", false);
            if (weiboApi.isWeiboAppSupportAPI()) {
                weiboApi.registerApp();
            }
        }
        super.onResume();
    }

}
