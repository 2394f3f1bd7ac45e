/*
 * Wraps AccountApi calls for the delete-account flow, passing each raw response through
 * ApiClient.parseResponse so callers receive a Result instead of handling the response directly.
 * Survey options are fetched in the language fixed at construction, and deleteAccount forwards the
 * chosen option, sub-option and message, any of which may be null.
 */
package com.quadaro.meisterkit.security.deleteaccount.network

import app.account.AccountApi
import com.quadaro.meisterkit.security.deleteaccount.network.models.DeleteAccountRequest
import com.quadaro.meisterkit.security.deleteaccount.network.models.DeleteAccountResponse
import com.quadaro.meisterkit.security.deleteaccount.network.models.SurveyItem
import network.ApiClient

class DeleteAccountManager(private val service: AccountApi, val language: String) {

    suspend fun getSurveyOptions(): Result<List<SurveyItem>> {
        val response = service.getSurveyOptions(language)
        return ApiClient.parseResponse(response)
    }

    suspend fun deleteAccount(optionId: String?, subOptionId: String?, message: String?): Result<DeleteAccountResponse> {
        // The leading true is the same for every request built here.
        val request = DeleteAccountRequest(true, optionId, subOptionId, message)
        val response = service.deleteAccount(request)
        return ApiClient.parseResponse(response)
    }
}
