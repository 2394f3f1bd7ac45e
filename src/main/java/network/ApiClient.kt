/*
 * Builds Retrofit services for the account backend and turns their responses into Kotlin Result
 * values. createService sets up Gson with one Boolean adapter for both boxed and primitive
 * booleans. It takes its OkHttp client from createHttpClient, which adds the given ApiInterceptor,
 * body logging in debug builds and two-minute timeouts. parseResponse stands apart and accepts any
 * Retrofit Response.
 */
package network

import app.logging2.Logger2
import app.support.AccountEnvironment
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.quadaro.meisterkit.login.gson.adapters.BooleanGSONTypeAdapter
import com.quadaro.meisterkit.login.network.interceptors.ApiInterceptor
import com.quadaro.meisterkit.network.models.ErrorResponse
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object ApiClient {

    /**
     * Each call builds new Gson, OkHttpClient and Retrofit instances. The base URL is read from
     * the staging backend's acc config at call time.
     */
    @JvmStatic
    fun <S> createService(serviceClass: Class<S>, apiInterceptor: ApiInterceptor, logger: Logger2): S {
        val booleanAdapter = BooleanGSONTypeAdapter()
        val gson: Gson =
            GsonBuilder()
                .registerTypeAdapter(Boolean::class.javaObjectType, booleanAdapter)
                .registerTypeAdapter(java.lang.Boolean.TYPE, booleanAdapter)
                .create()

        val client =
            Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(createHttpClient(apiInterceptor, logger))
                .baseUrl(AccountEnvironment.getInstance().stagingBackend.getNetworkConfig().acc)
                .build()

        return client.create(serviceClass)
    }

    fun createHttpClient(apiInterceptor: ApiInterceptor, logger: Logger2): OkHttpClient {
        val okHttpClientBuilder = OkHttpClient.Builder()

        okHttpClientBuilder.addInterceptor(apiInterceptor)

        // Logging is added after apiInterceptor, so it sees requests as that interceptor leaves
        // them, with Authorization values redacted.
        if (BuildConfig.DEBUG) {
            val loggingInterceptor =
                HttpLoggingInterceptor { logger.debug("ApiClient") { it } }

            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            loggingInterceptor.redactHeader("Authorization")
            okHttpClientBuilder.addInterceptor(loggingInterceptor)
        }

        okHttpClientBuilder.connectTimeout(2, TimeUnit.MINUTES)
        okHttpClientBuilder.readTimeout(2, TimeUnit.MINUTES)
        okHttpClientBuilder.writeTimeout(2, TimeUnit.MINUTES)

        return okHttpClientBuilder.build()
    }

    /**
     * Success needs both a successful code and a non-null body, so a 204 with no body goes to the
     * error branch.
     */
    fun <T> parseResponse(response: Response<T>): Result<T> {
        return try {
            val body: T? = response.body()

            if (response.isSuccessful() && body != null) {
                Result.success(body)
            } else {
                // A null or non-JSON error body makes fromJson return null or throw. The catch
                // below turns either outcome into a failed Result.
                val errorMessage = response.errorBody()?.string()
                val errorResponse = Gson().fromJson(errorMessage, ErrorResponse::class.java)
                Result.failure(Error(errorResponse.error?.message))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

}
