/*
 * Shows a remote page in a WebView, with a progress dialog until the first page finishes, and
 * hands non-http links to other apps. onCreate installs a WebViewClient, enables JavaScript,
 * starts the load and then shows the dialog. onPageFinished hides the dialog and sets
 * initialLoadFinished, which decides whether a later load error closes the activity. onPause also
 * hides the dialog so it is not left showing while the activity is paused.
 */
package com.jalvomex.bie.wall.paper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class mActivity extends Activity{
	
	
	protected static final String TAG = "ApplicationList";
	
	private ProgressDialog progress;
	/**
	 * Set by onPageFinished; once true, load errors no longer hide the view or close the activity.
	 */
	private boolean initialLoadFinished = false;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leadbolt_app_wall);
		
		WebView adWebView = findViewById(R.id.adWebView);
		adWebView.setWebViewClient(new WebViewClient() 
		{
			
			
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) 
			{
				Log.d(TAG,"URL: " + url);
				boolean override = false;
				// Links starting with http, which also covers https, stay in the WebView; any
				// other scheme is sent to another app through ACTION_VIEW.
				if (url.startsWith("http")) 
				{
					override = false;
				}
				else
				{
					override = true;
					try 
					{
						Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			 			startActivity(i);
			 			finish();
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
						Toast.makeText(mActivity.this, "Not supported on your device.", 1000).show();
						// The activity closes whether or not another app could open the link.
						finish();
					}
				}
				return override;
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) 
			{
				Log.i(TAG,"WebView failed to load. Error code:" +  errorCode);
				// Only an error that comes before the first page finishes hides the view and
				// closes the activity.
				if (!initialLoadFinished) 
				{
					view.setVisibility(View.INVISIBLE);
					hideProgress();
					super.onReceivedError(view, errorCode, description, failingUrl);
					finish();
				}
			}
			
			@Override
			public void onPageFinished(WebView view, String url) 
			{
				Log.d(TAG,"WebView onPageFinished");
				hideProgress();
				initialLoadFinished = true;
			}
		});
		
		String url = "http://ad.leadboltads.net/show_app_wall?section_id=YOUR_SECTION_ID";
		
		adWebView.getSettings().setJavaScriptEnabled(true);
		adWebView.setInitialScale(1);
		adWebView.setBackgroundColor(Color.TRANSPARENT);
		adWebView.loadUrl(url);
		
		showProgress();
		
	}

	private void showProgress() 
	{
		// The dialog is created once on the first call and reused after that.
		if (progress == null) 
		{
			progress = new ProgressDialog(this);
			progress.setMessage("Loading...");
		}
		progress.show();
	}
	
	
	private void hideProgress() 
	{
		// The guard lets onPause and the WebView callbacks call this in any order, even before
		// showProgress has created the dialog.
		if (progress != null && progress.isShowing()) 
		{
			progress.dismiss();
		}
	}
	
	
	@Override
	public void onPause() 
	{
	    super.onPause();
	    hideProgress();
	}
	
	
	
}
