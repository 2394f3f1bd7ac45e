/*
 * Jackson conversion between android.net.Uri and its string form; parsing goes through
 * SafeUriParser.parse, and a null string or Uri stays null.
 */
package com.quadaro.mindmeister.data.model.local.converter

import android.net.Uri
import com.quadaro.mindmeister.data.utils.SafeUriParser

class UriJacksonConverter : JacksonConverter<Uri, String?>(Uri::class.java) {
    override fun fromValue(value: String?): Uri? = value?.let { SafeUriParser.parse(it) }

    override fun toValue(value: Uri?): String? = value?.toString()
}
