/*
 * Hosts a data-binding layout inside a Material bottom sheet dialog and connects it to a view
 * model supplied by the subclass. The layout is inflated in onCreateView and held until
 * onDestroyView. onViewCreated then adjusts the dialog window for the soft keyboard and binds the
 * view model to the layout's viewModel variable. When the dialog is shown, the Setup values are
 * applied to the sheet's behavior and to the fragment's cancelability.
 */
package com.quadaro.meisterkit.views

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quadaro.meisterkit.BR

/**
 * Base fragment when a ui layout should displayed by using the bottom sheet style.
 */
@Suppress("unused")
abstract class BindingBottomSheetFragment<V: ViewDataBinding, VM: ViewModel>(
	@LayoutRes private val layoutRes: Int,
	private val setup: Setup,
) : BottomSheetDialogFragment() {
	/**
	 * Applied only when the dialog is shown: state and isHideable go to the sheet's
	 * BottomSheetBehavior, and isCancellable goes to the fragment's isCancelable. By default the
	 * sheet opens expanded and can be hidden and cancelled.
	 */
	data class Setup(
		val isHideable: Boolean = true,
		val isCancellable: Boolean = true,
		val state: Int = BottomSheetBehavior.STATE_EXPANDED
	)

	private var _binding: V? = null

	/**
	 * Valid only between onCreateView and onDestroyView; reading it outside that span throws a
	 * NullPointerException.
	 */
	val binding: V
		get() = _binding!!

	/* From Android 11 on, the IME insets are applied manually as bottom padding of the root view. The soft keyboard's
	 * inset also contains the system bars, so their inset is subtracted; with the keyboard hidden the padding is zero.
	 * Older versions resize the window instead. */
	private fun configureWindow() {
		dialog?.window?.apply {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				WindowCompat.setDecorFitsSystemWindows(this, false)

				ViewCompat.setOnApplyWindowInsetsListener(decorView) { _, insets ->
					val imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
					val systemBarBottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
					binding.root.apply {
						// Example: a 900 px keyboard inset with a 48 px navigation bar gives 852
						// px bottom padding, while left, top and right padding are kept.
						setPadding(paddingLeft, paddingTop, paddingRight, maxOf(0, imeBottom - systemBarBottom))
					}
					insets
				}
			} else {
				@Suppress("DEPRECATION")
				setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
			}
		}
	}

	abstract val viewModel: VM

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View {
		val inflate: V = DataBindingUtil.inflate(inflater, layoutRes, container, false)
		// Binding updates from LiveData then follow the view lifecycle, so they stop once the view
		// is destroyed.
		inflate.lifecycleOwner = viewLifecycleOwner
		_binding = inflate
		return inflate.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Releases the binding so the destroyed view hierarchy is not retained while the fragment
		// instance lives on.
		_binding = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Runs after onCreateView, so binding is already set when the inset listener reads it.
		configureWindow()
		binding.setVariable(BR.viewModel, viewModel)
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
			// Setup is applied from the show listener, after the fragment's view has been placed
			// in the dialog.
			setOnShowListener { di ->
				configureBottomSheet(this, this@BindingBottomSheetFragment, di)
			}
		}
	}

	companion object {
		fun configureBottomSheet(dialog: BottomSheetDialog, fragInstance: BindingBottomSheetFragment<*, *>, di: DialogInterface) {
			// tries to get the the view
			val bottomSheet: View = dialog.findViewById<View?>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout
			// findViewById looks up the Material sheet container, and the cast to FrameLayout
			// throws if it is absent.
			val bottomSheetBehavior = BottomSheetBehavior.from<View>(bottomSheet)
			bottomSheetBehavior.state = fragInstance.setup.state
			bottomSheetBehavior.isHideable = fragInstance.setup.isHideable
			fragInstance.isCancelable = fragInstance.setup.isCancellable
		}
	}
}
