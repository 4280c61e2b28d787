/*
 * Flattens currency rates into rows for an expandable list. Each rate yields a title row followed
 * by one row per course value, and all of them carry the same group number. expendGroup and
 * expendAllForever then change the mutable flags in place and return the same list they were
 * given.
 */
package ru.taltavia.faktura.multibank.model

class CurrencyRateMod(
        val isTitle: Boolean,
        val currency: Currency,
        val cb: Double?,
        val isCb: Boolean,
        val code: String,
        val value: CourseValue?,
        var isShowExpend: Boolean = false,
        val groupNumber: Int,
        var isExpend: Boolean = false
) {
    companion object {
        @JvmStatic
        fun convert(currencyRateList: List<CurrencyRate>): ArrayList<CurrencyRateMod> {
            val currencyModList = arrayListOf<CurrencyRateMod>()
            // counter is incremented before each use, so groups are numbered from 1.
            var counter = 0
            currencyRateList.forEach { currencyRate ->
                counter++
                val currencyTitle = currencyRate.let {
                    // The title row shows the first course value. Its expand toggle is shown only
                    // when isCb is false, and isCb rates start expanded.
                    CurrencyRateMod(
                            isTitle = true,
                            currency = it.currency,
                            cb = it.cb,
                            isCb = it.isCb,
                            code = it.code,
                            value = it.values?.get(0),
                            isShowExpend = !it.isCb,
                            groupNumber = counter,
                            isExpend = it.isCb
                    )
                }
                currencyModList.add(currencyTitle)
                currencyRate.values?.let { array ->
                    var first = true
                    array.forEach { courseValue ->
                        val currency = currencyRate.let {
                            // Only the first value row of a multi-value rate shows the toggle, and
                            // a single value row starts expanded. Example: with three values only
                            // the first row has the toggle and all three have isExpend false.
                            CurrencyRateMod(
                                    isTitle = false,
                                    currency = it.currency,
                                    cb = it.cb,
                                    isCb = it.isCb,
                                    code = it.code,
                                    value = courseValue,
                                    isShowExpend = first && array.size > 1,
                                    groupNumber = counter,
                                    isExpend = array.size == 1
                            )
                        }
                        currencyModList.add(currency)
                        first = false
                    }
                }
            }
            return currencyModList
        }

        @JvmStatic
        fun expendGroup(groupNumber: Int, isExpend: Boolean, currencyRateList: ArrayList<CurrencyRateMod>): ArrayList<CurrencyRateMod> {
            currencyRateList.forEach {
                // This matches both the title row and the value rows of the group.
                if (it.groupNumber == groupNumber) it.isExpend = isExpend
            }
            return currencyRateList
        }

        @JvmStatic
        fun expendAllForever(currencyRateList: ArrayList<CurrencyRateMod>): ArrayList<CurrencyRateMod> {
            currencyRateList.forEach {
                // After this no row shows a toggle.
                it.isExpend = true
                it.isShowExpend = false
            }
            return currencyRateList
        }
    }
}
