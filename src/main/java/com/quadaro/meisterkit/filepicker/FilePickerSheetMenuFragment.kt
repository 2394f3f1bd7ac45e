/*
 * Base bottom sheet that shows one button per picking source and reports a tap to sourceListener.
 * Subclasses supply the views. The title and allowed sources travel in the fragment arguments set
 * by getInstance, while the listener is a plain field the caller sets after creation. On view
 * creation the title is set, clicks bound and listed sources made visible; a tap notifies the
 * listener and then dismisses.
 */
package com.quadaro.meisterkit.filepicker

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class FilePickerSheetMenuFragment : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Not kept in the arguments, so after the system recreates the fragment this stays a no-op
     * until a caller assigns it again.
     */
    var sourceListener: (FilePicker.Source) -> Unit = {}

    private val title
        get() = arguments?.getString("bundleTitle")

    val sources: List<FilePicker.Source>?
        get() = arguments?.getParcelableArrayList<FilePicker.Source>("bundleSources")

    /**
     * Matches the clicked view against each getter in order; the first equal branch wins.
     */
    override fun onClick(view: View?) {
        when (view) {
            getCameraButton() -> notifySourceSelected(FilePicker.Source.Camera)
            getDeviceButton() -> notifySourceSelected(FilePicker.Source.Device)
            getGalleryButton() -> notifySourceSelected(FilePicker.Source.Gallery)
            getLinkButton() -> notifySourceSelected(FilePicker.Source.Link)
        }
    }

    private fun notifySourceSelected(source: FilePicker.Source) {
        sourceListener(source)
        dismiss()
    }

    abstract fun getCameraButton(): View?

    abstract fun getDeviceButton(): View?

    abstract fun getGalleryButton(): View?

    abstract fun getLinkButton(): View?

    abstract fun getTitleView(): TextView?

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getTitleView()?.text = title
        bindClickListeners()
        showAvailableSources()
    }

    private fun bindClickListeners() {
        getCameraButton()?.setOnClickListener(this)
        getGalleryButton()?.setOnClickListener(this)
        getDeviceButton()?.setOnClickListener(this)
        getLinkButton()?.setOnClickListener(this)
    }

    /**
     * Only ever sets VISIBLE, so buttons for unlisted sources keep whatever visibility the
     * subclass layout gives them.
     */
    private fun showAvailableSources() {
        sources?.forEach { source ->
            when (source) {
                FilePicker.Source.Camera -> getCameraButton()
                FilePicker.Source.Device -> getDeviceButton()
                FilePicker.Source.Gallery -> getGalleryButton()
                FilePicker.Source.Link -> getLinkButton()
            }?.visibility = View.VISIBLE
        }
    }

    override fun onStart() {
        super.onStart()
        // Dragging the sheet down to the collapsed state dismisses the dialog instead of leaving
        // it half shown.
        dialog?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)?.let {
            BottomSheetBehavior.from(it).addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    /*nothing to do */
                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    when (newState) {
                        BottomSheetBehavior.STATE_COLLAPSED -> dialog?.dismiss()
                    }
                }
            })
        }
    }

    companion object {
        fun <T : FilePickerSheetMenuFragment> getInstance(clazz: Class<T>, title: String, sources: List<FilePicker.Source>): T {
            // Reflective creation needs a public no-arg constructor. Sources are copied into an
            // ArrayList because putParcelableArrayList takes one, and both keys must match the
            // getters above.
            val fragment = clazz.newInstance()
            fragment.arguments = Bundle().apply {
                putString(
                    "bundleTitle",
                    title,
                )
                putParcelableArrayList("bundleSources", ArrayList(sources))
            }
            return fragment
        }
    }
}
