package com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels

import app.shapes.Block

sealed class BackgroundViewModel : LayoutViewModel {

    override val block: Block = Block()

    data class Image(
        val image: String,
        val shouldRepeat: Boolean,
        override val mapId: Long
    ) : BackgroundViewModel()

    data class Color(
        val color: Int,
        override val mapId: Long
    ) : BackgroundViewModel()

    abstract val mapId: Long

    /**
     * Backgrounds compare by mapId among themselves and as greater than every other LayoutViewModel, so
     * they sort last.
     */
    override fun compareTo(other: LayoutViewModel): Int {
        return if (other is BackgroundViewModel) {
            mapId.compareTo(other.mapId)
        } else 1
    }
}
