/*
 * Shows found services in a RecyclerView and lets the user toggle each one in or out of a
 * selection. New lists go through an AsyncListDiffer, which diffs them off the main thread and
 * then updates the rows, and rows are bound from the differ's current list. The selection is one
 * mutable list owned by the adapter and handed by reference to each holder. Each holder's click
 * listener adds or removes the tapped service in that list and reports the change through
 * onItemClick.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.template_groop_view_fragment

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import ru.taltavia.faktura.multibank.databinding.ItemFoundServiceBinding
import ru.taltavia.faktura.multibank.model.Currency
import ru.taltavia.faktura.multibank.model.FoundService
import ru.taltavia.faktura.multibank.util.image.ImageWorker

class ServicesGroupViewAdapter(
    private val onItemClick: (FoundService, Boolean) -> Unit
) : RecyclerView.Adapter<ServicesGroupViewAdapter.ServiceHolder>() {

    private val differ: AsyncListDiffer<FoundService> = AsyncListDiffer(this, ServicesDiffUtilCallback())
    /**
     * Cleared and refilled in place, never reassigned, so the click listeners of rows already
     * bound keep pointing at the live selection.
     */
    private var selectedServices: MutableList<FoundService> = mutableListOf()
    /**
     * Holds the worker returned by the latest bind and hands it to the next one.
     */
    private var pfmImageWorker: ImageWorker? = null

    fun updateData(newData: List<FoundService>) {
        differ.submitList(newData)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateSelectedItems(newList: List<FoundService>, shouldUpdate: Boolean = false) {
        selectedServices.clear()
        selectedServices.addAll(newList)

        if (shouldUpdate) {
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceHolder {
        val binding =
            ItemFoundServiceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ServiceHolder(binding, onItemClick)
    }

    override fun onBindViewHolder(holder: ServiceHolder, position: Int) {
        val service = differ.currentList[position]
        pfmImageWorker = holder.bind(service, selectedServices, pfmImageWorker)
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    /**
     * Returns the list the differ last applied, which can lag behind the latest updateData call
     * while that diff is still running.
     */
    fun getAllItems(): List<FoundService> {
        return differ.currentList
    }

    class ServiceHolder(
        private var binding: ItemFoundServiceBinding,
        private val onItemClick: (FoundService, Boolean) -> Unit
    ) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            service: FoundService,
            selectedServices: MutableList<FoundService>,
            pfmImageWorker: ImageWorker?
        ): ImageWorker {
            binding.templateName.text = service.name
            binding.orderSum.setSum(service.orderSum, Currency.RUB)
            binding.debtSum.setSumWithCurrencyColor(service.debtSum, Currency.RUB)
            binding.cardTemplateImageBackground.setCardBackgroundColor(service.icon.backgroundColor)
            binding.providerName.text = service.providerName
            binding.userData.text = service.accNameAndOwner

            // Both branches call onItemClick while the service is still in the selection: deselect
            // reports before removing, and select adds before reporting.
            binding.constrItem.setOnClickListener {
                if (selectedServices.contains(service)) {
                    binding.selectedTemplateIcon.visibility = View.GONE
                    binding.logo.visibility = View.VISIBLE

                    onItemClick.invoke(service, false)
                    selectedServices.remove(service)
                } else {
                    selectedServices.add(service)
                    binding.logo.visibility = View.GONE
                    binding.selectedTemplateIcon.visibility = View.VISIBLE

                    onItemClick.invoke(service, true)
                }
            }

            // Sets the icons from the selection on every bind, since a recycled view may still
            // show the previous row's state.
            if (selectedServices.contains(service)) {
                binding.logo.visibility = View.GONE
                binding.selectedTemplateIcon.visibility = View.VISIBLE
            } else {
                binding.selectedTemplateIcon.visibility = View.GONE
                binding.logo.visibility = View.VISIBLE
            }

            binding.logo.updateBg(service.icon)
            return ImageWorker.loadPfmIcon(pfmImageWorker, service.icon?.icon, binding.logo)
        }
    }

    class ServicesDiffUtilCallback : DiffUtil.ItemCallback<FoundService>() {

        override fun areItemsTheSame(oldItem: FoundService, newItem: FoundService): Boolean =
            oldItem.id == newItem.id

        /**
         * Icon and accNameAndOwner are not compared, so a change only to them does not rebind the
         * row.
         */
        override fun areContentsTheSame(oldItem: FoundService, newItem: FoundService): Boolean =
            oldItem.providerName == newItem.providerName
                    && oldItem.debtSum == newItem.debtSum
                    && oldItem.orderSum == newItem.orderSum
                    && oldItem.instanceId == newItem.instanceId
                    && oldItem.name == newItem.name
    }
}
