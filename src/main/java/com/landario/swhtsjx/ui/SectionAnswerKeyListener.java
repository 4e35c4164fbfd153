package com.landario.swhtsjx.ui;

import android.view.KeyEvent;
import android.view.View;

final class SectionAnswerKeyListener implements View.OnKeyListener {
    private SectionAnswerFourActivity activity;

    SectionAnswerKeyListener(SectionAnswerFourActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Back dismisses the rating popup if one exists; returning false still lets the back key
        // reach other handlers.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (activity.ratePopup != null) {
                activity.ratePopup.dismiss();
                activity.closePopup();
            }
        }
        return false;
    }
}
