package com.quadaro.meisterkit.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.theme2.InputHandler
import java.io.Serializable

/**
 * A dialog with a positive and a negative button and, when an input listener is set, a text field
 * whose text the listener receives on the positive button. Built like [OkDialog]: the builder
 * travels in the fragment arguments under "builder"; a string resource id of 0 means that text is
 * unset.
 */
class YesNoDialog : DialogFragment() {

    class YesNoDialogBuilder : Serializable {
        var isCancelable: Boolean = true
            private set
        var titleStringId: Int = 0
            private set
        var title: String? = null
            private set
        var messageStringId: Int = 0
            private set
        var message: CharSequence? = null
            private set
        var positiveButtonStringId: Int = 0
            private set
        var negativeButtonStringId: Int = 0
            private set
        var inputHintStringId: Int = 0
            private set
        var inputText: String? = null
            private set
        var inputType: Int? = null
            private set

        /**
         * Listeners are transient, so a dialog restored from saved state only dismisses.
         */
        @Transient
        var positiveClickListener: DialogInterface.OnClickListener? = null
            private set

        @Transient
        var negativeClickListener: DialogInterface.OnClickListener? = null
            private set

        @Transient
        var inputEditedListener: InputHandler? = null
            private set

        /**
         * Builds a new, unshown fragment on every read.
         */
        val dialogFragment: DialogFragment
            get() = YesNoDialog().apply {
                arguments = Bundle().apply { putSerializable("builder", this@YesNoDialogBuilder) }
            }

        fun setCancelable(isCancelable: Boolean) = apply { this.isCancelable = isCancelable }
        fun setTitle(titleStringId: Int) = apply { this.titleStringId = titleStringId }
        fun setTitle(title: String) = apply { this.title = title }
        fun setMessage(messageStringId: Int) = apply { this.messageStringId = messageStringId }
        fun setMessage(message: CharSequence) = apply { this.message = message }
        fun setPositiveButtonText(stringId: Int) = apply { positiveButtonStringId = stringId }
        fun setNegativeButtonText(stringId: Int) = apply { negativeButtonStringId = stringId }
        fun setPositiveClickListener(listener: DialogInterface.OnClickListener) =
            apply { positiveClickListener = listener }
        fun setNegativeClickListener(listener: DialogInterface.OnClickListener) =
            apply { negativeClickListener = listener }
        fun setInputHint(stringId: Int) = apply { inputHintStringId = stringId }
        fun setInputText(text: String) = apply { inputText = text }
        fun setInputType(type: Int) = apply { inputType = type }
        fun setInputEditedListener(listener: InputHandler) = apply { inputEditedListener = listener }

        // Does nothing once the manager has saved its state.
        fun show(manager: FragmentManager, tag: String) {
            if (!manager.isStateSaved) {
                dialogFragment.show(manager, tag)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = requireArguments().getSerializable("builder") as YesNoDialogBuilder
        isCancelable = builder.isCancelable
        val context = requireContext()
        val dBuilder = AlertDialog.Builder(context)

        when {
            builder.titleStringId != 0 -> dBuilder.setTitle(builder.titleStringId)
            !TextUtils.isEmpty(builder.title) -> dBuilder.setTitle(builder.title)
        }
        when {
            builder.messageStringId != 0 -> dBuilder.setMessage(builder.messageStringId)
            !TextUtils.isEmpty(builder.message) -> dBuilder.setMessage(builder.message)
        }

        // The text field is there only when someone listens for its text.
        val input = builder.inputEditedListener?.let {
            EditText(context).apply {
                if (builder.inputHintStringId != 0) setHint(builder.inputHintStringId)
                builder.inputType?.let { type -> inputType = type }
                builder.inputText?.let { text -> setText(text) }
            }
        }
        input?.let { dBuilder.setView(it) }

        dBuilder.setPositiveButton(
            if (builder.positiveButtonStringId != 0) builder.positiveButtonStringId else android.R.string.ok
        ) { dialog, which ->
            if (input != null) {
                builder.inputEditedListener?.handle(input.text.toString(), context)
            }
            builder.positiveClickListener?.onClick(dialog, which)
        }
        dBuilder.setNegativeButton(
            if (builder.negativeButtonStringId != 0) builder.negativeButtonStringId else android.R.string.cancel,
            builder.negativeClickListener
        )
        return dBuilder.create()
    }

    companion object {
        @JvmStatic
        fun builder(): YesNoDialogBuilder = YesNoDialogBuilder()

        @JvmStatic
        fun newBuilder(): YesNoDialogBuilder = YesNoDialogBuilder()

        @JvmStatic
        fun newInstance(): YesNoDialogBuilder = YesNoDialogBuilder()
    }
}
