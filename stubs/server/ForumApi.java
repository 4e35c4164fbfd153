/*
 * Stand-in for the app's backend server (the SWHTSApp service the app calls over HTTP).
 */
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

/**
 * The forum (微社区): the seven boards and who takes part in them, topics with their images,
 * comments on topics, replies to comments, likes, and the user's own topics.
 */
final class ForumApi {

	private final Store store;

	ForumApi(Store store) {
		this.store = store;
	}

	void register(BackendServer server) {
		server.add("getBBSdetails", this::getBBSdetails);
		server.add("participateBBS", this::participateBBS);
		server.add("getTopicList", this::getTopicList);
		server.add("sendTopic", this::sendTopic);
		server.add("getTopicDetails", this::getTopicDetails);
		server.add("getCommentList", this::getCommentList);
		server.add("replyTopic", this::replyTopic);
		server.add("agressPostOrComment", this::agressPostOrComment);
		server.add("getCommentDetails", this::getCommentDetails);
		server.add("getCommentByOtherList", this::getCommentByOtherList);
		server.add("replyComment", this::replyComment);
		server.add("getMyTopic", this::getMyTopic);
	}

	/** The author's name and avatar URL put into a row. */
	private void putAuthor(Request r, JSONObject row, int userId) {
		JSONObject user = store.userById(userId);
		row.put("userName", user == null ? "" : user.getString("nickName"));
		row.put("userImage", user == null ? "" : r.file(user.getString("userImage")));
	}

	private JSONArray images(Request r, JSONObject topic) {
		JSONArray images = new JSONArray();
		JSONArray names = topic.getJSONArray("images");
		for (int i = 0; names != null && i < names.size(); i++) {
			images.add(new JSONObject().fluentPut("image", r.file(names.getString(i))));
		}
		return images;
	}

	private int commentNum(JSONObject topic) {
		return Store.filter(store.comments, "topicId", topic.getIntValue("topicId")).size();
	}

	private JSONObject post(Request r, JSONObject topic) {
		JSONObject row = new JSONObject(true);
		row.put("topicId", topic.getIntValue("topicId"));
		row.put("title", topic.getString("title"));
		row.put("content", topic.getString("content"));
		putAuthor(r, row, topic.getIntValue("userId"));
		row.put("sendTime", topic.getString("sendTime"));
		row.put("address", topic.getString("address"));
		row.put("agreeNum", topic.getIntValue("agreeNum"));
		row.put("commentNum", commentNum(topic));
		return row;
	}

	/** The topics of a board (or of all boards when bbsId is null), newest first. */
	private List<JSONObject> topics(Object bbsId) {
		List<JSONObject> found = bbsId == null ? new ArrayList<JSONObject>(store.topics)
				: Store.filter(store.topics, "bbsId", bbsId);
		Collections.reverse(found);
		return found;
	}

	/** The board with its participant count, whether the token's user takes part, and up to two topics on top (pinned, then most liked). */
	private Object getBBSdetails(Request r) {
		JSONObject board = Store.find(store.boards, "id", r.getInt("bbsId", 0));
		if (board == null) {
			return Reply.refuse("版块不存在", new JSONObject());
		}
		JSONObject user = store.user(r.get("accessToken"));
		JSONArray members = board.getJSONArray("members");
		List<JSONObject> top = new ArrayList<JSONObject>();
		List<JSONObject> liked = new ArrayList<JSONObject>();
		for (JSONObject topic : topics(board.getIntValue("id"))) {
			if (topic.getIntValue("isTop") == 1) {
				top.add(topic);
			} else if (topic.getIntValue("agreeNum") > 0) {
				liked.add(topic);
			}
		}
		Collections.sort(liked, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return Integer.compare(b.getIntValue("agreeNum"), a.getIntValue("agreeNum"));
			}
		});
		top.addAll(liked);
		JSONArray listTopicTop = new JSONArray();
		for (JSONObject topic : top.subList(0, Math.min(2, top.size()))) {
			JSONObject item = new JSONObject(true);
			item.put("topicId", topic.getIntValue("topicId"));
			item.put("title", topic.getString("title"));
			listTopicTop.add(item);
		}
		JSONObject data = new JSONObject(true);
		data.put("id", board.getIntValue("id"));
		data.put("title", board.getString("title"));
		data.put("image", r.file(board.getString("image")));
		data.put("content", board.getString("content"));
		data.put("focus", members.size());
		data.put("isParticipate", user != null && members.contains(user.getInteger("userId")) ? 1 : 0);
		data.put("listTopicTop", listTopicTop);
		return Reply.ok(data);
	}

	/** Toggles the user's participation in the board. */
	private Object participateBBS(Request r) {
		JSONObject user = store.user(r.get("accessToken"));
		if (user == null) {
			return Reply.notLoggedIn(new JSONObject());
		}
		JSONObject board = Store.find(store.boards, "id", r.getInt("bbsId", 0));
		if (board == null) {
			return Reply.refuse("版块不存在", new JSONObject());
		}
		JSONArray members = board.getJSONArray("members");
		boolean joined = !members.remove(user.getInteger("userId"));
		if (joined) {
			members.add(user.getInteger("userId"));
		}
		JSONObject data = new JSONObject(true);
		data.put("isParticipate", joined ? 1 : 0);
		data.put("focus", members.size());
		return Reply.ok(joined ? "参与成功" : "已取消参与", data);
	}

	private Object getTopicList(Request r) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject topic : topics(r.getInt("bbsId", 0))) {
			rows.add(post(r, topic));
		}
		return Reply.page(rows, r.page());
	}

	/** images is a JSON text [{"image":"<Base64>"}, …], may be []. */
	private Object sendTopic(Request r) {
		JSONObject user = store.user(r.get("accessToken"));
		if (user == null) {
			return Reply.notLoggedIn(new JSONObject());
		}
		JSONObject board = Store.find(store.boards, "id", r.getInt("bbsId", 0));
		if (board == null) {
			return Reply.refuse("版块不存在", new JSONObject());
		}
		if (r.get("title").isEmpty()) {
			return Reply.refuse("请输入标题", new JSONObject());
		}
		if (r.get("content").isEmpty()) {
			return Reply.refuse("请输入内容", new JSONObject());
		}
		JSONArray sent;
		try {
			sent = r.get("images").isEmpty() ? new JSONArray() : JSON.parseArray(r.get("images"));
		} catch (JSONException e) {
			sent = null;
		}
		if (sent == null) {
			return Reply.refuse("图片数据有误", new JSONObject());
		}
		JSONArray images = new JSONArray();
		for (int i = 0; i < sent.size(); i++) {
			String image = sent.getJSONObject(i).getString("image");
			String name = image == null ? null : store.saveImage(image);
			if (name == null) {
				return Reply.refuse("图片数据有误", new JSONObject());
			}
			images.add(name);
		}
		JSONObject topic = new JSONObject(true);
		topic.put("topicId", Store.nextId(store.topics, "topicId"));
		topic.put("bbsId", board.getIntValue("id"));
		topic.put("userId", user.getIntValue("userId"));
		topic.put("isTop", 0);
		topic.put("title", r.get("title"));
		topic.put("content", r.get("content"));
		topic.put("address", r.get("address"));
		topic.put("sendTime", Store.now());
		topic.put("agreeNum", 0);
		topic.put("images", images);
		store.topics.add(topic);
		JSONObject data = new JSONObject(true);
		data.put("topicId", topic.getIntValue("topicId"));
		return Reply.ok("发布成功", data);
	}

	private Object getTopicDetails(Request r) {
		JSONObject topic = Store.find(store.topics, "topicId", r.getInt("topicId", 0));
		if (topic == null) {
			return Reply.refuse("帖子不存在", new JSONObject());
		}
		JSONObject data = post(r, topic);
		data.put("imagelist", images(r, topic));
		return Reply.ok(data);
	}

	private JSONObject comment(Request r, JSONObject comment) {
		JSONObject row = new JSONObject(true);
		row.put("id", comment.getIntValue("id"));
		putAuthor(r, row, comment.getIntValue("userId"));
		row.put("sendTime", comment.getString("sendTime"));
		row.put("content", comment.getString("content"));
		row.put("agreeNum", comment.getIntValue("agreeNum"));
		return row;
	}

	/** The comments of a topic, oldest first (floor order). */
	private Object getCommentList(Request r) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject comment : Store.filter(store.comments, "topicId", r.getInt("topicId", 0))) {
			rows.add(comment(r, comment));
		}
		return Reply.page(rows, r.page());
	}

	private Object replyTopic(Request r) {
		JSONObject user = store.user(r.get("accessToken"));
		if (user == null) {
			return Reply.notLoggedIn(new JSONObject());
		}
		JSONObject topic = Store.find(store.topics, "topicId", r.getInt("topicId", 0));
		if (topic == null) {
			return Reply.refuse("帖子不存在", new JSONObject());
		}
		if (r.get("content").isEmpty()) {
			return Reply.refuse("请输入评论内容", new JSONObject());
		}
		JSONObject comment = new JSONObject(true);
		comment.put("id", Store.nextId(store.comments, "id"));
		comment.put("topicId", topic.getIntValue("topicId"));
		comment.put("userId", user.getIntValue("userId"));
		comment.put("content", r.get("content"));
		comment.put("sendTime", Store.now());
		comment.put("agreeNum", 0);
		store.comments.add(comment);
		return Reply.ok("评论成功", new JSONObject());
	}

	/** Likes a topic (type 1) or a comment (type 2), once per user. */
	private Object agressPostOrComment(Request r) {
		JSONObject user = store.user(r.get("accessToken"));
		if (user == null) {
			return Reply.notLoggedIn(new JSONObject());
		}
		String type = r.get("type");
		JSONObject target;
		String kind;
		if ("1".equals(type)) {
			target = Store.find(store.topics, "topicId", r.getInt("id", 0));
			kind = "topic";
		} else if ("2".equals(type)) {
			target = Store.find(store.comments, "id", r.getInt("id", 0));
			kind = "comment";
		} else {
			return Reply.refuse("点赞类型有误", new JSONObject());
		}
		if (target == null) {
			return Reply.refuse("内容不存在", new JSONObject());
		}
		if (!store.agrees.add(kind + ":" + r.getInt("id", 0) + ":" + user.getIntValue("userId"))) {
			return Reply.refuse("已赞过", new JSONObject());
		}
		target.put("agreeNum", target.getIntValue("agreeNum") + 1);
		JSONObject data = new JSONObject(true);
		data.put("agreeNum", target.getIntValue("agreeNum"));
		return Reply.ok("点赞成功", data);
	}

	private Object getCommentDetails(Request r) {
		JSONObject comment = Store.find(store.comments, "id", r.getInt("commentId", 0));
		if (comment == null) {
			return Reply.refuse("评论不存在", new JSONObject());
		}
		return Reply.ok(comment(r, comment));
	}

	/** The replies to a comment, oldest first. */
	private Object getCommentByOtherList(Request r) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject reply : Store.filter(store.replies, "commentId", r.getInt("commentId", 0))) {
			JSONObject row = new JSONObject(true);
			row.put("id", reply.getIntValue("id"));
			putAuthor(r, row, reply.getIntValue("userId"));
			row.put("content", reply.getString("content"));
			row.put("sendTime", reply.getString("sendTime"));
			rows.add(row);
		}
		return Reply.page(rows, r.page());
	}

	private Object replyComment(Request r) {
		JSONObject user = store.user(r.get("accessToken"));
		if (user == null) {
			return Reply.notLoggedIn(new JSONObject());
		}
		JSONObject comment = Store.find(store.comments, "id", r.getInt("commentId", 0));
		if (comment == null) {
			return Reply.refuse("评论不存在", new JSONObject());
		}
		if (r.get("content").isEmpty()) {
			return Reply.refuse("请输入回复内容", new JSONObject());
		}
		JSONObject reply = new JSONObject(true);
		reply.put("id", Store.nextId(store.replies, "id"));
		reply.put("commentId", comment.getIntValue("id"));
		reply.put("userId", user.getIntValue("userId"));
		reply.put("content", r.get("content"));
		reply.put("sendTime", Store.now());
		store.replies.add(reply);
		return Reply.ok("回复成功", new JSONObject());
	}

	/** The user's topics, newest first; sendTime is the date only and commentNum a string here. */
	private Object getMyTopic(Request r) {
		JSONObject user = store.user(r.get("accessToken"));
		if (user == null) {
			return Reply.notLoggedIn(new JSONArray());
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject topic : topics(null)) {
			if (topic.getIntValue("userId") != user.getIntValue("userId")) {
				continue;
			}
			String sendTime = topic.getString("sendTime");
			JSONObject row = new JSONObject(true);
			row.put("topicId", topic.getIntValue("topicId"));
			row.put("title", topic.getString("title"));
			row.put("content", topic.getString("content"));
			row.put("sendTime", sendTime.length() > 10 ? sendTime.substring(0, 10) : sendTime);
			row.put("agreeNum", topic.getIntValue("agreeNum"));
			row.put("commentNum", String.valueOf(commentNum(topic)));
			row.put("imagelist", images(r, topic));
			rows.add(row);
		}
		return Reply.page(rows, r.page());
	}
}
