/*
 * Wraps a list of documents to sign as a single object.
 */
package ru.taltavia.faktura.multibank.model

import java.util.ArrayList

data class DocsToSign(
    val documents: ArrayList<DocToSign>
)
