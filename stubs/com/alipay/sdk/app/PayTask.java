// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask). Nothing is paid here: pay() answers the
// result string of a payment the user cancelled (status 6001), unless a test has called
// setResultStatus with another status. Like the SDK it blocks the caller, so it is called off the
// main thread.
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Pays an order with Alipay.
 */
public class PayTask {

	private static volatile String resultStatus = "6001";

	public PayTask(Activity activity) {
	}

	/**
	 * Test hook: the status the next payments answer ("9000" paid, "8000" pending, "6001" cancelled).
	 */
	public static void setResultStatus(String status) {
		resultStatus = status;
	}

	public String pay(String orderInfo) {
		// No payment page opens here, unlike the SDK.
		String status = resultStatus;
		String memo = "6001".equals(status) ? "用户中途取消" : "";
		return "resultStatus={" + status + "};memo={" + memo + "};result={}";
	}
}
