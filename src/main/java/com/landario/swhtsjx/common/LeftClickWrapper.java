/*
 * Forwards clicks on the title bar's left area to the wrapped listener, doing nothing when that
 * listener is null.
 */
package com.landario.swhtsjx.common;

import android.view.View;

final class LeftClickWrapper implements View.OnClickListener {

 private final View.OnClickListener listener;

	LeftClickWrapper(View.OnClickListener l) {
		this.listener = l;
	}

	@Override
	public final void onClick(View v) {
		if (listener != null) {
			listener.onClick(v);
		}
	}

}
