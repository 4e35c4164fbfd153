/*
 * Lets the user write a forum post with a title, body and optional images, and submits it by POST.
 * Images arrive through OnDataUpdate as an UpdataImageList and are kept in bitmaps. That list ends
 * with a null entry, which the grid adapter receives along with the real images. On send, the
 * non-null bitmaps are Base64-encoded into a JSON array and posted with the title, content, bbsId,
 * access token and city. A successful reply clears the form, resets the grid and calls notifyData.
 */
package com.landario.swhtsjx.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.VolleyError;
import com.landario.swhtsjx.R;
import com.landario.swhtsjx.SWTUApp;
import com.landario.swhtsjx.adapter.PublishImageAdapter;
import com.landario.swhtsjx.common.Messenger;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.entitys.UpdataImageList;
import com.landario.swhtsjx.entitys.UploadImage;
import com.landario.swhtsjx.network.MQuery;
import com.landario.swhtsjx.network.NetAccess.NetAccessListener;
import com.landario.swhtsjx.network.NetResult;
import com.landario.swhtsjx.widget.SelectPicPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.landario.swhtsjx.util.AppUtils;

public class PublishPostActivity extends BaseActivity implements
		OnClickListener, NetAccessListener {

	private MQuery query;
	private String title = "";
	private String content = "";
	/**
	 * Holds the chosen images plus a trailing null. Every assignment in this class keeps that null
	 * last, e.g. two picked images give [b1, b2, null].
	 */
	private List<Bitmap> bitmaps;
	private PublishImageAdapter imageAdapter;
	private List<UploadImage> uploadImages;
	/**
	 * Board id from the launching intent's "bbsId" extra; it stays 0 when the extra is absent.
	 */
	private int bbsId = 0;

	SelectPicPopupWindow picPopup;
	private List<String> imagePaths;
	/**
	 * Created during field initialisation with this activity, then passed to every picture popup
	 * built in OnDataUpdate.
	 */
	private OnClickListener popupClickListener = new PublishPostClickListener(
			this);

	@Override
	public void OnDataUpdate(Object event) {
		if (event instanceof UpdataImageList) {// 上传的图片
			UpdataImageList list = (UpdataImageList) event;
			this.imagePaths = list.getImages();
			// An empty list leaves only the null placeholder, so the grid holds a single cell.
			if (imagePaths.size() == 0) {// 删除所有图片
				bitmaps = new ArrayList<Bitmap>();
				bitmaps.add(null);
				imageAdapter.setBitmaps(bitmaps);
				query.id(R.id.gv_image).adapter(imageAdapter);
			} else {
				bitmaps = new ArrayList<Bitmap>();
				bitmaps.addAll(list.getBitmaps());
				bitmaps.add(null);
				imageAdapter.setBitmaps(bitmaps);
				query.id(R.id.gv_image).adapter(imageAdapter);
			}
		} else if (event instanceof String) {
			String str = (String) event;
			// Only this exact string opens the picture popup, which has showTake(false) applied
			// before it is shown at the bottom of R.id.main.
			if (str.equals("选择图片")) {
				picPopup = new SelectPicPopupWindow(this, popupClickListener);
				picPopup.showTake(false);
				picPopup.showAtLocation(
						(View) PublishPostActivity.this.findViewById(R.id.main),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

			}
		}
	}

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_publish_post);
	}

	@Override
	public void initData() {
		bbsId = getIntent().getIntExtra("bbsId", 0);
		// Created here and reused by initView and every handler, so initData has to run before
		// initView. The grid below gets a height of one sixth of the screen width, e.g. 180 px on
		// a 1080 px wide screen.
		query = new MQuery(this);
		((GridView) query.id(R.id.gv_image).getView())
				.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, AppUtils
								.getScreenWidth(this) / 6));
		uploadImages = new ArrayList<UploadImage>();

		bitmaps = new ArrayList<Bitmap>();
		bitmaps.add(null);
		imageAdapter = new PublishImageAdapter(this);
		imageAdapter.setBitmaps(bitmaps);
		query.id(R.id.gv_image).adapter(imageAdapter);
	}

	@Override
	public void initView() {
		new TitleBarBuilder(this).setTitle("发帖子").setLeftClickListener(this);
		query.id(R.id.btn_send).clicked(this);
		((GridView) query.id(R.id.gv_image).getView())
				.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, AppUtils
								.getScreenWidth(this) / 6));
	}

	@Override
	public void onAccessComplete(boolean isSuccess, String result,
			VolleyError error, String flag) {
		// The flag is not checked; only the "publish" request reports here. On success the same
		// grid reset as in initData is repeated, so the form is ready for a new post.
		if (NetResult.isSuccess(this, isSuccess, result, error)) {
			Messenger.showToast(this, "发布成功！");
			query.id(R.id.et_title).text("");
			query.id(R.id.et_content).text("");

			uploadImages = new ArrayList<UploadImage>();
			bitmaps = new ArrayList<Bitmap>();
			bitmaps.add(null);
			imageAdapter.setBitmaps(bitmaps);
			query.id(R.id.gv_image).adapter(imageAdapter);
			notifyData("帖子更新");

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_left:
			finish();
			break;
		case R.id.btn_send:
			title = query.id(R.id.et_title).getTirmText();
			content = query.id(R.id.et_content).getTirmText();
			if (AppUtils.isEmpty(title)) {
				Messenger.showToast(this, "请输入标题！");
			} else if (AppUtils.isEmpty(content)) {
				Messenger.showToast(this, "请输入内容！");
			} else {
				uploadImages = new ArrayList<UploadImage>();
				// Null entries, including the trailing placeholder, are skipped, so [b1, b2, null]
				// yields two UploadImage objects.
				for (int i = 0; i < bitmaps.size(); i++) {
					if (bitmaps.get(i) != null) {
						UploadImage element = new UploadImage();
						String imageStr = AppUtils
								.bitmapToBase64(bitmaps.get(i));
						element.setImage(imageStr);
						this.uploadImages.add(element);

					}
				}
				JSONArray imageArray = new JSONArray();
				imageArray.addAll(this.uploadImages);
				// String concatenation turns the array into JSON text, which is sent as the images
				// parameter.
				String imageList = "" + imageArray;

				Map<String, String> params = new HashMap<String, String>();
				params.put("bbsId", bbsId + "");
				params.put("accessToken",
						SWTUApp.getAppdata(this).getAccesstoken());
				params.put("title", title);
				params.put("content", content);
				params.put("address", SWTUApp.getAppdata(this).getCity());

				params.put("images", imageList);
				this.query.request().showDialog(false).setFlag("publish")
						.setParams(params)
						.byPost("http://203.0.113.10:8080/SWHTSApp/sendTopic", this);

			}
			break;
		default:
			break;
		}
	}

}
