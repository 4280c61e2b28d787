/*
 * Shows the free document types of one filial in an expandable list, with the list either restored
 * from saved state or loaded through a GetFreeDocTypesRequest. onCreateView wires the spinner and
 * list listeners, then calls setData for a saved list or setRequest otherwise, whose
 * FreeDocsTypeListener stores the result in filials and calls setData. setData either opens
 * FreeDocActionFragment at once or fills the bank spinner and calls updateTypes, which builds the
 * list adapter for the selected spinner position. updateTypes and onChildClick index filials by
 * that position, while onSaveInstanceState saves it only once it has been assigned.
 */
package ru.taltavia.faktura.multibank.ui.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ExpandableListView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.koin.java.standalone.KoinJavaComponent
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.GetFreeDocTypesRequest
import ru.taltavia.faktura.multibank.databinding.FragmentExpListBinding
import ru.taltavia.faktura.multibank.model.freedoc.FreeDocTypeGroupByFilial
import ru.taltavia.faktura.multibank.ui.adapter.BanksSpinnerAdapter
import ru.taltavia.faktura.multibank.ui.adapter.FreeDocTypesAdapter
import ru.taltavia.faktura.multibank.ui.animation.AnimUtils
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.NotificationsFragment
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.UiUtils

class FreeDocTypesFragment : DataDroidFragment(), BanksSpinnerAdapter.SpinnerHost, SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemSelectedListener, ExpandableListView.OnChildClickListener {

    /**
     * Resolved from Koin when the fragment is constructed; refreshDocs only forwards to it.
     */
    private val notificationsInteractor: IFreeDocTypeViewModel = KoinJavaComponent.get(IFreeDocTypeViewModel::class.java)
    private lateinit var filials: ArrayList<FreeDocTypeGroupByFilial>
    /**
     * Set true each time the view is created and cleared after the next spinner selection.
     */
    private var skipAutoSelect = false

    private lateinit var viewState: ViewState
    private lateinit var binding: FragmentExpListBinding
    private lateinit var swipeLayout: SwipeRefreshLayout

    fun refreshDocs() {
        notificationsInteractor.refreshDocs()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reuses the first binding when the view is recreated, so the same view tree is returned
        // again.
        if (!this::binding.isInitialized) {
            binding = FragmentExpListBinding.inflate(inflater, container, false)
        }

        viewState = ViewState(binding.root, savedInstanceState, true, R.drawable.empty_free_doc)

        skipAutoSelect = true
        binding.chooseBankSpinner.onItemSelectedListener = this
        // Stays hidden until setData finds more than one filial.
        binding.chooseBankSpinner.visibility = View.GONE

        binding.expList.setOnChildClickListener(this)
        // The arrow turns toward the new state: a group that is expanded now rotates with false.
        // Returning false leaves the expand or collapse itself to the list.
        binding.expList.setOnGroupClickListener { _, v, groupPosition, _ ->
            val holder = v.tag
            if (holder is FreeDocTypesAdapter.HeaderItem) {
                AnimUtils.rotate(holder.arrow, !binding.expList.isGroupExpanded(groupPosition), AnimUtils.SHORT_DURATION)
            }
            false
        }
        swipeLayout = UiUtils.settingSwipeRefreshLayout(binding.root, R.id.content, this)
        // The typed overload exists only from Android 13, so older versions use the untyped call.
        val savedFilials = savedInstanceState?.let {
            LIST_KEY.run {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelableArrayList(this, FreeDocTypeGroupByFilial::class.java)
                else it.getParcelableArrayList<FreeDocTypeGroupByFilial>(this)
            }
        }
        // A restored list skips the network request entirely.
        if (savedFilials != null) {
            this.filials = savedFilials
            setData()
        } else {
            setRequest()
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.expListBackButton.setOnClickListener {
            onBackPressed()
        }
        // The notifications button appears only for fragments created with a type argument.
        binding.expListNotificationsbutton.visibility = if (arguments?.containsKey(TYPE) == true) View.VISIBLE else View.GONE
        binding.expListNotificationsbutton.setOnClickListener {
            innerClick(NotificationsFragment.newInstance())
        }
    }

    private fun setRequest() {
        val args = arguments
        // Without a PRODUCT key the id stays null rather than defaulting to zero.
        val freeDocId = if (args?.containsKey(PRODUCT) == true) args.getLong(PRODUCT) else null
        val type: GetFreeDocTypesRequest.Type? = if (args?.containsKey(TYPE) == true) {
            // valueOf throws for a name that matches no constant; newInstance stores the enum's
            // own name, so that round trip matches.
            GetFreeDocTypesRequest.Type.valueOf(args.getString(TYPE)!!)
        } else null
        val isDeepLink = args?.getBoolean(IS_DEEP_LINK, false) ?: false
        val request = GetFreeDocTypesRequest(freeDocId, type, isDeepLink)
                .addListener(FreeDocsTypeListener(this))
        requestManager.execute(request)
        requestList.add(request)
    }

    /**
     * The swipe layout is read here, so setRequest must only run after onCreateView has assigned
     * swipeLayout, as it does.
     */
    private class FreeDocsTypeListener(fragment: FreeDocTypesFragment) : InsteadOfContentRequestListener<FreeDocTypesFragment>(fragment, fragment.swipeLayout) {

        override fun setBundle(resultData: Bundle) {
            val list = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                resultData.getParcelableArrayList("com.ftc.faktura.extra.freeDocTypes", FreeDocTypeGroupByFilial::class.java)
            } else {
                @Suppress("DEPRECATION")
                resultData.getParcelableArrayList<FreeDocTypeGroupByFilial>("com.ftc.faktura.extra.freeDocTypes")
            }
            // A missing list leaves the previous filials and the shown list unchanged.
            if (list != null) {
                fragment.filials = list
                fragment.setData()
            }
        }
    }

    private fun setData() {
        val args = arguments
        // A deep link with exactly one document type opens that type directly
        if (args != null && args.containsKey(PRODUCT) && filials.size == 1 && filials[0].groups.size == 1 && filials[0].groups[0].typesWithoutPhoto.size == 1) {
            val filial = filials[0]
            val type = filials[0].groups[0].typesWithoutPhoto[0]
            // PARAMS is present only when the params overload of newInstance was used; otherwise
            // the safe cast gives null.
            innerClick(FreeDocActionFragment.newInstance(type.id, type.name, filial.id, filial.absId, true, args.getSerializable(PARAMS) as? HashMap<String, String>))
        } else {
            binding.chooseBankSpinner.adapter = BanksSpinnerAdapter(this, filials)
            // With a single filial the spinner keeps its adapter but stays hidden.
            if (filials.size > 1) {
                binding.chooseBankSpinner.visibility = View.VISIBLE
            }
            updateTypes()
        }
    }

    private fun updateTypes() {
        val adapter: FreeDocTypesAdapter? =
            if (binding.chooseBankSpinner.selectedItemPosition > -1) {
                val freeDocGroups = filials[binding.chooseBankSpinner.selectedItemPosition].groups
                FreeDocTypesAdapter(context, freeDocGroups, false, false, true).apply {
                    binding.expList.setAdapter(this)
                }
            } else {
                null
            }

        if (adapter == null || adapter.groupCount == 0) {
            viewState.setEmptyShow(R.string.no_objects)
        } else {
            viewState.setContentShow()
            // Every group is expanded so all types are visible without tapping a header.
            for (i in 0 until adapter.groupCount) {
                binding.expList.expandGroup(i)
            }
        }
    }

    /**
     * Answers the SpinnerHost contract with the spinner's current position.
     */
    override fun getSelectedItemPosition(): Int = binding.chooseBankSpinner.selectedItemPosition

    override fun getViewState(): ViewStateInterface = viewState

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // filials is lateinit, so it is only saved once a result or restored list has set it.
        if (this::filials.isInitialized) {
            outState.putParcelableArrayList(LIST_KEY, filials)
        }
    }

    override fun onRefresh() {
        // Shows progress and reissues the request with the same arguments.
        viewState.setProgressAdd()
        setRequest()
    }

    override fun onItemSelected(parent: AdapterView<*>?, selectedItemView: View?, position: Int, id: Long) {
        // Each selection rebuilds the adapter for the chosen filial's groups.
        updateTypes()
        skipAutoSelect = false
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}

    override fun onChildClick(parent: ExpandableListView?, v: View?, groupPosition: Int, childPosition: Int, id: Long): Boolean {
        // Uses the same spinner position as updateTypes, so the clicked type belongs to this
        // filial. Returning true consumes the click.
        val filial = filials[binding.chooseBankSpinner.selectedItemPosition]
        val adapter = binding.expList.expandableListAdapter as FreeDocTypesAdapter
        val type = adapter.getGroup(groupPosition).typesWithoutPhoto[childPosition]
        innerClick(FreeDocActionFragment.newInstance(type.id, type.name, filial.id, filial.absId, false, arguments?.getSerializable(PARAMS) as? HashMap<String, String>))
        return true
    }

    companion object {
        private const val PRODUCT = "dproduct"
        private const val PARAMS = "params"
        private const val TYPE = "type"
        private const val IS_DEEP_LINK = "is_deep_link"
        private const val LIST_KEY = "filials_free_docs_key"

        @JvmStatic
        fun newInstance(freeDocId: Long?): Fragment {
            return FreeDocTypesFragment().apply {
                arguments = Bundle().apply {
                    if (freeDocId != null) {
                        putLong(PRODUCT, freeDocId)
                        putBoolean(IS_DEEP_LINK, true)
                    }
                }
            }
        }

        @JvmStatic
        fun newInstance(freeDocId: Long?, params: HashMap<String, String>): Fragment {
            return FreeDocTypesFragment().apply {
                arguments = Bundle().apply {
                    if (freeDocId != null) {
                        putLong(PRODUCT, freeDocId)
                        putSerializable(PARAMS, params)
                        putBoolean(IS_DEEP_LINK, true)
                    }
                }
            }
        }

        @JvmStatic
        fun newInstance(type: GetFreeDocTypesRequest.Type?): Fragment {
            return FreeDocTypesFragment().apply {
                arguments = Bundle().apply {
                    type?.run { putString(TYPE, this.name) }
                }
            }
        }
    }
}
