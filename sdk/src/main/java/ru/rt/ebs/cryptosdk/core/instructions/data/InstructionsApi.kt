/*
 * Backs the instructions repository with a remote service, key storage and a single file on disk.
 * Metadata is fetched from the service and cached in key storage as Gson JSON. The instructions
 * body is downloaded as bytes, written to the file named by the config inside its files directory,
 * and later read back as text. Whether that file exists is the check for locally available
 * instructions.
 */
package ru.rt.ebs.cryptosdk.core.instructions.data

import com.google.gson.Gson
import kotlin.io.copyTo
import kotlin.io.readBytes
import kotlin.io.readText
import kotlin.io.use
import ru.rt.ebs.cryptosdk.core.instructions.remote.InstructionsService
import ru.rt.ebs.cryptosdk.core.instructions.model.InstructionsConfig
import ru.rt.ebs.cryptosdk.core.instructions.model.InstructionsMetadata
import ru.rt.ebs.cryptosdk.core.instructions.entities.exceptions.InstructionsEbsException
import ru.rt.ebs.cryptosdk.core.network.entities.models.connection.http.HttpsResponse
import ru.rt.ebs.cryptosdk.core.storage.file.IFileManager
import ru.rt.ebs.cryptosdk.core.storage.keystore.IKeyStorage

internal class InstructionsApi(
    private val instructionsApi: InstructionsService,
    private val gson: Gson,
    private val instructionStorage: IKeyStorage,
    private val fileManager: IFileManager,
    private val config: InstructionsConfig,
) : InstructionsRepository {

    override suspend fun fetchMetadata(): InstructionsMetadata {
        return instructionsApi.fetchInstructionsStatus()
    }

    override suspend fun getMetadata(): InstructionsMetadata {
        val json = instructionStorage.getString(KEY_INSTRUCTIONS_METADATA)
        // If the stored string is empty, a metadata with three empty fields is returned instead of
        // being passed to Gson.
        if (json.isEmpty()) {
            return InstructionsMetadata("", "", "")
        }
        return gson.fromJson(json, InstructionsMetadata::class.java)
    }

    override suspend fun saveMetadata(metadata: InstructionsMetadata) {
        // The old entry is removed before the new JSON is put, and the chain ends with save().
        instructionStorage
            .remove(KEY_INSTRUCTIONS_METADATA)
            .putString(KEY_INSTRUCTIONS_METADATA, gson.toJson(metadata))
            .save()
    }

    override suspend fun fetchInstructionsData(): String {
        val file = fileManager.getFile(config.instructionsFileName, config.filesDir)
        if (file.exists()) {
            return file.readText()
        } else {
            // A missing file raises InstructionsEbsException rather than returning null.
            throw InstructionsEbsException("No instructions handler found")
        }
    }

    override suspend fun isInstructionsFilePresent(): Boolean {
        return fileManager.getFile(config.instructionsFileName, config.filesDir).exists()
    }

    override suspend fun downloadInstructions(url: String?): ByteArray {
        // A null url throws InstructionsEbsException before any request is made. The whole
        // response stream is then read into memory.
        val response: HttpsResponse = instructionsApi.fetchInstructions(url ?: throw InstructionsEbsException("No instructions url"))
        return response.inputStream.readBytes()
    }

    override suspend fun saveInstructionsData(body: ByteArray) {
        // getFile is called with create = true here, unlike in the reading methods. The bytes are
        // copied into the file's output stream, and use closes both streams even if the copy
        // fails.
        body.inputStream().use { input ->
            fileManager.getFile(config.instructionsFileName, config.filesDir, create = true).outputStream().use { output ->
                input.copyTo(output)
            }
        }
    }

    private companion object {
        private const val KEY_INSTRUCTIONS_METADATA = "ebs.cryptosdk.core.instructions.metadata|InstructionsMetadata"
    }

}
