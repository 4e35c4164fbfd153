/*
 * A page listener for the picture pager that keeps the current-page label in step with the pager;
 * only page selection does anything.
 */
package com.landario.swhtsjx.ui;

import android.support.v4.view.ViewPager;

import com.landario.swhtsjx.R;

final class PicPagerPageListener implements ViewPager.OnPageChangeListener {
    private PicPagerActivity activity;

    PicPagerPageListener(PicPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int index) {
        // Page indexes start at 0, so the label shows index + 1; for example, selecting index 2
        // shows 3.
        activity.query.id(R.id.tv_now).text(index + 1 + "");
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
