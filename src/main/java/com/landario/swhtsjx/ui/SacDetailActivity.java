/*
 * Displays one textbook page chosen by the type extra, with the title bar's left button closing
 * the screen.
 */
package com.landario.swhtsjx.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.landario.swhtsjx.R;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.network.MQuery;

/**
 *  驾考教材详情
 */
public class SacDetailActivity extends BaseActivity implements OnClickListener {

	private int type = 0;

	private MQuery query;

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_sac_detail);
	}

	@Override
	public void initData() {
		// A missing extra defaults to 0, so the first image is shown.
		type = getIntent().getIntExtra("type", 0);
		query = new MQuery(this);
	}

	@Override
	public void initView() {
		new TitleBarBuilder(this).setTitle("教材详情").setLeftClickListener(this);
		// Only 0 selects img_png22; 1 and any other value fall through to img_png24.
		if (type == 0) {
			query.id(R.id.img_detail).image(R.drawable.img_png22);
		} else {
			query.id(R.id.img_detail).image(R.drawable.img_png24);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_left:
			finish();
			break;
		}
	}

}
