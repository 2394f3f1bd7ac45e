/*
 * Keeps each template as a raw Gson JsonElement for callers to parse.
 */
package com.quadaro.mindmeisterkit.api.v3.model

import com.google.gson.JsonElement

typealias TemplatesResponse = List<JsonElement>
