/*
 * Exception carrying an API error; a null message or null details prints as blank text.
 */
package com.quadaro.mindmeisterkit.api.v2.model

class WebserviceException(val error: ErrorResponse.Error) :
    Exception("${error.type.status} ${error.message ?: ""}: ${error.details ?: ""}")
