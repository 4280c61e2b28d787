/*
 * Declares the instructions operations as suspend functions: remote and cached metadata, plus
 * downloading, saving, checking and reading the instructions file.
 */
package ru.rt.ebs.cryptosdk.core.instructions.data

import ru.rt.ebs.cryptosdk.core.instructions.model.InstructionsMetadata

internal interface InstructionsRepository {
    suspend fun fetchMetadata(): InstructionsMetadata
    suspend fun getMetadata(): InstructionsMetadata
    suspend fun saveMetadata(metadata: InstructionsMetadata)
    suspend fun fetchInstructionsData(): String?
    suspend fun isInstructionsFilePresent(): Boolean
    suspend fun downloadInstructions(url: String?): ByteArray
    suspend fun saveInstructionsData(body: ByteArray)
}
