/*
 * Walks a list of permission hosts one at a time. Each Host getter reports the host at the current
 * index, so PermissionUtils sees a single host that changes as the chain moves on. The chain's
 * final callback runs after the last host's action.
 */
package ru.taltavia.faktura.multibank.util.permissions

import androidx.fragment.app.Fragment

class PermissionHostChain(private val permissionHostList: List<PermissionUtils.Host>, private val onAllGranted: () -> Unit) : PermissionUtils.Host {

    /**
     * Position of the current host. It only grows, and it is never reset.
     */
    private var index: Int = 0

    init {
        // An empty list would make every getter fail on index 0, so construction is refused
        // instead.
        if (permissionHostList.isEmpty()) {
            throw IllegalStateException("permissionHostList must not be empty")
        }
    }

    override fun getPermission(): String = permissionHostList[index].permission

    override fun getDeniedText(): Int = permissionHostList[index].deniedText

    override fun action() {
        // The current host's own action runs before the chain moves on. For example, with three
        // hosts, all three actions run in order, and then onAllGranted runs.
        permissionHostList[index].action()
        if (index == permissionHostList.lastIndex) {
            onAllGranted()
        } else {
            // The index is advanced before the chain is handed back, so the getters already report
            // the next host.
            index++
            PermissionUtils.safeCalledAction(this)
        }
    }

    override fun getFragment(): Fragment = permissionHostList[index].fragment
}
