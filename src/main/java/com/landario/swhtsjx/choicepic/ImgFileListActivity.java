package com.landario.swhtsjx.choicepic;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.landario.swhtsjx.R;
import com.landario.swhtsjx.common.Messenger;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.entitys.UpdataImageList;
import com.landario.swhtsjx.network.MQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片: lists the device's pictures, lets the user tick up to five and sends their paths and
 * scaled bitmaps as an UpdataImageList (PublishPostActivity shows them), then closes.
 */
public class ImgFileListActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener {

	// PublishPostActivity shows one row of six cells, the last one being its add button
	private static final int MAX_COUNT = 5;
	// longest side of a picture handed on for upload
	private static final int MAX_SIZE = 800;

	private MQuery query;
	/**
	 * Newest first by DATE_MODIFIED. Package-private for ImgFileAdapter.
	 */
	List<String> paths;
	/**
	 * Kept in tick order, which is the order the paths and bitmaps are sent in.
	 */
	List<String> checkedPaths;

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_img_file_list);
	}

	@Override
	public void initData() {
		query = new MQuery(this);
		paths = new ArrayList<String>();
		checkedPaths = new ArrayList<String>();
		Cursor cursor = getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_MODIFIED + " desc");
		// A provider may answer with no cursor at all
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// Column 0 is DATA, the only column requested.
				paths.add(cursor.getString(0));
			}
			cursor.close();
		}
		// Attached after paths is full, so the first getCount already sees every picture.
		query.id(R.id.gv_img).adapter(new ImgFileAdapter(this));
	}

	@Override
	public void initView() {
		// Both title-bar taps come to onClick and are told apart by view id.
		new TitleBarBuilder(this).setTitle("选择图片").setLeftClickListener(this)
				.setRightText("确定").showRightText().setRightTextClickListener(this);
		((GridView) query.id(R.id.gv_img).getView()).setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Un-ticking is always allowed. A new tick is refused once MAX_COUNT pictures are ticked.
		String path = paths.get(position);
		if (checkedPaths.contains(path)) {
			checkedPaths.remove(path);
		} else if (checkedPaths.size() < MAX_COUNT) {
			checkedPaths.add(path);
		} else {
			Messenger.showToast(this, "最多选择" + MAX_COUNT + "张图片！");
		}
		// Only the tapped cell's checkbox is refreshed; the grid is not rebound.
		new MQuery(view).id(R.id.cb_check).checked(checkedPaths.contains(path));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_left:
			finish();
			break;
		case R.id.layout_right_txt:
			// Every ticked picture is decoded on the UI thread before sending. With none ticked,
			// empty lists are sent.
			List<Bitmap> bitmaps = new ArrayList<Bitmap>();
			for (String path : checkedPaths) {
				bitmaps.add(decode(path, MAX_SIZE));
			}
			UpdataImageList list = new UpdataImageList();
			list.setImages(checkedPaths);
			list.setBitmaps(bitmaps);
			// Sent before finish, while this screen is still registered.
			notifyData(list);
			finish();
			break;
		default:
			break;
		}
	}

	// Decodes the picture halved until neither side is longer than size
	static Bitmap decode(String path, int size) {
		// First pass reads only the bounds. An unreadable file leaves them at -1, so the loop
		// stops at 1 and the second decode returns null.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = 1;
		// 4000x3000 with size 800: samples 2, 4 and 8 give 2000, 1000 and 500 wide, so 8 is used
		// and the result is 500x375.
		while (options.outWidth / options.inSampleSize > size
				|| options.outHeight / options.inSampleSize > size) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}
