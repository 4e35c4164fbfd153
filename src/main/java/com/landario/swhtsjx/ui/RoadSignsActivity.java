/*
 * Shows a menu of traffic-sign categories, and each tap opens a list screen for one category. Two
 * entries open SignsListActivity with an int "type" (1 or 5). Four open SignsGVListActivity with a
 * String "trafficId" ("2", "3", "4", "6") and a "title". The receiving screens must read each
 * extra with the matching type. The title bar's left button goes to the same onClick and closes
 * the screen.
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

public class RoadSignsActivity extends BaseActivity implements OnClickListener{
	private MQuery query;
	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_road_signs);
	}
	@Override
	public void initData() {
		query = new MQuery(this);
	}
	@Override
	public void initView() {
		// The left click listener is registered here, which is why layout_left is handled in
		// onClick.
		new TitleBarBuilder(this).setTitle("交通标志")
		.setLeftClickListener(this);

		query.id(R.id.layout_all_signs).clicked(this);
		query.id(R.id.layout_meter_lamp).clicked(this);
		query.id(R.id.layout_tcp).clicked(this);
		query.id(R.id.layout_function_keyboard).clicked(this);
		query.id(R.id.layout_new_gestures).clicked(this);
		query.id(R.id.layout_accident_chart).clicked(this);
	}
	@Override
	public void onClick(View v) {
		Intent intent;
		switch(v.getId()){
		case R.id.layout_left:
			finish();
			break;
		case R.id.layout_all_signs:
			intent = new Intent(RoadSignsActivity.this, SignsListActivity.class);
			// An int is passed here, while the grid entries below pass trafficId as a String.
			intent.putExtra("type", 1);
			startActivity(intent);
			break;
		case R.id.layout_meter_lamp:
			// The grid screen gets its title from this intent rather than working it out from
			// trafficId.
			intent = new Intent(RoadSignsActivity.this, SignsGVListActivity.class);
			intent.putExtra("trafficId", "2");
			intent.putExtra("title", "汽车仪表盘指示灯");
			startActivity(intent);
			break;
		case R.id.layout_tcp:
			intent = new Intent(RoadSignsActivity.this, SignsGVListActivity.class);
			intent.putExtra("trafficId", "3");
			intent.putExtra("title", "指令标志");
			startActivity(intent);
			break;
		case R.id.layout_function_keyboard:
			intent = new Intent(RoadSignsActivity.this, SignsGVListActivity.class);
			intent.putExtra("trafficId", "4");
			intent.putExtra("title", "车内功能键盘");
			startActivity(intent);
			break;
		case R.id.layout_new_gestures:
			intent = new Intent(RoadSignsActivity.this, SignsListActivity.class);
			intent.putExtra("type", 5);
			startActivity(intent);
			break;
		case R.id.layout_accident_chart:
			intent = new Intent(RoadSignsActivity.this, SignsGVListActivity.class);
			intent.putExtra("trafficId", "6");
			intent.putExtra("title", "交通事故图解");
			startActivity(intent);
			break;
		}
	}
}
