/*
 * Negative-button handler that only dismisses the dialog it belongs to.
 */
package com.landario.swhtsjx.common;

import android.content.DialogInterface;

final class DismissClickListener implements android.content.DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
