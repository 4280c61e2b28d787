/*
 * Builds a tester screen for changing the server base URL, the bank BIC and the application code,
 * and for toggling push, autonomous mode and a card icon name override. It can also move stored
 * update timestamps back and copy the push token. Every setting is read from and written to the
 * shared app preferences, so changes outlive the fragment. URL changes from the spinner, the
 * custom field and the checkbox all go through onChangeUrl. That method repoints both request
 * layers, resets the location database markers, triggers a location check and may ask to clear the
 * PIN and instance. ChangeTextDialog returns edited text through its target fragment, with the
 * request code carrying the id of the TextView to update.
 */
package ru.taltavia.faktura.multibank.ui.fragment

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import java.util.Date
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.RequestManager
import ru.taltavia.faktura.multibank.api.datadroid.request.ObjectsLocationUpdate
import ru.taltavia.faktura.multibank.api.push.PushRegisterHelper
import ru.taltavia.faktura.multibank.databinding.FragmentTestBinding
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.datamanager.FingerprintModule
import ru.taltavia.faktura.multibank.datamanager.Session
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.ui.dialog.ISimpleDialogListener
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.TimeUtils
import ru.taltavia.faktura.multibank.util.getStringFromRemote
import ru.taltavia.faktura.network.request.Request

/**
 * Тестовое меню для проверки отдельных фичей приложения, мелкие настройки для тестеров, девелоперов и пр.
 */
class TestFragment : BaseFragment(), ISimpleDialogListener, View.OnClickListener {

    /**
     * Inflated only once; when onCreateView runs again, the same binding and root view are
     * returned instead of being inflated again.
     */
    private lateinit var binding: FragmentTestBinding

    /**
     * Reset to true on every onCreateView, so the spinner's initial onItemSelected (caused by
     * setSelection in setUpTestEnvironment) is swallowed and does not call onChangeUrl.
     */
    private var first = true

    /**
     * Mirrors PREF_IS_CUSTOM_URL while the view lives; it is true only after a typed URL was
     * applied and still equals the current base URL.
     */
    private var isCustomUrlSet = false

    /**
     * Taken when the fragment object is constructed, not when its view is created.
     */
    private val sharedPreferences: SharedPreferences = FakturaApp.getPrefs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (!::binding.isInitialized) {
            binding = FragmentTestBinding.inflate(inflater, container, false)
        }
        first = true
        // Uses activity!! for the adapter, so the fragment must be attached when the view is
        // created.
        setUpTestEnvironment(binding.secretChooseOfScheme)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val tvBic: TextView = binding.bic
        // The BIC row appears only for a custom bank; otherwise both the value and its title are
        // hidden.
        if (BanksHelper.isCustomBank()) {
            tvBic.setText(BanksHelper.getSkinBic())
            tvBic.setOnClickListener(this)
        } else {
            tvBic.visibility = View.GONE
            binding.bicTitle.visibility = View.GONE
        }

        val tvAppCode = binding.appCode
        tvAppCode.setText(FakturaApp.getApplicationCode())
        tvAppCode.setOnClickListener(this)
        binding.goInPast.setOnClickListener(this)
        updatePanelTime()

        val switchPush = binding.pushEnabled
        context?.let {
            // The switch is usable only when push services are available; its initial state comes
            // from PushRegisterHelper.
            switchPush.isEnabled = PushRegisterHelper.checkPushServicesAvailable(it)
            switchPush.isChecked = PushRegisterHelper.pushEnabled(it)
        }
        // Toggling only writes the "test_pek" flag; it does not call PushRegisterHelper directly.
        switchPush.setOnCheckedChangeListener { _, checked -> sharedPreferences.edit().putBoolean("test_pek", checked).apply() }

        val spinner: Spinner = binding.secretChooseOfScheme
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                if (first) { // защита от первого дёргания при запуске
                    first = false
                    return
                }
                // The selected item is a scheme string from R.array.schemes and is applied as the
                // new base URL.
                onChangeUrl(parent.getItemAtPosition(position) as String)
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }
        val customUrl = binding.customUrl
        val setUrlButton = binding.buttonSet

        // Prefills the field with the saved custom URL, or with the prefix resource when none was
        // saved.
        customUrl.setText(sharedPreferences.getString(PREF_CUSTOM_URL, resources.getString(R.string.test_custom_url_prefix)))
        isCustomUrlSet = sharedPreferences.getBoolean(PREF_IS_CUSTOM_URL, false)

        if (isCustomUrlSet) {
            // The saved custom flag is honoured only if the stored URL still equals the active
            // base URL; otherwise the flag is dropped both in memory and in preferences.
            if (sharedPreferences.getString(PREF_CUSTOM_URL, "") == Request.getBaseUrl()) {
                // Puts the screen into custom mode: field and button enabled, spinner disabled and
                // dimmed.
                changeUrlViewsAvailability(spinner, customUrl, setUrlButton, true)
                binding.customCheckBox.isChecked = true
            } else {
                isCustomUrlSet = false
                sharedPreferences.edit().putBoolean(PREF_IS_CUSTOM_URL, false).apply()
            }
        }

        setUrlButton.setOnClickListener {
            val newUrl = customUrl.text.toString()
            // Input must match Patterns.WEB_URL; invalid text shows an error and nothing is
            // applied or saved.
            if (!Patterns.WEB_URL.matcher(newUrl).matches()) {
                customUrl.error = getString(R.string.test_wrong_url)
                return@setOnClickListener
            } else {
                customUrl.error = null
            }
            // Any Throwable from onChangeUrl is reported as a wrong URL, and the early return
            // keeps preferences unchanged.
            try {
                onChangeUrl(newUrl)
            } catch (e: Throwable) {
                customUrl.error = getString(R.string.test_wrong_url)
                return@setOnClickListener
            }

            // The flag and the URL are persisted only after onChangeUrl completed without
            // throwing.
            sharedPreferences.edit().putBoolean(PREF_IS_CUSTOM_URL, true).putString(PREF_CUSTOM_URL, newUrl).apply()
            isCustomUrlSet = true
        }

        binding.getPushToken.setOnClickListener {
            // Reads the token under "push_token_key" (empty if absent), shows it in a toast and
            // copies it to the clipboard, using the token as the clip label too.
            val token = sharedPreferences.getString("push_token_key", "")
            context?.let {
                Toast.makeText(it, token, Toast.LENGTH_LONG).show()
                val clipboard = it.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText(token, token)
                clipboard.setPrimaryClip(clip)
            }
        }

        // Swaps which URL source is editable; leaving custom mode after a URL was applied also
        // removes the flag and re-applies the spinner's current preset.
        binding.customCheckBox.setOnClickListener {
            changeUrlViewsAvailability(spinner, customUrl, setUrlButton, binding.customCheckBox.isChecked)

            if (isCustomUrlSet) {
                isCustomUrlSet = false
                sharedPreferences.edit().remove(PREF_IS_CUSTOM_URL).apply()
                onChangeUrl(spinner.getItemAtPosition(spinner.selectedItemPosition).toString())
            }
        }

        // Asks the spinner to lay itself out again on the next UI loop pass, after the enabled
        // state and alpha above were set.
        spinner.post { spinner.requestLayout() }

        // Проверяем, есть ли сохраненное значение iconName, и восстанавливаем состояние Switch и поле
        if (sharedPreferences.contains(SET_CARD_ICON_NAME)) { // Проверяем, есть ли сохраненное значение
            binding.switchIconCard.isChecked = true             // Переключаем тумблер на ВКЛ
            binding.cardNameLayout.visibility = View.VISIBLE    // Показываем поле
            binding.cardNameEditText.setText(sharedPreferences.getString(SET_CARD_ICON_NAME, "")) // Подставляем сохраненное значение
        }

        // Turning the switch on only reveals the field, and the value is saved later by
        // cardNameButtonOk in onClick; turning it off removes the saved value at once.
        binding.switchIconCard.setOnCheckedChangeListener { button, isChecked ->
            if (isChecked) {
                // Показываем поле для ввода значения iconName
                binding.cardNameLayout.visibility = View.VISIBLE
            } else {
                // Скрываем поле для ввода и удаляем сохранённое значение iconName
                binding.cardNameLayout.visibility = View.GONE
                sharedPreferences.edit().remove(SET_CARD_ICON_NAME).apply() // Удаляем значение
                Toast.makeText(requireContext(), "Значение iconName удалено", Toast.LENGTH_SHORT).show()
            }
        }

        // AUTONOMOUS_MODE is public, so other code can read the same flag that this switch writes.
        binding.switchAutonomousMode.isChecked = sharedPreferences.getBoolean(AUTONOMOUS_MODE, false)
        binding.switchAutonomousMode.setOnCheckedChangeListener { button, isChecked ->
            if (isChecked) {
                sharedPreferences.edit().putBoolean(AUTONOMOUS_MODE, true).apply()
                Toast.makeText(requireContext(), getStringFromRemote(R.string.autonomous_mode_on), Toast.LENGTH_SHORT).show()
            } else {
                sharedPreferences.edit().putBoolean(AUTONOMOUS_MODE, false).apply()
                Toast.makeText(requireContext(), getStringFromRemote(R.string.autonomous_mode_off), Toast.LENGTH_SHORT).show()
            }
        }

        binding.commitInfo.text = ""

        binding.cardNameButtonOk.setOnClickListener(this)
    }

    override fun setTitle() {
        setTitle(R.string.tester)
    }

    /**
     * Shared handler for four views; only the app code and BIC cases build a dialog, which is
     * shown at the end.
     */
    override fun onClick(v: View) {
        var dialog: DialogFragment? = null
        when (v.id) {
            R.id.go_in_past -> {
                // Each existing timestamp is shifted back by ONE_WEEK before the panel is redrawn.
                moveTimeToPast(sharedPreferences, "LAST_UPDATE_DATE_OF_DISCOUNTS_DB")
                moveTimeToPast(sharedPreferences, "LAST_UPDATE_DATE_OF_LOCATION_DB")
                moveTimeToPast(sharedPreferences, "LAST_UPDATE_DATE_OF_PFM")
                updatePanelTime()
            }
            R.id.app_code -> {
                val appCode = binding.appCode.text.toString()
                // The TextView id goes in as the request code, so onPositiveClick knows which
                // field the edited text belongs to.
                dialog = ChangeTextDialog.create(R.string.test_skin_app_code, appCode, this, binding.appCode.id)
            }
            R.id.bic -> {
                val bic = binding.bic.text.toString()
                dialog = ChangeTextDialog.create(R.string.test_skin_bic, bic, this, binding.bic.id)
            }
            R.id.cardNameButtonOk -> {
                // Null or empty input is refused with a toast and nothing is stored.
                if (binding.cardNameEditText.text == null || binding.cardNameEditText.text!!.isEmpty()) {
                    Toast.makeText(requireContext(), "Нельзя установить пустое значение", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(requireContext(), "Установили cardName = ${binding.cardNameEditText.text}", Toast.LENGTH_SHORT).show()
                    // Сохраняем введённое пользователем значение в SharedPreferences
                    val editor = sharedPreferences.edit()
                    editor.putString(SET_CARD_ICON_NAME, binding.cardNameEditText.text.toString()).apply() // Сохраняем значение
                    dialog = null // Диалог не нужен, так как мы используем поле ввода
                }
            }
        }
        // Needs an attached activity; a null dialog shows nothing.
        dialog?.show(activity!!.supportFragmentManager, null)
    }

    /**
     * id is the request code of ChangeTextDialog; the text is placed in the matching view, then
     * persisted: BIC under "skinBicForTest", app code through FakturaApp.setApplicationCode.
     */
    private fun onPositiveClick(id: Int, s: String) {
        (view?.findViewById<View>(id) as TextView?)?.text = s
        if (id == binding.bic.id) {
            sharedPreferences.edit().putString("skinBicForTest", binding.bic.text.toString()).apply()
        } else if (id == binding.appCode.id) {
            FakturaApp.setApplicationCode(binding.appCode.text.toString())
        }
    }

    /**
     * Custom mode enables the field and button and disables the spinner at 0.4 alpha; preset mode
     * does the reverse with full opacity.
     */
    private fun changeUrlViewsAvailability(spinner: Spinner, customUrl: EditText, setUrlButton: Button, isCustomEnabled: Boolean) {
        customUrl.isEnabled = isCustomEnabled
        spinner.isEnabled = !isCustomEnabled
        setUrlButton.isEnabled = isCustomEnabled
        spinner.alpha = if (isCustomEnabled) 0.4f else 1f
    }

    /**
     * Both Request and ApiProvider are repointed before any request is triggered, so the location
     * check below uses the new server.
     */
    private fun onChangeUrl(newUrl: String) {
        Request.setBaseUrl(newUrl)
        ApiProvider.changeBaseUrl(newUrl)

        val requestManager = RequestManager.from()

        // Removes the last location update date and sets its max DB version to 0 right before
        // checkNeedRequest reads these preferences.
        sharedPreferences.edit()
                .remove("LAST_UPDATE_DATE_OF_LOCATION_DB")
                .putLong("MAX_DB_VERSION_OF_LOCATION_DB", 0)
                .apply()
        ObjectsLocationUpdate.checkNeedRequest(sharedPreferences, requestManager)

        // With a non-empty instance id, asks to remove PIN and instance; the answer arrives in
        // onPositiveButtonClicked under DELETE_PIN_AND_INSTANCE.
        if (!TextUtils.isEmpty(Session.getInstanceId())) {
            SimpleDialogFragment.createBuilder(this)
                    .setPositiveButtonText(R.string.remove)
                    .setTargetFragment(this, DELETE_PIN_AND_INSTANCE)
                    .setMessage(R.string.test_message_delete_pin)
                    .show()
        }
        Toast.makeText(context, resources.getString(R.string.test_url_changed), Toast.LENGTH_SHORT).show()
    }

    private fun setUpTestEnvironment(spinner: Spinner) {
        val schemes = resources.getStringArray(R.array.schemes).asIterable().toList()
        val spinnerAdapter = ArrayAdapter(activity!!, R.layout.item_spinner, android.R.id.text1, schemes)

        spinner.adapter = spinnerAdapter
        // Selects the preset equal to the current base URL; if none matches, indexOf yields -1.
        spinner.setSelection(schemes.indexOf(Request.getBaseUrl()))
    }

    /**
     * Handles only DELETE_PIN_AND_INSTANCE: clears the instance id, marks "has_user_pin_code?"
     * false, clears the fingerprint PIN and switches the drawer's entry fragment; true marks it
     * consumed.
     */
    override fun onPositiveButtonClicked(requestCode: Int, data: Bundle?): Boolean {
        if (requestCode == DELETE_PIN_AND_INSTANCE) {
            Session.clearInstanceId()
            sharedPreferences.edit().putBoolean("has_user_pin_code?", false).apply()
            FingerprintModule.clearSavedPin()
            drawerMenu?.changeEntryFragment()
            return true
        } else {
            return false
        }
    }

    /**
     * Cancelling any dialog is never treated as handled.
     */
    override fun onCancelButtonClicked(requestCode: Int, data: Bundle?) = false

    private fun updatePanelTime() {
        // Skipped when there is no view, since it writes to the binding's time panel.
        if (view != null) {
            val current = binding.timePanel
            val builder = StringBuilder()

            val sp = sharedPreferences
            addRowToTimeBuilder(builder, sp, "LAST_UPDATE_DATE_OF_DISCOUNTS_DB", R.string.discounts)
            addRowToTimeBuilder(builder, sp, "LAST_UPDATE_DATE_OF_LOCATION_DB", R.string.map)
            addRowToTimeBuilder(builder, sp, "LAST_UPDATE_DATE_OF_PFM", R.string.test_pfm_categories)

            current.text = builder.toString()
        }
    }

    private fun addRowToTimeBuilder(result: StringBuilder, prefs: SharedPreferences, key: String, title: Int) {
        // A missing key reads as 0, so that row shows Date(0), the epoch.
        val date = prefs.getLong(key, 0)
        result.append(context!!.getString(title)).append(": ")
                .append(TimeUtils.formatTestTime(Date(date)))
                .append("\n")
    }

    private fun moveTimeToPast(prefs: SharedPreferences, key: String) {
        // Absent keys stay absent; for example, a stored 1,000,000,000,000 becomes
        // 999,395,200,000.
        if (prefs.contains(key)) {
            prefs.edit().putLong(key, prefs.getLong(key, 0) - ONE_WEEK).apply()
        }
    }

    /**
     * Shows a single-field edit dialog with the title and starting value from its arguments. On
     * the positive button it passes the text and its target request code back to the target
     * TestFragment.
     */
    class ChangeTextDialog : DialogFragment() {

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // Requires the arguments from create and an attached activity.
            val args = arguments!!
            val activity = activity!!
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(args.getInt(TITLE))

            val text = EditText(activity)
            text.setText(args.getString(VALUE))
            text.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
            builder.setView(text)

            // The result is delivered only while a target fragment is set, and the cast requires
            // it to be a TestFragment.
            builder.setPositiveButton(R.string.positive) { _, _ ->
                if (targetFragment != null) {
                    (targetFragment as TestFragment).onPositiveClick(targetRequestCode, text.text.toString())
                }
            }

            // A null listener means the negative button only dismisses the dialog.
            builder.setNegativeButton(R.string.negative, null)

            return builder.create()
        }

        companion object {

            //region Constants
            private const val TITLE = "title"
            private const val VALUE = "value"
            //endregion

            //region Methods
            fun create(title: Int, value: String?, target: Fragment, code: Int): ChangeTextDialog {
                // Stores the title resource and starting value as arguments and binds the target
                // fragment with the code it will get back.
                val fragment = ChangeTextDialog()
                val bundle = Bundle()
                bundle.putInt(TITLE, title)
                bundle.putString(VALUE, value)
                fragment.arguments = bundle
                fragment.setTargetFragment(target, code)
                return fragment
            }
            //endregion
        }
    }

    companion object {
        /**
         * Request code linking the PIN removal prompt to onPositiveButtonClicked.
         */
        private const val DELETE_PIN_AND_INSTANCE = 1111
        /**
         * Preference keys for the typed URL and for whether it is active.
         */
        private const val PREF_CUSTOM_URL = "customUrl"
        private const val PREF_IS_CUSTOM_URL = "isCustomUrl"
        const val AUTONOMOUS_MODE = "autonomous_mode"
        const val SET_CARD_ICON_NAME = "set_card_icon_name"

        /**
         * One week in milliseconds: 604,800,000.
         */
        private const val ONE_WEEK = 1000L * 60 * 60 * 24 * 7
    }
}
