/*
 * Shows contact and service details for the user's head banks. onCreateView inflates the binding
 * once, and onViewCreated sets up the contact list, bank chooser, links and map visibility.
 * Picking a bank runs showBank, which rebuilds the phone list, toggles the courses block and swaps
 * the mini map. Phone rows call back into onPhoneClick because this fragment is the
 * ContactsAdapter listener.
 */
package ru.taltavia.faktura.multibank.ui.fragment.more_fragment.about_bank_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.FragmentAboutBankBinding
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.map.AddressesMapFragment
import ru.taltavia.faktura.multibank.model.BankContact
import ru.taltavia.faktura.multibank.model.BankInfo
import ru.taltavia.faktura.multibank.ui.fragment.CallbackFragment
import ru.taltavia.faktura.multibank.ui.fragment.FeedbackFragment
import ru.taltavia.faktura.multibank.ui.fragment.courses_fragment.CoursesFragment
import ru.taltavia.faktura.multibank.util.ActionUtils
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.setVisibility

/**
 * "About the bank" page of the More tab: the bank's phones, its offices and ATMs on a small map,
 * exchange rates, site, e-mail, call-back, feedback and the bank's agreement.
 */
@AndroidEntryPoint
class AboutBankFragment : Hilt_AboutBankFragment(), ContactsAdapter.ClickPhoneListener {

    private lateinit var binding: FragmentAboutBankBinding
    /**
     * Scoped to this fragment and built on first access in onViewCreated, through the default
     * factory that the Hilt base class overrides.
     */
    private val viewModel: AboutBankFragmentViewModel by viewModels()
    /**
     * Read once when the fragment is constructed; the chooser adapter and showBank both index into
     * this list.
     */
    private val banks: List<BankInfo> = BanksHelper.getHeadBankInfos()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding outlives view destruction, so a later onCreateView returns the same root
        // with its views and state.
        if (!::binding.isInitialized) {
            binding = FragmentAboutBankBinding.inflate(inflater, container, false)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.aboutBankListContact.layoutManager = LinearLayoutManager(context)
        initBankChooser()
        initLinks()
        // hasPoints == true treats null as no points; observing with viewLifecycleOwner stops
        // updates once the view is destroyed.
        viewModel.hasPointsMapData().observe(viewLifecycleOwner) { hasPoints ->
            binding.aboutBankMapWithAtm.setVisibility(hasPoints == true)
            binding.textTitleAtm.setVisibility(hasPoints == true)
            binding.atmAll.setVisibility(hasPoints == true)
        }
    }

    private fun initBankChooser() {
        // The chooser is needed only when the user works with several banks.
        binding.aboutBankChooseBankSpinner.setVisibility(banks.size > 1)
        // Null names become empty strings, so the adapter has one entry per bank in banks order,
        // which onItemSelected relies on when it indexes by position.
        binding.aboutBankChooseBankSpinner.adapter = ArrayAdapter(
            requireContext(), android.R.layout.simple_spinner_dropdown_item, banks.map { it.name ?: "" }
        )
        binding.aboutBankChooseBankSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                showBank(banks[position])
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        // Shows the first bank right away; the guard keeps an empty list from throwing on
        // banks[0].
        if (banks.isNotEmpty()) {
            showBank(banks[0])
        }
    }

    private fun showBank(bank: BankInfo) {
        binding.textTitleAboutBank.text = bank.name
        val contacts = ArrayList<BankContact>()
        val branches = BanksHelper.getBankInfosWithPhones(bank)
        // For example, two branches with 3 and 1 phones give 6 rows (2 headers and 4 phones),
        // while one branch with 3 phones gives just 3 rows.
        branches.forEach { branch ->
            // Branch names head their phones when there is more than one branch.
            if (branches.size > 1) {
                contacts.add(BankContact(null, null, true, branch.name))
            }
            contacts.addAll(branch.contacts)
        }
        binding.aboutBankListContact.adapter = ContactsAdapter(this, contacts)

        // Null settings or a null flag count as false and hide the courses block.
        val showCourses = bank.settings?.isShowCourses == true
        binding.constraintCourses.setVisibility(showCourses)

        // Committing after the state is saved would throw, so a bank picked then keeps the old
        // map; replace drops any previous mini map, and a missing name or BIC is passed as an
        // empty string.
        if (!childFragmentManager.isStateSaved) {
            childFragmentManager.beginTransaction()
                .replace(R.id.aboutBankMapWithAtm, MiniMapFragment.newInstance(bank.name ?: "", bank.bic ?: ""))
                .commit()
        }
    }

    private fun initLinks() {
        binding.atmAll.setOnClickListener { innerClick(AddressesMapFragment()) }
        // Both the rates link and the exchange button open a new courses screen instance on each
        // click.
        binding.rateAll.setOnClickListener { innerClick(CoursesFragment.newInstance()) }
        binding.exchangeCurrencyButton.setOnClickListener { innerClick(CoursesFragment.newInstance()) }
        // The bank id is read at click time, not when the listener is set.
        binding.aboutBankTextViewCallback.setOnClickListener {
            innerClick(CallbackFragment.newInstance(BanksHelper.getSelectedBankId()))
        }
        binding.textViewFeedback.setOnClickListener { innerClick(FeedbackFragment.newInstance()) }
        binding.textViewSite.setOnClickListener {
            ActionUtils.actionView(context, getString(R.string.app_site))
        }
        binding.aboutBankTextViewEmail.text = getString(R.string.email_for_feedback)
        binding.aboutBankTextViewEmail.setOnClickListener {
            // Prefixing mailto: makes the address a mail URI for the view action.
            ActionUtils.actionView(context, "mailto:" + getString(R.string.email_for_feedback))
        }
        binding.textViewAgreementBank.setOnClickListener {
            ActionUtils.actionView(context, getString(R.string.agreement_link))
        }
        binding.whatsappLink.setOnClickListener {
            Analytics.logEvent("about_bank_whatsapp_click")
            ActionUtils.actionView(context, getString(R.string.whatsapp_url))
        }
        // Only WhatsApp has an address among the messengers.
        listOf(binding.vkLink, binding.vkLinkBack, binding.telgrammLink, binding.telgrammLinkBack,
            binding.viberLink, binding.viberLinkBack).forEach { it.visibility = View.GONE }
    }

    /**
     * The same phone string is logged and then dialled.
     */
    override fun onPhoneClick(phone: String) {
        Analytics.logEventWithInfo("about_bank_phone_click", phone)
        ActionUtils.actionDial(context, phone)
    }

    companion object {
        /**
         * Takes no arguments; the screen's data comes from BanksHelper and the view model.
         */
        @JvmStatic
        fun newInstance() = AboutBankFragment()
    }
}
