/*
 * Shows the bank details of one product (an account, a loan or a deposit) taken from the fragment
 * arguments, lets the user share them as text, and for rouble products also as a QR image.
 * onCreateView picks a setter by productType. Each setter fills the details container through
 * fullInfoRub or fullInfoCurrency, both of which start from getCommonPropsHelper, and stores the
 * matching share text in mShareText. onViewCreated then builds the QR bitmap on a background
 * thread. The share button sends plain text, or, once the QR exists, goes through PermissionUtils
 * to action(), which saves the bitmap to a file and sends text plus image. For a multi-currency
 * deposit, a horizontal currency list calls setDepositProps again for the chosen currency.
 */
package ru.taltavia.faktura.multibank.ui.fragment

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.google.zxing.WriterException

import java.io.File
import java.io.IOException
import java.util.ArrayList

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.Account
import ru.taltavia.faktura.multibank.model.BankDetails
import ru.taltavia.faktura.multibank.model.Currency
import ru.taltavia.faktura.multibank.model.CurrencyProperty
import ru.taltavia.faktura.multibank.model.Deposit
import ru.taltavia.faktura.multibank.model.Loan
import ru.taltavia.faktura.multibank.model.Product
import ru.taltavia.faktura.multibank.model.User
import ru.taltavia.faktura.multibank.ui.AccountInfoHelper
import ru.taltavia.faktura.multibank.ui.PropsHelper
import ru.taltavia.faktura.multibank.ui.adapter.CurrenciesAdapter
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment
import ru.taltavia.faktura.multibank.ui.inner.SSLayoutManager
import ru.taltavia.faktura.multibank.ui.view.RobotoTextView
import ru.taltavia.faktura.multibank.ui.view.SumTextView
import ru.taltavia.faktura.multibank.util.ActionUtils
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.FileUtils
import ru.taltavia.faktura.multibank.util.IOUtils
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.analytics.AnalyticsScreen
import ru.taltavia.faktura.multibank.util.analytics.PermissionAnalyticEvent
import ru.taltavia.faktura.multibank.util.permissions.PermissionUtils

/**
 * Acts as PermissionUtils.Host so that the storage-permission flow can end in action(), and as
 * CurrenciesAdapter.ClickListener so that currency taps rebuild the deposit details.
 */
class AccountPropsFragment : BaseFragment(), AnalyticsScreen, PermissionUtils.Host, CurrenciesAdapter.ClickListener {

    /**
     * Its concrete class must agree with productType (0 Account, 3 Loan, 4 Deposit), because the
     * setters, isRubProduct and qrCode cast on that basis.
     */
    private var product: Product? = null
    private var mQrView: ImageView? = null
    private var recyclerCurrencies: RecyclerView? = null
    /**
     * Holds the text of whichever setter ran last; a currency switch on a deposit overwrites it.
     * It stays null if no setter produced details.
     */
    private var mShareText: String? = null
    /**
     * Written on the QR background thread before the image is posted to mQrView, and read on the
     * main thread when share is tapped.
     */
    private var isQrCodeCreated = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_account_props, container, false)
        val share = view.findViewById<Button>(R.id.props_share)
        recyclerCurrencies = view.findViewById(R.id.recycler_currencies)
        // If the key is missing, product is null: no rows are filled and the share button gets no
        // listener.
        product = arguments?.get("product_info_key") as Product?
        product?.let {
            // 0 - счёт, 3 - кредит, 4 - вклад
            when (it.productType) {
                0 -> setAccountProps(view)
                3 -> setLoanProps(view)
                // The starting currency index defaults to 0 and is used as an index into the
                // deposit's contractAccounts.
                4 -> setDepositProps(
                    view,
                    arguments?.getInt("currency_position_in_deposit", 0) ?: 0
                )
                else -> {
                }
            }
            share.setOnClickListener {
                // если получилось загрузить изображение и сохранить его в файл, то расшариваем с изображением
                if (isQrCodeCreated) {
                    // Passes this fragment as Host, so getPermission, getDeniedText and action()
                    // define what is requested and what runs afterwards.
                    PermissionUtils.safeCalledAction((getFragment() as PermissionUtils.Host))
                } else {
                    // Text-only fallback while no QR bitmap was produced, for example for
                    // non-rouble products, which never get one.
                    ActionUtils.sendText(activity, mShareText, R.string.account_details)
                }
            }
        }
        return view
    }

    /**
     * Fills rows only when both the loan and its recipient exist. The rouble branch shows the
     * client name, the repay balance and the repay date and message. The foreign branch shows the
     * English user name and currency-specific bank details, with no date or message rows.
     */
    private fun setLoanProps(view: View) {
        val loan = product as Loan?
        val recipient = loan?.recipient
        if (loan != null && recipient != null) {
            if (isRubProduct) {
                val props = fullInfoRub(
                    view,
                    loan.repayAccount, loan.clientName,
                    loan.currency,
                    loan.openDate,
                    recipient.repayAccountBalanceAmount,
                    recipient.bankInfo
                )
                props.addPropsViewProductDetail(
                    R.string.payment_purpose,
                    loan.repayPaymentPurpose
                )
                val repayAccountBalanceDate = recipient.repayAccountBalanceDate
                val repayAccountBalanceMessage = recipient.repayAccountBalanceMessage
                setRepayAccountData(repayAccountBalanceDate, repayAccountBalanceMessage, view)
                // The share text is the recipient's own details, then a label line, then the
                // payment purpose on its own line.
                mShareText = (recipient.getDetails(context)
                        + getString(R.string.payment_purpose) + ":\n"
                        + loan.repayPaymentPurpose + '\n')
            } else {
                val props = fullInfoCurrency(
                    view,
                    loan.repayAccount, User.USER_EN_NAME,
                    loan.currency,
                    loan.openDate,
                    recipient.repayAccountBalanceAmount,
                    recipient.bankInfo
                )
                props.addPropsViewProductDetail(
                    R.string.payment_purpose,
                    loan.repayPaymentPurpose
                )
                // Builds the share text from the repay account, the bank and the currency property
                // matching the loan currency. That property may be null when the bank lists none
                // for this currency.
                mShareText = (AccountInfoHelper.getAccountCurrencyDetails(
                    context,
                    loan.repayAccount,
                    recipient.bankInfo,
                    loan.currency,
                    User.USER_EN_NAME,
                    getCurrencyProperty(loan.currency, recipient.bankInfo?.curProperties)
                )
                        + getString(R.string.payment_purpose) + ":\n"
                        + loan.repayPaymentPurpose + '\n')
            }
        }
    }

    /**
     * Also re-run from onCurrencyClick. position must be a valid index into contractAccounts and
     * into the product's currency list.
     */
    private fun setDepositProps(view: View?, position: Int) {
        val deposit = product as Deposit?
        val contractAccount = if (deposit != null && deposit.contractAccounts != null)
            deposit.contractAccounts!![position] else null
        if (deposit != null && contractAccount != null) {
            // There are three cases. A single-currency rouble deposit uses the deposit's own
            // details text. A multi-currency deposit whose selected currency is RUB uses the
            // Russian layout with a generic account details text. Any other currency uses the
            // English owner name and the bank's currency details.
            mShareText =
                if (isRubProduct) {
                    fullInfoRub(view,
                        contractAccount.account.number, deposit.ownerName,
                        contractAccount.account.currency, deposit.openDateS, null,
                        BanksHelper.getBankInfo(deposit.bankId) as BankDetails?)
                    deposit.getDetails(context)
                } else {
                    val bankInfo = BanksHelper.getBankInfo(deposit.bankId)
                    // Example: a multi-currency deposit with currencies RUB and USD at position 1
                    // gets code USD, so the foreign-currency branch runs.
                    if ("RUB" == this.product!!.getCurrency(position).code) {
                        fullInfoRub(view,
                            contractAccount.account.number, deposit.ownerName,
                            contractAccount.account.currency, deposit.openDateS, null,
                            BanksHelper.getBankInfo(deposit.bankId) as BankDetails?)
                        AccountInfoHelper.getAccountDetails(context,
                            contractAccount.number, deposit.bankId,
                            contractAccount.currency, deposit.ownerName, R.string.account_props_recipient)
                    } else {
                        fullInfoCurrency(view,
                            contractAccount.account.number, User.USER_EN_NAME,
                            contractAccount.account.currency, deposit.openDateS, null,
                            bankInfo as BankDetails?)
                        AccountInfoHelper.getAccountCurrencyDetails(context, contractAccount.account.number,
                            bankInfo,
                            contractAccount.account.currency, User.USER_EN_NAME,
                            getCurrencyProperty(contractAccount.account.currency, bankInfo?.curProperties))
                    }
                }
            // The selector is rebuilt on every call, with the currency at position preselected.
            if (deposit.isMultiCurrency) {
                showMultiCurrencies(deposit.currencyList, this, position)
            }
        }
    }

    /**
     * Uses the Russian or foreign layout depending on the account currency. The IBAN, when
     * present, is added to both layouts.
     */
    private fun setAccountProps(view: View) {
        val account = product as Account?
        if (account != null) {
            val props = if (isRubProduct) {
                val helper = fullInfoRub(
                    view,
                    account.number, account.owner,
                    account.currency, account.openDate, null,
                    BanksHelper.getBankInfo(account.bankId) as BankDetails?)
                mShareText = account.getDetails(context)
                helper
            } else {
                val bankInfo = BanksHelper.getBankInfo(account.bankId)
                val helper = fullInfoCurrency(view,
                    account.number, User.USER_EN_NAME,
                    account.currency, account.openDate, null,
                    bankInfo as BankDetails?)
                mShareText = AccountInfoHelper.getAccountCurrencyDetails(context,
                    account.number,
                    bankInfo,
                    account.currency, User.USER_EN_NAME,
                    getCurrencyProperty(account.currency, bankInfo?.curProperties))
                helper
            }
            // The IBAN is appended both as a visible row and to the share text, so both stay in
            // step.
            if (!TextUtils.isEmpty(account.iban)) {
                props.addPropsViewProductDetail(getString(R.string.iban), account.iban)
                mShareText = AccountInfoHelper.addInfo(getString(R.string.iban), account.iban, mShareText)
            }
        }
    }

    /**
     * For a deposit, multi-currency always counts as non-rouble even if its first currency is RUB.
     * That sends such deposits through the per-position branch and gives them no QR code. Unknown
     * product types yield false.
     */
    private val isRubProduct: Boolean
        get() {
            val current = product ?: return false
            return when (current.productType) {
                0 -> Currency.isRu((current as Account).currency.code)
                3 -> Currency.isRu((current as Loan).currency.code)
                4 -> !(current as Deposit).isMultiCurrency
                        && Currency.isRu(current.getCurrency(0).code)
                else -> false
            }
        }

    /**
     * Returns the first property whose currency equals the given one by ==. A null or empty list,
     * or no match, gives null.
     */
    private fun getCurrencyProperty(currency: Currency, currencyPropertyList: List<CurrencyProperty>?):
            CurrencyProperty? {
        if (currencyPropertyList != null && currencyPropertyList.isNotEmpty()) {
            for (property in currencyPropertyList) {
                if (property.currency == currency) {
                    return property
                }
            }
        }
        return null
    }

    /**
     * Each row is only ever made visible. An empty date or message leaves that view at the
     * visibility the layout gives it.
     */
    private fun setRepayAccountData(
        repayAccountBalanceDate: String?,
        repayAccountBalanceMessage: String?, view: View
    ) {
        val dateView = view.findViewById<RobotoTextView>(R.id.repay_account_balance_date)
        val commentView = view.findViewById<RobotoTextView>(R.id.repay_account_balance_comment)
        if (!TextUtils.isEmpty(repayAccountBalanceDate)) {
            dateView.text = getString(R.string.repay_account_balance_date, repayAccountBalanceDate)
            dateView.visibility = View.VISIBLE
        }
        if (!TextUtils.isEmpty(repayAccountBalanceMessage)) {
            commentView.text = repayAccountBalanceMessage
            commentView.visibility = View.VISIBLE
        }
    }

    /**
     * Runs after onCreateView, so product and therefore qrCode are already known. Bitmap creation
     * happens off the main thread.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val qrCode = qrCode
        if (!TextUtils.isEmpty(qrCode)) {
            mQrView = view.findViewById(R.id.qr)
            mQrView?.visibility = View.VISIBLE
            Thread {
                try {
                    val bitmap = IOUtils.createQr(
                        qrCode,
                        resources.getDimensionPixelSize(R.dimen.qr_size)
                    )
                    // Sets the image only while the fragment still has a view, posting it back to
                    // the main thread.
                    if (bitmap != null && this@AccountPropsFragment.view != null) {
                        isQrCodeCreated = true
                        this@AccountPropsFragment.view?.post {
                            mQrView?.setImageBitmap(bitmap)
                        }
                    }
                } catch (e: WriterException) {
                    // An encoding failure is recorded and the QR view stays without an image, so
                    // sharing falls back to plain text.
                    FakturaApp.crashlytics.recordException(e)
                    e.printStackTrace()
                }
            }.start()
        }
        view.findViewById<View>(R.id.account_props_back_button).setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Non-null only for rouble products. A deposit always uses its first contract account's code,
     * whatever currency position is shown.
     */
    private val qrCode: String?
        get() {
            return if (product is Account && isRubProduct) {
                (product as Account).qrCode
            } else if (product is Deposit && isRubProduct) {
                (product as Deposit).contractAccounts!![0].account.qrCode
            } else if (product is Loan && isRubProduct) {
                (product as Loan).qrCode
            } else null
        }

    override fun setTitle() {
        setTitle(R.string.account_details)
    }

    /**
     * Rows appear in this order: the common rows, then bank name, BIC, correspondent account, INN
     * and KPP. Without bankInfo only the common rows appear.
     */
    private fun fullInfoRub(
        view: View?, accNumber: String, owner: String,
        currency: Currency, opened: String, repayAmount: String?,
        bankInfo: BankDetails?
    ): PropsHelper {
        val props = getCommonPropsHelper(view, accNumber, owner, currency, opened, repayAmount)
        if (bankInfo != null) {
            props.addPropsViewProductDetail(R.string.cur_payee_bank, bankInfo.fullName)
            props.addPropsViewProductDetail(R.string.account_props_bic, bankInfo.bic)
            props.addPropsViewProductDetail(R.string.account_props_ks, bankInfo.corrAcc)
            props.addPropsViewProductDetail(R.string.account_props_inn, bankInfo.inn)
            props.addPropsViewProductDetail(R.string.account_props_kpp, bankInfo.kpp)
        }
        return props
    }

    /**
     * Shows the English bank name and address. Then, if the bank has a property for this currency,
     * its plain details and grouped (expandable) details follow. Otherwise only the SWIFT code is
     * shown as a fallback.
     */
    private fun fullInfoCurrency(
        view: View?, accNumber: String, owner: String,
        currency: Currency, opened: String, repayAmount: String?,
        bankInfo: BankDetails?
    ): PropsHelper {
        val props = getCommonPropsHelper(view, accNumber, owner, currency, opened, repayAmount)
        if (bankInfo != null) {
            props.addPropsViewProductDetail(R.string.cur_payee_bank, bankInfo.enName)
            props.addPropsViewProductDetail(R.string.cur_payee_bank_address, bankInfo.enLegalAddress)
            val currencyProperty = getCurrencyProperty(currency, bankInfo.curProperties)
            if (currencyProperty != null) {
                if (currencyProperty.curPropertyDetails != null) {
                    for (detail in currencyProperty.curPropertyDetails!!) {
                        props.addPropsViewProductDetail(detail.name, detail.value)
                    }
                }
                if (currencyProperty.curPropertyDetailsWithGroup != null) {
                    for (detailWithGroup in currencyProperty.curPropertyDetailsWithGroup!!) {
                        props.addPropsViewProductDetailExpend(detailWithGroup)
                    }
                }
            } else {
                props.addPropsViewProductDetail(R.string.cur_payee_bank_swift, bankInfo.swift)
            }
        }
        return props
    }

    /**
     * Clears the container first, so a repeated call, such as after a currency switch, replaces
     * the rows instead of appending. view must be non-null. The amount row appears only for a
     * non-empty repayAmount, shown as the amount, a space, and the code from
     * SumTextView.formatCode.
     */
    private fun getCommonPropsHelper(
        view: View?, accNumber: String?, owner: String?,
        currency: Currency, opened: String?, repayAmount: String?
    ): PropsHelper {
        val container = view!!.findViewById<LinearLayout>(R.id.account_props)
        container.removeAllViews()
        val props = PropsHelper(container, true)
        props.addSpace()
        props.addPropsViewProductDetail(R.string.account_props_number, accNumber)
        if (!TextUtils.isEmpty(repayAmount)) {
            props.addPropsViewProductDetail(
                R.string.account_props_amount,
                (repayAmount + " "
                        + SumTextView.formatCode(currency.code, false))
            )
        }
        props.addPropsViewProductDetail(R.string.account_props_recipient, owner)
        props.addPropsViewProductDetail(R.string.account_props_currency, currency.toString())
        props.addPropsViewProductDetail(R.string.account_props_opened, opened)
        return props
    }

    /**
     * Shows the currency list horizontally. The adapter receives the full list and the currency at
     * position as the current selection, and reports taps back to listener.
     */
    private fun showMultiCurrencies(
        currencyList: ArrayList<Currency>?,
        listener: CurrenciesAdapter.ClickListener,
        position: Int
    ) {
        recyclerCurrencies!!.visibility = View.VISIBLE
        recyclerCurrencies!!.layoutManager =
            SSLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        val currencyAdapter = CurrenciesAdapter(
            context,
            currencyList, product!!.getCurrency(position)
        )
        currencyAdapter.setNonSelectedDrawable(R.drawable.circle_currency_white_20)
        currencyAdapter.setListener(listener)
        currencyAdapter.setInvertSelection(false)
        recyclerCurrencies!!.adapter = currencyAdapter
    }

    /**
     * Falls back to position 0 when no adapter is set. It then rebuilds the deposit rows and the
     * share text for the selected currency.
     */
    override fun onCurrencyClick() {
        val adapter = recyclerCurrencies!!.adapter as CurrenciesAdapter?
        val position = if (adapter != null) adapter.selectedPosition else 0
        setDepositProps(view, position)
    }

    override fun onScreenView() {
        Analytics.onScreenView("screen_account_details", null)
    }

    override fun getFragment(): Fragment = this

    override fun getDeniedText() = R.string.need_permission_write_storage

    override fun getPermission() = Manifest.permission.WRITE_EXTERNAL_STORAGE

    /**
     * Saves the bitmap shown in mQrView to a fixed file in the app's internal files directory,
     * overwriting the previous one. It then shares it through a Uri from ActionUtils, together
     * with mShareText. An IOException shows an error dialog instead.
     */
    override fun action() {
        val file = File(context!!.filesDir, QR_CODE_IMG_NAME)
        try {
            val bitmap = (mQrView!!.drawable as BitmapDrawable).bitmap
            FileUtils.recordBitmapToFile(bitmap, file)
            val fileUri = ActionUtils.getUriForFile(context, file)
            ActionUtils.sendTextAndImage(activity, mShareText, fileUri, R.string.account_details)
        } catch (e: IOException) {
            FakturaApp.crashlytics.recordException(e)
            e.printStackTrace()
            showSimpleDialog(R.string.server_error_code_1)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // The permission result is logged to analytics before it is acted on.
        PermissionAnalyticEvent.sendPermissionEvent(permissions, grantResults, analyticsFragmentName)
        // The action runs only for this fragment's request code with a granted first result. Any
        // other code, an empty result or a denial shows the denied text.
        if (requestCode == PERMISSION_ON_QR_REQUEST_WRITE_STORAGE
            && grantResults.isNotEmpty()
            && grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            action()
        } else {
            showSimpleDialog(getDeniedText())
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Shows a message-only dialog. The negative button text is passed as 0.
     */
    private fun showSimpleDialog(messageId: Int) {
        SimpleDialogFragment.createBuilder(this)
            .setMessage(messageId)
            .setNegativeButtonText(0)
            .show()
    }

    /**
     * Contract for products or recipients that can render their details as a shareable text block
     * for a given Context.
     */
    interface DetailInterface {
        fun getDetails(context: Context?): String
    }

    companion object {
        /**
         * Compared in onRequestPermissionsResult; a result carrying any other code is handled as a
         * denial.
         */
        private const val PERMISSION_ON_QR_REQUEST_WRITE_STORAGE = 122
        /**
         * Fixed name, so every share overwrites the same image file.
         */
        private const val QR_CODE_IMG_NAME = "QRcode.png"
    }
}
