/*
 * Models the error body of the API: a wrapper around one Error with a type string, a message and
 * optional details. The raw type stays a String and is mapped to ErrorType only when errorType is
 * read. An unknown type therefore still parses and simply yields null.
 */
package com.quadaro.mindmeister.api.v2.model

data class ErrorResponse(val error: Error) {
    override fun toString() = "ErrorResponse(error: $error)"

    class Error(val type: String, val message: String, val details: String? = null) {
        /**
         * Recomputed on every access by a case-insensitive lookup, so "NOTFOUND" and "notfound"
         * both map to NOT_FOUND. An unlisted type gives null.
         */
        val errorType: ErrorType?
            get() = ErrorType.fromValue(type)

        /**
         * details prints as "--" when absent.
         */
        override fun toString() =
            "Error(type: $type, message: $message, details: ${details ?: "--"})"

        enum class ErrorType(var value: String) {
            INTERNAL_SERVER_ERROR("internalServerError"),
            NOT_FOUND("notFound"),
            NOT_ACCEPTABLE("notAcceptable"),
            UNPROCESSABLE_ENTITY("unprocessableEntity"),
            UNAUTHORIZED("unauthorized"),
            FORBIDDEN("forbidden"),
            BAD_REQUEST("badRequest"),

            INVALID_CREDENTIALS("invalidCredentials"),
            UNAUTHORIZED_SCOPES("unauthorizedScopes"),
            PRODUCT_UNKNOWN("productUnknown"),
            USER_INVALID("userInvalid"),
            ACCESS_TOKEN_INVALID("accessTokenInvalid"),
            RESOURCE_INVALID("resourceInvalid"),
            IOS_RECEIPT_INVALID("iosReceiptInvalid"),
            ANDROID_PURCHASE_INVALID("androidPurchaseInvalid"),
            REQUIRE_PLAN_UPGRADE("requirePlanUpgrade"),
            USER_EMAIL_REQUIRED("userEmailRequired"),
            FACEBOOK_USER_EMAIL_REQUIRED("facebookUserEmailRequired"),
            USER_NOT_ACTIVATED("userNotActivated");

            companion object {
                @JvmStatic
                fun fromValue(value: String): ErrorType? {
                    // Scans the entries in declaration order and returns the first one whose value
                    // matches regardless of case, or null if none does.
                    return entries.firstOrNull { it.value.equals(value, true) }
                }
            }
        }
    }
}
