/*
 * Shows the welcome image each time the screen starts and starts SplashHandler's countdown, which
 * later opens the next screen.
 */
package com.landario.swhtsjx;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.network.MQuery;

public class SplashActivity extends BaseActivity {
    Handler handler = new SplashHandler(this);

    private MQuery query;

    boolean launched;


    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_splash);
    }


    @Override
    public void initData() {
    }


    @Override
    public void initView() {
    }


    @Override
    protected void onStart() {
        super.onStart();
        query = new MQuery(this);
        query.id(R.id.img_pic).image(R.drawable.img_welcome);
        // Starting at 5, the handler reposts what minus one every second, so the launch comes
        // about five seconds later.
        handler.sendEmptyMessage(5);
    }


}
