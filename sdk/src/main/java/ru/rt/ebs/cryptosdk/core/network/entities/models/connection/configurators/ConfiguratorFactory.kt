/*
 * Maps a single boolean flag to the Configurator a connection should use.
 */
package ru.rt.ebs.cryptosdk.core.network.entities.models.connection.configurators

interface ConfiguratorFactory {

    fun select(useZalteVioTLS: Boolean): Configurator
}
