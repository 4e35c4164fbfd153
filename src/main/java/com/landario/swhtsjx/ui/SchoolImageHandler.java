package com.landario.swhtsjx.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;

final class SchoolImageHandler extends Handler {
	private SchoolImageList list;
	
	SchoolImageHandler(SchoolImageList list) {
		super();
		this.list = list;
	}

	/**
	 * Passes the bitmap to SubjectPicActivity as PNG bytes, since a Bitmap is not put in the
	 * Intent directly.
	 */
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (list.bitmap != null) {
			Intent intent = new Intent(list, SubjectPicActivity.class);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// PNG is lossless, so the quality value 100 has no effect on it.
			list.bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			intent.putExtra("bitmap", baos.toByteArray());
			list.startActivity(intent);
		}
	}
}
