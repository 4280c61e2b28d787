/*
 * Clickable row that shows one chosen item from a list and opens a bottom-sheet picker on click.
 * setProperties must run first, because target is lateinit and a click before it throws. A choice
 * from the dialog or from setDefValue updates the shown text, notifies the ItemChangeListener and
 * stores the item, which getSelectedItem returns. Registered click listeners are told about every
 * click, even in read-only mode, where the dialog is not opened.
 */
package ru.taltavia.faktura.multibank.model.forms

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.StringItemChooserBinding
import ru.taltavia.faktura.multibank.ext.setTextWithSpace
import ru.taltavia.faktura.multibank.ext.setVisibility
import ru.taltavia.faktura.multibank.ui.adapter.ComboboxAdapter
import ru.taltavia.faktura.multibank.ui.dialog.selectItemBottomSheet.StringItemBottomSheetDialog
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArraySet

class StringItemChooser @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                         defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private var binding = StringItemChooserBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The no-op default lets setDefValue and selections run safely before a real listener is set.
     */
    private var listener: ItemChangeListener = object : ItemChangeListener {
        override fun onChangeItem(changedItem: ComboboxAdapter.IItem) = run { }
    }
    /**
     * The set ignores duplicate listeners. Iterating over a snapshot lets listeners register
     * during notification.
     */
    private val onClickListeners = CopyOnWriteArraySet<ChooserOnClickListener?>()
    private var itemsList: List<ComboboxAdapter.IItem?> = emptyList()
    private var value: ComboboxAdapter.IItem? = null
    private var readonly = false
    private var dialogTitle: Int? = null
    private lateinit var target: DataDroidFragment

    fun setProperties(target: DataDroidFragment,
                      name: Int,
                      itemsList: List<ComboboxAdapter.IItem?>,
                      listener: ItemChangeListener, dialogTitle: Int) {
        this.target = target
        this.itemsList = itemsList
        this.listener = listener
        this.dialogTitle = dialogTitle
        binding.name.text = (context.resources.getString(name).setTextWithSpace(1, 2))
        // This preselects the first item without changing the shown text or notifying the
        // listener. An empty list throws here.
        value = itemsList[0]
    }


    /**
     * A null item is ignored, leaving the current text and value unchanged.
     */
    fun setDefValue(changedItem: ComboboxAdapter.IItem?) {
        if (changedItem != null) {
            binding.selectStringItemNameChooser.text = changedItem.getName()
            listener.onChangeItem(changedItem)
            value = changedItem
        }
    }

    override fun onClick(v: View?) {
        notifyAllClickListeners(v)
        if (!readonly) {
            // The list given to setProperties must be an ArrayList at runtime, or this cast
            // throws.
            val dialogFragment = StringItemBottomSheetDialog.newInstance(itemsList as ArrayList<ComboboxAdapter.IItem>,
                    target, dialogTitle?: R.string.empty)
            dialogFragment.selectItemListener = {
                binding.selectStringItemNameChooser.text = it.getName()
                listener.onChangeItem(it)
                value = it
            }
            // showNow adds the dialog at once, using the tag "up".
            dialogFragment.showNow(target.requireFragmentManager(), "up")
        }
    }

    fun setReadOnly(readOnly: Boolean) {
        readonly = readOnly
        setVisibility(binding.decorativeSpinner, !readOnly, false)
    }

    fun getSelectedItem(): ComboboxAdapter.IItem? {
        return value
    }

    fun addChooserClickListener(listener: ChooserOnClickListener) {
        onClickListeners.add(listener)
    }

    private fun notifyAllClickListeners(view: View?) {
        // Null entries, which the set type allows, are skipped.
        for (l in onClickListeners) {
            l?.onClick(view)
        }
    }

    interface ItemChangeListener {
        fun onChangeItem(changedItem: ComboboxAdapter.IItem)
    }

    interface ChooserOnClickListener {
        fun onClick(view: View?)
    }

    init {
        setOnClickListener(this)
    }
}
