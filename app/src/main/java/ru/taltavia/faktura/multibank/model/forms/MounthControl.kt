/*
 * Lets the user pick a month and year in a MonthPickerDialog instead of typing a date, and writes
 * the choice into the date inherited from DateControl.
 */
package ru.taltavia.faktura.multibank.model.forms

import android.content.Context
import com.whiteelephant.monthpicker.MonthPickerDialog
import java.util.Calendar
import java.util.GregorianCalendar
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.util.TimeUtils

/**
 * Класс для ввода месяца и года выбираются через диалоговые окна без клавиатуры
 */

class MounthControl : DateControl {

    constructor(context: Context) : super(context)

    override fun showDialog() {

        // The date is reset to now on each call, so the picker always opens at the current month
        // and year rather than the last choice.
        date = GregorianCalendar()
        val builder = MonthPickerDialog.Builder(context,
                MonthPickerDialog.OnDateSetListener { selectedMonth, selectedYear ->
                    val cal = Calendar.getInstance()
                    // Sets year, month and day 1 in one call; the time of day stays the current
                    // time taken by Calendar.getInstance.
                    cal[selectedYear, selectedMonth] = 1
                    if (date == null)
                        date = GregorianCalendar()
                    date?.timeInMillis = cal.timeInMillis
                    updateDefValue()
                    onChangeEvent()
                    setHackTextOnControl(TimeUtils.formatMonthAndYear(context, date))
                },
                date!!.get(Calendar.YEAR),
                date!!.get(Calendar.MONTH))
                .setTitle(resources.getString(R.string.period_hint))
        builder.build().show()

    }
}
