/*
 * Lists the outcome of each cross-service once the operation is complete. State 0 shows the error
 * badge and error text, and any other state shows a done mark and text that includes the amount.
 * The keyword in service.icon picks the picture, using the CrossServiceAdapter constants.
 * Connected services get the full-colour icon and failed ones the _off variant. The list is
 * supplied whole through items, and every assignment rebinds all rows.
 */
package ru.taltavia.faktura.multibank.ui.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.ItemCrossServiceOnCompletedScreenBinding
import ru.taltavia.faktura.multibank.model.CrossServiceState
import android.view.LayoutInflater

class CrossServiceAdapterOnCompletedScreen : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Keeps the assigned list itself rather than a copy, so clear() empties that same list object.
     */
    var items: ArrayList<CrossServiceState> = ArrayList()
        set(data) {
            field = data
            notifyDataSetChanged()
        }
    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = CrossServiceHolder(
        ItemCrossServiceOnCompletedScreenBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    )

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val service = items[position]
        val binding = (holder as CrossServiceHolder).binding

        // state 0 means the service could not be connected
        if (service.state == 0) {
            // Every non-zero state, not just one success value, is drawn with the done mark.
            binding.crossServicesError.visibility = View.VISIBLE
            binding.crossServicesText.text =
                binding.root.resources.getString(R.string.cross_service_on_completed_screen_text_placeholder_error,
                    service.name)
            binding.crossServicesImageDone.visibility = View.GONE
        } else {
            binding.crossServicesError.visibility = View.GONE
            binding.crossServicesText.text =
                binding.root.resources.getString(R.string.cross_service_on_completed_screen_text_placeholder,
                    service.name, service.serviceAmount ?: 0.0)
            binding.crossServicesImageDone.visibility = View.VISIBLE
        }

        // Remains ic_umbrella_off when icon is empty or contains none of the keywords, whatever
        // the state; "realty_x" with state 1 gives ic_safety_keyhole.
        var imageDrawable = R.drawable.ic_umbrella_off
        val icon = service.icon
        if (!icon.isNullOrEmpty()) {
            // Keyword order matters, so an icon containing both card and life matches card first.
            if (service.state == 0) {
                if (icon.contains(CrossServiceAdapter.CARD)) {
                    imageDrawable = R.drawable.ic_umbrella_off
                } else if (icon.contains(CrossServiceAdapter.LIFE)) {
                    imageDrawable = R.drawable.ic_health_off
                } else if (icon.contains(CrossServiceAdapter.REALTY)) {
                    imageDrawable = R.drawable.ic_safety_keyhole_off
                }
            } else {
                if (icon.contains(CrossServiceAdapter.CARD)) {
                    imageDrawable = R.drawable.ic_umbrella
                } else if (icon.contains(CrossServiceAdapter.LIFE)) {
                    imageDrawable= R.drawable.ic_health
                } else if (icon.contains(CrossServiceAdapter.REALTY)) {
                    imageDrawable = R.drawable.ic_safety_keyhole
                }
            }
        }
        binding.crossServicesImage.setImageResource(imageDrawable)
    }

    class CrossServiceHolder constructor(
        val binding: ItemCrossServiceOnCompletedScreenBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
