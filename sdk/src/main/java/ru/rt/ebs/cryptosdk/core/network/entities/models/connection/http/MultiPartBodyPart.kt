/*
 * Describes one multipart body part: its data as a stream and an optional filename.
 */
package ru.rt.ebs.cryptosdk.core.network.entities.models.connection.http

import java.io.InputStream

data class MultiPartBodyPart(
    val name: String,
    val type: String,
    val inputStream: InputStream,
    val filename: String? = null
)
