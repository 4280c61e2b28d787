/*
 * Shows a bottom-sheet prompt with an image, a title, a description, a main button and an optional
 * decline button. The values arrive through the constructor and are applied to the views in
 * onViewCreated. There, a bank item, if given, replaces the image and title with the bank's logo
 * and name. The main button calls the callback and then dismisses. The decline button runs
 * forbidListener and then dismisses, and cancelling runs the cancel listener first.
 */
package ru.taltavia.faktura.multibank.ui.fragment.onboarding

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.DialogOnboardingBinding
import ru.taltavia.faktura.multibank.ext.setVisibility
import ru.taltavia.faktura.multibank.model.BankSelectItem
import ru.taltavia.faktura.multibank.ui.dialog.BaseAnalyticBottomSheetDialogFragment
import ru.taltavia.faktura.multibank.util.image.ImageWorker

/**
 * The no-argument constructor exists because the system recreates fragments through it; a
 * recreated instance has zero resource ids and an uninitialized callback, so it dismisses itself
 * once its view is created.
 */
class OnBoardingDialog : BaseAnalyticBottomSheetDialogFragment {

    /**
     * Zero means no resource was given; it is what a rebuilt instance keeps and what the bank-item
     * factory passes for image and title.
     */
    private var imageRes: Int = 0
    private var titleRes: Int = 0
    private var descriptionRes: Int = 0
    private var buttonTextRes: Int = 0

    private lateinit var binding: DialogOnboardingBinding
    private lateinit var callback: Callback

    private var bankSelectItem: BankSelectItem? = null
    private var imageWorker: ImageWorker? = null
    private var forbidText: Int? = null
    /**
     * This is read only once, in onViewCreated, so it must be set before the view is created for
     * the decline button to appear.
     */
    var forbidListener: (() -> Unit)? = null
    private var onCanceledListener: (() -> Boolean)? = null

    constructor(
        @DrawableRes imageRes: Int,
        @StringRes titleRes: Int,
        @StringRes descriptionRes: Int,
        @StringRes buttonTextRes: Int,
        callback: Callback,
        bankSelectItem: BankSelectItem? = null,
        @StringRes forbidText: Int? = null
    ) : super() {
        this.imageRes = imageRes
        this.titleRes = titleRes
        this.descriptionRes = descriptionRes
        this.buttonTextRes = buttonTextRes
        this.callback = callback
        this.bankSelectItem = bankSelectItem
        this.forbidText = forbidText
    }

    constructor() : super()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding outlives a destroyed view, so a recreated view reuses the first inflation
        // instead of inflating again.
        if (!this::binding.isInitialized) {
            binding = DialogOnboardingBinding.inflate(inflater, container, false)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returning here keeps the steps below from touching the uninitialized callback.
        if (!this::callback.isInitialized) {
            dismiss()
            return
        }
        bankSelectItem?.let {
            // The previous worker is handed in and the returned one is stored, so a repeated view
            // creation passes the earlier worker back.
            imageWorker = ImageWorker.loadBankLogo(
                imageWorker,
                binding.onBoardingDialogImageCardLogo,
                it.icon,
                R.drawable.ic_another_bank
            )
            binding.onBoardingDialogImage.setVisibility(false)
            binding.onBoardingDialogImageCard.setVisibility(true)
            binding.onBoardingDialogTitle.text = it.name
        } ?: also {
            binding.onBoardingDialogImage.setImageResource(imageRes)
            binding.onBoardingDialogTitle.setText(titleRes)
        }
        binding.onBoardingDialogDescription.setText(descriptionRes)
        // getText keeps any styling in the string resource, unlike getString.
        binding.onBoardingDialogButton.text = resources.getText(buttonTextRes)
        binding.onBoardingDialogButton.setOnClickListener {
            callback.clickButton()
            dismiss()
        }
        forbidListener?.let { listener ->
            binding.forbidPermission.setVisibility(View.VISIBLE)
            binding.forbidPermission.setOnClickListener {
                listener.invoke()
                dismiss()
            }
        }
        // The custom decline text is set whether or not a listener made the button visible.
        forbidText?.let {
            binding.forbidPermission.setText(it)
        }
    }

    fun onCanceledListener(onCanceledListener: () -> Boolean) {
        this.onCanceledListener = onCanceledListener
    }

    override fun onCancel(dialog: DialogInterface) {
        // The listener runs before the base class handles the cancel.
        onCanceledListener?.invoke()
        super.onCancel(dialog)
    }

    interface Callback {
        fun clickButton()
    }

    companion object {
        const val ADD_CARD_ONBOARDING_ALREADY_SHOW_KEY = "add_card_on_boarding_already_show_key"
        const val REPLENISH_CARD_BALANCE_ONBOARDING_ALREADY_SHOW_KEY =
            "replenish_card_balance_on_boarding_already_show_key"
        const val ADD_ME2ME_BANK = "add_me2me_bank"
        const val GET_PERMISSION_REQUEST = "get_permission_request"

        @JvmStatic
        @JvmOverloads
        fun newInstance(
            @DrawableRes imageRes: Int,
            @StringRes titleRes: Int,
            @StringRes descriptionRes: Int,
            @StringRes buttonTextRes: Int,
            callback: Callback,
            @StringRes forbidText: Int? = null
        ): OnBoardingDialog = OnBoardingDialog(
            imageRes,
            titleRes,
            descriptionRes,
            buttonTextRes,
            callback,
            forbidText = forbidText
        )

        /**
         * Image and title are passed as 0 because the bank-item branch in onViewCreated shows the
         * logo and name and never reads them.
         */
        @JvmStatic
        fun newInstance(
            selectItem: BankSelectItem,
            @StringRes descriptionRes: Int,
            @StringRes buttonTextRes: Int,
            callback: Callback
        ): OnBoardingDialog = OnBoardingDialog(
            0,
            0,
            descriptionRes,
            buttonTextRes,
            callback,
            selectItem
        )
    }
}
