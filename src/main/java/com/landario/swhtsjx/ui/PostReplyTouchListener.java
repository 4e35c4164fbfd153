/*
 * While the reply edit box has focus, touching any view other than the send-reply button hides the
 * keyboard and clears that focus through the activity.
 */
package com.landario.swhtsjx.ui;

import android.view.MotionEvent;
import android.view.View;

import com.landario.swhtsjx.R;
import com.landario.swhtsjx.common.UiUtils;

final class PostReplyTouchListener implements View.OnTouchListener {
    private PostReplyActivity activity;

    PostReplyTouchListener(PostReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (view.getId()) {
            // The send button is excluded so that its touch does not drop focus before sending.
            case R.id.btn_send_reply:
                break;
            default:
                if (activity.editFocused) {
                    UiUtils.hideSoftInput(activity);
                    activity.clearReplyFocus();
                }
                break;
        }

        // Returning false leaves the touch to the view's own handling.
        return false;
    }
}
