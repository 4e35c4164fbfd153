package com.landario.swhtsjx.ui;

import android.support.v4.view.ViewPager;

import com.landario.swhtsjx.R;

/**
 * Keeps the toggle buttons in step with the pager: page 0 checks join, and any other page
 * checks publish.
 */
final class MyRoadTripPageListener implements ViewPager.OnPageChangeListener {
    private MyRoadTripActivity activity;

    MyRoadTripPageListener(MyRoadTripActivity activity) {
        this.activity = activity;
    }

    public void onPageScrollStateChanged(int state) {

    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    public void onPageSelected(int page) {
        if (page != 0) {
            activity.query.id(R.id.btn_join).checked(false);
            activity.query.id(R.id.btn_publish).checked(true);
        } else {
            activity.query.id(R.id.btn_join).checked(true);
            activity.query.id(R.id.btn_publish)
                    .checked(false);
        }
    }
}
