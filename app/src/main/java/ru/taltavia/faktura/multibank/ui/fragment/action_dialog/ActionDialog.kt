/*
 * ActionDialog receives an image, a title and an action list through its secondary constructor or
 * newInstance and binds them in onViewCreated. It then hands the list to an ActionsAdapter, which
 * runs a tapped action's callback and dismisses this dialog. Cancelling the sheet logs one of two
 * analytics close events, chosen by the fragment tag.
 */
package ru.taltavia.faktura.multibank.ui.fragment.action_dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.LinearLayoutManager
import ru.taltavia.faktura.multibank.databinding.DialogActionBinding
import ru.taltavia.faktura.multibank.ui.dialog.BaseAnalyticBottomSheetDialogFragment
import ru.taltavia.faktura.multibank.util.analytics.Analytics

/**
 * Bottom sheet listing actions under an image and a title. The fields live only in memory, not in
 * arguments, so a fragment recreated by the system through the no-arg constructor has no actions
 * and dismisses itself once its view is created.
 */
class ActionDialog() : BaseAnalyticBottomSheetDialogFragment() {
    private lateinit var actionsAdapter: ActionsAdapter
    private lateinit var actions: ArrayList<Action>
    private var title: String = ""
    private var imageRes: Int = 0
    private lateinit var binding: DialogActionBinding

    constructor(
        @DrawableRes imageRes: Int,
        title: String,
        actions: ArrayList<Action>
    ) : this() {
        this.imageRes = imageRes
        this.title = title
        this.actions = actions
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is inflated once per instance, so a later onCreateView call returns the same
        // view tree instead of inflating a new one.
        if (!::binding.isInitialized) {
            binding = DialogActionBinding.inflate(inflater, container, false)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the secondary constructor sets actions, so an uninitialized list means that
        // constructor never ran on this instance.
        if (!::actions.isInitialized) {
            dismiss()
            return
        }
        binding.actionDialogImage.setImageResource(imageRes)
        binding.actionDialogTitle.text = title

        initRecyclerView()
    }

    /**
     * onCancel runs when the user cancels the sheet, for example with back or an outside tap; it
     * does not run on dismiss(), so closing through an action row logs nothing here.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Only COPY_PHONE_NUMBER is checked; any other tag, including null or
        // COPY_CARD_PAN_NUMBER, logs the PAN close event.
        if (tag == COPY_PHONE_NUMBER) {
            Analytics.logEvent("DialogfoundPhoneInBuffer_close")
        } else {
            Analytics.logEvent("DialogfoundPanInBuffer_close")
        }
    }

    private fun initRecyclerView() {
        // A new adapter is built on each view creation and holds this dialog so that a row tap can
        // dismiss it.
        actionsAdapter = ActionsAdapter(this)
        binding.actionDialogActionsList.adapter = actionsAdapter

        // The layout manager is set only while a context is available; otherwise the list keeps
        // whatever manager it had.
        context?.run {
            binding.actionDialogActionsList.layoutManager =
                LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        }
        // The adapter stores this same ArrayList rather than a copy, so ActionsAdapter.clear would
        // also empty the list passed in here.
        actionsAdapter.items = actions
    }

    companion object {
        /**
         * These tag values are compared with the fragment tag in onCancel.
         */
        const val COPY_PHONE_NUMBER = "copy_phone_number_key"
        const val COPY_CARD_PAN_NUMBER = "copy_card_pan_number_key"

        /**
         * Like the constructor it calls, this puts nothing into the arguments Bundle.
         */
        @JvmStatic
        fun newInstance(
            @DrawableRes imageRes: Int,
            title: String,
            actions: ArrayList<Action>
        ): ActionDialog {
            return ActionDialog(imageRes, title, actions)
        }
    }
}
