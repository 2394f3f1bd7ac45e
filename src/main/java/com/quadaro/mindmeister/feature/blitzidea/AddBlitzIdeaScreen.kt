/*
 * Shows a form for typing an idea and choosing a map, driven by a BlitzIdeaListener. The
 * listener's uiState decides whether the screen shows a loading spinner, an error dialog or the
 * form, what the input contains and whether submit is enabled. Text edits, submit and dialog
 * dismissal go back to the listener as method references, while back navigation and map selection
 * go to the caller's callbacks. A separate events flow from the listener triggers one-off toasts.
 */
package com.quadaro.mindmeister.feature.blitzidea

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.quadaro.mindmeister.ui.theme.AppTheme
import app.ui.extensions.showToast
import com.quadaro.mindmeister.DimenIds
import com.quadaro.mindmeister.StringIds
import com.quadaro.meisterkit.ui.components.LoadingIndicator
import com.quadaro.meisterkit.ui.components.SmallTopBarWithBackButton
import app.support.ErrorAlertDialog
import com.quadaro.mindmeister.ui.components.ItemDivider
import kotlinx.coroutines.flow.onEach

/**
 * The opt-in covers the experimental Material3 top app bar APIs used in the Scaffold's top bar.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddBlitzIdeaScreen(
    viewModel: BlitzIdeaListener,
    onBackPress: () -> Unit,
    onClickSelectMap: () -> Unit,
) {
    // Collection runs only while the lifecycle is at least STARTED, and each new state recomposes
    // the whole screen.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    val context: Context = LocalContext.current
    // The string is resolved here, during composition, because the event lambda below runs outside
    // composition, where stringResource cannot be called.
    val successMessage = stringResource(StringIds.ideaAdded)
    // Shows a toast whenever the view model reports an added idea
    viewModel.events.onEach { event ->
        when (event) {
            is BlitzIdeaListener.BlitzIdeaEvent.OnGeistesblitzAdded -> context.showToast(successMessage)
        }
    }.collectAsStateWithLifecycle(initialValue = null)

    // A null or empty message shows no dialog, so the listener clears the error by setting either
    // value. Dismissing calls viewModel.onDismiss.
    uiState.errorMessage?.let { error ->
        if (error.isNotEmpty()) {
            ErrorAlertDialog(
                error,
                onDismissDialog = viewModel::onDismiss
            )
        }
    }

    AppTheme {
        // The Scaffold's container color matches the top bar's color, so the bar and the body read
        // as one surface.
        Scaffold(
            topBar = {
                SmallTopBarWithBackButton(
                    stringResource(StringIds.addIdeaTitle),
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = colorResource(DimenIds.dimenSixth)
                    ),
                    onBackPressed = onBackPress
                )
            },
            containerColor = colorResource(DimenIds.dimenSixth)
        ) { innerPadding ->

            if (uiState.isLoading) {
                // While loading, this Box fills the whole content area, and nothing of the form is
                // composed.
                Box(
                    modifier = Modifier.fillMaxSize()
                ) {
                    LoadingIndicator(
                        Modifier
                            .align(Alignment.Center)
                            .testTag("LoadingIndicator")
                    )
                }
                // Because of this early return, the focus requester and scroll state below are
                // remembered only while the form is shown. They are created anew each time a
                // loading phase ends.
                return@Scaffold
            }

            // The requester is attached to the rounded input container below.
            val focusRequester = remember { FocusRequester() }

            // Modifiers are immutable, so chaining onto this value makes new modifiers and leaves
            // the base unchanged. The title gets 16dp on top of the Column's own 16dp, which puts
            // it 32dp from the padded edge.
            val horizontalPadding = Modifier.padding(horizontal = 16.dp)

            // The Scaffold insets are applied before scrolling, and the safe-drawing insets are
            // applied inside the scrollable content.
            Column(
                modifier = horizontalPadding
                    .padding(innerPadding)
                    .verticalScroll(rememberScrollState())
                    .safeDrawingPadding()
            ) {
                Text(
                    text = stringResource(StringIds.ideaInputTitle),
                    color = colorResource(DimenIds.dimenEleventh),
                    style = MaterialTheme.typography.titleMedium,
                    modifier = horizontalPadding.padding(bottom = 16.dp) // Space between title and input field
                )

                // The 12dp rounded background groups the input field and the map selector as one
                // card.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .focusRequester(focusRequester)
                        .background(
                            color = colorResource(DimenIds.dimenFourteenth),
                            shape = RoundedCornerShape(12.dp)
                        )
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                    ) {
                        // The field has a fixed height of 150dp. Each edit goes to onTextChanged,
                        // and the new text comes back through uiState.
                        BlitzIdeaInputField(
                            uiState = uiState,
                            onTextChange = viewModel::onTextChanged,
                            modifier = Modifier
                                .height(150.dp)
                                .fillMaxWidth()
                                .testTag("InputField")
                        )
                        ItemDivider(thickness = 1f)
                        // The selector reads the current choice from uiState and leaves the actual
                        // selection flow to the caller's onClickSelectMap.
                        BlitzIdeaMapSelector(
                            onClickSelectMap = onClickSelectMap,
                            uiState = uiState,
                            modifier = horizontalPadding.padding(vertical = 8.dp)
                        )
                    }
                }

                // The button can only be tapped when canSubmit is true, and it shows
                // dimenEighth while disabled.
                Button(
                    onClick = viewModel::onSubmit,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp)
                        .height(50.dp)
                        .testTag("SubmitButton"),
                    enabled = uiState.canSubmit,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(id = DimenIds.dimenSecond),
                        disabledContainerColor = colorResource(DimenIds.dimenEighth)
                    )
                ) {
                    // Kotlin's uppercase() uses the invariant locale, so the label's case does not
                    // change with the device language.
                    Text(
                        text = stringResource(StringIds.submit).uppercase(),
                        style = MaterialTheme.typography.titleMedium
                    )
                }
            }
        }
    }
}
