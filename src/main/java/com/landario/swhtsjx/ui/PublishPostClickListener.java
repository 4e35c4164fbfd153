/*
 * Handles clicks on the picture popup's buttons. Every click closes the popup first, and only the
 * pick-photo button then opens the image folder list activity.
 */
package com.landario.swhtsjx.ui;

import android.content.Intent;
import android.view.View;

import com.landario.swhtsjx.R;
import com.landario.swhtsjx.choicepic.ImgFileListActivity;

final class PublishPostClickListener implements View.OnClickListener {
    private PublishPostActivity activity;

    PublishPostClickListener(PublishPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the switch means that any other button simply closes the popup.
        activity.picPopup.dismiss();
        switch (v.getId()) {
            case R.id.btn_pick_photo:
                Intent intent = new Intent(activity,
                        ImgFileListActivity.class);
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
