/*
 * Draws a Material 3 top app bar with a single bold 20sp title line in the top_bar_title color,
 * cut with an ellipsis when it is too long. Its navigation slot holds a back arrow that calls
 * onBackPressed when tapped.
 */
package com.quadaro.meisterkit.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

import com.quadaro.meisterkit.R

/**
 * The opt-in is needed because TopAppBar and TopAppBarDefaults are experimental; without a colors
 * argument, the default top app bar colors apply.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SmallTopBarWithBackButton(
    title: String,
    modifier: Modifier = Modifier,
    colors: TopAppBarColors = TopAppBarDefaults.topAppBarColors(),
    onBackPressed: () -> Unit,
) {
    TopAppBar(
        title = {
            Text(
                title,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                color = colorResource(R.color.top_bar_title),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        },
        modifier = modifier,
        navigationIcon = {
            IconButton(onClick = onBackPressed) {
                // The auto-mirrored arrow flips in right-to-left layouts; a null description gives
                // screen readers no label.
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
        },
        colors = colors
    )
}
