package com.landario.swhtsjx.dao;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.landario.swhtsjx.common.Messenger;

import java.util.ArrayList;
import java.util.List;

/**
 * Activities register with Messenger before createActivity, then run createActivity, initData and
 * initView in that order; onDestroy unregisters. Live instances are kept so closeActivity can
 * finish them.
 */
public abstract class BaseActivity extends FragmentActivity implements DataUpdater {

	/**
	 * Holds every live instance, in creation order, from onCreate until onDestroy.
	 */
	private static final List<Activity> activities = new ArrayList<Activity>();

	public abstract void createActivity(Bundle savedInstanceState);

	public abstract void initData();

	public abstract void initView();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screens draw their own title bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Registered before createActivity, so a subclass can receive updates from its first step
		// on.
		Messenger.register(this);
		activities.add(this);
		createActivity(savedInstanceState);
		// initData runs before initView: the views set up there use what initData creates.
		initData();
		initView();
	}

	@Override
	protected void onDestroy() {
		// Only the instance Messenger currently holds for this class unregisters it. An older one
		// destroyed late leaves a newer one registered.
		if (Messenger.getRegistered(this.getClass()) == this) {
			Messenger.unregister(this.getClass());
		}
		activities.remove(this);
		super.onDestroy();
	}

	@Override
	public void OnDataUpdate(Object obj) {

	}

	public void notifyData(Object obj) {
		Messenger.notifyDataUpdate(obj);
	}

	/** Finishes every live activity of the given class. */
	public static void closeActivity(Class<?> cls) {
		// Iterates a copy, so the list may change while activities are being finished. Subclasses
		// do not match.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (activity.getClass() == cls) {
				activity.finish();
			}
		}
	}
}
