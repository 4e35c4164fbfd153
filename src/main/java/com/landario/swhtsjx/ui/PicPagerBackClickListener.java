package com.landario.swhtsjx.ui;

import android.view.View;

/**
 * Closes the pager when back is tapped.
 */
final class PicPagerBackClickListener implements View.OnClickListener {
    private PicPagerActivity activity;

    PicPagerBackClickListener(PicPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
