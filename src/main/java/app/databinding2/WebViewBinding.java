/*
 * Binds a RelativeLayout root holding a title TextView, a WebView and an icon ImageView, which are
 * handed to WebViewBindingBase. There are no variables or observed fields. invalidateAll sets bit
 * 0x1 and executeBindings only clears it, so hasPendingBindings turns false after the first pass
 * and no view is changed.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.theme.ViewIds;

public class WebViewBinding extends WebViewBindingBase {

    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Ids give the title slot 1, the WebView slot 2 and the icon slot 3; slot 0 is the root.
        sViewsWithIds.put(ViewIds.webTitle, 1);
        sViewsWithIds.put(ViewIds.webView, 2);
        sViewsWithIds.put(ViewIds.webIcon, 3);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x1.
     */
    public long mDirtyFlags = -1L;

    public final RelativeLayout rootLayout;

    public WebViewBinding(
            DataBindingComponent root, View view) {
        this(root, view, ViewDataBinding.mapBindings(root, view, 4, sIncludes, sViewsWithIds));
    }
    public WebViewBinding(DataBindingComponent root, View view, Object[] bindings) {
        // The base takes a TextView, an ImageView and a WebView in that order, hence indices 1, 3
        // and 2.
        super(root, view, 0
        , (TextView) bindings[1], (ImageView) bindings[3], (WebView) bindings[2]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and keeps nothing.
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
