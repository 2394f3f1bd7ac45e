/*
 * Builds a static promotional panel for a new editor and leaves all behavior to the caller. It
 * holds no state, and each of its four interactive parts only invokes the matching lambda
 * parameter. From top to bottom it shows a header row with a logo and a close button, then a title
 * and description, then a remote image with a play icon over it that starts the video callback,
 * and finally a centered primary button above an underlined text link.
 */
package com.quadaro.mindmeister.feature.pandapromotion

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.quadaro.meisterkit.utils.onClick
import com.quadaro.mindmeister.Drawables
import com.quadaro.mindmeister.StringIds

/**
 * The opt-in is needed because GlideImage is marked experimental. The caller's modifier is applied
 * only to the outer column, so it sizes and positions the whole panel.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
internal fun PandaPromoScreen(
    modifier: Modifier = Modifier,
    onClickTryNewEditor: () -> Unit,
    onClickClose: () -> Unit,
    onClickLearnMore: () -> Unit,
    onClickPlayVideo: () -> Unit,
) {
    // The column has padding on the sides and bottom but none on top, so the header row sits flush
    // with whatever the caller places above the panel.
    Column(
        modifier = modifier
            .padding(start = 16.dp, end = 16.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // With Arrangement.Start and no spacer or weight, the close button sits right after the
        // logo rather than at the row's far end.
        Row(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Color.Unspecified keeps the drawable's own colors instead of tinting it with the
            // content color, and the null description keeps accessibility services from announcing
            // the logo.
            Icon(
                painter = painterResource(id = Drawables.promoLogo),
                contentDescription = null,
                tint = Color.Unspecified,
            )
            IconButton(
                onClick = onClickClose,
            ) {
                Icon(
                    painter = painterResource(id = Drawables.close),
                    contentDescription = null,
                    tint = Color.Unspecified,
                )
            }
        }

        Text(
            text = stringResource(StringIds.promoTitle),
            color = Color.Black,
            style = MaterialTheme.typography.headlineSmall,
        )
        Text(
            modifier = Modifier.padding(top = 8.dp),
            text = stringResource(StringIds.promoDescription),
            style = MaterialTheme.typography.bodyLarge,
            color = Color.Gray,
        )

        // The Box draws its children in order, so the play icon is painted over the image. The
        // onClick modifier on the Box makes both the image and the icon trigger onClickPlayVideo.
        Box(
            modifier = Modifier.onClick(onClickPlayVideo),
        ) {
            // The string resource's value is passed as the Glide model to be loaded. Glide's
            // RoundedCorners(16) radius is in bitmap pixels, not dp, so the visible rounding
            // depends on the loaded image's size.
            GlideImage(
                modifier = Modifier
                    .padding(vertical = 16.dp)
                    .wrapContentHeight()
                    .fillMaxWidth(),
                model = stringResource(StringIds.promoImage),
                contentDescription = null,
                requestBuilderTransform = { requestBuilder ->
                    requestBuilder.apply(
                        RequestOptions().transform(RoundedCorners(16))
                    )
                },
            )
            // Alignment.Center places the icon at the middle of the Box, and because the image's
            // vertical padding is equal top and bottom, that is also the middle of the image.
            Icon(
                painter = painterResource(id = Drawables.play),
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center),
                tint = Color.Unspecified,
            )
        }

        // This inner column spans the full width so that CenterHorizontally can center both
        // buttons within the panel.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Button(
                modifier = Modifier,
                onClick = onClickTryNewEditor,
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    contentColor = MaterialTheme.colorScheme.onPrimary,
                ),
            ) {
                Text(text = stringResource(StringIds.tryNewEditor))
            }
            // The link uses filled button colors with surface and onSurface values, giving it a
            // surface-colored container. Its 4.dp start padding shifts it slightly off the center
            // line.
            TextButton(
                modifier = Modifier.padding(start = 4.dp),
                onClick = onClickLearnMore,
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.surface,
                    contentColor = MaterialTheme.colorScheme.onSurface,
                ),
            ) {
                Text(
                    text = stringResource(StringIds.learnMore),
                    textDecoration = TextDecoration.Underline,
                )
            }
        }
    }
}
