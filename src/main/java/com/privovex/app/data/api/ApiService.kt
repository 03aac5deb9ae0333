/*
 * Declares the backend's REST endpoints as suspend Retrofit calls, resolved against whatever base
 * URL ApiClient is given. Request bodies are plain maps serialized as JSON objects. Responses map
 * onto the model classes through the snake_case naming policy. MainViewModel wraps every call, so
 * a thrown HTTP or network error reaches the screens as null.
 */
package com.privovex.app.data.api

import com.privovex.app.data.model.CustomPersonaDetail
import com.privovex.app.data.model.GeneratePersonaResponse
import com.privovex.app.data.model.PersonaDto
import com.privovex.app.data.model.RecordingDto

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/** The backend's REST calls; JSON names are snake_case. */
interface ApiService {
    @POST("api/fcm/register")
    suspend fun registerFcmToken(@Body body: Map<String, String>)

    @GET("api/personas")
    suspend fun getPersonas(): List<PersonaDto>

    @POST("api/personas/generate")
    suspend fun generatePersona(@Body body: Map<String, @JvmSuppressWildcards Any>): GeneratePersonaResponse

    @GET("api/personas/{id}")
    suspend fun getPersona(@Path("id") id: String): CustomPersonaDetail

    @PUT("api/personas/{id}")
    suspend fun updatePersona(@Path("id") id: String, @Body body: Map<String, String>): CustomPersonaDetail

    @POST("api/personas/{id}/regenerate-description")
    suspend fun regenerateDescription(@Path("id") id: String): PersonaDto

    @POST("api/personas/{id}/regenerate-portrait")
    suspend fun regeneratePortrait(@Path("id") id: String)

    /**
     * Returns the raw response bytes, which MainViewModel decodes as a bitmap.
     */
    @GET("api/personas/{id}/portrait")
    suspend fun getPortrait(@Path("id") id: String): ResponseBody

    @GET("api/recordings")
    suspend fun getRecordings(): List<RecordingDto>

    @PATCH("api/recordings/{id}")
    suspend fun renameRecording(@Path("id") id: String, @Body body: Map<String, String>)
}
