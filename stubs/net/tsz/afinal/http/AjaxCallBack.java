// Stand-in for afinal (net.tsz.afinal.http.AjaxCallBack): the callbacks of a FinalHttp download,
// called on the main looper.
package net.tsz.afinal.http;

/**
 * Told a download's progress and end; each hook does nothing unless overridden.
 */
public abstract class AjaxCallBack<T> {

	/**
	 * Progress: current of count bytes; count is known (above 0).
	 */
	public void onLoading(long count, long current) {
	}

	/**
	 * There is no onStart hook here, unlike afinal's AjaxCallBack, which has one.
	 */
	public void onSuccess(T t) {
	}

	/**
	 * errorNo is the HTTP status, or 0 when there was none.
	 */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
