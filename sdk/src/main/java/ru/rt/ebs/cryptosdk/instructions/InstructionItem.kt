/*
 * Pairs one instruction payload with that action's duration.
 */
package ru.rt.ebs.cryptosdk.instructions

import org.json.JSONObject

data class InstructionItem(
    val jsonObject: JSONObject,
    val duration: Long
)
