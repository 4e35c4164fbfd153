/*
 * Shows the home screen. The title bar's left text names the chosen vehicle type, the right image
 * opens MoreActivity, and six entries each open a native subject page or a local HTML page.
 * initView creates the query helper, which initData and OnDataUpdate both need. initData wires the
 * clicks, sets the vehicle label and starts a LocationHelper. OnDataUpdate sets the label again
 * when it is handed a City object.
 */
package com.landario.swhtsjx.myroadtrip;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.landario.swhtsjx.R;
import com.landario.swhtsjx.SWTUApp;
import com.landario.swhtsjx.common.LocationHelper;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.dao.BaseFragment;
import com.landario.swhtsjx.entitys.City;
import com.landario.swhtsjx.network.MQuery;
import com.landario.swhtsjx.ui.ChoiceLinceseActivity;
import com.landario.swhtsjx.ui.MoreActivity;
import com.landario.swhtsjx.ui.SubjectFourActivity;
import com.landario.swhtsjx.ui.SubjectOneActivity;

import com.landario.swhtsjx.util.AppUtils;

/**
 * fragment_home.xml 对应的 fragment
 * 
 * 
 */
public final class HomeFragment extends BaseFragment implements OnClickListener {
	
	private View rootView;
	private MQuery query;

	@Override
	public void OnDataUpdate(Object data) {
		if (data instanceof City) {
			if (SWTUApp.getAppdata(getActivity()).getDrivingType() == 1)
				query.id(R.id.layout_left_txt).text("小车");
			else if (SWTUApp.getAppdata(getActivity()).getDrivingType() == 2)
				query.id(R.id.layout_left_txt).text("货车");
			else if (SWTUApp.getAppdata(getActivity()).getDrivingType() == 3)
				query.id(R.id.layout_left_txt).text("客车");
		}
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_home, container, false);
		return rootView;
	}

	@Override
	public void initView() {
		query = new MQuery(rootView);
	}

	@Override
	public void initData() {
		new TitleBarBuilder(rootView).setTitle("驾考生活").showLeftText()
				.setLeftClickListener(this).showRightImage()
				.setRightImageClickListener(this);
		query.id(R.id.layout_practice).clicked(this);
		query.id(R.id.layout_subject1).clicked(this);
		query.id(R.id.layout_subject2).clicked(this);
		query.id(R.id.layout_subject3).clicked(this);
		query.id(R.id.layout_subject4).clicked(this);
		query.id(R.id.layout_license).clicked(this);
		
		// Same mapping as OnDataUpdate; change both together.
		if (SWTUApp.getAppdata(getActivity()).getDrivingType() == 1) 
			query.id(R.id.layout_left_txt).text("小车");
		else if (SWTUApp.getAppdata(getActivity()).getDrivingType() == 2)
			query.id(R.id.layout_left_txt).text("货车");
		else if (SWTUApp.getAppdata(getActivity()).getDrivingType() == 3)
			query.id(R.id.layout_left_txt).text("客车");
		// A new LocationHelper is created and started each time initData runs.
		LocationHelper locationHelper = new LocationHelper(getActivity());
		locationHelper.startLocation();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_left:
			// The left title area opens the license-type choice screen.
			startActivity(new Intent(getActivity(), ChoiceLinceseActivity.class));
			break;
		case R.id.layout_right_img:
			startActivity(new Intent(getActivity(), MoreActivity.class));
			break;
		case R.id.layout_practice://报考前修炼
			// Subjects 2 and 3, pre-exam practice and license collection are static HTML files
			// from the app's assets, shown through openWebPage with a title.
			AppUtils.openWebPage(getActivity(),"报考前修炼","file:///android_asset/Regulations/beforePractive.html");
			break;
		case R.id.layout_subject1: {//科目1
			// Subjects 1 and 4 use native activities and pass a subjectId of 1 or 4, started
			// through the host activity.
			Activity activity = getActivity();
			Intent intent = new Intent(activity, SubjectOneActivity.class);
			intent.putExtra("subjectId", 1);
			activity.startActivity(intent);
			break;
		}
		case R.id.layout_subject2://科目2
			AppUtils.openWebPage(getActivity(),"科目二","file:///android_asset/subject/subjectTwo.html");
			break;
		case R.id.layout_subject3://科目3
			AppUtils.openWebPage(getActivity(),"科目三","file:///android_asset/subject/subjectThree.html");
			break;
		case R.id.layout_subject4: {//科目4
			Activity activity = getActivity();
			Intent intent = new Intent(activity, SubjectFourActivity.class);
			intent.putExtra("subjectId", 4);
			activity.startActivity(intent);
			break;
		}
		case R.id.layout_license://领驾照
			AppUtils.openWebPage(getActivity(),"领驾照","file:///android_asset/cosd/DriftBible.html");
			break;
		default:
			break;
		}
	}

}
