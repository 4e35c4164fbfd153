/*
 * Acts only on the back key, and only while the activity holds a non-null popupWindow. closePopup
 * runs after dismiss, and every other key passes through untouched.
 */
package com.landario.swhtsjx.ui;

import android.view.KeyEvent;
import android.view.View;

/**
 * Back dismisses the popup and drops it without consuming the event.
 */
final class MoreKeyListener implements View.OnKeyListener {

	private MoreActivity activity;

	MoreKeyListener(MoreActivity activity) {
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
