/*
 * When the keyboard's search action fires, this hides the soft keyboard and loads the coach list
 * for the trimmed text in the search box. It then empties both the box and the activity's keyword
 * field.
 */
package com.landario.swhtsjx.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.landario.swhtsjx.common.UiUtils;

final class CoachRecommendSearchListener implements TextView.OnEditorActionListener {
    private CoachRecommendActivity activity;

    CoachRecommendSearchListener(CoachRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            UiUtils.hideSoftInput(activity);
            activity.keyword = activity.searchEdit
                    .getText().toString().trim();
            // The keyword is set just before loadCoachList and reset to empty right after it.
            activity.loadCoachList();
            activity.searchEdit.setText("");
            activity.keyword = "";
        }
        // Returning false leaves the editor action unconsumed.
        return false;
    }
}
