/*
 * Edits the logged-in user's profile (nickname, sex, driving school and head picture) and posts
 * them all in one request. initView fills the form from the UserInfo passed in the "info" extra.
 * The school comes back from the chooser screens through OnDataUpdate. The picture arrives through
 * onActivityResult, is cropped by the system cropper, saved under photoDir and kept as headBitmap.
 * Confirm sends everything with the access token; on success the local UserInfo gets the new name
 * and sex and is handed to notifyData.
 */
package com.landario.swhtsjx.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.landario.swhtsjx.AppPaths;
import com.landario.swhtsjx.R;
import com.landario.swhtsjx.SWTUApp;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.entitys.School;
import com.landario.swhtsjx.entitys.UserInfo;
import com.landario.swhtsjx.network.MQuery;
import com.landario.swhtsjx.network.NetAccess.NetAccessListener;
import com.landario.swhtsjx.network.NetResult;
import com.landario.swhtsjx.common.Messenger;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.widget.SelectPicPopupWindow;

import com.landario.swhtsjx.util.AppUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class EditProfileActivity extends BaseActivity implements
OnClickListener, NetAccessListener {
	
	private MQuery query;
	private UserInfo userInfo;
	SelectPicPopupWindow picPopupWindow;
	/**
	 * Sex is encoded as 0 for male and 1 for female, both when reading UserInfo and when posting.
	 */
	private boolean isMale = true;
	/**
	 * Stays null until a crop returns a bitmap; while null, no picture data is sent.
	 */
	private Bitmap headBitmap = null;
	/**
	 * Only OnDataUpdate sets this, so if no school is chosen the request carries 0.
	 */
	private int drivingSchoolId = 0;
	
	/**
	 * Static, so every instance shares the folder value read from AppPaths.baseDir.
	 */
	static String photoDir=AppPaths.baseDir;
	@Override
	public void OnDataUpdate(Object obj) {
		// A School delivered here updates both the label and userInfo, and its id is what confirm
		// posts.
		if (obj instanceof School) {
			School school = (School) obj;
			query.id(R.id.tv_school).text(school.getDrivingSchool());
			userInfo.setDrivingSchool(school.getDrivingSchool());
			drivingSchoolId = school.getDrivingSchoolId();
		}
	}

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_edit_profile);
	}

	@Override
	public void initData() {
		// initView reads userInfo right away, so the "info" extra must be present.
		userInfo = (UserInfo) getIntent().getSerializableExtra("info");
		query = new MQuery(this);
		
	}

	@Override
	public void initView() {
		new TitleBarBuilder(this).setTitle("资料修改").setLeftClickListener(this);
		query.id(R.id.btn_man).clicked(this);
		query.id(R.id.btn_women).clicked(this);
		query.id(R.id.layout_choice_school).clicked(this);
		query.id(R.id.layout_change_pwd).clicked(this);
		query.id(R.id.btn_comfirm).clicked(this);
		query.id(R.id.tv_change_head).clicked(this);

		query.id(R.id.img_head).image(userInfo.getUserImage());
		query.id(R.id.et_name).text(userInfo.getNickName());
		((EditText) query.id(R.id.et_name).getView()).setSelection(query.id(
				R.id.et_name).getTirmText().length());
		// Any sex value other than 0 or 1 leaves isMale true and the buttons as the layout draws
		// them.
		if (userInfo.getSex() == 0) {
			isMale = true;
			query.id(R.id.btn_man).image(R.drawable.btn_sex_in);
			query.id(R.id.btn_women).image(R.drawable.btn_sex_unin);
		} else if (userInfo.getSex() == 1) {
			isMale = false;
			query.id(R.id.btn_man).image(R.drawable.btn_sex_unin);
			query.id(R.id.btn_women).image(R.drawable.btn_sex_in);
		}
		query.id(R.id.tv_school).text(userInfo.getDrivingSchool());
	}

	@Override
	public void onAccessComplete(boolean isSuccess, String result, VolleyError error,
			String flag) {
		if (NetResult.isSuccess(this, isSuccess, result, error)) {
			Messenger.showToast(this, "修改成功！");
			userInfo.setNickName(query.id(R.id.et_name).getTirmText());
			userInfo.setSex(isMale ? 0 : 1);
			// Only name and sex are copied back here; the school name was already set in
			// OnDataUpdate and the picture is not stored in userInfo.
			notifyData(userInfo);
		}
	}
	
	/**
	 * 启动系统裁剪头像图片，结果以 requestCode 3 返回
	 */
	private void cropPicture(Uri picUri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(picUri, "image/*");
		intent.putExtra("crop", "true");
		// A 1:1 aspect and a 150 by 150 output keep the picture square and small; return-data
		// makes the cropped bitmap come back in the result extras under "data", which case 3
		// reads.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);

		startActivityForResult(intent, 3);
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		switch (requestCode) {
		// Code 1 carries the picked picture's Uri in the result intent, which goes straight to the
		// cropper.
		case 1:
			if (resultCode == RESULT_OK) {
				cropPicture(data.getData());
			}
			break;
		case 2:
			if (resultCode == RESULT_OK) {
				// Code 2 reads no data from the intent; the picture is taken from head.jpg under
				// photoDir, the same path saveMyBitmap writes.
				File f = new File(photoDir + "/head.jpg");
				cropPicture(Uri.fromFile(f));
			}
			break;
		case 3:
			// A crop result without an intent is ignored.
			if (data == null) {
				break;
			}
			Bundle extras = data.getExtras();
			headBitmap = extras.getParcelable("data");
			if (headBitmap != null) {
				// The crop is written to disk and also shown at once in the head image view.
				saveMyBitmap(headBitmap);
				query.id(R.id.img_head).image(headBitmap);
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void saveMyBitmap(Bitmap mybitmap) {
		// Writes only when external storage is mounted; otherwise the bitmap stays in memory
		// alone.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File f = new File(photoDir);
			// Creates the folder first so opening the file does not fail on a missing directory.
			f.mkdirs();
			String file = photoDir + "/head.jpg";
			FileOutputStream fOut = null;
			try {
				fOut = new FileOutputStream(file);
				// Quality 100 keeps full JPEG quality, and each new crop overwrites the same
				// head.jpg.
				mybitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				// 文件未能打开时没有可关闭的流
				if (fOut != null) {
					try {
						fOut.flush();
						fOut.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_man:
			isMale = true;
			query.id(R.id.btn_man).image(R.drawable.btn_sex_in);
			query.id(R.id.btn_women).image(R.drawable.btn_sex_unin);
			break;
		case R.id.btn_women:
			isMale = false;
			query.id(R.id.btn_man).image(R.drawable.btn_sex_unin);
			query.id(R.id.btn_women).image(R.drawable.btn_sex_in);
			break;
		case R.id.tv_change_head:
			// 实例化SelectPicPopupWindow
			picPopupWindow = new SelectPicPopupWindow(this, picClickListener);
			// 显示窗口
			picPopupWindow.showAtLocation((View) findViewById(R.id.main),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
			break;
		case R.id.layout_choice_school:
			Intent intent = new Intent(this, ChoiceSchoolProvinceActivity.class);
			// The current school name is passed along; the new pick comes back through
			// OnDataUpdate, not as an activity result.
			intent.putExtra("school", userInfo.getDrivingSchool());
			startActivity(intent);
			break;
		case R.id.layout_change_pwd:
			startActivity(new Intent(this, ChangePasswordActivity.class));
			break;
		case R.id.btn_comfirm:
			// A name that is empty after trimming stops the request with a toast.
			if (AppUtils.isEmpty(query.id(R.id.et_name).getTirmText())) {
				Messenger.showToast(this, "请输入用户名！");
				return;
			}
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("accessToken", SWTUApp.getAppdata(this).getAccesstoken());
			if (headBitmap == null) {
				param.put("userimage", "");
			} else {
				// The new picture goes as Base64 text inside the same form post; an empty string
				// is sent when no picture was picked.
				param.put("userimage", AppUtils.bitmapToBase64(headBitmap));
			}
			param.put("nickName", query.id(R.id.et_name).getTirmText());
			if (isMale) {
				param.put("sex", "0");
			} else {
				param.put("sex", "1");
			}
			param.put("drivingSchoolId", drivingSchoolId + "");

			query.request().showDialog(false).setParams(param)
					.byPost("http://203.0.113.10:8080/SWHTSApp/editMyInfo", this);
			break;
		case R.id.layout_left:
			finish();
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Given to each SelectPicPopupWindow created for tv_change_head, and built with this activity.
	 */
	private OnClickListener picClickListener = new HeadPicClickListener(this);
}
