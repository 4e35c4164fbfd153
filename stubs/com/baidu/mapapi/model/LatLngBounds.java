// Stand-in for the Baidu map SDK (com.baidu.mapapi.model.LatLngBounds): the box around some points.
package com.baidu.mapapi.model;

/**
 * The smallest latitude/longitude box holding the points given to its {@link Builder}.
 */
public class LatLngBounds {

	public final LatLng southwest;

	public final LatLng northeast;

	LatLngBounds(LatLng southwest, LatLng northeast) {
		this.southwest = southwest;
		this.northeast = northeast;
	}

	/**
	 * The middle of the box.
	 */
	public LatLng getCenter() {
		return new LatLng((southwest.latitude + northeast.latitude) / 2, (southwest.longitude + northeast.longitude) / 2);
	}

	/**
	 * Grows a box point by point.
	 */
	public static class Builder {

		private double minLatitude = Double.MAX_VALUE;

		private double maxLatitude = -Double.MAX_VALUE;

		private double minLongitude = Double.MAX_VALUE;

		private double maxLongitude = -Double.MAX_VALUE;

		public Builder include(LatLng point) {
			minLatitude = Math.min(minLatitude, point.latitude);
			maxLatitude = Math.max(maxLatitude, point.latitude);
			minLongitude = Math.min(minLongitude, point.longitude);
			maxLongitude = Math.max(maxLongitude, point.longitude);
			return this;
		}

		public LatLngBounds build() {
			return new LatLngBounds(new LatLng(minLatitude, minLongitude), new LatLng(maxLatitude, maxLongitude));
		}
	}
}
