/*
 * Shows a web page inside the app. initData takes the title and address from the launching Intent
 * and seeds history with that address. initView then sets the title, the WebView settings and its
 * clients, and loads the address. The layout_left control and the hardware back key follow the
 * same rule: they step back through history or through the WebView. Once the WebView has no page
 * to go back to, they close the screen.
 */
package com.landario.swhtsjx.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.landario.swhtsjx.R;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.network.MQuery;

import java.util.ArrayList;

/**
 * 用于展示网页界面
 * 
 * */
public class WebActivity extends BaseActivity implements OnClickListener {

	/**
	 * 加载页面的组件 webView
	 */

	WebView webView;
	/**
	 * 标题栏
	 */
	TextView titleView;
	/**
	 * 网页加载的进度条
	 */
	ProgressBar progressBar;
	private MQuery queryHelper;

	/**
	 * 要加载的页面地址
	 */
	private String url = "";

	/**
	 * Title from the Intent; a null value makes initView show a fixed default title instead.
	 */
	private String title = "";

	/**
	 * Stack of visited addresses, started with the launch url; only entries containing
	 * "index.html" are popped by the back handling, never the last one.
	 */
	ArrayList<String> history = new ArrayList<String>();

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_web);
	}

	@Override
	public void initData() {
		Intent intent=getIntent();
		title=intent.getStringExtra("title");
		url = intent.getStringExtra("url");
		queryHelper=new MQuery(this);
		webView=(WebView)findViewById(R.id.webView);
		// The launch address becomes the first history entry, even when it is null or empty.
		history.add(url);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void initView() {
	    new TitleBarBuilder(this)
	    .setLeftClickListener(this);
		titleView=(TextView) queryHelper.id(R.id.layout_title).getView();
		progressBar=(ProgressBar) queryHelper.id(R.id.progressBar).getView();
		if (title==null) {
			titleView.setText("app导航");
		}else {
			titleView.setText(title);
		}
		queryHelper.id(R.id.layout_left).clicked(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);// 支持打开新窗口
		webView.getSettings().setAllowFileAccess(true);// 支持webView访问file类型的文件
		// File access is on for the WebView, but scripts in file pages may not reach other file
		// pages or any other origin.
		webView.getSettings().setAllowFileAccessFromFileURLs(false);
		webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
		webView.getSettings().setBuiltInZoomControls(false);// 不显示缩放按钮
		webView.getSettings().setCacheMode(android.webkit.WebSettings.LOAD_NORMAL);// 缓存模式

		// 设置WebViewClient
		webView.setDownloadListener(new DownloadListenerImpl(this));
		webView.setVerticalScrollbarOverlay(true);
		webView.setWebViewClient(new WebViewNavigationClient(this));
		// A null or empty address loads a fixed default page instead. The cache is cleared in both
		// cases before loading.
		if (url != null && !url.equals("")) {
			webView.clearCache(true);
			webView.loadUrl(url);
		} else {
			webView.clearCache(true);
			webView.loadUrl("http://www.baidu.com");
		}
		// The WebChromeProgressClient is attached only after loadUrl has been called.
		webView.setWebChromeClient(new WebChromeProgressClient(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_left:
			if (webView.canGoBack()) {
				// A last entry containing "index.html" is popped only while at least two entries
				// remain. For [a, b/index.html], that entry is removed and a is loaded again;
				// otherwise the WebView's own back history is used. remove(Object) drops the first
				// entry equal to the last one, so with duplicate addresses an earlier copy is
				// removed.
				if (history.size() > 1&&history.get(history.size()-1).contains("index.html")) {
					history.remove(history.get(history.size() - 1));
					webView.loadUrl(history.get(history.size() - 1));
				}else {
					webView.goBack();
				}
			}else {
				// With no page to go back to, the left control closes the screen.
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Follows the same rule as the left control. Returning true stops the back key from also
		// reaching the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			if (history.size() > 1&&history.get(history.size()-1).contains("index.html")) {
				history.remove(history.get(history.size() - 1));
				webView.loadUrl(history.get(history.size() - 1));
				return true;
			} else {
				webView.goBack();
				return true;
			}
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back with no WebView history finishes the activity, and the key is still passed on
			// to the superclass.
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
