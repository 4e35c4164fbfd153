/*
 * Lets the user pick one of three licence rows, in one of two modes set by the type extra. With
 * type 1 the rows are relabelled C1, C2 and B1. A tap then returns an UpdataLicense through
 * notifyData and closes the screen. In the other mode a tap stores the choice as the app-wide
 * driving type and opens page 4.
 */
package com.landario.swhtsjx.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.landario.swhtsjx.R;
import com.landario.swhtsjx.SWTUApp;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.entitys.UpdataLicense;
import com.landario.swhtsjx.network.MQuery;
import com.landario.swhtsjx.util.AppUtils;

/**
 * @Description: 选择驾照类型
 */
public class ChoiceLinceseActivity extends BaseActivity implements
	OnClickListener {
    private int type = 0;
    private MQuery query;

    @Override
    public void createActivity(Bundle savedInstanceState) {
	this.setContentView(R.layout.activity_choice_license);
    }

    @Override
    public void initData() {
	type = getIntent().getIntExtra("type", 0);
	query = new MQuery(this);
    }

    @Override
    public void initView() {
	new TitleBarBuilder(this).setTitle("选择驾照类型").setLeftClickListener(this);
	// Only type 1 relabels the rows; in the other mode they keep the layout's own text.
	if (type == 1) {
	    query.id(R.id.tv_lincese).text("C1牌");
	    query.id(R.id.tv_lincese2).text("C2牌");
	    query.id(R.id.tv_lincese3).text("B1牌");
	}
	query.id(R.id.layout_c1).clicked(this);
	query.id(R.id.layout_b2).clicked(this);
	query.id(R.id.layout_a1).clicked(this);
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.layout_left:
	    finish();
	    break;
	// Each row maps to a fixed code, used both as the UpdataLicense type and as the stored driving
	// type: layout_c1 to 1, layout_b2 to 2 and layout_a1 to 3.
	case R.id.layout_c1:
	    if (type == 1) {
		UpdataLicense data = new UpdataLicense();
		data.setType(1);
		data.setName("C1牌");
		notifyData(data);
		finish();
	    } else {
		SWTUApp.getAppdata(this).setDrivingType(1);
		AppUtils.openPage(this, 4);
	    }
	    break;
	case R.id.layout_b2:
	    if (type == 1) {
		UpdataLicense data = new UpdataLicense();
		data.setType(2);
		data.setName("C2牌");
		notifyData(data);
		finish();
	    } else {
		SWTUApp.getAppdata(this).setDrivingType(2);
		AppUtils.openPage(this, 4);
	    }
	    break;
	case R.id.layout_a1:
	    if (type == 1) {
		UpdataLicense data = new UpdataLicense();
		data.setType(3);
		data.setName("B1牌");
		notifyData(data);
		finish();
	    } else {
		SWTUApp.getAppdata(this).setDrivingType(3);
		AppUtils.openPage(this, 4);
	    }
	    break;

	default:
	    break;
	}
    }

}
