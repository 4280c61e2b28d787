/*
 * Holds the inactive and active frame styling built together.
 */
package ru.rt.ebs.cryptosdk.instructions

import org.json.JSONObject

class FramePair(
    val nonActiveFrame: JSONObject,
    val activeFrame: JSONObject
)
