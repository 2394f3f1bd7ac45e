package com.quadaro.meisterkit.dialog

import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import shared.core.kit.IdResources
import app.support.TypefaceHolder

/**
 * Implements a DialogInterface#OnShowListener for alerts that applies the
 * typeface to the title and message views.
 */

internal class TypefaceOnShowListener(private val alertDialog: AlertDialog) : DialogInterface.OnShowListener {
    /**
     * The dialog's views only exist once it is shown. Safe calls skip a title or message view that
     * is absent.
     */
    override fun onShow(di: DialogInterface) {
        val typeface = TypefaceHolder.resolveTypeface()
        // Set fonts
        val tvTitle = alertDialog.window?.findViewById<TextView>(IdResources.alertTitle)
        tvTitle?.typeface = typeface

        val tvMessage = alertDialog.window?.findViewById<TextView>(android.R.id.message)
        tvMessage?.typeface = typeface
    }
}
