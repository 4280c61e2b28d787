/*
 * Keeps the stored instructions handler in step with the service, on the IO dispatcher. The body
 * is downloaded when the remote metadata differs from the stored one or no file exists. It is
 * saved only if its hash matches the remote checksum, ignoring case.
 */
package ru.rt.ebs.cryptosdk.core.instructions.controllers

import kotlinx.coroutines.withContext
import ru.rt.ebs.cryptosdk.core.common.entities.models.ISdkDispatchers
import ru.rt.ebs.cryptosdk.core.instructions.data.InstructionsRepository
import ru.rt.ebs.cryptosdk.core.instructions.entities.exceptions.InstructionsEbsException
import ru.rt.ebs.cryptosdk.core.instructions.model.Hasher

internal class InstructionsController(
    private val repository: InstructionsRepository,
    private val hasher: Hasher,
    private val sdkDispatchers: ISdkDispatchers
) : IInstructionsController {

    override suspend fun updateInstructionsMetadata() = withContext(sdkDispatchers.io()) {
        val remote = repository.fetchMetadata()
        val local = repository.getMetadata()
        if (remote != local || !repository.isInstructionsFilePresent()) {
            val body = repository.downloadInstructions(remote.url)
            val hash = hasher.computeHash(body)
            if (!hash.equals(remote.checksum, ignoreCase = true)) {
                throw InstructionsEbsException("Instructions checksum mismatch")
            }
            // The body is saved before the metadata. If saving stops between the two, the old
            // metadata stays and the next update downloads again.
            repository.saveInstructionsData(body)
            repository.saveMetadata(remote)
        }
    }

    override suspend fun getInstructionsHandler(): String = withContext(sdkDispatchers.io()) {
        repository.fetchInstructionsData() ?: throw InstructionsEbsException("No instructions handler found")
    }
}
