/*
 * While the activity is replying, touching any view other than the send-reply button hides the
 * keyboard and the reply layout, then cancels the reply.
 */
package com.landario.swhtsjx.ui;

import android.view.MotionEvent;
import android.view.View;

import com.landario.swhtsjx.R;
import com.landario.swhtsjx.common.UiUtils;

final class PostDetailTouchListener implements View.OnTouchListener {
    private PostDetailActivity activity;

    PostDetailTouchListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (view.getId()) {
            // Touches on the send button are skipped, so pressing it does not cancel the reply it
            // is sending.
            case R.id.btn_send_reply:
                break;
            default:
                if (activity.replying) {
                    UiUtils.hideSoftInput(activity);
                    activity.query.id(R.id.layout_reply).visibility(View.GONE);
                    activity.cancelReply();
                }
                break;
        }

        // The touch is never consumed, so the view still handles it.
        return false;
    }
}
