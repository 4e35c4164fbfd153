package com.landario.swhtsjx.wxapi;

/**
 * Splits an Alipay pay result, "resultStatus={9000};memo={...};result={...}", into its parts; a
 * part missing from the string stays null.
 */
public class Result {

	/**
	 * "9000" paid, "8000" waiting for confirmation; anything else failed.
	 */
	public String resultStatus;

	public String memo;

	public String result;

	public Result(String rawResult) {
		resultStatus = valueOf(rawResult, "resultStatus");
		memo = valueOf(rawResult, "memo");
		result = valueOf(rawResult, "result");
	}

	/**
	 * The text between "key={" and the "}" that closes it: the one before the next ";", or the
	 * last one when the part ends the string.
	 */
	private static String valueOf(String rawResult, String key) {
		String prefix = key + "={";
		int start = 0;
		if (!rawResult.startsWith(prefix)) {
			// A part only counts if it starts the string or follows ";". This keeps the key from
			// matching text inside another part.
			start = rawResult.indexOf(";" + prefix);
			if (start < 0) {
				return null;
			}
			// Skips the ";".
			start++;
		}
		start += prefix.length();
		// E.g. "resultStatus={9000};memo={};result={ok}" gives "9000" for resultStatus, between
		// index 14 and the "};".
		int end = rawResult.indexOf("};", start);
		if (end < 0) {
			// The last part has no "};" after it. In the same example, result gives "ok".
			end = rawResult.lastIndexOf('}');
		}
		return rawResult.substring(start, end);
	}
}
