// Stand-in for the Tencent QQ SDK (com.tencent.tauth.UiError): why a QQ sign-in failed.
package com.tencent.tauth;

/**
 * A QQ sign-in error.
 */
public class UiError {

	/**
	 * Only errorDetail is declared here, unlike the SDK's UiError, which also has errorCode and
	 * errorMessage.
	 */
	public String errorDetail;
}
