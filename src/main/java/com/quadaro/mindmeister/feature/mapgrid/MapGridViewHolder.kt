/*
 * Binds each kind of map grid entry to a RecyclerView row through its data-binding layout, using
 * one sealed holder subclass per row type. Each bind method fills the layout, flushes pending
 * bindings and returns a view the caller can use further. The mind map and folder holders store
 * the bound item in a field, because their context-menu callback runs later on a long press and
 * builds the menu from that item. The upgrade holder rebuilds its row of feature icons from
 * scratch on every bind.
 */
package com.quadaro.mindmeister.feature.mapgrid

import android.util.TypedValue
import android.view.ContextMenu
import android.view.MenuInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.quadaro.mindmeister.R
import com.quadaro.mindmeister.data.utils.file.FileDirectory
import com.quadaro.mindmeister.subscription.MindMeisterFeature
import com.quadaro.mindmeister.utils.image.ImageLoader
import app.databinding.MapGridUpgradeBinding
import app.databinding.ViewBinding
import app.databinding.MapGridAnnouncementBinding
import app.databinding.MapGridFolderBinding
import app.databinding.MapGridNodeBinding
import kotlin.math.roundToInt
import org.koin.java.KoinJavaComponent

/**
 * Each subclass overrides binding with its concrete layout binding type, so its bind code can
 * reach layout-specific views while the base type stays generic.
 */
sealed class MapGridViewHolder(open val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
    class MindMap(override val binding: MapGridNodeBinding) :
        MapGridViewHolder(binding),
        View.OnCreateContextMenuListener {
        /**
         * Written in bindItem and read in onCreateContextMenu; while it is still null, no menu is
         * inflated at all.
         */
        private var item: MapGridItem.MindMap? = null

        /**
         * Resolved lazily from the global Koin container on first access, not at construction.
         */
        private val imageLoader: ImageLoader by KoinJavaComponent.getKoin().inject()

        /**
         * The placeholder is picked by adapter position modulo the array size, e.g. position 10
         * with 8 entries gives index 2, thumbnail_main_5, so the pattern repeats every eight rows.
         */
        private val thumbnailPlaceholders = arrayOf(
            R.drawable.thumbnail_main_1,
            R.drawable.thumbnail_main_4,
            R.drawable.thumbnail_main_5,
            R.drawable.thumbnail_main_6,
            R.drawable.thumbnail_special_1,
            R.drawable.thumbnail_special_2,
            R.drawable.thumbnail_special_3,
            R.drawable.thumbnail_special_4
        )

        fun bindItem(item: MapGridItem.MindMap, position: Int): View {
            with(binding) {
                this@MindMap.item = item
                binding.bindItem(item)

                // The file's modification time goes in as the signature, so rewriting the
                // thumbnail at the same path produces a different signature value.
                FileDirectory.thumbnailFile(item.mindMapId).also {
                    imageLoader.load(
                        url = it.path,
                        imageView = chevronView,
                        placeholderResId = thumbnailPlaceholders[position % thumbnailPlaceholders.size],
                        signature = it.lastModified(),
                    )
                }

                cardView.isActivated = item.canOpen

                // Flushes bindings immediately so a recycled row shows the new item's values
                // before it is next laid out.
                executePendingBindings()
            }

            // The listener is registered on the card view, which is also the view handed back to
            // the caller.
            return binding.cardView.apply { setOnCreateContextMenuListener(this@MindMap) }
        }

        /**
         * Builds the menu in steps on the inflated resource. For example, a team map not owned by
         * me loses both delete and propagate, a shared map not owned by me keeps delete under the
         * remove-shared title, and an owned map keeps delete whatever its other flags are.
         */
        override fun onCreateContextMenu(menu: ContextMenu?, v: View?, menuInfo: ContextMenu.ContextMenuInfo?) {
            item?.let {
                MenuInflater(binding.cardView.context)
                    .inflate(R.menu.menu_map_grid_card_context_menu, menu)

                // Update favorite menu item
                if (it.isFavourite) {
                    // menu is nullable, so each ?. call here simply does nothing when no menu is
                    // passed in.
                    menu?.findItem(R.id.fav)?.title = binding.cardView.context.getString(R.string.map_context_menu_mark_unfavorite)
                } else {
                    menu?.findItem(R.id.fav)?.title = binding.cardView.context.getString(R.string.map_context_menu_mark_favorite)
                }

                if (!it.isOwnedByMe) {
                    if (it.isTeamMap) {
                        // team maps not owned by me get no delete entry
                        menu?.removeItem(R.id.delete)
                    } else if (it.isSharedWithMe) {
                        // this updates the delete title
                        menu?.findItem(R.id.delete)?.let {
                            it.title = binding.cardView.context.getString(R.string.map_context_menu_remove_shared)
                        }
                    } else {
                        // we are neither owner not shared user
                        menu?.removeItem(R.id.delete)
                    }
                }

                // Applies regardless of ownership, so an owned but view-only map still loses edit.
                if (it.isViewOnly) {
                    menu?.removeItem(R.id.edit)
                }

                if (it.isTeamMap) {
                    menu?.removeItem(R.id.propagate)
                }

                menu?.let { m -> setTitleWithFont(m, it.name) }
            }
        }
    }

    /**
     * Has no context menu; the announcement is bound as the layout's view model and nothing else.
     */
    class ItemViewHolder(override val binding: MapGridAnnouncementBinding) : MapGridViewHolder(binding) {
        fun bindItem(item: MapGridItem.Announcement): View {
            with(binding) {
                setMapGridItemViewModel(item)

                executePendingBindings()
            }
            return binding.root
        }
    }

    /**
     * Works like the mind map holder but listens on the root view and inflates the folder menu
     * without removing any entries.
     */
    class ContextViewHolder(override val binding: MapGridFolderBinding) : MapGridViewHolder(binding), View.OnCreateContextMenuListener {
        private var item: MapGridItem.Folder? = null

        fun bindItem(item: MapGridItem.Folder): View {
            with(binding) {
                this@ContextViewHolder.item = item
                binding.bindItem(item)

                executePendingBindings()

                root.setOnCreateContextMenuListener(this@ContextViewHolder)

                return binding.root
            }
        }

        override fun onCreateContextMenu(menu: ContextMenu?, v: View?, menuInfo: ContextMenu.ContextMenuInfo?) {
            item?.let {
                MenuInflater(binding.root.context)
                    .inflate(R.menu.menu_map_grid_folder_context_menu, menu)

                menu?.let { m -> setTitleWithFont(m, it.name) }
            }
        }
    }

    /**
     * An empty row only hides its divider; there is no item to bind.
     */
    class EmptyViewHolder(override val binding: ViewBinding) : MapGridViewHolder(binding) {
        fun bindEmpty(): View {
            with(binding) {
                divider.visibility = View.GONE
                executePendingBindings()
                return root
            }
        }
    }

    class FeatureViewHolder(override val binding: MapGridUpgradeBinding) : MapGridViewHolder(binding) {
        /**
         * Captured once at construction, since the holder's binding never changes.
         */
        private val featureImagesLayout = binding.container

        fun bindUpgradeFeatures(isUnlimitedMapsExperimentEnabled: Boolean, onUpgradeClick: () -> Unit): View =
            with(binding) {
                // Needed because holders are recycled; without it each bind would append another
                // set of icons after the previous ones.
                featureImagesLayout.removeAllViews()

                // Create all icon imageViews dynamically
                listOf(
                    MindMeisterFeature.UNLIMITED_MAPS,
                    MindMeisterFeature.PRIORITY_SUPPORT,
                    MindMeisterFeature.ADVANCED_PRINTING,
                    MindMeisterFeature.ATTACH_FILES_AND_IMAGES,
                    MindMeisterFeature.EXPORT_IMAGE_AND_PDF,
                    MindMeisterFeature.STATISTICS_AND_REPORT,
                    MindMeisterFeature.EXPORT_WORD_POWER_AND_POWER_POINT,
                    MindMeisterFeature.ADMINS
                ).mapNotNull { it.iconResource }
                    .mapNotNull { ContextCompat.getDrawable(itemView.context, it) }
                    .map {
                        // Only features with a non-null iconResource whose drawable resolves get
                        // this far, so the row can hold fewer than eight icons.
                        ImageView(itemView.context).apply { setImageDrawable(it) }
                    }.apply {
                        // Calculate marginEnd
                        val marginEndPx = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            10f,
                            itemView.resources.displayMetrics
                        ).roundToInt()
                        // Add a marginEnd to all views except the last one
                        forEachIndexed { index, item ->
                            val params = if (index != lastIndex) {
                                // Every icon except the last gets a 10dp end margin, converted to
                                // pixels and rounded, e.g. 10 × 2.75 density = 27.5 → 28 px, so
                                // the spacing only falls between icons; a single icon gets no
                                // margin.
                                LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                                ).apply {
                                    setMargins(0, 0, marginEndPx, 0)
                                }
                            } else {
                                LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                                )
                            }
                            params.gravity = android.view.Gravity.CENTER
                            item.layoutParams = params
                            // Add item to the container
                            featureImagesLayout.addView(item)
                        }
                    }

                // The experiment flag switches both texts to their alternate strings together.
                secondaryText.setText(if (isUnlimitedMapsExperimentEnabled) R.string.no_maps_caption_no_plan_2 else R.string.no_maps_caption_no_plan)
                primaryText.setText(if (isUnlimitedMapsExperimentEnabled) R.string.no_maps_message_no_plan_2 else R.string.no_maps_message_no_plan)

                // The click listener is replaced on each bind, so only the latest callback runs.
                actionButton.setOnClickListener { onUpgradeClick.invoke() }

                executePendingBindings()
                // root is the result of the with block and thus the function's return value.
                root
            }
    }
}
