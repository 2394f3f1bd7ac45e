package com.quadaro.meisterkit.views

import android.annotation.TargetApi
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebView

// On API 21 and 22 the WebView is given a context with a fresh Configuration instead of the passed one.
class LollipopFixedWebView : WebView {
    /**
     * Only the two-argument constructor is declared, so this view is meant to be inflated from
     * XML.
     */
    constructor(context: Context, attrs: AttributeSet) : super(fixContext(context), attrs) {}

    companion object {
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        private fun fixContext(context: Context): Context {
            val version = Build.VERSION.SDK_INT
            // The range is inclusive, so only API 21 and 22 get a new context built from an empty
            // Configuration; every other version uses the passed context unchanged.
            if (version in 21..22) {
                val config = Configuration()
                return context.createConfigurationContext(config)
            }
            return context
        }
    }
}
