/*
 * Keeps a stack of floating menus in a card and shows only the newest one. addMenu pushes a
 * FloatingMenuView onto itemViews and swaps it into menuContainer. The back/close button pops it
 * through removeTopMenu and re-attaches the menu beneath. Popping the last menu leads to reset,
 * which clears everything and tells the MenuListener the menu closed. Item events from each menu
 * view arrive through FloatingMenuView.Callback and are passed to that listener unchanged.
 */
package com.quadaro.mindmeister.feature.map2.floating_menu

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.quadaro.mindmeister.R
import com.quadaro.mindmeister.app.Environment
import com.quadaro.mindmeister.feature.map2.floating_menu.item.MenuItem2
import com.quadaro.mindmeister.feature.map2.floating_menu.menu.FloatingMenuView
import com.quadaro.mindmeister.feature.map2.floating_menu.menu.FloatingMenuViewModel
import com.quadaro.mindmeisterkit.undo.UndoHelper
import mc.Dimensions
import o9.ViewFloatingMenuContainerBinding
import qb.LayoutInflaterUtils

class FloatingMenuContainerView(
        context: Context,
        attrs: AttributeSet?
) : FrameLayout(context, attrs), FloatingMenuView.Callback {
    /**
     * Menu stack with the top at the end; only its last view is attached to menuContainer at any
     * time.
     */
    private val itemViews = mutableListOf<View>()
    private lateinit var binding: ViewFloatingMenuContainerBinding
    var callback: MenuListener? = null

    init {
        setUpBinding()
    }

    private fun createMenuView(
            id: FloatingMenuItemId,
            items: List<MenuItem2>
    ): FloatingMenuView = FloatingMenuView(context).also {
        it.viewModel = FloatingMenuViewModel(id, items)
        it.callback = this
    }

    // Pops the top menu and shows the one below it; reports whether the stack is now empty.
    private fun removeTopMenu(doAfter: (Boolean) -> Unit) {
        // A null pop means nothing was stacked, so the caller is told the root was reached without
        // any view being touched.
        val lastMenuView = UndoHelper.pop(itemViews) ?: return doAfter(true)
        val nextInStack = itemViews.lastOrNull()
        binding.menuContainer.removeView(lastMenuView)
        if (nextInStack != null) {
            binding.menuContainer.addView(nextInStack)
            binding.menuContainer.scrollTo(0, 0)
            updateBackIcon()
        }
        // Passes true when the popped menu was the last one; the icon is then left alone because
        // the caller resets instead.
        doAfter(nextInStack == null)
    }

    private fun setUpBinding() {
        val inflater = LayoutInflaterUtils.layoutInflater(this)
        // Inflates straight into this FrameLayout; init runs this first because binding is
        // lateinit and every other method uses it.
        binding = DataBindingUtil.inflate(inflater, R.layout.view_floating_menu_container, this, true)
        binding.content.root.setOnClickListener { onBackButtonClicked(it) }
    }

    private fun onBackButtonClicked(view: View) {
        onClickBack()
    }

    private fun updateBackIcon() {
        // With two or more menus stacked the button shows back, otherwise close; popping from 2 to
        // 1 switches it to close.
        val icon = when (itemViews.count() > 1) {
            true -> R.drawable.panel_icon_back
            else -> R.drawable.panel_icon_close
        }
        val drawableParams = Environment.appearance.drawableProvider
        val drawable = drawableParams.getDrawable(icon)
        binding.content.toggleCloseImage.setImageDrawable(drawable)
    }

    override fun onButtonClicked(buttonItem: MenuItem2.ButtonItem) = callback?.onButtonClicked(buttonItem) ?: Unit
    override fun onSwitchChanged(toggleButton: MenuItem2.FloatingMenuToggleButton, isChecked: Boolean) = callback?.onSwitchChanged(toggleButton, isChecked) ?: Unit

    fun clearMenus() {
        itemViews.clear()
        binding.menuContainer.removeAllViews()
    }

    fun reset() {
        clearMenus()
        callback?.onClosed()
    }

    fun onClickBack() = removeTopMenu { hasReachedRootMenu ->
        if (hasReachedRootMenu) reset()
    }

    fun addMenu(id: FloatingMenuItemId, items: List<MenuItem2>): Unit = createMenuView(id, items).let {
        // Only the new menu stays on screen; the previous one stays in itemViews so back can
        // restore it.
        binding.menuContainer.removeAllViews()
        binding.menuContainer.addView(it)
        itemViews.add(it)
        updateBackIcon()
    }

    fun setSquared(squared: Boolean) {
        binding.card.radius = if (!squared) Dimensions.dpToPx(22) else 0f
    }

    fun recreateMenus(recreateItems: (FloatingMenuItemId) -> List<MenuItem2>?) {
        // Rebuilds each stacked menu's items in place from its own id and keeps the stack order;
        // views without a view model are skipped.
        itemViews.filterIsInstance<FloatingMenuView>().forEach { menuView ->
            menuView.viewModel?.let {
                // A null from recreateItems leaves that menu empty rather than removing it from
                // the stack.
                val newItems = recreateItems(it.id) ?: emptyList()
                menuView.viewModel = FloatingMenuViewModel(it.id, newItems)
            }
        }
    }

    interface MenuListener {
        fun onButtonClicked(buttonItem: MenuItem2.ButtonItem)
        fun onSwitchChanged(toggleButton: MenuItem2.FloatingMenuToggleButton, isChecked: Boolean)
        fun onClosed()
    }
}
