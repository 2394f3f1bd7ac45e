package com.quadaro.mindmeister.utils

import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner

/**
 * The view model of type VM that the screen hosting this view already holds, looked up on first
 * use. The view must be attached by then, and the screen must have created the view model.
 */
inline fun <reified VM : ViewModel> View.getLazyViewModel(): Lazy<VM> = lazy {
    val owner = findViewTreeViewModelStoreOwner() ?: error("View is not attached to a view model store owner")
    ViewModelProvider(owner)[VM::class.java]
}
