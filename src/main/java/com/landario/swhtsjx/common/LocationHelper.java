/*
 * Drives Baidu location updates and keeps the latest fix in static fields shared by every
 * instance. The constructor seeds longitude and latitude from the "location" preferences, and
 * startLocation builds a LocationClient whose LocationReceiver calls back into onLocationReceived.
 * Each fix that carries an address is broadcast as a City through Messenger, copied into the app
 * data and written back to those preferences. distance is a standalone helper on the same sphere
 * model.
 */
package com.landario.swhtsjx.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.landario.swhtsjx.SWTUApp;
import com.landario.swhtsjx.entitys.City;

public final class LocationHelper {

	static LocationClient locationClient = null;
	static double					longitude;
	static double					latitude;
	static String					address			= null;

	static Context					appContext;						// 上下文
	private LocationReceiver        listener		= new LocationReceiver(this);
	int retryCount = 0;

	public LocationHelper(Context context) {
		appContext = context;
		SharedPreferences location_sp = appContext.getSharedPreferences("location", Context.MODE_PRIVATE);
		// Values are cached as strings; a missing key parses as 0, and a malformed one leaves the
		// previous static value in place.
		try {
			longitude = Double.valueOf(location_sp.getString("lontitude", "0"));
			latitude = Double.valueOf(location_sp.getString("latitude", "0"));
		} catch (Exception e) {

		}
	}

	 void onLocationReceived(BDLocation location) {
		// On the third callback the client is stopped and cleared, so a later startLocation builds
		// a new one, but that fix is still processed below.
		retryCount ++;
		if (retryCount > 2) {
			if (locationClient != null) {
				locationClient.stop();
				locationClient = null;
			}
			retryCount = 0;
		}
		double lon = location.getLongitude();
		double lat = location.getLatitude();
		String addr = location.getAddrStr();
		// Fixes without an address are ignored, leaving the stored coordinates unchanged.
		if (addr != null) {
			longitude = lon;
			latitude = lat;
			address = addr;

			City city=new City();
			city.setCity(location.getCity());
			city.setIsbaiduData(true);
			city.setCcode("-1");
			System.out.println("bbbb"+location.getCity());
			Messenger.notifyDataUpdate(city);
			SWTUApp.getAppdata(appContext).setLatitude(lat);
			SWTUApp.getAppdata(appContext).setLontitude(lon);
			SWTUApp.getAppdata(appContext).setAddress(address);
			SWTUApp.getAppdata(appContext).setCity(location.getCity());
			SWTUApp.getAppdata(appContext).setStreet(location.getStreet());
			SWTUApp.getAppdata(appContext).setProvince(location.getProvince());
			
			SharedPreferences location_sp = appContext.getSharedPreferences("location", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = location_sp.edit();
			editor.putString("address", address);
			// Saved under the same keys the constructor reads, including the "lontitude" spelling.
			editor.putString("lontitude", longitude+"");
			editor.putString("latitude", latitude+"");
			editor.commit();
		}
	}

	/**
	 * 设置启动定位，开始定位
	 */
	public boolean startLocation() {
		boolean result = false;
		// Returns true only when a new client is built; a running client is left alone and false
		// is returned.
		if (locationClient == null || !locationClient.isStarted()) {
			result = true;
			locationClient = new LocationClient(appContext);
			locationClient.registerLocationListener(listener);
			locationClient.requestLocation();
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true); // 打开gps
			option.setCoorType("bd09ll"); // 设置坐标类型
			option.setAddrType("all"); // 返回的定位结果包含地址信息
			option.setProdName("BaiduLocation"); // 设置产品线名称
			// 1800000 ms asks for a periodic fix every 30 minutes.
			option.setScanSpan(1800000); // 设置定时定位的时间间隔。单位ms
			locationClient.setLocOption(option);
			locationClient.start();
		}

		return result;
	}

	private static double earthRadiusKm = 6378.137;

	private static double toRadians(double degree) {
		return degree * Math.PI / 180.0;
	}

	/**
	 * 计算两点间的距离（米）
	 */
	public static double distance(double startLat, double startLng, double endLat, double endLng) {
		double radLat1 = toRadians(startLat);
		double radLat2 = toRadians(endLat);
		double a = radLat1 - radLat2;
		double b = toRadians(startLng) - toRadians(endLng);
		// Haversine on a sphere: for (0,0) to (0,1), b is about -0.01745 rad and s about 0.01745
		// rad, times 6378.137 km gives about 111.32 km, returned as about 111319 m.
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
		s = s * earthRadiusKm;
		s = s * 1000;
		return s;
	}
}
