/*
 * Handles the two buttons of the profile screen's head picture popup by starting the camera or the
 * gallery for a result. The request codes 2 and 1 let the activity's result handling tell which
 * one answered.
 */
package com.landario.swhtsjx.ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.landario.swhtsjx.R;

import java.io.File;

/**
 * Always dismisses the head picture popup first; take-photo opens the camera into head.jpg
 * (request 2) and pick-photo opens the gallery (request 1), both cropped in onActivityResult.
 */
final class HeadPicClickListener implements View.OnClickListener {
    private EditProfileActivity activity;

    HeadPicClickListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This runs before the switch, so a click on any view, listed or not, closes the popup.
        activity.picPopupWindow.dismiss();
        switch (v.getId()) {
            case R.id.btn_take_photo:
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // With EXTRA_OUTPUT the camera writes the picture to this file instead of
                // returning it in the result Intent.
                camera.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(EditProfileActivity.photoDir, "head.jpg")));
                activity.startActivityForResult(camera, 2);
                break;
            case R.id.btn_pick_photo:
                Intent gallery = new Intent(Intent.ACTION_PICK, null);
                gallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                activity.startActivityForResult(gallery, 1);
                break;
            default:
                break;
        }
    }
}
