package text.spans

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * Clickable Link span which run [onClick] function on click event.
 * Also, it is styled to look like a link (underlined).
 */
internal class ClickableLinkSpan(val onClick: () -> Unit) : ClickableSpan() {
    override fun onClick(widget: View) {
        onClick()
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // super already applies the link styling; the underline is set explicitly so the span
        // always looks like a link.
        ds.isUnderlineText = true
    }
}
