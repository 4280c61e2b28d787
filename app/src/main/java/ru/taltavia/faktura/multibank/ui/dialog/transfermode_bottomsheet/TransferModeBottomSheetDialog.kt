/*
 * Shows a two-level bottom sheet for choosing how to make a transfer, then opens the matching
 * transfer screen. newInstance puts MYSELF or OTHER into the arguments, and onCreateView reads it
 * to build level one (own bank or other bank). A tap goes through onClick. It either builds level
 * two in the second container through updateItemsStepTwo, or opens a fragment through openFragment
 * and dismisses the sheet. Each row's tag holds a string resource id or a plain name, and onClick
 * dispatches on it. The current level lives in the companion's currentStep, which the back icon
 * and the back key use to return to level one.
 */
package ru.taltavia.faktura.multibank.ui.dialog.transfermode_bottomsheet

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.google.android.material.bottomsheet.BottomSheetDialog
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.BankSettings
import ru.taltavia.faktura.multibank.model.CategoryType
import ru.taltavia.faktura.multibank.model.User
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity
import ru.taltavia.faktura.multibank.ui.dialog.BaseAnalyticBottomSheetDialogFragment
import ru.taltavia.faktura.multibank.ui.fragment.C2cFragment
import ru.taltavia.faktura.multibank.ui.fragment.ServicePaymentFragment
import ru.taltavia.faktura.multibank.ui.fragment.TransferByPhoneFragment
import ru.taltavia.faktura.multibank.ui.fragment.TransferInnerFragment
import ru.taltavia.faktura.multibank.ui.fragment.TransferOtherFragment
import ru.taltavia.faktura.multibank.ui.fragment.fps_fragment.FpsFragment
import ru.taltavia.faktura.multibank.ui.fragment.pay_by_qr_code_fragment.PayByQrCodeFragment
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.ProductDetailFakeViewModel
import ru.taltavia.faktura.multibank.util.analytics.Analytics

class TransferModeBottomSheetDialog : BaseAnalyticBottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Read once in onCreateView. updateItemsStepTwo dereferences it with !!, so a null
     * selected-bank setting at that point throws.
     */
    private var settings: BankSettings? = null

    private lateinit var containerStepOne: LinearLayout //  первый уровень
    private lateinit var containerStepTwo: LinearLayout //  второй уровень
    /**
     * Set in onClick when own bank or other bank is tapped, then passed on to
     * TransferOtherFragment and C2cFragment for the level-two choices.
     */
    private var isInner = false
    /**
     * Assigned only when the argument is MYSELF or OTHER; onBackPressed reads it, so the arguments
     * must carry one of those two values.
     */
    private lateinit var changedTransferMode: String
    /**
     * True for MYSELF. It decides whether own bank opens a transfer at once and which level-two
     * rows appear.
     */
    private var myself = false
    private lateinit var titleTextView: TextView
    private lateinit var dialog: BottomSheetDialog
    private lateinit var backIcon: ImageView
    private lateinit var productDetailFakeViewModel: ProductDetailFakeViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        settings = BanksHelper.getSelectedBankSettings()
        val view = inflater.inflate(R.layout.dialog_transfermode_bottomsheet, container, false)

        containerStepOne = view.findViewById(R.id.container_step_one_bottomSheet)
        containerStepTwo = view.findViewById(R.id.container_step_two_bottomSheet)
        titleTextView = view.findViewById(R.id.titleTextView_transferMode_bottomSheet)
        backIcon = view.findViewById(R.id.back_icon_transferModeBottomSheet)

        // With no arguments or an unknown mode value, no level-one rows are added.
        arguments?.let {
            when (it.getString(CHANGED_TRANSFER_MODE)) {
                MYSELF -> {
                    myself = true
                    changedTransferMode = MYSELF
                    createItemsStepOne(getString(R.string.myself_title))
                }
                OTHER -> {
                    myself = false
                    changedTransferMode = OTHER
                    createItemsStepOne(getString(R.string.other_title))
                }
            }
        }


        backIcon.setOnClickListener {
            onBackPressed()
        }

        // Obtained from the activity's store, so chosenPayProduct is the same instance other
        // fragments of that activity see; onClick and openFragment read it only after creation.
        productDetailFakeViewModel = ViewModelProvider(
            requireActivity() as ViewModelStoreOwner,
        ).get(ProductDetailFakeViewModel::class.java)

        return view
    }

    /**
     * Rebuilds level one with the title for the current mode; createItemsStepOne also resets
     * currentStep and hides the level-two container.
     */
    private fun onBackPressed() {//   возврат на 1 уровень, если текущий уровень второй
        currentStep = 1
        when (changedTransferMode) {
            MYSELF -> createItemsStepOne(getString(R.string.myself_title))
            OTHER -> createItemsStepOne(getString(R.string.other_title))
        }
    }

    private fun updateItemsStepTwo(
        myself: Boolean,
        isInner: Boolean,
    ) {//  создание элементов второго уровня
        // Settings are fetched again here only for sberTransfers, while the flags below use the
        // settings captured in onCreateView.
        val settingsT = BanksHelper.getSelectedBankSettings()
        val sberTransfers = settingsT?.sberTransfers

        currentStep = 2

        // Clearing first keeps rows from piling up when level two is entered again after going
        // back.
        containerStepTwo.removeAllViews()
        backIcon.visibility = View.VISIBLE

        // Example: myself=true and isInner=false shows account number if isShowOtherTransfers,
        // card if isEnableOtherBankC2c, FPS if isTransferFpsEnabled, and never phone or QR, since
        // both need !myself && isInner.
        val showOtherTransfers = settings!!.isShowOtherTransfers
        val enableC2C = if (isInner) settings!!.isEnableOwnBankC2c else settings!!.isEnableOtherBankC2c
        val enableTransferByPhone = !myself && isInner && settings!!.isShowTransfersByPhone
        val enableTransferByFps = !isInner && settings!!.isTransferFpsEnabled
        val enableTransferByQr = !myself && isInner && showOtherTransfers

        //  по номеру счета получателя.
        addItem(showOtherTransfers, R.string.by_account_number, containerStepTwo)
        //  по номеру карты получателя;
        addItem(enableC2C, R.string.by_card_number, containerStepTwo)
        //  по номеру телефона получателя;
        addItem(enableTransferByPhone, R.string.by_phone_number, containerStepTwo)
        //  по номеру телефона получателя, зарегистрированного в СБП.
        addItem(enableTransferByFps, R.string.by_fps, containerStepTwo)
        //  перевод по номеру карты получателя
        addItem(sberTransfers?.c2c != null && !isInner, sberTransfers?.c2c?.name, containerStepTwo)
        //  Перевод по сгененрированному QR коду
        //  Перевод по считаному QR коду
        addItem(enableTransferByQr, R.string.by_qr_code, containerStepTwo)

        containerStepOne.visibility = View.GONE
        containerStepTwo.visibility = View.VISIBLE
    }

    /**
     * Overload for rows whose label is not a resource, used for the sber card-to-card row. The tag
     * is the name string itself, which onClick compares with sberTransfers.c2c.name, and the icon
     * is always the gray card-to-card one.
     */
    private fun addItem(add: Boolean, name: String?, container: LinearLayout) {
        if (!add) return
        val item =
            View.inflate(context, R.layout.item_bottom_sheet, container)
        // View.inflate with a root attaches the row and returns the root, which is the container.
        // The new row is therefore the container's last child, taken at childCount - 1.
        val itemChildLogo = (item as ViewGroup).getChildAt(container.childCount - 1)
        val textViewName = itemChildLogo.findViewById<TextView>(R.id.transferMode_editText).apply {
            setText(name)
        }
        val imageView = itemChildLogo.findViewById<ImageView>(R.id.logo_transfer_mode)
        imageView.setImageResource(R.drawable.ic_sber_c2c_transfer_gray)

        itemChildLogo.tag = name
        itemChildLogo.setOnClickListener(this)
    }

    /**
     * Overload for resource-labelled rows. The tag is the boxed string resource id that onClick
     * matches against R.string constants, and ids missing from the when keep the layout's default
     * icon.
     */
    private fun addItem(add: Boolean, @StringRes name: Int, container: LinearLayout) {
        if (!add) return
        val tag = name
        val item =
            View.inflate(context, R.layout.item_bottom_sheet, container)
        val itemChildLogo = (item as ViewGroup).getChildAt(container.childCount - 1)
        val textViewName = itemChildLogo.findViewById<TextView>(R.id.transferMode_editText).apply {
            setText(name)
        }
        val imageView = itemChildLogo.findViewById<ImageView>(R.id.logo_transfer_mode)
        when (name) {
            R.string.own_bank -> imageView.setImageResource(R.drawable.ic_inside_bank)
            R.string.other_bank -> imageView.setImageResource(R.drawable.ic_transfer_another_bank)
            R.string.by_account_number -> imageView.setImageResource(R.drawable.ic_transfer_by_acc)
            R.string.by_card_number -> imageView.setImageResource(R.drawable.ic_transfer_by_card_number)
            R.string.by_phone_number -> imageView.setImageResource(R.drawable.ic_payment_mobile_gray)
            R.string.by_fps -> imageView.setImageResource(R.drawable.ic_payment_mobile_gray)
            R.string.by_qr_code -> imageView.setImageResource(R.drawable.ic_payment_qr_gray)
        }
        itemChildLogo.tag = tag
        itemChildLogo.setOnClickListener(this)
    }

    /**
     * Level one always has exactly these two rows. INVISIBLE hides the back icon but keeps its
     * space, so the title does not shift between levels.
     */
    private fun createItemsStepOne(title: CharSequence) {
        currentStep = 1

        containerStepOne.removeAllViews()
        backIcon.visibility = View.INVISIBLE
        titleTextView.text = title

        addItem(true, R.string.own_bank, containerStepOne)
        addItem(true, R.string.other_bank, containerStepOne)

        containerStepOne.visibility = View.VISIBLE
        containerStepTwo.visibility = View.GONE
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialog = BottomSheetDialog(requireContext(), theme)
        dialog.setCancelable(false)
        // Returns true, consuming the key, only on level two after stepping back to level one. On
        // level one it returns false and leaves the key to default handling.
        dialog.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK && currentStep == 2) {
                //  при нажатии клавиши с изображением стрелки назад
                onBackPressed()
                true
            } else {
                false
            }
        }
        return dialog
    }

    /**
     * Dispatches on the tapped row's tag. Own bank and other bank move to level two (or open
     * directly for own bank with myself); every other row opens a fragment and dismisses.
     */
    override fun onClick(v: View?) {
        val settingTll = BanksHelper.getSelectedBankSettings()
        val sberTransfers = settingTll?.sberTransfers

        val fragment: Fragment?

        val tag = v?.tag

        // For myself, own bank skips level two and opens TransferInnerFragment. It is prefilled
        // with the product chosen in the shared view model when one is set.
        if (tag == R.string.own_bank) {
            isInner = true
            if (myself) {
                var lastProductType = productDetailFakeViewModel.chosenPayProduct.value
                if (lastProductType != null) {
                    fragment =
                        TransferInnerFragment.newAccountReplenishFragment(lastProductType, true)
                    openFragment(fragment)
                } else {
                    fragment = TransferInnerFragment()
                    openFragment(fragment)
                }
                dismiss()
            } else {
                updateItemsStepTwo(myself, true)
            }
            // The title is set after the level is built; in the myself branch it is set just
            // before the sheet closes.
            titleTextView.text = context?.resources?.getString(R.string.own_bank)
        } else if (tag == R.string.other_bank) {
            isInner = false
            updateItemsStepTwo(myself, false)
            titleTextView.text = context?.resources?.getString(R.string.other_bank)
        } else if (tag == R.string.by_account_number) {
            fragment = TransferOtherFragment.newInstance(myself, isInner)
            if (fragment != null) {
                openFragment(fragment)
                dismiss()
            }
        } else if (tag == R.string.by_card_number) {
            fragment = C2cFragment.newInstance(isInner)
            if (fragment != null) {
                openFragment(fragment)
                dismiss()
            }
        } else if (tag == R.string.by_phone_number) {
            fragment = TransferByPhoneFragment()
            openFragment(fragment)
            dismiss()
        } else if (tag == R.string.by_fps) {
            // For myself the FPS screen also receives User.USER_PHONE; otherwise only the false
            // flag is passed.
            fragment = if (myself) {
                FpsFragment.newInstance(User.USER_PHONE, false)
            } else {
                FpsFragment.newInstance(false)
            }
            if (fragment != null) {
                openFragment(fragment)
                dismiss()
            }
        } else if (tag == R.string.by_qr_code) {
            fragment = PayByQrCodeFragment.newTransferInstance(this.javaClass.simpleName)
            if (fragment != null) {
                openFragment(fragment)
                dismiss()
            }
        } else if (tag == sberTransfers?.c2c?.name) {//  перевод по номеру карты получателя
            // toString on a null id yields "null", so the check covers a missing id as well as an
            // empty one. It only logs an analytics event, and the fragment still opens with that
            // id.
            val id = sberTransfers?.c2c?.id.toString()
            if (id.isEmpty() || id == "null") {
                Analytics.logEventWithInfo("serviceId_onClick", id + "_s")
            }
            fragment =
                ServicePaymentFragment.newInstanceFromService(
                    sberTransfers?.c2c?.name,
                    id,
                    null,
                )

            if (fragment != null) {
                openFragment(fragment)
                dismiss()
            }
        }
    }

    /**
     * When a product was chosen in the shared view model, the last fragment is replaced and the
     * choice cleared, so later opens fall to innerClick. The activity cast allows null, in which
     * case nothing opens.
     */
    private fun openFragment(fragment: Fragment) {
        val baseActivity = activity as BaseActivity?
        if (productDetailFakeViewModel.chosenPayProduct.value != null) {
            baseActivity?.replaceLastFragment(fragment)
            productDetailFakeViewModel.chosenPayProduct.value = null
        } else {
            baseActivity?.innerClick(fragment, null)
        }
    }

    companion object {

        private const val CHANGED_TRANSFER_MODE = "changed_transfer_mode"
        private const val MYSELF = "MYSELF"
        private const val OTHER = "OTHER"
        /**
         * Kept in the companion, so one value is shared by every instance of the dialog and
         * outlives each one. Every level build overwrites it with 1 or 2.
         */
        private var currentStep = 1

        @JvmStatic
        fun newInstance(changedTransferMode: CategoryType): TransferModeBottomSheetDialog {
            val fragment = TransferModeBottomSheetDialog()
            val args = Bundle()

            // Other CategoryType values leave the argument unset, so the sheet builds no rows.
            when (changedTransferMode) {
                CategoryType.MYSELF -> args.putString(CHANGED_TRANSFER_MODE, MYSELF)
                CategoryType.OTHER -> args.putString(CHANGED_TRANSFER_MODE, OTHER)
                else -> {
                    //  TransferModeBottomSheetDialog для MYSELF и OTHER, других значений быть не может
                }
            }

            fragment.arguments = args

            return fragment
        }

        /**
         * Наличие переводов "Другим"
         */
        @JvmStatic
        fun hasOtherTransfers(settings: BankSettings): Boolean {
            // Returns true if any flag in either array is set. For example, with only
            // isShowTransfersByPhone true, the result is true through the second array.
            val values = arrayOf(
                settings.isShowOtherTransfers,
                settings.isEnableOtherBankC2c,
                settings.isTransferFpsEnabled,
            )
            //  переводы "По счетам и БС"
            val myselfValues = arrayOf(
                settings.isShowOtherTransfers,
                settings.isShowTransfersByPhone,
                settings.isEnableOwnBankC2c,
                settings.isShowOtherTransfers,
            )

            return values.any { it } || myselfValues.any { it }
        }

        /**
         * Наличие переводов "По счетам и БС"
         */
        @JvmStatic
        fun hasMyselfTransfers(settings: BankSettings): Boolean {
            val values = arrayOf(
                settings.isShowOtherTransfers,
                settings.isEnableOtherBankC2c,
            )

            // Example: with isShowTransfersToMyAcc false, isShowOtherTransfers false and
            // isEnableOtherBankC2c true, the result is true.
            return settings.isShowTransfersToMyAcc || values.any { it }
        }
    }
}
