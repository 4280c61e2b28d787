/*
 * Contract for an amount input that accepts a current value, limits, a currency and an available
 * amount, and reports its entered value and maximum values back.
 */
package ru.taltavia.faktura.multibank.model.forms

import ru.taltavia.faktura.multibank.model.Currency

interface LimitControl {
    fun setCurrentLimit(
        currentValue: Double?,
        setLimit: Double?,
        maxLimit: Double?,
        currency: Currency?,
        availableAmount: Double?
    )
    fun getMaxValue(): Double?
    fun getDoubleValue(): Double?
    fun getSourceMaxValue(): Double?
    fun setMaxValue(maxValue: Double?)
}
