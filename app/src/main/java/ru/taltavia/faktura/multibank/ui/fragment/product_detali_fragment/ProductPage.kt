/*
 * Shows a list of product actions in a RecyclerView and passes each item click to a listener that
 * the caller sets. Subclasses choose the list by implementing getList, usually from the
 * fragment-scoped ProductDetailViewModel. When the view is created, the adapter starts with the
 * list's current value and is then updated on each LiveData emission.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import ru.taltavia.faktura.multibank.databinding.ProductActionsFragmentBinding
import ru.taltavia.faktura.multibank.model.SimpleImgAndTextRecourseModel
import ru.taltavia.faktura.multibank.ui.adapter.ProductActionsAdapter

@AndroidEntryPoint
abstract class ProductPage : Hilt_ProductPage() {

    val mViewModel: ProductDetailViewModel by viewModels()

    private lateinit var binding: ProductActionsFragmentBinding
    /**
     * Must be assigned before any item is clicked: onClick reads it with no check, and reading an
     * unset lateinit throws.
     */
    lateinit var listener: (idListener: Int, model: SimpleImgAndTextRecourseModel) -> Unit

    abstract fun getList(): LiveData<ArrayList<SimpleImgAndTextRecourseModel>>

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The binding is kept across view recreations and inflated only once
        if (!::binding.isInitialized) {
            binding = ProductActionsFragmentBinding.inflate(inflater, container, false)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recycler.layoutManager = LinearLayoutManager(context)
        val modelViewList =
            getList()
        // Starts with the current value, or an empty list if none is set yet, so rows show before
        // the first observed change.
        val adapter =
            ProductActionsAdapter(
                modelViewList.value ?: arrayListOf()
            ) { idListener, model ->
                onClick(idListener, model)
            }
        // Bound to the view lifecycle, so the observer is removed when the view is destroyed, even
        // if the fragment lives on.
        modelViewList.observe(
            viewLifecycleOwner
        ) { actions -> adapter.updateData(actions) }
        binding.recycler.adapter = adapter
    }

    private fun onClick(idListener: Int, model: SimpleImgAndTextRecourseModel) {
        listener.invoke(idListener, model)
    }
}
