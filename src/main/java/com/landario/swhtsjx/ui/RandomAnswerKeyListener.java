/*
 * Closes RandomAnswerActivity's popup on the back key by dismissing popupWindow and then calling
 * closePopup.
 */
package com.landario.swhtsjx.ui;

import android.view.KeyEvent;
import android.view.View;

final class RandomAnswerKeyListener implements View.OnKeyListener {
	private RandomAnswerActivity activity;
	
	RandomAnswerKeyListener(RandomAnswerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && activity.popupWindow != null) {
    		activity.popupWindow.dismiss();
    		activity.closePopup();
    	}
		
		// Returning false leaves the key unconsumed, so normal back handling still runs.
		return false;
	}
}
