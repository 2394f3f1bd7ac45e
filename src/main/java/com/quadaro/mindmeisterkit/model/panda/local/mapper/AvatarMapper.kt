/*
 * Copies an Avatar's thumb and original values into an AvatarEmbedded, which TaskMapper nests
 * inside task rows.
 */
package com.quadaro.mindmeisterkit.model.panda.local.mapper

import com.quadaro.mindmeisterkit.model.panda.Avatar
import com.quadaro.mindmeisterkit.model.panda.local.AvatarEmbedded

object AvatarMapper {
    fun embeddedFrom(avatar: Avatar) = AvatarEmbedded(
        avatar.thumb,
        avatar.original
    )
}
