/*
 * Watches drags on the welcome pager and opens MainActivity when the user swipes left on the last
 * page, then closes the welcome screen.
 */
package com.landario.swhtsjx;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

final class WelcomeTouchListener implements View.OnTouchListener {

    private WelcomeActivity activity;

    WelcomeTouchListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.downX = event.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
            // Move and up events both measure the distance from the down point, so the switch can
            // fire during the drag. Example: down at x 700 and a move to x 450 give 250.
            case MotionEvent.ACTION_UP:
                activity.upX = event.getRawX();
                float distance = activity.downX - activity.upX;
                // A leftward swipe of more than 200 pixels on the last page, index 3, moves on to
                // the main screen, once.
                if (distance > 200 && ((ViewPager) view).getCurrentItem() == 3 && !activity.isFinishing()) {
                    Intent it = new Intent(activity, MainActivity.class);
                    activity.startActivity(it);
                    activity.finish();
                }
                break;
        }
        // Returning false leaves the event to the ViewPager, so paging still works.
        return false;
    }
}
