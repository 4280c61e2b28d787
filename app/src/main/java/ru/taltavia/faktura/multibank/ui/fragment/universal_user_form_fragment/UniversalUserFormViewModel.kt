/*
 * Keeps the parsed user form and the chip, radio and checkbox selection maps for the screen;
 * loadForm must run before form is read, or the lateinit property throws.
 */
package ru.taltavia.faktura.multibank.ui.fragment.universal_user_form_fragment

import androidx.lifecycle.ViewModel

import org.json.JSONObject

import ru.taltavia.faktura.multibank.model.forms.FreeDocForm

class UniversalUserFormViewModel : ViewModel() {
    lateinit var form: FreeDocForm
    private val repository = UniversalUserFormRepository()

    var chipGroupAnalyticMap = mutableMapOf<String, String>()

    var radioGroupAnalyticMap = mutableMapOf<String, String>()

    var checkBoxes: MutableMap<String, Int> = mutableMapOf()

    fun loadForm() {
        // If the remote string is not valid JSON, JSONObject throws and form stays unset.
        form = FreeDocForm.parse(JSONObject(repository.form))
    }
}
