package com.quadaro.meisterkit.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.quadaro.meisterkit.R

// Back arrow icon of the top bar.
internal val backIconLambda: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.ArrowBack,
        contentDescription = stringResource(R.string.back),
    )
}

// Top bar with a sample title and a no-op back action.
@OptIn(ExperimentalMaterial3Api::class)
internal val testTitleLambda: @Composable () -> Unit = {
    SmallTopBarWithBackButton(
        title = "Test Title",
        onBackPressed = {},
    )
}
