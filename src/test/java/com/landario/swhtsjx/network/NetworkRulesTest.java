/*
 * Checks two layers of the network code. NetResult.isSuccess turns a reply or a Volley error into
 * yes or no and decides whether the user sees a toast. MQuery's request builder is run end to end
 * against a throwaway JDK HttpServer. The second test shows that a screen's URL keeps only its
 * path and query: the host comes from swhtsjx.server.
 */
package com.landario.swhtsjx.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.android.volley.NoConnectionError;
import com.landario.swhtsjx.AppTestBase;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Issue 4: the reply rules the screens rest on (NetResult), and a request through MQuery and
 * NetAccess that goes to the server named by swhtsjx.server.
 */
public class NetworkRulesTest extends AppTestBase {

	@Test
	public void isSuccessTellsSuccessNoDataServerErrorAndNoAnswerApart() {
		// A bare activity serves as the context the toasts are shown from.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Only errorcode 0 counts as success.
		assertTrue(NetResult.isSuccess(activity, true, "{\"errorcode\":0,\"msg\":\"操作成功\",\"data\":[]}", null));
		assertFalse(NetResult.isSuccess(activity, true, "{\"errorcode\":1,\"msg\":\"暂无数据\",\"data\":[]}", null));
		// errorcode 1 means no data: false, but no toast. A null here needs no earlier toast in
		// this test.
		assertNull("no data shows as an empty list, without a toast", latestToast());
		// Any other error code shows the server's msg as a toast.
		assertFalse(NetResult.isSuccess(activity, true, "{\"errorcode\":2,\"msg\":\"该行程不存在\",\"data\":{}}", null));
		assertEquals("该行程不存在", latestToast());
		// A Volley NoConnectionError with no body shows the fixed network message.
		assertFalse(NetResult.isSuccess(activity, false, null, new NoConnectionError()));
		assertEquals("网络连接失败，请检查网络", latestToast());
	}

	@Test
	public void requestThroughMQueryReachesTheConfiguredServerAndAnswersOnTheMainLooper() throws Exception {
		Map<String, String> seen = new HashMap<String, String>();
		// Port 0 lets the system pick a free loopback port.
		HttpServer local = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		local.createContext("/", exchange -> {
			// Records the path and query that reached the server, so the test can check how the
			// URL was rewritten.
			seen.put("request", exchange.getRequestURI().toString());
			byte[] body = "{\"errorcode\":0,\"msg\":\"你好\"}".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		local.start();
		// Saves AppTestBase's base URL for the finally block. Without it, later tests in the class
		// would talk to this stopped server.
		String backend = System.getProperty("swhtsjx.server");
		System.setProperty("swhtsjx.server", "http://127.0.0.1:" + local.getAddress().getPort());
		Map<String, Object> answer = new HashMap<String, Object>();
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("page", "2");
			new MQuery(new View(Robolectric.buildActivity(Activity.class).setup().get())).request()
					.setFlag("probe").setParams(params)
					.byGet("http://203.0.113.10:8080/SWHTSApp/getTestDrive", (ok, body, error, flag) -> {
						// The callback gets the outcome, the raw body, the error and the flag
						// given to setFlag.
						answer.put("reply", ok + " " + body + " " + flag);
						answer.put("main", Looper.myLooper() == Looper.getMainLooper());
					});
			// waitFor runs the main looper, which the reply is delivered on.
			waitFor(() -> answer.containsKey("reply"));
		} finally {
			System.setProperty("swhtsjx.server", backend);
			local.stop(0);
		}
		// GET parameters are appended as a query string to the rewritten path.
		assertEquals("/SWHTSApp/getTestDrive?page=2", seen.get("request"));
		assertEquals("true {\"errorcode\":0,\"msg\":\"你好\"} probe", answer.get("reply"));
		assertEquals(true, answer.get("main"));
	}
}
