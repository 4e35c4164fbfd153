/*
 * Builds the car-life screen: an advertisement pager fed from the server, plus four buttons and a
 * title-bar image that each open a separate activity. initView creates the query helper, sends a
 * GET for ads tagged with the flag "ad", and attaches the click listener to the pager. The
 * response comes back through onAccessComplete, which fills ads and imageUrls in the same order
 * and then starts the pager. initData uses the query created in initView, so initView must run
 * first.
 */
package com.landario.swhtsjx.myroadtrip;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.landario.swhtsjx.R;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.dao.BaseFragment;
import com.landario.swhtsjx.entitys.Advertise;
import com.landario.swhtsjx.network.MQuery;
import com.landario.swhtsjx.network.NetAccess.NetAccessListener;
import com.landario.swhtsjx.network.NetResult;
import com.landario.swhtsjx.ui.CarPoolActivity;
import com.landario.swhtsjx.ui.DepotActivity;
import com.landario.swhtsjx.ui.GasStationActivity;
import com.landario.swhtsjx.ui.MoreActivity;
import com.landario.swhtsjx.ui.RoadTripActivity;
import com.landario.swhtsjx.widget.ImgnagViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * fragment_car_life.xml 对应的 fragment
 * 
 * 
 */
public final class CarLifeFragment extends BaseFragment implements
		OnClickListener, NetAccessListener {

	private View rootView;
	private ImgnagViewPager adPager;
	private MQuery query;
	private ArrayList<String> imageUrls;
	/**
	 * Package-private so AdClickListener can read it at click time. It starts empty and is
	 * replaced by the parsed list on a successful response.
	 */
	List<Advertise> ads;

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater
				.inflate(R.layout.fragment_car_life, container, false);
		return rootView;
	}

	@Override
	public void initView() {
		query = new MQuery(rootView);
		ads = new ArrayList<Advertise>();

		adPager = (ImgnagViewPager) rootView.findViewById(R.id.pager);
		imageUrls = new ArrayList<String>();
		HashMap<String, String> adParams = new HashMap<String, String>();
		adParams.put("type", "1");
		String url = "http://203.0.113.10:8080/SWHTSApp/getAd";
		// The "ad" flag is how onAccessComplete tells this response apart; the request asks for
		// ads of type 1.
		query.request().setFlag("ad").setParams(adParams).byGet(url, this);

		// The listener reads fragment.ads when a tap happens, not now, so it sees the list that
		// the response later puts in place.
		adPager.setOnclick(new AdClickListener(this));

	}

	@Override
	public void initData() {
		new TitleBarBuilder(rootView).setTitle("驾考生活").hideLeftButton()
				.showRightImage().setRightImageClickListener(this);

		query.id(R.id.btn_gas_station).clicked(this);
		query.id(R.id.btn_depot).clicked(this);
		query.id(R.id.btn_road_trip).clicked(this);
		query.id(R.id.btn_carpool).clicked(this);

	}

	@Override
	public void onAccessComplete(boolean success, String result,
			VolleyError volleyError, String flag) {
		// Only the "ad" request is handled; a response with any other flag is ignored.
		if (flag.equals("ad")) {
			if (NetResult.isSuccess(getActivity(), success, result, volleyError)) {
				JSONObject jsonObj = JSONObject.parseObject(result);
				JSONArray jsonArray = jsonObj.getJSONArray("data");
				// The "data" array is serialized back to text so fastjson can parse it into a
				// typed Advertise list.
				String arrayStr = jsonArray.toJSONString();
				ads = JSONArray.parseArray(arrayStr, Advertise.class);

				// URLs are added in list order, so pager position i shows ads.get(i), the entry
				// that AdClickListener opens.
				for (int i = 0; i < ads.size(); i++) {
					imageUrls.add(ads.get(i).getImageUrl());
				}

				adPager.setimsges(imageUrls, 0);
				adPager.setstart();
			}
		}

	}

	@Override
	public void onClick(View v) {
		// The title bar's right image opens MoreActivity; each of the four buttons opens its own
		// activity, and other ids do nothing.
		switch (v.getId()) {

		case R.id.layout_right_img:
			startActivity(new Intent(getActivity(), MoreActivity.class));
			break;

		case R.id.btn_gas_station:
			startActivity(new Intent(getActivity(), GasStationActivity.class));
			break;
		case R.id.btn_depot:
			startActivity(new Intent(getActivity(), DepotActivity.class));
			break;
		case R.id.btn_road_trip:
			startActivity(new Intent(getActivity(), RoadTripActivity.class));
			break;
		case R.id.btn_carpool:
			startActivity(new Intent(getActivity(), CarPoolActivity.class));
			break;

		default:
			break;
		}
	}

}
