/*
 * Shows the templates of the group held by TemplateGroupPayViewModel, lets the user tick them one
 * by one or all at once, and starts a group payment from the ticked set. The list arrives through
 * a LiveData observer and feeds the adapter, whose checkbox callback and the select-all/clear
 * button both edit selectedTemplates. After each change the subtitle count, the toggle label, the
 * pay button and the limit warning are recomputed from that list's size. Paying copies the
 * selection into the view model and opens the first selected template's form fragment.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.detail_group_fragment

import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.FragmentTemplateGroupPayBinding
import ru.taltavia.faktura.multibank.model.PaymentItem
import ru.taltavia.faktura.multibank.model.Template
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.TemplateGroupTO
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.autoCleared
import ru.taltavia.faktura.multibank.util.getStringFromRemote
import ru.taltavia.faktura.multibank.util.analytics.Analytics

@AndroidEntryPoint
class TemplateGroupPayFragment : Hilt_TemplateGroupPayFragment() {

    private var binding: FragmentTemplateGroupPayBinding? = null
    private var viewState: ViewState? = null
    /**
     * Resolved on first use in initUi, so the view model must already hold a selected group; the
     * fragment itself receives no arguments.
     */
    private val group: TemplateGroupTO? by lazy { viewModel.getSelectedGroup() }
    /**
     * Shared by the checkbox callback, the toggle button and the pay button; it is a var because
     * clearing replaces it with a new list.
     */
    private var selectedTemplates = mutableListOf<Template>()
    private val viewModel: TemplateGroupPayViewModel by viewModels()
    private var adapter: TemplateGroupPayAdapter by autoCleared()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is released when the view is destroyed, so a recreated view is inflated
        // again.
        if (binding == null) {
            binding = FragmentTemplateGroupPayBinding.inflate(inflater, container, false)
        }
        setToolbarParam()
        // Wraps the inflated root so the observer can switch between content and the empty state.
        viewState = ViewState(binding!!.root, null, false)
        return binding!!.root
    }

    private fun setToolbarParam() {
        // Shows a count of zero before any template is ticked.
        val title = getStringFromRemote(R.string.selected_templates_is, "0")
        if (!TextUtils.isEmpty(title)) {
            binding!!.subTitle.text = Html.fromHtml(title, Html.FROM_HTML_MODE_COMPACT)
        }
        binding!!.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
            val seek: Float = -i.toFloat() / appBarLayout.totalScrollRange
            binding!!.motionLayout.progress = seek
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
        initObservers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun initUi() {
        adapter = TemplateGroupPayAdapter { template, isChecked ->
            if (isChecked) {
                selectedTemplates.add(template)
                binding!!.subTitle.text = Html.fromHtml(getStringFromRemote(R.string.selected_templates_is, selectedTemplates.size.toString()), Html.FROM_HTML_MODE_COMPACT)
                adapter.updateSelectedItems(selectedTemplates)
            } else {
                selectedTemplates.remove(template)
                binding!!.subTitle.text = Html.fromHtml(getStringFromRemote(R.string.selected_templates_is, selectedTemplates.size.toString()), Html.FROM_HTML_MODE_COMPACT)
                adapter.updateSelectedItems(selectedTemplates)
            }
            if (selectedTemplates.isEmpty()) {
                binding!!.allOrClearButton.text = getStringFromRemote(R.string.found_services_select_all)
            } else {
                binding!!.allOrClearButton.text = getStringFromRemote(R.string.denied)
            }
            // Allowed range is 1 to 15 templates: 15 leaves the button enabled, while 16 disables
            // it and shows the warning below.
            binding!!.templateGroupPayButton.isEnabled = 1 <= selectedTemplates.size && selectedTemplates.size < 16
            binding!!.templatesNumberWarning.visibility = if (selectedTemplates.size > 15) View.VISIBLE else View.GONE
        }
        binding!!.templateGroupPayRecycler.layoutManager = LinearLayoutManager(context)
        binding!!.templateGroupPayRecycler.adapter = adapter
        binding!!.appbarTitle.text = group?.name
        // The group color is expected as hex digits without the leading '#', which is prepended
        // here.
        val color = Color.parseColor("#" + group?.color)
        binding!!.appBar.setBackgroundColor(color)
        binding!!.templateGroupPayDecoratorBackground.setBackgroundColor(color)
        binding!!.appBarIcon.setColorFilter(color)

        binding!!.backButton.setOnClickListener { onBackPressed() }
        binding!!.allOrClearButton.setOnClickListener {
            if (selectedTemplates.isEmpty()) {
                // Runs only when nothing is selected, so adding every template cannot create
                // duplicates.
                selectedTemplates.addAll(adapter.getAllTemplates())
                adapter.updateSelectedItems(selectedTemplates, true)
                binding!!.allOrClearButton.text = getStringFromRemote(R.string.denied)
            } else {
                // Clearing assigns a new empty list instead of calling clear on the existing one,
                // and the adapter is then handed that new list.
                selectedTemplates = mutableListOf()
                adapter.updateSelectedItems(selectedTemplates, true)
                binding!!.allOrClearButton.text = getStringFromRemote(R.string.found_services_select_all)
            }
            binding!!.subTitle.text = Html.fromHtml(getStringFromRemote(R.string.selected_templates_is, selectedTemplates.size.toString()), Html.FROM_HTML_MODE_COMPACT)
            binding!!.templateGroupPayButton.isEnabled = 1 <= selectedTemplates.size && selectedTemplates.size < 16
            binding!!.templatesNumberWarning.visibility = if (selectedTemplates.size > 15) View.VISIBLE else View.GONE
        }
        binding!!.templateGroupPayButton.setOnClickListener {

            // Called before the empty check, so it runs even when the Snackbar is shown instead of
            // navigating.
            viewModel.setFirstRequestGroupPayment()

            if (selectedTemplates.size == 0)
                Snackbar.make(requireActivity().findViewById(R.id.content_frame),
                        getStringFromRemote(R.string.please_select_at_least_one_template), Snackbar.LENGTH_LONG).show()
            else {
                Analytics.logEvent(CLICK_TEMPLATE_GROUP_BTN)
                viewModel.setPreFinalSelectedGroup()
                // ArrayList copies the selection, so later toggles in this fragment do not change
                // the list stored in the view model.
                viewModel.setPaymentItemsList(ArrayList(selectedTemplates))
                // The form comes from the first entry, which is the first one ticked, or the
                // adapter's first template after select-all; if it is null, nothing is opened.
                val formFragment = selectedTemplates[0].formFragment
                formFragment?.let { addToBackStack(it, this@TemplateGroupPayFragment) }
            }
        }
    }

    private fun initObservers() {
        viewModel.getTemplatesList().observe(viewLifecycleOwner) { templates ->
            if (templates.isNotEmpty() && checkIsTemplatesOnly(templates)) {
                @Suppress("UNCHECKED_CAST")
                adapter.updateData(templates.toList() as List<Template>)
                viewState?.contentShow()
            } else {
                viewState?.setEmptyShow(resources.getString(R.string.no_templates_in_this_group_yet))
            }
        }
    }

    /**
     * Returns false if any item is not a Template; an empty list yields true, which is why the
     * caller also checks isNotEmpty.
     */
    private fun checkIsTemplatesOnly(templates: List<PaymentItem>): Boolean {
        var value = true
        for (item in templates) {
            if (item !is Template) value = false
        }
        return value
    }

    /**
     * Gives callers access to the content/empty switching built in onCreateView.
     */
    override fun getViewState(): ViewStateInterface? =
            viewState

    companion object {
        private const val CLICK_TEMPLATE_GROUP_BTN = "click_template_group_btn"

        @JvmStatic
        fun newInstance() = TemplateGroupPayFragment()
    }
}
