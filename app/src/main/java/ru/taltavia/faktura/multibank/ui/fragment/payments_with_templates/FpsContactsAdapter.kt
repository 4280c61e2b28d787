/*
 * Shows a RecyclerView list of quick-transfer contacts, with fixed entries from getConstantItem
 * placed ahead of the caller's items. The flag passed to setItems picks which fixed entries are
 * added and also makes row 0 use the ItemFpsFirstBinding layout, so getItemViewType,
 * onCreateViewHolder and onBindViewHolder must all agree on it. Each row is drawn as a bitmap, as
 * a tinted circle, or as a tinted circle with a logo drawable. A tap hands the row's number and
 * name to the FpsListener.
 */
package ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.ItemFpsBinding
import ru.taltavia.faktura.multibank.databinding.ItemFpsFirstBinding
import ru.taltavia.faktura.multibank.ext.setVisibility
import ru.taltavia.faktura.multibank.model.FpsItem
import ru.taltavia.faktura.multibank.model.User
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.getStringFromRemote

class FpsContactsAdapter(private val fpsListener: FpsListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Mode flag, changed only in setItems and read on every view-type lookup, so it must not
     * change without a full refresh.
     */
    private var paymentsWithTemplatesFragment = false
    private val fpsList = arrayListOf<FpsItem>()

    /**
     * Replaces the whole list. With the flag true and 3 items there are 5 rows: the enter-number
     * and another-bank entries, then the 3 items. With the flag false there is the 'myself' entry
     * plus the 3 items, or only the 3 items when no user phone is known.
     */
    fun setItems(items: ArrayList<FpsItem>, paymentsWithTemplatesFragment: Boolean = false) {
        fpsList.clear()

        this.paymentsWithTemplatesFragment = paymentsWithTemplatesFragment
        fpsList.addAll(getConstantItem(paymentsWithTemplatesFragment))
        fpsList.addAll(items)
        this.notifyDataSetChanged()
    }

    /**
     * With the flag off, getItemViewType never returns FIRST_TYPE, so every row gets an FpsHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder =
            if (paymentsWithTemplatesFragment){
                if (viewType == FIRST_TYPE){
                    FirstFpsHolder(ItemFpsFirstBinding.inflate(LayoutInflater.from(parent.context), parent, false))
                } else {
                    FpsHolder(ItemFpsBinding.inflate(LayoutInflater.from(parent.context), parent, false))
                }
            } else {
                FpsHolder(ItemFpsBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }

    override fun getItemViewType(position: Int): Int =
            if (paymentsWithTemplatesFragment && position == 0) FIRST_TYPE else OTHER_TYPE

    override fun getItemCount() = fpsList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = fpsList[position]

        // The casts below hold only because the holder was created from the same view type for
        // this position.
        if (getItemViewType(position) == FIRST_TYPE){
            with((holder as FirstFpsHolder).binding) {
                name.text = item.name

                // An img of 0 marks an item drawn without a logo resource: it uses the bitmap if
                // there is one, otherwise a tinted circle. A null img or a real drawable id goes
                // to the logo branch. The 'myself' entry has img 0 and no bitmap, so it takes the
                // color branch.
                val isBitmap = item.img != null && item.img == 0 && item.bitmap != null
                val isColor = item.img != null && item.img == 0 && item.bitmap == null

                when {
                    isBitmap -> {
                        // The filter is cleared because a recycled view may still carry the tint
                        // from an earlier color or logo bind.
                        image.colorFilter = null
                        image.setImageBitmap(item.bitmap)
                        logo.setVisibility(false)
                    }
                    isColor -> {
                        image.setImageResource(R.drawable.green_circle)
                        image.setColorFilter(root.resources.getColor(item.color), PorterDuff.Mode.SRC_IN)
                        logo.setVisibility(false)
                    }
                    else -> {
                        image.setImageResource(R.drawable.green_circle)
                        image.setColorFilter(root.resources.getColor(item.color), PorterDuff.Mode.SRC_IN)
                        // Only a non-null id replaces the logo drawable.
                        item.img?.let {
                            logo.setImageDrawable(root.resources.getDrawable(it))
                        }
                        logo.setVisibility(true)
                    }
                }

                // For fixed entries, the number passed is FPS_ENTER_NUMBER, FPS_ANOTHER_BANK or
                // the user's phone rather than a saved contact's number.
                root.setOnClickListener {
                    fpsListener.clickFpsItem(item.number, item.name)
                }
            }
        } else {
            with((holder as FpsHolder).binding) {
                name.text = item.name

                val isBitmap = item.img != null && item.img == 0 && item.bitmap != null
                val isColor = item.img != null && item.img == 0 && item.bitmap == null

                when {
                    isBitmap -> {
                        image.colorFilter = null
                        image.setImageBitmap(item.bitmap)
                        logo.setVisibility(false)
                        // iTextItemFps is shown only in the color branch, and every branch sets it
                        // so a recycled row does not keep an old state.
                        iTextItemFps.setVisibility(false)
                    }
                    isColor -> {
                        image.setImageResource(R.drawable.green_circle)
                        image.setColorFilter(root.resources.getColor(item.color), PorterDuff.Mode.SRC_IN)
                        logo.setVisibility(false)
                        iTextItemFps.setVisibility(true)
                    }
                    else -> {
                        image.setImageResource(R.drawable.green_circle)
                        image.setColorFilter(root.resources.getColor(item.color), PorterDuff.Mode.SRC_IN)
                        item.img?.let {
                            logo.setImageDrawable(root.resources.getDrawable(it))
                        }
                        logo.setVisibility(true)
                        iTextItemFps.setVisibility(false)
                    }
                }

                root.setOnClickListener {
                    fpsListener.clickFpsItem(item.number, item.name)
                }
            }
        }
    }

    inner class FirstFpsHolder(val binding: ItemFpsFirstBinding) : RecyclerView.ViewHolder(binding.root)

    inner class FpsHolder(val binding: ItemFpsBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Builds the leading entries from app resources. In templates mode these are two action
     * entries. Otherwise there is one 'myself' entry tinted with accent_color, or none when
     * User.USER_PHONE is null.
     */
    private fun getConstantItem(paymentsWithTemplatesFragment: Boolean): ArrayList<FpsItem> {
        with(FakturaApp.getContext().resources) {
            if (paymentsWithTemplatesFragment){
                return arrayListOf<FpsItem>().apply {
                    add(FpsItem(getString(R.string.by_fps_wrap), FpsPaymentsViewModel.FPS_ENTER_NUMBER, R.drawable.ic_call, R.color.transfer_icon_background_color, null))
                    add(FpsItem(getString(R.string.myself_in_anoter_bank), FpsPaymentsViewModel.FPS_ANOTHER_BANK, R.drawable.ic_transfer_myself, R.color.transfer_icon_background_color, null))
                }
            } else {
                if (User.USER_PHONE != null) {
                    return arrayListOf<FpsItem>().apply {
                        add(FpsItem(getStringFromRemote(R.string.myself), User.USER_PHONE!!, 0, R.color.accent_color, null))
                    }
                } else {
                    return arrayListOf()
                }
            }
        }
    }

    interface FpsListener {
        fun clickFpsItem(number: String, name: String?)
    }

    companion object {
        /**
         * View-type ids; FIRST_TYPE is used only for row 0 in templates mode.
         */
        private const val FIRST_TYPE = 0
        private const val OTHER_TYPE = 1
    }
}
