/*
 * Turns a map's stored background into a view model, preferring an image over a color.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels

import com.quadaro.mindmeister.data.model.HexColor
import com.quadaro.mindmeister.data.model.local.BackgroundEmbedded

class BackgroundViewModelFactory {
    fun create(mapId: Long, background: BackgroundEmbedded): BackgroundViewModel? {
        // An image wins even when a color is also set.
        return if (background.image != null) {
            BackgroundViewModel.Image(background.image.toString(), background.repeat, mapId)
        } else if (background.color != HexColor.transparent) {
            BackgroundViewModel.Color(background.color.color, mapId)
        } else {
            // No image and a transparent color give no background model.
            null
        }
    }
}
