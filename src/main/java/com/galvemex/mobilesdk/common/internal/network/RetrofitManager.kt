package com.galvemex.mobilesdk.common.internal.network

import com.galvemex.mobilesdk.common.internal.network.kotlinserializationfactory.KotlinSerializationFactory
import retrofit2.Retrofit

/**
 * Retrofit tool class responsible for the initialization of the retrofit library.
 * @param baseUrl base url, string representation of the HTTP endpoint
 */
class RetrofitManager(
    private val baseUrl: String,
) {
    /**
     * Built once on first access, so base URL validation and converter setup run then, not at
     * construction.
     */
    val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(RetrofitBaseUrlValidator.validatedBaseUrl(baseUrl))
            .addConverterFactory(KotlinSerializationFactory.provideConverter())
            .build()
    }
}
