/*
 * Binds one document to a recycled list row for the free document list. Rows are built through
 * createHolder, which inflates the item layout. The init block then looks up every child view
 * once. bind fills them from a Document, and it also covers the document's optional parent
 * document in a nested block. Every visibility is set on both branches so that a reused row never
 * keeps state from the document it showed before.
 */
package ru.taltavia.faktura.multibank.ui.fragment

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.JvmStatic
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.Document
import ru.taltavia.faktura.multibank.ui.view.StateView
import ru.taltavia.faktura.multibank.util.Metrics
import ru.taltavia.faktura.multibank.util.UiUtils
import ru.taltavia.faktura.multibank.util.image.ImageWorker

/**
 * The constructor is private, so the only way to get a holder is createHolder.
 */
class FreeDocHolder private constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var image: ImageView
    var answered: View
    var parentDoc: View
    var date: TextView
    var title: TextView
    var limitDays: TextView
    var parentDate: TextView
    var parentTitle: TextView
    var urgent: View
    var attach: View
    var parentUrgent: View
    var parentAttach: View
    var state: StateView

    init {
        image = itemView.findViewById(R.id.image)
        answered = itemView.findViewById(R.id.answered)
        parentDoc = itemView.findViewById(R.id.parent_doc)
        date = itemView.findViewById(R.id.date)
        title = itemView.findViewById(R.id.title)
        limitDays = itemView.findViewById(R.id.limit_days)
        parentDate = itemView.findViewById(R.id.parent_date)
        parentTitle = itemView.findViewById(R.id.parent_title)
        urgent = itemView.findViewById(R.id.urgent)
        attach = itemView.findViewById(R.id.attach)
        parentUrgent = itemView.findViewById(R.id.parent_urgent)
        parentAttach = itemView.findViewById(R.id.parent_attach)
        state = itemView.findViewById(R.id.state)
    }

    /**
     * The row's tag is set to the document, and the parent block's tag is set to the parent, so
     * code with only the view can recover the bound object.
     */
    fun bind(document: Document, imageWorker: ImageWorker?) {
        itemView.tag = document

        if (document.hasImageInList()) {
            image.visibility = View.VISIBLE
            // With no worker passed in, it falls back to a free document image cache sized by
            // Metrics.DSF_IMG_SIZE.
            val iw = imageWorker ?: ImageWorker.freeDocCache(Metrics.DSF_IMG_SIZE)
            iw!!.loadImage(document.imageId, image)
        } else
            image.visibility = View.GONE

        val bgId: Int
        val textColor: Int
        // Inactive documents get the account border background and a light accent text color,
        // applied to the title and the date.
        if (document.isNotActive()) {
            bgId = R.drawable.selectable_account_border_bg
            textColor = UiUtils.LIGHT_ACCENT_TEXT
        } else {
            bgId = R.drawable.selectable_border_bg
            textColor = UiUtils.PRIMARY_TEXT
        }
        UiUtils.setBackgroundResource(itemView, bgId)

        // When no remaining-days info exists, only the text is cleared here.
        val limitDaysInfo = document.getFormattedRemainDays(false)
        if (limitDaysInfo == null) {
            limitDays.text = null
        } else {
            limitDays.text = limitDaysInfo.text
            limitDays.setTextColor(limitDaysInfo.color)
        }

        title.setTextColor(textColor)
        // Unread documents get a bold title; all others are reset to normal so a reused row does
        // not stay bold.
        title.setTypeface(null, if (document.isUnread()) Typeface.BOLD else Typeface.NORMAL)
        date.setTextColor(textColor)
        date.text = document.date
        title.text = document.getListName(itemView.context)

        urgent.visibility = if (document.isUrgent()) View.VISIBLE else View.GONE
        attach.visibility = if (document.hasAttach()) View.VISIBLE else View.GONE

        // fromBank is nullable, and only an explicit true hides the state and answered views. A
        // null value counts as not from the bank.
        if (document.fromBank == true) {
            state.visibility = View.GONE
        } else {
            state.setState(document.state_2)
            state.visibility = View.VISIBLE
        }

        answered.visibility = if (document.fromBank == true) View.GONE else View.VISIBLE

        // The parent block shows the parent's date, name, urgency and attachment, and is hidden
        // when there is no parent.
        val parent = document.parentDoc
        if (parent != null) {
            parentDoc.visibility = View.VISIBLE
            parentDate.text = parent.date
            parentTitle.text = parent.getListName(itemView.context)

            parentDoc.tag = parent

            parentUrgent.visibility = if (parent.isUrgent()) View.VISIBLE else View.GONE
            parentAttach.visibility = if (parent.hasAttach()) View.VISIBLE else View.GONE
        } else {
            parentDoc.visibility = View.GONE
        }
    }

    companion object {
        @JvmStatic
        fun createHolder(inflater: LayoutInflater, parent: ViewGroup?): FreeDocHolder {
            // Passing false for attachToRoot lets the RecyclerView attach the row itself, while
            // the parent still supplies the layout params.
            val view = inflater.inflate(R.layout.item_free_doc, parent, false)
            return FreeDocHolder(view)
        }
    }
}
