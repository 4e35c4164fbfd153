/*
 * Shows a search screen with a title bar whose left button closes the activity, and a search
 * button handled in onClick.
 */
package com.landario.swhtsjx.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.landario.swhtsjx.R;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.network.MQuery;

public class RecommendSearchActivity extends BaseActivity implements
		OnClickListener {
	private MQuery query;

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_recommend_search);
	}

	@Override
	public void initData() {
		query = new MQuery(this);
	}

	/**
	 * Relies on the query created in initData, so initData must run first.
	 */
	@Override
	public void initView() {
		new TitleBarBuilder(this).setTitle("推荐搜索").setLeftClickListener(this);
		query.id(R.id.btn_search).clicked(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			query.id(R.id.btn_search).getTirmText();
			break;
		case R.id.layout_left:
			finish();
			break;
		}
	}

}
