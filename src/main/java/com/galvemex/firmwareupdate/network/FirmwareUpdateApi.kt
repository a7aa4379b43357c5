/*
 * Declares the Retrofit calls for the firmware update backend and a factory that builds them.
 * checkLatestFirmware sends device and locale details as query parameters,
 * triggerNewFirmwareDownload posts the current firmware data, and downloadFirmWare fetches one
 * update by private label and id. create builds the stack bottom up: an OkHttp client with logging
 * and an authenticator, then a Gson instance with the ApiResponseResult adapter, then Retrofit
 * over both. Credentials are not attached up front, because OkHttp asks the authenticator for them
 * only after a 401 or 407 challenge.
 */
package com.galvemex.firmwareupdate.network

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.galvemex.firmwareupdate.LogService
import com.galvemex.firmwareupdate.helpers.v
import com.galvemex.firmwareupdate.model.UpdateConfiguration
import com.galvemex.firmwareupdate.model.firmwareavailability.FirmwareUpdateAvailability
import com.galvemex.firmwareupdate.model.firmwareupdatedata.CurrentFirmwareData
import com.galvemex.firmwareupdate.model.firmwareupdatedata.NewFirmwareUpdateData
import java.time.Duration
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface FirmwareUpdateApi {
    @GET("firmware-update/availability")
    suspend fun checkLatestFirmware(
        @Query("HiType") hiType: String,
        @Query("CurrentHiVersion") currentHiVersion: String,
        @Query("MaxSupportedHiVersion") maxSupportedHiVersion: String,
        @Query("LanguageCode") languageCode: String,
        @Query("CountryCode") countryCode: String,
        @Query("Distributor") distributor: String,
        @Query("Brand") brand: String,
        @Query("PrivateLabel") privateLabel: String,
    ): ApiResponseResult<FirmwareUpdateAvailability>

    @POST("fitting-processing/firmwareupdate")
    suspend fun triggerNewFirmwareDownload(@Body body: CurrentFirmwareData): ApiResponseResult<NewFirmwareUpdateData>

    /**
     * Unlike the other calls, this one returns the Retrofit Response, so a non-2xx status comes
     * back as a value with its code and error body instead of being thrown as HttpException.
     */
    @GET("fitting-processing/firmwareupdate/{privateLabel}/{firmwareUpdateId}")
    @JvmSuppressWildcards
    suspend fun downloadFirmWare(
        @Path("privateLabel") privateLabel: String,
        @Path("firmwareUpdateId") firmwareUpdateId: String,
    ): Response<ApiResponseResult<NewFirmwareUpdateData>>

    companion object {
        private const val TAG = "FirmwareUpdateApi:"
        // Only the connect phase gets one minute, while the read and write timeouts stay at
        // OkHttp's defaults.
        private val CONNECT_TIMEOUT : Duration = Duration.ofMinutes(1)

        fun create(backendConfiguration: UpdateConfiguration.BackendConfiguration, logService: LogService): FirmwareUpdateApi {
            val baseUrl = backendConfiguration.baseEndpoint.toString()
            val apiKey = backendConfiguration.apiKey
            val userAgent = backendConfiguration.userAgent

            // BODY level logs the headers and full bodies of each exchange, with each line
            // prefixed by TAG and passed to v.
            val loggingInterceptor = HttpLoggingInterceptor { message: String -> v(logService, "$TAG $message") }.apply {
                level = HttpLoggingInterceptor.Level.BODY
            }

            val okHttpClient: OkHttpClient = OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT)
                .authenticator(
                    FirmwareUpdateAuthenticator(backendConfiguration.authToken, apiKey, userAgent)
                )
                .addInterceptor(loggingInterceptor)
                .cache(null)
                .build()

            val gson : Gson = GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
                .registerTypeAdapter(ApiResponseResult::class.java, ApiResponseAdapter())
                .setPrettyPrinting()
                .create()

            // Retrofit rejects a base URL whose path does not end in a slash, and it resolves the
            // relative paths above against that URL.
            return Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .build()
                .create(FirmwareUpdateApi::class.java)
        }
    }

}
