package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Модель запроса для ручки лицевого счета
 */
@Parcelize
data class TemplateByAbonent(
        val accNumber: String,
        val serviceId: Long,
        val instanceId: Long,
        val templateName: String
) : Parcelable
