/*
 * A clickable subscription price button built from an inflated layout. Five properties, set from
 * XML attributes or from code, each push their value into the matching child views through their
 * setters. Construction reads the attributes, inflates the layout, then refreshes every view. A
 * tap on the container runs onTouchUp.
 */
package com.quadaro.meisterkit.subscriptions.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import resources.R

class SubscribeButton(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * Each setter stores the value and updates its view at once. Before inflation the lookup finds
     * nothing, so the update returns early.
     */
    var priceText = ""
        set(value) {
            field = value
            updatePriceText()
        }

    var durationText: String = ""
        set(value) {
            field = value
            updateDurationText()
        }

    var saveBadgeText: String = ""
        set(value) {
            field = value
            updateSaveBadge()
        }

    var fillBackground: Boolean = false
        set(value) {
            field = value
            updateBackground()
        }

    /**
     * Holds a resolved color int, as passed to setTextColor. readAttributes replaces this initial
     * resource id with the attribute's color or the resolved default.
     */
    var textColor: Int = R.color.default_text_color
        set(value) {
            field = value
            updateTextColor()
        }

    /**
     * Attributes are read before inflation, so their setters change only the fields. refreshViews
     * afterwards copies all five values into the inflated views.
     */
    init {
        readAttributes(attrs)
        setupView()
        refreshViews()
    }

    var onTouchUp: () -> Unit = {}

    private fun setupView() {
        inflate(context, R.layout.subscribe_button, this)
        // The listener reads onTouchUp at click time, so a callback assigned after construction is
        // the one that gets called.
        findViewById<View>(R.id.container)?.setOnClickListener { onTouchUp() }
    }

    private fun updateBackground() {
        val container = findViewById<View?>(R.id.container) ?: return
        if (fillBackground) {
            container.setBackgroundResource(R.drawable.bg_filled)
        } else {
            container.setBackgroundResource(R.drawable.bg_outlined)
        }
    }

    private fun updateDurationText() {
        val text = findViewById<TextView?>(R.id.duration_text) ?: return
        text.text = durationText
    }

    private fun updatePriceText() {
        val text = findViewById<TextView?>(R.id.price_text) ?: return
        text.text = priceText
    }

    private fun updateSaveBadge() {
        val badgeText = findViewById<TextView?>(R.id.save_badge_text) ?: return
        badgeText.text = saveBadgeText
        // INVISIBLE rather than GONE keeps the badge's space in the layout when it has no text.
        badgeText.visibility = if (saveBadgeText.isEmpty()) INVISIBLE else VISIBLE
    }

    private fun updateTextColor() {
        findViewById<TextView>(R.id.title_text)?.setTextColor(textColor)
        findViewById<TextView>(R.id.price_text)?.setTextColor(textColor)
        findViewById<TextView>(R.id.duration_text)?.setTextColor(textColor)
    }

    private fun refreshViews() {
        updatePriceText()
        updateDurationText()
        updateSaveBadge()
        updateBackground()
        updateTextColor()
    }

    private fun readAttributes(attrs: AttributeSet?) {
        val styleSet = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.SubscribeButton,
            0, 0
        )
        // recycle in finally releases the TypedArray even if reading an attribute throws.
        try {
            priceText = styleSet.getString(R.styleable.SubscribeButton_priceText) ?: ""
            durationText = styleSet.getString(R.styleable.SubscribeButton_durationText) ?: ""
            saveBadgeText = styleSet.getString(R.styleable.SubscribeButton_saveBadgeText) ?: ""
            fillBackground = styleSet.getBoolean(R.styleable.SubscribeButton_fillBackground, false)
            textColor = styleSet.getColor(
                R.styleable.SubscribeButton_textColor,
                ContextCompat.getColor(context, R.color.default_text_color)
            )
        } finally {
            styleSet.recycle()
        }
    }
}
