/*
 * Models tintable choices as either an icon or a bare section. Icons point back to their section
 * through sectionId.
 */
package com.quadaro.mindmeister.data.changes.node.image

import android.net.Uri
import kotlin.jvm.JvmInline

sealed interface NodeTintable {
    val id: String

    data class Icon(
        override val id: String,
        val url: Uri,
        val isSelected: Boolean = false,
        val sectionId: String
    ) : NodeTintable

    /**
     * As a value class, a Section holds nothing but its id.
     */
    @JvmInline
    value class Section(override val id: String) : NodeTintable
}
