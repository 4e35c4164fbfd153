/*
 * Shows a map centred on the place that Baidu geocoding finds for an address and city passed in
 * the Intent, with a single marker there. onCreate sets up the map at zoom 16, registers this
 * activity as the GeoCoder listener and starts the lookup. The answer arrives later in
 * onGetGeoCodeResult. This activity owns the MapView and the GeoCoder: onPause, onResume and
 * onDestroy pass the lifecycle on to the MapView, and onDestroy also releases the GeoCoder.
 */
package com.landario.swhtsjx.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.landario.swhtsjx.R;
import com.landario.swhtsjx.common.TitleBarBuilder;

/**
 * 根据地址进行地理编码并在地图上标注位置
 */
public class GeoCoderActivity extends Activity implements OnGetGeoCoderResultListener {

    private GeoCoder geoCoder = null; // 地理编码模块
    private BaiduMap baiduMap = null;
    private MapView mapView = null;
    /**
     * Both fields are filled from the Intent extras address and city; the address is also used as
     * the title.
     */
    private String address = "";
    private String city = "";

    public GeoCoderActivity() {
        BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
        BitmapDescriptorFactory.fromResource(R.drawable.bg_null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geocoder);
        Intent intent = getIntent();
        address = intent.getStringExtra("address");
        city = intent.getStringExtra("city");
        // Back clicks go to GeoCoderBackClickListener, because this class extends Activity
        // directly and does not implement a click listener itself.
        new TitleBarBuilder(this).setTitle(address)
                .setLeftClickListener(new GeoCoderBackClickListener(this));
        // 初始化地图
        mapView = (MapView) findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();
        // 缩放级别
        MapStatusUpdate zoom = MapStatusUpdateFactory.zoomTo(16.0f);
        baiduMap.setMapStatus(zoom);
        // 初始化搜索模块，注册事件监听
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        // Geo搜索
        geoCoder.geocode(new GeoCodeOption().city(city).address(address));

    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        // onCreate always creates geoCoder, so it is non-null here; both map objects are released
        // before super.onDestroy.
        geoCoder.destroy();
        super.onDestroy();
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // A null result and any error code lead to the same toast and leave the map in its initial
        // state.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(GeoCoderActivity.this, "抱歉，未能找到结果", Toast.LENGTH_LONG)
                    .show();
        } else {
        	result.getAddress();
        	 // Clearing first leaves only one marker, even if another result arrives.
        	 baiduMap.clear();
             baiduMap.addOverlay(new MarkerOptions().position(result.getLocation())
                     .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding)));
             // Moves the map centre to the found location.
             baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // Handles reverse-lookup answers with the same marker-and-centre steps as forward
        // geocoding, testing the success case first.
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            baiduMap.clear();
            baiduMap.addOverlay(new MarkerOptions().position(result.getLocation())
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding)));
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
        } else {
            Toast.makeText(GeoCoderActivity.this, "抱歉，未能找到结果", Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    protected void onPause() {
        // MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
        mapView.onResume();
        super.onResume();
    }
}
