/*
 * Lets the user buy either a driving-school offer or a sparring offer, passed in through the
 * intent, by entering buyer details, picking a region and a payment type, and posting an order.
 * BaseActivity calls initData before initView, and initView reads both the query helper and the
 * detail object that initData sets. OnDataUpdate delivers the chosen region as an UpdataCity; its
 * codes are read later when the order request is built. On a successful response, the returned
 * param string goes to a PayRunnable on a new thread, but only when payType is 2.
 */
package com.landario.swhtsjx.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.landario.swhtsjx.R;
import com.landario.swhtsjx.SWTUApp;
import com.landario.swhtsjx.common.Messenger;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.entitys.Area;
import com.landario.swhtsjx.entitys.FahrschuleDetail;
import com.landario.swhtsjx.entitys.SparringDetail;
import com.landario.swhtsjx.entitys.UpdataCity;
import com.landario.swhtsjx.network.MQuery;
import com.landario.swhtsjx.network.NetAccess.NetAccessListener;
import com.landario.swhtsjx.network.NetResult;

import java.util.HashMap;

import com.landario.swhtsjx.util.AppUtils;

public class PayActivity extends BaseActivity implements OnClickListener,NetAccessListener{
	private MQuery query;
	private String phone="";
	private String userName="";
	private String qqNumber="";
	private String address="";
	private FahrschuleDetail fahrschuleDetail;
	private SparringDetail sparringDetail;
	/**
	 * Stays null until OnDataUpdate delivers an UpdataCity; the pay button checks the region label
	 * before any code is read from it.
	 */
	private Area area=null;
	private int goodType=1;//1=驾校，2=陪练
	private int payType=1;//1=银联，2=支付宝
	private String payParam="";
	Handler mHandler = new PayResultHandler(this);
	@Override
	public void OnDataUpdate(Object obj) {
		if(obj instanceof UpdataCity){
			area=((UpdataCity)obj).getArea();
			// Province, city and area names are joined with no separator, which replaces the "请选择"
			// placeholder that the pay button looks for.
			query.id(R.id.tv_choice_address).text(area.getCity().getProvince().getProvince()+area.getCity().getCity()+area.getArea());
		}
	}
	@Override
	public void createActivity(Bundle arg0) {
		setContentView(R.layout.activity_pay);
	}
	@Override
	public void initData() {
		Intent data=getIntent();
		// A missing extra defaults to 1, the driving-school branch; any other value takes the
		// sparring branch and reads the "sparring" extra instead.
		goodType=data.getIntExtra("goodType",1);
		if(goodType==1){
			fahrschuleDetail=(FahrschuleDetail) data.getSerializableExtra("fahrschule");
		}else{
			sparringDetail=(SparringDetail) data.getSerializableExtra("sparring");
		}
		query=new MQuery(this);
	}
	@Override
	public void initView() {
	    new TitleBarBuilder(this).setTitle("支付").setLeftClickListener(this);
	    query.id(R.id.layout_unionpay).clicked(this);
	    query.id(R.id.layout_alipay).clicked(this);
	    query.id(R.id.layout_choicce_address).clicked(this);
	    query.id(R.id.btn_pay).clicked(this);
	    if(goodType==1){
	    	query.id(R.id.tv_school_name).text(fahrschuleDetail.getGoodsName());
		    query.id(R.id.tv_address).text(fahrschuleDetail.getAddress());
		    query.id(R.id.tv_price).text(fahrschuleDetail.getPrice()+"");
	    }else{
	    	query.id(R.id.tv_school_name).text(sparringDetail.getGoodsName());
		    query.id(R.id.tv_address).text(sparringDetail.getAddress());
		    query.id(R.id.tv_price).text(sparringDetail.getPrice()+"");
	    }
	}
	@Override
	public void onAccessComplete(boolean success, String result,
			VolleyError error, String tag) {
		// payType is read when the response arrives, not when the request was sent; only type 2
		// starts the payment runnable, and it runs off the main thread.
		if (NetResult.isSuccess(this,success,result,error)) {
			 JSONObject jsonObject = JSONObject.parseObject(result);
			 payParam=jsonObject.getJSONObject("data").getString("param");
			 if(payType==2){
				 PayRunnable runnable = new PayRunnable(this, payParam);
			   new Thread(runnable).start();
			 }
		}
	}
	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.layout_left:
			finish();
			break;
		case R.id.layout_unionpay:
			query.id(R.id.img_unionpay).image(R.drawable.btn_pay_in);
			query.id(R.id.img_alipay).image(R.drawable.btn_pay_unin);
			payType=1;
			break;
		case R.id.layout_alipay:
			query.id(R.id.img_alipay).image(R.drawable.btn_pay_in);
			query.id(R.id.img_unionpay).image(R.drawable.btn_pay_unin);
			payType=2;
			break;
		case R.id.layout_choicce_address:
			AppUtils.openPage(this, 1);
			break;
		case R.id.btn_pay:
			// Type 1 is rejected before any field is read, so with it selected no order request is
			// ever sent.
			if(payType==1){
				Messenger.showToast(this, "暂不支持银联支付！");
				break;
			}
			userName=query.id(R.id.et_name).getTirmText();
			phone=query.id(R.id.et_phone).getTirmText();
			qqNumber=query.id(R.id.et_QQ).getTirmText();
			address=query.id(R.id.et_address).getTirmText();
			
			// Checks run in a fixed order, and each failure shows its toast and breaks, so one tap
			// shows at most one message.
			if(AppUtils.isEmpty(userName)){
				Messenger.showToast(this, "请输入名字！");
				break;
			}
			if(AppUtils.isEmpty(phone)){
				Messenger.showToast(this, "请输入联系方式！");
				break;
			}
			if(!AppUtils.isMobileNumber(phone)){
				Messenger.showToast(this, "请输入正确的手机号码！");
				break;
			}
			if(AppUtils.isEmpty(qqNumber)){
				Messenger.showToast(this, "请输入QQ！");
				break;
			}
			// The region is judged by the label text: while it still reads "请选择", no UpdataCity
			// has arrived and area is null.
			if(query.id(R.id.tv_choice_address).getTirmText().equals("请选择")){
				Messenger.showToast(this, "请选择地址！");
				break;
			}
			if(AppUtils.isEmpty(address)){
				Messenger.showToast(this, "请输入详细地址！");
				break;
			}
			HashMap<String, String> params=new HashMap<String, String>();
			params.put("accessToken", SWTUApp.getAppdata(this).getAccesstoken());
			if(goodType==1){
				params.put("goodsId", fahrschuleDetail.getId()+"");
				// The driving-school price is put as is, so getPrice must already return a String;
				// the sparring price is turned into text by appending "".
				params.put("prices", fahrschuleDetail.getPrice());
			}else{
				params.put("goodsId", sparringDetail.getId()+"");
				params.put("prices", sparringDetail.getPrice()+"");
			}
			params.put("goodsType", goodType+"");
			params.put("userName", userName);
			params.put("phone", phone);
			params.put("qqnumber", qqNumber);
			// The province, city and area codes come from the nested objects of the last
			// UpdataCity received.
			params.put("provinceCode", area.getCity().getProvince().getPcode());
			params.put("cityCode", area.getCity().getCcode());
			params.put("areaCode", area.getAcode());
			params.put("address", address);
			params.put("payType", payType+"");
			params.put("orderSource", "Android");
			// The request has no flag and shows no dialog; its response comes back to
			// onAccessComplete.
			query.request().showDialog(false).setParams(params).byPost("http://203.0.113.10:8080/SWHTSApp/placeOrder", this);
			break;
		}
	}
}
