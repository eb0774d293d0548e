/*
 * WebViewClient that loads every requested link in the same WebView and returns true. As a result,
 * navigation from a loaded page stays inside the app instead of opening an external browser.
 */
package com.ixratix.radiorodja.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewUrlClient extends WebViewClient{

	WebViewUrlClient(FragmentWeb fragmentweb) {
		webFragment = fragmentweb;
	}

	public boolean shouldOverrideUrlLoading(WebView webview, String url) {
        webview.loadUrl(url);
        return true;
    }

	final FragmentWeb webFragment;
}
