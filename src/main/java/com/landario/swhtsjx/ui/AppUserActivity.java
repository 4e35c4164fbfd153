/*
 * Shows a static introduction screen: createActivity sets the layout, and initView gives the title
 * bar a fixed title and hooks its left button so that tapping it closes the screen.
 */
package com.landario.swhtsjx.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.landario.swhtsjx.R;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.dao.BaseActivity;

public class AppUserActivity extends BaseActivity implements OnClickListener {

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_app_user);

	}

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		new TitleBarBuilder(this).setTitle("APP使用介绍").setLeftClickListener(this);

	}

	@Override
	public void onClick(View view) {
		// Only the title bar's left button is handled.
		switch (view.getId()) {
		case R.id.layout_left:
			finish();
			break;
		default:
			break;
		}

	}

}
