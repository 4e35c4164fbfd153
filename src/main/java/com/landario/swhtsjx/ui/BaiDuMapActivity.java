/*
 * Shows the device's stored location and a target point from the starting intent on a map, and
 * offers navigation between them. initData reads the target address, coordinates and a label type,
 * sets the zoom and draws every overlay through drawOverlays. onResume clears the map and draws
 * again, so overlays are not stacked. The current position and address are read from the app data
 * object on each call. The navigation button shows a toast when the user is already near the
 * target; otherwise it hands both points to the map SDK's navigation call.
 */
package com.landario.swhtsjx.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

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
import com.landario.swhtsjx.R;
import com.landario.swhtsjx.SWTUApp;
import com.landario.swhtsjx.common.LocationHelper;
import com.landario.swhtsjx.common.Messenger;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.dao.BaseFramActivity;
import com.landario.swhtsjx.network.MQuery;

import java.util.ArrayList;

/**
 * 在地图上显示目标位置并提供导航
 */
public class BaiDuMapActivity extends BaseFramActivity implements OnClickListener {

	private MapView mapView;

	private BaiduMap baiduMap;

	private InfoWindow infoWindow;

	private String address = "";

	private double latitude = 0;

	private double longitude = 0;

	/**
	 * Both descriptors are shared by every draw and are recycled only in onDestroy.
	 */
	private BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);

	private BitmapDescriptor bdBackground = BitmapDescriptorFactory.fromResource(R.drawable.bg_null);

	private String[] labels = new String[] { "加油站", "停车场" };

	private MQuery query;

	/**
	 * Index into labels for the title, so 0 or 1 picks one of its two entries.
	 */
	private int type = 0;

	/**
	 * 覆盖物绘制
	 */
	private void drawOverlays() {

		LatLng currentLatLng = new LatLng(SWTUApp.getAppdata(this).getLatitude(), SWTUApp.getAppdata(this)
				.getLontitude());

		LatLng targetLatLng = new LatLng(latitude, longitude);

		// The current-position marker is stacked above the target marker, with z-index 9 against
		// 5.
		MarkerOptions markerOptions = new MarkerOptions().position(currentLatLng).icon(markerIcon)
				.title(SWTUApp.getAppdata(this).getAddress()).zIndex(9).draggable(false);
		baiduMap.addOverlay(markerOptions);

		MarkerOptions targetMarkerOptions = new MarkerOptions().position(targetLatLng).icon(markerIcon).title(address).zIndex(5);
		baiduMap.addOverlay(targetMarkerOptions);

		TextView tv = new TextView(getApplicationContext());
		tv.setBackgroundResource(R.drawable.bg_null);
		tv.setText(address);
		tv.setTextColor(Color.BLACK);
		tv.setTextSize(12);
		// The address label is rendered from a plain TextView into a bitmap and shown at the
		// target with a -47 vertical offset and no click listener.
		infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(tv), targetLatLng, -47, null);
		baiduMap.showInfoWindow(infoWindow);

		ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
		giflist.add(markerIcon);
		giflist.add(markerIcon);

		LatLng sw = new LatLng(SWTUApp.getAppdata(this).getLatitude(), SWTUApp.getAppdata(this).getLontitude());
		LatLng ne = new LatLng(latitude, longitude);
		// The bounds cover the current point and the target; for current (30.0, 120.0) and target
		// (30.2, 120.4), the centre used below is (30.1, 120.2), and the map is moved there.
		LatLngBounds bounds = new LatLngBounds.Builder().include(ne).include(sw).build();
		GroundOverlayOptions groundOverlaysOption = new GroundOverlayOptions()

		.image(bdBackground).positionFromBounds(bounds).transparency(0.8f);

		// A background image is stretched over that rectangle at transparency 0.8.
		baiduMap.addOverlay(groundOverlaysOption);

		baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(bounds.getCenter()));

	}

	@Override
	public final void initData() {
		Intent intent = getIntent();
		address = intent.getStringExtra("address");
		// Missing coordinate extras default to 0.
		latitude = intent.getDoubleExtra("la", 0);
		longitude = intent.getDoubleExtra("lo", 0);
		type = intent.getIntExtra("type", 0);
		query = new MQuery(this);

		// 获取地图控件引用
		mapView = (MapView) findViewById(R.id.bmapView);
		// findViewById needs the layout from createActivity, so createActivity has to run before
		// initData.
		baiduMap = mapView.getMap();

		// 缩放地图
		MapStatusUpdate zoom = MapStatusUpdateFactory.zoomTo(15f);
		baiduMap.setMapStatus(zoom);

		drawOverlays();
	}

	@Override
	protected void onDestroy() {
		// The map view is destroyed before the shared descriptors are recycled, so no overlay is
		// still drawing with them.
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
		// Clearing first keeps each resume from adding a second copy of every overlay.
		baiduMap.clear();
		drawOverlays();
		super.onResume();
	}

	@Override
	public final void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_baidu_map);

	}

	@Override
	public final void initView() {
		// query is created in initData, so initView depends on initData having run first.
		new TitleBarBuilder(this).setTitle(labels[type]).setLeftClickListener(this);
		query.id(R.id.btn_navigation).clicked(this);
		query.id(R.id.tv_name).text(address);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_navigation:
			double distance = LocationHelper.distance(SWTUApp.getAppdata(this).getLatitude(), SWTUApp.getAppdata(this)
					.getLontitude(), latitude, longitude);
			// When the distance is below 0.5, in the units LocationHelper.distance returns, only a
			// toast is shown and no navigation starts.
			if (distance < 0.5) {

				Messenger.showToast(BaiDuMapActivity.this, "您已经在该位置！");
				break;
			}
			LatLng startLatLng = new LatLng(SWTUApp.getAppdata(this).getLatitude(), SWTUApp.getAppdata(this)
					.getLontitude());
			LatLng endLatLng = new LatLng(latitude, longitude);
			NaviPara para = new NaviPara();
			para.startPoint = startLatLng;
			para.startName = "从这里开始";
			para.endPoint = endLatLng;
			para.endName = "到这里结束";

			try {
				BaiduMapNavigation.openBaiduMapNavi(para, this);
			} catch (Exception e) {
				Messenger.showToast(BaiDuMapActivity.this, "您尚未安装百度地图app或app版本过低，无法导航!");
			}
			break;
		case R.id.layout_left:
			finish();
			break;
		default:
			break;
		}

	}

}
