/*
 * Backs an icon picker for one node of a mind map. It merges the search text, the node, the icon
 * catalogue and the chosen section into one State that the screen observes, and turns taps into
 * use-case calls or one-off Action events. State is rebuilt by map whenever any source emits, so
 * an edit made through a use case returns to the picker through observeNode. Handlers that read
 * state.value see the latest combined snapshot, which is the default empty State until the first
 * combine emission.
 */
package com.quadaro.mindmeister.feature.image

import android.graphics.drawable.Drawable
import androidx.lifecycle.viewModelScope
import com.quadaro.mindmeister.architecture.view.BaseViewModel
import com.quadaro.mindmeister.data.changes.node.image.EditNodeImageUseCase
import com.quadaro.mindmeister.data.changes.node.image.NodeTintable
import com.quadaro.mindmeister.data.changes.node.image.filterBy
import com.quadaro.mindmeister.data.changes.node.image.flatten
import com.quadaro.mindmeister.data.changes.node.style.EditNodeStyleUseCase
import com.quadaro.mindmeister.data.model.HexColor
import com.quadaro.mindmeister.data.model.ImagePosition
import com.quadaro.mindmeister.data.model.ImageSource
import com.quadaro.mindmeister.data.model.local.NodeEntity
import com.quadaro.mindmeister.data.repository.MapRepository
import com.quadaro.mindmeister.data.repository.MindMapRepository
import com.quadaro.mindmeister.data.repository.NodeRepository
import com.quadaro.mindmeister.feature.image.icon.IconsRepository
import com.quadaro.mindmeister.feature.map2.viewmodel.base.BaseMapViewModel
import com.quadaro.mindmeister.DrawableIds
import com.quadaro.mindmeister.StringIds
import com.quadaro.mindmeister.utils.ResourceProvider
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class NodeIconPickerViewModel(
    localMapId:Long,
    private val nodeId:Long,
    mapRepository:MindMapRepository,
    nodeEntityRepository:NodeRepository,
    private val resourceHelper:ResourceProvider,
    private val editNodeStyleUseCase:EditNodeStyleUseCase,
    private val editNodeImageUseCase:EditNodeImageUseCase,
    iconsRepository:IconsRepository,
    private val mapEntityRepository:MapRepository,
):BaseMapViewModel<NodeIconPickerViewModel.Action>(localMapId,mapRepository) {
    /**
     * Kept as its own flow so that changing the section rebuilds State; null means no section is
     * chosen.
     */
    private val selectedSectionId = MutableStateFlow<String?>(null)
    /**
     * Public and mutable so the view can write the query directly; each change refilters the icons
     * through combine.
     */
    val searchQuery = MutableStateFlow("")
    
    /**
     * One-off events for the view, sent through emitEvent instead of being kept in State.
     */
    sealed interface Action:BaseViewModel.Event2 {
        data class ScrollToPosition(val position:Int):Action
        data class OnClickImagePositions(val positions:List<PickerItem.PositionItem>):Action
        data class OnClickImageColor(val colors:List<PickerItem.ColorItem>):Action
        class SelectColor(val hexColor:HexColor?):Action
        object RemoveAction:Action
    }
    
    /**
     * combine emits only after all four sources have emitted once, and filterNotNull holds back
     * null nodes and icon maps, so State keeps its defaults until both exist. The source order
     * must match the parameter order of map.
     */
    val state = combine(
            searchQuery, // 0
            nodeEntityRepository.observeNode(nodeId).filterNotNull(), // 1 <- watch selected node
            iconsRepository.getIcons().filterNotNull(), // 2
            selectedSectionId, // 3
            ::map,
        ).stateIn(State())
    
    data class State(
        val icons:List<NodeTintable> = emptyList(),
        val colors:List<PickerItem.ColorItem> = emptyList(),
        val positions:List<PickerItem.PositionItem> = emptyList(),
        val hasImage:Boolean = false,
        val isSearchEmpty:Boolean = true,
        val selectedSectionId:String? = null,
        val selectedPosition:PickerItem.PositionItem? = null,
        val selectedColor:PickerItem.ColorItem? = null,
    ) {
        // True when there are no icons and the query is blank.
        val isEmptyWithSearch:Boolean
            get() = icons.isEmpty() && isSearchEmpty
        
        val isEmptyWithoutSearch:Boolean
            get() = icons.isEmpty() && !isSearchEmpty
    }
    
    fun clearSearch() {
        searchQuery.value = ""
    }
    
    private fun buildColorItems(
        node:NodeEntity,
        smartColors:List<HexColor>,
    ):List<PickerItem.ColorItem> {
        val selectedColor = node.imageColor
        // Color items are enabled only when the node's image comes from the TINTABLE source.
        val isNodeUsingImageSource = node.imageSource == ImageSource.TINTABLE
        
        return buildList {
            // Add "Remove color" item
            val removeColor = HexColor.transparent
            // The leading item has a null color and a transparent swatch, and it is toggled when
            // the node has no image color, so the list always has smartColors.size + 1 entries.
            val item = PickerItem.ColorItem(
                color = null,
                drawable = resourceHelper.getHexColorDrawable(removeColor),
                isToggled = (selectedColor == null),
                enabled = isNodeUsingImageSource,
            )
            add(item)
            // Add all colors in map
            addAll(smartColors.map { hexColor ->
                PickerItem.ColorItem(
                    color = hexColor,
                    drawable = resourceHelper.getHexColorDrawable(hexColor),
                    isToggled = (hexColor == selectedColor),
                    enabled = isNodeUsingImageSource,
                )
            })
        }
    }
    
    private fun buildPositionItems(node:NodeEntity):List<PickerItem.PositionItem> {
        return buildList {
            // The list is one item with no position plus one item per ImagePosition. With the four
            // values handled below, that makes five items, and exactly one is toggled.
            val allPositions:Array<ImagePosition> = ImagePosition.values()
            val selectedPosition = node.imagePosition
            // Add item without a position
            val item = PickerItem.PositionItem(
                imagePosition = null,
                drawable = getPositionIcon(null),
                isToggled = (selectedPosition == null),
                enabled = node.hasImage,
                title = getPositionTitle(null),
            )
            add(item)
            // Add all positions
            addAll(allPositions.map { position ->
                PickerItem.PositionItem(
                    imagePosition = position,
                    drawable = getPositionIcon(position),
                    isToggled = (position == selectedPosition),
                    enabled = node.hasImage,
                    title = getPositionTitle(position),
                )
            })
        }
    }
    
    /**
     * The when has no else branch, so a new ImagePosition value will not compile until it is
     * mapped here and in getPositionTitle.
     */
    private fun getPositionIcon(position:ImagePosition?):Drawable? {
        val resourceId = when (position) {
            ImagePosition.LEFT -> DrawableIds.imagePositionLeft
            ImagePosition.RIGHT -> DrawableIds.imagePositionRight
            ImagePosition.BOTTOM -> DrawableIds.imagePositionBottom
            ImagePosition.TOP -> DrawableIds.imagePositionTop
            null -> DrawableIds.imagePositionNone
        }
        return resourceHelper.getDrawable(resourceId)
    }
    
    private fun getPositionTitle(position:ImagePosition?):String {
        val resourceId = when (position) {
            ImagePosition.LEFT -> StringIds.imagePositionLeft
            ImagePosition.RIGHT -> StringIds.imagePositionRight
            ImagePosition.BOTTOM -> StringIds.imagePositionBottom
            ImagePosition.TOP -> StringIds.imagePositionTop
            null -> StringIds.imagePositionNone
        }
        return resourceHelper.getString(resourceId)
    }
    
    /**
     * Runs on every combined emission and reloads the map entity each time. A missing entity makes
     * the !! throw.
     */
    private suspend fun map(
        search:String,
        node:NodeEntity,
        icons:Map<NodeTintable.Section, List<NodeTintable.Icon>>,
        selectedSectionId:String?,
    ):State {
        val mapEntity = mapEntityRepository.getMapEntities(node.localMapId)!!
        val theme = mapEntity.theme
        
        // Smart themes offer only their smart colors; other themes offer all of their colors.
        val colors = buildColorItems(
            node = node,
            smartColors = if (theme.isSmart()) theme.smartColors else theme.allColors,
        )
        val positions = buildPositionItems(node)
        
        val selectedColor = node.imageColor
        val color = node.imageColor ?: HexColor.transparent
        val drawable = resourceHelper.getHexColorDrawable(color)
        // Built apart from the color list so a selected item always exists. With no image color it
        // holds a null color and a transparent swatch.
        val selectedColorItem = PickerItem.ColorItem(selectedColor, drawable)
        
        // Icons are filtered by the query, each one is marked by comparing its id to the node's
        // imageIdentifier, and then they are flattened into one list where Section and Icon
        // entries are mixed.
        return State(
            icons = icons
                .filterBy(search)
                .markSelectedIcons(node)
                .flatten(),
            colors = colors,
            positions = positions,
            hasImage = node.hasImage,
            isSearchEmpty = search.isNullOrEmpty(),
            selectedSectionId = selectedSectionId,
            selectedPosition = positions.firstOrNull { it.isToggled },
            selectedColor = selectedColorItem,
        )
    }
    
    // // // Intents
    
    fun onClickButtonItem(buttonItem:PickerItem) = viewModelScope.launch(EmptyCoroutineContext + exceptionHandler) {
        // A color item passes its color, which is null for the leading remove item, and a position
        // item passes its position, which is null for the no-position item.
        when (buttonItem) {
            is PickerItem.ColorItem -> editNodeStyleUseCase.editImageColor(nodeId = nodeId, imageColor = buttonItem.color)
            is PickerItem.PositionItem ->
                editNodeImageUseCase.editPosition(
                    nodeId = nodeId,
                    imagePosition = buttonItem.imagePosition,
                )
        }
    }
    
    fun onClickImage(icon:NodeTintable.Icon) = viewModelScope.launch(EmptyCoroutineContext + exceptionHandler) {
        editNodeImageUseCase.editIcon(nodeId = nodeId, icon = icon)
    }
    
    /**
     * The color list is empty only before the first State, because buildColorItems always adds the
     * remove item.
     */
    fun onClickColors() {
        val colors = state.value.colors
        if (colors.isEmpty()) return
        
        emitEvent { Action.OnClickImageColor(colors) }
    }
    
    fun onClickPositions() {
        val positions = state.value.positions
        if (positions.isEmpty()) return
        
        emitEvent { Action.OnClickImagePositions(positions) }
    }
    
    /**
     * RemoveAction is emitted only after delete returns. If delete throws, exceptionHandler
     * receives the error and no event is sent.
     */
    fun onClickRemove() = viewModelScope.launch(EmptyCoroutineContext + exceptionHandler) {
        editNodeImageUseCase.delete(nodeId = nodeId)
        emitEvent { Action.RemoveAction }
    }
    
    /**
     * Sends a null color when the node has no image color.
     */
    fun onClickSelectedColor() {
        val selectedColor = state.value.selectedColor
        val color = selectedColor?.color
        emitEvent { Action.SelectColor(color) }
    }
    
    fun onSelectTintable(position:Int) {
        val value = state.value
        // lastIndex is -1 for an empty list, so the range is empty and any position is ignored.
        // With 10 items the range is 0..9, so position 10 returns early.
        val itemsSize = value.icons.lastIndex
        val isValidPosition = (position in 0..itemsSize)
        if (!isValidPosition) return
        // An Icon gives the section it belongs to, and a Section header gives its own id, so
        // scrolling over either one selects the same section.
        val sectionId = when (val item = value.icons[position]) {
            is NodeTintable.Icon -> item.sectionId
            is NodeTintable.Section -> item.id
        }
        selectedSectionId.update { sectionId }
    }
    
    /**
     * The selection is stored even when no scroll follows. The index is looked up in the current
     * icons, and the first entry whose id matches wins. If nothing matches, for example because
     * the query filtered that section out or sectionId is null, no event is sent.
     */
    fun selectSection(sectionId:String?) {
        this.selectedSectionId.update { sectionId }
        val scrollToPosition = state
            .value
            .icons
            .indexOfFirst { it.id == sectionId }
            .takeIf { it >= 0 } ?: return
        emitEvent { Action.ScrollToPosition(scrollToPosition) }
    }
    
    // // // Extensions
    
    private fun Map<NodeTintable.Section, List<NodeTintable.Icon>>.markSelectedIcons(
        node:NodeEntity,
    ):Map<NodeTintable.Section, List<NodeTintable.Icon>> = mapValues { mapEntry ->
        val items:List<NodeTintable.Icon> = mapEntry.value
        // Every icon gets isSelected set again, so an icon that was selected before is cleared
        // when the node's imageIdentifier changes.
        items.map { item -> item.copy(isSelected = item.id == node.imageIdentifier) }
    }
}
