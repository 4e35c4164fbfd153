/*
 * Shows a grid of answer results handed over by the caller, using the shared topic layout.
 * initData reads the "result" list from the intent and gives it to a ChoiceResultAdapter on the
 * gv_error grid. initView sets up back and home buttons in the title bar and hides the annotation
 * text. The home button starts MainActivity, passes SubjectOneActivity to closeActivity and then
 * finishes this screen.
 */
package com.landario.swhtsjx.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.landario.swhtsjx.MainActivity;
import com.landario.swhtsjx.R;
import com.landario.swhtsjx.adapter.ChoiceResultAdapter;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.entitys.ChoiceResult;
import com.landario.swhtsjx.network.MQuery;

import java.util.List;

public class ChoiceSignsActivity extends BaseActivity implements
		OnClickListener {

	private MQuery query;
	private List<ChoiceResult> results;
	
	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_choice_topic);
	}

	@Override
	public void initData() {
		// Unchecked cast: the caller must put a serializable List of ChoiceResult under "result".
		this.results = (List<ChoiceResult>) this.getIntent().getSerializableExtra("result");
		query = new MQuery(this);
		ChoiceResultAdapter adapter = new ChoiceResultAdapter(this);
		adapter.setResults(results);
		query.id(R.id.gv_error).adapter(adapter);
	}

	@Override
	public void initView() {
		new TitleBarBuilder(this).setTitle("选题").setLeftClickListener(this)
		.showRightImage()
		.setRightImageResource(R.drawable.selector_btn_home_return)
		.setRightImageClickListener(this);
		
		// The layout is shared with ChoiceTopicActivity, which leaves this annotation view as the
		// layout defines it; only this screen hides it.
		query.id(R.id.tv_annotation).visibility(View.GONE);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_left:
			this.finish();
			break;
			//home
		case R.id.layout_right_img:
            // MainActivity is started first, then SubjectOneActivity and this screen are closed,
            // so the user lands on the main screen.
            startActivity(new Intent(ChoiceSignsActivity.this, MainActivity.class));
            closeActivity(SubjectOneActivity.class);
			this.finish();
			break;
		default:
			break;
		}
	}

}
