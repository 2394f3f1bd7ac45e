/*
 * Shows an error message in a Material 3 alert dialog whose single OK button calls the same
 * callback as a dismiss request (back press or tap outside). The caller controls whether the
 * dialog is shown, so onDismissDialog must change the state that composes it.
 */
package app.support

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.AppStrings
import androidx.compose.ui.res.colorResource

/**
 * The default is built inside composition because colorResource is composable, and passing
 * buttonColors changes only the OK button, not the dialog container.
 */
@Composable
fun ErrorAlertDialog(
    errorMessage: String,
    onDismissDialog: () -> Unit,
    buttonColors: ButtonColors = ButtonDefaults.textButtonColors(
        contentColor = colorResource(AppColors.dialogButtonColor)
    ),
) {
    // The test tags "OKButton" and "ErrorDialogView" let UI tests find the button and the dialog.
    AlertDialog(
        onDismissRequest = onDismissDialog,
        confirmButton = {
            TextButton(
                onClick = onDismissDialog,
                modifier = Modifier.testTag("OKButton"),
                colors = buttonColors,
            ) {
                // The label comes from string resources, so it follows the device locale.
                Text(stringResource(AppStrings.button_label_ok))
            }
        },
        text = {
            Text(text = errorMessage)
        },
        containerColor = colorResource(AppColors.formCellBackgroundColor),
        tonalElevation = 16.dp,
        modifier = Modifier.testTag("ErrorDialogView")
    )
}
