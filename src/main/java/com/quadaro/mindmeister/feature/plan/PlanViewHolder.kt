/*
 * Defines one ViewHolder subclass per PlanItem kind, each keeping its typed data binding and
 * exposing a bind method that PlanAdapter calls from onBindViewHolder. The plan holder hands the
 * whole item to its layout as viewModel. The separator holder replaces its layout params to apply
 * a left margin. The upgrade holder rebuilds a row of feature icons, wires the button callback and
 * picks a title. Each bind method ends with executePendingBindings so the row is updated right
 * away instead of on the next frame.
 */
package com.quadaro.mindmeister.feature.plan

import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.quadaro.mindmeister.StringIds
import com.quadaro.mindmeister.subscription.MindMeisterFeature
import app.databinding.EmptyStateBinding
import app.databinding.OverlayBinding
import app.databinding.PlanItemBindingBase
import kotlin.math.roundToInt

/**
 * Parent class to represent a ViewHolder in the plans RecyclerView.
 */
sealed class PlanViewHolder(open val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * A view that shows a plan.
     */
    class PlanHolder(private val planBinding: PlanItemBindingBase) : PlanViewHolder(planBinding) {
        /**
         * The layout's binding expressions read the item; since Plan is a plain data class, a
         * later change to subscribed only shows after the next bind.
         */
        fun bindPlan(item: PlanItem.Plan) {
            planBinding.viewModel = item
            planBinding.executePendingBindings()
        }
    }

    /**
     * A view that shows any kind of dividing line.
     */
    class SeparatorHolder(private val separatorBinding: OverlayBinding) : PlanViewHolder(separatorBinding) {
        fun bindInset(leftInset: Int) {
            val view = separatorBinding.overlayLayout
            // Fresh params replace whatever a recycled holder had, so an earlier inset never
            // carries over.
            val layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            // Only the left margin varies; leftInset 72, for example, gives margins of 72, 0, 0, 0
            // in pixels.
            layoutParams.setMargins(leftInset, 0, 0, 0)
            view.layoutParams = layoutParams
            separatorBinding.executePendingBindings()
        }
    }

    /**
     * A view that shows information to an upgrade to [Account.PRO].
     */
    class UpgradeHolder(private val upgradeBinding: EmptyStateBinding) : PlanViewHolder(upgradeBinding) {
        /**
         * Receives one ImageView per feature icon on every bind.
         */
        private val featureImages = upgradeBinding.buttonContainer

        fun bindUpgrade(isUnlimitedMapsExperimentEnabled: Boolean, onUpgradeButtonClick: () -> Unit) = upgradeBinding.run {

            // A recycled holder still holds the icons from its last bind, so clearing first keeps
            // them from piling up.
            featureImages.removeAllViews()

            // This order sets the left-to-right order of the icons, and features without an
            // iconResource are dropped by the mapNotNull below.
            val features = listOf(
                MindMeisterFeature.UNLIMITED_MAPS,
                MindMeisterFeature.PRIORITY_SUPPORT,
                MindMeisterFeature.ADVANCED_PRINTING,
                MindMeisterFeature.ATTACH_FILES_AND_IMAGES,
                MindMeisterFeature.EXPORT_IMAGE_AND_PDF,
                MindMeisterFeature.STATISTICS_AND_REPORT,
                MindMeisterFeature.EXPORT_WORD_POWER_AND_POWER_POINT,
                MindMeisterFeature.ADMINS,
            )

            // images
            val icons = features.mapNotNull { it.iconResource }

            val context = itemView.context
            // loads the drawable of each icon resource, skipping missing ones
            val drawables = icons.mapNotNull { iconRes ->
                ContextCompat.getDrawable(context, iconRes)
            }

            // 10dp spacing between the feature images
            val dimenMarginPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                10f,
                itemView.resources.displayMetrics,
            ).roundToInt()
            // The views are built first, then given params by index so the last one can be told
            // apart.
            drawables.map { drawable ->
                ImageView(context).apply {
                    setImageDrawable(drawable)
                }
            }.forEachIndexed { i, imageView ->
                imageView.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                ).apply {
                    val lastIndex = drawables.lastIndex
                    // The gap goes only between icons: with three drawables, indices 0 and 1 get
                    // dimenMarginPx on the right and index 2 gets none.
                    if (i != lastIndex) {
                        setMargins(0, 0, dimenMarginPx, 0)
                    }
                    // Centers each icon across the container's cross axis.
                    gravity = Gravity.CENTER
                }
                featureImages.addView(imageView)
            }

            // button
            actionButton.setOnClickListener { onUpgradeButtonClick() }

            // title
            titleView.setText(
                if (isUnlimitedMapsExperimentEnabled) {
                    // Chosen when the unlimited-maps experiment flag is set; otherwise the default
                    // upgrade title is shown.
                    StringIds.upgradeTitleUnlimitedMaps
                } else {
                    StringIds.upgradeTitle
                },
            )

            // Applies any pending binding expressions of the layout immediately.
            executePendingBindings()
            // As the last expression of run, the root view becomes bindUpgrade's return value.
            upgradeBinding.root
        }
    }
}
