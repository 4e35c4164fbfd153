package com.landario.swhtsjx.ui;

import android.view.View;

/**
 * Closes the pager when a picture is tapped.
 */
final class PicPagerCloseClickListener implements View.OnClickListener {
    private PicPagerActivity activity;

    PicPagerCloseClickListener(PicPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
