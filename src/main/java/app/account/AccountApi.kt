package app.account

import com.quadaro.meisterkit.security.deleteaccount.network.models.DeleteAccountRequest
import com.quadaro.meisterkit.security.deleteaccount.network.models.DeleteAccountResponse
import com.quadaro.meisterkit.security.deleteaccount.network.models.SurveyItem
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Account calls of the API: the options of the exit survey and the deletion of the account.
 */
interface AccountApi {
    @GET("/api/v2/users/delete_account_survey")
    suspend fun getSurveyOptions(@Query("locale") language: String): Response<List<SurveyItem>>

    @POST("/api/v2/users/delete_account")
    suspend fun deleteAccount(@Body request: DeleteAccountRequest): Response<DeleteAccountResponse>
}
