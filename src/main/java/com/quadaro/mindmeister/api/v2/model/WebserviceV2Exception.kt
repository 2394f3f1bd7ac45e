package com.quadaro.mindmeister.api.v2.model

/**
 * Exception if an error occurs with the V2 Api Webservice
 */
class WebserviceV2Exception(val code: Int, val error: ErrorResponse.Error?) : Exception("code: $code error: $error")
