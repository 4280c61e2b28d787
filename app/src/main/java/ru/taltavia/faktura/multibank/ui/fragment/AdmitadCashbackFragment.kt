/*
 * Shows the Admitad cashback screen for the selected bank: a promo page with an agreement box, or
 * the user's cheque list. initUI reads the bank's cashback settings and either shows the promo
 * page at once or loads cheques through AdmitadChequeListRequest, whose listener stores chequeList
 * and calls setData. The scan button goes through the camera-permission flow into
 * QrScannerFragment, and onDecoded sends the decoded text as a cashback request. On success, the
 * new-cheque listener marks the user registered if needed and reloads the list through onRefresh.
 * The shared state is binding, viewState, admitadCashBackSettings and chequeList.
 */
package ru.taltavia.faktura.multibank.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.CompoundButton.OnCheckedChangeListener

import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.AdmitadChequeListRequest
import ru.taltavia.faktura.multibank.api.datadroid.request.AdmitadQrCodeCashBackRequest
import ru.taltavia.faktura.multibank.databinding.FragmentCashbackByCheckBinding
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.AdmitadCashBackSettings
import ru.taltavia.faktura.multibank.model.AdmitadCheque
import ru.taltavia.faktura.multibank.model.AdmitadChequeList
import ru.taltavia.faktura.multibank.ui.adapter.AdmitadChequesAdapter
import ru.taltavia.faktura.multibank.ui.adapter.AdmitadChequesAdapter.ClickListener
import ru.taltavia.faktura.multibank.ui.fragment.qr_scanner_fragment.QrScannerFragment
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.WebViewFragment
import ru.taltavia.faktura.multibank.ui.inner.LastDividerDecoration
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.ui.view.ViewStateWithBtn
import ru.taltavia.faktura.multibank.util.UiUtils
import ru.taltavia.faktura.multibank.util.getStringFromRemote
import ru.taltavia.faktura.multibank.util.analytics.PermissionAnalyticEvent
import ru.taltavia.faktura.multibank.util.permissions.PermissionUtils

/**
 * One object takes every callback the screen needs: QR results, permission hosting, the view-state
 * button, promo list clicks, the agreement checkbox, swipe refresh and cheque item clicks.
 */
class AdmitadCashbackFragment : DataDroidFragment(), QrScannerFragment.QrDecoderCallback,
        PermissionUtils.Host, ViewStateWithBtn.Host, View.OnClickListener, OnCheckedChangeListener,
        OnRefreshListener, ClickListener {
    private lateinit var binding: FragmentCashbackByCheckBinding

    /**
     * Returns the ViewStateWithBtn built in initUI, so it is null until the first onCreateView.
     */
    override fun getViewState(): ViewStateInterface? {
        return viewState
    }

    /**
     * Rebuilt on every initUI call from that call's savedInstanceState.
     */
    private var viewState: ViewStateWithBtn? = null
    /**
     * Looked up again in each initUI call; when it is null, only the empty message is shown and no
     * list, refresh or agreement listeners are attached.
     */
    private var admitadCashBackSettings: AdmitadCashBackSettings? = null
    /**
     * Filled by ChequesRequestListener and written to the outState bundle under CHEQUES.
     */
    private var chequeList: AdmitadChequeList? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // The binding is kept across view recreation, so inflate happens only once per fragment
        // instance; initUI still runs every time and re-attaches listeners.
        if (!::binding.isInitialized) {
            binding = FragmentCashbackByCheckBinding.inflate(inflater, container, false)
        }
        initUI(savedInstanceState)
        return binding.root
    }

    private fun initUI(savedInstanceState: Bundle?) {
        binding.cashbackByCheckBackButton.setOnClickListener { onBackPressed() }
        // R.id.btn is the scan button, and this fragment is the host that receives its onBtnClick.
        viewState = ViewStateWithBtn(binding.root, savedInstanceState, false, R.id.btn, this)
        admitadCashBackSettings = BanksHelper.getSelectedBankSettings()?.admitadCashBackSetting
        val admitadSetting = admitadCashBackSettings
        // The settings are null when there is no selected bank or the bank has no cashback
        // setting, so the empty state is the only output.
        if (admitadSetting == null) {
            viewState?.setEmptyShow(R.string.no_objects)
        } else {
            binding.productsList.setOnClickListener(this)
            binding.promoProductsList.setOnClickListener(this)
            UiUtils.settingSwipeRefreshLayout(binding.refreshLayout, this)
            // The binding is reused, so the decoration is added only when the recycler has none.
            if (binding.recycler.itemDecorationCount == 0) {
                binding.recycler.addItemDecoration(LastDividerDecoration(context))
            }
            binding.agreement.run {
                // The agreement text with a link is set only when urlCondition is non-empty;
                // otherwise the view keeps its own text.
                if (!TextUtils.isEmpty(admitadSetting.urlCondition)) {
                    setAgreementText(getString(R.string.cashback_confirmation_with_link,
                            admitadSetting.urlCondition), true, true)
                }
                setListener(this@AdmitadCashbackFragment)
                // After recreation, the handler is called directly with the current checked state,
                // so btn.isEnabled matches the checkbox.
                if (savedInstanceState == null) {
                    isChecked = true
                } else {
                    this@AdmitadCashbackFragment.onCheckedChanged(null, isChecked)
                }
            }
            // An unregistered user sees the promo page with no request; a registered user sees a
            // progress state while the list loads.
            if (admitadSetting.isNotRegistered) {
                setData(true)
            } else {
                viewState?.setProgressShow()
                onRefresh()
            }
        }
    }

    override fun setTitle() {
        setTitle(R.string.cashback)
    }

    /**
     * The agreement checkbox gates the scan button: the button is enabled only while the box is
     * checked.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        binding.btn.isEnabled = isChecked
    }

    /**
     * Chooses which page to show. If isNotRegistered is true, the promo page shows with the
     * agreement. If it is false and chequeList is null or has no cheques, the promo page shows
     * without the agreement. Otherwise the list shows. In every case the content and the button
     * are shown.
     */
    private fun setData(isNotRegistered: Boolean) {
        val chequesList = chequeList?.cheques
        if (isNotRegistered || chequesList.isNullOrEmpty()) {
            binding.run {
                promoPageScroll.visibility = VISIBLE
                refreshLayout.visibility = GONE
                cashbackByCheckProductBlock.visibility = GONE
                agreement.visibility = if (isNotRegistered) VISIBLE else GONE
            }
        } else {
            binding.run {
                promoPageScroll.visibility = GONE
                refreshLayout.visibility = VISIBLE
                cashbackByCheckProductBlock.visibility = VISIBLE
                // A new adapter is built on every load, with this fragment handling cheque clicks.
                chequeList?.let { list ->
                    recycler.adapter = AdmitadChequesAdapter(this@AdmitadCashbackFragment,
                            list.cheques)
                    helperText.text = list.accruedBonusText
                }
            }
        }
        viewState?.run {
            setContentShow()
            setBtnShow()
        }
    }

    /**
     * Runs on swipe, from initUI and after a new cheque is added; the result reaches
     * ChequesRequestListener.setBundle.
     */
    override fun onRefresh() {
        sendRequest(AdmitadChequeListRequest()
                .addListener(ChequesRequestListener(this, binding.refreshLayout)), false)
    }

    /**
     * Both promo product lists open the same offer page, because the clicked view is not checked.
     */
    override fun onClick(v: View) {
        admitadCashBackSettings?.let {
            innerClick(WebViewFragment.newInstance(it.urlOffer, R.string.cashback_stock_list, true))
        }
    }

    override fun onClick(cheque: AdmitadCheque) {
        innerClick(AdmitadChequeFragment.newInstance(cheque))
    }

    /**
     * PermissionUtils gets this host, which supplies the camera permission, the denied-text
     * resource and action, the step that opens the scanner.
     */
    override fun onBtnClick() {
        PermissionUtils.safeCalledAction(this)
    }

    override fun action() {
        innerClick(QrScannerFragment.newInstance(this, false,
                analyticsFragmentName))
    }

    override fun getFragment(): Fragment = this
    override fun getDeniedText(): Int {
        return R.string.perm_qr
    }

    override fun getPermission(): String {
        return android.Manifest.permission.CAMERA
    }

    /**
     * The result is reported to analytics before it is passed on to PermissionUtils with this
     * host.
     */
    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>, grantResults: IntArray) {
        PermissionAnalyticEvent.sendPermissionEvent(permissions, grantResults, analyticsFragmentName)
        PermissionUtils.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    /**
     * An empty result shows a validation error and sends nothing; any other text is sent unchanged
     * as the cashback request.
     */
    override fun onDecoded(result: String) {
        if (TextUtils.isEmpty(result)) {
            showValidateError(getString(R.string.cashback_by_qr_error))
        } else {
            sendRequest(AdmitadQrCodeCashBackRequest(result)
                    .addListener(NewChequeRequestListener(this)))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(CHEQUES, chequeList)
    }

    /**
     * Stores the parsed list and calls setData(false), so for a registered user the promo page
     * appears only when the list has no cheques.
     */
    private class ChequesRequestListener(fragment: AdmitadCashbackFragment,
                                         refreshLayout: SwipeRefreshLayout)
        : InsteadOfContentRequestListener<AdmitadCashbackFragment>(fragment, refreshLayout) {
        override fun setBundle(resultData: Bundle) {
            fragment.chequeList = resultData.getParcelable("json/admitadChequeList")
            fragment.setData(false)
        }
    }

    private class NewChequeRequestListener(fragment: AdmitadCashbackFragment)
        : OverContentRequestListener<AdmitadCashbackFragment>(
    fragment,
            ) {
        /**
         * An empty server message falls back to the remote success string. A user who was
         * unregistered is marked registered and gets a full progress state, because setData will
         * then switch away from the promo page. A registered user just sees the swipe spinner.
         * Both cases then reload the list.
         */
        override fun setBundle(resultData: Bundle) {
            var message = resultData.getString("json/admitadQrCodeCashBack")
            if (TextUtils.isEmpty(message)) {
                message = getStringFromRemote(R.string.cashback_by_qr_success)
            }
            UiUtils.showCenterToast(fragment.context, message)
            val admitadSetting = fragment.admitadCashBackSettings
            if (admitadSetting != null && admitadSetting.isNotRegistered) {
                admitadSetting.setRegistered()
                fragment.viewState?.setProgressShow()
            } else {
                fragment.binding.refreshLayout.isRefreshing = true
            }
            fragment.onRefresh()
        }
    }

    companion object {
        /**
         * Bundle key under which chequeList is saved.
         */
        private const val CHEQUES = "ad_cq"
    }
}
