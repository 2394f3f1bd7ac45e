/*
 * Shows a one-button alert dialog described by a serializable builder. Callers fill
 * OkDialogBuilder with chained setters, and then either show() or dialogFragment stores the
 * builder in the fragment's arguments under "builder". onCreateDialog reads the builder back,
 * copies its values into the fragment's fields and builds a Material or a plain AlertDialog from
 * them. For the title, message and button, a nonzero string resource id takes precedence over
 * text. A typeface is applied to the title and message once the dialog is on screen.
 */
package com.quadaro.meisterkit.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.logging2.Logger2
import app.support.AccountEnvironment
import app.support.TypefaceHolder
import app.theme.AppStrings
import app.theme.ViewIds
import app.theme2.ThemeAttrs.readThemeBoolean
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.io.Serializable

class OkDialog : DialogFragment() {
    /**
     * Zero ids and null or empty texts mean unset. onCreateDialog fills these fields from the
     * builder before reading them.
     */
    private var button: String? = null
    private var buttonStringId = 0
    private var message: CharSequence? = null
    private var messageStringId = 0
    private var okClickListener: DialogInterface.OnClickListener? = null
    private var title: String? = null
    private var titleStringId = 0

    class OkDialogBuilder : Serializable {
        var isCancelable: Boolean = true
            private set
        var buttonStringId: Int = 0
            private set
        var messageStringId: Int = 0
            private set
        var titleStringId: Int = 0
            private set
        var button: String? = null
            private set
        var message: CharSequence? = null
            private set
        var title: String? = null
            private set

        @Transient
        var okClickListener: DialogInterface.OnClickListener? = null
            private set
        private val logger: Logger2 by lazy { AccountEnvironment.current.logger }

        /**
         * Builds the same fragment that show() displays but leaves showing it to the caller. Each
         * read returns a new instance.
         */
        val dialogFragment: DialogFragment
            get() {
                val dialogFragment = OkDialog()
                val args = Bundle()
                args.putSerializable("builder", this)
                dialogFragment.arguments = args
                return dialogFragment
            }

        /**
         * An id of 0 counts as unset, so text given through the String overload is used instead.
         */
        fun setButtonText(buttonStringId: Int): OkDialogBuilder {
            this.buttonStringId = buttonStringId
            return this
        }

        fun setButtonText(button: String): OkDialogBuilder {
            this.button = button
            return this
        }

        fun setCancelable(isCancelable: Boolean): OkDialogBuilder {
            this.isCancelable = isCancelable
            return this
        }

        fun setMessage(messageStringId: Int): OkDialogBuilder {
            this.messageStringId = messageStringId
            return this
        }

        fun setMessage(message: CharSequence): OkDialogBuilder {
            this.message = message
            return this
        }

        fun setOkClickListener(okClickListener: DialogInterface.OnClickListener): OkDialogBuilder {
            this.okClickListener = okClickListener
            return this
        }

        fun setTitle(titleStringId: Int): OkDialogBuilder {
            this.titleStringId = titleStringId
            return this
        }

        fun setTitle(title: String): OkDialogBuilder {
            this.title = title
            return this
        }

        // Does nothing once the manager has saved its state; failures are logged instead of thrown.
        fun show(manager: FragmentManager, tag: String) {
            val result = runCatching {
                if (!manager.isStateSaved) {
                    val dialogFragment = OkDialog()
                    val args = Bundle()
                    args.putSerializable("builder", this)
                    dialogFragment.arguments = args
                    dialogFragment.show(manager, tag)
                }
            }
            val logger = logger
            result.exceptionOrNull()?.let { throwable -> logger.logException(throwable) }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast expects the arguments written by show() or dialogFragment. A fragment created
        // any other way has no "builder" entry and fails here.
        val builder = requireArguments().getSerializable("builder") as OkDialogBuilder
        applyBuilder(builder)

        // When readThemeBoolean() returns true, the Material builder is chosen. Both builders are
        // driven through the same setters below.
        val dBuilder =
            if (readThemeBoolean()) MaterialAlertDialogBuilder(activity as Context)
            else AlertDialog.Builder(activity as Context)

        // Ids win over texts. If both setTitle(someId) and setTitle("Hi") were called, only the id
        // is used. With id 0 and an empty text, the title is left off entirely.
        when {
            titleStringId != 0 -> dBuilder.setTitle(titleStringId)
            !TextUtils.isEmpty(title) -> dBuilder.setTitle(title)
        }
        when {
            messageStringId != 0 -> dBuilder.setMessage(messageStringId)
            !TextUtils.isEmpty(message) -> dBuilder.setMessage(message)
        }
        when {
            // A button is always present. An unset id together with empty text falls back to
            // AppStrings.ok.
            buttonStringId != 0 -> dBuilder.setPositiveButton(buttonStringId, okClickListener)
            !TextUtils.isEmpty(button) -> dBuilder.setPositiveButton(button, okClickListener)
            else -> dBuilder.setPositiveButton(AppStrings.ok, okClickListener)
        }
        // This applies to the AlertDialog itself, in addition to the fragment's own flag that
        // applyBuilder already set.
        dBuilder.setCancelable(isCancelable)
        val dialog = dBuilder.create()
        // Fonts are set in the show listener because the title and message views are looked up in
        // the dialog's window only once it is shown.
        dialog.setOnShowListener { di -> applyTypeface(dialog, di) }
        return dialog
    }

    /**
     * Copies every builder value into this fragment, including DialogFragment's own isCancelable.
     */
    private fun applyBuilder(builder: OkDialogBuilder) {
        titleStringId = builder.titleStringId
        messageStringId = builder.messageStringId
        buttonStringId = builder.buttonStringId
        title = builder.title
        message = builder.message
        button = builder.button
        okClickListener = builder.okClickListener
        isCancelable = builder.isCancelable
    }

    companion object {
        @JvmStatic
        fun builder(): OkDialogBuilder {
            return OkDialogBuilder()
        }

        /**
         * If the window or either view is missing, the safe calls skip it. The di parameter is not
         * used.
         */
        private fun applyTypeface(dialog: AlertDialog, di: DialogInterface) {
            val face = TypefaceHolder.resolveTypeface()
            dialog.window?.findViewById<TextView?>(ViewIds.dialogTitle)?.typeface = face
            dialog.window?.findViewById<TextView?>(android.R.id.message)?.typeface = face
        }
    }
}
