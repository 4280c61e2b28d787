/*
 * Request body that sends a list of abonent templates to add, with a flag for also adding a group.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment

import ru.taltavia.faktura.multibank.model.InfoObjectForBody

/**
 * The code field is transient, so field-based serializers skip it; here its only use is to build
 * the default info when no info is passed.
 */
data class AddTemplatesByAbonentsBody(
        @Transient val code: String? = null,
        val requestObject: RequestObject? = null,
        val info: InfoObjectForBody = InfoObjectForBody.newInstance(code)
) {
    data class RequestObject(
            val list: List<TemplateByAbonent>,
            val addGroup: Boolean
    )
}
