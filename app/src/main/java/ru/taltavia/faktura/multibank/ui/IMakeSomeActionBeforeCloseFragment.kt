/*
 * Declares one no-argument callback for implementing classes to provide.
 */
package ru.taltavia.faktura.multibank.ui

interface IMakeSomeActionBeforeCloseFragment {
    fun makeSomeActionBeforeCloseFragment()
}
