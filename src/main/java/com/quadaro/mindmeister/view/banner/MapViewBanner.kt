/*
 * Hosts banner cards over the map and switches between them from view model events. The view is
 * its own LifecycleOwner, ViewModelStoreOwner and Koin scope component, backed by a
 * ViewLifecycleOwner that observes this view from init, so it resolves its view model and
 * navigation helper without a fragment. Once attached, it binds the view model to the layout and
 * maps each emitted action to a show or hide call. Detaching closes the Koin scope. bannerOne
 * appears only through the public showMigrationFailedBanner.
 */
package com.quadaro.mindmeister.view.banner

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.analytics.events.TurtleUnavailableBannerEvent
import app.databinding.MapViewBannerBinding
import com.quadaro.mindmeister.utils.view.layoutInflater
import tracking.TaskScheduler
import com.quadaro.mindmeister.utils.ViewLifecycleOwner
import com.quadaro.mindmeister.utils.navigation.NavigationHelper
import com.quadaro.mindmeister.utils.view.fragmentActivity
import com.quadaro.mindmeister.utils.view.isVisible
import com.quadaro.mindmeister.utils.view.setClickableText
import com.quadaro.mindmeister.utils.view.setVisibleOrGone
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinScopeComponent
import org.koin.core.component.createScope
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.lazyResolveViewModel

/**
 * Shows the map banners: no connection, view only, old editor deprecation and failed migration.
 */
class MapViewBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), LifecycleOwner, ViewModelStoreOwner, KoinScopeComponent {
    /**
     * Both getters read lifecycleOwner when they are called, not when the view is constructed.
     */
    override val lifecycle: Lifecycle get() = lifecycleOwner.lifecycle
    override val viewModelStore: ViewModelStore get() = lifecycleOwner.viewModelStore
    override val scope: Scope = createScope(this)

    private val lifecycleOwner = ViewLifecycleOwner()

    @OptIn(KoinInternalApi::class)
    private val viewModel: MapViewBannerViewModel by lazy(LazyThreadSafetyMode.NONE) {
        lazyResolveViewModel(
            MapViewBannerViewModel::class,
            { viewModelStore },
            extras = { defaultExtras(this) },
            scope = scope,
            parameters = { parametersOf(fragmentActivity.intent.getLongExtra("localMapId", 0L)) },
        ).value
    }
    private val navigationHelper: NavigationHelper by inject { parametersOf(fragmentActivity) }
    private val binding: MapViewBannerBinding = MapViewBannerBinding.inflate(layoutInflater, this, true)

    init {
        // Registering in init makes the lifecycle available before the view is attached and
        // lifecycleScope is used.
        attachLifecycleOwner(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        binding.setViewModel(viewModel)

        // flowWithLifecycle defaults to STARTED, so collection pauses while the lifecycle is below
        // that state and resumes when it returns. Each attach launches a new collector in
        // lifecycleScope.
        viewModel.events.flowWithLifecycle(lifecycle).onEach { action ->
            when (action) {
                is MapViewBannerViewModel.BannerAction.ShowNoInternetBanner -> showNoInternetFor()
                is MapViewBannerViewModel.BannerAction.ViewOnlyBanner -> showViewOnlyFor()
                // This action is matched by equality, not by type. Any other action hides banners
                // two to four.
                MapViewBannerViewModel.BannerAction.LegacyMapDeprecationAnnouncement -> showOldEditorDeprecationFor()
                else -> hideAllBannersFor()
            }
        }.launchIn(lifecycleScope)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scope.close()
    }

    fun attachLifecycleOwner(parentView: View) {
        lifecycleOwner.observeView(parentView)
    }

    /**
     * bannerOne, the failed migration banner, is not in this list, so once shown it stays visible
     * whatever event arrives.
     */
    private fun hideAllBannersFor() {
        binding.apply {
            bannerFour.isVisible = false
            bannerTwo.isVisible = false
            bannerThree.isVisible = false
        }
    }

    /**
     * The expression body returns bannerThree's binding. Hiding the others first leaves this as
     * the only visible one of banners two to four. Tapping the link text schedules a
     * TurtleUnavailableBannerEvent and opens the info URL.
     */
    private fun showOldEditorDeprecationFor() = binding.bannerThree.apply {
        hideAllBannersFor()
        isVisible = true
        titleText.setVisibleOrGone(true)
        subtitleText.setVisibleOrGone(true)

        countText.setText(com.quadaro.mindmeister.R.string.view_old_editor_deprecation_warning_title)
        titleText.setClickableText(
            com.quadaro.mindmeister.R.string.view_map_do_not_show_again_label,
            com.quadaro.mindmeister.R.string.learn_more_label,
            com.quadaro.mindmeister.R.color.text_style_rage_14_responsive,
        ) {
            TaskScheduler.schedule(TurtleUnavailableBannerEvent(true))
            navigationHelper.openUrl(resources.getString(com.quadaro.mindmeister.R.string.info_url_old_map_editor))
        }

        iconView.setOnClickListener { viewModel.dismissBanner() }
        cardView.setCardBackgroundColor(ContextCompat.getColor(context, com.quadaro.mindmeister.R.color.cinnabar))
    }

    /**
     * Called from outside rather than from the event stream. The bound reference to
     * navigateToContactSupport resolves navigationHelper at the moment this method runs.
     */
    fun showMigrationFailedBanner() {
        binding.bannerOne.apply {
            hideAllBannersFor()
            isVisible = true
            titleText.setVisibleOrGone(true)
            subtitleText.setVisibleOrGone(true)

            countText.setText(com.quadaro.mindmeister.R.string.migration_failed_banner_title)
            titleText.setText(com.quadaro.mindmeister.R.string.migration_failed_banner_message)
            subtitleText.setClickableText(
                null,
                com.quadaro.mindmeister.R.string.contact_support_label,
                com.quadaro.mindmeister.R.color.text_style_rage_14_responsive,
                navigationHelper::navigateToContactSupport,
            )
        }
    }

    private fun showNoInternetFor() {
        hideAllBannersFor()
        // Only this method makes the whole container visible; the other show methods leave the
        // container's own visibility as it is.
        setVisibleOrGone(true)
        binding.bannerTwo.apply {
            isVisible = true
            countText.setText(com.quadaro.mindmeister.R.string.map_view_banner_notice_no_connection)
        }
    }

    private fun showViewOnlyFor() {
        hideAllBannersFor()
        binding.bannerFour.apply {
            isVisible = true
            countText.setText(com.quadaro.mindmeister.R.string.map_not_editing_allowed)
        }
    }
}
