/*
 * Gives one View a lifecycle and view-model store. After observeView, attaching the view to a
 * window moves the lifecycle to STARTED, and detaching moves it to CREATED, drops the listener and
 * forgets the view. The store comes from the view tree's owner on first read.
 */
package com.quadaro.mindmeister.utils

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner

class ViewLifecycleOwner : LifecycleOwner, ViewModelStoreOwner {

    private val _lifecycle = LifecycleRegistry(this)

    override val lifecycle: Lifecycle
        get() = _lifecycle

    private val lazyViewModelStore = lazy {
        // Resolved only once, so later reads return the same store even after the view is detached
        // or replaced.
        val view = attachedView ?: error("No observing view")
        val viewModelStoreOwner = view.findViewTreeViewModelStoreOwner() ?: error("View is not yet attached to window")
        viewModelStoreOwner.viewModelStore
    }
    override val viewModelStore: ViewModelStore by lazyViewModelStore

    var attachedView: View? = null
        private set

    fun observeView(view: View) {
        attachedView = view
        view.addOnAttachStateChangeListener(attachStateListener)
    }

    private val attachStateListener = object : View.OnAttachStateChangeListener {

        override fun onViewAttachedToWindow(v: View) {
            handleLifecycleEvent(Lifecycle.Event.ON_START)
        }

        override fun onViewDetachedFromWindow(v: View) {
            handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        }
    }

    /**
     * After ON_STOP the view is dropped, so a later reattach is only observed if observeView is
     * called again.
     */
    private fun handleLifecycleEvent(event: Lifecycle.Event): Unit = _lifecycle.handleLifecycleEvent(event).also {
        if (event == Lifecycle.Event.ON_STOP) {
            attachedView?.removeOnAttachStateChangeListener(attachStateListener)
            attachedView = null
        }
    }
}
