// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.OverlayOptions): what BaiduMap.addOverlay takes.
package com.baidu.mapapi.map;

/**
 * Common type of the overlays put on a {@link BaiduMap}.
 */
public abstract class OverlayOptions {
}
