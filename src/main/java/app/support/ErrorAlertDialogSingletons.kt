/*
 * Holds one shared composable lambda that renders the error dialog button label from string
 * resources, in uppercase, for reuse.
 */
package app.support

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.theme.AppStrings

object ErrorAlertDialogSingletons {
    val buttonLabelLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(AppStrings.errorDialogButtonLabel).uppercase())
    }
}
