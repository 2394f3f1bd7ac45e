/*
 * Reads the current user's token from the data manager and turns a DataBaseException into null.
 */
package com.quadaro.mindmeister.model.repository

import com.quadaro.mindmeister.model.datamanager.DataBaseException
import com.quadaro.mindmeister.model.datamanager.DataManager
import gc.d_2

class TokenRepository(
    val dataManager: DataManager
) : d_2 {

    override fun getToken(): String? {
        return try {
            dataManager.getCurrentUserProfile().token
        } catch (exception: DataBaseException) {
            null
        }
    }

    /**
     * A null token and an empty token both count as not authenticated.
     */
    override fun isAuthenticated() = getToken()?.isNotEmpty() ?: false
}
