/*
 * Only the URL is used. The user agent, content disposition, MIME type and length are dropped, so
 * the app that opens the link decides how to fetch and keep the file.
 */
package com.ixratix.radiorodja.fragment;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download started in the page to an app that can view it.
 */
class WebDownloadListener implements DownloadListener {

	WebDownloadListener(FragmentWeb fragmentweb) {
		webFragment = fragmentweb;
	}

	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		webFragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	final FragmentWeb webFragment;
}
