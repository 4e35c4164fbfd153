/*
 * Opens a mock exam for subject 1 or 4. The screen shows a title chosen from the driving type and
 * the subject, along with the logged-in user's name and avatar. On start, it loads random
 * questions under the key "drivingType:subjectId:province". It stores them as the practice set
 * under that same key, opens SimulateTestFourActivity with the subject id, and then closes itself.
 * Without an access token, start goes to login instead.
 */
package com.landario.swhtsjx.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.landario.swhtsjx.R;
import com.landario.swhtsjx.SWTUApp;
import com.landario.swhtsjx.common.Messenger;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.entitys.LoginInfo;
import com.landario.swhtsjx.entitys.Subject;
import com.landario.swhtsjx.entitys.UpdateLogin;
import com.landario.swhtsjx.network.MQuery;

import java.util.ArrayList;
import java.util.List;

import com.landario.swhtsjx.util.AppUtils;

/**
 * 类名称:模拟练习
 */
public class PracticeTestActivity extends BaseActivity implements OnClickListener {

	private MQuery query;
	private LoginInfo loginInfo;
	private int subjectId = 1;//1:科目一;4:科目四
	/**
	 * Captured in initData and refreshed by OnDataUpdate, so a login that finishes while this
	 * screen is open unblocks btn_start.
	 */
	private String accessToken = "";
	private String testTitle = "";//考试类型
	
	@Override
	public void OnDataUpdate(Object dataSet) {
		if (dataSet instanceof UpdateLogin) {
			accessToken=SWTUApp.getAppdata(this).getAccesstoken();			
		}
	}
	
	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_practice_test);
	}

	@Override
	public void initData() {
		subjectId=getIntent().getIntExtra("subjectId", 1);
		query=new MQuery(this);
		loginInfo=SWTUApp.getAppdata(this).getLoginInfo();
		accessToken=SWTUApp.getAppdata(this).getAccesstoken();
		// Driving types 1, 2 and 3 each map subject 1 or 4 to a title. Any other combination
		// leaves testTitle empty.
		if(SWTUApp.getAppdata(this).getDrivingType()==1){//小车
			if(subjectId==1){
				testTitle="小车科目一考试";
			}else if(subjectId==4){
				testTitle="小车科目四考试";
			}
		}else if(SWTUApp.getAppdata(this).getDrivingType()==2){//货车
			if(subjectId==1){
				testTitle="货车科目一考试";
			}else if(subjectId==4){
				testTitle="货车科目四考试";
			}
	}else if(SWTUApp.getAppdata(this).getDrivingType()==3){//客车
		if(subjectId==1){
			testTitle="客车科目一考试";
		}else if(subjectId==4){
			testTitle="客车科目四考试";
			}
		}	
	}
	
	@Override
	public void initView() {
		new TitleBarBuilder(this).setTitle("模拟练习").setLeftClickListener(this);
		query.id(R.id.btn_start).clicked(this);
		query.id(R.id.tv_name).text(testTitle);
		query.id(R.id.ico_head).image(loginInfo.getUserImage());
		query.id(R.id.tv_uesrname).text(loginInfo.getUserName());
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_left:
			finish();
			break;
		case R.id.btn_start:
			if(accessToken.equals("")){
				AppUtils.startLogin(this, 0);
				return;
			}
			List<Subject> subjects=new ArrayList<Subject>();
			// The key joins three values with colons. Example: driving type 2, subject 4 and the
			// chosen province give "2:4:" followed by the province.
			subjects=SWTUApp.getAppdata(this).getRamdonSubject(SWTUApp.getAppdata(this).getDrivingType()+":"+subjectId+":"+SWTUApp.getAppdata(this).getChoiceProvince());
			//无数据：提示暂无数据，且不执行
			if(subjects==null||subjects.size()==0){
				Messenger.showToast(this, "暂无试题！");
				return;
			}
			//保存模拟练习
			SWTUApp.getAppdata(this).setPracticeSubject(AppUtils.prepareSubjects(subjects),SWTUApp.getAppdata(this).getDrivingType()+":"+subjectId+":"+SWTUApp.getAppdata(this).getChoiceProvince());
			Intent intent=new Intent(PracticeTestActivity.this,SimulateTestFourActivity.class);
			intent.putExtra("subjectId", subjectId);
			startActivity(intent);
			// This screen closes after launching the exam, so going back from the exam does not
			// return here.
			finish();
			break;
		default:
			break;
		}
	}


}
