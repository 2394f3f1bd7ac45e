/*
 * Builds the picker items by combining two flows collected in viewModelScope from init: the theme
 * catalog and the map being edited. selectedThemeId is the state the two collectors share. A theme
 * emission rebuilds every item through the factory, passing the last known selectedThemeId. A map
 * emission stores the map's theme id and re-marks isSelected on the items already held.
 * onClickThemeId writes the chosen theme through EditMapThemeUseCase and leaves themesState to
 * these collectors.
 */
package com.quadaro.mindmeister.feature.maptheme

import com.quadaro.mindmeister.architecture.view.BaseViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.quadaro.meisterkit.rating.RatingManager
import com.quadaro.mindmeister.data.changes.theme.EditMapThemeUseCase
import com.quadaro.mindmeister.data.repository.MapRepository
import com.quadaro.mindmeister.data.repository.MindMapRepository
import com.quadaro.mindmeister.data.repository.ThemeEntityRepository
import com.quadaro.mindmeister.feature.map2.viewmodel.base.BaseMapViewModel
import com.quadaro.mindmeister.feature.rating.MMRatingConfiguration
import kotlinx.coroutines.flow.onEach

/**
 * ViewModel for the [MapThemePickerFragment].
 */
class MapThemePickerViewModel(
    localMapId: Long,
    mapRepository: MindMapRepository,
    private val themeEntityRepository: ThemeEntityRepository,
    private val mapThemePickerItemFactory: MapThemePickerItemFactory,
    private val editMapThemeUseCase: EditMapThemeUseCase,
    private val ratingManager: RatingManager,
    private val mapEntityRepository: MapRepository,
) : BaseMapViewModel<BaseViewModel.Event2>(localMapId, mapRepository) {

    /**
     * Starts as an empty list rather than null, so the map collector can re-mark items before any
     * themes arrive.
     */
    private val themesState = MutableLiveData(listOf<MapThemePickerItem>())
    val themes = themesState as LiveData<List<MapThemePickerItem>>

    /**
     * Stays null until the map flow first emits, so items built before then get a null selectedId.
     */
    private var selectedThemeId: Long? = null

    init {
        observeThemes()
        observeMap()
    }

    private fun observeMap() {
        mapEntityRepository.observeMap(localMapId)
            .onEach {
                selectedThemeId = it.localThemeId
                // For example, items with theme ids 1, 2 and 3 and a map theme of 2 leave only the
                // second item with isSelected true; with no themes loaded yet, the list stays
                // empty.
                themesState.value = themesState.value?.map { mapThemePickerItem ->
                    mapThemePickerItem.copy(isSelected = mapThemePickerItem.themeId == selectedThemeId)
                } ?: emptyList()
            }
            .launchInScope(viewModelScope)
    }

    private fun observeThemes() {
        themeEntityRepository.observeThemes()
            .onEach {
                // Replaces the whole list, so selection marks come only from the selectedId passed
                // to the factory.
                themesState.value = it.map { themeEntity ->
                    mapThemePickerItemFactory.createItem(
                        mapId = localMapId,
                        theme = themeEntity,
                        selectedId = selectedThemeId,
                    )
                }
            }
            .launchInScope(viewModelScope)
    }

    /**
     * Applies the theme to the map and registers the theme change as a rating trigger.
     */
    fun onClickThemeId(id: Long) =
        launchCatching {
            editMapThemeUseCase.execute(mapId = localMapId, themeId = id)
            // Runs only after execute returns without throwing, so a failed edit registers no
            // rating trigger.
            ratingManager.registerTrigger(MMRatingConfiguration.MindMeisterTriggerAction.MapThemeChange)
        }
}
