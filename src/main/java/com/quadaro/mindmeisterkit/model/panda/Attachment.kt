/*
 * Immutable description of an attached file; every field has a default, so missing values become
 * zero, empty or text/plain.
 */
package com.quadaro.mindmeisterkit.model.panda

import com.google.gson.annotations.JsonAdapter
import com.quadaro.mindmeisterkit.api.v3.adapter.URLAdapter
import java.net.URL

/**
 * downloadUrl is read and written through URLAdapter.
 */
data class Attachment(val id: Long = 0L,
                      @JsonAdapter(URLAdapter::class)
                      val downloadUrl: URL? = null,
                      val name: String = "",
                      val contentType: String = "text/plain",
                      val size: Long = 0L)
