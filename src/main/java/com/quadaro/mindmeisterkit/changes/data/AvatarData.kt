/*
 * Avatar image pair holding a thumbnail and an original string.
 */
package com.quadaro.mindmeisterkit.changes.data

import com.google.gson.annotations.Expose

data class AvatarData(@Expose val thumb: String, @Expose val original: String) {
    companion object {
        /**
         * Returns an avatar only when both strings are non-null. If either is null, the result is
         * null.
         */
        fun create(thumb: String?, original: String?): AvatarData? {
            if (thumb != null && original != null) return AvatarData(thumb, original)
            return null
        }
    }
}
