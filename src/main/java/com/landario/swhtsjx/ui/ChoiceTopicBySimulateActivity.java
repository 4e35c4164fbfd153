/*
 * Shows the result list passed under "result" in the shared topic grid. The title-bar back button
 * finishes the screen, and the home image returns to MainActivity. initData builds the adapter
 * from the intent extra, and initView only configures the title bar.
 */
package com.landario.swhtsjx.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.landario.swhtsjx.MainActivity;
import com.landario.swhtsjx.R;
import com.landario.swhtsjx.adapter.SimulateChoiceResultAdapter;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.entitys.ChoiceResult;
import com.landario.swhtsjx.network.MQuery;

import java.util.List;

/**
 * Simulated-exam variant, using SimulateChoiceResultAdapter for its grid cells.
 */
public class ChoiceTopicBySimulateActivity extends BaseActivity implements
		OnClickListener {

	private MQuery query;
	private List<ChoiceResult> results;
	
	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_choice_topic);
	}

	@Override
	public void initData() {
		// Unchecked cast: the caller must supply a serializable List of ChoiceResult under
		// "result".
		this.results = (List<ChoiceResult>) this.getIntent().getSerializableExtra("result");
		query = new MQuery(this);
		SimulateChoiceResultAdapter adapter = new SimulateChoiceResultAdapter(this);
		adapter.setResults(results);
		query.id(R.id.gv_error).adapter(adapter);
	}

	@Override
	public void initView() {
		new TitleBarBuilder(this).setTitle("选题").setLeftClickListener(this).showRightImage().setRightImageResource(R.drawable.selector_btn_home_return).setRightImageClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_left:
			this.finish();
			break;
			//home
		case R.id.layout_right_img:
            Intent intent =new Intent(ChoiceTopicBySimulateActivity.this, MainActivity.class);
            // With FLAG_ACTIVITY_CLEAR_TOP, if MainActivity is already in the task, the activities
            // above it are finished. This screen therefore does not call closeActivity the way
            // ChoiceTopicActivity and ChoiceSignsActivity do.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
			this.finish();
			break;
		default:
			break;
		}
	}

}
