/*
 * Closes RecommendCoachActivity's thanks popup on the back key by dismissing thanksPopup and then
 * calling closeWindow.
 */
package com.landario.swhtsjx.ui;

import android.view.KeyEvent;
import android.view.View;

final class RecommendCoachKeyListener implements View.OnKeyListener {
	private RecommendCoachActivity activity;
	
	RecommendCoachKeyListener(RecommendCoachActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && activity.thanksPopup != null) {
			activity.thanksPopup.dismiss();
			activity.closeWindow();
		}
		// Returning false leaves the key unconsumed, so normal back handling still runs.
		return false;
	}
}
