/*
 * Stand-in for the app's backend server (the SWHTSApp service the app calls over HTTP).
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Content and app matters: ads (type 0 text, type 1 banner) with the page each links to,
 * test-drive events with their sign-up page, the traffic-sign catalogue, the app's latest
 * release and its download, feedback, and the app rating.
 */
final class MiscApi {

	private final Store store;

	MiscApi(Store store) {
		this.store = store;
	}

	void register(BackendServer server) {
		server.add("getAd", this::getAd);
		server.add("adPage", this::adPage);
		server.add("getTestDrive", this::getTestDrive);
		server.add("getTestDriveDetails", this::getTestDriveDetails);
		server.add("testDrivePage", this::testDrivePage);
		server.add("getTrafficList", this::getTrafficList);
		server.add("getTrafficImageList", this::getTrafficImageList);
		server.add("updateVersion", this::updateVersion);
		server.add("download", this::download);
		server.add("feedback", this::feedback);
		server.add("softComment", this::softComment);
	}

	/** The ads of a type in their sort order. */
	private Object getAd(Request r) {
		List<JSONObject> ads = Store.filter(store.ads, "type", r.getInt("type", 0));
		Collections.sort(ads, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return Integer.compare(a.getIntValue("sort"), b.getIntValue("sort"));
			}
		});
		JSONArray rows = new JSONArray();
		for (JSONObject ad : ads) {
			JSONObject row = new JSONObject(true);
			row.put("id", ad.getIntValue("id"));
			row.put("type", ad.getIntValue("type"));
			row.put("content", ad.getString("content"));
			row.put("imageUrl", r.file(ad.getString("image")));
			row.put("recourseUrl", r.url("adPage?id=" + ad.getIntValue("id")));
			rows.add(row);
		}
		return rows.isEmpty() ? Reply.noData(rows) : Reply.ok(rows);
	}

	private static Reply.Raw page(String title, String body) {
		String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title)
				+ "</title></head><body><h2>" + escape(title) + "</h2>" + body + "</body></html>";
		return new Reply.Raw("text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
	}

	private static String escape(String text) {
		return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** The page an ad links to. */
	private Object adPage(Request r) {
		JSONObject ad = Store.find(store.ads, "id", r.getInt("id", 0));
		if (ad == null) {
			return page("广告已下线", "");
		}
		String image = ad.getString("image").isEmpty() ? "" : "<img src=\"" + r.file(ad.getString("image")) + "\">";
		return page(ad.getString("content"), image);
	}

	/** The events, newest first; driveImage is the cover here. */
	private Object getTestDrive(Request r) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject drive : store.testDrives) {
			JSONObject row = new JSONObject(true);
			row.put("id", drive.getIntValue("id"));
			row.put("driveTitle", drive.getString("driveTitle"));
			row.put("driveImage", r.file(drive.getString("driveImage")));
			row.put("deadLine", drive.getString("deadLine"));
			rows.add(0, row);
		}
		return Reply.page(rows, r.page());
	}

	/** One event; driveImage is its banner list here. */
	private Object getTestDriveDetails(Request r) {
		JSONObject drive = Store.find(store.testDrives, "id", r.getInt("id", 0));
		if (drive == null) {
			return Reply.refuse("活动不存在", new JSONObject());
		}
		JSONArray banners = new JSONArray();
		JSONArray images = drive.getJSONArray("images");
		for (int i = 0; i < images.size(); i++) {
			banners.add(new JSONObject().fluentPut("image", r.file(images.getString(i))));
		}
		JSONObject data = new JSONObject(true);
		data.put("id", drive.getIntValue("id"));
		data.put("driveTitle", drive.getString("driveTitle"));
		data.put("deadLine", drive.getString("deadLine"));
		data.put("content", drive.getString("content"));
		data.put("url", r.url("testDrivePage?id=" + drive.getIntValue("id")));
		data.put("driveImage", banners);
		return Reply.ok(data);
	}

	/** The sign-up page of an event. */
	private Object testDrivePage(Request r) {
		JSONObject drive = Store.find(store.testDrives, "id", r.getInt("id", 0));
		if (drive == null) {
			return page("活动不存在", "");
		}
		return page(drive.getString("driveTitle"), "<p>" + escape(drive.getString("content")) + "</p><p>报名截止："
				+ escape(drive.getString("deadLine")) + "</p>");
	}

	/** The sub-categories of a sign catalogue (type 1 交通标志大全, 5 新版交警手势). */
	private Object getTrafficList(Request r) {
		JSONArray lists = store.trafficLists.getJSONArray(r.get("type"));
		JSONArray rows = new JSONArray();
		for (int i = 0; lists != null && i < lists.size(); i++) {
			JSONObject list = lists.getJSONObject(i);
			rows.add(new JSONObject(true).fluentPut("id", list.getString("id")).fluentPut("title", list.getString("title")));
		}
		return rows.isEmpty() ? Reply.noData(rows) : Reply.ok(rows);
	}

	/** The signs of a sub-category or of a fixed catalogue (2, 3, 4, 6). */
	private Object getTrafficImageList(Request r) {
		JSONArray signs = store.signs.getJSONArray(r.get("trafficId"));
		JSONArray rows = new JSONArray();
		for (int i = 0; signs != null && i < signs.size(); i++) {
			JSONObject sign = signs.getJSONObject(i);
			JSONObject row = new JSONObject(true);
			row.put("id", sign.getIntValue("id"));
			row.put("title", sign.getString("title"));
			row.put("image", r.file(sign.getString("image")));
			row.put("content", sign.getString("content"));
			rows.add(row);
		}
		return rows.isEmpty() ? Reply.noData(rows) : Reply.ok(rows);
	}

	/** The latest release for the system ("android" when not sent), or null. */
	private JSONObject latest(String system) {
		JSONObject latest = null;
		for (JSONObject release : Store.filter(store.releases, "system", system.isEmpty() ? "android" : system)) {
			if (latest == null || release.getIntValue("versionNum") > latest.getIntValue("versionNum")) {
				latest = release;
			}
		}
		return latest;
	}

	/** errorcode 0 with the newer release when versionNum is older than the latest, else 1. */
	private Object updateVersion(Request r) {
		JSONObject latest = latest(r.get("system"));
		if (latest == null || latest.getIntValue("versionNum") <= r.getInt("versionNum", 0)) {
			return Reply.of(Reply.NO_DATA, "已是最新版本", new JSONObject());
		}
		JSONObject data = new JSONObject(true);
		data.put("versionNum", latest.getString("versionNum"));
		data.put("versionName", latest.getString("versionName"));
		data.put("note", latest.getString("note"));
		data.put("downloadUrl", r.url("download?system=" + latest.getString("system") + "&versionNum="
				+ latest.getString("versionNum")));
		return Reply.ok("发现新版本", data);
	}

	/** The release's package: an archive holding its version (there is no real build to hand out). */
	private Object download(Request r) {
		JSONObject release = null;
		for (JSONObject candidate : Store.filter(store.releases, "system", r.get("system"))) {
			if (candidate.getString("versionNum").equals(r.get("versionNum"))) {
				release = candidate;
			}
		}
		if (release == null) {
			return Reply.refuse("版本不存在", new JSONObject());
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("version.txt"));
			zip.write(("versionNum=" + release.getString("versionNum") + "\nversionName="
					+ release.getString("versionName") + "\n").getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return new Reply.Raw("application/vnd.android.package-archive", bytes.toByteArray());
	}

	private Object feedback(Request r) {
		JSONObject user = store.user(r.get("accessToken"));
		if (user == null) {
			return Reply.notLoggedIn(new JSONObject());
		}
		if (r.get("content").isEmpty()) {
			return Reply.refuse("请输入反馈意见", new JSONObject());
		}
		JSONObject feedback = new JSONObject(true);
		feedback.put("userId", user.getIntValue("userId"));
		feedback.put("content", r.get("content"));
		feedback.put("tel", r.get("tel"));
		feedback.put("system", r.get("system"));
		feedback.put("sendTime", Store.now());
		store.feedbacks.add(feedback);
		System.out.println("[server] feedback from user " + user.getIntValue("userId") + ": " + r.get("content"));
		return Reply.ok("感谢您的反馈", new JSONObject());
	}

	/** The app rating: "非常好", "一般" or "很差". */
	private Object softComment(Request r) {
		JSONObject user = store.user(r.get("accessToken"));
		if (user == null) {
			return Reply.notLoggedIn(new JSONObject());
		}
		String content = r.get("content");
		if (!content.equals("非常好") && !content.equals("一般") && !content.equals("很差")) {
			return Reply.refuse("请选择评价", new JSONObject());
		}
		JSONObject rating = new JSONObject(true);
		rating.put("userId", user.getIntValue("userId"));
		rating.put("content", content);
		rating.put("sendTime", Store.now());
		store.appRatings.add(rating);
		return Reply.ok("感谢您的评价", new JSONObject());
	}
}
