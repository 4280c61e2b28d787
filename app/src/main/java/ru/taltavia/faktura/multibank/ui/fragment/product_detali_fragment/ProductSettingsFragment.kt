/*
 * Product page that lists the view model's settings entries; it inherits display and click
 * forwarding from ProductPage.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment

import androidx.lifecycle.LiveData
import ru.taltavia.faktura.multibank.model.SimpleImgAndTextRecourseModel

class ProductSettingsFragment : ProductPage() {

    override fun getList(): LiveData<ArrayList<SimpleImgAndTextRecourseModel>> {
        return mViewModel.getSettingsList()
    }
}
