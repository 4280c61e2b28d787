/*
 * Declares one callback that receives a list of Template objects.
 */
package ru.taltavia.faktura.multibank.ui

import java.util.ArrayList
import ru.taltavia.faktura.multibank.model.Template

interface IUpdateTemplates {

    fun updateTemplates(templates: ArrayList<Template>)
}
