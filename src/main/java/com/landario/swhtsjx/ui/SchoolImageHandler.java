package com.landario.swhtsjx.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class SchoolImageHandler extends Handler {
	private SchoolImageList list;
	
	SchoolImageHandler(SchoolImageList list) {
		super();
		this.list = list;
	}

	/**
	 * Passes the bitmap to SubjectPicActivity as a PNG file in the cache folder, named in the
	 * Intent: the PNG bytes of a photo can pass the size an Intent may carry.
	 */
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (list.bitmap != null) {
			Intent intent = new Intent(list, SubjectPicActivity.class);
			File file = new File(list.getCacheDir(), "school_image.png");
			try {
				FileOutputStream out = new FileOutputStream(file);
				// PNG is lossless, so the quality value 100 has no effect on it.
				list.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
			} catch (IOException e) {
				return;
			}
			intent.putExtra("path", file.getPath());
			list.startActivity(intent);
		}
	}
}
