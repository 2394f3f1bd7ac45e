package com.quadaro.mindmeister.api.v2.model

/**
 * data class for the api response for share links
 */
data class ShareLink(
    val url: String?,
    val token: String?,
    val permission: Permission?,
) {

    /**
     * The ints are the server codes that fromValue matches against.
     */
    enum class Permission(val value: Int) {
        NO_ACCESS(0),
        READ(1),
        WRITE(2),
        ;

        companion object {
            @JvmStatic
            fun fromValue(value: Int): Permission? = Permission.values().find { it.value == value }
        }
    }
}
