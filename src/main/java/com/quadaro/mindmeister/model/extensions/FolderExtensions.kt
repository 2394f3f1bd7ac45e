package com.quadaro.mindmeister.model.extensions

import com.quadaro.mindmeister.data.model.Folder
import com.quadaro.mindmeister.data.model.extensions.fetchMaps
import com.quadaro.mindmeister.data.model.extensions.fetchSubFolders

/**
 * Get number of children of a [Folder]
 */
val Folder.numberOfChildren: Int get() {
    // Sum of both fetched lists, e.g. 3 maps and 2 subfolders give 5; each read fetches both lists
    // again.
    return fetchMaps().size + fetchSubFolders().size
}
