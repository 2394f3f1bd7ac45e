/*
 * Builds a MotionLayout bottom bar of icon buttons from a <tabs> XML resource and animates a
 * shared indicator view between them. Attributes are read at construction. Loading the tabs parses
 * the XML into Tab records and adds one ImageButton per tab, with an optional title below it, in
 * an equal-weight chain. It also adds an optional badge circled around one tab and puts the
 * indicator behind everything, then builds a MotionScene with a transition for every ordered pair
 * of tabs. ViewPager scroll callbacks choose the transition for the pages being crossed and drive
 * its progress, while taps animate the indicator to the tapped tab and report it through
 * onTabSelectedListener. Tab ids serve as view ids and tags, which is how clicks, transitions and
 * reloads find their tab.
 */
package com.quadaro.meisterkit.views

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.SparseArray
import android.util.SparseIntArray
import android.util.Xml
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.Keep
import androidx.annotation.XmlRes
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.MotionScene
import androidx.constraintlayout.motion.widget.TransitionBuilder
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import java.io.IOException
import kotlin.properties.Delegates
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import app.theme.AppColors
import res.BottomBarStyleable
import res.DimenRes
import app.theme.DrawableRes
import app.theme.LayoutRes
import app.support.AccountEnvironment
import logging.log

/**
 * Acts as a ViewPager.OnPageChangeListener and as the click listener of its own tab views. The
 * selected tab changes only through page selection, taps or restoreSelectedTab.
 */
@Keep
class MeisterBottomBar(context: Context, attrs: AttributeSet?) : MotionLayout(context, attrs),
    ViewPager.OnPageChangeListener,
    View.OnClickListener {

    /**
     * One tab as read from the XML: id becomes the button's view id and tag, and color is the
     * indicator tint used while this tab is an end of a transition.
     */
    @Keep
    data class Tab(val id: Int, val title: CharSequence, @ColorInt val color: Int, val drawable: Int) : Parcelable {

        override fun describeContents() = 0

        /**
         * Writes int, CharSequence, int, int; createFromParcel reads in exactly this order, so
         * both must change together.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(id)
            TextUtils.writeToParcel(title, dest, flags)
            dest.writeInt(color)
            dest.writeInt(drawable)
        }

        class TabCreator : Parcelable.Creator<Tab> {
            override fun createFromParcel(parcel: Parcel): Tab = Tab(
                parcel.readInt(),
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readInt()
            )

            override fun newArray(size: Int): Array<Tab?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Tab> = TabCreator()
        }
    }

    /**
     * Generated once per bar, so reloads reuse the same indicator id in every constraint set.
     */
    private val indicatorId = View.generateViewId()

    /**
     * addIndicator inflates this layout as the indicator and falls back to a plain coloured
     * ImageView only while it is 0.
     */
    private var customViewResId = 0

    /**
     * readAttributes stores -1 when the attribute is absent, and loadTabsFromResource skips only
     * null, so the -1 case is guarded where the attributes are read.
     */
    @XmlRes
    private var tabsResourceId: Int? = null

    /**
     * Replaces any tabs already shown, right away, with those of the new resource.
     */
    internal fun setTabResource(@XmlRes resourceId: Int) {
        tabsResourceId = resourceId
        loadTabsFromResource()
    }

    private var showLabels = false

    /**
     * A blank value hides an existing badge with INVISIBLE rather than removing it. Before any
     * badge exists the value is only stored, and addLabel picks it up later.
     */
    var labelText by Delegates.observable("") { _, oldValue, newValue ->
        if (newValue.isBlank() || labelViewId == -1) {
            if (labelViewId != -1) {
                updateLabelView { labelView ->
                    labelView.visibility = View.INVISIBLE
                }
            }
        } else if (newValue != oldValue) {
            findViewById<TextView>(labelViewId)?.apply {
                visibility = View.VISIBLE
                text = newValue
            }
        }
    }

    /**
     * -1 removes the badge view. Any other new value rebuilds it through addLabel, which ignores
     * positions outside the tab list.
     */
    var labelPosition by Delegates.observable(-1) { _, oldValue, newValue ->
        if (newValue == -1) {
            findViewById<View>(labelViewId)?.let {
                removeView(it)
            }
        } else if (newValue != oldValue) {
            addLabel(newValue, labelText)
        }
    }

    /**
     * Width and height taken from the indicator's layout params. createTransition re-applies them
     * because connectToParent clears the indicator's size.
     */
    private var indicatorSize: Pair<Int, Int> = Pair(0, 0)

    private var tabs = listOf<Tab>()

    /**
     * Stays -1 until addLabel creates a badge; each rebuild generates a fresh id.
     */
    private var labelViewId = -1

    /**
     * Called with the tab id and the tab's index in the list.
     */
    var onTabSelectedListener: ((Int, Int) -> Unit)? = null

    private var scene: MotionScene? = null

    /*
    State Handling
     */

    /**
     * Represents the currently selected tab within bottom bar. This will be the reference in the ViewPager implementation and animations
     */
    val selectedTabId: Int
        get() = selectedTab?.id ?: 0

    /**
     * Set to the first tab on every load, so selectedTabId reports 0 only before tabs are loaded.
     */
    private var selectedTab: Tab? = null

    /*
    Transitions
     */

    private val tabTransitions = SparseArray<SparseIntArray>()

    /**
     * Lazy, so the environment is touched only when updateLabelView first has to log.
     */
    private val logger by lazy { AccountEnvironment.current.logger }

    init {
        readAttributes(context, attrs)
    }

    /**
     * Property initialisers above have all run by now, so the label observers fired here find tabs
     * empty and labelViewId at -1.
     */
    private fun readAttributes(context: Context, attrs: AttributeSet?, defStyle: Int = 0) {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            BottomBarStyleable.MeisterBottomBar,
            defStyle, 0
        )
        // Example: no tabsResource attribute gives -1, so nothing is loaded until setTabResource
        // is called.
        tabsResourceId = typedArray.getResourceId(BottomBarStyleable.tabsResource, -1)
        showLabels = typedArray.getBoolean(BottomBarStyleable.showLabels, false)
        customViewResId = typedArray.getResourceId(
            BottomBarStyleable.customView,
            LayoutRes.defaultCustomView
        )
        // With tabs still empty, addLabel returns early here; the badge is really created by
        // loadTabsFromResource.
        labelPosition = typedArray.getInteger(BottomBarStyleable.labelPosition, -1)
        labelText = typedArray.getString(BottomBarStyleable.labelText) ?: ""
        // The tabs are loaded once every attribute that the buttons, label and indicator use is read.
        if (tabsResourceId != -1) {
            loadTabsFromResource()
        }
        // Recycled only after the tab load, which reads nothing more from the array.
        typedArray.recycle()
    }

    /**
     * Positions index into tabs, so with 3 tabs only 0 to 2 place a badge. Any other value still
     * removes the previous badge first.
     */
    private fun addLabel(iconPosition: Int, labelText: String) {
        labelViewId.takeIf {
            it != -1
        }
            ?.let {
                val label = findViewById<View>(it)
                removeView(label)
            }

        if (iconPosition < 0 || iconPosition > tabs.lastIndex) {
            return
        }
        // The scene is swapped for an empty one while the badge is added. setupScene at the end
        // then rebuilds every transition from constraints that now include the badge.
        setScene(MotionScene(this))

        val padding = resources.getDimensionPixelSize(DimenRes.labelPadding)
        val label = TextView(context).apply {
            labelViewId = View.generateViewId()
            id = labelViewId
            text = labelText
            textSize = 10f
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
            setTextColor(ContextCompat.getColor(context, AppColors.labelTextColor))
            includeFontPadding = false
            setBackgroundResource(DrawableRes.labelBackground)

            // The tint overrides the background drawable's colour with red, whatever the tab
            // colour.
            backgroundTintList = ColorStateList.valueOf(Color.RED)
        }

        val labelSize = resources.getDimensionPixelSize(DimenRes.labelSize)
        // Centres the badge labelSize pixels from the tab button's centre at 45 degrees, clockwise
        // from the top, which puts it at the button's upper right.
        val params = ConstraintLayout.LayoutParams(labelSize, labelSize).apply {
            circleRadius = resources.getDimensionPixelSize(DimenRes.labelSize)
            circleConstraint = tabs[iconPosition].id
            circleAngle = 45f

            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        }

        addView(label, params)

        setupScene()
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    /**
     * ViewPager reports the left page and an offset toward the next. Example: 3 tabs, position 0,
     * offset 0.4 picks tab0 to tab1 at progress 0.4. On the last page, where the offset is 0, last
     * to previous at progress 0 pins the indicator on the last tab. When no transition is found,
     * the progress moves whichever transition was set before.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if (position == tabs.lastIndex) {
            val lastTab = tabs.last()
            applyTransition(lastTab, tabs.getOrNull(tabs.lastIndex - 1))
        } else {
            applyTransition(tabs.getOrNull(position), tabs.getOrNull(position + 1))
        }
        setProgress(positionOffset)
    }

    /**
     * Only records the selection, because scrolling has already moved the indicator. The listener
     * is not called here, and out-of-range positions are ignored.
     */
    override fun onPageSelected(position: Int) {
        tabs.getOrNull(position)?.let { tab ->
            selectedTab = tab
        }
    }

    /**
     * Needs the tab buttons in place and tabs non-empty, since it pins the indicator to the first
     * tab through a constraint set cloned from the current layout.
     */
    internal fun addIndicator() {
        val indicator: View
        val indicatorParams: ViewGroup.LayoutParams

        if (customViewResId != 0) {
            // Inflating with this as root gives the view layout params, which supply the recorded
            // indicator size.
            indicator = LayoutInflater.from(context)
                .inflate(customViewResId, this, false)
                .apply {
                    id = indicatorId
                }
            indicatorParams = indicator.layoutParams
        } else {
            indicator = ImageView(context).apply {
                id = indicatorId
                setBackgroundColor(ContextCompat.getColor(context, AppColors.indicatorColor))
            }
            indicatorParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
            )
        }

        indicatorSize = Pair(indicatorParams.width, indicatorParams.height)

        // Index 0 draws the indicator beneath the tab buttons added earlier.
        addView(indicator, 0, indicatorParams)

        val firstTabId = tabs.first().id
        val initialPositionSet = connectToParent(indicatorId, firstTabId).apply {
            constrainWidth(indicatorId, indicatorParams.width)
            constrainHeight(indicatorId, indicatorParams.height)
        }
        initialPositionSet.applyTo(this)
    }

    internal fun buildTabButtons() {
        val constraintSet = ConstraintSet()
        constraintSet.clone(constraintSet)
        val labelIds = mutableListOf<Int>()
        val chainWeights = FloatArray(tabs.size)
        // Buttons use width 0 with weight 1 in a spread chain, so the space is split equally, for
        // example 4 tabs over 400px give 100px each.
        tabs.forEachIndexed { index, tab ->
            ImageButton(context).apply {
                id = tab.id
                // The tag, not the id, is what onClick and loadTabsFromResource match against tab
                // ids.
                tag = tab.id
                setOnClickListener(this@MeisterBottomBar)
                setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
                imageTintList = ColorStateList.valueOf(Color.WHITE)
                setImageResource(tab.drawable)
                contentDescription = tab.title
            }.let {
                addView(it, ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.MATCH_PARENT))

                constraintSet.connect(it.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                constraintSet.connect(it.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                chainWeights[index] = 1.0f

                if (showLabels) {
                    TextView(context).apply {
                        id = View.generateViewId()
                        // Titles share their tab's tag, so tapping a title selects the same tab as
                        // tapping its icon.
                        tag = tab.id
                        text = tab.title
                        textSize = 12f
                        gravity = Gravity.CENTER
                        setTextColor(ContextCompat.getColor(context, AppColors.labelTextColor))
                        setOnClickListener(this@MeisterBottomBar) // Catch all label clicks to go to selected tab.
                        labelIds.add(id)
                    }.let { text ->
                        addView(text, ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.MATCH_PARENT))

                        // Stacks the label below its icon.
                        constraintSet.connect(text.id, ConstraintSet.TOP, it.id, ConstraintSet.BOTTOM)
                        // Replaces the icon's bottom-to-parent link made above, so the icon ends
                        // where its title begins.
                        constraintSet.connect(it.id, ConstraintSet.BOTTOM, text.id, ConstraintSet.TOP)
                        constraintSet.connect(text.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                    }
                }
            }
        }

        // A chain needs two views, so a single tab and its label span the parent instead.
        if (tabs.size == 1) (labelIds + tabs[0].id).forEach { constraintSet.centerHorizontally(it, ConstraintSet.PARENT_ID) }
        else constraintSet.createHorizontalChain(
            ConstraintSet.PARENT_ID,
            ConstraintSet.LEFT,
            ConstraintSet.PARENT_ID,
            ConstraintSet.RIGHT,
            tabs.map { it.id }.toIntArray(),
            chainWeights,
            ConstraintSet.CHAIN_SPREAD
        )
        // Titles get their own chain with the same weights, so each stays under its icon.
        if (showLabels && tabs.size > 1) {
            constraintSet.createHorizontalChain(
                ConstraintSet.PARENT_ID,
                ConstraintSet.LEFT,
                ConstraintSet.PARENT_ID,
                ConstraintSet.RIGHT,
                labelIds.toIntArray(),
                chainWeights,
                ConstraintSet.CHAIN_SPREAD
            )
        }
        constraintSet.applyTo(this)
    }

    internal fun loadTabsFromResource() {
        tabsResourceId?.let { resource ->
            // Drops the buttons, labels and indicator of an earlier load, so new tabs replace them.
            (childCount - 1 downTo 0).map { getChildAt(it) }.filter { v -> v.id == indicatorId || tabs.any { it.id == v.tag } }.forEach { removeView(it) }
            // Must follow the removal, which matches views against the previous tab list.
            tabs = readTabsFromResource(resource)
            if (tabs.isEmpty()) {
                // A resource with an empty <tabs> element, or none at all, is rejected here.
                throw IllegalStateException("Bottom bar needs at least 1 tab to be defined!")
            }
            selectedTab = tabs.first()

            // Buttons come first because the badge and indicator constraints refer to tab ids.
            // setupScene runs last so its transitions clone the full layout and use the size
            // addIndicator recorded.
            buildTabButtons()
            addLabel(labelPosition, labelText)
            addIndicator()
            setupScene()
        }
    }

    /*
    Tabs resources
     */

    @Throws(IOException::class, XmlPullParserException::class)
    private fun readTabsFromResource(@XmlRes tabsResource: Int): List<Tab> {
        val parser = context.resources.getXml(tabsResource)
        // The attribute set follows the parser's current element, so parseTab reads the attributes
        // of the <tab> it is standing on.
        val attrs = Xml.asAttributeSet(parser)

        return parseTabs(parser, attrs)
    }

    @SuppressLint("CustomViewStyleable")
    @Throws(IOException::class, XmlPullParserException::class)
    private fun parseTab(parser: XmlPullParser, attrs: AttributeSet?): Tab {
        // Throws XmlPullParserException unless the parser is at a <tab> start tag.
        parser.require(XmlPullParser.START_TAG, null, "tab")
        val typeArray = context.obtainStyledAttributes(attrs, BottomBarStyleable.Tab)
        // Missing id, colour or drawable attributes become 0.
        val id = typeArray.getResourceId(BottomBarStyleable.tabId, 0)
        val title = typeArray.getText(BottomBarStyleable.tabTitle)
        val color = typeArray.getColor(BottomBarStyleable.tabColor, 0)
        val drawableResource = typeArray.getResourceId(BottomBarStyleable.tabDrawable, 0)

        typeArray.recycle()
        return Tab(id, title, color, drawableResource)
    }

    @Throws(IOException::class, XmlPullParserException::class)
    private fun parseTabs(parser: XmlPullParser, attrs: AttributeSet?): List<Tab> {
        // tagName holds an unknown child element that is still open. A <tab> clears it at once, so
        // its own end tag matches nothing.
        var event = parser.eventType
        val tabs = mutableListOf<Tab>()
        var shouldContinue = true
        var tagName: String? = null

        // Move to the root element, which has to be <tabs>.
        do {
            // If the document has no start tag, this loop ends at END_DOCUMENT and the loop below
            // throws.
            if (event == XmlPullParser.START_TAG) {
                val rootName = parser.name
                if (rootName != "tabs") {
                    throw IllegalStateException("Expecting tabs, got $rootName")
                }
                event = parser.next()
                break
            }
            event = parser.next()
        } while (event != XmlPullParser.END_DOCUMENT)

        while (shouldContinue) {
            if (event == XmlPullParser.END_DOCUMENT) {
                throw IllegalStateException("Unexpected end of document")
            }

            when (event) {
                XmlPullParser.START_TAG -> {
                    // A start tag inside an open unknown element ends parsing early, and only the
                    // tabs read so far are returned.
                    if (tagName != null) {
                        break
                    }

                    tagName = parser.name
                    when (tagName) {
                        "tab" -> {
                            tabs.add(parseTab(parser, attrs))
                            tagName = null
                        }
                    }
                }

                XmlPullParser.END_TAG -> {
                    val t = parser.name

                    when {
                        tagName != null && t == tagName -> tagName = null
                        // Example: <tabs><tab/><tab/></tabs> adds two tabs and stops here at
                        // </tabs>; text and other events are skipped.
                        t == "tabs" -> shouldContinue = false
                    }
                }
            }

            event = parser.next()
        }

        return tabs.toList()
    }

    /*
    Internal/Convenience functions to manage state within view
     */

    internal fun restoreSelectedTab(restoredTabId: Int) {
        // Unknown ids are ignored. A known one updates selectedTab and the listener right away,
        // without animation.
        val restoredTab = tabs.find { it.id == restoredTabId }
        restoredTab?.let { tab ->
            post {
                connectToParent(indicatorId, restoredTabId).applyTo(this)
                findViewById<ImageView>(indicatorId)?.apply {
                    clearColorFilter()
                    setColorFilter(tab.color)
                }
            }
            selectedTab = tab
            onTabSelectedListener?.invoke(tab.id, tabs.indexOf(tab))
        }
    }

    internal fun transitionBetween(fromTab: Tab, toTab: Tab) {
        // Animates from the current progress to the end only when a transition exists for this
        // pair.
        if (applyTransition(fromTab, toTab)) {
            transitionToEnd()
        }
    }

    /*
    Scene! Transitions are applied here.
     */

    private fun selectTab(destinationTab: Tab?) {
        // Does nothing before a selection exists. Re-tapping a tab still calls the listener, but
        // only the first tab has a self-transition to animate.
        destinationTab?.let {
            selectedTab?.let {
                transitionBetween(it, destinationTab)
                selectedTab = destinationTab
                onTabSelectedListener?.invoke(destinationTab.id, tabs.indexOf(destinationTab))
            }
        }
    }

    internal fun resetTransition() {
        // Relies on the first tab's self-transition, which createTransitions always creates.
        applyTransition(tabs.first(), tabs.first())
    }

    internal fun applyTransition(fromTab: Tab?, toTab: Tab?): Boolean {
        if (fromTab == null || toTab == null) return false
        // A missing target reads as 0 from the SparseIntArray and goes to getTransition; a null
        // result there returns false.
        val transitionGroup = tabTransitions.get(fromTab.id) ?: return false
        val transition = getTransition(transitionGroup.get(toTab.id)) ?: return false
        // Selects the transition by its start and end constraint set ids, which is what
        // setProgress and transitionToEnd act on.
        setTransition(transition.startConstraintSetId, transition.endConstraintSetId)
        return true
    }

    override fun onClick(view: View?) {
        view ?: return
        // Views without a tag, such as the badge and the indicator, never select a tab.
        view.tag ?: return

        tabs.find { it.id == view.tag }
            ?.let { t ->
                selectTab(destinationTab = t)
            }
    }

    private fun createTransitions() {
        // Each tab gets transitions to every other tab, and the first also to itself. Example: 3
        // tabs give 3×2+1 = 7 transitions.
        tabs.forEach { pivotTab ->
            val transitionGroup = SparseIntArray(tabs.size - 1)
            val targetTabsForTransition = tabs.toMutableList()
            if (pivotTab != tabs.firstOrNull()) {
                // Only the first tab keeps a transition to itself, which resetTransition relies on.
                targetTabsForTransition.remove(pivotTab)
            }
            targetTabsForTransition.forEach { targetTab ->
                val transitionId = createTransition(pivotTab, targetTab)

                transitionGroup.put(targetTab.id, transitionId)
            }
            tabTransitions.put(pivotTab.id, transitionGroup)
        }
    }

    /**
     * Both end states clone the current layout and differ only in where the indicator sits and its
     * colour. The scene must already be assigned, as setupScene ensures.
     */
    private fun createTransition(fromTab: Tab, toTab: Tab): Int {
        val nextTransitionId = View.generateViewId()

        val startId = View.generateViewId()
        val start = connectToParent(indicatorId, fromTab.id).apply {
            // MotionLayout interpolates this custom colour and applies it by calling
            // setColorFilter(int) on the indicator, so the indicator view needs that method.
            setColorValue(indicatorId, "ColorFilter", fromTab.color)
            constrainWidth(indicatorId, indicatorSize.first)
            constrainHeight(indicatorId, indicatorSize.second)
        }

        val endId = View.generateViewId()
        val end = connectToParent(indicatorId, toTab.id).apply {
            setColorValue(indicatorId, "ColorFilter", toTab.color)
            constrainWidth(indicatorId, indicatorSize.first)
            constrainHeight(indicatorId, indicatorSize.second)
        }

        val t = TransitionBuilder.buildTransition(scene, nextTransitionId, startId, start, endId, end)
        scene?.addTransition(t)

        return nextTransitionId
    }

    /**
     * Pins viewId to all four edges of the view parentId, usually a tab button. clear removes the
     * view's earlier size too, so callers set width and height again.
     */
    private fun connectToParent(viewId: Int, parentId: Int): ConstraintSet {
        return ConstraintSet().apply {
            clone(this@MeisterBottomBar)
            clear(viewId)
            connect(viewId, ConstraintSet.LEFT, parentId, ConstraintSet.LEFT)
            connect(viewId, ConstraintSet.RIGHT, parentId, ConstraintSet.RIGHT)
            connect(viewId, ConstraintSet.TOP, parentId, ConstraintSet.TOP)
            connect(viewId, ConstraintSet.BOTTOM, parentId, ConstraintSet.BOTTOM)
        }
    }

    /**
     * Rebuilds every transition from the current layout whenever views change.
     * disableAutoTransition keeps transitions from running on their own, and resetTransition
     * leaves the first tab's self-transition active.
     */
    internal fun setupScene() {
        setProgress(1f)
        scene = MotionScene(this)
        scene?.disableAutoTransition(true)
        createTransitions()
        setScene(scene)
        resetTransition()
    }

    /**
     * Runs the block only when a badge exists; otherwise it just logs.
     */
    fun updateLabelView(block: (TextView) -> Unit) {
        val labelView = findViewById<TextView>(labelViewId)
        if (labelView != null) {
            block(labelView)
        } else {
            logger.log { "Label View for BottomBar is null!" }
        }
    }

    companion object {
        internal const val MAX_VISIBLE_TABS = 8
    }
}
