/*
 * Provides the search app bar's title, search icon and close icon as Compose lambdas, each wrapped
 * once by composableLambdaInstance into a public field so callers reuse one instance per slot.
 */
package com.quadaro.mindmeister.feature.blitzidea

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import com.quadaro.mindmeister.StringIds

object SearchAppBarSingletons {

    /**
     * The title text comes from a string resource, so it follows the device locale.
     */
    private val searchAppBarTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(StringIds.searchTitle),
            style = MaterialTheme.typography.bodyLarge,
        )
    }

    /**
     * Icons.Default is the same filled set as Icons.Filled, and this description is a fixed
     * literal.
     */
    private val searchAppBarSearchIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Search,
            contentDescription = "Search Icon",
        )
    }

    private val searchAppBarCloseIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "Close Icon",
        )
    }

    val searchAppBarTitleInstance = composableLambdaInstance(220549961, false, searchAppBarTitle)

    val searchAppBarSearchIconInstance = composableLambdaInstance(1370382248, false, searchAppBarSearchIcon)

    /**
     * Same pattern as the other fields: the key identifies this lambda to Compose and false makes
     * the instance untracked.
     */
    val searchAppBarCloseIconInstance = composableLambdaInstance(
        -33897270,
        false,
        searchAppBarCloseIcon,
    )
}
