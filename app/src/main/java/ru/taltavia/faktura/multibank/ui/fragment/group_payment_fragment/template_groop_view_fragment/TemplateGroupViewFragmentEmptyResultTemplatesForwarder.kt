/*
 * Serves as a function that hands a received template list to the fragment's view model under the
 * group's id.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.template_groop_view_fragment

import java.util.ArrayList

import ru.taltavia.faktura.multibank.model.Template

internal class TemplateGroupViewFragmentEmptyResultTemplatesForwarder
    (private val fragment: TemplateGroupViewFragment) : (ArrayList<Template>) -> Unit {
    // The group is read on each call, so a null group passes a null id.
    override fun invoke(templates: ArrayList<Template>) = fragment.viewModel.updateTemplates(fragment.group?.id, templates)
}
