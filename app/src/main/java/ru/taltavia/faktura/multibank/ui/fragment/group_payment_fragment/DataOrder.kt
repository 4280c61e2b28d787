/*
 * Parcelable order row for a group payment, holding the amount, commission, currency, name, an
 * optional service or template id and icon, and mutable message, checked and disabled state.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.taltavia.faktura.multibank.model.Currency
import ru.taltavia.faktura.multibank.model.PfmIcon

/**
 * Parcelize writes and restores every primary-constructor field, including the var ones, and
 * data-class equality also includes the var fields, so toggling checked or disabled changes equals
 * and hashCode.
 */
@Parcelize
data class DataOrder(
        val orderId: String,
        val amount: Double,
        val commission: Double,
        val currency: Currency,
        val name: String,
        val serviceId: Long?,
        val templateId: Long?,
        var message: String?,
        var checked: Boolean = true,
        val serviceIcon: PfmIcon?,
        val templateIcon: TemplateIcon?,
        var disabled: Boolean = false
) : Parcelable {

    /**
     * Icon type and an optional color for a template-based order; it is also Parcelable, so it can
     * travel inside DataOrder.
     */
    @Parcelize
    data class TemplateIcon(
            val iconType: String,
            val color: String?
    ): Parcelable
}
