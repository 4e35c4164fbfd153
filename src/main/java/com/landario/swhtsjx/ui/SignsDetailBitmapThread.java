/*
 * Loads the current sign's image off the main thread into the activity's currentBitmap, then sends
 * empty message 0 to the activity's handler.
 */
package com.landario.swhtsjx.ui;

import com.landario.swhtsjx.util.AppUtils;

final class SignsDetailBitmapThread extends Thread {
    private SignsDetailActivity activity;

    SignsDetailBitmapThread(SignsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The bitmap is set before signalling, so the handler sees the loaded image.
        this.activity.currentBitmap = AppUtils
                .loadBitmap(activity.currentSigns.getImage());
        this.activity.handler.sendEmptyMessage(0);
    }
}
