/*
 * Sets the note length limit that edit enforces; notes must stay strictly below it.
 */
package com.quadaro.mindmeister.data.changes.node.note

internal const val MAX_CHAR_COUNT = 65535
