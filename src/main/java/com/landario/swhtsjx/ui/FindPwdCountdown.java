/*
 * A Runnable on the activity's handler counts down the verification button. Each run decrements
 * the shared countdown, shows the remaining seconds on the button and reposts itself one second
 * later, so a countdown of 60 first shows 59.
 */
package com.landario.swhtsjx.ui;

import com.landario.swhtsjx.R;

final class FindPwdCountdown implements Runnable {
    private FindPwdActivity activity;

    FindPwdCountdown(FindPwdActivity activity) {
        this.activity = activity;
    }

	@Override
	public void run() {
        activity.countdown--;
        if (activity.countdown > 0) {
            activity.query.id(R.id.btn_verification).text("\u91cd\u65b0\u83b7\u53d6("
                    + activity.countdown + ")");
            activity.handler.postDelayed(this,
                    1000);
        } else if (activity.countdown == 0) {
            // At zero the counter goes back to 60 for the next request, and the button text is
            // shown without a count.
            activity.countdown = 60;
            activity.query.id(R.id.btn_verification).text(
                    "\u91cd\u65b0\u83b7\u53d6");
            activity.handler.removeCallbacks(activity.countdownTask,
                    1000);
        }
	}
}
