/*
 * Small UI helpers: hide the keyboard, show a two-button confirm dialog, and focus an input then
 * open its keyboard.
 */
package com.landario.swhtsjx.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class UiUtils {

	public static void hideSoftInput(Activity ativity) {
		View view = ativity.getCurrentFocus();
		InputMethodManager imm = (InputMethodManager) ativity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Without a focused view there is no window token, so nothing is hidden.
		if (imm.isActive() && view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public static void showConfirmDialog(Activity activity, String title, String message, DialogInterface.OnClickListener positiveListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setInverseBackgroundForced(true);
		builder.setNegativeButton("取消", new DismissClickListener());
		// Both buttons dismiss the dialog; only the positive one also calls positiveListener,
		// which may be null.
		builder.setPositiveButton("确定", new ChainedClickListener(positiveListener));
		builder.create().show();
	}

	public static void focusInput(EditText input) {
		input.setFocusable(true);
		input.requestFocus();

		// Handler() binds to the calling thread's looper, so call this from the main thread; the
		// keyboard toggle runs 150 ms after the focus request.
		new Handler().postDelayed(new ShowKeyboardTask(input), 150);
	}
}
