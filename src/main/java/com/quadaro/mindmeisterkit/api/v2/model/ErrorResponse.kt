/*
 * Models an API error body as an Error with a type, a message and optional details. The type
 * string is matched against ErrorType's known wire values, and toString prints "--" when details
 * are absent.
 */
package com.quadaro.mindmeisterkit.api.v2.model

import kotlin.jvm.JvmStatic

internal data class ErrorResponse(val error: Error) {

    override fun toString(): String = "ErrorResponse(error: $error)"

    internal data class Error(val type: String, val message: String, val details: String? = null) {
        /**
         * This is recomputed on each access, and a type string that no enum value carries, such as
         * "someOtherType", yields null instead of failing.
         */
        val errorType: ErrorType?
            get() = ErrorType.fromValue(type)

        override fun toString(): String = "Error(type: $type, message: $message, details: ${details ?: "--"})"

        /**
         * Each constant carries the exact wire string that fromValue compares against.
         */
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
                /**
                 * The match is exact and case-sensitive, so "NotFound" does not resolve to
                 * NOT_FOUND, whose value is "notFound".
                 */
                @JvmStatic
                fun fromValue(value: String): ErrorType? = values().find { it.value == value }
            }
        }
    }
}
