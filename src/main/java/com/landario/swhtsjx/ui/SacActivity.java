/*
 * Shows two textbook images and opens SacDetailActivity with type 0 for the first and 1 for the
 * second, which selects the picture that screen displays.
 */
package com.landario.swhtsjx.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.landario.swhtsjx.R;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.network.MQuery;

/**
 *  驾考教材
 */
public class SacActivity extends BaseActivity implements OnClickListener {

	
	private MQuery query;

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_sac);
	}

	@Override
	public void initData() {
		query = new MQuery(this);
	}


	@Override
	public void initView() {
		new TitleBarBuilder(this).setTitle("驾考教材").setLeftClickListener(this);
		// TitleBarBuilder gets this activity as its left click listener, which is why onClick also
		// handles layout_left.
		query.id(R.id.img_png1).clicked(this);
		query.id(R.id.img_png2).clicked(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_left:
			finish();
			break;
		case R.id.img_png1:
			Intent intent = new Intent(this, SacDetailActivity.class);
			// SacDetailActivity shows img_png22 only for type 0 and img_png24 for any other value.
			intent.putExtra("type", 0);
			startActivity(intent);
			break;
		case R.id.img_png2:
			Intent subjectFourIntent = new Intent(this, SacDetailActivity.class);
			subjectFourIntent.putExtra("type", 1);
			startActivity(subjectFourIntent);
			break;
		}
	}

}
