/*
 * Keeps a list of command batches while no navigator is attached.
 */
package ru.rt.ebs.cryptosdk.navigation.impl

import ru.rt.ebs.cryptosdk.navigation.models.Command
import ru.rt.ebs.cryptosdk.navigation.models.CommandBuffer
import ru.rt.ebs.cryptosdk.navigation.models.Navigator

/**
 * Буфер команд: пока навигатор не подключён, команды откладываются
 * и выполняются при его подключении
 */
class PendingCommandBuffer : CommandBuffer {
    private var navigator: Navigator? = null
    private val pendingCommands = mutableListOf<Array<out Command>>()

    override fun attachNavigator(navigator: Navigator) {
        this.navigator = navigator
        // Queued batches replay in dispatch order, and the list is then cleared so that a later
        // attach does not repeat them.
        pendingCommands.forEach { navigator.executeCommands(it) }
        pendingCommands.clear()
    }

    override fun detachNavigator() {
        navigator = null
    }

    override fun dispatch(vararg commands: Command) {
        // The whole vararg array is queued as one batch only when no navigator is attached.
        navigator?.executeCommands(commands) ?: pendingCommands.add(commands)
    }
}
