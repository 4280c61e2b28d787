package ru.rt.ebs.cryptosdk.core.network.entities.models.http.client

import java.net.URI
import ru.rt.ebs.cryptosdk.core.network.entities.models.RequestLabel

/**
 * Creates clients per label.
 */
interface ApiService {
    fun newCall(label: RequestLabel): AdapterClient

    /** Sets the base address of a label whose address is known only at run time. */
    fun setBaseUrl(label: RequestLabel, uri: URI)
}
