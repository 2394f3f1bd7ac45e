/*
 * Runs the app's entry screen. It first checks device restriction policies, then either resumes a
 * stored session (sync, or the test ride) or lets the user log in or sign up through a WebView
 * inside a full-screen dialog. The WebView client watches navigated URLs: it passes an
 * authorization code to ImageSyncHelper.exchangeCode, turns a frob into a token request, and
 * steers the account-creation flow back to login. Results come back as broadcasts that onReceive
 * dispatches to syncing, demo-map creation, opening the map list or an error dialog. The WebView
 * callbacks and onReceive coordinate through shared fields: progressDialog, loginDialog,
 * pageLoadPending, creatingAccount, pendingRedirectUrl and AppConfig.loginType, where 0 means a
 * normal login and 1 means the test ride.
 */
package com.quadaro.mindmeister.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.RestrictionsManager;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RemoteViews;

import com.analytics.tracking.EventTracker;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.changes.CreateUserProfileChange;
import com.quadaro.mindmeister.config.AppConfig;
import com.quadaro.mindmeister.data.DataBaseException;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.db.MindMap;
import com.quadaro.mindmeister.db.Node;
import com.quadaro.mindmeister.db.NodeStyle;
import com.quadaro.mindmeister.db.UserProfile;
import com.quadaro.mindmeister.sync.ImageSyncHelper;
import com.quadaro.mindmeister.sync.SyncStatus;
import com.quadaro.mindmeister.ui.ActivityUtils;
import com.quadaro.mindmeister.ui.LoadingDialog;
import com.quadaro.mindmeister.utils.CallbackReceiver;
import com.quadaro.mindmeister.utils.Utils;
import com.quadaro.mindmeister.utils.ReceiverCallback;
import com.quadaro.mindmeister.utils.Logger;
import com.quadaro.mindmeister.utils.NetworkUtils;
import com.quadaro.mindmeister.widget.GeistesBlitzWidget;

import java.util.Arrays;
import java.util.Date;

/**
 * Activity used for Mobile Login
 */
public class MobileLoginActivity extends Activity implements ReceiverCallback
{
	/**
	 * Created in onResume and unregistered and nulled in onPause, so broadcasts reach onReceive
	 * only while the activity is resumed.
	 */
	private CallbackReceiver receiver = null;

	/**
	 * Lives inside loginDialog and is replaced whenever setupLoginDialog runs again, including on
	 * an orientation change.
	 */
	private WebView webView = null;
	/**
	 * Both cookie fields are reassigned each time cookies are cleared or set, so they only hold
	 * the instances from the last such call.
	 */
	CookieSyncManager cookieSyncManager;
	CookieManager cookieManager;

	// progressbar
	private LoadingDialog progressDialog = null;
	/**
	 * Set by loadLoginUrl and by the redirect branch of handleUrl; onPageFinished shows the login
	 * dialog once while it is true and then clears it, so the dialog appears only after a
	 * requested page has finished loading.
	 */
	private boolean pageLoadPending;
	/**
	 * Rebuilt by setupLoginDialog; most flows dismiss it before showing a result or error.
	 */
	Dialog loginDialog = null;

	/**
	 * Filled from managed app restrictions, defaulting to true when a key is absent; they stay
	 * false if no restrictions bundle is returned.
	 */
	private boolean allowWorkOnCellular;
	private boolean allowWorkOnProxy;
    /**
     * True only while the WebView shows the account-creation flow started by a
     * MobileLoginRedirection broadcast; startLogin resets it, which disables the sign-up branches
     * of handleUrl.
     */
    private boolean creatingAccount;
    /**
     * Holds the redirect URL from the account-creation page until the next onPageFinished, which
     * loads it after startLogin has cleared cookies and loaded the login URL.
     */
    private String pendingRedirectUrl;

	private static String[] STORAGE_PERMISSIONS = {
		Manifest.permission.READ_EXTERNAL_STORAGE,
		Manifest.permission.WRITE_EXTERNAL_STORAGE,
	};

	/**
	 * Checks only the write permission; when it is missing, both read and write are requested
	 * together with request code 1.
	 */
	public static void requestStoragePermissions(Activity activity)
	{
		// Check if we have write permission
		int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

		if (permission != PackageManager.PERMISSION_GRANTED) {
			// We don't have permission so prompt the user
			ActivityCompat.requestPermissions(
				activity,
				STORAGE_PERMISSIONS,
				1
			);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The layout must be set before the EXIT_FLAG check so that even an immediately finishing
		// activity has content.
		setContentView(R.layout.mobile_login);

		Intent intent = getIntent();
		// Launching this activity with EXIT_FLAG set closes it at once without touching data or
		// the network.
		if(intent.getBooleanExtra("EXIT_FLAG", false))
		{
			finish();
			return;
		}
		// RestrictionsManager exists only from API 21, so older devices skip the policy checks
		// entirely.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			RestrictionsManager myRestrictionsMgr = (RestrictionsManager)getSystemService(Context.RESTRICTIONS_SERVICE);
			Bundle appRestrictions = myRestrictionsMgr.getApplicationRestrictions();
			if (appRestrictions != null)
			{
				allowWorkOnCellular = appRestrictions.getBoolean("allowWorkOnCellular", true);
				allowWorkOnProxy = appRestrictions.getBoolean("allowWorkOnProxy", true);

				// The cellular check runs first, so when both policies fail only the cellular
				// message appears; returning here leaves the views, dialogs and googleApiClient
				// unset.
				if (!allowWorkOnCellular && !NetworkUtils.isOnWifi(this))
				{
					showInfoDialog(getResources().getString(R.string.allow_work_on_cellular_dialog));
					return;
				}
				else if (!allowWorkOnProxy && NetworkUtils.isProxyEnabled(this))
				{
					showInfoDialog(getResources().getString(R.string.allow_work_on_proxy_dialog));
					return;
				}
			}
		}

		// Storage permission is requested before any database work, but nothing below waits for
		// the user's answer.
		requestStoragePermissions(this);

		ActivityUtils.init(this);
		setupLoginDialog();
		setupViews();

		// Check if the user profile is present.
		try
		{
			// Three outcomes: no profile leaves the login screen idle, the test-ride id resumes
			// the test ride, and any other profile starts a sync.
			UserProfile userProfile = DataManager.getInstance().getCurrentUserProfile();
			if (userProfile == null)
			{
				Logger.warn("Can't find user profile, maybe first start of app");
			}
			else if (userProfile.getId() == -123456789)
			{
				// The id matches the one startTestRide gives the test profile it creates, so a
				// stored test profile goes straight back into test mode.
				startTestRide();
			}
			else
			{
				// Check if we can start the sync
				startSync();
			}
		}
		catch (DataBaseException e)
		{
			// The tables are wiped on a database error only when resetRequired is 0.
			if(AppConfig.resetRequired == 0)
			{
				DataManager.getInstance().cleanAllTables();
			}
			Logger.warn("Can't find user profile, maybe first start of app");
		}
		// Built last, so it stays null whenever onCreate returned early; onStart and onStop check
		// for that.
		googleApiClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

		// A new layout, login dialog and WebView replace the old ones, so a login page that was
		// loading is not carried over.
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			setContentView(R.layout.mobile_login);
			setupLoginDialog();
			setupViews();
		}
	}

	/**
	 * Shows an info dialog to the user.
	 *
	 * @param message
	 *            for the user
	 */
	private void showInfoDialog(String message)
	{
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setIcon(R.drawable.ic_dialog_alert);
		alertDialog.setTitle(R.string.info);
		alertDialog.setMessage(message);
		alertDialog.setCancelable(true);
		alertDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				dialog.cancel();
			}
		});
		alertDialog.create().show();
	}

	/**
	 * Shows an alert dialog to the user.
	 *
	 * @param title
	 *            for the alert dialog
	 * @param message
	 *            for the user
	 */
	private void showAlertDialog(String title, String message)
	{
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setIcon(R.drawable.ic_dialog_alert);
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		alertDialog.setCancelable(true);
		alertDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				dialog.cancel();
			}
		});
		alertDialog.create().show();
	}

	/**
	 * The test ride needs a connection according to SyncStatus; otherwise only the no-network
	 * error is shown.
	 */
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.txt_login_signup:
				startSignup();
				break;
			case R.id.txt_login_testme:
				if (SyncStatus.getInstance().isConnected())
					startTestRide();
				else
					showErrorMessage(getString(R.string.error_unexpectedErrorNoNetwork));
				break;
		}
	}

	private void setupViews()
	{
		// setup the login startLoginButton btn_login
		Button startLoginButton = (Button) findViewById(R.id.start_loginButton);
		// loginType is set to 0 before either path, so a later LoginSuccess broadcast is treated
		// as a normal login in onReceive.
		startLoginButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// setup correct login type
				AppConfig.loginType = 0;

				// AppConfig.classicLogin chooses the credential call over the WebView login flow.
				if (AppConfig.classicLogin)
				{
					Logger.debug("calling classic login:");
					ImageSyncHelper.classicLogin(MobileLoginActivity.this, "demo-user", "YOUR_PASSWORD");
				}
				else
					startLogin();
			}
		});

		// Prepare progressbar
		progressDialog = new LoadingDialog(this);
		// One loading dialog is shared by login, sync, sign-up and page loads; each show is
		// guarded by isShowing.
		progressDialog.setLoadingText(getResources().getText(R.string.loading));

        // Update home screen idea widget
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        // Every view setup resets the home-screen widget to the no-user-logged-in text.
        ComponentName theWidget = new ComponentName(getApplicationContext(), GeistesBlitzWidget.class);
        // get the layout for the App Widget
        RemoteViews views = new RemoteViews(getPackageName(), R.layout.blitz_idea_widget_homescreen_preview);
        views.setTextViewText(R.id.geistesblitzEditText, getString(R.string.no_user_logged_in));
        // tell the AppWidgetManager to perform an update on the app widgets
        appWidgetManager.updateAppWidget(theWidget, views);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setupLoginDialog()
	{
		// Prepare login dialog
		loginDialog = new Dialog(this);
		loginDialog.setContentView(R.layout.dialog_login_webview);
		loginDialog.setTitle(R.string.login);
		loginDialog.setCancelable(true);
		// Full-screen size plus adjust-resize keeps the web form's input fields visible above the
		// soft keyboard.
		loginDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		loginDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		webView = (WebView) loginDialog.findViewById(R.id.wv_login);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setBackgroundColor(0x00000000);
		webView.getSettings().setSaveFormData(false);

		// strip "Google" from the user agent
		String userAgent = webView.getSettings().getUserAgentString();
		// replaceAll treats its argument as a regular expression, and every occurrence of the word
		// is removed from the agent string.
		webView.getSettings().setUserAgentString(userAgent.replaceAll("Google", ""));
		webView.setWebChromeClient(new WebChromeClient());
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);

		webView.setWebViewClient(new WebViewClient()
		{
			// WebView calls this off the UI thread; super returns null, which lets the WebView
			// fetch the request normally.
			@Override
			@TargetApi(Build.VERSION_CODES.LOLLIPOP)
			public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request)
			{
				// The authorization-code URL gets an empty response instead of being fetched by the
				// WebView. It is handled in shouldOverrideUrlLoading on the UI thread.
				return request.getUrl().toString().startsWith("https://www.mindmap-service.example/?code=")
					? ImageSyncHelper.EMPTY_RESPONSE
					: super.shouldInterceptRequest(view, request);
			}

			// This overload serves API 21 and later and the string one serves older devices; both
			// delegate to handleUrl, and returning true stops the WebView from navigating.
			@Override
			@TargetApi(Build.VERSION_CODES.LOLLIPOP)
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
			{
				return handleUrl(request.getUrl())
					? true
					: super.shouldOverrideUrlLoading(view, request);
			}

			@Override
			@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				return handleUrl(Uri.parse(url))
					? true
					: super.shouldOverrideUrlLoading(view, url);
			}

			// The authorization-code check comes first and applies whether or not an account is
			// being created; the other two branches need creatingAccount.
			private boolean handleUrl(Uri uri)
			{
				String url = uri.toString();
				boolean handled = false;

				if (url.startsWith("https://www.mindmap-service.example/?code=")) {
					// Got the authorization code from a new login request
					progressDialog.show();

					String code = uri.getQueryParameter("code");
					ImageSyncHelper.exchangeCode(MobileLoginActivity.this, code);
					handled = true;
				} else if (creatingAccount && url.contains("mindmap-service.example/welcome?product=1")) {
					// After successful sign up, start login process
					startLogin();
					handled = true;
				} else if (creatingAccount && url.contains("/account/redirect_login_")) {
					// Redirect from create account page to login page
					pendingRedirectUrl = url;
					// The dialog is hidden and the progress shown while cookies are cleared and
					// pages reload; pageLoadPending brings the dialog back after the redirect page
					// finishes.
					loginDialog.dismiss();
					progressDialog.show();
					pageLoadPending = true;
					startLogin();
					handled = true;
				}

				return handled;
			}

			/*
			 * Requests a token when a frob shows up in the loading url
			 */
			@Override
			public void onPageStarted(final WebView view, String url, Bitmap favicon)
			{
				if (url.contains("frob"))
				{
					try
					{
						// Exactly 15 characters after "frob=" are taken, e.g.
						// "...frob=0123456789abcdefXY" gives "0123456789abcde"; a shorter
						// remainder throws, which the catch records as a loading error.
						String frob = url.substring(url.indexOf("frob=") + 5, url.indexOf("frob=") + 20);
						if (frob.length() != 0)
							requestToken(frob);
					}
					catch (Exception e)
					{
						EventTracker.getInstance().trackEvent("android_WebViewLoadingError");
						view.stopLoading();
					}
					// Loading is stopped in every frob case, so the page carrying the frob is
					// never shown.
					view.stopLoading();
				}
			}


                    /*
                     * Listener for when a page has loaded. Webview is displayed when the
                     * password or the RedirectionLoginUrl is identified
                     */
			@Override
			public void onPageFinished(WebView view, String url)
			{
				// A pending redirect takes priority: the progress dialog stays up and the login
				// dialog is not shown until that page finishes.
				if (pendingRedirectUrl != null) {
					loadLoginUrl(pendingRedirectUrl);
					pendingRedirectUrl = null;
				} else {
					if (progressDialog.isShowing())
						progressDialog.dismiss();

					// No dialog is shown once the activity is finishing, e.g. after openMapList.
					if (!isFinishing()) {
						if (!loginDialog.isShowing() && pageLoadPending) {
							loginDialog.show();
							pageLoadPending = false;
						}
					}
				}
			}

			// Legacy callback for any load error: loading stops, the dialog is closed on the UI
			// thread, and the no-network message is shown.
			@Override
			@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
			{
				webView.stopLoading();
				webView.post(new Runnable()
				{
					@Override
					public void run()
					{
						if (loginDialog.isShowing())
							loginDialog.dismiss();
					}
				});
				EventTracker.getInstance().trackEvent("android_LoginConnectionError");
				showErrorMessage(getString(R.string.error_unexpectedErrorNoNetwork));
			}

			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
			{
				// Only main-frame failures count; errors on sub-resources such as images or
				// scripts leave the login page open.
				if (!request.isForMainFrame())
					return;
				webView.stopLoading();
				webView.post(new Runnable()
				{
					@Override
					public void run()
					{
						if (loginDialog.isShowing())
							loginDialog.dismiss();
					}
				});
				EventTracker.getInstance().trackEvent("android_LoginConnectionError");
				showErrorMessage(getString(R.string.error_unexpectedErrorNoNetwork));
			}
		});

		webView.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// manually request focus for the webview on touch
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					if (!webView.hasFocus())
					{
						webView.requestFocus();
					}
				}
				// Returning false lets the WebView still handle the touch after focus is
				// requested.
				return false;
			}
		});
	}

	/**
	 * Starts the MapListActivity.
	 */
	private void openMapList()
	{
		// Marks the app initialized in preferences, enables the pin lock flag when the stored
		// profile asks for it, closes both dialogs and replaces this screen with
		// MapListFragmentActivity.
		EventTracker.getInstance().trackEvent("android_LoginWeb");
		// Mark the app as initialized
		SharedPreferences prefs = Utils.getPreferences(this);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("isInitialized", true);
		editor.apply();
		Logger.info("start MapListFragmentActivity");

		/* PIN LOCK SECTION */

		UserProfile user;

		try
		{
			DataManager dataManager = DataManager.getInstance();
			user = dataManager.getCurrentUserProfile();
			// A pin lock value of 1 switches the flag on; this method never switches it off.
			if(user.getPinLock()==1)
			{
				AppConfig.pinLockEnabled = true;
			}

		}
		catch (DataBaseException e)
		{
			Logger.warn("ERROR pin lock");
			Crashlytics.getInstance().core.logException(e);
		}

		if (progressDialog.isShowing())
			progressDialog.dismiss();

		if (loginDialog.isShowing())
			loginDialog.dismiss();

		// finally open map list
		startActivity(new Intent(getApplicationContext(), MapListFragmentActivity.class));
		// Finishing removes the login screen from the back stack, so Back from the map list does
		// not return here.
		finish();
	}

	/**
	 * This method is called when we have to start the synchronization.
	 */
	private void startSync()
	{
		if (!progressDialog.isShowing())
			progressDialog.show();

		// Online, sync and download start and the map list opens later on MapDownloadSuccess;
		// offline, the locally stored maps open at once.
		if (SyncStatus.getInstance().isConnected())
		{
			ImageSyncHelper.startSync(getApplicationContext());
			ImageSyncHelper.startDownload(getApplicationContext());
		}
		else
		{
			openMapList();
		}
	}

	/**
	 * Starts the signup-process
	 */
	protected void startSignup()
	{
		if (!progressDialog.isShowing())
			progressDialog.show();
        EventTracker.getInstance().trackEvent("android_SignupWeb");

		// The progress dialog stays up until a broadcast, such as MobileLoginRedirection, arrives
		// in onReceive.
		ImageSyncHelper.startSignup(this);
	}

	/**
	 * Starts a test-ride.
	 */
	private void startTestRide()
	{
		EventTracker.getInstance().trackEvent("android_LoginTestRide");
		// A pending reset wipes all tables once and clears the flag, so the test profile is
		// created fresh.
		if(AppConfig.resetRequired == 1)
		{
			DataManager.getInstance().cleanAllTables();
			AppConfig.resetRequired = 0;
		}

		// loginType 1 makes a later ThemesDownloaded broadcast create the demo map, and makes
		// onReceive ignore LoginSuccess.
		AppConfig.loginType = 1;

		UserProfile testmeUp = null;

		try
		{
			testmeUp = DataManager.getInstance().getUserTestUserProfile();
		}
		catch (DataBaseException e)
		{
			Logger.warn("MobileLoginActivity: Error getting Test-user Profile");
		}
		// Without a stored test profile one is created in a transaction and a sync is started; the
		// demo map and map list follow from the ThemesDownloaded broadcast. An existing profile
		// opens the map list directly.
		if(testmeUp == null)
		{
			final Long testmeId = -123456789L;
			DataManager.getInstance().beginTransaction();
			CreateUserProfileChange userProfileChange = new CreateUserProfileChange(testmeId, "testuser", "test", "user", "basic", "none", "none", "1234567890", true);
			DataManager.getInstance().createUserProfile(userProfileChange);
			DataManager.getInstance().setTransactionSuccessful();
			DataManager.getInstance().endTransaction();
			ImageSyncHelper.startSync(getApplicationContext());
		}
		else
		{
			openMapList();
		}
	}

	/**
	 * Creates a demo map
	 */
	private void createDemoMap()
	{
		// Create new mind map
		DataManager.getInstance().beginTransaction();
		try
		{

			// Steps must run in this order: the map is added first so it has an id for createNode,
			// and the theme is set before the root node's style is derived from it.
			final MindMap newMindMap = new MindMap();
			newMindMap.setRevision(0L);
			newMindMap.setFolderID(-1L);
			newMindMap.setTitle(getString(R.string.default_mind_map_title));
			newMindMap.setIsFavourite(false);
			newMindMap.setIsTrashed(false);
			newMindMap.setModificationDate(new Date());
			newMindMap.setIsInDirtyState(false);
			newMindMap.setIsViewonly(false);
			// Set current user as owner
			newMindMap.setOwner(DataManager.getInstance().getCurrentUser());
			// Add map to database
			DataManager.getInstance().addMap(newMindMap);

			// Create root node
			Node newRootNode = DataManager.getInstance().createNode(newMindMap.getTitle(), newMindMap.getId(), 0);
			newMindMap.setTheme(DataManager.getInstance().getDefaultMapTheme());
			NodeStyle newNodeStyle = DataManager.getInstance().createNodeStyleForNode(newRootNode, newMindMap.getTheme());
			newMindMap.setRootNode(newRootNode);
			newRootNode.setNodeStyle(newNodeStyle);

			// Both update calls persist the links between map, root node and style made above.
			newRootNode.update();
			newMindMap.update();
			newMindMap.resetNodes();

			DataManager.getInstance().setTransactionSuccessful();

		}
		catch (Exception e)
		{
			EventTracker.getInstance().trackEvent("android_LoginDemoError");
			// On any failure setTransactionSuccessful is skipped, so endTransaction in finally
			// closes the transaction without it being marked successful; openMapList below runs in
			// both cases.
			showUnrecoverableErrorDialog();
		}
		finally
		{
			DataManager.getInstance().endTransaction();
		}

		// Open map list
		openMapList();
	}

	/**
	 * Starts the login
	 */
	private void startLogin()
	{
		// Resetting creatingAccount stops the sign-up branches of handleUrl from matching during
		// the login pages.
		creatingAccount = false;
		loginDialog.setTitle(R.string.login);
		clearCookiesAndLoad(ImageSyncHelper.LOGIN_URL);
	}

	private void requestToken(String frob)
	{
		Logger.debug("calling getToken:");
		// The result arrives later as a LoginSuccess or ERROR broadcast handled in onReceive.
		ImageSyncHelper.requestToken(this, frob);
	}


	@Override
	protected void onResume()
	{
		if (receiver == null)
		{
			// These five actions are the only ones onReceive sees; a receiver from an earlier
			// resume is always released in onPause first.
			receiver = new CallbackReceiver(this, this, Arrays.asList("com.quadaro.mindmeister.ERROR", "com.quadaro.mindmeister.MapDownloadSuccess", "com.quadaro.mindmeister.LoginSuccess", "com.quadaro.mindmeister.MobileLoginRedirection", "com.quadaro.mindmeister.ThemesDownloaded"));
		}
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		if (receiver != null)
		{
			unregisterReceiver(receiver);
			receiver = null;
		}
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();

		// Usually already null here because onPause unregisters it.
		if (receiver != null)
			unregisterReceiver(receiver);

		super.onDestroy();
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Create demo map if themes where successfully downloaded and user selected test ride login
		if (intent.getAction().equals("com.quadaro.mindmeister.ThemesDownloaded") && AppConfig.loginType == 1) {
			createDemoMap();
		} else if (intent.getAction().equals("com.quadaro.mindmeister.MobileLoginRedirection")) {
			String extractedRedirectCookie = intent.getStringExtra("redirect_cookie");
			String extractedRedirectURL = intent.getStringExtra("redirect_url");
			String errorMsg = intent.getStringExtra("error_msge");

			// Without both a URL and a cookie the broadcast's message is shown and the WebView is
			// left unchanged.
			if ((extractedRedirectURL == null) || (extractedRedirectCookie == null)) {
				showErrorMessage(errorMsg);
				return;
			}

			// Add cookie from backend for create new account
			cookieSyncManager = CookieSyncManager.createInstance(webView.getContext());
			cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			cookieManager.removeAllCookie();
			cookieManager.setCookie(extractedRedirectURL, extractedRedirectCookie);
			cookieSyncManager.sync();

			loginDialog.setTitle(R.string.create_account);
			creatingAccount = true;
			loadLoginUrl(extractedRedirectURL);
			return;
		}

		// Every remaining action closes both dialogs before its own handling.
		if (progressDialog.isShowing())
			progressDialog.dismiss();

		if (loginDialog.isShowing()) {
			loginDialog.dismiss();
			webView.stopLoading();
		}

		if (intent.getAction().equals("com.quadaro.mindmeister.LoginSuccess")) {
			// LoginSuccess is acted on only for a normal login; a completeLogin failure is logged
			// and the sync still starts.
			if (AppConfig.loginType == 0)
			{
				try {
					ImageSyncHelper.completeLogin(this);
				} catch (DataBaseException e) {
					Logger.logException(e);
				}
				startSync();
			}
		} else if (intent.getAction().equals("com.quadaro.mindmeister.ERROR")) {
			int errorCode = intent.getIntExtra("error_code", 0);
			// error_code defaults to 0, and codes not listed here only close the dialogs without
			// any message.
			switch (errorCode) {
				case 98:
					EventTracker.getInstance().trackEvent("android_LoginError");
					showAlertDialog(intent.getStringExtra("error_title"), intent.getStringExtra("error_msge"));
					break;
				case 96:
				case 97:
				case 100:
				case 112:
					EventTracker.getInstance().trackEvent("android_LoginError");
					showUnrecoverableErrorDialog();
					break;
				case -30:
					EventTracker.getInstance().trackEvent("android_LoginConnectionError");
					showErrorMessage(intent.getStringExtra("error_msge"));
					break;
				case -31:
					EventTracker.getInstance().trackEvent("android_LoginError");
					showSslErrorDialog();
					break;
			}
		} else if (intent.getAction().equals("com.quadaro.mindmeister.MapDownloadSuccess")) {
			openMapList();
		}
	}

	// Clears all cookies before loading the given url
	private void clearCookiesAndLoad(final String url) {
		// On API 21 and later cookie removal is asynchronous, so the URL is loaded only from the
		// callback and never sees old cookies; the success value is ignored.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			cookieManager = CookieManager.getInstance();
			cookieManager.flush();
			cookieManager.removeAllCookies(new ValueCallback() {
				@Override
				public void onReceiveValue(Object o) {
					proceedAfterClear((Boolean) o);
				}

				public void proceedAfterClear(Boolean success) {
					loadLoginUrl(url);
				}
			});
		} else {
			// Older devices remove cookies synchronously and then sync before loading.
			cookieSyncManager = CookieSyncManager.createInstance(webView.getContext());
			cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			cookieManager.removeAllCookie();
			cookieSyncManager.sync();
			loadLoginUrl(url);
		}
	}

	/**
	 * The page loads behind the progress dialog; the login dialog itself appears in onPageFinished
	 * because pageLoadPending is set here.
	 */
	private void loadLoginUrl(String url) {
		if (!progressDialog.isShowing())
			progressDialog.show();

		pageLoadPending = true;
		webView.loadUrl(url);
	}

	@Override
	public void onBackPressed()
	{
		// The progress dialog is closed before the default Back handling finishes the activity.
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		super.onBackPressed();
	}

	private void showSslErrorDialog()
	{
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setIcon(R.drawable.ic_dialog_alert);
		alertDialog.setTitle(R.string.error);
		alertDialog.setMessage(R.string.error_sslerror);
		alertDialog.setCancelable(true);
		alertDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				// Confirming the SSL error also closes the login dialog so the failed page is not
				// left open.
				if (loginDialog != null && loginDialog.isShowing())
					loginDialog.dismiss();
				dialog.dismiss();
			}
		});
		alertDialog.create().show();
	}

	private void showErrorMessage(String errorMsge)
	{
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setIcon(R.drawable.ic_dialog_alert);
		alertDialog.setTitle(R.string.error);
		alertDialog.setMessage(errorMsge);
		alertDialog.setCancelable(true);
		alertDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				if (loginDialog != null && loginDialog.isShowing())
					loginDialog.dismiss();
				dialog.dismiss();
			}
		});
		final AlertDialog alert = alertDialog.create();

		// Callers include WebView and broadcast callbacks that may run while the activity is
		// finishing, so the dialog is shown only before that.
		if (!isFinishing())
			alert.show();
	}

	private void showUnrecoverableErrorDialog()
	{
		// Used for error codes 96, 97, 100 and 112 and for a failed demo-map creation.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setIcon(R.drawable.ic_dialog_alert);
		alertDialog.setTitle(R.string.errUnrecover);
		alertDialog.setMessage(R.string.unrecover_dialog_text);
		alertDialog.setCancelable(true);
		alertDialog.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				dialog.dismiss();
			}
		});
		alertDialog.setNegativeButton(R.string.send_db_dump_small, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});
		alertDialog.create().show();
	}

	/**
	 * Built at the end of onCreate; null whenever onCreate returned early.
	 */
	private GoogleApiClient googleApiClient;

    /**
     * Describes this screen as a completed view; onStart and onStop build an identical action for
     * the start and end calls.
     */
    public Action buildAppIndexAction() {
        Thing object =
			new Thing.Builder().setName("MobileLogin Page").setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]")).build();
        return new Action.Builder("http://schema.org/ViewAction")
				.setObject(object)
				.setActionStatus("http://schema.org/CompletedActionStatus")
				.build();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The null check covers the early returns in onCreate, where no client was built.
        if (googleApiClient != null) {
            googleApiClient.connect();
            AppIndex.AppIndexApi.start(googleApiClient, buildAppIndexAction());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (googleApiClient != null) {
            // The indexing session is ended before disconnecting, the reverse of the order used in
            // onStart.
            AppIndex.AppIndexApi.end(googleApiClient, buildAppIndexAction());
            googleApiClient.disconnect();
        }
    }
}
