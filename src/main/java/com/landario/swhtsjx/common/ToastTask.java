/*
 * Runnable that shows a centred short toast with the common_toast layout on whichever thread runs
 * it; Messenger posts it to an activity's UI thread. It reuses Messenger's static Toast, creating
 * it on first use with this task's context, so later toasts keep that first context.
 */
package com.landario.swhtsjx.common;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.landario.swhtsjx.R;

final class ToastTask implements Runnable {

  private final String message;
  private final Context context;

 ToastTask(Context context, String message) {
		this.context = context;
		this.message = message;
	}

	@Override
	public final void run() {
		if (Messenger.toast == null) {
			Messenger.toast = new Toast(context);
			Messenger.toast.setGravity(Gravity.CENTER, 0, 0);
			Messenger.toast.setDuration(Toast.LENGTH_SHORT);
		}
		View toastLayout = LayoutInflater.from(context).inflate(R.layout.common_toast, null);
		TextView mMsg = (TextView) toastLayout.findViewById(R.id.toast_text);
		mMsg.setText(message);
		Messenger.toast.setView(toastLayout);
		Messenger.toast.show();
	}

}
