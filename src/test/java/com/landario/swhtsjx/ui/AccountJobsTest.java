/*
 * Walks the account screens as a user would, chaining activities with follow and checking the
 * toast each validation step shows. One BackendServer serves the whole class, so a changed
 * password stays changed for the later tests. That is why each password test uses its own seeded
 * phone. SMS codes are read out of the server's memory by reflection. QQ and Weibo sign-ins follow
 * the results set on QQAuth and SsoHandler, which are reset after every test.
 */
package com.landario.swhtsjx.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.landario.swhtsjx.AppTestBase;
import com.landario.swhtsjx.R;
import com.landario.swhtsjx.SWTUApp;
import com.landario.swhtsjx.entitys.AppData;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.connect.auth.QQAuth;

import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import server.BackendServer;

/**
 * Jobs 20-24: register with an SMS code, log in (also through the login gate and QQ/Weibo),
 * recover a forgotten password and change it. Each job that changes a password has a seeded
 * account of its own, as the server's store lives as long as the class.
 */
public class AccountJobsTest extends AppTestBase {

	/** The code the server keeps for the phone and purpose (0 register, 1 find password). */
	@SuppressWarnings("unchecked")
	private static String smsCode(String phone, String type) throws Exception {
		// Reaches into BackendServer's store field and its captchas map, keyed "phone|type", each
		// entry holding a "code". If no code was sent for that key, get returns null and the
		// chained get throws, so call this only after the send-code toast.
		Field store = BackendServer.class.getDeclaredField("store");
		store.setAccessible(true);
		Object kept = store.get(server);
		Field captchas = kept.getClass().getDeclaredField("captchas");
		captchas.setAccessible(true);
		return ((Map<String, Map<String, Object>>) captchas.get(kept)).get(phone + "|" + type).get("code").toString();
	}

	@After
	public void cancelSignIns() {
		// Resets both sign-in results to null, so one test's QQ or Weibo result does not carry
		// into the next.
		QQAuth.setLoginResult(null, null);
		SsoHandler.setAuthorizeResult(null, null);
	}

	@Test
	public void job20RegisterWithSmsCode() throws Exception {
		LoginActivity login = launch(LoginActivity.class, null);
		click(login, R.id.btn_register);
		RegistActivity regist = follow(login);
		type(regist, R.id.et_phone, "13912345678");
		click(regist, R.id.btn_verification);
		waitForToast("发送成功，请查看！");
		// One second into the countdown the button reads 59. A tap while it runs only toasts, and
		// 60 more seconds restore the plain label.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("重新获取(59)", text(regist, R.id.btn_verification));
		click(regist, R.id.btn_verification);
		waitForToast("短信发送中，请稍后！");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals("重新获取", text(regist, R.id.btn_verification));

		// The code the server generated for this phone with type "0", the register purpose.
		type(regist, R.id.et_verification, smsCode("13912345678", "0"));
		// "abc12" has 5 characters and fails the length rule; "abc12345" has 8 and passes.
		type(regist, R.id.et_pwd, "abc12");
		type(regist, R.id.et_repwd, "abc12");
		click(regist, R.id.btn_register);
		waitForToast("请输入6~16位的密码！");
		type(regist, R.id.et_pwd, "abc12345");
		type(regist, R.id.et_repwd, "abc12345");
		click(regist, R.id.btn_register);
		// The next check is the user agreement, which btn_agreed ticks.
		waitForToast("请勾选用户协议");
		click(regist, R.id.btn_agreed);
		click(regist, R.id.btn_register);
		waitForToast("注册成功！");
		// The register screen closes on success, and the test goes on in the login screen still
		// open beneath it.
		assertTrue(regist.isFinishing());

		type(login, R.id.et_phone, "13912345678");
		type(login, R.id.et_pwd, "abc12345");
		click(login, R.id.btn_login);
		waitFor(login::isFinishing);
		// A new account's name is the prefix followed by the phone's last four digits: 13912345678
		// gives 5678.
		assertEquals("用户5678", SWTUApp.getAppdata(login).getLoginInfo().getUserName());
	}

	@Test
	public void job21LoginGateLogsInRemembersAndReturnsToTheGatedPage() {
		// The error-topic entry needs a login. Tapping it while logged out starts LoginActivity,
		// and after the login the gated ErrorTopicActivity.
		SubjectOneActivity subject = launch(SubjectOneActivity.class, new Intent().putExtra("subjectId", 1));
		click(subject, R.id.layout_error_topic);
		LoginActivity login = follow(subject);
		type(login, R.id.et_phone, "13800000001");
		// An empty password is refused before any request is made.
		click(login, R.id.btn_login);
		waitForToast("请输入密码！");
		type(login, R.id.et_pwd, "123456");
		click(login, R.id.btn_login);
		waitFor(login::isFinishing);

		AppData data = SWTUApp.getAppdata(login);
		// The seeded account 13800000001 has user id "1" on the server.
		assertEquals("1", data.getUserId());
		assertEquals("驾考达人", data.getLoginInfo().getUserName());
		assertEquals(ErrorTopicActivity.class.getName(),
				shadowOf(subject).getNextStartedActivity().getComponent().getClassName());
		// The phone and password are remembered and filled into a new login screen.
		LoginActivity again = launch(LoginActivity.class, null);
		assertEquals("13800000001", text(again, R.id.et_phone));
		assertEquals("123456", text(again, R.id.et_pwd));
	}

	@Test
	public void job22LoginWithQqOrWeiboSignsInTheLinkedAccount() {
		LoginActivity login = launch(LoginActivity.class, null);
		// With no QQ result set the tap signs nobody in. waitFor(() -> true) just runs the looper
		// once.
		click(login, R.id.btn_qq);
		waitFor(() -> true);
		assertEquals("", SWTUApp.getAppdata(login).getAccesstoken());

		QQAuth.setLoginResult("qq-token-42", "qq-openid-42");
		click(login, R.id.btn_qq);
		waitFor(login::isFinishing);
		String qqUser = SWTUApp.getAppdata(login).getUserId();

		LoginActivity second = launch(LoginActivity.class, null);
		click(second, R.id.btn_qq); // the QQ session is still valid: this tap logs out
		// The second tap signs in again with the same QQ result, so the same linked account comes
		// back.
		click(second, R.id.btn_qq);
		waitFor(second::isFinishing);
		assertEquals(qqUser, SWTUApp.getAppdata(second).getUserId());

		// The Weibo uid links to a different account from the QQ openid.
		SsoHandler.setAuthorizeResult("weibo-token-7", "weibo-uid-7");
		LoginActivity third = launch(LoginActivity.class, null);
		click(third, R.id.btn_weibo);
		waitFor(third::isFinishing);
		assertNotEquals(qqUser, SWTUApp.getAppdata(third).getUserId());
	}

	@Test
	public void job23RecoverAForgottenPasswordThenLogInWithTheNewOne() throws Exception {
		LoginActivity login = launch(LoginActivity.class, null);
		click(login, R.id.tv_forget_pwd);
		FindPwdActivity find = follow(login);
		// A seeded account; its code is stored under type "1", the find-password purpose.
		type(find, R.id.et_phone, "13800000003");
		click(find, R.id.btn_verification);
		waitForToast("发送成功，请查看！");
		// Next without a code is refused locally.
		click(find, R.id.btn_next);
		waitForToast("请输入验证码！");
		type(find, R.id.et_verification, smsCode("13800000003", "1"));
		click(find, R.id.btn_next);
		// The find screen closes once the code is accepted, having started SetPwdActivity.
		waitFor(find::isFinishing);

		SetPwdActivity set = follow(find);
		type(set, R.id.et_newpwd, "road2024");
		// The two new passwords differ, so confirm is refused before any request.
		type(set, R.id.et_renewpwd, "road2025");
		click(set, R.id.btn_confirm);
		waitForToast("两次输入的密码不一致！");
		type(set, R.id.et_renewpwd, "road2024");
		click(set, R.id.btn_confirm);
		waitForToast("修改成功！");
		assertTrue(set.isFinishing());

		// The login screen opened at the start is still there and takes the new password.
		type(login, R.id.et_phone, "13800000003");
		type(login, R.id.et_pwd, "road2024");
		click(login, R.id.btn_login);
		waitFor(login::isFinishing);
	}

	@Test
	public void job24ChangePasswordFromTheProfile() {
		logIn("13800000002");
		MoreActivity more = launch(MoreActivity.class, null);
		// MoreActivity loads the profile after it opens, so the test waits until the logged-out
		// label is replaced.
		waitFor(() -> !"未登录".equals(text(more, R.id.tv_name)));
		click(more, R.id.btn_mine);
		MineActivity mine = follow(more);
		click(mine, R.id.btn_mine);
		EditProfileActivity edit = follow(mine);
		click(edit, R.id.layout_change_pwd);
		ChangePasswordActivity change = follow(edit);
		type(change, R.id.et_nowpwd, "123456");
		// "lane9" has 5 characters and fails the length rule.
		type(change, R.id.et_newpwd, "lane9");
		type(change, R.id.et_renewpwd, "lane9");
		click(change, R.id.btn_change);
		waitForToast("请输入6~16位密码！");
		type(change, R.id.et_newpwd, "lane9876");
		type(change, R.id.et_renewpwd, "lane9876");
		click(change, R.id.btn_change);
		waitForToast("修改成功！");
		assertTrue(change.isFinishing());

		// Only the password is typed. The phone comes prefilled from the earlier login, as job 21
		// shows.
		LoginActivity login = launch(LoginActivity.class, null);
		type(login, R.id.et_pwd, "lane9876");
		click(login, R.id.btn_login);
		waitFor(login::isFinishing);
	}

	@Test
	public void serverRefusesWrongPasswordsCodesAndPhones() throws Exception {
		LoginActivity login = launch(LoginActivity.class, null);
		// Tapping the remember toggle first means no password is kept, as checked after the login.
		click(login, R.id.btn_remeber);
		type(login, R.id.et_phone, "13800000001");
		type(login, R.id.et_pwd, "654321");
		click(login, R.id.btn_login);
		waitForToast("手机号或密码错误");
		type(login, R.id.et_pwd, "123456");
		click(login, R.id.btn_login);
		waitFor(login::isFinishing);
		assertEquals("", SWTUApp.getAppdata(login).getPwd());

		RegistActivity regist = launch(RegistActivity.class, null);
		type(regist, R.id.et_phone, "13800000001");
		click(regist, R.id.btn_verification);
		waitForToast("该手机号已注册");
		type(regist, R.id.et_phone, "13700001111");
		click(regist, R.id.btn_verification);
		waitForToast("发送成功，请查看！");
		// Types a code that surely differs from the real one: 111111 if the server's code is
		// 000000, else 000000.
		type(regist, R.id.et_verification, smsCode("13700001111", "0").equals("000000") ? "111111" : "000000");
		type(regist, R.id.et_pwd, "abc12345");
		type(regist, R.id.et_repwd, "abc12345");
		click(regist, R.id.btn_agreed);
		click(regist, R.id.btn_register);
		waitForToast("验证码错误或已过期");

		FindPwdActivity find = launch(FindPwdActivity.class, null);
		// An unregistered phone is refused when the find-password code is asked for.
		type(find, R.id.et_phone, "13700002222");
		click(find, R.id.btn_verification);
		waitForToast("该手机号未注册");

		// The session from this test's login is still active; 111111 is not its current password.
		ChangePasswordActivity change = launch(ChangePasswordActivity.class, null);
		type(change, R.id.et_nowpwd, "111111");
		type(change, R.id.et_newpwd, "abcdef12");
		type(change, R.id.et_renewpwd, "abcdef12");
		click(change, R.id.btn_change);
		waitForToast("原密码错误");
	}
}
