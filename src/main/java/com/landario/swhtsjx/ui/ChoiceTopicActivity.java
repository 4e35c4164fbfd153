/*
 * Displays the ChoiceResult list passed under "result" in the gv_error grid through a
 * ChoiceResultAdapter. The title bar gets a back button that finishes this screen. It also gets a
 * home image that starts MainActivity, passes SubjectOneActivity to closeActivity and then
 * finishes. Unlike ChoiceSignsActivity, it does not hide the annotation view.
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

public class ChoiceTopicActivity extends BaseActivity implements
		OnClickListener {

	private MQuery query;
	private List<ChoiceResult> results;
	
	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_choice_topic);
	}

	@Override
	public void initData() {
		// Unchecked cast: the intent must carry a serializable List of ChoiceResult under
		// "result".
		this.results = (List<ChoiceResult>) this.getIntent().getSerializableExtra("result");
		this.query = new MQuery(this);
		
		ChoiceResultAdapter adapter = new ChoiceResultAdapter(this);
		adapter.setResults(this.results);
		// The adapter is only a local variable, so the grid shows the list exactly as it was
		// received at start.
		query.id(R.id.gv_error).adapter(adapter);
	}

	@Override
	public void initView() {
		new TitleBarBuilder(this).setTitle("选题")
		.setLeftClickListener(this).showRightImage()
		.setRightImageResource(R.drawable.selector_btn_home_return)
		.setRightImageClickListener(this);
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_left:
			this.finish();
			break;
			//home
		case R.id.layout_right_img:
            startActivity(new Intent(ChoiceTopicActivity.this, MainActivity.class));
            // Runs after MainActivity is started and before this screen finishes.
            closeActivity(SubjectOneActivity.class);
			this.finish();
			break;
		default:
			break;
		}
	}

}
