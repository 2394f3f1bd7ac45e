/*
 * Reads the JSON key moved into isMoved to report whether the move happened.
 */
package com.quadaro.mindmeister.api.v3.model

import com.google.gson.annotations.SerializedName

data class MoveMapToFolderResponse(@SerializedName("moved") val isMoved: Boolean)
