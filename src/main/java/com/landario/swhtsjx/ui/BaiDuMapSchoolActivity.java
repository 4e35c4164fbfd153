/*
 * Looks up a place from a city name and address given in the starting intent, shows it on a map
 * with the device's stored location, and offers navigation between the two. initData starts a
 * geocode request and then sets up the map and draws with the coordinates it has so far. The
 * geocode callback replaces the target coordinates and draws again. drawOverlays only adds
 * overlays, so every later draw, in onResume and in the geocode callback, clears the map first.
 */
package com.landario.swhtsjx.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.GroundOverlayOptions;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviPara;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.landario.swhtsjx.R;
import com.landario.swhtsjx.SWTUApp;
import com.landario.swhtsjx.common.Messenger;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.dao.BaseFramActivity;
import com.landario.swhtsjx.network.MQuery;

import java.util.ArrayList;

/**
 * 根据城市和地址解析位置并在地图上显示
 */
public class BaiDuMapSchoolActivity extends BaseFramActivity implements OnClickListener, OnGetGeoCoderResultListener {

	private MapView mapView;

	private BaiduMap baiduMap;

	private InfoWindow infoWindow;

	/**
	 * Created in initData and given this activity as its result listener before the geocode call
	 * is made.
	 */
	private GeoCoder geoCoder = null; // 搜索模块

	/**
	 * Target coordinates start at 0 and stay there until a successful geocode result replaces
	 * them.
	 */
	private double latitude = 0;

	private double longitude = 0;

	private String address = "";

	private String city = "";

	/**
	 * Shared by every draw and recycled in onDestroy after the map view is torn down.
	 */
	private BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);

	private BitmapDescriptor bdBackground = BitmapDescriptorFactory.fromResource(R.drawable.bg_null);

	private MQuery query;

	/**
	 * 覆盖物绘制
	 */
	private void drawOverlays() {

		LatLng currentLatLng = new LatLng(SWTUApp.getAppdata(this).getLatitude(), SWTUApp.getAppdata(this)
				.getLontitude());

		LatLng targetLatLng = new LatLng(latitude, longitude);

		// The current-position marker is read from app data on each draw and gets z-index 9, above
		// the target's 5.
		MarkerOptions markerOptions = new MarkerOptions().position(currentLatLng).icon(markerIcon)
				.title(SWTUApp.getAppdata(this).getAddress()).zIndex(9).draggable(false);
		baiduMap.addOverlay(markerOptions);

		// 普通图标定位
		MarkerOptions targetMarkerOptions = new MarkerOptions().position(targetLatLng).icon(markerIcon).title(address).zIndex(5);
		baiduMap.addOverlay(targetMarkerOptions);

		TextView tv = new TextView(getApplicationContext());
		tv.setBackgroundResource(R.drawable.bg_null);
		tv.setText(address);
		tv.setTextColor(Color.BLACK);
		tv.setTextSize(12);
		// The address label is turned into a bitmap from a plain TextView and placed at the target
		// with a -47 vertical offset.
		infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(tv), targetLatLng, -47, null);
		baiduMap.showInfoWindow(infoWindow);

		ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
		giflist.add(markerIcon);
		giflist.add(markerIcon);

		LatLng sw = new LatLng(SWTUApp.getAppdata(this).getLatitude(), SWTUApp.getAppdata(this).getLontitude());
		LatLng ne = new LatLng(latitude, longitude);
		// The bounds span the current point and the target; with current (31.0, 121.0) and target
		// (31.4, 121.2), the map centres on (31.2, 121.1).
		LatLngBounds bounds = new LatLngBounds.Builder().include(ne).include(sw).build();
		GroundOverlayOptions groundOverlaysOption = new GroundOverlayOptions()

		.image(bdBackground).positionFromBounds(bounds).transparency(0.8f);

		baiduMap.addOverlay(groundOverlaysOption);

		// The map is recentred on the bounds, and this update leaves the zoom unchanged.
		baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(bounds.getCenter()));

	}

	@Override
	public final void initData() {
		Intent intent = getIntent();
		address = intent.getStringExtra("address");
		city = intent.getStringExtra("city");

		query = new MQuery(this);

		// 初始化搜索模块，注册事件监听
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);

		// The result is reported later through onGetGeoCodeResult, and the map set-up below does
		// not wait for it.
		geoCoder.geocode(new GeoCodeOption().city(city).address(address));

		// 获取地图控件引用
		mapView = (MapView) findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();

		// 缩放地图
		MapStatusUpdate zoom = MapStatusUpdateFactory.zoomTo(14f);
		baiduMap.setMapStatus(zoom);

		// This draw uses the target position as it is now; onResume draws again with the values current
		// at that point.
		drawOverlays();
	}

	@Override
	protected void onDestroy() {
		// The map view is torn down first, then the activity, and the shared descriptors are
		// recycled last.
		mapView.onDestroy();
		super.onDestroy();
		markerIcon.recycle();
		bdBackground.recycle();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();

	}

	@Override
	protected void onResume() {
		mapView.onResume();
		// Clearing before the draw keeps each resume from stacking duplicate overlays.
		baiduMap.clear();
		drawOverlays();
		super.onResume();
	}

	@Override
	public final void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_baidu_map_school);

	}

	@Override
	public final void initView() {
		// The title shows the address itself, and query from initData must already exist for the
		// two calls below.
		new TitleBarBuilder(this).setTitle(address).setLeftClickListener(this);
		query.id(R.id.btn_navigation).clicked(this);
		query.id(R.id.tv_name).text(address);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_navigation:
			NaviPara para = new NaviPara();
			// The start comes from the stored current location and the end from whatever target
			// coordinates the geocode left, which are 0 and 0 if no result has arrived.
			para.startPoint = new LatLng(SWTUApp.getAppdata(this).getLatitude(), SWTUApp.getAppdata(this).getLontitude());
			para.startName = "从这里开始";
			para.endPoint = new LatLng(latitude, longitude);
			para.endName = "到这里结束";
			// Opening navigation throws when the external map app is missing or too old.
			try {
				BaiduMapNavigation.openBaiduMapNavi(para, this);
			} catch (Exception e) {
				Messenger.showToast(BaiDuMapSchoolActivity.this, "您尚未安装百度地图app或app版本过低，无法导航!");
			}
			break;
		case R.id.layout_left:
			finish();
			break;
		default:
			break;
		}

	}

	// 地理编码查询接口
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// A null result or any error code leaves latitude and longitude unchanged and shows a toast.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
		} else {
			// The result arrives after the first draws, so the map is drawn again with it.
			latitude = result.getLocation().latitude;
			longitude = result.getLocation().longitude;
			baiduMap.clear();
			drawOverlays();
		}
	}

	// 反地理编码查询接口
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// The same check is used as for forward geocoding, but a hit here only stores the
		// coordinates without redrawing, so they appear on the next draw, such as in onResume.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
		} else {
			latitude = result.getLocation().latitude;
			longitude = result.getLocation().longitude;
		}
	}
}
