/*
 * Wraps the idea input field's placeholder text as one shared Compose lambda instance, so the
 * field reuses the same object on every composition.
 */
package com.quadaro.mindmeister.feature.blitzidea

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.quadaro.mindmeister.DimenIds
import com.quadaro.mindmeister.StringIds

object BlitzIdeaInputFieldSingletons {
    private val inputFieldPlaceholder: @Composable () -> Unit = {
        Text(
            stringResource(StringIds.blitzIdeaInputPlaceholder),
            color = colorResource(DimenIds.dimenNinth),
            style = MaterialTheme.typography.bodyLarge
        )
    }

    /**
     * The integer is the key Compose uses to identify this lambda's group, and the false argument
     * creates the instance untracked.
     */
    val inputFieldPlaceholderInstance = composableLambdaInstance(-1917977295, false, inputFieldPlaceholder)
}
