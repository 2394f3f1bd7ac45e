/*
 * Keeps the add-idea screen's Compose lambdas as single shared objects: a button label and a
 * preview of the screen. Each private lambda is wrapped once by composableLambdaInstance, so
 * callers reuse one instance rather than building a new lambda on every composition.
 */
package com.quadaro.mindmeister.feature.blitzidea

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.quadaro.mindmeister.DimenIds
import com.quadaro.mindmeister.StringIds
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

object AddBlitzIdeaScreenSingletons {
    /**
     * Has a RowScope receiver, so it only fits row slots such as a button's content.
     */
    private val renderButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringIds.addBlitzIdeaButton), color = colorResource(DimenIds.dimenFourteenth),
            style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Medium)
        )
    }

    private val screenPreview: @Composable () -> Unit = {
        // Fake listener for the preview, with a fixed selected map
        class AddBlitzIdeaPreviewViewModel : BlitzIdeaListener {
            /**
             * One fixed state whose selectedMap pair is -1L and a test title, so the preview opens
             * with a map already chosen.
             */
            override val uiState: StateFlow<BlitzIdeaUiState> =
                MutableStateFlow(BlitzIdeaUiState(selectedMap = -1L to "Test Map"))
            /**
             * No code emits into this flow, so the previewed screen receives no events.
             */
            override val events: SharedFlow<BlitzIdeaListener.BlitzIdeaEvent> = MutableSharedFlow()
        }

        AddBlitzIdeaScreen(
            AddBlitzIdeaPreviewViewModel(),
            {},
            {}
        )
    }

    val renderButtonLabelInstance = composableLambdaInstance(1080916661, false, renderButtonLabel)
    val screenPreviewInstance = composableLambdaInstance(-1989477538, false, screenPreview)
}
