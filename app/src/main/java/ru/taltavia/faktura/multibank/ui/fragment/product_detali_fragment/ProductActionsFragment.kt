/*
 * ProductPage variant whose list comes from the view model's actions list.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment

import androidx.lifecycle.LiveData
import ru.taltavia.faktura.multibank.model.SimpleImgAndTextRecourseModel

class ProductActionsFragment : ProductPage() {
    override fun getList(): LiveData<ArrayList<SimpleImgAndTextRecourseModel>> = mViewModel.getActionsList()
}
