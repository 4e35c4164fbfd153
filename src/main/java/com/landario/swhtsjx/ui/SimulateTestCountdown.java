/*
 * A per-second exam timer. Each run moves 1000 ms from examDuration to timeSpent, redraws the time
 * label and reposts itself. At zero it shows the final time, removes the pending timerTask and
 * submits the paper.
 */
package com.landario.swhtsjx.ui;

import com.landario.swhtsjx.R;

import com.landario.swhtsjx.util.AppUtils;

final class SimulateTestCountdown implements Runnable {
    private SimulateTestActivity activity;

    SimulateTestCountdown(SimulateTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Zero is matched exactly. With 3000 ms, for example, three runs tick down to 0 and the
        // fourth run submits.
        if (activity.examDuration == 0) {
            activity.query.id(R.id.tv_time).text(
                    AppUtils.formatTime(activity.examDuration));
            activity.handler.removeCallbacks(activity.timerTask);
            activity.submitPaper();
        } else {
            activity.examDuration -= 1000;
            activity.timeSpent += 1000;
            activity.query.id(R.id.tv_time).text(
                    AppUtils.formatTime(activity.examDuration));
            activity.handler.postDelayed(this, 1000);
        }
    }
}
