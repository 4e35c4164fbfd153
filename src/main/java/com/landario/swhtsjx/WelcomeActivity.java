/*
 * Shows the four-page welcome pager. initData inflates the page layouts and sets the adapter.
 * initView then attaches WelcomeTouchListener, which needs viewPager from initData and uses downX
 * and upX to decide when to move on to MainActivity.
 */
package com.landario.swhtsjx;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.landario.swhtsjx.adapter.ViewPagerAdapter;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.network.MQuery;
import com.landario.swhtsjx.widget.Mviewpager;

import java.util.ArrayList;
import java.util.List;

/**
 * @brief 欢迎界面
 */
public class WelcomeActivity extends BaseActivity {
    private MQuery query;

    private Mviewpager viewPager;
    private List<View> pageViews;

    /**
     * Raw screen x of the last touch down and of the latest move or up event; only
     * WelcomeTouchListener writes them.
     */
    float downX;
    float upX;

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_welcome);
    }

    @Override
    public void initData() {
        query = new MQuery(this);
        viewPager = (Mviewpager) query.id(R.id.vPager).getView();
        pageViews = new ArrayList<View>();
        new View(this);
        // The order of pageViews is the pager's order, so the fourth layout is index 3, the page
        // WelcomeTouchListener treats as last.
        View welcome1 = LayoutInflater.from(this).inflate(R.layout.item_welcome1, null);
        pageViews.add(welcome1);
        View welcome2 = LayoutInflater.from(this).inflate(R.layout.item_welcome2, null);
        pageViews.add(welcome2);
        View welcome3 = LayoutInflater.from(this).inflate(R.layout.item_welcome3, null);
        pageViews.add(welcome3);
        View welcome4 = LayoutInflater.from(this).inflate(R.layout.item_welcome4, null);
        pageViews.add(welcome4);
        ViewPagerAdapter pageAdapter = new ViewPagerAdapter(viewPager, pageViews);
        viewPager.setAdapter(pageAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener());
    }


    @Override
    public void initView() {
        viewPager.setOnTouchListener(new WelcomeTouchListener(this));
    }


}
