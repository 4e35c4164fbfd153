/*
 * Hosts two pages in a ViewPager: joined carpools at index 0 and published ones at index 1. Two
 * buttons jump between the pages. initData builds the pager, its fragment list and adapter, and
 * creates the MQuery that initView then uses to wire the buttons, so initData must run before
 * initView. The title bar's right image opens the screen for publishing a carpool.
 */
package com.landario.swhtsjx.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;

import com.landario.swhtsjx.R;
import com.landario.swhtsjx.adapter.FragmentListPagerAdapter;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.dao.BaseFramActivity;
import com.landario.swhtsjx.myroadtrip.MyRoadTripJoinedCarpoolFragment;
import com.landario.swhtsjx.myroadtrip.MyRoadTripPublishedCarpoolFragment;
import com.landario.swhtsjx.network.MQuery;

import java.util.ArrayList;

/**
 * 我的拼车（管理拼车）
 */
public class MyCarPoolActivity extends BaseFramActivity implements
		OnClickListener {
	MQuery query;

	/**
	 * ViewPager
	 */
	private ViewPager viewPager;
	/**
	 * Fragment集
	 */
	private ArrayList<Fragment> fragments;
	/**
	 * 已参与的拼车
	 */
	private Fragment joinFragment;
	/**
	 * 已发布的拼车
	 */
	private Fragment publishFragment;
	/**
	 * Fragment管理器
	 */
	private FragmentManager fragmentManager;

	@Override
	public final void initData() {
		query = new MQuery(this);
		viewPager = (ViewPager) query.id(R.id.vPager).getView();
		fragments = new ArrayList<Fragment>();
		fragmentManager = getSupportFragmentManager();
		joinFragment = new MyRoadTripJoinedCarpoolFragment();
		publishFragment = new MyRoadTripPublishedCarpoolFragment();
		// List order fixes the page index, with join at 0 and publish at 1, matching the button
		// cases in onClick.
		fragments.add(joinFragment);
		fragments.add(publishFragment);
		viewPager.setOnPageChangeListener(new MyCarPoolPageListener(this));
		viewPager.setAdapter(new FragmentListPagerAdapter(fragmentManager,
				fragments));
		viewPager.setCurrentItem(0);
	}

	@Override
	public final void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_carpool);
	}

	@Override
	public final void initView() {
		// 标题栏
		new TitleBarBuilder(this).setTitle("我的拼车").setLeftClickListener(this)
				.setRightImageResource(R.drawable.selector_btn_add)
				.showRightImage().setRightImageClickListener(this);
		query.id(R.id.btn_join).clicked(this);
		query.id(R.id.btn_publish).clicked(this);
	}

	@Override
	public void onClick(View v) {
		// Title-bar clicks arrive here as well, because initView passes this activity as both its
		// left listener and its right-image listener.
		switch (v.getId()) {
		case R.id.layout_left:
			finish();
			break;
		case R.id.layout_right_img:
			startActivity(new Intent(this, CarPoolReleaseActivity.class));
			break;
		case R.id.btn_join:
			viewPager.setCurrentItem(0);
			break;
		case R.id.btn_publish:
			viewPager.setCurrentItem(1);
			break;
		default:
			break;
		}
	}
}
