/*
 * Stand-in for the app's backend server (the SWHTSApp service the app calls over HTTP).
 */
package server;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Road trips (自驾游, type 1) and carpools (拼车, type 2): publishing, the searchable list, details,
 * bookings, and the user's published and booked ones.
 */
final class TripApi {

	private static final String[] PLACE_FIELDS = { "province", "city", "area", "address" };

	private final Store store;

	TripApi(Store store) {
		this.store = store;
	}

	void register(BackendServer server) {
		server.add("getRoadTripOrCarPoolList", this::getRoadTripOrCarPoolList);
		server.add("sendRoadTripOrCarPool", this::sendRoadTripOrCarPool);
		server.add("getRoadTripOrCarPoolDetails", this::getRoadTripOrCarPoolDetails);
		server.add("sumitBooking", this::sumitBooking);
		server.add("getMyRoadTripOrCarPool", this::getMyRoadTripOrCarPool);
	}

	/** "<province> <city> <area> <address>" of the trip's begin or end. */
	private static String place(JSONObject trip, String end) {
		StringBuilder place = new StringBuilder();
		for (String field : PLACE_FIELDS) {
			String part = trip.getString(end + field);
			if (part != null && !part.isEmpty()) {
				place.append(place.length() > 0 ? " " : "").append(part);
			}
		}
		return place.toString();
	}

	private static JSONObject row(JSONObject trip) {
		JSONObject row = new JSONObject(true);
		row.put("id", trip.getIntValue("id"));
		row.put("roadTripOrCarPoolId", trip.getIntValue("id"));
		row.put("beginPlace", place(trip, "begin"));
		row.put("endPlace", place(trip, "end"));
		row.put("price", trip.getString("price"));
		row.put("linkPhone", trip.getString("linkPhone"));
		row.put("time", trip.getString("time"));
		return row;
	}

	/** The trips of a type whose places and time contain the filter texts, newest first. */
	private Object getRoadTripOrCarPoolList(Request r) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject trip : Store.filter(store.trips, "type", r.getInt("carLifeType", 1))) {
			if (place(trip, "begin").contains(r.get("beginPlace")) && place(trip, "end").contains(r.get("endPlace"))
					&& trip.getString("time").contains(r.get("time"))) {
				rows.add(0, row(trip));
			}
		}
		return Reply.page(rows, r.page());
	}

	private Object sendRoadTripOrCarPool(Request r) {
		JSONObject user = store.user(r.get("accessToken"));
		if (user == null) {
			return Reply.notLoggedIn(new JSONObject());
		}
		int type = r.getInt("type", 0);
		if (type != 1 && type != 2) {
			return Reply.refuse("类型有误", new JSONObject());
		}
		for (String required : new String[] { "begincity", "endcity", "price", "time", "linkPhone" }) {
			if (r.get(required).isEmpty()) {
				return Reply.refuse("请填写完整的出行信息", new JSONObject());
			}
		}
		JSONObject trip = new JSONObject(true);
		trip.put("id", Store.nextId(store.trips, "id"));
		trip.put("type", type);
		trip.put("userId", user.getIntValue("userId"));
		for (String end : new String[] { "begin", "end" }) {
			for (String field : PLACE_FIELDS) {
				trip.put(end + field, r.get(end + field));
			}
		}
		trip.put("price", r.get("price"));
		trip.put("time", r.get("time"));
		trip.put("details", r.get("details"));
		trip.put("linkPhone", r.get("linkPhone"));
		trip.put("sendTime", Store.now());
		store.trips.add(trip);
		JSONObject data = new JSONObject(true);
		data.put("roadTripOrCarPoolId", trip.getIntValue("id"));
		return Reply.ok("发布成功", data);
	}

	private Object getRoadTripOrCarPoolDetails(Request r) {
		JSONObject trip = Store.find(store.trips, "id", r.getInt("roadTripOrCarPoolId", 0));
		if (trip == null) {
			return Reply.refuse("该行程不存在", new JSONObject());
		}
		JSONObject user = store.userById(trip.getIntValue("userId"));
		JSONObject data = new JSONObject(true);
		data.put("roadTripOrCarPoolId", trip.getIntValue("id"));
		data.put("beginPlace", place(trip, "begin"));
		data.put("endPlace", place(trip, "end"));
		data.put("linkPhone", trip.getString("linkPhone"));
		data.put("price", trip.getString("price"));
		data.put("time", trip.getString("time"));
		data.put("details", trip.getString("details"));
		data.put("userId", trip.getString("userId"));
		data.put("userName", user == null ? "" : user.getString("nickName"));
		data.put("sendTime", trip.getString("sendTime"));
		return Reply.ok(data);
	}

	/** Books a seat; not on one's own trip, and once per user. */
	private Object sumitBooking(Request r) {
		JSONObject user = store.user(r.get("accessToken"));
		if (user == null) {
			return Reply.notLoggedIn(new JSONObject());
		}
		JSONObject trip = Store.find(store.trips, "id", r.getInt("roadTripOrCarPoolId", 0));
		if (trip == null) {
			return Reply.refuse("该行程不存在", new JSONObject());
		}
		int userId = user.getIntValue("userId");
		if (trip.getIntValue("userId") == userId) {
			return Reply.refuse("不能预约自己发布的行程", new JSONObject());
		}
		for (JSONObject booking : Store.filter(store.bookings, "tripId", trip.getIntValue("id"))) {
			if (booking.getIntValue("userId") == userId) {
				return Reply.refuse("您已预约过该行程", new JSONObject());
			}
		}
		if (r.get("name").isEmpty() || r.get("linkPhone").isEmpty()) {
			return Reply.refuse("请填写称呼和联系电话", new JSONObject());
		}
		JSONObject booking = new JSONObject(true);
		booking.put("id", Store.nextId(store.bookings, "id"));
		booking.put("tripId", trip.getIntValue("id"));
		booking.put("userId", userId);
		booking.put("name", r.get("name"));
		booking.put("remark", r.get("remark"));
		booking.put("linkPhone", r.get("linkPhone"));
		booking.put("createTime", Store.now());
		store.bookings.add(booking);
		return Reply.ok("预约成功", new JSONObject());
	}

	/** type_key 1 = the trips the user booked (latest booking first), 2 = the ones the user published (newest first). */
	private Object getMyRoadTripOrCarPool(Request r) {
		JSONObject user = store.user(r.get("accessToken"));
		if (user == null) {
			return Reply.notLoggedIn(new JSONArray());
		}
		int userId = user.getIntValue("userId");
		int type = r.getInt("type", 1);
		List<JSONObject> mine = new ArrayList<JSONObject>();
		if ("1".equals(r.get("type_key"))) {
			for (JSONObject booking : Store.filter(store.bookings, "userId", userId)) {
				mine.add(0, Store.find(store.trips, "id", booking.getIntValue("tripId")));
			}
		} else if ("2".equals(r.get("type_key"))) {
			for (JSONObject trip : Store.filter(store.trips, "userId", userId)) {
				mine.add(0, trip);
			}
		} else {
			return Reply.refuse("类型有误", new JSONArray());
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject trip : mine) {
			if (trip.getIntValue("type") == type) {
				JSONObject row = row(trip);
				row.remove("id");
				rows.add(row);
			}
		}
		return Reply.page(rows, r.page());
	}
}
