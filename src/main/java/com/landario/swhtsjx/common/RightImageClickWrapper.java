/*
 * Forwards clicks on the title bar's right image to the wrapped listener, ignoring them when it is
 * null.
 */
package com.landario.swhtsjx.common;

import android.view.View;

final class RightImageClickWrapper implements View.OnClickListener {

	private final View.OnClickListener listener;

	RightImageClickWrapper(View.OnClickListener l) {
		this.listener = l;
	}

	@Override
	public final void onClick(View v) {
		if (listener != null) {
			listener.onClick(v);
		}
	}

}
