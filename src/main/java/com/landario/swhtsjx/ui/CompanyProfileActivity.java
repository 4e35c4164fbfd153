/*
 * Shows a company profile page: initData hands three fixed remote image addresses to the
 * ImgnagViewPager, and the title bar's left button closes the screen.
 */
package com.landario.swhtsjx.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.landario.swhtsjx.R;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.network.MQuery;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.widget.ImgnagViewPager;

import java.util.ArrayList;

public class CompanyProfileActivity extends BaseActivity implements
		OnClickListener {

	private MQuery query;
	private ImgnagViewPager pager;

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_company_profile);
	}

	@Override
	public void initData() {
		query = new MQuery(this);
		// The pager is found through MQuery, so a view with this id must exist in
		// activity_company_profile.
		pager = ((ImgnagViewPager) query.id(R.id.pager).getView());
		ArrayList<String> imgUrl = new ArrayList<String>();
		imgUrl.add("http://img2.imgtn.bdimg.com/it/u=1130442088,252635752&fm=21&gp=0.jpg");
		imgUrl.add("http://pic6.nipic.com/20100409/4641744_172346017310_2.jpg");
		imgUrl.add("http://pic4.nipic.com/20090831/3054494_111500084797_2.jpg");

		pager.setimsges(imgUrl, 0);
	}

	@Override
	public void initView() {
		new TitleBarBuilder(this).setTitle("公司简介").setLeftClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The click registered through setLeftClickListener arrives with the layout_left id and
		// closes the screen.
		case R.id.layout_left:
			finish();
			break;
		default:
			break;
		}
	}

}
