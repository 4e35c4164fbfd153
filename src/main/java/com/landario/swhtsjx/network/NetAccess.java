package com.landario.swhtsjx.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.widget.ImageView;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Request builder on Volley: set a flag, a progress dialog and parameters, then send by GET or
 * POST; the listener gets the UTF-8 body, or the error, on the main thread. Also loads images.
 * Requests for the code's fixed server addresses go to the server named by the system property
 * swhtsjx.server.
 */
public class NetAccess {

	/**
	 * Called once per send: true with the body, or false with the error. flag is the one set on
	 * the builder, so one listener can tell requests apart. byCacheGet may call it twice.
	 */
	public interface NetAccessListener {
		void onAccessComplete(boolean success, String result, VolleyError error, String flag);
	}

	/**
	 * Prefix of the fixed server addresses that serverUrl rewrites; any URL starting with it
	 * matches.
	 */
	private static final String FIXED_SERVER = "http://203.0.113.";

	/**
	 * One queue for the whole app, made on first use from the application context so it holds no
	 * activity.
	 */
	private static RequestQueue queue;

	private static ImageLoader imageLoader;

	/** The last URL asked for each ImageView, so a late image does not land in a reused view. */
	private static final Map<ImageView, String> imageUrls = new WeakHashMap<ImageView, String>();

	private final Context context;

	private String flag = "";

	private boolean dialog;

	private String dialogMessage = "加载中...";

	private boolean cancelable;

	/**
	 * Null values are sent as empty strings, in both the query string and the form.
	 */
	private Map<String, String> params;

	/**
	 * Key for byCacheGet's stored reply; when null, the bare URL without the parameters is the
	 * key.
	 */
	private String cacheKey;

	/**
	 * Kept so the response or error callback can close the dialog this builder opened.
	 */
	private ProgressDialog progressDialog;

	NetAccess(Context context) {
		this.context = context;
	}

	/**
	 * Points a URL on one of the code's fixed server addresses at the server in the system property
	 * swhtsjx.server, keeping the path and query; other URLs are returned unchanged.
	 */
	static String serverUrl(String url) {
		if (!url.startsWith(FIXED_SERVER)) {
			return url;
		}
		// Used when the property is unset; a trailing slash is dropped so the path does not get a
		// double slash.
		String base = System.getProperty("swhtsjx.server", "http://127.0.0.1:8080");
		if (base.endsWith("/")) {
			base = base.substring(0, base.length() - 1);
		}
		int path = url.indexOf('/', "http://".length());
		return path < 0 ? base : base + url.substring(path);
	}

	private static synchronized RequestQueue queue(Context context) {
		// Synchronized so two first requests from different threads still share one queue.
		if (queue == null) {
			queue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return queue;
	}

	public NetAccess setFlag(String flag) {
		this.flag = flag;
		return this;
	}

	/**
	 * The dialog is shown when send runs and closed on the response or the error.
	 */
	public NetAccess showDialog(boolean cancelable) {
		this.dialog = true;
		this.cancelable = cancelable;
		return this;
	}

	public NetAccess showDialog(String message, boolean cancelable) {
		this.dialogMessage = message;
		return showDialog(cancelable);
	}

	public NetAccess setParams(Map<String, String> params) {
		this.params = params;
		return this;
	}

	public NetAccess setCachekey(String cacheKey) {
		this.cacheKey = cacheKey;
		return this;
	}

	/** Sends the parameters in the query string. */
	public void byGet(String url, NetAccessListener listener) {
		send(Request.Method.GET, withQuery(url), listener, null);
	}

	/** Sends the parameters as form fields. */
	public void byPost(String url, NetAccessListener listener) {
		send(Request.Method.POST, url, listener, null);
	}

	/**
	 * Delivers the reply stored under the cache key at once, if any, then asks the server and
	 * delivers and stores its reply too.
	 */
	public void byCacheGet(String url, NetAccessListener listener) {
		String key = cacheKey != null ? cacheKey : url;
		String cached = cache().getString(key, null);
		// The stored reply is delivered synchronously, before the request is queued, so the
		// listener runs twice when both exist.
		if (cached != null) {
			listener.onAccessComplete(true, cached, null, flag);
		}
		send(Request.Method.GET, withQuery(url), listener, key);
	}

	private SharedPreferences cache() {
		return context.getSharedPreferences("net_cache", Context.MODE_PRIVATE);
	}

	private String withQuery(String url) {
		if (params == null || params.isEmpty()) {
			return url;
		}
		StringBuilder builder = new StringBuilder(url);
		// Uses & when the URL already has a query string.
		builder.append(url.indexOf('?') < 0 ? '?' : '&');
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				String value = entry.getValue() == null ? "" : entry.getValue();
				builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(value, "UTF-8")).append('&');
			}
		} catch (UnsupportedEncodingException e) {
			// Every Java platform supports UTF-8, so this is not expected.
			throw new RuntimeException(e);
		}
		// Drops the trailing &. For example, a=1 and b="x y" give "?a=1&b=x+y", in the map's
		// iteration order.
		builder.setLength(builder.length() - 1);
		return builder.toString();
	}

	private void send(int method, String url, final NetAccessListener listener, final String storeKey) {
		// Copied now because Volley calls getParams later on its own thread. A GET sends an empty
		// form.
		final Map<String, String> form = new HashMap<String, String>();
		if (method == Request.Method.POST && params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				form.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
			}
		}
		StringRequest request = new StringRequest(method, serverUrl(url), new Response.Listener<String>() {

			@Override
			public void onResponse(String body) {
				// Runs on the main thread. The dialog is closed before the listener sees the body.
				dismissDialog();
				if (storeKey != null) {
					// Stored only when a key was given, by byCacheGet. commit writes before
					// returning.
					cache().edit().putString(storeKey, body).commit();
				}
				listener.onAccessComplete(true, body, null, flag);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				dismissDialog();
				listener.onAccessComplete(false, null, error, flag);
			}
		}) {

			@Override
			protected Map<String, String> getParams() {
				return form;
			}

			@Override
			protected Response<String> parseNetworkResponse(NetworkResponse response) {
				// Always decoded as UTF-8, whatever charset the response headers name.
				String body;
				try {
					body = new String(response.data, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					// Platform default charset; only reached if UTF-8 were missing.
					body = new String(response.data);
				}
				return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
			}
		};
		// Replies are never taken from Volley's own cache; byCacheGet keeps its own.
		request.setShouldCache(false);
		// Shown before the request is queued. When send runs on the main thread, the reply arrives
		// on a later turn, so dismissDialog finds the dialog.
		if (dialog) {
			// context must be an activity when a dialog is asked for; a dialog on an application
			// context cannot be shown.
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage(dialogMessage);
			progressDialog.setCancelable(cancelable);
			progressDialog.show();
		}
		queue(context).add(request);
	}

	private void dismissDialog() {
		// Skips when no dialog was asked for or it was already closed, e.g. cancelled by the user.
		if (progressDialog != null && progressDialog.isShowing()) {
			try {
				progressDialog.dismiss();
			} catch (IllegalArgumentException e) {
				// The window that showed the dialog is already gone.
			}
		}
	}

	/** Loads the image at url into the view in the background; a null or empty url does nothing. */
	public static void image(final ImageView view, String url) {
		if (url == null || url.length() == 0) {
			return;
		}
		final String target = serverUrl(url);
		// Made on the first image. The 20 counts bitmaps, not bytes, since LruCache's sizeOf is
		// not overridden.
		if (imageLoader == null) {
			imageLoader = new ImageLoader(queue(view.getContext()), new ImageLoader.ImageCache() {
				private final LruCache<String, Bitmap> bitmaps = new LruCache<String, Bitmap>(20);

				@Override
				public Bitmap getBitmap(String key) {
					return bitmaps.get(key);
				}

				@Override
				public void putBitmap(String key, Bitmap bitmap) {
					bitmaps.put(key, bitmap);
				}
			});
		}
		// Recorded before get, because get can answer at once from the memory cache.
		imageUrls.put(view, target);
		imageLoader.get(target, new ImageLoader.ImageListener() {

			@Override
			public void onResponse(ImageContainer container, boolean immediate) {
				// The first immediate callback has a null bitmap while loading. A bitmap for a URL
				// the view no longer wants is dropped.
				if (container.getBitmap() != null && target.equals(imageUrls.get(view))) {
					view.setImageBitmap(container.getBitmap());
				}
			}

			// A failed load leaves the view as it was.
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
	}
}
