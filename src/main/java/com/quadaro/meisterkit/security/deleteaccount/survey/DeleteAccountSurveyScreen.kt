/*
 * Shows the delete-account survey inside the app theme, reading its UI state from a survey view
 * model. An error dialog or a one-time navigation callback is chosen from that state before the
 * survey list is drawn. Every user action is routed to the view model, and the screen leaves only
 * when the view model sets the deleted or exit flag.
 */
package com.quadaro.meisterkit.security.deleteaccount.survey

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.quadaro.meisterkit.viewModel.FACTORY
import app.support.ErrorAlertDialog
import com.quadaro.meisterkit.ui.components.SmallTopBarWithBackButton
import app.theme.AppColors
import app.theme.AppStrings
import app.theme.AppTheme

/**
 * By default a DeleteAccountViewModelImpl is built through FACTORY and scoped to the current
 * ViewModelStoreOwner, so it survives recomposition; callers or previews may pass any other
 * SurveyViewModel.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DeleteAccountSurveyScreen(
    viewModel: SurveyViewModel = viewModel<DeleteAccountViewModelImpl>(
        factory = FACTORY
    ),
    onAccountDeleted: () -> Unit,
    onBackPressed: () -> Unit,
) {
    // Collection pauses while the lifecycle is below STARTED, and each new state recomposes both
    // the when block and the Scaffold.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // An error takes precedence over the navigation effects
    when {
        // The non-null assertion below depends on this check, so an empty message shows no dialog.
        !state.errorMessage.isNullOrEmpty() -> ErrorAlertDialog(
            errorMessage = state.errorMessage!!,
            onDismissDialog = viewModel::onBack
        )

        // Keyed on Unit, the effect runs once while this branch stays composed, so recomposing
        // with the same flag does not navigate twice.
        state.isAccountDeleted -> LaunchedEffect(Unit) { onAccountDeleted() }

        // Exit runs once through this effect. The back button and "continue subscription" both go
        // to viewModel.onBack rather than this callback, so they leave the screen through
        // shouldExitScreen.
        state.shouldExitScreen -> LaunchedEffect(Unit) { onBackPressed() }
    }

    AppTheme {
        // Only the flags checked above call the navigation callbacks.
        Scaffold(
            topBar = {
                val title = stringResource(AppStrings.title)
                SmallTopBarWithBackButton(
                    title = title,
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = colorResource(AppColors.background),
                    ),
                    onBackPressed = viewModel::onBack
                )
            },
            containerColor = colorResource(AppColors.background),
            content = { innerPadding ->
                SurveyList(
                    state = state,
                    onItemSelected = viewModel::onOptionSelected,
                    onSubItemSelected = viewModel::onSubOptionSelected,
                    onMessageUpdate = viewModel::onMessageChanged,
                    onDeleteAccount = viewModel::onDeleteAccount,
                    onBackPressed = viewModel::onBack,
                    modifier = Modifier.padding(innerPadding)
                )
            }
        )
    }
}
