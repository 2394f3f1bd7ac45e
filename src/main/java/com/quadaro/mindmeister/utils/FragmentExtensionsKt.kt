/*
 * Lets a fragment use its host activity's menu inflater. requireActivity throws when the fragment
 * is detached.
 */
package com.quadaro.mindmeister.utils

import android.view.MenuInflater
import androidx.fragment.app.Fragment

val Fragment.menuInflater: MenuInflater
    get() = requireActivity().menuInflater
