/*
 * The timer reposts itself through the activity's handler on every tick. The final run updates
 * tv_time, removes the activity's timerTask callbacks and calls submitExam.
 */
package com.landario.swhtsjx.ui;

import com.landario.swhtsjx.R;

import com.landario.swhtsjx.util.AppUtils;

/**
 * Ticks once per second, moving 1000 ms from examDuration to timeSpent and submitting the exam at
 * zero.
 */
final class SimulateTestFourCountdown implements Runnable
{
    private SimulateTestFourActivity activity;

    SimulateTestFourCountdown(SimulateTestFourActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // A run that finds exactly 0 submits instead of ticking. Starting from 2000 ms, two runs
        // tick down to 0 and the third run submits.
        if (activity.examDuration == 0)
        {
            activity.query.id(R.id.tv_time).text(AppUtils.formatTime(activity.examDuration));
            activity.handler.removeCallbacks(activity.timerTask);
            activity.submitExam();
        } else
        {
            activity.examDuration -= 1000;
            // timeSpent grows by the same 1000 ms that examDuration loses, so their sum stays
            // unchanged across ticks.
            activity.timeSpent += 1000;
            activity.query.id(R.id.tv_time).text(AppUtils.formatTime(activity.examDuration));
            activity.handler.postDelayed(this, 1000);
        }
    }
}
