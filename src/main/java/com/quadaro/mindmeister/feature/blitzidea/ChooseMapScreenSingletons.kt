/*
 * Holds the choose-map screen's title, search icon and back icon as Compose lambdas. Each is
 * wrapped once into a public instance field, so callers reuse the same objects across
 * compositions.
 */
package com.quadaro.mindmeister.feature.blitzidea

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.quadaro.mindmeister.DimenIds
import com.quadaro.mindmeister.StringIds

object ChooseMapScreenSingletons {
    /**
     * Joins two string resources with a single space and limits the result to one line, so a long
     * translation is cut off instead of wrapping.
     */
    private val chooseMapTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(StringIds.chooseMapTitleStart) + " " + stringResource(StringIds.chooseMapTitleEnd),
            maxLines = 1,
            style = MaterialTheme.typography.titleLarge.copy(color = colorResource(DimenIds.dimenTenth)),
        )
    }

    private val chooseMapSearchIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Search,
            contentDescription = "Search Icon",
        )
    }

    /**
     * The arrow is auto-mirrored, so it points the other way in right-to-left layouts.
     */
    private val chooseMapBackIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(StringIds.backContentDescription)
        )
    }
    val chooseMapTitleInstance = composableLambdaInstance(-1397210820, false, chooseMapTitle)
    val chooseMapSearchIconInstance = composableLambdaInstance(2134023630, false, chooseMapSearchIcon)
    val chooseMapBackIconInstance = composableLambdaInstance(-533394051, false, chooseMapBackIcon)
}
