/*
 * Stand-in for the app's backend server (the SWHTSApp service the app calls over HTTP).
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Accounts and profiles: phone captchas (the SMS text goes to the log), register, login (also
 * through a QQ/Weibo token), password reset and change, the user's details and their edit.
 * Passwords arrive hashed by the app and are stored and compared as sent.
 */
final class AccountApi {

	/** How long a captcha or a password-reset flag stays valid. */
	private static final long CAPTCHA_TTL = 10 * 60 * 1000L;
	private static final long CHANGEFLAG_TTL = 30 * 60 * 1000L;

	private final Store store;

	AccountApi(Store store) {
		this.store = store;
	}

	void register(BackendServer server) {
		server.add("getPhoneCaptcha", this::getPhoneCaptcha);
		server.add("register", this::register);
		server.add("login", this::login);
		server.add("otherLogin", this::otherLogin);
		server.add("forgetPasswordPhone", this::forgetPasswordPhone);
		server.add("resetNewPassword", this::resetNewPassword);
		server.add("changePassword", this::changePassword);
		server.add("getUserDetails", this::getUserDetails);
		server.add("editMyInfo", this::editMyInfo);
	}

	/** type 0 = register (the phone must be new), 1 = find password (the phone must be known). */
	private Object getPhoneCaptcha(Request r) {
		String phone = r.get("phone");
		String type = r.get("type");
		if (!phone.matches("1\\d{10}")) {
			return Reply.refuse("请输入正确的手机号码", new JSONObject());
		}
		boolean known = Store.find(store.users, "phone", phone) != null;
		if ("0".equals(type) && known) {
			return Reply.refuse("该手机号已注册", new JSONObject());
		}
		if ("1".equals(type) && !known) {
			return Reply.refuse("该手机号未注册", new JSONObject());
		}
		if (!"0".equals(type) && !"1".equals(type)) {
			return Reply.refuse("验证码类型有误", new JSONObject());
		}
		String code = store.digits(6);
		JSONObject captcha = new JSONObject();
		captcha.put("code", code);
		captcha.put("expires", System.currentTimeMillis() + CAPTCHA_TTL);
		store.captchas.put(phone + "|" + type, captcha);
		System.out.println("[server] SMS to " + phone + ": 【驾考】您的验证码是" + code + "，10分钟内有效，请勿泄露。");
		JSONObject data = new JSONObject(true);
		data.put("phone", phone);
		return Reply.ok("验证码已发送", data);
	}

	/** Checks and consumes the captcha sent to the phone for the type. */
	private boolean takeCaptcha(String phone, String type, String code) {
		JSONObject captcha = store.captchas.get(phone + "|" + type);
		if (captcha == null || captcha.getLongValue("expires") < System.currentTimeMillis()
				|| !captcha.getString("code").equals(code)) {
			return false;
		}
		store.captchas.remove(phone + "|" + type);
		return true;
	}

	private Object register(Request r) {
		String phone = r.get("phone");
		if (Store.find(store.users, "phone", phone) != null) {
			return Reply.refuse("该手机号已注册", new JSONObject());
		}
		if (r.get("password").isEmpty()) {
			return Reply.refuse("请输入密码", new JSONObject());
		}
		if (!takeCaptcha(phone, "0", r.get("verificationCode"))) {
			return Reply.refuse("验证码错误或已过期", new JSONObject());
		}
		JSONObject user = new JSONObject(true);
		user.put("userId", Store.nextId(store.users, "userId"));
		user.put("phone", phone);
		user.put("password", r.get("password"));
		user.put("nickName", "用户" + phone.substring(phone.length() - 4));
		user.put("sex", 0);
		user.put("userImage", "avatar.png");
		user.put("drivingSchoolId", 0);
		user.put("createTime", Store.now());
		for (String device : new String[] { "SIM", "IMEI", "phoneBrand", "phoneResolution", "phoneROM", "registerSys" }) {
			user.put(device, r.get(device));
		}
		store.users.add(user);
		JSONObject data = new JSONObject(true);
		data.put("userId", user.getInteger("userId"));
		return Reply.ok("注册成功", data);
	}

	private Object login(Request r) {
		JSONObject user = Store.find(store.users, "phone", r.get("phone"));
		if (user == null || r.get("phone").isEmpty() || !r.get("password").equals(user.getString("password"))) {
			return Reply.refuse("手机号或密码错误", new JSONObject());
		}
		return Reply.ok("登录成功", loginInfo(r, user, store.issueToken(user)));
	}

	/** QQ/Weibo sign-in: the outside token is the identity key of a user made on first use. */
	private Object otherLogin(Request r) {
		String other = r.get("otheraccessToken");
		if (other.isEmpty()) {
			return Reply.refuse("授权失败", new JSONObject());
		}
		JSONObject user = Store.find(store.users, "otherToken", other);
		if (user == null) {
			user = new JSONObject(true);
			int userId = Store.nextId(store.users, "userId");
			user.put("userId", userId);
			user.put("phone", "");
			user.put("password", "");
			user.put("otherToken", other);
			user.put("nickName", "用户" + userId);
			user.put("sex", 0);
			user.put("userImage", "avatar.png");
			user.put("drivingSchoolId", 0);
			user.put("createTime", Store.now());
			user.put("registerSys", r.get("registerSys"));
			store.users.add(user);
		}
		return Reply.ok("登录成功", loginInfo(r, user, store.issueToken(user)));
	}

	private JSONObject loginInfo(Request r, JSONObject user, String token) {
		JSONObject data = new JSONObject(true);
		data.put("userId", user.getString("userId"));
		data.put("accessToken", token);
		data.put("userName", user.getString("nickName"));
		data.put("userImage", r.file(user.getString("userImage")));
		data.put("drivingSchool", schoolName(user));
		data.put("sex", user.getIntValue("sex"));
		data.put("phone", user.getString("phone"));
		return data;
	}

	private String schoolName(JSONObject user) {
		JSONObject school = store.school(user.getIntValue("drivingSchoolId"));
		return school == null ? "" : school.getString("drivingSchool");
	}

	/** Checks the find-password captcha and hands out a one-time flag for resetNewPassword. */
	private Object forgetPasswordPhone(Request r) {
		String phone = r.get("userPhone");
		if (Store.find(store.users, "phone", phone) == null) {
			return Reply.refuse("该手机号未注册", new JSONObject());
		}
		if (!takeCaptcha(phone, "1", r.get("verificationCode"))) {
			return Reply.refuse("验证码错误或已过期", new JSONObject());
		}
		String flag = store.hex(16);
		JSONObject record = new JSONObject();
		record.put("phone", phone);
		record.put("expires", System.currentTimeMillis() + CHANGEFLAG_TTL);
		store.changeflags.put(flag, record);
		JSONObject data = new JSONObject(true);
		data.put("changeflag", flag);
		JSONObject reply = Reply.ok("验证成功", data);
		reply.put("changeflag", flag);
		return reply;
	}

	private Object resetNewPassword(Request r) {
		JSONObject flag = store.changeflags.get(r.get("changeflag"));
		if (flag == null || !flag.getString("phone").equals(r.get("phone"))
				|| flag.getLongValue("expires") < System.currentTimeMillis()) {
			return Reply.refuse("验证已失效，请重新获取验证码", new JSONObject());
		}
		if (r.get("password").isEmpty()) {
			return Reply.refuse("请输入密码", new JSONObject());
		}
		JSONObject user = Store.find(store.users, "phone", r.get("phone"));
		store.changeflags.remove(r.get("changeflag"));
		user.put("password", r.get("password"));
		store.dropTokens(user.getIntValue("userId"));
		return Reply.ok("密码已重置", new JSONObject());
	}

	private Object changePassword(Request r) {
		JSONObject user = store.user(r.get("accessToken"));
		if (user == null) {
			return Reply.notLoggedIn(new JSONObject());
		}
		if (!r.get("password").equals(user.getString("password"))) {
			return Reply.refuse("原密码错误", new JSONObject());
		}
		if (r.get("newPassword").isEmpty()) {
			return Reply.refuse("请输入新密码", new JSONObject());
		}
		user.put("password", r.get("newPassword"));
		return Reply.ok("密码修改成功", new JSONObject());
	}

	/** The profile with the user's best paper per subject for the driving type (an empty one where there is none). */
	private Object getUserDetails(Request r) {
		JSONObject user = store.user(r.get("accessToken"));
		if (user == null) {
			return Reply.notLoggedIn(new JSONObject());
		}
		int userId = user.getIntValue("userId");
		int drivingType = r.getInt("drivingType", 1);
		JSONArray testList = new JSONArray();
		for (int subjectType : new int[] { 1, 4 }) {
			JSONObject best = ExamApi.best(ExamApi.papers(store, userId, drivingType, subjectType));
			JSONObject test = new JSONObject(true);
			test.put("type", subjectType);
			test.put("score", best == null ? "0" : best.getString("score"));
			test.put("time", best == null ? "" : best.getString("time"));
			test.put("sendTime", best == null ? "" : best.getString("submitTime"));
			testList.add(test);
		}
		JSONObject data = new JSONObject(true);
		data.put("userId", userId);
		data.put("nickName", user.getString("nickName"));
		data.put("userImage", r.file(user.getString("userImage")));
		data.put("sex", user.getIntValue("sex"));
		data.put("drivingSchool", schoolName(user));
		data.put("testList", testList);
		return Reply.ok(data);
	}

	/** userimage "" and drivingSchoolId "0" leave those unchanged. */
	private Object editMyInfo(Request r) {
		JSONObject user = store.user(r.get("accessToken"));
		if (user == null) {
			return Reply.notLoggedIn(new JSONObject());
		}
		int drivingSchoolId = r.getInt("drivingSchoolId", 0);
		if (drivingSchoolId != 0 && store.school(drivingSchoolId) == null) {
			return Reply.refuse("驾校不存在", new JSONObject());
		}
		String sex = r.get("sex");
		if (!sex.isEmpty() && !"0".equals(sex) && !"1".equals(sex)) {
			return Reply.refuse("性别有误", new JSONObject());
		}
		String image = null;
		if (!r.get("userimage").isEmpty()) {
			image = store.saveImage(r.get("userimage"));
			if (image == null) {
				return Reply.refuse("头像图片有误", new JSONObject());
			}
		}
		if (image != null) {
			user.put("userImage", image);
		}
		if (!r.get("nickName").isEmpty()) {
			user.put("nickName", r.get("nickName"));
		}
		if (!sex.isEmpty()) {
			user.put("sex", Integer.parseInt(sex));
		}
		if (drivingSchoolId != 0) {
			user.put("drivingSchoolId", drivingSchoolId);
		}
		return Reply.ok("修改成功", new JSONObject());
	}
}
