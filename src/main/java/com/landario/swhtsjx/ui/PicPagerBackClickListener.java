package com.landario.swhtsjx.ui;

import android.view.View;

/**
 * Closes the pager when the screen around the picture is tapped.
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
