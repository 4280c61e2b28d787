/*
 * Callback that receives the click id of a tapped prop row.
 */
package ru.taltavia.faktura.multibank.ui.fragment.payment_for_services_fragment

interface SelectPropListener {
    fun clickProp(idForClick: Int)
}
