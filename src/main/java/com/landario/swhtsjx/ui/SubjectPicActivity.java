/*
 * Shows one picture at full screen width and closes on a tap. initData decodes the picture from
 * the intent, either PNG bytes under "bitmap" or a file path under "path". It then sizes the image
 * view to the screen width while keeping the aspect ratio, and initView makes a tap on the image
 * finish the screen.
 */
package com.landario.swhtsjx.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.landario.swhtsjx.R;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.network.MQuery;

import com.landario.swhtsjx.util.AppUtils;

public class SubjectPicActivity extends BaseActivity implements
		OnClickListener {

	private MQuery query;
	private ImageView imageView;
	private Bitmap bitmap = null;
	private int screenWidth = 0;

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_subject_pic);
		// The screen width is read here so that initData can use it for scaling.
		screenWidth = AppUtils.getScreenWidth(this);
	}

	@Override
	public void initData() {
		// The picture comes as PNG bytes, or as the path of a file for one too large for them.
		byte[] in = getIntent().getByteArrayExtra("bitmap");
		bitmap = in != null ? BitmapFactory.decodeByteArray(in, 0, in.length)
				: BitmapFactory.decodeFile(getIntent().getStringExtra("path"));
		query = new MQuery(this);
		imageView = (ImageView) query.id(R.id.img_subject).getView();
		// Both branches scale by screen width over bitmap width. A 400 by 300 bitmap on a
		// 1080-pixel screen gives a ratio of 2.7 and a 1080 by 810 view, with the height truncated
		// to an int.
		if (bitmap.getWidth() >= bitmap.getHeight()) {
			double ratio = screenWidth / (double) bitmap.getWidth();
			imageView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth,
					(int) (ratio * bitmap.getHeight())));
		} else {
			double ratio = screenWidth / (double) bitmap.getWidth();
			imageView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth,
					(int) (ratio * bitmap.getHeight())));
		}
		query.id(R.id.img_subject).image(bitmap);
	}

	@Override
	public void initView() {
		query.id(R.id.img_subject).clicked(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_subject:
			finish();
			break;
		default:
			break;
		}
	}
}
