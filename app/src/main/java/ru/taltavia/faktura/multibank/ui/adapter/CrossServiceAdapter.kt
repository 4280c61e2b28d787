/*
 * Shows a list of optional cross-services, each with a toggle, and keeps the selection in each
 * CrossService's isSelected flag. setNewItems loads the list sorted by priority and clears the
 * user-touch flag. getSelectedPosition then auto-selects the first service whose minimum is met by
 * sum, unless the user has already tapped a toggle. Each bind draws the row from its model, and a
 * toggle change writes isSelected back and rebinds the whole list so every row's frame and icon
 * follow the models. The fragment passed in receives link taps and is used to open offer files.
 */
package ru.taltavia.faktura.multibank.ui.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.ItemCrossServiceBinding
import ru.taltavia.faktura.multibank.model.CardType
import ru.taltavia.faktura.multibank.model.CrossService
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.WebViewFragment
import ru.taltavia.faktura.multibank.util.ActionUtils
import ru.taltavia.faktura.multibank.util.NumberUtils

class CrossServiceAdapter(private val baseFragment: BaseFragment)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Order total that getSelectedPosition uses to pick a default service, with null treated like
     * zero; setting it rebinds every row.
     */
    var sum: Double? = 0.0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    val items = ArrayList<CrossService>()

    /**
     * Becomes true once the user presses a toggle, and while true getSelectedPosition leaves the
     * selection alone; only setNewItems resets it.
     */
    private var isUserTouchControl = false

    /**
     * Captured on attach so the toggle listener can check layout and scroll state before
     * notifying.
     */
    private lateinit var mRecyclerView: RecyclerView

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }

    fun setNewItems(newList: ArrayList<CrossService>) {
        items.clear()
        isUserTouchControl = false
        // Lower priority values come first, so positions returned by getSelectedPosition refer to
        // this sorted order.
        items.addAll(newList.sortedBy { it.priority })
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemCrossServiceBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return CrossServiceHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val service = items[position]

        val binding = (holder as CrossServiceHolder).binding
        val desc = service.description
        val link = service.detailsLink
        binding.crossServicesName.text = service.name
        if (!TextUtils.isEmpty(link)) {
            val clickableSpan = object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }
                override fun onClick(textView: View) {
                    // The page is opened with detailsText, while the visible clickable label comes
                    // from detailsLink.
                    val fragment = WebViewFragment
                            .newInstance(service.detailsText, R.string.ab_title, false)
                    fragment.setClientWithPDFAndRedirect(true)
                    baseFragment.innerClick(fragment)
                }
            }
            // The link is appended after a space and only that tail is made clickable; searching
            // from desc.length skips any copy of the link inside the description. For desc "Terms"
            // and link "here", all is "Terms here" and the span covers 6 to 10.
            val all = "$desc $link"
            val spannableString = SpannableString(all)
            val start = all.indexOf(link, desc.length)
            val end = all.length
            spannableString.setSpan(
                clickableSpan,
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Without LinkMovementMethod the ClickableSpan would not receive taps.
            binding.crossServicesDescription.movementMethod = LinkMovementMethod.getInstance()
            binding.crossServicesDescription.text = spannableString
        } else {
            binding.crossServicesDescription.text = desc
        }

        val content = SpannableString(service.offerLink)
        content.setSpan(UnderlineSpan(), 0, content.length, 0)
        binding.crossServiceOfferLink.text = content
        // Set again on every bind so a recycled row opens this row's offerFile.
        binding.crossServiceOfferLink.setOnClickListener {
            ActionUtils.actionView(baseFragment.activity, service.offerFile)
        }

        binding.crossServiceToggle.tag = position
        binding.crossServiceToggle.setOnCheckedChangeListener { bt, checked ->
            if (bt?.isPressed == true) {
                unCheckAllItems()
                isUserTouchControl = true
            }
            if (checked) {
                binding.crossServicesPlace.setBackgroundResource(R.drawable.cross_service_selected_frame)
            } else {
                binding.crossServicesPlace.setBackgroundResource(R.drawable.cross_service_unselected_frame)
            }
            setCrossServicesImage(binding, service)

            // Written after the other flags were cleared, so after a tap only this service stays
            // selected.
            service.isSelected = checked
            // Calling notifyDataSetChanged while RecyclerView computes layout throws, and the
            // isChecked assignment during bind fires this listener inside layout; the guard skips
            // the rebind then, and also while the list scrolls.
            if (!mRecyclerView.isComputingLayout && mRecyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                notifyDataSetChanged()
            }
        }

        // Assigned after the listener is attached, so a change runs the listener and applies the
        // frame. CompoundButton fires the listener only when the state actually changes, so the
        // icon is also set directly below.
        binding.crossServiceToggle.isChecked = service.isSelected
        setCrossServicesImage(binding, service)


        setCardInfo(binding, service)
        service.periodToMonth?.let {
            binding.crossServicesTerm.text =
                binding.root.resources.getQuantityString(R.plurals.month_placeholder, it, it)
        }

        service.serviceAmount?.let {
            binding.crossServicesSum.text = binding.root.context.getString(R.string.rub_sum_placeholder,
                NumberUtils.formatSum(it))
        }

        binding.crossServicesLicence.text = service.licence
    }

    private fun unCheckAllItems() {
        items.forEach {
            it.isSelected = false
        }
    }

    /**
     * Returns RecyclerView.NO_POSITION if the user has already chosen or nothing qualifies.
     * Otherwise it marks the chosen item and rebinds. The flags are cleared before the search, so
     * a failed search leaves every service unselected.
     */
    fun getSelectedPosition(): Int {
        if (isUserTouchControl) {
            return RecyclerView.NO_POSITION
        }

        items.forEach {
            it.isSelected = false
        }
        val item: CrossService
        val sumTemp = sum
        // With no sum, only a service with no minimum and wayPay "Y" qualifies.
        if (sumTemp == null || sumTemp == 0.0) {
            item = items.find {
                (it.switchMinSum == null || it.switchMinSum == 0.0) && it.wayPay == "Y"
            } ?: return RecyclerView.NO_POSITION
        } else {
            item = items.find {
                val s = sum ?: 0.0
                // A missing minimum counts as 0 for wayPay "Y" and as Double.MAX_VALUE otherwise,
                // so a non-"Y" service without a minimum is never picked. With sum 1500, a "Y"
                // service with no minimum matches and one with minimum 2000 does not; find returns
                // the first match in priority order.
                val min: Double = if (it.wayPay == "Y") it.switchMinSum ?: 0.0 else it.switchMinSum ?: Double.MAX_VALUE
                s >= min
            } ?: return RecyclerView.NO_POSITION
        }
        val position = items.indexOf(item)
        items[position].isSelected = true

        notifyDataSetChanged()

        return position
    }

    /**
     * Leaves the card views untouched when cardInfo is null.
     */
    private fun setCardInfo(binding: ItemCrossServiceBinding, item: CrossService) {
        val info = item.cardInfo
        if (info != null) {
            binding.crossServicesPaySystemImage.setImageResource(info.cardType.icon)
            // INVISIBLE keeps the space of the icon and number in the layout.
            if (info.cardType == CardType.DEFAULT) {
                binding.crossServicesPaySystemImage.visibility = View.INVISIBLE
                binding.crossServicesCard.visibility = View.INVISIBLE
            } else {
                binding.crossServicesPaySystemImage.visibility = View.VISIBLE
                binding.crossServicesCard.visibility = View.VISIBLE
            }

            // Only the last LAST_PART_LENGTH characters are shown, so "1234567890" becomes
            // "567890"; shorter numbers are shown whole.
            val lastDigits = if (info.num.length > LAST_PART_LENGTH) info.num.substring(info.num.length - LAST_PART_LENGTH) else info.num
            binding.crossServicesCard.text = lastDigits
        }
    }

    /**
     * Reads the toggle, so it must run after isChecked is set. Keywords in item.icon are checked
     * in the order card, life, realty. A checked toggle gives the full icon and an unchecked one
     * the _off variant; for example, "life_plan" checked gives ic_health. An empty or unmatched
     * icon hides the view, though the umbrella resource is still set.
     */
    private fun setCrossServicesImage(binding: ItemCrossServiceBinding, item: CrossService) {
        binding.crossServicesImage.visibility = View.VISIBLE
        var imageDrawable = R.drawable.ic_umbrella
        val icon = item.icon
        if (icon.isNullOrEmpty()) {
            binding.crossServicesImage.visibility = View.INVISIBLE
        } else if(binding.crossServiceToggle.isChecked) {
            if (icon.contains(CARD)) {
                // card services keep the default umbrella icon
            } else if (icon.contains(LIFE)) {
                imageDrawable = R.drawable.ic_health
            } else if (icon.contains(REALTY)) {
                imageDrawable = R.drawable.ic_safety_keyhole
            } else {
                binding.crossServicesImage.visibility = View.INVISIBLE
            }
        } else {
            if (icon.contains(CARD)) {
                imageDrawable = R.drawable.ic_umbrella_off
            } else if (icon.contains(LIFE)) {
                imageDrawable = R.drawable.ic_health_off
            } else if (icon.contains(REALTY)) {
                imageDrawable = R.drawable.ic_safety_keyhole_off
            } else {
                binding.crossServicesImage.visibility = View.INVISIBLE
            }
        }
        binding.crossServicesImage.setImageResource(imageDrawable)
    }

    class CrossServiceHolder constructor(
        val binding: ItemCrossServiceBinding
    ) : RecyclerView.ViewHolder(binding.root)

    companion object {
        const val NO_ONE_SELECTED = -1
        const val LAST_PART_LENGTH = 6
        const val CARD = "card"
        const val LIFE = "life"
        const val REALTY = "realty"
    }
}
