package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import ru.taltavia.faktura.multibank.model.Template

/**
 * Внутренняя модель для списка шаблонов в группе
 */
@Parcelize
data class TemplatesList(
        val templates: List<Template>
) : Parcelable
