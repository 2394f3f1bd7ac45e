/*
 * Opens the "redirect_url" extra in a WebView with JavaScript enabled and shows load progress in
 * the window's progress indicator. If loading fails, it shows an alert whose OK button closes the
 * activity.
 */
package com.quadaro.mindmeister.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.utils.Logger;

public class UpgradeWebviewActivity extends Activity {
	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent i = getIntent();
		Bundle bundle = i.getExtras();
		final String url = bundle.getString("redirect_url");
		
		// requestWindowFeature has to be called before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.upgrade_webview);
		
		WebView webView = (WebView)findViewById(R.id.upgradeWebview);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		
		final Activity activity = this;
		
		webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) 
			{
				// WebChromeClient reports progress from 0 to 100, while Activity.setProgress
				// expects 0 to 10000. For example, 45 becomes 4500.
				activity.setProgress(progress * 100);
			}
		});
		
		webView.setWebViewClient(new WebViewClient() {
			  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) 
			  {
					AlertDialog.Builder adFail = new AlertDialog.Builder(UpgradeWebviewActivity.this);
					adFail.setIcon(R.drawable.ic_dialog_alert);
					adFail.setTitle(R.string.error);
					adFail.setMessage(R.string.error_webview_upgrade);
					
					// Because the dialog is cancelable, back dismisses it without finishing the
					// activity. Only OK closes the activity.
					adFail.setCancelable(true);
					
					adFail.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									finish();
								}
							});
					
					AlertDialog alert = adFail.create();
					
					// Showing a dialog for an activity that is finishing can fail, so the alert is
					// shown only while the activity is still active.
					if (!UpgradeWebviewActivity.this.isFinishing()) {
						alert.show();
					}
			  }
		});
		
		
		try
		{
			Logger.logDebug("UpgradeWebviewActivity ---- RECEIVED URL: " + url);
			webView.loadUrl(url);
		}
		catch(Exception e)
		{
			// A failure to start loading is only logged, and the activity stays open with an empty
			// page.
			Logger.logException(e);
		}
	}
}
