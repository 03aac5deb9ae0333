/*
 * Carry the JSON shapes the backend returns. Field names map from snake_case through ApiClient's
 * Gson policy, and a recording's name and caller number may be null.
 */
package com.privovex.app.data.model

data class PersonaDto(val id: String, val name: String, val description: String)

data class GeneratePersonaResponse(val id: String, val name: String, val description: String)

/** gender is "male" or "female". */
data class CustomPersonaDetail(val id: String, val name: String, val description: String, val age: Int, val gender: String)

data class RecordingDto(val id: String, val name: String?, val callerNumber: String?, val timestamp: Long, val transcript: String)
