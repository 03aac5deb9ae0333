/*
 * Builds Retrofit services that share one OkHttp client and one Gson instance, which maps
 * camelCase properties to snake_case JSON, e.g. callerNumber to caller_number.
 */
package com.privovex.app.data.api

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** One HTTP client; services are built per backend URL, which the user sets. */
object ApiClient {
    val okHttpClient = OkHttpClient()

    private val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()

    /**
     * A new Retrofit is built on every call. Trailing slashes are trimmed and one is added back,
     * so a value ending in none, one or two slashes always ends in exactly one and relative paths
     * resolve under it.
     */
    fun getService(baseUrl: String): ApiService = Retrofit.Builder()
        .baseUrl(baseUrl.trimEnd('/') + "/")
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()
        .create(ApiService::class.java)
}
