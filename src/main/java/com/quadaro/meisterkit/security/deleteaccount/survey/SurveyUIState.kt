/*
 * Holds the survey screen state and decides whether the chosen answers can be submitted.
 */
package com.quadaro.meisterkit.security.deleteaccount.survey

import com.quadaro.meisterkit.security.deleteaccount.network.models.SurveyItem

data class SurveyUIState(
    val productName: String,
    val isLoading: Boolean = false,
    val items: List<SurveyItem> = emptyList(),
    val selectedOptionId: String? = null,
    val selectedSubOptionId: String? = null,
    val message: String? = null,
    val isAccountDeleted: Boolean = false,
    val errorMessage: String? = null,
    val shouldExitScreen: Boolean = false
) {
    /**
     * Submission needs an option present in items, a sub-option when that item has sub-items, and,
     * when either id equals other in any case, a message that is not blank after trimming.
     */
    fun isValid(): Boolean {
        if (selectedOptionId == null) return false
        val optionItem = items.find { it.id == selectedOptionId } ?: return false

        if (optionItem.hasSubItems && selectedSubOptionId.isNullOrEmpty()) return false

        if (containsOther(selectedOptionId) || containsOther(selectedSubOptionId)) {
            return !message?.trim().isNullOrEmpty()
        }

        return true
    }

    fun containsOther(value: String?): Boolean {
        return value.equals("other", ignoreCase = true)
    }
}
