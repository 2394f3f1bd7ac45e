/*
 * Fills the picker grid from a list built once, at construction. The list holds a preview row,
 * then a "Background Color" header, then one Theme item per entry of repository.themesById.
 * getItemViewType returns a layout resource id, onCreateViewHolder inflates that id directly, and
 * onBindViewHolder branches on the resulting binding class and casts the item at that position to
 * match. Tapping a theme only writes repository.mapGridTheme. The checkmarks come from comparing
 * each theme id with that value when a row is bound.
 */
package com.quadaro.mindmeister.feature.theme

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.quadaro.mindmeister.R
import com.quadaro.mindmeister.model.repository.ThemeRepository
import com.quadaro.mindmeister.utils.BindingViewHolder
import com.quadaro.mindmeister.utils.resources.TextBinder
import com.quadaro.mindmeister.utils.resources.XMLText
import com.quadaro.mindmeister.view.ShadowBackgroundView
import cb.ThemeColors
import mc.Dimensions
import o9.ItemThemePickerBinding
import o9.ItemThemePickerPreviewBinding
import o9.ItemThemeSectionBinding
import rb.ShadowBindings

class ThemePickerAdapter(
    val repository: ThemeRepository,
) : RecyclerView.Adapter<BindingViewHolder>() {

    /**
     * Fixed for the adapter's lifetime, so themes added to the repository later do not appear.
     * Theme order follows the iteration order of themesById.values.
     */
    val items: List<ThemeItem>

    init {
        items = mutableListOf<ThemeItem>().apply {
            ThemeColors.also {
                // Add Preview section
                add(ThemeItem.Preview(it.previewColor(), it.previewColor()))
            }

            // Add Colors Section
            add(ThemeItem.Section(XMLText.Text("Background Color")))

            // Add Themes
            repository.themesById.values.map { ThemeItem.Theme(it) }.also {
                this.addAll(it)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        // Create the DataBinding
        val inflater = LayoutInflater.from(parent.context)
        // viewType is already a layout id from getItemViewType, so no mapping is needed.
        // attachToRoot is false because RecyclerView attaches the row itself.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, viewType, parent, false)
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.bind { binding ->
            // Bind the data
            when (binding) {
                is ItemThemeSectionBinding -> {
                    // The cast holds because getItemViewType chose this layout from the same item.
                    // A mismatch would throw ClassCastException.
                    val item = items[position] as ThemeItem.Section
                    TextBinder.bind(binding.textView, item.title)
                }

                is ItemThemePickerPreviewBinding -> {
                    val item = items[position] as ThemeItem.Preview
                    ShadowBindings.bind(binding.root.findViewById<ShadowBackgroundView>(R.id.shadow_background_view_a), item.startColor)
                    ShadowBindings.bind(binding.root.findViewById<ShadowBackgroundView>(R.id.shadow_background_view_b), item.endColor)

                    binding.root.findViewById<RelativeLayout>(R.id.shadow_container_a).also {
                        // Clips each shadow container's children to its outline, which follows the
                        // container's background shape.
                        it.clipToOutline = true
                    }
                    binding.root.findViewById<RelativeLayout>(R.id.shadow_container_b).also {
                        it.clipToOutline = true
                    }

                }

                is ItemThemePickerBinding -> {
                    val item = items[position] as ThemeItem.Theme
                    // Themes
                    val attrs = binding.root.context.theme.obtainStyledAttributes(
                        item.themeId,
                        intArrayOf(
                            R.attr.gridBackgroundGradientStartColor,
                        ),
                    )
                    // White is the fallback when the style does not define the attribute.
                    // recycle() returns the TypedArray and must come after the read.
                    val themeStartColor = attrs.getColor(0, 0xFFFFFFFF.toInt())
                    attrs.recycle()

                    val attrs2 = binding.root.context.theme.obtainStyledAttributes(
                        item.themeId,
                        intArrayOf(
                            R.attr.gridBackgroundGradientEndColor,
                        ),
                    )
                    val themeEndColor = attrs2.getColor(0, 0xFFFFFFFF.toInt())
                    attrs2.recycle()

                    val themeGradientLayout: FrameLayout =
                        binding.root.findViewById(R.id.theme_gradient_layout)
                    // TL_BR runs the gradient from the start color at the top-left corner to the
                    // end color at the bottom-right.
                    val shape = GradientDrawable(
                        GradientDrawable.Orientation.TL_BR,
                        intArrayOf(themeStartColor, themeEndColor),
                    )
                    shape.cornerRadius = Dimensions.dp(10)
                    themeGradientLayout.background = shape

                    // Clip the content to the rounded background
                    binding.root.findViewById<FrameLayout>(R.id.theme_gradient_layout).also {
                        // This is the same view as themeGradientLayout. Clipping keeps its
                        // children inside the rounded corners of the gradient.
                        it.clipToOutline = true
                    }

                    // Only the row whose themeId equals the current mapGridTheme shows the
                    // checkmark. Rows re-check this only when they are bound again.
                    binding.checkmark.visibility =
                        if (item.themeId != repository.mapGridTheme)
                            View.GONE
                        else
                            View.VISIBLE

                    binding.root.setOnClickListener {
                        // Only stores the choice. The visible rows change once a theme-change
                        // callback rebinds them or recreates the screen.
                        repository.mapGridTheme = item.themeId
                    }
                }
            }
        }

    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is ThemeItem.Section -> R.layout.item_theme_section
            is ThemeItem.Preview -> R.layout.item_theme_picker_preview
            is ThemeItem.Theme -> R.layout.item_theme_picker
        }
    }

    /**
     * getOrNull makes an out-of-range position return false, so it gets a single span instead of
     * throwing.
     */
    fun isFullWidthItem(position: Int): Boolean {
        val item = items.getOrNull(position)

        return when (item) {
            is ThemeItem.Section, is ThemeItem.Preview -> true
            else -> false
        }
    }
}
