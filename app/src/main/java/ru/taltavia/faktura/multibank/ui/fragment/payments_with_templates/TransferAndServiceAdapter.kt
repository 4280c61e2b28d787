/*
 * Shows transfer types, payment services and extra categories as tiles in one list, in that order,
 * and maps each position onto the three internal lists by offset. While isSixItems is true the
 * list is capped at six tiles. When there are more than six, the sixth tile becomes an expand
 * tile, and clicking it switches to the full list. Callers fill the lists through setTransferList
 * and setCategoriesAndService, and each of these triggers a full rebind. Service tiles share one
 * ImageWorker, which pfmImageWorker hands from each bind to the next.
 */
package ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.ext.setVisibility
import ru.taltavia.faktura.multibank.model.BankSettings
import ru.taltavia.faktura.multibank.model.CategoryType
import ru.taltavia.faktura.multibank.model.SberTransfers
import ru.taltavia.faktura.multibank.model.Service
import ru.taltavia.faktura.multibank.util.image.ImageWorker

/**
 * Адаптер для отображения типов переводов и платежей
 */
class TransferAndServiceAdapter(private val listener: (View, Int) -> Unit) :
    RecyclerView.Adapter<TransferAndServiceAdapter.ViewHolder>() {

    /**
     * Holds the worker returned by the last service icon load so the next service bind can reuse
     * it.
     */
    private var pfmImageWorker: ImageWorker? = null

    private val transferList = ArrayList<CategoryType>()
    private val paymentList = ArrayList<Service>()
    /**
     * Extra categories come after the services and are drawn with a fixed colour instead of a
     * per-transfer colour.
     */
    private val extraCategories = ArrayList<CategoryType>()

    /**
     * Starts collapsed. Only the expand tile click sets it to false, and nothing in the adapter
     * sets it back to true.
     */
    private var isSixItems = true

    /**
     * Replaces the transfers wholesale. The caller's list is copied, so later changes to it are
     * not seen until this is called again.
     */
    fun setTransferList(transferList: ArrayList<CategoryType>) {
        this.transferList.clear()
        this.transferList.addAll(transferList)
        notifyDataSetChanged()
    }

    fun setCategoriesAndService(extraCategories: ArrayList<CategoryType>?, services: ArrayList<Service>?) {
        // A null or empty argument keeps the previous content, so this method cannot empty either
        // list.
        if (extraCategories != null && extraCategories.size != 0) {
            this.extraCategories.clear()
            this.extraCategories.addAll(extraCategories)
        }
        if (services != null && services.size != 0) {
            paymentList.clear()
            paymentList.addAll(services)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_template, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        var i = transferList.size + paymentList.size + extraCategories.size
        // Caps the count at six only while collapsed. For example, 4 transfers, 3 services and 2
        // extras give 9 rows, shown as 6 when collapsed and 9 when expanded.
        if (!isSixItems || i > ITEM_MORE_ITEM) {
            i = if (isSixItems && i > ITEM_MORE_ITEM) {
                ITEM_MORE_ITEM
            } else {
                transferList.size + paymentList.size + extraCategories.size
            }
        }
        return i
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.setOnClickListener {
            // The last visible item expands the collapsed list instead of being selected
            if (isSixItems && position + 1 == ITEM_MORE_ITEM &&
                transferList.size + paymentList.size + extraCategories.size != ITEM_MORE_ITEM
            ) {
                isSixItems = false
                notifyDataSetChanged()
            } else {
                listener(holder.itemView, position)
            }
        }
        // Positions map through offsets: with 3 transfers and 2 services, position 4 is
        // paymentList[1] and position 5 is extraCategories[0].
        if (position < transferList.size) {
            // The colour is set before setCategoryType so that FPS types can then override the
            // background with transparency.
            holder.setImageColor(getColor(position))
            holder.setCategoryType(transferList.get(position))
        } else if (position < transferList.size + paymentList.size) {
            // The returned worker replaces the shared one, so each service load receives the
            // worker from the previous service bind.
            pfmImageWorker = holder.setCategoryType(paymentList.get(position - transferList.size), pfmImageWorker)
        } else {
            holder.setCategoryType(extraCategories.get(position - transferList.size - paymentList.size))
            holder.backgroundImage.setBackgroundColor(
                CategoryType.getColor(
                    3
                )
            )
            holder.setImageColor(CategoryType.getColor(3))
        }
        // This is the total across all three lists. The expand tile appears only at the sixth slot
        // of a collapsed list whose total is not exactly six.
        val i = transferList.size + paymentList.size + extraCategories.size
        holder.iconMoreItems.setVisibility(
            isSixItems && position + 1 == ITEM_MORE_ITEM && i != ITEM_MORE_ITEM
        )
        if (holder.iconMoreItems.visibility == View.VISIBLE && transferList.isNotEmpty()) {
            // The expand icon takes the colour of the last transfer; with no transfers it keeps
            // its current tint.
            val color: Int =
                ContextCompat.getColor(holder.backgroundImage.context, getColor(transferList.lastIndex))
            holder.iconMoreItems.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
        // The expand tile hides its name and card so that only the expand icon shows, while every
        // other tile shows both.
        val isVisibleItem = !(isSixItems && position + 1 == ITEM_MORE_ITEM && i != ITEM_MORE_ITEM)
        holder.name.setVisibility(isVisibleItem, false)
        holder.cardImage.setVisibility(isVisibleItem, false)
    }

    /**
     * Resolves a colour resource from the transfer's subCategory and falls back to code 1 when the
     * element is not a CategoryType.
     */
    private fun getColor(position: Int): Int {
        val item: Any? = transferList.get(position)
        val code = if (item is CategoryType) item.subCategory else 1
        return CategoryType.getColor(code)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val image: ImageView
        val name: TextView
        val iconMoreItems: ImageView
        val backgroundImage: ConstraintLayout
        val cardImage: CardView

        init {
            image = itemView.findViewById(R.id.image)
            name = itemView.findViewById(R.id.name)
            backgroundImage = itemView.findViewById(R.id.image_background)
            iconMoreItems = itemView.findViewById(R.id.more_item_icon)
            cardImage = itemView.findViewById(R.id.card_image_background)
        }

        /**
         * Takes a colour resource id rather than a colour value, and tints both the tile
         * background and the expand icon with it.
         */
        fun setImageColor(color: Int) {
            backgroundImage.setBackgroundColor(backgroundImage.context.resources.getColor(color))
            iconMoreItems.setColorFilter(backgroundImage.context.resources.getColor(color), PorterDuff.Mode.SRC_IN)
        }

        fun setCategoryType(type: CategoryType) {
            val bankSettings: BankSettings? = BanksHelper.getSelectedBankSettings()
            val sberTransfers: SberTransfers? = bankSettings?.sberTransfers
            // FPS tiles get a transparent background, which overrides any colour applied earlier
            // in the bind.
            if (type === CategoryType.FPS || type === CategoryType.FPS_ME2ME) {
                backgroundImage.setBackgroundColor(backgroundImage.context.resources.getColor(R.color.transparent_color))
            }
            image.setImageResource(type.icon)
            when (type) {
                // Sber names come from the selected bank's settings. With no settings or no
                // matching entry, the name becomes null.
                CategoryType.SBER_C2B -> name.text = sberTransfers?.c2b?.name
                CategoryType.SBER_C2C -> name.text = sberTransfers?.c2c?.name
                else -> name.setText(type.getName())
            }
        }

        /**
         * Loads the service's icon through the given worker, sets the service name and returns the
         * worker for the next service bind.
         */
        fun setCategoryType(service: Service, imageWorker: ImageWorker?): ImageWorker? {
            val worker = ImageWorker.loadCategoryIcon(imageWorker, service.pfmIcon?.icon, image)
            name.text = service.name
            return worker
        }

    }

    companion object {
        /**
         * Size of the collapsed list and the one-based slot of the expand tile.
         */
        private const val ITEM_MORE_ITEM: Int = 6
    }
}
