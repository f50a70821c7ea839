package com.telderia.tank;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;

import com.qzkj.bwzx.cn.R;

/**
 * The notice dialog: once shown, it loads url into the WebView of the layout mydialog.
 */
public class MyDialog extends Dialog {
	private final String url;

	public MyDialog(Context context, int theme, String url) {
		super(context, theme);
		this.url = url;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The content view holding R.id.webview must be set before the dialog is shown.
		WebView webView = (WebView) findViewById(R.id.webview);
		webView.loadUrl(url);
	}
}
