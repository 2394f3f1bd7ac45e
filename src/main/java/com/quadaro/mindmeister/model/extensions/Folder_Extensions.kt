/*
 * Counts a folder's children as its maps plus its subfolders; for example, 3 maps and 2 subfolders
 * give 5.
 */
package com.quadaro.mindmeister.model.extensions

import com.quadaro.mindmeisterkit.model.Folder
import com.quadaro.mindmeisterkit.model.extensions.fetchMaps
import com.quadaro.mindmeisterkit.model.extensions.fetchSubFolders

fun Folder.getNumberOfChildren(): Int =
        fetchMaps().size +
            fetchSubFolders().size
