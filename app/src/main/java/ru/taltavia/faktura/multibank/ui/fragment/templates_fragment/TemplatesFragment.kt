/*
 * Shows a screen that lists template groups followed by ungrouped payment templates in one
 * RecyclerView, joined by a ConcatAdapter. Two view models feed it: a fragment-scoped one for
 * groups and the open-screen event, and an activity-scoped one holding the full template list and
 * a start-request flag. When that flag turns true, the fragment requests groups and templates;
 * templates come back through updateTemplates, go into the shared model, and its observer drops
 * the grouped ones before display. A group click stores the selection and opens the group view; a
 * template or category click opens a payment form.
 */
package ru.taltavia.faktura.multibank.ui.fragment.templates_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.request.GetTemplatesRequest
import ru.taltavia.faktura.multibank.databinding.TemplatesFragmentBinding
import ru.taltavia.faktura.multibank.model.CategoryType
import ru.taltavia.faktura.multibank.model.PaymentItem
import ru.taltavia.faktura.multibank.model.Template
import ru.taltavia.faktura.multibank.ui.IUpdateTemplates
import ru.taltavia.faktura.multibank.ui.dialog.ModeDialog
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.TemplateGroupTO
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.create_template_group_fragment.CreateTemplateGroupFragment
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.template_groop_view_fragment.TemplateGroupViewFragment
import ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates.PaymentsWithTemplatesFragment
import ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates.TemplatesAdapterRecycler
import ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates.TemplatesGroupAdapter
import ru.taltavia.faktura.multibank.ui.fragment.templates_fragment.TemplatesFragmentViewModel.GetTemplatesGroupResult
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.autoCleared
import ru.taltavia.faktura.multibank.util.analytics.Analytics

@AndroidEntryPoint
class TemplatesFragment : Hilt_TemplatesFragment(), IUpdateTemplates {
    /**
     * Last filtered list of ungrouped templates, null until templatesList first emits; the groups
     * observer re-applies it after each successful group load.
     */
    private var templates: ArrayList<Template>? = null
    private lateinit var binding: TemplatesFragmentBinding
    private val viewModel: TemplatesFragmentViewModel by viewModels()
    private var templateAdapter: TemplatesAdapterRecycler by autoCleared()
    private var groupAdapter: TemplatesGroupAdapter by autoCleared()

    /**
     * Taken from the activity's ViewModelProvider, so fragments of the same activity see the same
     * instance; it is assigned in onViewCreated.
     */
    private lateinit var mFragmentViewModel: TemplatesFragmentFakeViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is inflated only once per fragment instance, so a view recreated from the
        // back stack reuses the same layout.
        if (!::binding.isInitialized) {
            binding = TemplatesFragmentBinding.inflate(inflater, container, false)
        }
        // Runs on every onCreateView, so returning to the screen sends the event again.
        viewModel.sendOpenScreenEvent()
        return binding.root
    }

    override fun getViewState(): ViewStateInterface? = null

    override fun setTitle() {
        setTitle(R.string.templates)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
        // This must be assigned before setTemplatesObserve, whose observers read it;
        // updateTemplates also depends on it.
        mFragmentViewModel = ViewModelProvider(requireActivity()).get(TemplatesFragmentFakeViewModel::class.java)
        setTemplatesObserve()
    }

    /**
     * Called by the TemplatesRequestListener built with this fragment when the request is sent;
     * storing the list in the shared model triggers the templatesList observer, which filters and
     * displays it.
     */
    override fun updateTemplates(templates: ArrayList<Template>) {
        mFragmentViewModel.setTemplatesLists(templates)
    }

    private fun initUi() {
        with(binding) {
            with(templatesFragmentList) {
                layoutManager = LinearLayoutManager(this@TemplatesFragment.context)
                templateAdapter =
                    TemplatesAdapterRecycler(false) { _, template ->
                        onCategoryOrTemplateClick(this@TemplatesFragment, template)
                    }
                groupAdapter = TemplatesGroupAdapter { onGroupClick(it) }
                // Group rows come first, then template rows, in the order the adapters are passed.
                val concatAdapter = ConcatAdapter(groupAdapter, templateAdapter)
                adapter = concatAdapter
            }
            templatesFragmentBackButton.setOnClickListener { onBackPressed() }
            templatesFragmentCreateGroupButton.setOnClickListener {
                innerClick(CreateTemplateGroupFragment.newInstance())
            }
        }
    }

    // The group adapter's click callback expects a String result
    private fun onGroupClick(group: TemplateGroupTO): String {
        viewModel.setSelectedGroup(group)
        innerClick(TemplateGroupViewFragment.newInstance())
        return ""
    }

    /**
     * A PaymentItem supplies its own form fragment; any other object is cast to CategoryType, so
     * another type throws ClassCastException. A null form fragment opens nothing.
     */
    private fun onCategoryOrTemplateClick(host: BaseFragment, obj: Any) {
        val formFragment: Fragment?
        if (obj is PaymentItem) {
            formFragment = (obj).formFragment
        } else {
            val selectedCategory = obj as CategoryType
            formFragment = CategoryType.getPayFragmentByCategory(
                host.context,
                selectedCategory,
                analyticsFragmentName
            )
        }
        if (formFragment != null) {
            host.addToBackStack(formFragment, if (formFragment is ModeDialog) null else host) // if DIALOG than no back
        }
    }

    /**
     *  Подписка на обновление данных о группах шаблонов и шаблонов.
     *  1. Для обновления данных для шаблонов используется слушатель из PaymentsWithTemplatesFragment.
     *  2. Для обновления групп шаблонов инициализируем данные для адаптера через observe viewModel.
     *  3. Для обновления списка шаблонов подписываемся на обновление mFragmentViewModel. При этом все шаблоны,
     *  принадлежащие какой-то группе, отсеиваются.
     */
    private fun setTemplatesObserve() {
        viewModel.groupsList.observe(viewLifecycleOwner) {
            when (it) {
                is GetTemplatesGroupResult.Success -> {
                    // Templates are emptied, the groups replaced, then templates restored from the
                    // cache, so the template section is redrawn below the new group rows.
                    templateAdapter.templates = emptyList()
                    groupAdapter.updateData(it.groupList)
                    templateAdapter.templates = templates as ArrayList<Template>
                }

                is GetTemplatesGroupResult.Progress -> {
                    // do nothing
                }

                is GetTemplatesGroupResult.Error -> {
                    // Errors are only logged with their error code; the lists on screen stay as
                    // they were.
                    Analytics.logEventWithInfo(
                        "gp_get_template_groups_error",
                        it.exception.errorCode.toString()
                    )
                }
            }
        }

        // ---- receiving template groups -------
        viewModel.templateGroupsFromInteractor.observe(viewLifecycleOwner) { groupList ->
            viewModel.updateTemplateGroups(groupList)
        }

        // Every true emission starts both requests and puts the template adapter into its loading
        // state; false is ignored.
        mFragmentViewModel.needStartRequest.observe(viewLifecycleOwner) { startRequest ->
            if (startRequest) {
                viewModel.getTemplateGroups()
                sendRequest(GetTemplatesRequest().addListener(PaymentsWithTemplatesFragment.TemplatesRequestListener(this)))
                templateAdapter.startLoadedData()
            }
        }

        // ---- receiving all templates -------
        mFragmentViewModel.templatesList.observe(viewLifecycleOwner) {
            // Templates with a groupId are shown inside their group, so only those with null
            // groupId stay: of 5 templates, 2 of them grouped, 3 are listed here.
            val filteredItems = it.filter { item -> item.groupId == null }
            templates = ArrayList(filteredItems)
            // The cache and the adapter each get their own copy of the filtered list.
            templateAdapter.templates = ArrayList(filteredItems)
        }
    }
}
