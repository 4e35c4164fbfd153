/*
 * Ticks the verification button's countdown once a second on the activity's handler, and posts
 * itself again while time remains.
 */
package com.landario.swhtsjx.ui;

import com.landario.swhtsjx.R;

final class RegistCountdown implements Runnable {
	private RegistActivity activity;
	
	RegistCountdown(RegistActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		--activity.countdown;
		if (activity.countdown > 0) {
			activity.query.id(R.id.btn_verification).text("重新获取(" + activity.countdown + ")");
			activity.handler.postDelayed(this, 1000);
		} else if (activity.countdown == 0) {
			// At zero it resets to 60 for the next request and does not post itself again; for
			// example, 1 becomes 0 here.
			activity.countdown = 60;
			activity.query.id(R.id.btn_verification).text("重新获取");
			activity.handler.removeCallbacks(activity.countdownTask, 1000);
		}
	}
}
