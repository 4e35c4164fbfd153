// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.MapView). No map tiles are drawn here: it is
// a plain, empty view declared in layouts, holding the BaiduMap that records what the app puts on it.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The map view of a layout; its lifecycle calls have nothing to do.
 */
public class MapView extends FrameLayout {

	private final BaiduMap map = new BaiduMap();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}
}
