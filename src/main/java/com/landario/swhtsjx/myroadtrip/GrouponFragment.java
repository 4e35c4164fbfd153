/*
 * Shows the groupon screen, where the user either taps one of three options or drags a car image
 * onto one to open SparringPlatformActivity with a matching type. initView attaches
 * GrouponTouchListener to the root view. The listener reads and writes this fragment's
 * package-private fields (rootView, query, carImage, startY, lastY) and calls highlightChoice
 * while the drag moves. initData wires the title-bar image and the three option layouts to
 * onClick. Both paths use the same type values: 2 for fusion, 1 for replace and 0 for sparring.
 */
package com.landario.swhtsjx.myroadtrip;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.landario.swhtsjx.R;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.dao.BaseFragment;
import com.landario.swhtsjx.network.MQuery;
import com.landario.swhtsjx.ui.MoreActivity;
import com.landario.swhtsjx.ui.SparringPlatformActivity;

public final class GrouponFragment extends BaseFragment implements
		OnClickListener {
	View rootView;
	MQuery query;
	ImageView carImage;
	/**
	 * startY is the current finger Y minus 40, as written by the touch listener; lastY is the
	 * previous value, used to tell drag direction.
	 */
	float startY;
	float lastY;

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater
				.inflate(R.layout.fragment_groupon, container, false);
		return rootView;
	}

	@Override
	public void initView() {
		query = new MQuery(rootView);
		carImage = (ImageView) query.id(R.id.img_car).getView();

		// This listener drives the car drag, the highlighting and the signal lights.
		rootView.setOnTouchListener(new GrouponTouchListener(this));
	}

	/**
	 * Status 1 highlights fusion, 2 replace and 3 sparring; any other value resets all three.
	 * Statuses 1 to 3 change only their own option and leave the other two as they are.
	 */
	public void highlightChoice(int status) {
		if (status == 1) {
			query.id(R.id.layout_fusion).background(
					R.drawable.bg_groupon_choice_left);
			query.id(R.id.img_fusion).image(R.drawable.ico_fusion_down);
			query.id(R.id.tv_fusion).textColor(Color.WHITE);
		} else if (status == 2) {
			query.id(R.id.layout_replace).background(
					R.drawable.bg_groupon_choice_right);
			query.id(R.id.img_replace).image(R.drawable.ico_replace_down);
			query.id(R.id.tv_replace).textColor(Color.WHITE);
		} else if (status == 3) {
			query.id(R.id.layout_sparring).background(
					R.drawable.bg_groupon_choice_left);
			query.id(R.id.img_sparring).image(R.drawable.ico_sparring_down);
			query.id(R.id.tv_sparring).textColor(Color.WHITE);
		} else {
			// Reset branch: clears each option's background and restores its "up" icon and
			// dark-gray text.
			query.id(R.id.layout_fusion).background(null);
			query.id(R.id.img_fusion).image(R.drawable.ico_fusion_up);
			query.id(R.id.tv_fusion).textColor(0xFF323232);
			query.id(R.id.layout_replace).background(null);
			query.id(R.id.img_replace).image(R.drawable.ico_replace_up);
			query.id(R.id.tv_replace).textColor(0xFF323232);
			query.id(R.id.layout_sparring).background(null);
			query.id(R.id.img_sparring).image(R.drawable.ico_sparring_up);
			query.id(R.id.tv_sparring).textColor(0xFF323232);
		}
	}

	@Override
	public void initData() {

		new TitleBarBuilder(rootView).setTitle("驾考生活").hideLeftButton().showRightImage().setRightImageClickListener(this);

		query.id(R.id.layout_sparring).clicked(this);
		query.id(R.id.layout_replace).clicked(this);
		query.id(R.id.layout_fusion).clicked(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {

		case R.id.layout_right_img:
			startActivity(new Intent(getActivity(), MoreActivity.class));
			break;
		
		// These type extras must stay equal to the ones GrouponTouchListener sends when the car is
		// released in the same zone.
		case R.id.layout_fusion:// 融合
			intent = new Intent(getActivity(),
					SparringPlatformActivity.class);
			intent.putExtra("type", 2);
			startActivity(intent);
			break;
		case R.id.layout_sparring:// 陪驾
			intent = new Intent(getActivity(),
					SparringPlatformActivity.class);
			intent.putExtra("type", 0);
			startActivity(intent);
			break;
		case R.id.layout_replace:// 替驾
			intent = new Intent(getActivity(),
					SparringPlatformActivity.class);
			intent.putExtra("type", 1);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

}
