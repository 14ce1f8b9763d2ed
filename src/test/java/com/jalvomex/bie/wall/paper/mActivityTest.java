/*
 * Drives mActivity under Robolectric and checks how the app-wall screen behaves. It checks what
 * the screen sets up on launch: the URL, JavaScript, a transparent background and a "Loading..."
 * dialog. Robolectric's WebView loads no pages, so the tests take the WebViewClient the activity
 * registered and call its callbacks directly. They then check the WebView's visibility, the
 * dialog, toasts, started intents and whether the activity is finishing.
 */
package com.jalvomex.bie.wall.paper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class mActivityTest {

	private static final String APP_WALL = "http://ad.leadboltads.net/show_app_wall?section_id=YOUR_SECTION_ID";

	/**
	 * JUnit builds a new test instance for each test, so every test gets its own controller and
	 * activity. The later pause, stop and destroy calls act on the same instance that launch() set
	 * up.
	 */
	private final ActivityController<mActivity> controller = Robolectric.buildActivity(mActivity.class);
	private mActivity activity;
	private WebView webView;

	/** Launches the screen and gives the WebViewClient that it registered, to play the page engine with. */
	private WebViewClient launch() {
		// setup() runs create, start and resume, so the page load and the dialog have already been
		// requested when this returns.
		activity = controller.setup().get();
		webView = activity.findViewById(R.id.adWebView);
		return shadowOf(webView).getWebViewClient();
	}

	private static boolean loadingShows() {
		// The latest dialog shown during this test, or null if none was created.
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing();
	}

	@Test
	public void appWallOpensWithLoadingDialog() {
		launch();
		assertEquals(APP_WALL, shadowOf(webView).getLastLoadedUrl());
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		assertEquals(Color.TRANSPARENT, shadowOf(webView).getBackgroundColor());
		assertEquals("Loading...", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
		assertTrue(loadingShows());
	}

	@Test
	public void linkOtherThanHttpOpensViewIntentAndCloses() {
		WebViewClient client = launch();
		// An https link returns false, so the WebView loads it itself: nothing is started and the
		// screen stays open.
		assertFalse(client.shouldOverrideUrlLoading(webView, "https://ads.example/next"));
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());

		assertTrue(client.shouldOverrideUrlLoading(webView, "market://details?id=x"));
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(Uri.parse("market://details?id=x"), started.getData());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void linkNoAppTakesShowsToastAndCloses() {
		WebViewClient client = launch();
		// With this set, Robolectric throws ActivityNotFoundException for an intent no activity
		// resolves, which is the path that leads to the toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		assertTrue(client.shouldOverrideUrlLoading(webView, "market://details?id=x"));
		assertEquals("Not supported on your device.", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void loadErrorBeforeFirstPageHidesAndCloses() {
		// The error arrives before any onPageFinished call, so no page has been shown yet.
		launch().onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "host lookup", APP_WALL);
		assertEquals(View.INVISIBLE, webView.getVisibility());
		assertFalse(loadingShows());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void loadErrorOnSecondLaunchAfterEarlierPageHidesAndCloses() {
		launch().onPageFinished(webView, APP_WALL);
		// The first instance is fully destroyed after a page finished. The second must still close
		// on an error, so whatever records a finished page must not outlive its activity.
		controller.pause().stop().destroy();
		mActivity second = Robolectric.setupActivity(mActivity.class);
		WebView secondView = second.findViewById(R.id.adWebView);
		shadowOf(secondView).getWebViewClient().onReceivedError(secondView, WebViewClient.ERROR_HOST_LOOKUP, "host lookup", APP_WALL);
		assertEquals(View.INVISIBLE, secondView.getVisibility());
		assertFalse(loadingShows());
		assertTrue(second.isFinishing());
	}

	@Test
	public void pageFinishedDismissesDialog() {
		launch().onPageFinished(webView, APP_WALL);
		assertFalse(loadingShows());
	}

	@Test
	public void pageFinishedThenLoadErrorKeepsScreen() {
		WebViewClient client = launch();
		client.onPageFinished(webView, APP_WALL);
		// Once a page has finished, a later load error must leave the WebView visible and the
		// activity open.
		client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "host lookup", APP_WALL);
		assertEquals(View.VISIBLE, webView.getVisibility());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void pauseDismissesDialog() {
		launch();
		// Only a pause, with no page callback at all, must dismiss the dialog.
		controller.pause();
		assertFalse(loadingShows());
	}
}
