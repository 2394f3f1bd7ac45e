/*
 * Holds a shared composable lambda for the error alert dialog's button, which shows the
 * error_alert_button string in upper case.
 */
package com.quadaro.meisterkit.utils

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.quadaro.meisterkit.R

internal object ComposableSingletons {

    /**
     * Content of the error alert dialog's text button.
     */
    var textButtonContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.error_alert_button).uppercase())
    }
}
