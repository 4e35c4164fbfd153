package com.landario.swhtsjx.network;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Fluent view helper: id() picks a view under the activity or root view, the other calls act on
 * it and return this query so they chain. Calls on a view that was not found do nothing.
 */
public class MQuery {

	private final Context context;

	private final Activity activity;

	private final View root;

	/**
	 * The view picked by the last id call; null when none was found, which makes every action
	 * below do nothing.
	 */
	private View view;

	/**
	 * Searches use the activity's findViewById, so they cover its whole content view.
	 */
	public MQuery(Activity activity) {
		this.context = activity;
		this.activity = activity;
		this.root = null;
	}

	/**
	 * Searches stay inside root; the context comes from the view.
	 */
	public MQuery(View root) {
		this.context = root.getContext();
		this.activity = null;
		this.root = root;
	}

	/**
	 * Used only by id(View): a query rooted at a view, with no activity.
	 */
	private MQuery(Context context, View root) {
		this.context = context;
		this.activity = null;
		this.root = root;
	}

	public MQuery id(int id) {
		if (activity != null) {
			view = activity.findViewById(id);
		} else {
			// With neither an activity nor a root, view becomes null and the chain does nothing.
			view = root == null ? null : root.findViewById(id);
		}
		return this;
	}

	/**
	 * Returns a query on the given view, so a following id(int) searches inside it while this query
	 * keeps its own root.
	 */
	public MQuery id(View v) {
		MQuery query = new MQuery(context, v);
		// The new query already points at v, so actions work on it before any id call.
		query.view = v;
		return query;
	}

	public MQuery text(CharSequence text) {
		if (view instanceof TextView) {
			((TextView) view).setText(text);
		}
		return this;
	}

	public MQuery textColor(int color) {
		if (view instanceof TextView) {
			((TextView) view).setTextColor(color);
		}
		return this;
	}

	public MQuery visibility(int visibility) {
		if (view != null) {
			view.setVisibility(visibility);
		}
		return this;
	}

	public MQuery clicked(OnClickListener listener) {
		if (view != null) {
			view.setOnClickListener(listener);
		}
		return this;
	}

	public MQuery background(int resId) {
		if (view != null) {
			view.setBackgroundResource(resId);
		}
		return this;
	}

	@SuppressWarnings("deprecation")
	public MQuery background(Drawable drawable) {
		if (view != null) {
			view.setBackgroundDrawable(drawable);
		}
		return this;
	}

	public MQuery image(int resId) {
		if (view instanceof ImageView) {
			((ImageView) view).setImageResource(resId);
		}
		return this;
	}

	/**
	 * A null or empty url leaves the image unchanged; the image loads in the background.
	 */
	public MQuery image(String url) {
		if (view instanceof ImageView) {
			NetAccess.image((ImageView) view, url);
		}
		return this;
	}

	public MQuery image(Bitmap bitmap) {
		if (view instanceof ImageView) {
			((ImageView) view).setImageBitmap(bitmap);
		}
		return this;
	}

	public MQuery checked(boolean checked) {
		if (view instanceof CompoundButton) {
			((CompoundButton) view).setChecked(checked);
		}
		return this;
	}

	/**
	 * The cast is raw because the adapter type of the found AdapterView is not known here.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public MQuery adapter(Adapter adapter) {
		if (view instanceof AdapterView) {
			((AdapterView) view).setAdapter(adapter);
		}
		return this;
	}

	public View getView() {
		return view;
	}

	/** The trimmed text of the current TextView or EditText; "" when there is none. */
	public String getTirmText() {
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString().trim();
		}
		return "";
	}

	/**
	 * Each call makes a fresh builder, so flag, dialog and parameters never carry over between
	 * requests.
	 */
	public NetAccess request() {
		return new NetAccess(context);
	}
}
