/*
 * Provides an abstract bottom-sheet dialog fragment that places a subclass's data-bound content
 * layout inside a shared toolbar container and connects it to a view model. onCreateDialog
 * registers a show listener that, once the sheet appears, widens and expands it, sets its peek
 * height and applies the optional fullscreen and soft-input settings from Setup. onCreateView
 * inflates the container and the content, and onViewCreated hands the view model to the binding
 * and collects its events. Back, cancel and dismiss all go through onDismissRequested, whose
 * closeRequested flag lets the default implementation call viewModel.close at most once.
 */
package com.quadaro.mindmeister.architecture.view

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.updateLayoutParams
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.flowWithLifecycle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quadaro.mindmeister.R
import com.quadaro.mindmeister.utils.ResourceProvider
import com.quadaro.mindmeister.utils.navigation.DialogHelper
import com.quadaro.mindmeister.utils.navigation.NavigationHelper
import com.quadaro.mindmeister.utils.view.isVisible
import com.quadaro.mindmeister.utils.view.setEnabledWithAlpha
import com.quadaro.mindmeister.utils.view.setVisibleOrGone
import app.databinding.ToolbarContainerBinding
import device.DeviceUtil
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * A [BottomSheetDialogFragment] that handles the initial setup of the sheet, its toolbar and its content binding.
 */
abstract class MeisterBottomSheetDialog<V : ViewDataBinding, VM : BaseViewModel<E>, E : BaseViewModel.Event2> constructor(
    private val layout: Int,
    private val setup: Setup
) : BottomSheetDialogFragment() {

    private val dimensionProvider: ResourceProvider by inject()

    /**
     * Resolved lazily with the current activity as parameter, so first access before the fragment
     * is attached makes requireActivity throw.
     */
    protected val navigationHelper: NavigationHelper by inject { parametersOf(requireActivity()) }

    protected val dialogHelper: DialogHelper by inject { parametersOf(requireActivity()) }

    abstract val viewModel: VM

    private lateinit var bottomSheet: FrameLayout
    private lateinit var behaviour: BottomSheetBehavior<FrameLayout>
    private lateinit var sheetBinding: ToolbarContainerBinding
    /**
     * Set either by onDismissRequested or by the Idle event; once it is true, the default
     * onDismissRequested returns immediately.
     */
    private var closeRequested = false
    protected lateinit var binding: V

    open fun onEvent(event: E) {
        // Default implementation to be overridden
    }

    open fun onRightAction() {
        // Default implementation to be overridden
    }

    open fun onLeftAction() {
        // Default implementation to be overridden
    }

    open fun onDismissRequested() {
        // The close work runs once, however many of back, cancel, dismiss and Idle ask for it.
        if (closeRequested) return
        closeRequested = true
        viewModel.close()
    }

    /**
     * behaviour is assigned only in configureSheet after the dialog is shown, so an earlier call
     * does nothing instead of throwing.
     */
    fun expandSheet() {
        if (::behaviour.isInitialized) {
            behaviour.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Needs sheetBinding, so it may only be called after onCreateView. A click listener exists
     * only if bindToolbar attached one because Setup gave a right icon.
     */
    fun setRightActionIcon(@DrawableRes iconId: Int) {
        setRightActionVisible(true)
        sheetBinding.toolbar.actionButton.setImageResource(iconId)
    }

    fun setLeftActionEnabled(isEnabled: Boolean) {
        sheetBinding.toolbar.menuButton.setEnabledWithAlpha(isEnabled)
    }

    fun setRightActionVisible(isVisible: Boolean) {
        sheetBinding.toolbar.actionButton.setVisibleOrGone(isVisible)
    }

    /**
     * Called from the show listener, when the Material layout's design_bottom_sheet view exists;
     * the !! throws if it is missing. Assigning behaviour here is what later enables expandSheet
     * and applyFullscreen.
     */
    private fun configureSheet(sheet: BottomSheetDialog) {
        bottomSheet = sheet.findViewById(R.id.design_bottom_sheet)!!
        val params = bottomSheet.layoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheet.layoutParams = params
        BottomSheetBehavior.from(bottomSheet).apply {
            behaviour = this
            state = BottomSheetBehavior.STATE_EXPANDED
            peekHeight = dimensionProvider.getDimensionPixelSize(R.dimen.default_dialog_height)
        }

        // Fullscreen just takes all the space on the screen
        setup.withFullscreen?.let { applyFullscreen(it) }

        // Input screens should always resize
        if (setup.hasInput) {
            dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    /**
     * Must run after behaviour is assigned. Example: if maxHeightInPercentRes resolves to 0.9 and
     * the screen height is 2000 px, maxHeight becomes 1800; toInt truncates any fraction.
     */
    private fun applyFullscreen(withFullscreen: Setup.WithFullscreen) {
        bottomSheet.updateLayoutParams {
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        behaviour.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            isHideable = false
            isFitToContents = true
            skipCollapsed = true

            withFullscreen.maxHeightInPercentRes?.let { dimenRes ->
                val percentage: Float = dimensionProvider.getFloat(dimenRes)
                maxHeight = (DeviceUtil.getScreenHeight() * percentage).toInt()
            }
        }
    }

    /**
     * Uses the given information to bind correct views and receivers to the Toolbar included in the sheet
     */
    private fun bindToolbar(withToolbar: Setup.WithToolbar) {
        sheetBinding.toolbar.apply {
            titleView.text = getString(withToolbar.title)

            withToolbar.rightActionIcon?.let { iconId ->
                actionButton.apply {
                    setImageResource(iconId)
                    setOnClickListener { onRightAction() }
                    setVisibleOrGone(true)
                }
            }

            withToolbar.leftActionText?.let { stringId ->
                menuButton.apply {
                    setText(stringId)
                    setOnClickListener { onLeftAction() }
                    setVisibleOrGone(true)
                }
            }

            // The toolbar is made visible only here, so it is shown only when Setup has a
            // withToolbar.
            isVisible = true
        }
    }

    /**
     * Final so that subclasses supply content only through layout. sheetBinding must exist before
     * bindToolbar runs. The content is inflated without attaching and then added to the container.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        sheetBinding = ToolbarContainerBinding.inflate(inflater, container, false)

        // Bind the toolbar if one is set up
        setup.withToolbar?.let { bindToolbar(it) }

        // Setup the actual content binding
        binding = DataBindingUtil.inflate<V>(inflater, layout, container, false).apply {
            // Makes the fragment the lifecycle owner, so observable data in the content layout
            // updates while the fragment is alive.
            lifecycleOwner = this@MeisterBottomSheetDialog
        }

        sheetBinding.container.addView(binding.root)
        return sheetBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Data-binding variable id of the view model
        binding.setVariable(21, viewModel)

        // Events are collected only while the fragment is at least RESUMED; collection stops below
        // that state and restarts on the next resume.
        viewModel.events
            .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
            .onEach { event ->
                when (event) {
                    is BaseViewModel.Event2.ErrorEvent -> dialogHelper.showErrorDialog(event)
                    is BaseViewModel.Event2.Idle -> {
                        // The flag is set before dismiss, so the resulting onDismiss does not call
                        // viewModel.close for a sheet the view model has already ended.
                        closeRequested = true
                        dismiss()
                    }
                    else -> onEvent(event)
                }
            }
            .launchIn(lifecycleScope)

        sheetBinding.toolbar.backButton.setOnClickListener { onDismissRequested() }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast relies on BottomSheetDialogFragment creating a BottomSheetDialog.
        val sheet = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // Configuration waits for the show event because the sheet view and its behaviour are
        // looked up from the displayed dialog.
        sheet.setOnShowListener { configureSheet(sheet) }

        return sheet
    }

    override fun onCancel(dialog: DialogInterface) {
        // Cancelling a dialog also dismisses it, so onDismiss normally follows and calls
        // onDismissRequested again, which then does not close a second time.
        onDismissRequested()
    }

    final override fun onDismiss(dialog: DialogInterface) {
        // When the fragment is no longer added, both the close request and the superclass
        // dismissal are skipped.
        if (!isAdded) return
        onDismissRequested()
        super.onDismiss(dialog)
    }

    /**
     * A null withToolbar leaves the toolbar unbound, a null withFullscreen keeps the standard
     * sheet height, and hasInput true switches the window to resize for the soft keyboard.
     */
    data class Setup constructor(
        val withToolbar: WithToolbar? = null,
        val withFullscreen: WithFullscreen? = null,
        val hasInput: Boolean = false
    ) {

        /**
         * When null, the sheet fills the parent height and maxHeight is left unchanged.
         */
        data class WithFullscreen(
            @DimenRes val maxHeightInPercentRes: Int? = null
        )

        /**
         * The title is required, while a null icon or text leaves that button without a listener
         * or visibility change.
         */
        data class WithToolbar constructor(
            @StringRes val title: Int,
            @DrawableRes val rightActionIcon: Int? = null,
            @StringRes val leftActionText: Int? = null
        )
    }
}
