package com.quadaro.mindmeisterkit.changes.data

import d8.a_2

data class AvatarData(@a_2 val thumb: String, @a_2 val original: String) {
    companion object {
        /**
         * Returns null unless both thumb and original are present.
         */
        fun create(thumb: String?, original: String?): AvatarData? {
            if (thumb != null && original != null) return AvatarData(thumb, original)
            return null
        }
    }
}
