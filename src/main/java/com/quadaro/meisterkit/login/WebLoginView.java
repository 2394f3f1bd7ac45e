/*
 * Hosts a web view that runs an OAuth authorization-code login for a provider and hands the
 * resulting code to an AuthCodeListener. loadLogin configures the web view, wipes history, cache
 * and cookies, and loads a blank page; only when that page finishes does it start the authorize
 * URL. It then watches navigations for the redirect URI carrying a code. A load error, or a
 * failure while building the URL, replaces the web view with the title text. After releaseWebView
 * tears the web view down, loadLogin returns without acting.
 */
package com.quadaro.meisterkit.login;

import app.theme.DrawableRes;

import app.databinding2.WebViewBindingBase;

import app.ui.extensions.WebViewExtensionsKt;

import app.support.AccountEnvironment;

import app.logging2.Logger2;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;

public class WebLoginView extends RelativeLayout {
    public static final String TAG = "WebLoginView";

    /**
     * releaseWebView clears this reference, after which loadLogin and releaseWebView return early.
     */
    public WeakReference<WebViewBindingBase> webViewRef;

    public final Logger2 logger = AccountEnvironment.getInstance().getLogger();

    public interface AuthCodeListener {
        void onAuthCode(String provider, String authCode);
    }

    public WebLoginView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Detaches the client before destroying the web view so that no further callbacks reach the
     * listener, then clears the reference.
     */
    public void releaseWebView() {
        if (webViewRef.get() == null) {
            return;
        }
        WebView webView = webViewRef.get().webView;
        webView.setWebViewClient(null);
        webView.clearHistory();
        webView.clearCache(true);
        webView.removeAllViews();
        webView.destroy();
        webViewRef.clear();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public final void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        webViewRef = new WeakReference<>(WebViewBindingBase.inflate(inflater, this, true) );
    }

    public void loadLogin(final String provider, final Credentials credentials, final AuthCodeListener authCodeListener) {
        if (getContext() == null  || webViewRef.get() == null) {
            return;
        }

        final WebView webView     = webViewRef.get().webView;
        final TextView titleText  = webViewRef.get().titleText;
        final ImageView iconView  = webViewRef.get().iconView;
        webView.setVisibility(VISIBLE);
        iconView.setVisibility(VISIBLE);
        iconView.setBackgroundResource(DrawableRes.LOADING_ANIMATION);
        final AnimationDrawable loadingAnimation = (AnimationDrawable) iconView.getBackground();
        loadingAnimation.start();

        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        WebViewExtensionsKt.applySecureWebSettings(webView);

        if ("biggerplate".equals(provider)) {
            webSettings.setUserAgentString(Build.MODEL);
        }

        // Clearing history, cache and cookies stops an earlier session from being reused. The
        // blank data load runs asynchronously, so its finish callback reaches the client installed
        // below, which then starts the real request.
        webView.clearHistory();
        webView.clearCache(true);
        webView.loadData("", "text/plain", "UTF-8");
        CookieManager.getInstance().removeAllCookies(null);

        final String clientId    = credentials.getClientId();
        final String redirectUri = credentials.getRedirectUrl();
        final String scope       = credentials.getProductName();

        try {
            // Only the redirect URI is URL-encoded; encode declares UnsupportedEncodingException,
            // which the catch below handles.
            final String authUrl = "https://www.login-service.example/oauth2/authorize?response_type=code&client_id=" + clientId +
                    "&scope=userinfo.profile%20userinfo.email%20" + scope + "%20license" +
                    "&redirect_uri=" + URLEncoder.encode(redirectUri, "UTF-8") +
                    "&login_method=" + provider;

            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // The blank page loaded above finishes with this data URL, which is the signal
                    // to load the authorize page.
                    if (url.equals("data:text/plain,")) {
                        view.loadUrl(authUrl);
                    }
                    // The loading icon stays visible through the blank page and the login
                    // service's own pages, and is hidden once any other page finishes.
                    if (!url.equals("data:text/plain,") && !url.startsWith("https://www.login-service.example")) {
                        iconView.setVisibility(GONE);
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // A redirect-URI navigation whose path is null, empty or / and that carries a
                    // code parameter delivers the code and stops. Every other URL, including a
                    // redirect without a code, is loaded in this same web view.
                    if (url.startsWith(redirectUri)) {
                        Uri uri = Uri.parse(url);
                        if (uri != null && (uri.getPath() == null || uri.getPath().equalsIgnoreCase("/") || uri.getPath().isEmpty())) {
                            String code = uri.getQueryParameter("code");
                            if (code != null) {
                                authCodeListener.onAuthCode(provider, code);
                                return true;
                            }
                        }
                    }
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    webViewRef.get().webView.setVisibility(GONE);
                    titleText.setVisibility(VISIBLE);
                }
            });
        } catch (Exception exception) {
            // Any exception while building the URL or installing the client is logged under TAG
            // and falls back to the title text, as a load error does.
            logger.logException(exception, TAG);
            webView.setVisibility(GONE);
            titleText.setVisibility(VISIBLE);
        }
    }

}
