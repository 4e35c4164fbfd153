/*
 * Wraps an optional dialog click listener so the dialog is always dismissed first, then the
 * wrapped listener, if non-null, gets the same dialog and button.
 */
package com.landario.swhtsjx.common;

import android.content.DialogInterface;

final class ChainedClickListener implements android.content.DialogInterface.OnClickListener {

 private final DialogInterface.OnClickListener listener;

	ChainedClickListener(DialogInterface.OnClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		if (listener != null) {
			listener.onClick(dialog, which);
		}
	}

}
