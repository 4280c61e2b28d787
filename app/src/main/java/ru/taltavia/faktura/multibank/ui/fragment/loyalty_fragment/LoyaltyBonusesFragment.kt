/*
 * Shows the loyalty bonus actions page, sharing the parent fragment's LoyaltyViewModel and
 * rendering its action list through LoyaltyActionsAdapter. Once the view exists the adapter is
 * built before the observers, since the actions observer writes into it. A categories result that
 * is not an error asks the view model for actions, whose list then reaches the adapter. Row clicks
 * come back to clickAction, which picks a transfer screen, the categories screen or opening a link
 * by the row's click id.
 */
package ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.FragmentLoyaltyBonusesBinding
import ru.taltavia.faktura.multibank.ui.fragment.TransferInnerFragment
import ru.taltavia.faktura.multibank.ui.view.ProgressDialogViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.ActionUtils
import ru.taltavia.faktura.multibank.util.autoCleared
import ru.taltavia.faktura.multibank.util.setVisibility
import ru.taltavia.faktura.network.exception.CustomRequestException

@AndroidEntryPoint
class LoyaltyBonusesFragment : Hilt_LoyaltyBonusesFragment() {

    /** The loyalty screen's own view model, taken from it as the page's parent fragment. */
    private val viewModel: LoyaltyViewModel by viewModels({ requireParentFragment() })

    /**
     * Kept across view recreations: onCreateView inflates only the first time and otherwise
     * returns the same root view.
     */
    private lateinit var binding: FragmentLoyaltyBonusesBinding
    private var progressViewState: ProgressDialogViewState? = null

    private var actionsAdapter: LoyaltyActionsAdapter by autoCleared()

    companion object {
        // The view model is the parent LoyaltyFragment's, so a recreated page finds it again.
        fun newInstance(): LoyaltyBonusesFragment {
            return LoyaltyBonusesFragment()
        }

        // clickAction compares the row's idForClick against these; any other id does nothing.
        private const val TRANSFER_BONUSES = 1
        private const val BONUS_CATEGORIES = 2
        private const val OPEN_DOCUMENT = 3
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built once per fragment instance and handed out by getViewState.
        progressViewState = ProgressDialogViewState(activity)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (!::binding.isInitialized) {
            binding = FragmentLoyaltyBonusesBinding.inflate(inflater, container, false)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAdapter()
        observe()
    }

    override fun getViewState(): ViewStateInterface? {
        return progressViewState
    }


    private fun initAdapter() {
        val context = requireContext()
        actionsAdapter = LoyaltyActionsAdapter(context, this::clickAction)
        binding.recycler.adapter = actionsAdapter
        binding.recycler.layoutManager = LinearLayoutManager(context)
    }


    private fun observe() {
        viewModel.run {
            actionsLiveData.observe(viewLifecycleOwner) { actionsAdapter.updateData(it) }

            categoriesLiveData.observe(viewLifecycleOwner) {
                // Every state other than Error, not only a finished load, requests the actions and
                // hides the progress bar.
                if (it !is LoadListOfCategories.Error) {
                    getActions()
                    binding.progress.setVisibility(false)
                }
            }
            // A null value hides the progress bar the same as false.
            progressLiveData.observe(viewLifecycleOwner) { binding.progress.setVisibility(it == true) }
            customErrorLiveData.observe(viewLifecycleOwner) { showCustomErrorDialog(it as CustomRequestException) }
            networkErrorLiveData.observe(viewLifecycleOwner) {
                // Only true opens the dialog; false emissions are ignored.
                if (it) {
                    showRequestErrorDialog(getString(R.string.error_no_network), 1)
                }
            }
        }
    }

    fun clickAction(idListener: Int, url: String?) {
        when (idListener) {
            TRANSFER_BONUSES -> {
                innerClick(TransferInnerFragment.newCardTransferBonusFragment(viewModel.card))
            }
            BONUS_CATEGORIES -> {
                // Without loaded categories or a card loyaltyId the click is dropped with no
                // message.
                if (viewModel.isLoyaltyCategoriesInitialized() && viewModel.card.loyaltyId != null) {
                    innerClick(LoyaltyCategoriesFragment.newInstance(viewModel))
                }
            }
            OPEN_DOCUMENT -> {
                // url is the row's viewTag, as the adapter passes it to the listener.
                ActionUtils.actionView(activity, url)
            }
        }
    }
}
