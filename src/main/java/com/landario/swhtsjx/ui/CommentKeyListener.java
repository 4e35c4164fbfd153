/*
 * On the back key, dismisses the activity's popup window if one is set and then calls closePopup.
 * The key event is never consumed, so normal back handling still runs.
 */
package com.landario.swhtsjx.ui;

import android.view.KeyEvent;
import android.view.View;

final class CommentKeyListener implements View.OnKeyListener {
	private CommentActivity activity;

	CommentKeyListener(CommentActivity activity) {
		this.activity = activity;
	}
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (activity.popupWindow != null) {
                activity.popupWindow.dismiss();
                activity.closePopup();
            }
        }
		return false;
	}
}
