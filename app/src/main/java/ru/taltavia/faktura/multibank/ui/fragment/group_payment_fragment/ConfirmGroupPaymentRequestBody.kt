/*
 * Request body for confirming a group payment at one bank, with an optional group id, an optional
 * list of orders and a cancel flag; info is built from the transient code in the same way.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment

import ru.taltavia.faktura.multibank.model.InfoObjectForBody

data class ConfirmGroupPaymentRequestBody(
        @Transient val code: String? = null,
        val requestObject: RequestObject? = null,
        val info: InfoObjectForBody = InfoObjectForBody.newInstance(code)
) {
    /**
     * bankId is the only required field; cancel defaults to false, so a cancel request must set it
     * explicitly.
     */
    data class RequestObject(
            val groupId: String? = null,
            val bankId: String,
            val listOrders: ArrayList<ListOrderForSend>? = null,
            val cancel: Boolean = false
    )
}
