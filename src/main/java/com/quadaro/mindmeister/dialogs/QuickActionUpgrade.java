package com.quadaro.mindmeister.dialogs;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.db.Node;

/**
 * Quick Action used to display an option
 * to upgrade
 *
 */
public class QuickActionUpgrade extends QuickAction {

    /**
     * Account type to upgrade to
     */
    private DataManager.ACCOUNT_TYPE mUpgradeToAccount;

    /**
     * Default constructor
     *
     * @param context context
     */
    public QuickActionUpgrade(Context context, DataManager.ACCOUNT_TYPE upgradeToAccount, Node node) {
        super(context, R.layout.quick_action_popup_upgrade, node);

        mUpgradeToAccount = upgradeToAccount;

        // The upgrade content is a web view in the popup layout. It is drawn on a software layer
        // rather than with hardware acceleration.
        WebView webView = (WebView) getContentView().findViewById(R.id.upgrade_webview);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

}
