// Stand-in for the Tencent QQ SDK (com.tencent.tauth.IUiListener).
package com.tencent.tauth;

/**
 * Told how a QQ sign-in ended.
 */
public interface IUiListener {

	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
