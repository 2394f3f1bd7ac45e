package com.quadaro.mindmeister.utils

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner

/**
 * A view that gives its own lifecycle and view model store, both following the view passed to
 * attachLifecycle.
 */
interface ViewLifecycleProvider : LifecycleOwner, ViewModelStoreOwner {
    fun attachLifecycle(view: View)
}
