/*
 * Shows a titled list of strings taken from the fragment arguments and reports the tapped entry to
 * an assigned listener. newInstance stores the title and list in the arguments bundle. setTitle
 * reads the title back and falls back to R.string.empty when none was stored. onViewCreated builds
 * a SimpleRecyclerAdapter over the list. A tap runs through the adapter's lambda to
 * listener.selected with its position and text, and then calls onBackPressed.
 */
package ru.taltavia.faktura.multibank.ui.fragment.select_item_simple_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.FragmentRecyclerBinding
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface

class SelectItemSimpleFragment : DataDroidFragment() {
    /**
     * Inflated only while null, so a repeated onCreateView call returns the same root view instead
     * of inflating again.
     */
    private var binding: FragmentRecyclerBinding? = null

    private var viewState: ViewState? = null
    /**
     * Not part of the arguments, so it must be assigned by the caller and is null on a fragment
     * rebuilt from its arguments; taps are then ignored.
     */
    var listener: SelectItemSimpleListener? = null

    interface SelectItemSimpleListener {
        fun selected(position: Int, text: String)
    }

    override fun setTitle() {
        val args = arguments
        val title = args?.getString(TITLE_TEXT) ?: getString(R.string.empty)
        setTitle(title)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (binding == null) binding = FragmentRecyclerBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewState = ViewState(view, savedInstanceState, false)

        binding!!.content.layoutManager = LinearLayoutManager(context)
        val args = arguments
        if (args != null) {
            val list = args.getStringArrayList(LIST_VALUE)
            if (list != null) {
                // If LIST_VALUE is absent no adapter is set and the list stays empty.
                binding!!.content.adapter = SimpleRecyclerAdapter(list) { pos, item ->
                    if (listener != null) {
                        listener!!.selected(pos, item)
                        // Runs only after the listener has received the selection, and only when a
                        // listener exists.
                        onBackPressed()
                    }
                }
            }
        }

        binding!!.content.setVisibility(View.VISIBLE)
    }

    override fun getViewState(): ViewStateInterface? {
        return viewState
    }

    companion object {
        @JvmStatic
        fun newInstance(
            titleText: String?,
            listValue: ArrayList<String>
        ): SelectItemSimpleFragment {
            val fragment = SelectItemSimpleFragment()
            val bundle = Bundle()
            bundle.putString(TITLE_TEXT, titleText)
            bundle.putStringArrayList(LIST_VALUE, listValue)
            fragment.arguments = bundle
            return fragment
        }

        private const val TITLE_TEXT = "title_text"
        private const val LIST_VALUE = "list_value"
    }


}
