// Part of the stand-in for the Baidu search SDK, not a class of the SDK itself: the places that the
// stand-in POI, suggestion and geocode searches answer from. They are read from the tab-separated
// file named by the system property swhtsjx.pois (default stubs/com/baidu/mapapi/search/pois.txt,
// relative to the working directory), one place a line: name, address, city, latitude, longitude.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the places file and measures distances between points.
 */
public final class Places {

	private Places() {
	}

	/**
	 * Every place of the file, in file order; lines starting with # are skipped.
	 */
	public static List<PoiInfo> read() {
		String path = System.getProperty("swhtsjx.pois", "stubs/com/baidu/mapapi/search/pois.txt");
		List<String> lines;
		try {
			lines = Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		List<PoiInfo> places = new ArrayList<PoiInfo>();
		for (String line : lines) {
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] cells = line.split("\t");
			PoiInfo info = new PoiInfo();
			info.name = cells[0];
			info.address = cells[1];
			info.city = cells[2];
			info.location = new LatLng(Double.parseDouble(cells[3]), Double.parseDouble(cells[4]));
			places.add(info);
		}
		return places;
	}

	/**
	 * Great-circle distance in metres (haversine, equatorial radius).
	 */
	public static double distance(LatLng a, LatLng b) {
		double lat1 = Math.toRadians(a.latitude);
		double lat2 = Math.toRadians(b.latitude);
		double dLat = lat1 - lat2;
		double dLng = Math.toRadians(a.longitude) - Math.toRadians(b.longitude);
		double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
		return 2 * Math.asin(Math.sqrt(h)) * 6378137;
	}

	/**
	 * True when the city is not given or either name holds the other ("深圳" and "深圳市").
	 */
	public static boolean inCity(PoiInfo place, String city) {
		return city == null || city.isEmpty() || place.city.contains(city) || city.contains(place.city);
	}
}
