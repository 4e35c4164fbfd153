/*
 * PayRunnable posts the pay result string to this Handler. Message 1 wraps the string in Result
 * and acts on its resultStatus, message 2 shows the object in a toast, and other codes are
 * ignored.
 */
package com.landario.swhtsjx.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.landario.swhtsjx.common.Messenger;
import com.landario.swhtsjx.wxapi.Result;

final class PayResultHandler extends Handler {
    private PayActivity activity;

    PayResultHandler(PayActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                String resultStatus = new Result((String) msg.obj).resultStatus;
                // Status 9000 shows a toast and closes the activity. Status 8000 shows a toast but
                // keeps the screen open. Any other status, including null, shows a toast and
                // closes it.
                if (TextUtils.equals(resultStatus, "9000")) {
                    Messenger.showToast(activity, "\u652f\u4ed8\u6210\u529f");
                    this.activity.finish();
                } else {
                    if (TextUtils.equals(resultStatus, "8000")) {
                        Messenger.showToast(activity, "\u652f\u4ed8\u7ed3\u679c\u786e\u8ba4\u4e2d");
                    } else {
                        Messenger.showToast(activity, "\u652f\u4ed8\u5931\u8d25");
                        this.activity.finish();
                    }
                }
                break;
            }
            case 2: {
                Messenger.showToast(activity, "\u68c0\u67e5\u7ed3\u679c\u4e3a\uff1a"
                        + msg.obj);
                break;
            }
            default:
                break;
        }
    }
}
