/*
 * Runs an in-place mutation on a LiveData's current value, or only logs a warning when it is null.
 */
package com.quadaro.mindmeister.data.utils

import androidx.lifecycle.MutableLiveData
import com.quadaro.mindmeister.data.logging.Log

fun <T> MutableLiveData<T>.mutateIfPresent(closure: (T) -> Unit) {
    val value = value

    if (value != null) {
        closure(value)
        // Reassigning the same object notifies observers; without it the change stays unseen.
        this.value = value
    } else {
        Log.warn {
            nullMutationMessage()
        }
    }
}

fun nullMutationMessage(): String = "You are trying to mutate a null MutableLiveData value. Nothing will change."
