/*
 * Holds the title, icon and WebView views and inflates the layout named by LayoutRes.webViewLayout
 * as a binding.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.theme.LayoutRes;

public abstract class WebViewBindingBase extends ViewDataBinding {
    /**
     * The arguments are positional: the TextView becomes titleText, the ImageView iconView and the
     * WebView webView.
     */
    public WebViewBindingBase(Object root, View view, int localFieldCount, TextView textView, ImageView imageView, WebView webView2) {
        super(root, view, localFieldCount);
        this.titleText = textView;
        this.iconView = imageView;
        this.webView = webView2;
    }

    /**
     * Uses DataBindingUtil's default component, then delegates to the four-argument overload.
     */
    public static WebViewBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WebViewBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates the layout, attaching it to root when attachToRoot is true, and
        // returns its binding, which is cast to this type.
        return (WebViewBindingBase) ViewDataBinding.inflateInternal(inflater, LayoutRes.webViewLayout, root, attachToRoot, component);
    }

    public final TextView titleText;
    public final ImageView iconView;
    public final WebView webView;
}
