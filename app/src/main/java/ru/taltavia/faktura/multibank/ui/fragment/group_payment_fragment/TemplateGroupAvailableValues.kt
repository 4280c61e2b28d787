package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Доступные значения(цвет, иконка)
 */
@Parcelize
data class TemplateGroupAvailableValues (
        val colors: List<String>,
        val icons: List<String>
) : Parcelable
