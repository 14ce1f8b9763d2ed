package com.jalvomex.bie.wall.paper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start commands, run on Robolectric (the Android host); not part of the test run.
 * -Dtest=Start#app starts the app-wall screen and prints what it shows;
 * -Dtest=Start#urllist -Dcategory=C -Dsubcategory=S runs Urllist against the service that -Dgodwall.url names.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void app() {
		mActivity activity = Robolectric.buildActivity(mActivity.class).create().start().resume().get();
		WebView webView = activity.findViewById(R.id.adWebView);
		Dialog dialog = ShadowDialog.getLatestDialog();
		System.out.println("WebView loads: " + shadowOf(webView).getLastLoadedUrl());
		System.out.println("JavaScript on: " + webView.getSettings().getJavaScriptEnabled());
		System.out.println("\"Loading...\" dialog up: " + (dialog != null && dialog.isShowing()));
	}

	@Test
	public void urllist() throws Exception {
		String[] urls = new Urllist().execute(System.getProperty("category"), System.getProperty("subcategory")).get();
		if (urls == null) {
			System.out.println("null");
		} else {
			for (String url : urls) {
				System.out.println(url);
			}
		}
	}
}
