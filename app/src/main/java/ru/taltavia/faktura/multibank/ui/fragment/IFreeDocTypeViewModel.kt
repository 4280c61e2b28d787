/*
 * Declares the single refreshDocs call that FreeDocTypesFragment makes on its Koin-resolved
 * instance.
 */
package ru.taltavia.faktura.multibank.ui.fragment

interface IFreeDocTypeViewModel {
    fun refreshDocs()
}
