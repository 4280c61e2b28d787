package ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models

import java.io.Closeable

/**
 * Состояние сценария верификации.
 */
internal interface IState {
    /**
     * Скоуп для корутин.
     */
    var coroutineScope: Closeable?
}
