/*
 * Builds an input form at runtime from the FreeDocForm held by UniversalUserFormViewModel, then
 * uses the form's button to check the answers, ask for confirmation and open a deep link.
 * createForm goes through the form's fields and inflates a view for each field type. It keeps the
 * amount textboxes, chip groups and radio groups in lists and tags each with its field code under
 * TAG_CODE. Chip and checkbox answers go into maps in the view model as the user clicks, while
 * amounts and radio choices are read from the views when getAnalyticBundle runs. The button needs
 * valid amounts and an answer in every chip group before the confirmation dialog, whose OK sends
 * analytics and then navigates.
 */
package ru.taltavia.faktura.multibank.ui.fragment.universal_user_form_fragment

import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipDrawable
import com.google.android.material.chip.ChipGroup
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.UniversalUserFragmentLayoutBinding
import ru.taltavia.faktura.multibank.model.forms.FreeDocField
import ru.taltavia.faktura.multibank.model.forms.FreeDocForm
import ru.taltavia.faktura.multibank.model.forms.TextboxControl
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.fragment.EntryFragment
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView
import ru.taltavia.faktura.multibank.ui.view.ProgressDialogViewState
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.setVisibility
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.deeplink.DeepLinkUtils

class UniversalUserFormFragment : DataDroidFragment() {

    private val viewModel: UniversalUserFormViewModel by viewModels()
    /**
     * Amount textboxes in field order; the button validates each of them, and getAnalyticBundle
     * reads their values under their TAG_CODE tag.
     */
    private val depositAmountList: MutableList<TextboxControl> = mutableListOf()
    private val radioButtonGroupList: MutableList<RadioGroup> = mutableListOf()
    /**
     * Holds one entry per CHIPS field; checkChips compares its size with the number of answered
     * groups in the view model.
     */
    private val chipsGroupList: MutableList<ChipGroup> = mutableListOf()

    private lateinit var binding: UniversalUserFragmentLayoutBinding
    /**
     * The container shared by all BOOLEAN fields, inflated for the first such field;
     * checkBoxGroup.isInitialized guards its creation.
     */
    private lateinit var checkBoxConstraint: ConstraintLayout
    private lateinit var checkBoxGroup: LinearLayoutCompat
    /**
     * JvmName renames the generated getter so that it does not clash with the JVM signature of the
     * overridden getViewState below.
     */
    @get:JvmName("getProgressViewState")
    protected var viewState: ProgressDialogViewState? = null

    override fun getViewState(): ViewStateInterface? = viewState

    companion object {
        const val DEPOSIT_CONFIGURATION_FORM = "deposit_configuration_form"
        /**
         * A resource id used only as the key for view tags that hold a field code; every
         * getTag(TAG_CODE) casts the tag to String.
         */
        val TAG_CODE = R.string.special_tag
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    private fun onCreateViewState(savedInstanceState: Bundle?): ViewState {
        return ViewState(binding.root, savedInstanceState, false)
    }

    override fun setBundleInfoForLogScreen() {
        val bundle = Bundle()
        bundle.putString("userId", EntryFragment.getUserId())
        Analytics.sendAnalyticsEvent("universalUserFormFragment", bundle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The binding is reused when the view is created again, so its root keeps the field views
        // added by earlier createForm calls, and the form is built only for a new binding.
        val isNewBinding = !::binding.isInitialized
        if (isNewBinding)
            binding = UniversalUserFragmentLayoutBinding.inflate(inflater, container, false)

        onCreateViewState(savedInstanceState)

        binding.closeButton.setOnClickListener {
            onBackPressed()
        }

        // loadForm runs on every view creation, but createForm reads viewModel.form right after it
        // returns, and only for a new binding; a null form or struct leaves the layout without
        // fields.
        getForm()
        if (isNewBinding)
            bind()

        return binding.root
    }

    private fun getForm() {
        viewModel.loadForm()
    }

    private fun bind() {
        createForm(viewModel.form)
    }

    fun createForm(form: FreeDocForm?) {
        form ?: return
        val struct = form.struct ?: return

        binding.title.text = struct.name
        // visible is compared with true, so null counts as hidden. For example, visible true with
        // a url loads the image through Glide, visible true with an empty url shows
        // ic_deposit_deeplink, and visible false or null hides the icon.
        if (struct.icon.visible == true && !TextUtils.isEmpty(struct.icon.url)) {
            setVisibility(binding.mainIcon, true)
            Glide.with(requireContext())
                .load(struct.icon.url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .fitCenter()
                .centerCrop()
                .error(R.color.new_app_E7EAED)
                .placeholder(R.color.new_app_E7EAED)
                .into(binding.mainIcon)

        } else if (struct.icon.visible == true) {
            setVisibility(binding.mainIcon, true)
            binding.mainIcon.setImageResource(R.drawable.ic_deposit_deeplink)
        } else {
            setVisibility(binding.mainIcon, false)
        }

        // Fields are added to mainLinearLayout in list order; types not matched below add no view.
        struct.fields.forEach {
            when (it.type) {

                FreeDocField.Type.SUM -> {
                    val depositAmount =
                        View.inflate(requireContext(), R.layout.layout_sum_deposit, null)
                    val textbox = depositAmount.findViewById<TextboxControl>(R.id.deposit_amount)
                    depositAmountList.add(textbox)
                    depositAmount.findViewById<HideEmptyTextView>(R.id.title).text = it.name
                    textbox.setField(it)
                    textbox.setCurrency(it.currency)
                    textbox.setHint(it.name)
                    textbox.setErrorHint(it.hint)
                    textbox.hideHintIcon()
                    // The field code tag lets getAnalyticBundle key the entered amount by code.
                    textbox.setTag(TAG_CODE, it.code)
                    binding.mainLinearLayout.addView(depositAmount)
                }

                FreeDocField.Type.CHIPS -> {
                    val chips = View.inflate(requireContext(), R.layout.layout_chips_deposit, null)
                    val chipsGroup = chips.findViewById<ChipGroup>(R.id.chip_group)
                    chipsGroupList.add(chipsGroup)
                    chips.findViewById<HideEmptyTextView>(R.id.title).text = it.name
                    chipsGroup.setTag(TAG_CODE, it.code)

                    // No chip is checked at start, so a chip group has no answer in
                    // chipGroupAnalyticMap until one of its chips is clicked.
                    it.values.forEach { item ->
                        addChip(item.name, chipsGroup)
                    }
                    binding.mainLinearLayout.addView(chips)
                }

                FreeDocField.Type.RADIO -> {
                    val radioGroup =
                        View.inflate(requireContext(), R.layout.layout_radio_group_universal, null)
                    val rbGroup = radioGroup.findViewById<RadioGroup>(R.id.radio_group)
                    radioButtonGroupList.add(rbGroup)
                    radioGroup.findViewById<HideEmptyTextView>(R.id.title).text = it.name
                    rbGroup.setTag(TAG_CODE, it.code)

                    it.values.forEach { item ->
                        addRadio(item.name, rbGroup)
                    }
                    // The first radio button is checked in code, which does not fire its click
                    // listener, so radioGroupAnalyticMap gets no entry until the user clicks;
                    // getAnalyticBundle therefore reads the checked button from the view.
                    val defaultRadioButton = rbGroup.getChildAt(0) as RadioButton
                    defaultRadioButton.isChecked = true
                    binding.mainLinearLayout.addView(radioGroup)
                }

                FreeDocField.Type.BOOLEAN -> {

                    //checkBoxGroup как аналог radio гроуп
                    if (!::checkBoxGroup.isInitialized) {
                        // The container is added at the place of the first BOOLEAN field, so later
                        // checkboxes join it there even when other fields come between them.
                        checkBoxConstraint = View.inflate(
                            requireContext(),
                            R.layout.layout_checkbox_group,
                            null
                        ) as ConstraintLayout
                        checkBoxGroup =
                            checkBoxConstraint.findViewById<View>(R.id.checkbox_group) as LinearLayoutCompat
                        binding.mainLinearLayout.addView(checkBoxConstraint)
                    }
                    val checkBox = CheckBox(requireContext())
                    val param = LinearLayoutCompat.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    // setMargins takes pixels: 20 on top and 10 on the right, not scaled to the
                    // screen density.
                    param.setMargins(0, 20, 10, 0)
                    checkBox.layoutParams = param
                    checkBox.text = it.name
                    checkBox.setTextAppearance(R.style.balance_android_body_1)
                    // Each checkbox code starts at 0 so that unchecked boxes still appear in the
                    // analytics bundle; the listener then keeps the value at 1 while checked and 0
                    // while not.
                    viewModel.checkBoxes[it.code] = 0
                    checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                        if (isChecked) {
                            viewModel.checkBoxes[it.code] = 1
                        } else {
                            viewModel.checkBoxes[it.code] = 0
                        }
                    }
                    checkBoxGroup.addView(checkBox)
                }

                FreeDocField.Type.BUTTON -> {
                    val buttonLayout =
                        View.inflate(requireContext(), R.layout.layout_button_deposit, null)
                    val button = buttonLayout.findViewById<AppCompatButton>(R.id.action_button)
                    button.text = it.name
                    button.setOnClickListener { view ->
                        // Every textbox is validated so that all errors are shown at once
                        var isValid = true
                        depositAmountList.forEach { deposit -> isValid = deposit.validate() && isValid }
                        if (isValid) {
                            // checkChips runs only when every amount is valid, and it shows its
                            // own dialog when a chip group has no answer.
                            if (checkChips()) {
                                // The dialog shows the form's alertText, and its OK opens the deep
                                // link of this button field.
                                AlertDialog.Builder(requireContext())
                                    .setMessage(struct.alertText)
                                    .setPositiveButton(R.string.ok) { dialogInterface: DialogInterface?, i: Int ->
                                        positiveClicked(it.buttonDeeplinkUrl)
                                    }
                                    .show()
                            }
                        }
                    }
                    binding.mainLinearLayout.addView(buttonLayout)
                }
                else -> {
                }
            }
        }
    }

    private fun checkChips(): Boolean {
        // Each answered chip group holds one key in chipGroupAnalyticMap, so equal sizes mean
        // every group has an answer. For example, two chip groups with only one answered give 2
        // against 1, so the alert shows and false is returned.
        val ok = chipsGroupList.size == viewModel.chipGroupAnalyticMap.size

        if (!ok) {
            AlertDialog.Builder(requireContext())
                .setMessage(getString(R.string.please_select_all_chips))
                .setPositiveButton(R.string.ok) { _, _ ->

                }
                .show()
        }
        return ok
    }

    private fun positiveClicked(deeplink: String) {
        // Analytics is sent before the link is resolved, so it is sent even when getFragmentByLink
        // returns null and no navigation follows.
        Analytics.sendAnalyticsEvent("universalUserForm.ButtonClick", getAnalyticBundle())
        val intent = DeepLinkUtils.getFragmentByLink(Uri.parse(deeplink), context)
        intent?.let {
            innerClick(it)
        }
    }

    private fun getAnalyticBundle(): Bundle {
        // The result holds every answer keyed by field code. Under the key userId it also holds a
        // bundle that maps the current user id to a second copy of the same answers. For example,
        // amount code sum = 1000 and checkbox auto checked give sum=1000, auto=1,
        // userId={id={sum=1000, auto=1}}. A code that repeats across field types keeps the last
        // value written, in the order amounts, chips, checkboxes, radios.
        val bundleText = Bundle()
        val fieldBundle = Bundle()
        val credentialBundle = Bundle()
        depositAmountList.forEach {
            bundleText.putString(it.getTag(TAG_CODE) as String, it.getValue())
        }
        viewModel.chipGroupAnalyticMap.forEach {
            bundleText.putString(it.key, it.value)
        }
        viewModel.checkBoxes.forEach {
            bundleText.putInt(it.key, it.value.toInt())
        }

        radioButtonGroupList.forEach {
            // checkedRadioButtonId comes from the view, so the default first button set in
            // createForm is reported even without a click.
            val radioButton = it.findViewById<RadioButton>(it.checkedRadioButtonId)
            bundleText.putString(it.getTag(TAG_CODE) as String, radioButton.text.toString())
        }

        depositAmountList.forEach {
            credentialBundle.putString(it.getTag(TAG_CODE) as String, it.getValue())
        }
        viewModel.chipGroupAnalyticMap.forEach {
            credentialBundle.putString(it.key, it.value)
        }
        viewModel.checkBoxes.forEach {
            credentialBundle.putInt(it.key, it.value.toInt())
        }

        radioButtonGroupList.forEach {
            val radioButton = it.findViewById<RadioButton>(it.checkedRadioButtonId)
            credentialBundle.putString(it.getTag(TAG_CODE) as String, radioButton.text.toString())
        }

        fieldBundle.putBundle(EntryFragment.getUserId(), credentialBundle)
        bundleText.putBundle("userId", fieldBundle)

        return bundleText
    }

    private fun addChip(text: String, chipsGroup: ChipGroup) {
        val chip = Chip(requireContext())
        chip.text = text
        // The chip takes its look from the CustomChipFilter style; isCheckable lets a click toggle
        // isChecked before the click listener reads it.
        val drawable: ChipDrawable =
            ChipDrawable.createFromAttributes(requireContext(), null, 0, R.style.CustomChipFilter)
        chip.isClickable = true
        chip.isCheckable = true
        chip.setChipDrawable(drawable)
        chip.elevation = 20f
        // The chip text is recorded when a click leaves the chip checked. A click that unchecks
        // the chip records another checked chip of the group, or removes the group's answer when
        // none is left, so the group then no longer counts in checkChips.
        chip.setOnClickListener {
            val checkedChip = if (chip.isChecked) chip else (0 until chipsGroup.childCount)
                .map { i -> chipsGroup.getChildAt(i) as Chip }.lastOrNull { c -> c.isChecked }
            if (checkedChip != null) {
                viewModel.chipGroupAnalyticMap[chipsGroup.getTag(TAG_CODE) as String] =
                    checkedChip.text.toString()
            } else {
                viewModel.chipGroupAnalyticMap.remove(chipsGroup.getTag(TAG_CODE) as String)
            }
        }
        chipsGroup.addView(chip)
    }

    private fun addRadio(text: String, radioGroup: RadioGroup) {
        val radioButton = RadioButton(requireContext())
        radioButton.text = text
        radioButton.elevation = 20f
        radioButton.setOnClickListener {
            // Only a click records the choice, keyed by the group's field code, so the default
            // button checked in createForm is not recorded here.
            viewModel.radioGroupAnalyticMap[radioGroup.getTag(TAG_CODE) as String] =
                radioButton.text.toString()
        }
        radioGroup.addView(radioButton)
    }
}
