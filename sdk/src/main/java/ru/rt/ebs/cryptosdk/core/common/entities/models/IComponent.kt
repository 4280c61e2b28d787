/*
 * Gives components a single release() hook for dropping what they hold.
 */
package ru.rt.ebs.cryptosdk.core.common.entities.models

interface IComponent {
    fun release()
}
