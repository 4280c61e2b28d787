/*
 * Holds loan-widget settings that Gson fills from the annotated keys, and checks them before use.
 * getSafeSettings builds a copy with the amounts and step rounded to the nearest thousand and
 * every integer limit made non-negative, then returns that copy only if validate accepts it,
 * otherwise null.
 */
package ru.taltavia.faktura.multibank.ui.fragment.money_for_payday.getaloan

import com.google.gson.annotations.SerializedName
import kotlin.math.absoluteValue
import kotlin.math.roundToInt

data class StranaExpressSettings(
    @SerializedName("url")
    var url: String? = null,
    @SerializedName("backUrl")
    var backUrl: String? = null,
    @SerializedName("agreementText")
    var agreementText: String? = null,
    @SerializedName("amountFrom")
    var amountFrom: Int? = null,
    @SerializedName("amountTo")
    var amountTo: Int? = null,
    @SerializedName("step")
    var step: Int? = null,
    @SerializedName("defaultAmount")
    var defaultAmount: Int? = null,
    @SerializedName("gracePeriod")
    var gracePeriod: Int? = null,
    @SerializedName("loan_term")
    var loanTerm: Int? = null,
    @SerializedName("theme")
    var theme: String? = null,
    @SerializedName("source")
    var source: String? = null,
    @SerializedName("interestRate")
    var interestRate: Double,
) {

    /**
     * Requires url, backUrl, agreementText and all six integers to be non-null, while theme,
     * source and interestRate are not checked. The range must rise strictly and divide evenly by a
     * non-zero step: 1000..10000 with step 3000 passes because 9000 % 3000 == 0, and defaultAmount
     * must also be a multiple of step.
     */
    fun validate(): Boolean {
        if (url == null || backUrl == null || agreementText == null) {
            return false
        }
        if (
            amountFrom == null ||
            amountTo == null ||
            step == null ||
            gracePeriod == null ||
            loanTerm == null ||
            defaultAmount == null
        ) {
            return false
        }
        if (amountFrom!! >= amountTo!!) {
            return false
        }
        if (step!! == 0) {
            return false
        }
        if ((amountTo!! - amountFrom!!) % step!! != 0) {
            return false
        }
        if (defaultAmount!! % step!! != 0) {
            return false
        }
        return true
    }

    /**
     * Rounding runs before absoluteValue, so -2500 becomes -2.5, then -2 (roundToInt rounds ties
     * upward), then -2000, then 2000. A step below 500 rounds to 0, so the copy fails validation.
     */
    fun getSafeSettings(): StranaExpressSettings? = copy(
        amountFrom = roundToThousand(amountFrom)?.absoluteValue,
        amountTo = roundToThousand(amountTo)?.absoluteValue,
        step = roundToThousand(step)?.absoluteValue,
        defaultAmount = roundToThousand(defaultAmount)?.absoluteValue,
        gracePeriod = gracePeriod?.absoluteValue,
        loanTerm = loanTerm?.absoluteValue,
    ).takeIf { it.validate() }

    /**
     * Округляет значение до ближайшей тысячи
     */
    private fun roundToThousand(value: Int?): Int? = value?.let { (value / 1_000.0).roundToInt() * 1_000 }
}
