/*
 * Backs a RecyclerView list of DataOrder rows, each showing the name, amount, commission and
 * message, plus either a check mark or a template or service icon. Tapping the check mark or
 * either icon flips the item's checked flag, redraws every row and reports the item through
 * Callback.updateSelected. Tapping the hide block or the selectable block reports the item through
 * editLimitOfService instead. Replacing items also redraws the whole list, and the callback stays
 * optional unless newInstance sets it.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.pre_final_fragment

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.taltavia.faktura.multibank.databinding.ItemDataOrderBinding
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.DataOrder
import ru.taltavia.faktura.multibank.util.UiUtils
import ru.taltavia.faktura.multibank.util.setVisibility
import ru.taltavia.faktura.multibank.util.image.ImageWorker

class DataOrderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var callback: Callback? = null
    /**
     * Only assigning a new list triggers a redraw; adding to or removing from the current list in
     * place does not.
     */
    var items: ArrayList<DataOrder> = arrayListOf()
        set(data) {
            field = data
            notifyDataSetChanged()
        }

    /**
     * One field is shared by all rows: each bind of an item with a service id passes the previous
     * value into loadPfmIcon and keeps what it returns.
     */
    private var imageWorker: ImageWorker? = null

    interface Callback {
        fun updateSelected(item: DataOrder)
        fun editLimitOfService(item: DataOrder)
    }

    companion object {
        @JvmStatic
        fun newInstance(callback: Callback): DataOrderAdapter {
            return DataOrderAdapter().apply { this.callback = callback }
        }
    }

    class DataOrderHolder(val binding: ItemDataOrderBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        return DataOrderHolder(ItemDataOrderBinding.inflate(inflater, parent, false))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item: DataOrder = items[position]
        // The cast holds because onCreateViewHolder only ever creates DataOrderHolder.
        val binding: ItemDataOrderBinding = (holder as DataOrderHolder).binding
        binding.dataOrderItemServiceName.text = item.name
        binding.dataOrderItemSum.setSumWithCoin(item.amount, item.currency, false)
        binding.dataOrderItemCommission.setSumWithCoin(item.commission, item.currency, false)
        // The check mark takes the place of the template or service icon while the item is selected
        binding.dataOrderItemSelect.setVisibility(!item.disabled && item.checked, false)
        // An icon shows only while the check mark is hidden and its id exists. For example,
        // disabled=true, checked=true and templateId set gives a visible template icon and a
        // hidden check mark.
        binding.dataOrderItemTemplateIcon.setVisibility((item.disabled || !item.checked) && item.templateId != null, false)
        binding.dataOrderItemServiceIcon.setVisibility((item.disabled || !item.checked) && item.serviceId != null, false)
        // The toggle changes the shared DataOrder object itself, so the new state survives
        // rebinding. The full redraw then swaps the check mark and icon visibility.
        binding.dataOrderItemSelect.setOnClickListener {
            item.checked = !item.checked
            notifyDataSetChanged()
            callback?.updateSelected(item)
        }
        binding.dataOrderItemTemplateIcon.setOnClickListener {
            item.checked = !item.checked
            notifyDataSetChanged()
            callback?.updateSelected(item)
        }
        binding.dataOrderItemServiceIcon.setOnClickListener {
            item.checked = !item.checked
            notifyDataSetChanged()
            callback?.updateSelected(item)
        }
        binding.dataOrderItemDescription.text = item.message
        // The hide block shows only for disabled items, and tapping it asks to edit the service
        // limit.
        binding.dataOrderItemHideBlock.setVisibility(item.disabled)
        binding.dataOrderItemHideBlock.setOnClickListener {
            callback?.editLimitOfService(item)
        }
        binding.dataOrderItemSelectableBlock.setOnClickListener {
            callback?.editLimitOfService(item)
        }
        // Icons are filled in only when the matching id is non-null. When the id is null, the
        // visibility rules above already hide that icon.
        if (item.templateId != null) {
            binding.dataOrderItemTemplateIcon.setImageResource(
                UiUtils.getImage(UiUtils.formatResourceName(item.templateIcon?.iconType)))
            binding.dataOrderItemTemplateIcon.setPrimaryColor(
                UiUtils.getColor(item.templateIcon?.color, UiUtils.TEMPLATE_OTHERS_COLOR))
        }
        if (item.serviceId != null) {
            binding.dataOrderItemServiceIcon.updateBg(item.serviceIcon)
            imageWorker = ImageWorker.loadPfmIcon(
                imageWorker, item.serviceIcon?.icon, binding.dataOrderItemServiceIcon)
        }
    }
}
