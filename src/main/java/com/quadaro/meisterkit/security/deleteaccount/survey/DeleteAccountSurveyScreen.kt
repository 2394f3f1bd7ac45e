package com.quadaro.meisterkit.security.deleteaccount.survey

import androidx.compose.foundation.layout.padding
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
import com.quadaro.meisterkit.viewModel.ViewModelInitializers
import app.support.ErrorAlertDialog
import navigation.NavigationTopBar
import app.theme.AppColors
import app.theme.AppStrings
import app.theme.AppTheme

@Composable
fun DeleteAccountSurveyScreen(
    viewModel: SurveyViewModel = viewModel<DeleteAccountViewModelImpl>(
        factory = ViewModelInitializers.factory
    ),
    onAccountDeleted: () -> Unit,
    onBackPressed: () -> Unit,
) {
    // Collection pauses while the lifecycle is below STARTED.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // An error takes precedence over the navigation effects
    when {
        // An empty message counts as no error, so no blank dialog is shown.
        !state.errorMessage.isNullOrEmpty() -> ErrorAlertDialog(
            message = state.errorMessage!!,
            onDismiss = viewModel::dismissErrorDialog
        )

        // LaunchedEffect keyed on Unit calls onAccountDeleted once while this branch stays
        // composed. Calling it directly here would repeat it on every recomposition.
        state.isAccountDeleted -> LaunchedEffect(Unit) { onAccountDeleted() }

        // Exit runs once through this effect. The back button and "continue subscription" both go
        // to viewModel.onBackPressed rather than this callback, so they leave the screen through
        // shouldExitScreen.
        state.shouldExitScreen -> LaunchedEffect(Unit) { onBackPressed() }
    }

    AppTheme {
        Scaffold(
            topBar = {
                val title = stringResource(AppStrings.title)
                NavigationTopBar(
                    title = title,
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = colorResource(AppColors.background),
                    ),
                    onBackPressed = viewModel::onBackPressed
                )
            },
            containerColor = colorResource(AppColors.background),
            content = { innerPadding ->
                SurveyList(
                    state = state,
                    onOptionSelected = viewModel::onItemSelected,
                    onSubOptionSelected = viewModel::onSubItemSelected,
                    onMessageChanged = viewModel::onMessageUpdate,
                    onDeleteAccount = viewModel::deleteAccount,
                    onContinueSubscription = viewModel::onBackPressed,
                    modifier = Modifier.padding(innerPadding)
                )
            }
        )
    }
}
