/*
 * Stand-in for the app's backend server (the SWHTSApp service the app calls over HTTP).
 */
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

/**
 * Exams: submitted papers (score, time, the answer to every question), and what is computed
 * from them — the records, the error book, the statistics and the rankings; question favourites;
 * the discussion of a question. The questions themselves live in the app.
 */
final class ExamApi {

	/** Best paper first: higher score, then shorter time, then the earlier paper. */
	static final Comparator<JSONObject> BEST_FIRST = new Comparator<JSONObject>() {
		@Override
		public int compare(JSONObject a, JSONObject b) {
			int byScore = Integer.compare(b.getIntValue("score"), a.getIntValue("score"));
			if (byScore != 0) {
				return byScore;
			}
			int byTime = Integer.compare(Store.seconds(a.getString("time")), Store.seconds(b.getString("time")));
			return byTime != 0 ? byTime : Integer.compare(a.getIntValue("id"), b.getIntValue("id"));
		}
	};

	private final Store store;

	ExamApi(Store store) {
		this.store = store;
	}

	void register(BackendServer server) {
		server.add("submitTestPaper", this::submitTestPaper);
		server.add("getTestsLog", this::getTestsLog);
		server.add("deleteAllTestLog", this::deleteAllTestLog);
		server.add("getMyErrorTests", this::getMyErrorTests);
		server.add("collectionTests", this::collectionTests);
		server.add("dataStatistics", this::dataStatistics);
		server.add("getMyRanking", this::getMyRanking);
		server.add("nationalRanking", this::nationalRanking);
		server.add("getTestAnalyse", this::getTestAnalyse);
		server.add("submitTestAnalyse", this::submitTestAnalyse);
		server.add("agreeTestAnalyse", this::agreeTestAnalyse);
	}

	/** The user's papers for the driving type and subject, newest first. */
	static List<JSONObject> papers(Store store, int userId, int drivingType, int subjectType) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject paper : store.papers) {
			if (paper.getIntValue("userId") == userId && paper.getIntValue("drivingType") == drivingType
					&& paper.getIntValue("subjectType") == subjectType) {
				found.add(0, paper);
			}
		}
		return found;
	}

	/** The best of the papers (see {@link #BEST_FIRST}), or null if there are none. */
	static JSONObject best(List<JSONObject> papers) {
		return papers.isEmpty() ? null : Collections.min(papers, BEST_FIRST);
	}

	/** Every user's best paper for the driving type and subject, best first. */
	private List<JSONObject> ranking(int drivingType, int subjectType) {
		Map<Integer, JSONObject> bestByUser = new LinkedHashMap<Integer, JSONObject>();
		for (JSONObject paper : store.papers) {
			if (paper.getIntValue("drivingType") == drivingType && paper.getIntValue("subjectType") == subjectType) {
				JSONObject best = bestByUser.get(paper.getInteger("userId"));
				if (best == null || BEST_FIRST.compare(paper, best) < 0) {
					bestByUser.put(paper.getInteger("userId"), paper);
				}
			}
		}
		List<JSONObject> ranking = new ArrayList<JSONObject>(bestByUser.values());
		Collections.sort(ranking, BEST_FIRST);
		return ranking;
	}

	/** list is the app's SubmitSubject[]: {testId, type 0 unanswered | 1 right | 2 wrong, answerList}. */
	private Object submitTestPaper(Request r) {
		JSONObject user = store.user(r.get("accessToken"));
		if (user == null) {
			return Reply.notLoggedIn(new JSONObject());
		}
		int subjectType = r.getInt("subjectType", 0);
		int score = r.getInt("score", -1);
		if (subjectType != 1 && subjectType != 4) {
			return Reply.refuse("科目类型有误", new JSONObject());
		}
		if (score < 0) {
			return Reply.refuse("分数有误", new JSONObject());
		}
		JSONArray items;
		try {
			items = JSON.parseArray(r.get("list"));
		} catch (JSONException e) {
			items = null;
		}
		if (items == null) {
			return Reply.refuse("试卷数据有误", new JSONObject());
		}
		int[] counts = new int[3];
		for (int i = 0; i < items.size(); i++) {
			int type = items.getJSONObject(i).getIntValue("type");
			if (type >= 0 && type <= 2) {
				counts[type]++;
			}
		}
		JSONObject paper = new JSONObject(true);
		paper.put("id", Store.nextId(store.papers, "id"));
		paper.put("userId", user.getIntValue("userId"));
		paper.put("drivingType", r.getInt("drivingType", 1));
		paper.put("subjectType", subjectType);
		paper.put("score", score);
		paper.put("time", r.get("time"));
		paper.put("submitTime", Store.now());
		paper.put("right", counts[1]);
		paper.put("error", counts[2]);
		paper.put("unanswered", counts[0]);
		paper.put("items", items);
		store.papers.add(paper);
		JSONObject data = new JSONObject(true);
		data.put("testLogId", paper.getIntValue("id"));
		return Reply.ok("提交成功", data);
	}

	private Object getTestsLog(Request r) {
		JSONObject user = store.user(r.get("accessToken"));
		if (user == null) {
			return Reply.notLoggedIn(new JSONArray());
		}
		List<JSONObject> records = new ArrayList<JSONObject>();
		for (JSONObject paper : papers(store, user.getIntValue("userId"), r.getInt("drivingType", 1),
				r.getInt("subjectType", 1))) {
			JSONObject record = new JSONObject(true);
			record.put("score", paper.getString("score"));
			record.put("submitTime", paper.getString("submitTime"));
			record.put("right", paper.getString("right"));
			record.put("error", paper.getString("error"));
			record.put("time", paper.getString("time"));
			records.add(record);
		}
		return Reply.page(records, r.page());
	}

	private Object deleteAllTestLog(Request r) {
		JSONObject user = store.user(r.get("accessToken"));
		if (user == null) {
			return Reply.notLoggedIn(new JSONObject());
		}
		List<JSONObject> gone = papers(store, user.getIntValue("userId"), r.getInt("drivingType", 1),
				r.getInt("subjectType", 1));
		store.papers.removeAll(gone);
		return Reply.ok("已清空" + gone.size() + "条考试记录", new JSONObject());
	}

	/** The latest answer record of every question in the papers (newest paper first). */
	private static Map<Integer, JSONObject> latestAnswers(List<JSONObject> papersNewestFirst) {
		Map<Integer, JSONObject> latest = new LinkedHashMap<Integer, JSONObject>();
		for (JSONObject paper : papersNewestFirst) {
			JSONArray items = paper.getJSONArray("items");
			for (int i = 0; items != null && i < items.size(); i++) {
				JSONObject item = items.getJSONObject(i);
				if (!latest.containsKey(item.getInteger("testId"))) {
					latest.put(item.getInteger("testId"), item);
				}
			}
		}
		return latest;
	}

	/** Every question answered wrong in any paper, with its latest answer record, newest first. */
	private Object getMyErrorTests(Request r) {
		JSONObject user = store.user(r.get("accessToken"));
		if (user == null) {
			return Reply.notLoggedIn(new JSONArray());
		}
		List<JSONObject> papers = papers(store, user.getIntValue("userId"), r.getInt("drivingType", 1),
				r.getInt("subjectType", 1));
		List<Integer> wrong = new ArrayList<Integer>();
		for (JSONObject paper : papers) {
			JSONArray items = paper.getJSONArray("items");
			for (int i = 0; items != null && i < items.size(); i++) {
				if (items.getJSONObject(i).getIntValue("type") == 2) {
					wrong.add(items.getJSONObject(i).getInteger("testId"));
				}
			}
		}
		JSONArray errors = new JSONArray();
		for (Map.Entry<Integer, JSONObject> entry : latestAnswers(papers).entrySet()) {
			if (wrong.contains(entry.getKey())) {
				JSONArray answers = entry.getValue().getJSONArray("answerList");
				if (answers == null || answers.isEmpty()) {
					answers = new JSONArray();
					answers.add(new JSONObject().fluentPut("answer", ""));
				}
				JSONObject error = new JSONObject(true);
				error.put("testId", entry.getKey());
				error.put("type", entry.getValue().getIntValue("type"));
				error.put("answerList", answers);
				errors.add(error);
			}
		}
		return errors.isEmpty() ? Reply.noData(errors) : Reply.ok(errors);
	}

	/** Toggles the question in the user's favourites. */
	private Object collectionTests(Request r) {
		JSONObject user = store.user(r.get("accessToken"));
		if (user == null) {
			return Reply.notLoggedIn(new JSONObject());
		}
		int testId = r.getInt("testId", 0);
		if (testId == 0) {
			return Reply.refuse("题目有误", new JSONObject());
		}
		String key = user.getIntValue("userId") + ":" + testId;
		boolean collected = store.collects.add(key);
		if (!collected) {
			store.collects.remove(key);
		}
		JSONObject data = new JSONObject(true);
		data.put("testId", testId);
		data.put("collect", collected ? 1 : 0);
		return Reply.ok(collected ? "收藏成功" : "已取消收藏", data);
	}

	/** Shares (0-100, summing to 100) of right, wrong and unanswered over the latest answer to each question. */
	private Object dataStatistics(Request r) {
		JSONObject user = store.user(r.get("accessToken"));
		if (user == null) {
			return Reply.notLoggedIn(new JSONObject());
		}
		int[] counts = new int[3];
		for (JSONObject item : latestAnswers(papers(store, user.getIntValue("userId"), r.getInt("drivingType", 1),
				r.getInt("subjectType", 1))).values()) {
			int type = item.getIntValue("type");
			if (type >= 0 && type <= 2) {
				counts[type]++;
			}
		}
		int[] shares = shares(counts);
		JSONObject data = new JSONObject(true);
		data.put("rightTestNum", String.valueOf(shares[1]));
		data.put("errorTestNum", String.valueOf(shares[2]));
		data.put("unfinishedTestNum", String.valueOf(shares[0]));
		return Reply.ok(data);
	}

	/** Whole percentages of the counts, summing to 100 (largest remainders round up); all 0 for no counts. */
	private static int[] shares(int[] counts) {
		int total = 0;
		for (int count : counts) {
			total += count;
		}
		int[] shares = new int[counts.length];
		if (total == 0) {
			return shares;
		}
		int[] remainders = new int[counts.length];
		int left = 100;
		for (int i = 0; i < counts.length; i++) {
			shares[i] = counts[i] * 100 / total;
			remainders[i] = counts[i] * 100 % total;
			left -= shares[i];
		}
		for (; left > 0; left--) {
			int pick = 0;
			for (int i = 1; i < counts.length; i++) {
				if (remainders[i] > remainders[pick]) {
					pick = i;
				}
			}
			shares[pick]++;
			remainders[pick] = -1;
		}
		return shares;
	}

	private Object getMyRanking(Request r) {
		JSONObject user = store.user(r.get("accessToken"));
		if (user == null) {
			return Reply.notLoggedIn(new JSONObject());
		}
		List<JSONObject> ranking = ranking(r.getInt("drivingType", 1), r.getInt("subjectType", 1));
		for (int i = 0; i < ranking.size(); i++) {
			JSONObject paper = ranking.get(i);
			if (paper.getIntValue("userId") == user.getIntValue("userId")) {
				JSONObject data = new JSONObject(true);
				data.put("id", user.getString("userId"));
				data.put("ranking", String.valueOf(i + 1));
				data.put("userName", user.getString("nickName"));
				data.put("score", paper.getString("score"));
				data.put("time", paper.getString("time"));
				return Reply.ok(data);
			}
		}
		return Reply.of(Reply.NO_DATA, "暂无成绩", new JSONObject());
	}

	private Object nationalRanking(Request r) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject paper : ranking(r.getInt("drivingType", 1), r.getInt("subjectType", 1))) {
			JSONObject user = store.userById(paper.getIntValue("userId"));
			JSONObject row = new JSONObject(true);
			row.put("userId", paper.getString("userId"));
			row.put("userName", user == null ? "" : user.getString("nickName"));
			row.put("userImage", user == null ? "" : r.file(user.getString("userImage")));
			row.put("score", paper.getString("score"));
			row.put("time", paper.getString("time"));
			rows.add(row);
		}
		return Reply.page(rows, r.page());
	}

	/** The discussion of a question, most agreed first, then newest. */
	private Object getTestAnalyse(Request r) {
		List<JSONObject> found = Store.filter(store.analyses, "testId", r.getInt("testId", 0));
		Collections.sort(found, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				int byAgree = Integer.compare(b.getIntValue("agreeNum"), a.getIntValue("agreeNum"));
				return byAgree != 0 ? byAgree : Integer.compare(b.getIntValue("id"), a.getIntValue("id"));
			}
		});
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject analyse : found) {
			JSONObject user = store.userById(analyse.getIntValue("userId"));
			JSONObject row = new JSONObject(true);
			row.put("id", analyse.getIntValue("id"));
			row.put("content", analyse.getString("content"));
			row.put("agreeNum", analyse.getIntValue("agreeNum"));
			row.put("sendTime", analyse.getString("sendTime"));
			row.put("userimage", user == null ? "" : r.file(user.getString("userImage")));
			row.put("username", user == null ? "" : user.getString("nickName"));
			rows.add(row);
		}
		return Reply.page(rows, r.page());
	}

	/** Note the lower-case testid the app sends here. */
	private Object submitTestAnalyse(Request r) {
		JSONObject user = store.user(r.get("accessToken"));
		if (user == null) {
			return Reply.notLoggedIn(new JSONObject());
		}
		int testId = r.getInt("testid", 0);
		if (testId == 0) {
			return Reply.refuse("题目有误", new JSONObject());
		}
		if (r.get("content").isEmpty()) {
			return Reply.refuse("请输入内容", new JSONObject());
		}
		JSONObject analyse = new JSONObject(true);
		analyse.put("id", Store.nextId(store.analyses, "id"));
		analyse.put("testId", testId);
		analyse.put("userId", user.getIntValue("userId"));
		analyse.put("content", r.get("content"));
		analyse.put("agreeNum", 0);
		analyse.put("sendTime", Store.now());
		store.analyses.add(analyse);
		return Reply.ok("发表成功", new JSONObject());
	}

	private Object agreeTestAnalyse(Request r) {
		JSONObject user = store.user(r.get("accessToken"));
		if (user == null) {
			return Reply.notLoggedIn(new JSONObject());
		}
		JSONObject analyse = Store.find(store.analyses, "id", r.getInt("testAnalyseId", 0));
		if (analyse == null) {
			return Reply.refuse("该讨论不存在", new JSONObject());
		}
		if (!store.agrees.add("analyse:" + analyse.getIntValue("id") + ":" + user.getIntValue("userId"))) {
			return Reply.refuse("已赞过", new JSONObject());
		}
		analyse.put("agreeNum", analyse.getIntValue("agreeNum") + 1);
		return Reply.ok("点赞成功", new JSONObject());
	}
}
