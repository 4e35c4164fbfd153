/*
 * Shows a full-screen pager of post images, starting at a chosen one. initData reads the PostImage
 * list and the start index from the intent, inflates one page per image, gives the pages to
 * BannerPagerAdapter, and jumps to the index. initView then fills in the "current of total"
 * counter.
 */
package com.landario.swhtsjx.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;

import com.landario.swhtsjx.R;
import com.landario.swhtsjx.adapter.BannerPagerAdapter;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.entitys.PostImage;
import com.landario.swhtsjx.network.MQuery;

import java.util.ArrayList;
import java.util.List;

public class PicPagerActivity extends BaseActivity{
	private ViewPager viewPager;
	MQuery query;
	private BannerPagerAdapter adapter;
	private ArrayList<View> pageViews;
	private List<PostImage> images;
	private int position=0;
	private OnPageChangeListener pageChangeListener = new PicPagerPageListener(this);
	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_look_pic);
	}
	@SuppressWarnings("unchecked")
	@Override
	public void initData() {
		Intent dataIntent=getIntent();
		images=(List<PostImage>) dataIntent.getSerializableExtra("images");
		// The "id" extra is the zero-based start page and defaults to 0; for example, index 2
		// shows as "3" in tv_now.
		position=dataIntent.getIntExtra("id", 0);
		query = new MQuery(this);
		pageViews = new ArrayList<View>();
		viewPager=(ViewPager) query.id(R.id.pager).getView();
		viewPager.setOnPageChangeListener(pageChangeListener);
		for(int i=0;i<images.size();i++){
			String url=images.get(i).getImage();
			  View view=LayoutInflater.from(this).inflate(R.layout.item_pic_pager, null);
				// query.id(view) points the helper at the newly inflated page first, so each
				// page's own img gets its URL and its close listener.
				query.id(view).id(R.id.img).image(url).clicked(new PicPagerCloseClickListener(this));
				pageViews.add(view);
			}
			adapter = new BannerPagerAdapter(pageViews);
			viewPager.setAdapter(adapter);
			viewPager.setCurrentItem(position);
	}
	@Override
	public void initView() {
		// Relies on initData having already set position and images.
		query.id(R.id.tv_now).text((position+1)+"");
		query.id(R.id.tv_all).text(images.size()+"");
		query.id(R.id.main).clicked(new PicPagerBackClickListener(this));
	}
}
