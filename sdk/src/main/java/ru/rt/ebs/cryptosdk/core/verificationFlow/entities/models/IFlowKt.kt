/*
 * Lets a caller request a flow value by reified type instead of passing a Class.
 */
@file:JvmName("IFlowKt")

package ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models

import ru.rt.ebs.cryptosdk.core.common.entities.models.Optional

internal suspend inline fun <reified T : Any> IFlow.get() : Optional<T> =
    getValue(T::class.java)
