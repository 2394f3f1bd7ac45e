/*
 * Models a pending paste: a copy holds only the revision to apply, while a cut also holds a
 * revision named toUndo.
 */
package com.quadaro.mindmeister.feature.copypaste

import com.quadaro.mindmeister.data.repository.ChangeRevision

sealed interface PasteOperation {
    val toPaste: ChangeRevision

    data class CopyOperation(
        override val toPaste: ChangeRevision,
    ) : PasteOperation

    data class CutOperation(
        override val toPaste: ChangeRevision,
        val toUndo: ChangeRevision,
    ) : PasteOperation
}
