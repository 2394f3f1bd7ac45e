/*
 * Inflates the attachment layout into this view through data binding and passes each assigned
 * AttachmentItem on to the binding, so the layout's bound expressions redraw from it.
 */
package com.quadaro.mindmeister.feature.map2.panel.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.quadaro.mindmeister.R
import databinding.AttachmentViewBinding
import viewmodel.AttachmentItem

class AttachmentView : ConstraintLayout {

    private var binding: AttachmentViewBinding? = null

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing true for attachToRoot adds the inflated layout as children of this view; the
        // binding is kept for the viewModel setter.
        binding = DataBindingUtil.inflate(inflater, R.layout.view_attachment, this, true)
    }

    var viewModel: AttachmentItem? = null
        set(value) {
            field = value
            binding?.setViewModel(value)
        }
}
