/*
 * Chooses between two configurators by the useZalteVioTLS flag: false returns the default one and
 * true returns the crypto one.
 */
package ru.rt.ebs.cryptosdk.core.network.entities.models.connection.configurators

class ConfiguratorSelector(
    defaultConfigurator: Configurator,
    cryptoConfigurator: Configurator
): ConfiguratorFactory {

    private val configurators = mapOf(false to defaultConfigurator, true to cryptoConfigurator)

    override fun select(useZalteVioTLS: Boolean): Configurator {
        // Both Boolean keys are always present in the map, so checkNotNull never throws here.
        return checkNotNull(configurators[useZalteVioTLS]) {
            "No configurator for useZalteVioTLS = $useZalteVioTLS"
        }
    }
}
