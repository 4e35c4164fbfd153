// Stand-in for afinal (net.tsz.afinal.FinalHttp). Only download() is used: it really fetches the
// URL with HttpURLConnection into the target file on a worker thread, and reports progress (at most
// once a second, and at the end, when the length is known), success or failure on the main looper.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads files over HTTP.
 */
public class FinalHttp {

	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Returns nothing here, unlike afinal, whose download returns an HttpHandler<File> that can
	 * stop the transfer.
	 */
	public void download(final String url, final String target, final AjaxCallBack<File> callBack) {
		new Thread(() -> fetch(url, new File(target), callBack), "FinalHttp download").start();
	}

	private void fetch(String url, final File file, final AjaxCallBack<File> callBack) {
		int status = 0;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			status = connection.getResponseCode();
			if (status >= 400) {
				throw new IOException("HTTP " + status + " " + connection.getResponseMessage());
			}
			final long total = connection.getContentLengthLong();
			File parent = file.getAbsoluteFile().getParentFile();
			parent.mkdirs();
			long current = 0;
			long lastReport = 0;
			try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					current += n;
					long now = System.currentTimeMillis();
					if (total > 0 && now - lastReport >= 1000) {
						lastReport = now;
						final long done = current;
						handler.post(() -> callBack.onLoading(total, done));
					}
				}
			}
			if (total > 0) {
				final long done = current;
				handler.post(() -> callBack.onLoading(total, done));
			}
			handler.post(() -> callBack.onSuccess(file));
		} catch (final IOException | RuntimeException e) {
			final int errorNo = status;
			handler.post(() -> callBack.onFailure(e, errorNo, e.getMessage()));
		}
	}
}
