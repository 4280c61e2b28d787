/*
 * A parcelable pair of nullable lists, templates and services, returned by
 * getServicesByGroupAddress.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.create_template_group_fragment

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import ru.taltavia.faktura.multibank.model.FoundService
import ru.taltavia.faktura.multibank.model.Template

@Parcelize
data class ServicesAndTemplates(
    var templates: List<Template>? = null,
    var services: List<FoundService>? = null
) : Parcelable
