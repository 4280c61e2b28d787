/*
 * Request body for editing a template group: Gson writes the group under requestObject plus an
 * info block built from code.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment

import com.google.gson.annotations.SerializedName
import ru.taltavia.faktura.multibank.model.InfoObjectForBody

data class EditTemplateGroupBody  (
        @Transient val code: String? = null,
        @SerializedName("requestObject")
    val requestObject: RequestObject? = null,
        @SerializedName("info")
    val info: InfoObjectForBody = InfoObjectForBody.newInstance(code))
{
    data class RequestObject(
        @SerializedName("group")
        val group: TemplateGroupTO? = null,
    )
}
