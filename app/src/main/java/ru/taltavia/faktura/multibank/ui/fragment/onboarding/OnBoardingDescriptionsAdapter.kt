/*
 * Shows a list of strings as rows, each numbered from one by its position. A caller fills it by
 * assigning a whole list, and clear empties that same list in place.
 */
package ru.taltavia.faktura.multibank.ui.fragment.onboarding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.taltavia.faktura.multibank.databinding.ItemOnboardingDescriptionBinding

class OnBoardingDescriptionsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The setter keeps the given list object itself and redraws every row, so later changes made
     * directly to that list show only after another notify call.
     */
    var items: ArrayList<String> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding =
            ItemOnboardingDescriptionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OnBoardDescriptionHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is OnBoardDescriptionHolder) {
            // The number comes from the position, not from the item, so the third row reads "3.".
            holder.binding.onBoardingNumber.text = "${position + 1}."
            holder.binding.onBoardingText.text = item
        }
    }

    class OnBoardDescriptionHolder(
        val binding: ItemOnboardingDescriptionBinding
    ) : RecyclerView.ViewHolder(binding.root)

}
