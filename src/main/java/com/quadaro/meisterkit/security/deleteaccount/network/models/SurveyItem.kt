/*
 * Models a survey answer that can nest further answers in details, forming a tree.
 */
package com.quadaro.meisterkit.security.deleteaccount.network.models

import androidx.annotation.Keep

@Keep
data class SurveyItem(val id: String, val answer: String, val details: List<SurveyItem>? = null) {
    /**
     * False both when details is null and when it is an empty list.
     */
    val hasSubItems: Boolean
        get() = !details.isNullOrEmpty()
}
