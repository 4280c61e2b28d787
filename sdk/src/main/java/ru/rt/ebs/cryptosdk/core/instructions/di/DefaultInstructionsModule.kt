/*
 * Assembles the instructions controller from an InstructionsApi and a GostHasher. The
 * InstructionsApi runs over an InstructionsClient on the given adapter client, with Gson, key
 * storage, file manager and config. The controller compares the hash from the GostHasher as text,
 * ignoring case, with the checksum from the service.
 */
package ru.rt.ebs.cryptosdk.core.instructions.di

import com.google.gson.Gson
import ru.rt.ebs.cryptosdk.core.common.entities.models.ISdkDispatchers
import ru.rt.ebs.cryptosdk.core.instructions.controllers.IInstructionsController
import ru.rt.ebs.cryptosdk.core.instructions.controllers.InstructionsController
import ru.rt.ebs.cryptosdk.core.instructions.data.InstructionsApi
import ru.rt.ebs.cryptosdk.core.instructions.hash.GostHasher
import ru.rt.ebs.cryptosdk.core.instructions.model.InstructionsConfig
import ru.rt.ebs.cryptosdk.core.instructions.remote.InstructionsClient
import ru.rt.ebs.cryptosdk.core.network.entities.models.http.client.AdapterClient
import ru.rt.ebs.cryptosdk.core.storage.file.IFileManager
import ru.rt.ebs.cryptosdk.core.storage.keystore.IKeyStorage

internal class DefaultInstructionsModule {
    /**
     * Returns a new controller on each call; InstructionsComponent caches one.
     */
    fun createInstructionsController(
        client: AdapterClient,
        gson: Gson,
        keyStorage: IKeyStorage,
        fileManager: IFileManager,
        config: InstructionsConfig,
        sdkDispatchers: ISdkDispatchers
    ): IInstructionsController = InstructionsController(
        InstructionsApi(InstructionsClient(client), gson, keyStorage, fileManager, config),
        GostHasher(),
        sdkDispatchers
    )
}
