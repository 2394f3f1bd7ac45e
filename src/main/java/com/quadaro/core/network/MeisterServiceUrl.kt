/*
 * Holds four URL strings, one for each service key.
 */
package com.quadaro.core.network

data class MeisterServiceUrl(
    val mn:String,
    val mm:String,
    val mt:String,
    val acc:String
)
