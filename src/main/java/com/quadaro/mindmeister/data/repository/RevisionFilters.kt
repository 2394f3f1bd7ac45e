/*
 * Filters revision lists by type: one keeps Undo revisions, the other keeps New and Redo
 * revisions.
 */
package com.quadaro.mindmeister.data.repository

import com.quadaro.mindmeister.data.model.local.ChangeEntity

fun List<ChangeRevision>.filterUndo() = filter { it.type == ChangeEntity.Type.Undo }
fun List<ChangeRevision>.filterNewOrRedo() = filter { it.type == ChangeEntity.Type.New || it.type == ChangeEntity.Type.Redo }
