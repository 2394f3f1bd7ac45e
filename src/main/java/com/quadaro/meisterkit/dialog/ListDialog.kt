/*
 * Shows a list of choices in an AlertDialog inside a DialogFragment, configured through a chained,
 * serializable builder. A caller gets a builder from create(), sets items, title, button and
 * listeners, then calls show(), which stores the builder in the fragment's arguments under
 * "builder". onCreateDialog reads it back, copies its fields with applyBuilder, and builds either
 * a multi-choice list, a single-choice list with a preselected row, or a plain tappable list. The
 * listeners are @Transient, so any pass through Java serialization leaves them null.
 */
package com.quadaro.meisterkit.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import shared.core.kit.StringResources
import logging.Logger
import java.io.Serializable

class ListDialog : DialogFragment() {

    /**
     * Copies of the builder's fields, filled by applyBuilder at the start of onCreateDialog.
     */
    private var items: Array<out CharSequence>? = null
    @StringRes private var titleStringId: Int = 0
    @StringRes private var buttonStringId: Int = 0
    private var title: String? = null
    private var button: String? = null
    private var multiSelect: Boolean = false
    /**
     * Updated in place as boxes are toggled in multi-choice mode, then handed to the
     * MultiSelectListener.
     */
    private var checkedItems: BooleanArray? = null
    /**
     * -1 means no preselection, which selects the plain list instead of the single-choice list.
     */
    private var singleChoiceCheckedItem: Int = -1

    private var okClickListener: DialogInterface.OnClickListener? = null
    private var listClickListener: DialogInterface.OnClickListener? = null
    private var multiSelectListener: MultiSelectListener? = null

    /**
     * A null builder leaves every field at its default; isCancelable is the DialogFragment's own
     * property.
     */
    private fun applyBuilder(builder: ListDialogBuilder?) {
        if (builder != null) {
            titleStringId = builder.titleStringId
            buttonStringId = builder.buttonStringId
            title = builder.title
            items = builder.items
            button = builder.button
            isCancelable = builder.isCancelable
            multiSelect = builder.multiSelect
            checkedItems = builder.checkedItems
            singleChoiceCheckedItem = builder.singleChoiceCheckedItem
            okClickListener = builder.okClickListener
            listClickListener = builder.listClickListener
            multiSelectListener = builder.multiSelectListener
        }
    }

    /**
     * For a retained fragment, clearing the dismiss message keeps the dialog's teardown with the
     * view from dismissing the fragment itself.
     */
    override fun onDestroyView() {
        val dialog = dialog
        if (dialog != null && retainInstance) {
            dialog.setDismissMessage(null)
        }
        super.onDestroyView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if the fragment was not created by ListDialogBuilder.show, which always sets the
        // arguments.
        val arguments = arguments!!
        val builder = arguments.getSerializable("builder") as ListDialogBuilder
        applyBuilder(builder)

        val alertBuilder = AlertDialog.Builder(activity as Context)
        // A title resource id wins over the string title, and a null or empty string gives no
        // title at all.
        if (titleStringId != 0) {
            alertBuilder.setTitle(titleStringId)
        } else if (!TextUtils.isEmpty(title)) {
            alertBuilder.setTitle(title)
        }

        if (multiSelect) {
            // Toggling a row writes its new state into checkedItems; if no array was given, the
            // toggle is not recorded.
            alertBuilder.setMultiChoiceItems(items, checkedItems) { dialog, indexSelected, isChecked -> checkedItems?.set(indexSelected, isChecked) }

            // Replaces any OK listener from the builder, so the button only reports the final
            // checked array.
            okClickListener = DialogInterface.OnClickListener { dialog, which ->
                if (multiSelectListener != null) {
                    multiSelectListener?.onSelectionChanged(checkedItems)
                }
            }
        } else {
            // A tap forwards the row index to listClickListener and then closes the dialog.
            if (singleChoiceCheckedItem >= 0) {
                alertBuilder.setSingleChoiceItems(items, singleChoiceCheckedItem, DialogInterface.OnClickListener { dialog, which ->
                    listClickListener?.onClick(dialog, which)
                    dismiss()
                })
            } else {
                alertBuilder.setItems(items, listClickListener)
            }
        }

        // A positive button is always added, labelled from the resource id, then the string, and
        // otherwise with the cancel label.
        if (buttonStringId != 0) {
            alertBuilder.setPositiveButton(buttonStringId, okClickListener)
        } else if (!TextUtils.isEmpty(button)) {
            alertBuilder.setPositiveButton(button, okClickListener)
        } else {
            alertBuilder.setPositiveButton(StringResources.action_cancel, okClickListener)
        }
        alertBuilder.setCancelable(isCancelable)

        val alert = alertBuilder.create()
        // Applies the shared typeface to the title and message once the dialog is shown.
        alert.setOnShowListener(TypefaceOnShowListener(alert))

        return alert
    }

    /**
     * Serializable so that show() can put it in a Bundle; the listener fields are excluded from
     * serialization.
     */
    class ListDialogBuilder : Serializable {
        var titleStringId: Int = 0
            private set
        var buttonStringId: Int = 0
            private set
        var title: String? = null
            private set
        var button: String? = null
            private set
        var multiSelect: Boolean = false
            private set
        var items: Array<out CharSequence>? = null
            private set
        var isCancelable = true
            private set
        var checkedItems: BooleanArray? = null
            private set
        var singleChoiceCheckedItem = -1
            private set

        @Transient var okClickListener: DialogInterface.OnClickListener? = null
            private set
        @Transient var listClickListener: DialogInterface.OnClickListener? = null
            private set

        @Transient var multiSelectListener: MultiSelectListener? = null
            private set

        fun setTitle(@StringRes titleStringId: Int): ListDialogBuilder {
            this.titleStringId = titleStringId
            return this
        }

        fun setListClickListener(listClickListener: DialogInterface.OnClickListener): ListDialogBuilder {
            this.listClickListener = listClickListener
            return this
        }

        /**
         * Any value of 0 or more switches a non-multi-select dialog to single-choice mode with
         * that row checked.
         */
        fun setSelectedItem(selection: Int): ListDialogBuilder {
            this.singleChoiceCheckedItem = selection
            return this
        }

        fun setItems(items: Array<out CharSequence>): ListDialogBuilder {
            this.items = items
            return this
        }

        fun setButtonText(@StringRes buttonStringId: Int): ListDialogBuilder {
            this.buttonStringId = buttonStringId
            return this
        }

        /**
         * Does nothing once the manager has saved its state, because committing the fragment then
         * would fail; any exception is only logged.
         */
        fun show(fragmentManager: FragmentManager, tag: String) {
            try {
                if (!fragmentManager.isStateSaved) {
                    val dialog = ListDialog()
                    val bundle = Bundle()
                    bundle.putSerializable("builder", this)
                    dialog.arguments = bundle

                    dialog.show(fragmentManager, tag)
                }
            } catch (exception: Exception) {
                Logger.log("Error opening ListDialog " + exception.message)
            }

        }
    }

    /**
     * Receives the checked flags in item order when the positive button is pressed.
     */
    interface MultiSelectListener {
        fun onSelectionChanged(checkedItems: BooleanArray?)
    }

    companion object {

        @JvmStatic fun create() : ListDialogBuilder { return ListDialog.ListDialogBuilder() }
    }
}
