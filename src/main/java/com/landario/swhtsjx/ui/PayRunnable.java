/*
 * Runs Alipay's PayTask with the given order string. The result string is forwarded as a what=1
 * message to the activity's mHandler.
 */
package com.landario.swhtsjx.ui;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

final class PayRunnable implements Runnable {
    private final String message;
    private PayActivity activity;

    PayRunnable(PayActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(this.activity);
        String result = alipay.pay(message);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        // Code 1 matches the pay-result case that PayResultHandler checks for.
        this.activity.mHandler.sendMessage(msg);
    }
}
