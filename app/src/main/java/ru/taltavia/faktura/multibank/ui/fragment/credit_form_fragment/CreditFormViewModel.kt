/*
 * Holds state for the credit form: fixed pension choices for retirees, full economy and position
 * lists that are replaced as a whole, and the generated view-id groups for relatives blocks added
 * at runtime.
 */
package ru.taltavia.faktura.multibank.ui.fragment.credit_form_fragment

import android.view.View

import androidx.lifecycle.ViewModel

import ru.taltavia.faktura.multibank.ext.convertToNameList
import ru.taltavia.faktura.multibank.model.forms.SelectItem
import ru.taltavia.faktura.multibank.ui.adapter.ComboboxAdapter

class CreditFormViewModel : ViewModel() {
    /**
     * Holds one group per addViewsId call, in call order. Only clearListId empties it.
     */
    val relativesIdList = ArrayList<RelativesCreditViewsId>()
    val economyListFull = ArrayList<ComboboxAdapter.IItem>()
    val positionListFull = ArrayList<ComboboxAdapter.IItem>()

    /**
     * Codes 98 to 102 pair with position codes 2000231 to 2000235 by pension kind. Both lists keep
     * the same kind at the same index, so index 0 is the military pension in each.
     */
    val economyListForRetiree = arrayListOf(
        SelectItem("101",
        "ВОЕННАЯ ПЕНСИЯ " +
                "(СИЛОВЫЕ ВЕДОМСТВА)"),
        SelectItem("100",
            "ПЕНСИЯ (ПО СТАРОСТИ, ВЫСЛУГЕ ЛЕТ)"),
        SelectItem("99",
            "ПЕНСИЯ ПО ИНВАЛИДНОСТИ"),
        SelectItem("98",
            "ПЕНСИЯ ПО ПОТЕРЕ КОРМИЛЬЦА"),
        SelectItem("102",
            "ПЕНСИЯ ФЕДЕРАЛЬНЫХ МИНИСТЕРСТВ")
    )

    val positionListForRetiree = arrayListOf(
        SelectItem("2000234",
            "ПЕНСИЯ СИЛОВЫХ ВЕДОМСТВ (ВОЕННАЯ ПЕНСИЯ)"),
        SelectItem("2000231",
            "ПЕНСИЯ ПО ВОЗРАСТУ / ВЫСЛУГЕ ЛЕТ"),
        SelectItem("2000232",
            "ПЕНСИЯ ПО ИНВАЛИДНОСТИ"),
        SelectItem("2000233",
            "ПЕНСИЯ ПО ПОТЕРЕ КОРМИЛЬЦА"),
        SelectItem("2000235",
            "ПЕНСИЯ ФЕДЕРАЛЬНЫХ МИНИСТЕРСТВ")
    )

    val economyStringListForRetiree = economyListForRetiree.convertToNameList()
    val positionStringListForRetiree = positionListForRetiree.convertToNameList()

    /**
     * Each call takes six fresh ids from View.generateViewId, which avoids ids assigned by the
     * build tools. It records the group before returning it.
     */
    fun addViewsId(): RelativesCreditViewsId {
        return RelativesCreditViewsId(
            notWorkId = View.generateViewId(),
            retireeId = View.generateViewId(),
            orgNameId = View.generateViewId(),
            economySectorId = View.generateViewId(),
            positionId = View.generateViewId(),
            salaryId = View.generateViewId()
        ).apply {
            relativesIdList.add(this)
        }
    }

    fun clearListId() {
        relativesIdList.clear()
    }

    /**
     * Clears and refills in place, so anyone already holding economyListFull keeps seeing the
     * current contents.
     */
    fun setEconomyListFull(list: ArrayList<ComboboxAdapter.IItem>){
        economyListFull.clear()
        economyListFull.addAll(list)
    }

    fun setPositionListFull(list: ArrayList<ComboboxAdapter.IItem>){
        positionListFull.clear()
        positionListFull.addAll(list)
    }
}
