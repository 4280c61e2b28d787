/*
 * Outcome states with no progress state: empty, success, or an error carrying its Throwable.
 */
package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

sealed class LoadState {
    class LoadStateEmpty : LoadState()
    class LoadStateError(val e: Throwable) : LoadState()
    class LoadStateSuccess : LoadState()
}
