/*
 * Stand-in for the app's backend server (the SWHTSApp service the app calls over HTTP).
 */
package server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The in-memory data of the backend replacement, seeded from one data file (seed.json, with the
 * placeholder images in img/ beside it). Records are JSONObjects keyed as in the seed file.
 * Callers hold the store's lock (BackendServer answers one request at a time).
 */
final class Store {

	/** The seed file, relative to the working directory, unless the system property says otherwise. */
	static final String DEFAULT_SEED = "stubs/server/seed.json";
	static final String SEED_PROPERTY = "swhtsjx.seed";

	private final Path imageDir;
	private final SecureRandom random = new SecureRandom();

	// regions, schools, coaches
	final List<JSONObject> provinces;
	final List<JSONObject> cities;
	final List<JSONObject> areas;
	final List<JSONObject> schools;
	final List<JSONObject> coaches;
	final List<JSONObject> ratings = new ArrayList<JSONObject>();
	// accounts
	final List<JSONObject> users;
	final Map<String, Integer> tokens = new HashMap<String, Integer>();
	final Map<String, JSONObject> captchas = new HashMap<String, JSONObject>();
	final Map<String, JSONObject> changeflags = new HashMap<String, JSONObject>();
	// exams
	final List<JSONObject> papers;
	final List<JSONObject> analyses;
	final Set<String> collects = new HashSet<String>();
	// forum
	final List<JSONObject> boards;
	final List<JSONObject> topics;
	final List<JSONObject> comments;
	final List<JSONObject> replies;
	/** "topic:<id>:<userId>", "comment:<id>:<userId>", "analyse:<id>:<userId>": who agreed with what. */
	final Set<String> agrees = new HashSet<String>();
	// road trips, carpools
	final List<JSONObject> trips;
	final List<JSONObject> bookings = new ArrayList<JSONObject>();
	// goods, orders
	final List<JSONObject> goods;
	final List<JSONObject> orders = new ArrayList<JSONObject>();
	// content, misc
	final List<JSONObject> ads;
	final List<JSONObject> testDrives;
	final JSONObject trafficLists;
	final JSONObject signs;
	final List<JSONObject> releases;
	final List<JSONObject> feedbacks = new ArrayList<JSONObject>();
	final List<JSONObject> appRatings = new ArrayList<JSONObject>();
	/** Uploaded images by file name. */
	final Map<String, byte[]> uploads = new HashMap<String, byte[]>();

	private Store(JSONObject seed, Path imageDir) {
		this.imageDir = imageDir;
		provinces = list(seed, "provinces");
		cities = list(seed, "cities");
		areas = list(seed, "areas");
		schools = list(seed, "schools");
		coaches = list(seed, "coaches");
		users = list(seed, "users");
		papers = list(seed, "papers");
		analyses = list(seed, "analyses");
		boards = list(seed, "boards");
		topics = list(seed, "topics");
		comments = list(seed, "comments");
		replies = list(seed, "replies");
		trips = list(seed, "trips");
		goods = list(seed, "goods");
		ads = list(seed, "ads");
		testDrives = list(seed, "testDrives");
		trafficLists = seed.getJSONObject("trafficLists");
		signs = seed.getJSONObject("signs");
		releases = list(seed, "releases");
	}

	/** Reads the seed file named by the system property swhtsjx.seed, else stubs/server/seed.json. */
	static Store load() throws IOException {
		Path seedFile = Paths.get(System.getProperty(SEED_PROPERTY, DEFAULT_SEED)).toAbsolutePath().normalize();
		String text = new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8);
		return new Store(JSON.parseObject(text), seedFile.getParent().resolve("img"));
	}

	private static List<JSONObject> list(JSONObject seed, String key) {
		List<JSONObject> records = new ArrayList<JSONObject>();
		JSONArray array = seed.getJSONArray(key);
		for (int i = 0; array != null && i < array.size(); i++) {
			records.add(array.getJSONObject(i));
		}
		return records;
	}

	// ---- records

	/** The first record whose {@code key} equals {@code value} (compared as text), or null. */
	static JSONObject find(List<JSONObject> records, String key, Object value) {
		String wanted = String.valueOf(value);
		for (JSONObject record : records) {
			if (wanted.equals(record.getString(key))) {
				return record;
			}
		}
		return null;
	}

	/** Every record whose {@code key} equals {@code value} (compared as text), in stored order. */
	static List<JSONObject> filter(List<JSONObject> records, String key, Object value) {
		String wanted = String.valueOf(value);
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject record : records) {
			if (wanted.equals(record.getString(key))) {
				found.add(record);
			}
		}
		return found;
	}

	/** The next free number for {@code key} in {@code records}. */
	static int nextId(List<JSONObject> records, String key) {
		int max = 0;
		for (JSONObject record : records) {
			max = Math.max(max, record.getIntValue(key));
		}
		return max + 1;
	}

	/** The current time as the app shows it, "yyyy-MM-dd HH:mm". */
	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	/** Parses "mm:ss", "hh:mm:ss" or any digits separated by non-digits into seconds. */
	static int seconds(String time) {
		int total = 0;
		boolean any = false;
		for (String part : String.valueOf(time).split("\\D+")) {
			if (!part.isEmpty()) {
				total = total * 60 + Integer.parseInt(part);
				any = true;
			}
		}
		return any ? total : Integer.MAX_VALUE;
	}

	String digits(int count) {
		StringBuilder text = new StringBuilder();
		text.append(1 + random.nextInt(9));
		while (text.length() < count) {
			text.append(random.nextInt(10));
		}
		return text.toString();
	}

	String hex(int bytes) {
		byte[] data = new byte[bytes];
		random.nextBytes(data);
		StringBuilder text = new StringBuilder();
		for (byte b : data) {
			text.append(String.format("%02x", b & 0xff));
		}
		return text.toString();
	}

	// ---- accounts

	/** The user the access token was issued to, or null. */
	JSONObject user(String accessToken) {
		Integer userId = tokens.get(accessToken);
		return userId == null ? null : find(users, "userId", userId);
	}

	JSONObject userById(int userId) {
		return find(users, "userId", userId);
	}

	/** Issues a new access token for the user. */
	String issueToken(JSONObject user) {
		String token = hex(16);
		tokens.put(token, user.getInteger("userId"));
		return token;
	}

	/** Ends every session of the user. */
	void dropTokens(int userId) {
		for (Iterator<Integer> it = tokens.values().iterator(); it.hasNext();) {
			if (it.next() == userId) {
				it.remove();
			}
		}
	}

	JSONObject school(int drivingSchoolId) {
		return find(schools, "drivingSchoolId", drivingSchoolId);
	}

	// ---- files

	/** Saves a Base64 image (an optional "data:…;base64," prefix and line breaks allowed); returns its file name, or null if it is not Base64. */
	String saveImage(String base64) {
		String text = base64.substring(base64.indexOf(',') + 1).replaceAll("\\s", "");
		byte[] data;
		try {
			data = Base64.getDecoder().decode(text);
		} catch (IllegalArgumentException e) {
			return null;
		}
		if (data.length == 0) {
			return null;
		}
		boolean png = data.length > 3 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G';
		String name = "upload-" + (uploads.size() + 1) + (png ? ".png" : ".jpg");
		uploads.put(name, data);
		return name;
	}

	/** The bytes of a served file (an upload or a seed image), or null. */
	byte[] file(String name) throws IOException {
		if (uploads.containsKey(name)) {
			return uploads.get(name);
		}
		Path path = imageDir.resolve(name).normalize();
		if (!path.startsWith(imageDir) || !Files.isRegularFile(path)) {
			return null;
		}
		return Files.readAllBytes(path);
	}
}
