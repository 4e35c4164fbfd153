/*
 * Runnable posted by UiUtils.focusInput; it toggles the soft keyboard through the EditText's
 * context, showing it when hidden and hiding it when already shown.
 */
package com.landario.swhtsjx.common;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class ShowKeyboardTask implements Runnable {

 private final EditText editText;

	ShowKeyboardTask(EditText input) {
		editText = input;
	}

	@Override
	public final void run() {
		Context context = editText.getContext();
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

}
