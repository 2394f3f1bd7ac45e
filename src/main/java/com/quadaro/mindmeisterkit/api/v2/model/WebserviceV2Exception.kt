/*
 * Carries a numeric code and an optional parsed error, both shown in the message.
 */
package com.quadaro.mindmeisterkit.api.v2.model

class WebserviceV2Exception(val code: Int, val error: ErrorResponse.Error?) : java.lang.Exception("code: $code error: $error")
