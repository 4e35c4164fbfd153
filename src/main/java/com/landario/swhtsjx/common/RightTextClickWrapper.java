/*
 * Forwards clicks on the title bar's right text to the wrapped listener, ignoring them when it is
 * null.
 */
package com.landario.swhtsjx.common;

import android.view.View;

final class RightTextClickWrapper implements View.OnClickListener {

	private final View.OnClickListener listener;

	RightTextClickWrapper(View.OnClickListener l) {
		this.listener = l;
	}

	@Override
	public final void onClick(View v) {
		if (listener != null) {
			listener.onClick(v);
		}
	}

}
