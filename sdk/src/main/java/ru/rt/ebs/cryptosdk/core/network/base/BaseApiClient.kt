/*
 * Base class that stores an AdapterClient for subclasses to make calls through.
 */
package ru.rt.ebs.cryptosdk.core.network.base

import ru.rt.ebs.cryptosdk.core.network.entities.models.http.client.AdapterClient

open class BaseApiClient(protected val client: AdapterClient)
