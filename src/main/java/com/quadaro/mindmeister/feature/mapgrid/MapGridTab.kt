/*
 * Three singleton map-grid tabs, each giving a short fixed name from toString.
 */
package com.quadaro.mindmeister.feature.mapgrid

sealed interface MapGridTab {
    data object AllTab : MapGridTab { override fun toString() = "All" }
    data object MyMapsTab : MapGridTab { override fun toString() = "MyMaps" }
    data object TeamMapsTab : MapGridTab { override fun toString() = "TeamMaps" }
}
