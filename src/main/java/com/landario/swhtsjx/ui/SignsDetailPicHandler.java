/*
 * Every message, whatever its code, compresses the activity's currentBitmap to PNG. The handler
 * then opens SubjectPicActivity with those bytes as the bitmap extra.
 */
package com.landario.swhtsjx.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;

final class SignsDetailPicHandler extends Handler {
    private SignsDetailActivity activity;

    SignsDetailPicHandler(SignsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Intent intent = new Intent(this.activity, SubjectPicActivity.class);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // currentBitmap must already be set when a message arrives. The quality value of 100 does
        // not matter here, because PNG is lossless.
        this.activity.currentBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        intent.putExtra("bitmap", stream.toByteArray());
        this.activity.startActivity(intent);
    }
}
