package com.quadaro.mindmeister.api.v3.model

import F5.c_2

/**
 * Carries only the moved flag and no folder id for the result.
 */
data class MoveMapToFolderResponse(@c_2("moved") val isMoved: Boolean)
