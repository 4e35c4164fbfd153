/*
 * Shows the micro-community screen: seven buttons, each opening a community page chosen by a
 * number from 0 to 6 through AppUtils.openSnsPage. initView creates the query helper that initData
 * then uses to wire the buttons.
 */
package com.landario.swhtsjx.myroadtrip;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.landario.swhtsjx.R;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.dao.BaseFragment;
import com.landario.swhtsjx.network.MQuery;

import com.landario.swhtsjx.util.AppUtils;

public final class MiniSnsFragment extends BaseFragment implements
		OnClickListener {

	private View rootView;
	private MQuery query;

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater
				.inflate(R.layout.fragment_mini_sns, container, false);
		return rootView;
	}

	@Override
	public void initView() {
		query = new MQuery(rootView);
	}

	@Override
	public void initData() {
		// The title bar only hides its left button; no right-image listener is set, so onClick has
		// no title-bar case.
		new TitleBarBuilder(rootView).setTitle("微社区").hideLeftButton();
		query.id(R.id.btn_mini_subject1).clicked(this);
		query.id(R.id.btn_mini_subject2).clicked(this);
		query.id(R.id.btn_mini_subject3).clicked(this);
		query.id(R.id.btn_mini_subject4).clicked(this);
		query.id(R.id.btn_mini_choice_school).clicked(this);
		query.id(R.id.btn_mini_trainer).clicked(this);
		query.id(R.id.btn_mini_friends_platform).clicked(this);
	}

	@Override
	public void onClick(View v) {

		// Subjects 1 to 4 map to pages 0 to 3, choosing a school to 4, trainers to 5 and the
		// friends platform to 6.
		switch (v.getId()) {
		case R.id.btn_mini_subject1:
			AppUtils.openSnsPage(getActivity(), 0);
			break;
		case R.id.btn_mini_subject2:
			AppUtils.openSnsPage(getActivity(), 1);
			break;
		case R.id.btn_mini_subject3:
			AppUtils.openSnsPage(getActivity(), 2);
			break;
		case R.id.btn_mini_subject4:
			AppUtils.openSnsPage(getActivity(), 3);
			break;
		case R.id.btn_mini_choice_school:
			AppUtils.openSnsPage(getActivity(), 4);
			break;
		case R.id.btn_mini_trainer:
			AppUtils.openSnsPage(getActivity(), 5);
			break;
		case R.id.btn_mini_friends_platform:
			AppUtils.openSnsPage(getActivity(), 6);
			break;

		default:
			break;
		}

	}

}
