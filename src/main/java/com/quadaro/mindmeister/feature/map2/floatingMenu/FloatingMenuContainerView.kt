/*
 * A frame layout that hosts a stack of floating menu views in the scroll view of an inflated card,
 * and serves as its own lifecycle and view model store owner through a view lifecycle holder.
 * showMenu builds a FloatingMenuView, shows it in place of whatever the scroll view held, and
 * pushes it onto itemViews. popMenuView removes the top view and re-adds the one beneath it, and
 * dismissMenu clears the whole menu once nothing is left. Button and toggle events from each menu
 * view pass through this class to the optional callback. The menu id and items last given to
 * showMenu are saved with the view state, and keyboard visibility switches the card's margins and
 * corner radius.
 */
package com.quadaro.mindmeister.feature.map2.floatingMenu

import app.databinding.HorizontalCardBinding
import app.floatingmenu.FloatingMenuItem
import app.floatingmenu2.FloatingMenuView
import app.floatingmenu2.FloatingMenuViewModel
import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.updateLayoutParams
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.quadaro.mindmeister.DrawableIds
import com.quadaro.mindmeister.DrawableIds2
import com.quadaro.mindmeister.LayoutIds
import com.quadaro.mindmeister.data.utils.dpInPx
import com.quadaro.mindmeister.data.utils.removeLastOrNull
import com.quadaro.mindmeister.utils.ResourceProvider
import com.quadaro.mindmeister.utils.ViewLifecycleOwner
import com.quadaro.mindmeister.utils.view.layoutInflater
import com.quadaro.mindmeister.utils.view.onKeyboardState
import org.koin.java.KoinJavaComponent

/**
 * FloatingMenuContainerView acts as a full container for FloatingMenuView.
 */
class FloatingMenuContainerView(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs), LifecycleOwner, ViewModelStoreOwner, FloatingMenuView.Callback {
    interface FloatingMenuCallback {
        fun onButtonClicked(button: FloatingMenuItem.ButtonItem)

        fun onToggleChanged(
            switchItem: FloatingMenuItem.SwitchItem,
            checked: Boolean,
        )

        fun onMenuCleared()
    }

    /**
     * Holds the superclass state plus the menu id and items last passed to showMenu, so restoring
     * rebuilds that one menu, not the full stack.
     */
    data class SavedState(
        val state: Parcelable?,
        val menuId: FloatingMenuItemId,
        val items: List<FloatingMenuItem>,
    ) : BaseSavedState(state), Parcelable

    /**
     * Resolved lazily from Koin the first time an icon is set.
     */
    private val resourceHelper: ResourceProvider by KoinJavaComponent.getKoin().inject()
    private val lifecycleHolder = ViewLifecycleOwner()
    private lateinit var binding: HorizontalCardBinding
    override val lifecycle: Lifecycle get() = lifecycleHolder.lifecycle
    override val viewModelStore: ViewModelStore get() = lifecycleHolder.viewModelStore

    var callback: FloatingMenuCallback? = null
    /**
     * Stack of menu views whose last element is the one on screen; only that element is attached
     * to the scroll view, while the others wait here to be re-added by popMenuView.
     */
    private val itemViews: MutableList<View> = mutableListOf()
    /**
     * Stays Style until showMenu receives a non-empty list, so state saved before that carries
     * Style with empty items, which showMenu ignores on restore.
     */
    private var currentMenuId: FloatingMenuItemId = FloatingMenuItemId.Style
    private var currentItems: List<FloatingMenuItem> = emptyList()

    init {
        // Hands this view to the lifecycle holder that backs the lifecycle and viewModelStore
        // exposed below.
        attachLifecycleOwner(this)
        inflateBinding()
        // so onSaveInstanceState is called
        isSaveEnabled = true
    }

    /**
     * Inflates the layout; clicking the inner layout dismisses the menu
     */
    private fun inflateBinding() {
        binding =
            DataBindingUtil.inflate(layoutInflater, LayoutIds.floatingMenuContainer, this, true)

        binding.innerLayout.root.setOnClickListener {
            // A click goes back one menu level, and clears the menu only when the last level is
            // removed.
            dismissMenu()
        }
    }

    /**
     * Lets the lifecycle holder observe the given view
     */
    fun attachLifecycleOwner(view: View) {
        lifecycleHolder.observeView(view)
    }

    /**
     * Clears menu views without notifying screen
     */
    fun clearMenuViews() {
        // Unlike clearMenu, the callback's onMenuCleared is not invoked.
        itemViews.clear()
        binding.scrollView.removeAllViews()
    }

    /**
     * Clears menu views and notifies screen that menu has been cleared
     */
    fun clearMenu() {
        clearMenuViews()
        callback?.onMenuCleared()
    }

    /**
     * Creates FloatingMenuView
     */
    fun createMenuView(
        menuId: FloatingMenuItemId,
        items: List<FloatingMenuItem>,
    ): View {
        val menuView = FloatingMenuView(context)
        menuView.viewModel = FloatingMenuViewModel(menuId, items)
        // Makes this container receive the menu view's button and toggle events, which it forwards
        // to callback.
        menuView.callback = this
        return menuView
    }

    /**
     * Dismisses menu views one at a time if there are multiple, clears menu itself if that is the only one menu view
     */
    fun dismissMenu() {
        popMenuView { allRemoved ->
            if (allRemoved) {
                clearMenu()
            }
        }
    }

    /**
     * Pops the top menu view; completion receives true when no menu is left to show
     */
    fun popMenuView(completion: (Boolean) -> Unit) {
        val oldView = itemViews.removeLastOrNull()

        // An empty stack counts as fully removed, so dismissMenu still ends in clearMenu.
        if (oldView == null) {
            completion(true)
            return
        }

        // With stack [A, B], B is removed, A is re-added and completion gets false; with [A], A is
        // removed, nothing is re-added, the icon is not updated and completion gets true.
        val nextViewToAdd = itemViews.lastOrNull()

        binding.scrollView.removeView(oldView)

        if (nextViewToAdd != null) {
            binding.scrollView.addView(nextViewToAdd)
            binding.scrollView.scrollTo(0, 0)
            updateToggleIcon()
        }

        completion(nextViewToAdd == null)
    }

    fun showMenu(
        menuId: FloatingMenuItemId,
        items: List<FloatingMenuItem>,
    ) {
        // Empty items change nothing, including the saved menu id and items.
        if (items.isEmpty()) {
            return
        }

        currentMenuId = menuId
        currentItems = items

        val menuView = createMenuView(menuId, items)

        // The previous view is only detached here and stays in itemViews for a later pop.
        binding.scrollView.removeAllViews()
        binding.scrollView.addView(menuView)
        itemViews.add(menuView)

        updateToggleIcon()
    }

    /**
     * FloatingMenuView callbacks
     */
    override fun onButtonClicked(button: FloatingMenuItem.ButtonItem) {
        callback?.onButtonClicked(button)
    }

    override fun onToggleChanged(
        switch: FloatingMenuItem.SwitchItem,
        checked: Boolean,
    ) {
        callback?.onToggleChanged(switch, checked)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        onKeyboardState {
            // Keyboard hidden gives the dimension margin and a 22dp radius; keyboard shown sets
            // margins and radius to 0, so the card sits flush.
            val margin = if (!it.isVisible) {
                resources.getDimension(DrawableIds.drawableFourth).toInt()
            } else {
                0
            }

            binding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                marginStart = margin
                marginEnd = margin
                bottomMargin = margin
            }

            binding.cardView.radius = if (!it.isVisible) {
                22.dpInPx().toFloat()
            } else {
                0f
            }
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Any other state type goes straight to the superclass.
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }

        super.onRestoreInstanceState(state.superState)

        // Pushes a single menu rebuilt from the saved id and items; an empty saved list leaves the
        // container empty.
        showMenu(state.menuId, state.items)
    }

    override fun onSaveInstanceState(): Parcelable {
        return SavedState(
            super.onSaveInstanceState(),
            currentMenuId,
            currentItems
        )
    }

    fun updateToggleIcon() {
        // Two or more stacked views show the stacked icon; one or none show the single icon.
        val drawableRes = if (itemViews.size > 1) {
            DrawableIds2.iconStackedMenu
        } else {
            DrawableIds2.iconSingleMenu
        }
        binding.innerLayout.imageView.setImageDrawable(resourceHelper.getDrawable(drawableRes))
    }

    /**
     * Recreates menu items for all menus in the stack
     */
    fun recreateMenuItems(recreateItems: (FloatingMenuItemId) -> List<FloatingMenuItem>) {
        // Each FloatingMenuView with a view model gets a new one with the same id, so stack order
        // and the attached view are unchanged.
        itemViews.filterIsInstance<FloatingMenuView>().forEach { view ->
            val oldModel = view.viewModel ?: return@forEach
            val menuId = oldModel.id
            val newItems = recreateItems(menuId)
            view.viewModel = FloatingMenuViewModel(menuId, newItems)
        }
    }
}
