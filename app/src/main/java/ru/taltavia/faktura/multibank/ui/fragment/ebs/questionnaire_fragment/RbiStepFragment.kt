/*
 * Shows one page of a multi-step questionnaire. Each page is built by one of the companion
 * factories, which store its step kind, that step's data, the total page count and the page's
 * index in the fragment arguments. onCreateView reads the step lazily from those arguments and
 * fills rbiContainer with only that step's fields. It labels the two buttons by the page's
 * position, and continue reaches the listener only after the form passes validation. Checkbox
 * toggles come back through onChecked and go to the interactor method for the same step.
 */
package ru.taltavia.faktura.multibank.ui.fragment.ebs.questionnaire_fragment

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import org.koin.java.standalone.KoinJavaComponent
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.FragmentRbiViewPagerBinding
import ru.taltavia.faktura.multibank.model.RbiQuestionnaireFormResponse.IncomeDetailsQuestionnaire
import ru.taltavia.faktura.multibank.model.RbiQuestionnaireFormResponse.PersonalDataQuestionnaire
import ru.taltavia.faktura.multibank.model.forms.Field
import ru.taltavia.faktura.multibank.model.forms.RbiCheckBoxControl.CheckBoxChangeListener
import ru.taltavia.faktura.multibank.ui.fragment.ebs.questionnaire_fragment.ViewPagerRbiQuestionnaireAdapter.ActionListener
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.getStringFromRemote

/**
 * Implementing CheckBoxChangeListener lets this fragment register itself with rbiContainer and
 * receive checkbox toggles in onChecked.
 */
class RbiStepFragment : Fragment(), CheckBoxChangeListener {

    private var binding: FragmentRbiViewPagerBinding? = null
    /**
     * Fetched from Koin when the fragment instance is created, so every page fragment reports
     * checkbox results into the interactor that Koin provides.
     */
    private val rbiQuestionnaireInteractor: RbiQuestionnaireInteractor = KoinJavaComponent.get(RbiQuestionnaireInteractor::class.java)
    /**
     * Stays null until setActionListener is called, and it is not stored in the arguments; while
     * it is null, button clicks are logged but go nowhere.
     */
    private var listener: ActionListener? = null

    /**
     * Read once from the arguments on first access; if the fragment was made without a factory it
     * is null, so the step switches fall to their else branches.
     */
    private val stepQuestionnaire: StepQuestionnaire? by lazy<StepQuestionnaire?> {
        arguments?.getParcelable(STEP)
    }

    private val personalDataQuestionnaire: PersonalDataQuestionnaire? by lazy<PersonalDataQuestionnaire?> {
        arguments?.getParcelable(PERSONAL_DATA)
    }

    /**
     * Only taxResidentInstance fills this key, so on the other steps it stays null and is never
     * read.
     */
    private val taxResidentQuestionnaire: List<Field>? by lazy<List<Field>?> {
        arguments?.getParcelableArrayList(TAX_RESIDENT)
    }

    private val incomeDetailsQuestionnaire: IncomeDetailsQuestionnaire? by lazy<IncomeDetailsQuestionnaire?> {
        arguments?.getParcelable(INCOME_DETAILS)
    }

    /**
     * Both getInt and the elvis fallback give 0 when the key or the arguments are missing.
     */
    private val pageCount: Int by lazy { arguments?.getInt(PAGE_COUNT) ?: 0 }

    private val currentPosition: Int by lazy { arguments?.getInt(CURRENT_POSITION) ?: 0 }

    fun setActionListener(listener: ActionListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (binding == null) {
            binding = FragmentRbiViewPagerBinding.inflate(inflater, container, false)
        }
        // The binding is cleared in onDestroyView, so each new view gets a fresh binding and the
        // when-block below fills an empty container.
        with(binding!!) {
            // Makes this fragment the container's listener, so checkbox changes in the controls
            // added below can reach onChecked.
            rbiContainer.listener = this@RbiStepFragment
            // Each fragment builds exactly one section; an unknown or missing step leaves the
            // container empty, with only the buttons set up.
            when (stepQuestionnaire) {
                StepQuestionnaire.FIRST -> {
                    initPersonalDataStepUI()
                }
                StepQuestionnaire.SECOND -> {
                    initTaxResidentStepUI()
                }
                StepQuestionnaire.THIRD -> {
                    initIncomeDetailsStepUI()
                }
                else -> {
                }
            }

            rbiContinueButton.apply {
                setOnClickListener {
                    Analytics.logEventWithInfo("ebs_click_continue", stepName)
                    // The continue callback fires only when the container reports a valid form; on
                    // a failed check the click is just logged.
                    if (rbiContainer.validateForm()) {
                        listener?.onContinueButtonClick()
                    }
                }
                // Positions are zero-based: with pageCount 3, positions 0 and 1 show continue and
                // position 2 shows complete.
                text = if (currentPosition == pageCount - 1)
                    getStringFromRemote(R.string.text_complete)
                else getStringFromRemote(R.string.continue_btn)
            }

            rbiCancelButton.apply {
                setOnClickListener {
                    Analytics.logEventWithInfo("ebs_click_cancel", stepName)
                    listener?.onCancelButtonClick()
                }
                // Position 0 shows cancel and later pages show back, but both call the same
                // onCancelButtonClick, so the listener decides what the click means.
                text = if (currentPosition > 0) getStringFromRemote(R.string.text_back)
                else getStringFromRemote(R.string.text_cancel)
            }
            // Returning from inside with returns the root of the binding the step builders just
            // filled.
            return root
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding once the view is gone, so the next onCreateView inflates a new layout.
        binding = null
    }

    /**
     * Adds sections in a fixed order: personal fields, each document, an addresses header, each
     * address, a contacts header, contact information, then agreements.
     */
    private fun initPersonalDataStepUI() {
        binding?.apply {
            questionnaireTitle.text = resources.getText(R.string.rbi_confirm_your_personal_data)
            // When no personal data was passed, only the title is set and the container stays
            // empty.
            personalDataQuestionnaire?.let { personalDataQuestionnaire ->
                val fields = personalDataQuestionnaire.personalData?.fields
                rbiContainer.addViews(fields)
                personalDataQuestionnaire.personalData?.documents?.forEach { dataDocument ->
                    rbiContainer.addViews(dataDocument.document)
                }
                // Both headers are added whenever personal data exists, even if its address or
                // contact lists are null.
                rbiContainer.addHeader(resources.getString(R.string.rbi_addresses))
                personalDataQuestionnaire.addresses?.forEach { addressInformation ->
                    rbiContainer.addViews(addressInformation.address)
                }
                rbiContainer.addHeader(resources.getString(R.string.rbi_contacts))
                rbiContainer.addViews(personalDataQuestionnaire.contactInformation)
                rbiContainer.addViews(personalDataQuestionnaire.agreements)
            }
        }
    }

    private fun initTaxResidentStepUI() {
        binding?.apply {
            questionnaireTitle.text = resources.getText(R.string.rbi_tax_residence)
            // Every tax-residence field goes straight into the container with no headers.
            taxResidentQuestionnaire?.let { fields -> rbiContainer.addViews(fields) }
        }
    }

    private fun initIncomeDetailsStepUI() {
        binding?.apply {
            questionnaireTitle.text = resources.getText(R.string.rbi_income)
            // Adds five header-and-group pairs in a fixed order, one for each income section.
            incomeDetailsQuestionnaire?.let { incomeDetails ->

                rbiContainer.addViewsWithHeader(
                    resources.getString(R.string.rbi_objects_activities),
                    incomeDetails.financialAndEconomicActivity
                )

                rbiContainer.addViewsWithHeader(
                    resources.getString(R.string.rbi_financial_condition),
                    incomeDetails.financialSituation
                )

                rbiContainer.addViewsWithHeader(
                    resources.getString(R.string.rbi_source_of_property),
                    incomeDetails.sourceOfIncome
                )

                rbiContainer.addViewsWithHeader(
                    resources.getString(R.string.rbi_do_you_have),
                    incomeDetails.additionalQuestions
                )

                rbiContainer.addViewsWithHeader(
                    resources.getString(R.string.rbi_additional_agreement),
                    incomeDetails.additionalAgreement
                )
            }
        }
    }

    /**
     * Gives the analytics info for the continue and cancel events; each step maps to a fixed label
     * and a missing step maps to "nothing".
     */
    private val stepName: String
        get() {
            return when (stepQuestionnaire) {
                StepQuestionnaire.FIRST -> {
                    "personal"
                }
                StepQuestionnaire.SECOND -> {
                    "taxi"
                }
                StepQuestionnaire.THIRD -> {
                    "incomes"
                }
                else -> {
                    "nothing"
                }
            }
        }

    /**
     * Every toggle is logged with its tag, then stored through the interactor setter for this
     * page's step; on an unknown step it is only logged.
     */
    override fun onChecked(tag: String, isChecked: Boolean) {
        Analytics.logEventWithInfo("ebs_click_checkbox", tag)
        when (stepQuestionnaire) {
            StepQuestionnaire.FIRST -> {
                rbiQuestionnaireInteractor.setConfirmationPersonalDataResult(tag, isChecked)
            }
            StepQuestionnaire.SECOND -> {
                rbiQuestionnaireInteractor.setQuestionnaireResult(tag, isChecked)
            }
            StepQuestionnaire.THIRD -> {
                rbiQuestionnaireInteractor.setQuestionnaireIncomeDetailsResult(tag, isChecked)
            }
            else -> {
            }
        }
    }

    /**
     * Goes into the arguments Bundle as a Parcelable by writing its constant name and reading it
     * back with valueOf.
     */
    enum class StepQuestionnaire : Parcelable {
        FIRST,
        SECOND,
        THIRD;

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Only the name is written, so renaming a constant breaks reading any parcel written under
         * the old name.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<StepQuestionnaire> = object : Parcelable.Creator<StepQuestionnaire> {
                override fun createFromParcel(parcel: Parcel): StepQuestionnaire {
                    // valueOf throws IllegalArgumentException for a name that matches no constant,
                    // and the !! throws if the parcel holds a null string.
                    return StepQuestionnaire.valueOf(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<StepQuestionnaire?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        /**
         * These keys are shared by the factories below and the lazy readers above, so both sides
         * must use the same constant.
         */
        private const val STEP = "step"
        private const val PERSONAL_DATA = "personal_data"
        private const val TAX_RESIDENT = "tax_resident"
        private const val INCOME_DETAILS = "income_details"
        private const val PAGE_COUNT = "page_count"
        private const val CURRENT_POSITION = "current_position"


        /**
         * itemCount is the total number of pages and currentPosition is this page's zero-based
         * index; together they choose the button labels.
         */
        fun personalDataInstance(
            personalDataQuestionnaire: PersonalDataQuestionnaire,
            itemCount: Int,
            currentPosition: Int
        ): RbiStepFragment {
            val rbiStepFragment = RbiStepFragment()
            val bundle = Bundle()
            bundle.putParcelable(STEP, StepQuestionnaire.FIRST)
            bundle.putParcelable(PERSONAL_DATA, personalDataQuestionnaire)
            bundle.putInt(PAGE_COUNT, itemCount)
            bundle.putInt(CURRENT_POSITION, currentPosition)
            rbiStepFragment.arguments = bundle
            return rbiStepFragment
        }

        /**
         * Takes an ArrayList because Bundle.putParcelableArrayList accepts only that type.
         */
        fun taxResidentInstance(
            taxResidentQuestionnaire: ArrayList<Field>,
            itemCount: Int,
            currentPosition: Int
        ): RbiStepFragment {
            val rbiStepFragment = RbiStepFragment()
            val bundle = Bundle()
            bundle.putParcelable(STEP, StepQuestionnaire.SECOND)
            bundle.putParcelableArrayList(TAX_RESIDENT, taxResidentQuestionnaire)
            bundle.putInt(PAGE_COUNT, itemCount)
            bundle.putInt(CURRENT_POSITION, currentPosition)
            rbiStepFragment.arguments = bundle
            return rbiStepFragment
        }

        /**
         * Same layout as the other factories, but it stores the income data under INCOME_DETAILS
         * with the THIRD step.
         */
        fun incomeDetailsStepInstance(
            incomeDetailsQuestionnaire: IncomeDetailsQuestionnaire,
            itemCount: Int,
            currentPosition: Int
        ): RbiStepFragment {
            val rbiStepFragment = RbiStepFragment()
            val bundle = Bundle()
            bundle.putParcelable(STEP, StepQuestionnaire.THIRD)
            bundle.putParcelable(INCOME_DETAILS, incomeDetailsQuestionnaire)
            bundle.putInt(PAGE_COUNT, itemCount)
            bundle.putInt(CURRENT_POSITION, currentPosition)
            rbiStepFragment.arguments = bundle
            return rbiStepFragment
        }
    }
}
