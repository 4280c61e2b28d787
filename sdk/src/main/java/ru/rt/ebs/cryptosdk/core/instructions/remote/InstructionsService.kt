/*
 * Suspending contract for two fetches: instruction metadata from a status call, and instruction
 * content from a given endpoint.
 */
package ru.rt.ebs.cryptosdk.core.instructions.remote

import ru.rt.ebs.cryptosdk.core.instructions.model.InstructionsMetadata
import ru.rt.ebs.cryptosdk.core.network.entities.models.connection.http.HttpsResponse

internal interface InstructionsService {

    suspend fun fetchInstructionsStatus(): InstructionsMetadata

    suspend fun fetchInstructions(endpoint: String): HttpsResponse
}
