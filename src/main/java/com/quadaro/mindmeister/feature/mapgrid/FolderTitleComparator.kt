/*
 * Orders folders alphabetically by title, case-sensitively.
 */
package com.quadaro.mindmeister.feature.mapgrid

import com.quadaro.mindmeister.data.model.Folder
import java.util.Comparator

class FolderTitleComparator : Comparator<Folder> {
    override fun compare(o1: Folder, o2: Folder): Int {
        // Null titles count as empty, so they sort first.
        val t1 = o1.title ?: ""
        val t2 = o2.title ?: ""
        return t1.compareTo(t2)
    }
}
