/*
 * Collects a new car-pool post and sends it by POST. Start and end regions arrive through
 * OnDataUpdate as UpdataCity objects and are kept in the begin and end province, city and area
 * fields. The typed fields are read only when the release button is pressed. The region labels
 * also act as a flag: while tv_begin or tv_end still shows the placeholder 请选择, the post is
 * refused. After a successful reply the form is reset to that placeholder and the success message
 * is passed to notifyData.
 */
package com.landario.swhtsjx.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.android.volley.VolleyError;
import com.landario.swhtsjx.R;
import com.landario.swhtsjx.SWTUApp;
import com.landario.swhtsjx.common.Messenger;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.entitys.UpdataCity;
import com.landario.swhtsjx.network.MQuery;
import com.landario.swhtsjx.network.NetAccess.NetAccessListener;
import com.landario.swhtsjx.network.NetResult;
import com.landario.swhtsjx.util.AppUtils;

import java.util.HashMap;

/**
 * @Description: 拼车发布界面
 */
public class CarPoolReleaseActivity extends BaseActivity implements
	OnClickListener, NetAccessListener {
    private String beginProvince = "";
    private String beginCity = "";
    private String beginArea = "";
    private String beginDetail = "";
    private String endProvince = "";
    private String endCity = "";
    private String endArea = "";
    private String endDetail = "";
    private String price = "";
    private String time = "";
    private String phone = "";
    private String details = "";
    private MQuery query;

    @Override
    public void OnDataUpdate(Object object) {
	// Events of other classes are ignored. An UpdataCity with type 1 fills the start fields and
	// type 2 the end fields; any other type changes nothing.
	if (object instanceof UpdataCity) {
	    UpdataCity city = (UpdataCity) object;
	    if (city.getType() == 1) {
		beginProvince = city.getArea().getCity().getProvince()
			.getProvince();
		beginCity = city.getArea().getCity().getCity();
		beginArea = city.getArea().getArea();
		// The label joins the three parts with spaces, so province A, city B and area C show as "A
		// B C". This is what makes the label differ from the placeholder that validation checks
		// for.
		query.id(R.id.tv_begin)
			.text(beginProvince + " " + beginCity + " " + beginArea);
	    } else if (city.getType() == 2) {
		endProvince = city.getArea().getCity().getProvince()
			.getProvince();
		endCity = city.getArea().getCity().getCity();
		endArea = city.getArea().getArea();
		query.id(R.id.tv_end)
			.text(endProvince + " " + endCity + " " + endArea);
	    }
	}
    }

    @Override
    public void createActivity(Bundle savedInstanceState) {
	this.setContentView(R.layout.activity_carpool_release);
    }

    @Override
    public void initData() {
	query = new MQuery(this);
    }

    @Override
    public void initView() {
	new TitleBarBuilder(this).setTitle("发布拼车").setLeftClickListener(this);
	query.id(R.id.btn_release).clicked(this);
	query.id(R.id.layout_begin).clicked(this);
	query.id(R.id.layout_end).clicked(this);
    }

    @Override
    public void onAccessComplete(boolean success, String result,
	    VolleyError error, String flag) {
	if (NetResult.isSuccess(this, success, result, error)) {
	    Messenger.showToast(this, "发布成功！");
	    // Resetting the labels to the placeholder makes the next release ask for new regions, even
	    // though the stored province, city and area values are left as they were.
	    query.id(R.id.tv_begin).text("请选择");
	    query.id(R.id.et_begin_detail).text("");
	    query.id(R.id.tv_end).text("请选择");
	    query.id(R.id.et_end_detail).text("");
	    query.id(R.id.et_price).text("");
	    query.id(R.id.et_time).text("");
	    query.id(R.id.et_phone).text("");
	    query.id(R.id.et_content_detail).text("");

	    notifyData("发布拼车成功");
	}
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.layout_left:
	    finish();
	    break;
	case R.id.layout_begin:
	    // 1 is passed for the start chooser and 2 for the end chooser.
	    AppUtils.openPage(this, 1);
	    break;
	case R.id.layout_end:
	    AppUtils.openPage(this, 2);
	    break;
	case R.id.btn_release:
	    // All six typed values are read again, trimmed, on each press, so the fields always hold
	    // what the form shows at that moment.
	    beginDetail = query.id(R.id.et_begin_detail).getTirmText();
	    endDetail = query.id(R.id.et_end_detail).getTirmText();
	    price = query.id(R.id.et_price).getTirmText();
	    time = query.id(R.id.et_time).getTirmText();
	    phone = query.id(R.id.et_phone).getTirmText();
	    details = query.id(R.id.et_content_detail).getTirmText();

	    // Checks run in screen order and stop at the first failure, showing one toast. For
	    // example, a filled form with the time left blank reports the time before the phone is
	    // looked at.
	    if (query.id(R.id.tv_begin).getTirmText().equals("请选择")) {
		Messenger.showToast(this, "请选择起始地！");
	    } else if (AppUtils.isEmpty(beginDetail)) {
		Messenger.showToast(this, "请输入起始地详细地址");
	    } else if (query.id(R.id.tv_end).getTirmText().equals("请选择")) {
		Messenger.showToast(this, "请选择目的地！");
	    } else if (AppUtils.isEmpty(endDetail)) {
		Messenger.showToast(this, "请输入目的地详细地址！");
	    } else if (AppUtils.isEmpty(price)) {
		Messenger.showToast(this, "请输入价格");
	    } else if (AppUtils.isEmpty(time)) {
		Messenger.showToast(this, "请输入出行时间！");
	    } else if (!AppUtils.isTimeFormat(time)) {
		Messenger.showToast(this, "请输入正确格式的时间！");
	    } else if (AppUtils.isEmpty(phone)) {
		Messenger.showToast(this, "请输入联系电话！");
	    } else if (!AppUtils.isPhoneNumber(phone)) {
		Messenger.showToast(this, "请输入正确的电话号码！");
	    } else if (AppUtils.isEmpty(details)) {
		Messenger.showToast(this, "请输入拼车详情！");
	    } else {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", "2");// 2为拼车
		// The access token is taken from the app-wide data at press time rather than kept in this
		// screen.
		params.put("accessToken", SWTUApp.getAppdata(this)
			.getAccesstoken());
		params.put("beginprovince", beginProvince);
		params.put("begincity", beginCity);
		params.put("beginarea", beginArea);
		params.put("beginaddress", beginDetail);
		params.put("endprovince", endProvince);
		params.put("endcity", endCity);
		params.put("endarea", endArea);
		params.put("endaddress", endDetail);
		params.put("price", price);
		params.put("time", time);
		params.put("details", details);
		params.put("linkPhone", phone);

		// The request is sent only after the form passes every check. showDialog(false) is passed
		// for this call, and the reply lands in onAccessComplete.
		query.request()
			.showDialog(false)
			.setParams(params)
			.byPost("http://203.0.113.10:8080/SWHTSApp/sendRoadTripOrCarPool",
				this);
	    }

	    break;

	default:
	    break;
	}
    }
}
