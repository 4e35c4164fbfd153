/*
 * Carries app-wide toasts and a simple broadcast bus. Updaters register by class name, so each
 * concrete class holds at most one slot and a later instance of that class replaces the earlier
 * one. notifyDataUpdate hands every object to every registered updater, leaving each to pick out
 * the types it handles, such as City or UpdatePoi. Toasts share one static Toast with ToastTask.
 */
package com.landario.swhtsjx.common;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.landario.swhtsjx.R;
import com.landario.swhtsjx.dao.DataUpdater;

import com.landario.swhtsjx.util.AppUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class Messenger {
	/**
	 * Created lazily by whichever method runs first, so no method needs an earlier register call.
	 */
	private static Map<String, DataUpdater> registry;
	static Toast toast;

	public static void showToast(Context context, int id) {
		showToast(context, context.getString(id));
	}

	public static void showToast(Context context, final String message) {
		if (!AppUtils.isEmpty(message)) {
			// Activities get the toast posted to their UI thread; any other context builds and
			// shows it on the calling thread.
			if (context instanceof Activity) {
				((Activity)context).runOnUiThread(new ToastTask(context, message));
			} else {
				if (toast == null) {
					toast = new Toast(context);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.setDuration(Toast.LENGTH_SHORT);
				}
				// Each call inflates a fresh layout and sets it on the shared toast instance.
				View toastLayout = LayoutInflater.from(context).inflate(R.layout.common_toast, null);
				TextView mMsg = (TextView) toastLayout.findViewById(R.id.toast_text);
				mMsg.setText(message);
				toast.setView(toastLayout);
				toast.show();
			}
		}
	}

	public static void register(DataUpdater updater) {
		if (registry == null) {
			registry = new HashMap<String, DataUpdater>();
		}
		registry.remove(updater.getClass().getName());
		registry.put(updater.getClass().getName(), updater);
	}

	public static void unregister(Class type) {
		if (registry == null) {
			registry = new HashMap<String, DataUpdater>();
		}
		registry.remove(type.getName());
	}

	public static void notifyDataUpdate(final Object data) {
		if (registry == null) {
			registry = new HashMap<String, DataUpdater>();
		}
		Set<String> clsKeys = registry.keySet();
		for (String key : clsKeys) {
			DataUpdater updater = registry.get(key);
			updater.OnDataUpdate(data);
		}
	}

	public static DataUpdater getRegistered(Class type) {
		if (registry == null) {
			registry = new HashMap<String, DataUpdater>();
		}
		return registry.get(type.getName());
	}
}
