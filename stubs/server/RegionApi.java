/*
 * Stand-in for the app's backend server (the SWHTSApp service the app calls over HTTP).
 */
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Regions (provinces, cities, areas with their codes), driving schools by city, and coaches:
 * lists, details and the users' ratings, from which a coach's recommendation count and
 * average scores are computed.
 */
final class RegionApi {

	private final Store store;

	RegionApi(Store store) {
		this.store = store;
	}

	void register(BackendServer server) {
		server.add("getProvinceList", this::getProvinceList);
		server.add("getCityList", this::getCityList);
		server.add("getAreaList", this::getAreaList);
		server.add("getDrivingSchoolByCity", this::getDrivingSchoolByCity);
		server.add("getCoachList", this::getCoachList);
		server.add("getCoachListByDrivingSchoolId", this::getCoachListByDrivingSchoolId);
		server.add("getCoachDetails", this::getCoachDetails);
		server.add("recommendCoach", this::recommendCoach);
	}

	private static Object list(JSONArray rows) {
		return rows.isEmpty() ? Reply.noData(rows) : Reply.ok(rows);
	}

	private Object getProvinceList(Request r) {
		JSONArray rows = new JSONArray();
		for (JSONObject province : store.provinces) {
			rows.add(new JSONObject(true).fluentPut("pcode", province.getString("pcode"))
					.fluentPut("province", province.getString("province")));
		}
		return list(rows);
	}

	private Object getCityList(Request r) {
		JSONArray rows = new JSONArray();
		for (JSONObject city : Store.filter(store.cities, "pcode", r.get("pcode"))) {
			rows.add(new JSONObject(true).fluentPut("ccode", city.getString("ccode")).fluentPut("city",
					city.getString("city")));
		}
		return list(rows);
	}

	private Object getAreaList(Request r) {
		JSONArray rows = new JSONArray();
		for (JSONObject area : Store.filter(store.areas, "ccode", r.get("ccode"))) {
			rows.add(new JSONObject(true).fluentPut("acode", area.getString("acode")).fluentPut("area",
					area.getString("area")));
		}
		return list(rows);
	}

	/** city is a city name ("深圳市"); "" gives every school. */
	private Object getDrivingSchoolByCity(Request r) {
		JSONArray rows = new JSONArray();
		for (JSONObject school : store.schools) {
			if (r.get("city").isEmpty() || r.get("city").equals(school.getString("city"))) {
				rows.add(new JSONObject(true).fluentPut("drivingSchoolId", school.getIntValue("drivingSchoolId"))
						.fluentPut("drivingSchool", school.getString("drivingSchool")));
			}
		}
		return list(rows);
	}

	/** The ratings users gave the coach. */
	private List<JSONObject> ratings(int coachId) {
		return Store.filter(store.ratings, "coachId", coachId);
	}

	/** Coaches (in the city of their school, "" = all; keyword in the coach's or school's name), most recommended first. */
	private List<JSONObject> coaches(String city, String keyword, int drivingSchoolId) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject coach : store.coaches) {
			JSONObject school = store.school(coach.getIntValue("drivingSchoolId"));
			String schoolName = school == null ? "" : school.getString("drivingSchool");
			if (drivingSchoolId != 0 && coach.getIntValue("drivingSchoolId") != drivingSchoolId) {
				continue;
			}
			if (!city.isEmpty() && (school == null || !city.equals(school.getString("city")))) {
				continue;
			}
			if (!keyword.isEmpty() && !coach.getString("name").contains(keyword) && !schoolName.contains(keyword)) {
				continue;
			}
			found.add(coach);
		}
		Collections.sort(found, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				int byCount = Integer.compare(ratings(b.getIntValue("coachId")).size(),
						ratings(a.getIntValue("coachId")).size());
				return byCount != 0 ? byCount : Integer.compare(a.getIntValue("coachId"), b.getIntValue("coachId"));
			}
		});
		return found;
	}

	private Object coachPage(Request r, List<JSONObject> coaches) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject coach : coaches) {
			JSONObject row = new JSONObject(true);
			row.put("coachId", coach.getIntValue("coachId"));
			row.put("name", coach.getString("name"));
			row.put("image", r.file(coach.getString("image")));
			row.put("exprerience", coach.getString("experience"));
			row.put("recommend", ratings(coach.getIntValue("coachId")).size());
			rows.add(row);
		}
		return Reply.page(rows, r.page());
	}

	private Object getCoachList(Request r) {
		return coachPage(r, coaches(r.get("address"), r.get("keyword"), 0));
	}

	private Object getCoachListByDrivingSchoolId(Request r) {
		int drivingSchoolId = r.getInt("drivingSchoolId", 0);
		if (store.school(drivingSchoolId) == null) {
			return Reply.refuse("驾校不存在", new JSONArray());
		}
		return coachPage(r, coaches("", r.get("keyword"), drivingSchoolId));
	}

	/** The average of one score over the ratings, "" when there are none. */
	private static String average(List<JSONObject> ratings, String score) {
		if (ratings.isEmpty()) {
			return "";
		}
		int sum = 0;
		for (JSONObject rating : ratings) {
			sum += rating.getIntValue(score);
		}
		return String.valueOf(Math.round((float) sum / ratings.size()));
	}

	private Object getCoachDetails(Request r) {
		JSONObject coach = Store.find(store.coaches, "coachId", r.getInt("coachId", 0));
		if (coach == null) {
			return Reply.refuse("教练不存在", new JSONObject());
		}
		JSONObject school = store.school(coach.getIntValue("drivingSchoolId"));
		List<JSONObject> ratings = ratings(coach.getIntValue("coachId"));
		JSONObject data = new JSONObject(true);
		data.put("coachId", coach.getString("coachId"));
		data.put("name", coach.getString("name"));
		data.put("image", r.file(coach.getString("image")));
		data.put("age", coach.getString("age"));
		data.put("experience", coach.getString("experience"));
		data.put("recommend", String.valueOf(ratings.size()));
		data.put("area", coach.getString("area"));
		data.put("drivingSchool", school == null ? "" : school.getString("drivingSchool"));
		data.put("nativePlace", coach.getString("nativePlace"));
		data.put("phone", coach.getString("phone"));
		data.put("responsibility", average(ratings, "responsibility"));
		data.put("attitude", average(ratings, "attitude"));
		data.put("technology", average(ratings, "technology"));
		return Reply.ok(data);
	}

	/** One rating per user and coach; a new one replaces the user's earlier one. */
	private Object recommendCoach(Request r) {
		JSONObject user = store.user(r.get("accessToken"));
		if (user == null) {
			return Reply.notLoggedIn(new JSONObject());
		}
		JSONObject coach = Store.find(store.coaches, "coachId", r.getInt("coachId", 0));
		if (coach == null) {
			return Reply.refuse("教练不存在", new JSONObject());
		}
		JSONObject rating = new JSONObject(true);
		rating.put("coachId", coach.getIntValue("coachId"));
		rating.put("userId", user.getIntValue("userId"));
		for (String score : new String[] { "responsibility", "attitude", "technology" }) {
			int value = r.getInt(score, -1);
			if (value < 0 || value > 100) {
				return Reply.refuse("请选择评价", new JSONObject());
			}
			rating.put(score, value);
		}
		for (JSONObject earlier : ratings(coach.getIntValue("coachId"))) {
			if (earlier.getIntValue("userId") == user.getIntValue("userId")) {
				store.ratings.remove(earlier);
			}
		}
		store.ratings.add(rating);
		return Reply.ok("推荐成功", new JSONObject());
	}
}
