/*
 * Shows the detail screen for one payment card: the card image and number, the balance and bonus
 * points, the wallet badges, a grace-period block and lists of actions and settings that depend on
 * bank, account and card flags. The card is found again on every build by looking up its aux-info
 * code inside the account parcel stored in the arguments, so the arguments stay the source of
 * truth. Pull-to-refresh, a broadcast receiver and worker threads re-fetch data and feed it back
 * through updateArgumentObjects or the wallet icon methods. Those rebuild the balance, the status
 * and the two lists that are pushed into productDetailViewModel. Taps on list items come back
 * through clickAction, which maps each item id to a screen or a request.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import java.util.ArrayList
import java.util.Calendar
import org.koin.java.standalone.KoinJavaComponent
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.RequestManager
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.api.datadroid.listener.ConfirmationRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.listener.EmptyOverContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.listener.NotVisibleRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.ActivateCardRequest
import ru.taltavia.faktura.multibank.api.datadroid.request.GetAndroidOpcRequest
import ru.taltavia.faktura.multibank.api.datadroid.request.GetAndroidPayCardTokensRequest
import ru.taltavia.faktura.multibank.api.datadroid.request.GetFreeDocTypesRequest
import ru.taltavia.faktura.multibank.api.datadroid.request.GetOnlineCashbackLinkRequest
import ru.taltavia.faktura.multibank.api.datadroid.request.GetPersonalLoyaltyCabinetInfoRequest
import ru.taltavia.faktura.multibank.api.datadroid.request.GetSamsungOpcRequest
import ru.taltavia.faktura.multibank.api.datadroid.request.RefreshLoanInfoRequest
import ru.taltavia.faktura.multibank.api.datadroid.request.ResendingDigitalCardAttributesRequest
import ru.taltavia.faktura.multibank.api.datadroid.request.ResendingVCardAttributesRequest
import ru.taltavia.faktura.multibank.api.datadroid.request.SendPlasticCardAttributesRequest
import ru.taltavia.faktura.multibank.api.tapandpay.AndroidPayApi
import ru.taltavia.faktura.multibank.api.tapandpay.SamsungPayApi
import ru.taltavia.faktura.multibank.databinding.FragmentDetailTopBinding
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.datamanager.Session
import ru.taltavia.faktura.multibank.model.Account
import ru.taltavia.faktura.multibank.model.AccountCode
import ru.taltavia.faktura.multibank.model.AccountSettings
import ru.taltavia.faktura.multibank.model.Card
import ru.taltavia.faktura.multibank.model.Currency
import ru.taltavia.faktura.multibank.model.FrameCallPoint
import ru.taltavia.faktura.multibank.model.LoyaltySettings
import ru.taltavia.faktura.multibank.model.PayProduct
import ru.taltavia.faktura.multibank.model.Product
import ru.taltavia.faktura.multibank.model.SimpleImgAndTextRecourseModel
import ru.taltavia.faktura.multibank.ui.FragmentHelper
import ru.taltavia.faktura.multibank.ui.IMayPopBackStackMoreThanOnce
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity
import ru.taltavia.faktura.multibank.ui.adapter.ActionListener
import ru.taltavia.faktura.multibank.ui.adapter.CurrenciesAdapter
import ru.taltavia.faktura.multibank.ui.dialog.ReplenishCardModeDialog
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment
import ru.taltavia.faktura.multibank.ui.fragment.AccountPropsFragment
import ru.taltavia.faktura.multibank.ui.fragment.AdmitadCashbackFragment
import ru.taltavia.faktura.multibank.ui.fragment.C2cFragment
import ru.taltavia.faktura.multibank.ui.fragment.CardChangePinFragment
import ru.taltavia.faktura.multibank.ui.fragment.CardChangeStateFragment
import ru.taltavia.faktura.multibank.ui.fragment.CardLimitsFragment
import ru.taltavia.faktura.multibank.ui.fragment.CardReissueFragment
import ru.taltavia.faktura.multibank.ui.fragment.CashWithdrawalByQrCodeFragment
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.fragment.ErrorFragment
import ru.taltavia.faktura.multibank.ui.fragment.FinancesFragment
import ru.taltavia.faktura.multibank.ui.fragment.FreeDocTypesFragment
import ru.taltavia.faktura.multibank.ui.fragment.LoanPropsFragment
import ru.taltavia.faktura.multibank.ui.fragment.LoanScheduleFragment
import ru.taltavia.faktura.multibank.ui.fragment.SbpayDownloadFragment
import ru.taltavia.faktura.multibank.ui.fragment.SuccessFragment
import ru.taltavia.faktura.multibank.ui.fragment.TransferInnerFragment
import ru.taltavia.faktura.multibank.ui.fragment.account_close.AccountCloseFragment
import ru.taltavia.faktura.multibank.ui.fragment.card_detail_fragment.CardInfoFragment
import ru.taltavia.faktura.multibank.ui.fragment.card_detail_fragment.ICardDetailViewModel
import ru.taltavia.faktura.multibank.ui.fragment.card_detail_fragment.LoanInfoFragment
import ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment.LoyaltyFragment
import ru.taltavia.faktura.multibank.ui.fragment.onboarding.OnBoardingDialog
import ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates.PaymentsWithTemplatesFragment
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.full_card_details.FullCardDetailsFragment
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.sms_informing.SmsInformingFragment
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.WebViewFragment
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.personal_cabinet_loyalty.PersonalCabinetLoyaltyWebViewFragment
import ru.taltavia.faktura.multibank.ui.view.ProgressDialogViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.ActionUtils
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.StringUtils
import ru.taltavia.faktura.multibank.util.TimeUtils
import ru.taltavia.faktura.multibank.util.UiUtils
import ru.taltavia.faktura.multibank.util.filterCodes
import ru.taltavia.faktura.multibank.util.getStringFromRemote
import ru.taltavia.faktura.multibank.util.setVisibility
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.image.ImageWorker
import ru.taltavia.faktura.network.exception.CustomRequestException
import ru.taltavia.faktura.network.request.Request

/**
 * Also serves as the host for both wallet APIs, the listener for currency chips and list actions,
 * and the receiver of product visibility results, so most callbacks from those collaborators land
 * on this one instance.
 */
class CardDetailFragment : ProductDetailFragment(),
    SwipeRefreshLayout.OnRefreshListener, AndroidPayApi.Host, SamsungPayApi.Host,
    CurrenciesAdapter.ClickListener, ActionListener, ProductVisibilityDetail,
    IMayPopBackStackMoreThanOnce {

    /**
     * Resolved from Koin when the fragment is constructed. It carries the card, bonus balance and
     * product info shared with other card screens.
     */
    private val cardDetailViewModel: ICardDetailViewModel =
        KoinJavaComponent.get(ICardDetailViewModel::class.java)

    private lateinit var binding: FragmentDetailTopBinding
    /**
     * Both card and account are re-read from the arguments in onCreateView and replaced in
     * updateArgumentObjects. Most of the screen checks them with safe calls because either may be
     * null.
     */
    private var card: Card? = null
    private var loyaltySettings: LoyaltySettings? = null
    private var cashBackUrl: String? = null
    private var account: Account? = null
    private var loyaltyImageWorker: ImageWorker? = null
    /**
     * Set when the add-to-wallet action starts, then read by createAnalyticsBundle to report how
     * long the attempt took.
     */
    private var timeStart: Long? = null
    private var dialogViewState: ProgressDialogViewState? = null
    /**
     * Latest value from the bonus balance LiveData. A non-null value is enough on its own to show
     * the bonus block.
     */
    private var bonusAmount: Double? = null
    private var swipeLayout: SwipeRefreshLayout? = null
    /**
     * Held so the same receiver instance can be unregistered, both before a new one is registered
     * and in onDestroy.
     */
    private var tokenReceiver: BroadcastReceiver? = null

    /**
     * Falls back to 0 while no account is loaded, so callers such as
     * FullCardDetailsFragment.newInstance always get a number.
     */
    val accountId: Long
        get() = account?.id ?: 0

    override fun getViewState(): ViewStateInterface? {
        return dialogViewState
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only accounts allowed to update loan info get pull-to-refresh. For every other account
        // the gesture is disabled outright, so onRefresh is never triggered by the user.
        if (account?.permissions?.isCanUpdateLoanInfo == true) {
            onRefresh()
            // Posted so the spinner is switched on after the current layout pass rather than
            // during view creation.
            swipeLayout?.post { swipeLayout?.isRefreshing = true }
        } else swipeLayout?.isEnabled = false

        // Drops any receiver from an earlier view of this fragment before a fresh one is
        // registered, so at most one stays registered.
        tokenReceiver?.let {
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(it)
        }
        tokenReceiver = AndroidTokenReceiver()
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(tokenReceiver!!,
                ActionUtils.createIntentFilter("tpchcal"))

        // This call and setGracePeriodBlock look views up through view?.findViewById, which only
        // works here because view is non-null once onCreateView has returned.
        createSubTitleMw()
        setGracePeriodBlock()
        // The cashback link is fetched only for cards that allow it. The listener then stores the
        // URL and rebuilds the actions with the link item.
        if (card?.isAvailableOnlineCashback == true) {
            sendRequest(GetOnlineCashbackLinkRequest(card?.productId)
                .addListener(GetOnlineCashbackLinkListener(this)))
        }
        // When the account holds more than one card, the shared transition counter is bumped.
        // setTransitionForCard reads that counter's postfix when it builds shared-element names.
        val cards = getAllCardInAccount(account, null)
        if (cards != null && cards.size > 1) {
            productDetailFakeViewModel.incrementTransitionCount()
        }
    }

    override fun onResume() {
        super.onResume()
        // While a refresh is running, the wallet icons are left alone because
        // updateArgumentObjects refreshes both of them when the reload finishes.
        if (swipeLayout?.isRefreshing == false) {
            updateAndroidPayIcons()
            updateSamsungPayIcons()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        // The progress dialog is created first so getViewState has something to return to requests
        // sent during view setup.
        dialogViewState = ProgressDialogViewState(activity)

        val args = arguments
        account = args?.getParcelable("product_info_key")
        // The card is picked out of the account by its aux-info code. If the code is missing or
        // does not match, card stays null and most blocks below are skipped.
        card = account?.getCardByAuxInfo(args?.getString(CARD_INFO_KEY))
        // binding is inflated in getViewOrBinding and used only after this call returns. The
        // container id then selects the SwipeRefreshLayout, with this fragment as its listener.
        val fragmentView = super.onCreateView(inflater,container,savedInstanceState)!!
        swipeLayout = UiUtils.settingSwipeRefreshLayout(fragmentView, R.id.container, this)

        card?.let {
            it.type?.let { type ->
                binding.productDetailLogo.setImageResource(type.icon)
            }
        }
        showPan()

        binding.productDetailOwner.text = card?.cardHolderName
        // The view model gets the card first, then the bonus balance when the card carries one, so
        // the observer below can fire with a value.
        card?.let { cardDetailViewModel.updateCard(it) }
        card?.actualBonusBalance?.let {
            cardDetailViewModel.updateBonusBalance(it)
        }
        // Every bonus emission redraws the balance and also calls onRefresh. For accounts with
        // loan-info permission, that sends another RefreshLoanInfoRequest.
        cardDetailViewModel.bonusBalanceData().observe(
            viewLifecycleOwner) {
            bonusAmount = it
            updateCardBalance()
            onRefresh()
        }
        // Not shown for the card itself: the bonus total is left to the view model to load.
        card?.let { cardDetailViewModel.updateBonusTotal(it) }
        // The pager tabs come from the card_details string array. The account and card are passed
        // along so each tab can render this product.
        createViewPager(
            binding.productDetailFrame,
            account,
            this,
            resources.getStringArray(R.array.card_details),
            null,
            card)
        // updateCardBalance runs before the lists are built because it also draws the status view.
        // Both list builders start with no cashback link and no pressed visibility toggle.
        updateCardBalance()
        createCardActions(false)
        createCardSettings(false)

        setImageProduct()
        (activity as BaseActivity).toolbar
            .setBackgroundColor(resources.getColor(R.color.toolbar_bg))
        // The expiry text is set here in the default layout. showPan has already re-anchored it if
        // the card is virtual or digital.
        binding.fragmentCardDetailExpireDateForCard.text = card?.expireDateForCard

        title.text = card?.detailName

        showAnotherCardInAccount(fragmentView, account, card)
        // The currency chips appear only when the card limit has at least one amount. A null limit
        // counts as zero amounts.
        if (card?.limit?.amounts?.size ?: 0 > 0) {
            showMultiCurrencies(
                fragmentView, card?.limit?.getCurrencyList(card), this)
        }

        val loan = card?.account?.loan
        showLoanBlock(fragmentView, loan)
        setTransitionForCard()

        // The card image becomes a shortcut to full card details only when the selected bank
        // enables that feature. Otherwise it stays non-clickable.
        card?.let { card ->
            val selectedBankSettings = BanksHelper.getSelectedBankSettings()
            if (selectedBankSettings != null && selectedBankSettings.isFullCardDetailsEnabled) {
                binding.iconProductCard.isClickable = true
                binding.iconProductCard.setOnClickListener {
                    val bundle = Bundle()
                    bundle.putString("from_image", null)
                    Analytics.logEvent("full_card_details_click", bundle)
                    // Logs the same event name as the list item CARD_FULL_DETAILS. Only the bundle
                    // key differs, "from_image" here and "from_text" there, so the two entry
                    // points can be told apart.
                    goToFragment(
                        FullCardDetailsFragment.newInstance(
                            card.cardHolderName, card.auxInfoCode,
                            accountId))
                }
            }
        }
        return fragmentView
    }

    /**
     * Picks a layout for the number. A number matched by checkStartWith4NumberAndContainAsterisk,
     * or matched by neither helper, gets the first-four plus last-four layout. Only one matched by
     * checkStartWith4Asterisk gets the last-four-only layout.
     */
    private fun showPan() {
        card?.let { crd ->
            if (StringUtils.checkStartWith4NumberAndContainAsterisk(crd.number)) {
                showFullPan(crd)
            } else if (StringUtils.checkStartWith4Asterisk(crd.number)) {
                showShortPan(crd)
            } else {
                showFullPan(crd)
            }
            // Digital and virtual cards override the choice above: the short mask is hidden and
            // showVirtualPan rearranges the constraints.
            if (crd.isDigitalCard || crd.isVirtual) {
                binding.productDetailShortPanMask.visibility = View.GONE
                showVirtualPan()
            }
        }
    }

    /**
     * Shows only the last four digits behind the short mask and hides the long mask.
     */
    private fun showShortPan(crd: Card) {
        binding.productDetailPan.text = crd.last4Pan
        binding.productDetailShortPanMask.visibility = View.VISIBLE
        binding.productDetailPanMask.visibility = View.GONE
    }

    /**
     * Makes the first-four view and its mask visible and fills both digit groups. The long mask is
     * left as the layout has it.
     */
    private fun showFullPan(crd: Card) {
        binding.productDetailPanStart.visibility = View.VISIBLE
        binding.productDetailPanMaskStart.visibility = View.VISIBLE
        binding.productDetailPanStart.text = crd.first4Pan
        binding.productDetailPan.text = crd.last4Pan
    }

    /**
     * Each shared-element name is the view id plus the shared postfix. Two card screens of the
     * same account therefore do not reuse one transition name, as long as the counter was bumped
     * between them.
     */
    private fun setTransitionForCard() {
        binding.productDetailLogo.transitionName =
            binding.productDetailLogo.id.toString() +
                    productDetailFakeViewModel.transitionNamePostfix

        binding.productDetailLogoCardType.transitionName =
            binding.productDetailLogoCardType.id.toString() +
                    productDetailFakeViewModel.transitionNamePostfix
    }

    /**
     * Inflates the binding only once. A later call, for example when the view is built again,
     * returns the root of the binding created first.
     */
    override fun getViewOrBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        if (!this::binding.isInitialized) {
            binding = FragmentDetailTopBinding.inflate(inflater, container, false)
        }
        return binding.root
    }

    override fun onDestroy() {
        // The spinner is stopped before teardown. The receiver registered in onViewCreated is
        // removed here, not when the view is destroyed.
        swipeLayout?.isRefreshing = false
        super.onDestroy()
        if (tokenReceiver != null)
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(tokenReceiver!!)
    }

    /**
     * Errors decide between a full-screen error and the base dialog. Frame call-point requests
     * always get the base handling.
     */
    override fun showCustomErrorDialog(ex: CustomRequestException?, request: Request?,
                                       typeListener: Int): Boolean {
        if (request?.url?.contains("json/getFrameCallPoint") == true) {
            return super.showCustomErrorDialog(ex, request, typeListener)
        }
        if (ex != null) {
            if (ex.errorCode == ErrorHandler.SERVER_MESSAGE_CODE) {
                // Only a server-message error whose text UiUtils.isCriticalError accepts opens an
                // ErrorFragment and reports the error as handled by returning true. Every other
                // case goes to the base class.
                if (ex.message != null && UiUtils.isCriticalError(ex.message)) {
                    innerClick(
                        ErrorFragment.newInstance(
                            getStringFromRemote(R.string.unavailable_service_in_moment), ex.message))
                    return true
                } else return super.showCustomErrorDialog(ex, request, typeListener)
            }
        }
        return super.showCustomErrorDialog(ex, request, typeListener)
    }

    /**
     * Draws the main sum, then decides on the bonus block. The block needs loyalty settings for
     * the selected bank, plus either a known bonusAmount or a card that can choose bonus
     * categories. In every other case the block is hidden.
     */
    private fun updateCardBalance() {
        setMainSum(card?.totalSum, card?.currency)

        val cardBonus = binding.productDetailBlockBonus
        val settings = card?.getLoyaltySettings(BanksHelper.getSelectedBankId())
        if (settings != null) {
            // Because && binds tighter than ||, this reads as bonusAmount != null || (card != null
            // && canChooseBonusCategories()).
            if (bonusAmount != null || card != null && card!!.canChooseBonusCategories()) {
                cardBonus.visibility = View.VISIBLE
                binding.productDetailBonusView.setOnClickListener {
                    clickAction(BONUS,
                                null) }

                cardBonus.setOnClickListener(this)
                val productDetailBonusAmount = binding.productDetailBonusAmount

                // A card that can pick categories but has an empty bonus balance shows the
                // activate-category prompt instead of an amount.
                if (card != null &&
                    card!!.canChooseBonusCategories() && card!!.emptyBonusBalance()
                ) {
                    productDetailBonusAmount.text =
                        getStringFromRemote(R.string.activate_category)
                } else {
                    productDetailBonusAmount.setSum(bonusAmount, null)
                    val productDetailBonusImage = binding.productDetailBonusImage
                    // The icon is tinted white before the loyalty icon is loaded into it. The
                    // returned worker is kept so the next load can reuse it.
                    productDetailBonusImage
                        .setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
                    loyaltyImageWorker = ImageWorker.loadLoyaltyIcon(
                        loyaltyImageWorker, settings.listIcon,
                        productDetailBonusImage)
                }
            } else cardBonus.visibility = View.GONE
        } else cardBonus.visibility = View.GONE
        // Status is redrawn on every balance update because updateArgumentObjects may have
        // replaced the card.
        updateStatusView()
    }

    /**
     * Runs both from the swipe gesture and from code, and does nothing unless the account may
     * update loan info. The result arrives in RefreshInfoListener, which reloads the whole screen
     * from the returned account.
     */
    override fun onRefresh() {
        if (account?.permissions?.isCanUpdateLoanInfo == true) {
            account?.let {
                // The spinner is turned on only if it is off, so a programmatic refresh also shows
                // progress.
                if (swipeLayout?.isRefreshing == false) swipeLayout?.isRefreshing = true
                requestManager.execute(
                    RefreshLoanInfoRequest(
                        it.id,
                        loan?.id
                    ).addListener(
                        RefreshInfoListener()
                    )
                )
            }
        }
    }

    /**
     * Shows a colored hint and icon for any status other than WORK. For a null or WORK status the
     * views are left as they are.
     */
    fun updateStatusView() {
        val status = card?.status
        if (status != null && status != Card.Status.WORK) {
            val productDetailStatusCardText = binding.productDetailStatusCardText

            productDetailStatusCardText.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    status.colorDetail))
            productDetailStatusCardText.setText(status.hintExtra)
            binding.productDetailStatusCardImage.setImageResource(status.icon)

            productDetailStatusCardText.visibility = View.VISIBLE
            binding.productDetailStatusCardImage.visibility = View.VISIBLE
        }
    }

    /**
     * Needs both the bank-wide flag for transfers to own accounts and account setting 2 listing
     * this card's aux-info code. If either is missing, the result is false.
     */
    override fun canActionWithProduct(): Boolean {
        if (BanksHelper.getSelectedBankSettings()?.isShowTransfersToMyAcc == true) {
            val setting = account?.settings?.getSetting(2)
            return setting?.isAvailableForCardOrAccount(card?.auxInfoCode) == true
        }

        return false
    }

    /**
     * Builds the action list in display order. Money actions come first, then bonus and partner
     * items, then an "info" title followed by information items. hasCashbackUrl controls only the
     * online cashback link item, id 32.
     */
    private fun createCardActions(hasCashbackUrl: Boolean) {
        val actions = ArrayList<SimpleImgAndTextRecourseModel>()

        if (card?.isCardActivationEnabled == true) {
            actions.add(SimpleImgAndTextRecourseModel(R.drawable.ic_card_activation, R.string.action_activate_card, CARD_ACTIVATE))
        }
        // Replenish is offered when either transfer path exists, and only for an active card.
        // getReplenishFragment then chooses between the paths.
        if (hasTransferInner() || hasC2cB2PWithoutFrame()) {
            if (card?.isActive == true) actions.add(
                SimpleImgAndTextRecourseModel(R.drawable.ic_replenish_new,
                    R.string.action_replenish,
                    REPLENISH))
        }
        if (account?.permissions?.isCanPay == true) {
            if (card?.status == Card.Status.WORK) {
                actions.add(SimpleImgAndTextRecourseModel(R.drawable.ic_transfer_or_pay,
                                                          R.string.action_pay,
                                                          PAY_NEW))
            }
        }
        val settings = BanksHelper.getSelectedBankSettings()
        // Cash withdrawal by QR code needs the flag on both the bank settings and the card.
        if (settings?.isCashWithdrawalByQrCode == true && card?.isCashWithdrawalByQrCode == true) {
            actions.add(SimpleImgAndTextRecourseModel(R.drawable.ic_cash_new, R.string.withdraw_cash, CASH))
        }
        if (settings?.isCanCreateFreeDocsCardAndAccount == true) {
            actions.add(SimpleImgAndTextRecourseModel(R.drawable.ic_product_rename, R.string.submit_application, 
                                                      SUBMIT_APPLICATION))
        }

        // Stored in the field as well as used here; the bonus-program item appears only when the
        // card has loyalty settings for the selected bank.
        loyaltySettings = card?.getLoyaltySettings(BanksHelper.getSelectedBankId())
        if (loyaltySettings != null) {
            // Items in the bonus group get a group title from getTitleForActionCard, which is
            // handed the list built so far.
            actions.add(SimpleImgAndTextRecourseModel(R.drawable.ic_bonus_program, R.string.bonus_program, 
                                                      getTitleForActionCard(R.string.bonus_and_points, actions), BONUS_PROGRAM))
        }
        if (card?.isAvailablePersonalLoyaltyCabinet == true) {
            actions.add(SimpleImgAndTextRecourseModel(R.drawable.ic_personal_loyalty_cabinet, 
                                                      R.string.personal_loyalty_cabinet_text,
                                                      getTitleForActionCard(R.string.bonus_and_points, actions), PERSONAL_LOYALITY))
        }
        if (settings?.isEnableAdmitadCashBackSettings == true) {
            actions.add(SimpleImgAndTextRecourseModel(R.drawable.ic_cashback, R.string.cashback, 
                                                      getTitleForActionCard(R.string.bonus_and_points, actions), 33))
        }
        if (hasCashbackUrl) {
            actions.add(SimpleImgAndTextRecourseModel(R.drawable.ic_cashback, R.string.online_cashback_link_text, 
                                                      getTitleForActionCard(R.string.bonus_and_points, actions), 32))
        }
        // Special offers appear only when the bank settings exist and carry a non-empty
        // sweetCardUrl.
        if (settings != null && !TextUtils.isEmpty(settings.sweetCardUrl) && !TextUtils.isEmpty(settings.sweetCardUrl)) {
            actions.add(SimpleImgAndTextRecourseModel(R.drawable.ic_special_offers, 
                                                      R.string.special_ofers, 
                                                      getTitleForActionCard(R.string.bonus_and_points, actions), SWEET_URL))
        }

        actions.add(SimpleImgAndTextRecourseModel.createTitle(R.string.info))
        // Size right after the title was added. The check before setActionsList compares against
        // it to see whether any info item followed.
        val sizeBeforeInfoTitle = actions.size

        if (settings?.isFullCardDetailsEnabled == true) {
            actions.add(SimpleImgAndTextRecourseModel(R.drawable.ic_card_debit,
                                                      R.string.card_details, null, CARD_FULL_DETAILS))
        }

        // Loans info action
        val cardLoan = card?.account?.loan
        if (cardLoan != null) {
            // The schedule item needs a loan with a schedule. The loan-info item, id 30, needs an
            // outstanding debt, and each item is decided on its own.
            if (cardLoan.hasSchedule())
                actions.add(SimpleImgAndTextRecourseModel(
                    R.drawable.ic_schedule,
                    R.string.loans_detail_schedule, null, SCHEDULE))

            if (card?.account?.loan?.outstandingDebt != null) {
                actions.add(SimpleImgAndTextRecourseModel(R.drawable.ic_product_info,
                                                          R.string.loans_info, null, 30))
            }
        }
        // The additional-info item, id 29, needs the card's own codes. The service-rates item, id
        // 31, needs account codes that survive filterCodes for this card.
        if (card?.codes != null && card?.codes?.isNotEmpty() == true) {
            actions.add(
                SimpleImgAndTextRecourseModel(R.drawable.ic_additional_info,
                    R.string.additional_info,
                    null,
                    29))
        }
        if (getCardCodes().isNotEmpty()) {
            actions.add(SimpleImgAndTextRecourseModel(R.drawable.ic_service_rates, R.string.service_rates, 
                                                      null, 31))
        }

        // When plastic-card attributes are enabled, that item replaces both the virtual and the
        // digital attribute items. Otherwise a virtual card gets IS_VIRTUAL, and a digital card
        // with attributes enabled gets id 34.
        if (card?.isPlasticCardAttributesEnabled == true) {
            actions.add(
                SimpleImgAndTextRecourseModel(R.drawable.ic_card_details,
                    R.string.card_details,
                    null,
                    IS_PLASTIC))
        } else {
            if (card?.isVirtual == true) {
                actions.add(
                    SimpleImgAndTextRecourseModel(R.drawable.ic_card_details,
                        R.string.card_details,
                        null,
                        IS_VIRTUAL))
            }
            if (card?.isDigitalCard == true) {
                if (card?.isDigitalCardAttributesEnabled == true) {
                    actions.add(SimpleImgAndTextRecourseModel(R.drawable.ic_card_details, 
                                                              R.string.card_details, null, 34))
                }
            }
        }
        // isCRD must be exactly false. A null account adds no account-details item.
        if (account?.isCRD == false) {
            actions.add(
                SimpleImgAndTextRecourseModel(R.drawable.ic_card_details,
                    R.string.account_details,
                    null,
                    IS_CRD))
        }
        if (card?.account?.loan != null) {
            actions.add(
                SimpleImgAndTextRecourseModel(R.drawable.ic_product_detail_terms,
                    R.string.product_detail_terms,
                    null,
                    TERMS))
        }

        // Runs before setActionsList receives the list. If no info item followed the "info" title,
        // the title is the last element and is dropped, leaving no empty section heading.
        if (actions.size == sizeBeforeInfoTitle) actions.removeAt(sizeBeforeInfoTitle - 1)

        // Pushing the list replaces whatever another screen last wrote into the shared view model,
        // which is why onHiddenChanged rebuilds it.
        productDetailViewModel.setActionsList(actions)

    }

    /**
     * Checks the cards that account setting 13 resolves against the account limits, and returns
     * true when any of them has this card's productId.
     */
    private fun isCardInfoCodesContainCard(): Boolean {
        account?.settings?.getSetting(13)?.getCards(account?.limits)
            ?.let { cards ->
                cards.forEach { card ->
                    if (card.productId == this@CardDetailFragment.card?.productId) return true
                }
            }
        return false
    }

    /**
     * Builds the settings list, pushed to the view model at the end. isPressChangeVisibility is
     * true only right after a successful visibility change and is handed to getProductHiddenState.
     */
    private fun createCardSettings(isPressChangeVisibility: Boolean) {
        val settings = ArrayList<SimpleImgAndTextRecourseModel>()
        // A non-null value is a token status ready to use. When it is null, the add-to-wallet item
        // is skipped here and added later when updateAndroidPayIcons rebuilds the list with a
        // fresh status.
        val request = card?.let { AndroidPayApi.needRequestStatus(it) }

        // The download-app item needs the account banner flag, setting 13 in WITH_CARDS mode and
        // this card among the cards that setting lists.
        if (account?.sbpayAccountBannerEnabled() == true &&
            card?.account?.settings?.getSetting(13)
                ?.mode == AccountSettings.Mode.WITH_CARDS
        ) {
            if (isCardInfoCodesContainCard()) {
                settings.add(
                    SimpleImgAndTextRecourseModel
                        .createItemWithHint(R.drawable.ic_sbpay,
                                            R.string.connect_contactless_payment,
                                            R.string.download_sbpay_app, ADD_SBPAY)
                )
            }
        }
        // Both wallet items are left out of AppGallery builds.
        if (!FakturaApp.isAppGallery && request != null && AndroidPayApi.canTokenize(request)) {
            settings.add(
                SimpleImgAndTextRecourseModel(R.drawable.ic_google_pay_white,
                    R.string.add_google_pay_card,
                    ADD_GOOGLE_PAY))
        }
        if (card != null && !FakturaApp.isAppGallery && SamsungPayApi.canTokenizeOrActivate(card!!)) {
            settings.add(
                SimpleImgAndTextRecourseModel(R.drawable.samsung_pay_black,
                    R.string.add_samsung_pay_card, ADD_SAMSUNG_PAY))
        }
        if (card?.isShowLimitsAndTransScheme == true || card?.isShowTransSchemes == true) {
            // The same item is titled limits when limits and schemes are both shown, and settings
            // when only schemes are shown.
            val newLimit = if (card?.isShowLimitsAndTransScheme == true) R.string.account_detail_limits
            else R.string.account_detail_settings

            settings.add(SimpleImgAndTextRecourseModel(R.drawable.ic_limit_new, newLimit, NEW_LIMIT))
        }
        if (card?.isAvailableSmsNotification == true) {
            settings.add(
                SimpleImgAndTextRecourseModel(R.drawable.ic_sms_information,
                    R.string.sms_notification, 36))
        }
        val sp = FakturaApp.getPrefs()
        // The per-product preference defaults to true, meaning the balance is visible. So the item
        // offers hide, with the closed icon, until the user flips it.
        val visibility = sp.getBoolean(product!!.productId, true)
        val imageHide: Int = if (visibility) R.drawable.ic_closed_new
        else R.drawable.ic_opened_new
        val titleHide: Int = if (visibility) R.string.balance_hide
        else R.string.balance_show
        // The balance toggle, id 28, is only offered when a main sum amount is on screen. Its
        // click is routed to imageHideProduct.
        if (mainSum?.amount != null) {
            SimpleImgAndTextRecourseModel(imageHide, titleHide, 28).apply {
                settings.add(this)
            }
        }

        // The hide-from-list item, id 7, needs both the card's own permission and the view model's
        // flag. Its title and icon show the action that would undo the current hidden state.
        if (card?.canChangeVisibility() == true && cardDetailViewModel.hideFromListVisibility()) {
            val isHidden = getProductHiddenState(card?.isHidden == true,
                isPressChangeVisibility)
            val hiddenTitle = if (isHidden) R.string.product_in_list_show
            else R.string.product_in_list_hide
            val hiddenImage = if (isHidden) R.drawable.ic_show_product_programly
            else R.drawable.ic_hide_product_programly
            settings.add(
                SimpleImgAndTextRecourseModel(hiddenImage,
                    hiddenTitle, 7))
        }
        if (card?.isChangePinEnabledByRequestOrUrl == true) {
            settings.add(SimpleImgAndTextRecourseModel(R.drawable.ic_pin_change_new, R.string.change_card_pin_short,
                CHANGE_PIN))
        }

        if (card?.isCardReissueEnabled == true) {
            settings.add(SimpleImgAndTextRecourseModel(R.drawable.ic_reissue_card_new, R.string.card_reissue,
                REISSUE_ENABLED))
        }
        // Lock and unlock are exclusive. Unlock is considered only when locking is not possible.
        if (card?.isCanLock == true) {
            settings.add(SimpleImgAndTextRecourseModel(R.drawable.ic_block_card, R.string.lock_card,
                LOCK_CARD))
        } else if (card?.isCanUnlock == true) {
            settings.add(SimpleImgAndTextRecourseModel(R.drawable.ic_block_card, R.string.unlock_card,
                UNLOCK_CARD))
        }
        if (account?.isCloseEnabled == true) {
            settings.add(SimpleImgAndTextRecourseModel(R.drawable.ic_block_new, R.string.lock_account,
                CLOSE))
        }
        productDetailViewModel.setSettingsList(settings)
    }

    /**
     * A model that carries a frame call point is handled by the base class and logged, then the
     * method returns, so its idListener never reaches the when below.
     */
    override fun clickAction(idListener: Int,
                             simpleImgAndTextRecourseModel: SimpleImgAndTextRecourseModel?) {
        if (simpleImgAndTextRecourseModel?.frameCallPoint != null) {
            super.clickAction(idListener, simpleImgAndTextRecourseModel)
            val frameCallPoint: FrameCallPoint? = simpleImgAndTextRecourseModel.frameCallPoint
            val bundle = Bundle()
            bundle.putString("callPointName", simpleImgAndTextRecourseModel.name)
            bundle.putString("id", frameCallPoint?.id?.toString())
            Analytics.logEvent("fcp_call_point_card", bundle)
            return
        }
        when (idListener) {
            LOCK_CARD -> goToFragment(CardChangeStateFragment.lock())

            UNLOCK_CARD -> goToFragment(CardChangeStateFragment.unlock())

            REISSUE_ENABLED -> goToFragment(CardReissueFragment())

            CHANGE_PIN -> goToFragment(CardChangePinFragment())

            // Both attribute requests turn the spinner on first. Their listeners decide when it
            // stops; the virtual one does so through removeSwipeRefreshing.
            IS_VIRTUAL -> {
                swipeLayout?.isRefreshing = true
                sendRequest(ResendingVCardAttributesRequest(card?.productId)
                    .addListener(ResendingVCardAttributesListener(this)),
                    true)
            }

            34 -> {
                swipeLayout?.isRefreshing = true
                sendRequest(ResendingDigitalCardAttributesRequest(card?.productId)
                    .addListener(ResendingDigitalCardAttributesListener(this)),
                    true)
            }

            IS_PLASTIC -> {
                swipeLayout?.isRefreshing = true
                sendRequest(SendPlasticCardAttributesRequest(card?.productId)
                    .addListener(SendPlasticCardAttributesListener(this)),
                    true)
            }
            IS_CRD -> goToFragment(AccountPropsFragment())

            NEW_LIMIT -> goToFragment(CardLimitsFragment())

            // When a FinancesFragment is the target, it performs the visibility change and shows
            // progress. Otherwise the base class does it here. The outcome arrives in
            // productVisibilityChanged.
            7 -> {
                val financesFragment = targetFragment as? FinancesFragment
                if (financesFragment != null) {
                    viewState?.progressShow()
                    getProductForChangeVisibility()?.let {
                        financesFragment.changeProductVisibility(it, this)
                    }
                } else {
                    getProductForChangeVisibility()?.let { changeProductVisibility(it, this) }
                }
            }

            ADD_GOOGLE_PAY -> {
                // The start time is recorded so the analytics event sent after provisioning can
                // report elapsed seconds.
                timeStart = Calendar.getInstance().timeInMillis
                provisionCardToAndroid()
            }

            ADD_SAMSUNG_PAY -> {
                // If the card can be tokenized, wallet info is requested, and that info leads to
                // provisionCardToSamsung. Otherwise the user is sent to activate the wallet app.
                if (card?.let { SamsungPayApi.canTokenize(it) } == true) {
                    SamsungPayApi.doWalletInfo(context)
                } else {
                    SamsungPayApi.activateSamsungPay(requireContext())
                }
            }

            // The bonus block only opens the loyalty screen when the card has a loyalty id.
            // BONUS_PROGRAM below opens it for any non-null card.
            BONUS -> if (card?.loyaltyId != null) card?.let {
                innerClick(
                    LoyaltyFragment.newInstance(
                        it
                    )
                )
            }

            SWEET_URL -> innerClick(WebViewFragment())

            CASH -> goToFragment(CashWithdrawalByQrCodeFragment())

            // Activation runs only with a product id. Its listener swaps this screen for a success
            // screen.
            CARD_ACTIVATE -> card?.productId?.let {
                sendRequest(
                    ActivateCardRequest(it)
                        .addListener(ActivateCardRequestListener(this))
                )
            }
            // getReplenishFragment may return null when neither card nor account is available, in
            // which case nothing opens.
            REPLENISH -> getReplenishFragment()?.let { innerClick(it) }

            PAY_NEW -> innerClick(getPayNewFragment())

            PERSONAL_LOYALITY -> sendRequest(
                GetPersonalLoyaltyCabinetInfoRequest(
                    card?.productId)
                .addListener(GetPersonalLoyaltyCabinetInfoListener(this)))

            BONUS_PROGRAM -> card?.let {
                innerClick(LoyaltyFragment.newInstance(it))
            }

            TERMS -> goToFragment(LoanPropsFragment())

            SUBMIT_APPLICATION -> innerClick(FreeDocTypesFragment.newInstance(
                GetFreeDocTypesRequest.Type.CARDS_AND_ACCOUNTS))

            36 -> card?.let {
                innerClick(SmsInformingFragment.newInstance(it))
            }

            // Fills the shared info list with the card's own codes before the info screen opens,
            // so that screen can read it from productDetailViewModel.
            29 -> {
                card?.let { card ->
                    card.codes?.let { codes ->
                        productDetailViewModel.setInfoList(
                            ArrayList(codes),
                            card.currency
                        )
                    }
                }
                val fragment = CardInfoFragment.newInstanceWithTitle(
                    getString(R.string.additional_info))
                // The request code ties the info screen back to this fragment as its target.
                fragment.setTargetFragment(this, CardInfoFragment.TARGET_FRAGMENT_CODE)
                goToFragment(fragment)
            }

            31 -> {
                card?.let {
                    // Same flow as id 29, but the list holds the account codes filtered for this
                    // card. The cast works because getCardCodes builds an ArrayList.
                    productDetailViewModel.setInfoList(
                        getCardCodes() as ArrayList<AccountCode>,
                        it.currency)
                }
                val fragment = CardInfoFragment.newInstanceWithTitle(getString(R.string.service_rates))
                fragment.setTargetFragment(this, CardInfoFragment.TARGET_FRAGMENT_CODE)
                goToFragment(fragment)
            }

            28 -> {
                imageHideProduct.performClick()
            }

            SCHEDULE -> goToFragment(LoanScheduleFragment())

            30 -> goToFragment(LoanInfoFragment.newInstance(account?.loan))

            // cashBackUrl is set by GetOnlineCashbackLinkListener before item 32 can appear in the
            // list.
            32 -> goToFragment(
                WebViewFragment.newInstance(cashBackUrl, R.string.online_cashback_link_text, false))

            33 -> goToFragment(AdmitadCashbackFragment())
            // The analytics bundle records this class's simple name as the entry point.
            ADD_SBPAY -> {
                val bundle = Bundle()
                bundle.putString("WAY", javaClass.simpleName)
                Analytics.logEvent("click_on_add_sbpay_button_or_banner", bundle)
                innerClick(SbpayDownloadFragment())
            }
            CARD_FULL_DETAILS -> {
                card?.let {
                    val bundle = Bundle()
                    bundle.putString("from_text", null)
                    Analytics.logEvent("full_card_details_click", bundle)
                    goToFragment(
                        FullCardDetailsFragment.newInstance(
                            it.cardHolderName, it.auxInfoCode,
                            accountId))
                }
            }
            CLOSE -> goToFragment(AccountCloseFragment.newInstance())
        }
    }

    /**
     * Puts the first four digits on view and re-anchors the layout. The mask gets a start margin.
     * The expiry moves under the first-four view and to the parent start. The hide text and main
     * sum move under the expiry, and both wallet icons move under the first-four view.
     */
    private fun showVirtualPan() {
        binding.productDetailPanMaskStart.visibility = View.VISIBLE
        binding.productDetailPanStart.visibility = View.VISIBLE
        binding.productDetailPanStart.text = card?.first4Pan

        val params = binding.productDetailPanMask.layoutParams as
                ConstraintLayout.LayoutParams
        params.marginStart = resources.getDimension(R.dimen.medium_indent).toInt()
        binding.productDetailPanMask.layoutParams = params

        val params1 = binding.fragmentCardDetailExpireDateForCard.layoutParams as
                ConstraintLayout.LayoutParams
        params1.topToBottom = binding.productDetailPanStart.id
        // In ConstraintLayout, -1 is UNSET and 0 is PARENT_ID. So the expiry is detached from the
        // view it followed and aligned to the parent's start edge.
        params1.startToEnd = -1
        params1.startToStart = 0
        binding.fragmentCardDetailExpireDateForCard.layoutParams = params1

        val params2 = signHideText.layoutParams as ConstraintLayout.LayoutParams
        params2.topToBottom = binding.fragmentCardDetailExpireDateForCard.id
        signHideText.layoutParams = params2

        // mainSum comes from the base class and is assumed to be set by this point.
        val params3 = mainSum!!.layoutParams as ConstraintLayout.LayoutParams
        params3.topToBottom = binding.fragmentCardDetailExpireDateForCard.id
        mainSum!!.layoutParams = params3

        val params4 = binding.productDetailSamsungPayIcon.layoutParams as
                ConstraintLayout.LayoutParams
        params4.topToBottom = binding.productDetailPanStart.id
        binding.productDetailSamsungPayIcon.layoutParams = params4

        val params5 = binding.productDetailAndroidPayIcon.layoutParams as
                ConstraintLayout.LayoutParams
        params5.topToBottom = binding.productDetailPanStart.id
        binding.productDetailAndroidPayIcon.layoutParams = params5
    }

    /**
     * Both transfer paths available: a dialog lets the user choose, for example for a card with
     * card-to-card allowed and another payable account. Only card-to-card: C2cFragment. Otherwise
     * an inner transfer, which needs both card and account and returns null without them.
     */
    private fun getReplenishFragment(): Fragment? {
        if (hasTransferInner() && hasC2cB2PWithoutFrame()) {
            card?.let {
                return ReplenishCardModeDialog.newInstance(
                    it,
                    account,
                    loan)
            }
        }
        return if (hasC2cB2PWithoutFrame()) {
            C2cFragment.payLoanCard(card)
        } else {
            if (card != null && account != null) {
                TransferInnerFragment.newCardReplenishFragment(
                    (card)!!,
                    account!!,
                    loan, true)
            } else {
                null
            }
        }
    }

    /**
     * When Currency.isRu accepts the account currency, the account and card are published as the
     * chosen pay products and the templates screen opens. Any other currency, or none, opens a
     * currency-exchange transfer seeded with the same products.
     */
    private fun getPayNewFragment(): Fragment {
        val code = account?.currency?.code
        return if (Currency.isRu(code)) {
            productDetailFakeViewModel.chosenPayProduct.value = getPayProductsCard()
            productDetailViewModel.setPayProductFromFinance(getPayProductsCard())
            PaymentsWithTemplatesFragment()
        } else {
            TransferInnerFragment.
                newAccountReplenishCurrencyExchangeFragment(getPayProductsCard(),
                                                            true)
        }
    }

    /**
     * The account is listed first, then the card. Either is skipped when null, so the list can be
     * empty.
     */
    private fun getPayProductsCard(): ArrayList<PayProduct> {
        val list = ArrayList<PayProduct>()

        if (account != null) {
            list.add(account!!)
        }

        if (card != null) {
            list.add(card!!)
        }

        return list
    }

    /**
     * True as soon as any other account in the product info is allowed to pay. Without product
     * info, the result is false.
     */
    private fun hasAnotherAccountWithCanPay(): Boolean {

        val productsInfo = cardDetailViewModel.productInfoValue()
        if (productsInfo?.accounts != null) {
            for (account in productsInfo.accounts) {
                if (this.account?.id != account.id && account.permissions.isCanPay) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Card-to-card needs the bank flag and account setting 7 listing this card's aux-info code.
     */
    private fun hasC2cB2PWithoutFrame(): Boolean {
        if (BanksHelper.getSelectedBankSettings()?.isAllowCardToCardTransfer == true) {
            return account?.settings?.getSetting(7)
                ?.isAvailableForCardOrAccount(card?.auxInfoCode) == true
        }
        return false
    }

    /**
     * An inner transfer needs both a second account that can pay and the transfer-to-own-accounts
     * permission.
     */
    private fun hasTransferInner(): Boolean {
        return hasAnotherAccountWithCanPay() && canActionWithProduct()
    }

    private fun setImageProduct() {
        val cardType = card?.type
        cardType?.let {
            binding.productDetailLogoCardType.setImageResource(it.icon)
            binding.productDetailStatusCardSecondImage.setImageResource(it.icon)
        }
        // Virtual and digital cards get the virtual stub while the image loads or if it fails.
        // Every other card gets the plain stub.
        UiUtils.loadCardImage(card,
            binding.productDetailLogo,
            getCardStub(card))
        binding.productDetailLogoCardType.setVisibility(true)
    }

    private fun getCardStub(card: Card?): Int {
        return if (card?.isVirtual == true || card?.isDigitalCard == true) {
            R.drawable.ic_virtual_stub_detali
        } else R.drawable.ic_stub_card
    }

    override fun getProductForChangeVisibility(): Product? {
        return card
    }

    /**
     * The argument to createCardActions keeps the cashback link item if the link was already
     * fetched.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // shown again after a screen over it (the account's screen writes its own lists into the shared ones)
        if (!hidden) {
            createCardActions(cashBackUrl != null)
            createCardSettings(false)
        }
    }

    override fun onScreenView() {
        Analytics.onScreenView("screen_card", null)
    }

    /**
     * Takes a fresh account, from a refresh or from outside, and re-finds the card by its current
     * aux-info code. If the card is gone the user is sent back; if it is present, the screen is
     * rebuilt from it.
     */
    fun updateArgumentObjects(account: Account?, updateFromThisPage: Boolean) {
        // Returns at once when the fragment is detached. A null account changes nothing.
        val activity: FragmentActivity = activity ?: return
        account?.let {
            loan = account.loan
            card = account.getCardByAuxInfo(card?.auxInfoCode)
            if (card == null) activity.onBackPressed()
            else {
                // The new account and code are written back into the arguments so getCard and a
                // rebuilt view read the updated data.
                requireArguments().putParcelable("product_info_key", account)
                requireArguments().putString(CARD_INFO_KEY, card?.auxInfoCode)
                swipeLayout?.isRefreshing = false
                updateCardBalance()
                updateAndroidPayIcons()
                updateSamsungPayIcons()
                activity.invalidateOptionsMenu()
                val financesFragment = FragmentHelper.getFinancesFragment(activity)
                // Only updates that start on this page are pushed to the finances list, which
                // prevents a loop when the finances screen itself calls in here.
                if (updateFromThisPage && financesFragment != null)
                    financesFragment.updateAccount(account)
            }
        }
    }

    /**
     * Sends the wallet provisioning request for the card. Nothing is sent without a card.
     */
    override fun provisionCardToAndroid() {
        card?.let {
            sendRequest(GetAndroidOpcRequest(it)
                .addListener(EmptyOverContentRequestListener(this)))
        }
    }

    override fun provisionToAndroidSuccess() {
        FakturaApp.crashlytics.log("DROID-10107, CardDetailFragment:503")
        // The icons are redrawn with a fixed Int.MAX_VALUE status, then onDataChanged re-fetches
        // the real token list.
        updateAndroidPayIcons(Int.MAX_VALUE)
        onDataChanged()
    }

    /**
     * Reloads the card's wallet tokens with a blocking request on a new thread and applies them on
     * the UI thread through a post on the pager frame. The spinner stays on until that post runs.
     */
    private fun onDataChanged() {
        swipeLayout?.isRefreshing = true
        Thread {
            // The card is captured once, so the tokens are written to the card that was requested
            // even if the field is replaced meanwhile.
            val innerCard = card
            if (innerCard != null) {
                val bundle = RequestManager.from().executeSyncSafe(
                    GetAndroidPayCardTokensRequest(innerCard))
                // Posting hands the view work back to the main thread. The spinner stops whether
                // or not the request returned a bundle.
                binding.productDetailFrame.post {
                    if (bundle != null) {
                        innerCard.setAndroidPayTokens(
                            bundle.getStringArrayList(
                                "json/getAndroidPayCardTokens"))
                        updateAndroidPayIcons()
                    }
                    swipeLayout?.isRefreshing = false
                }
            }
        }.start()
    }

    /**
     * Uses the status from needRequestStatus when it gives one. Otherwise requestTokenStatus runs
     * on a worker thread and its result is posted back. A null status leaves the icons unchanged.
     */
    private fun updateAndroidPayIcons() {
        val request = card?.let { AndroidPayApi.needRequestStatus(it) }
        if (request != null) {
            FakturaApp.crashlytics.log("DROID-10107, CardDetailFragment:525")
            updateAndroidPayIcons(request)
        } else {
            Thread {
                val status = card?.let { AndroidPayApi.requestTokenStatus(it) }
                FakturaApp.crashlytics.log("DROID-10107, CardDetailFragment:530")
                binding.productDetailFrame.post {
                    status?.let { updateAndroidPayIcons(status) }
                }
            }.start()
        }
    }

    /**
     * Rebuilds the settings so the add item matches the status, then sets the badge and may show
     * the onboarding dialog once.
     */
    private fun updateAndroidPayIcons(localTokenStatus: Int) {
        FakturaApp.crashlytics.log("DROID-10107, CardDetailFragment:537, localTokenStatus = $localTokenStatus")

        createCardSettings(false)
        binding.productDetailAndroidPayIcon.visibility =
            if (AndroidPayApi.isTokenized(localTokenStatus)) View.VISIBLE else View.GONE
        if (AndroidPayApi.canTokenize(localTokenStatus)) showOnBoarding()

        ifSamsungAndGooglePayAdded()
    }

    /**
     * When both wallet badges are visible, they are laid out side by side under the number, and
     * the currency chips move below them. With only one visible, the constraints are left as they
     * are.
     */
    private fun ifSamsungAndGooglePayAdded() {
        val androidPayIcon = binding.productDetailAndroidPayIcon
        val samsungPayIcon = binding.productDetailSamsungPayIcon
        val recyclerCurrencies = binding.productDetailRecyclerCurrencies
        if (androidPayIcon.getVisibility() == View.VISIBLE &&
            samsungPayIcon.getVisibility() == View.VISIBLE
        ) {
            val androidPayParams = androidPayIcon.layoutParams as ConstraintLayout.LayoutParams
            androidPayParams.startToStart = 0
            androidPayParams.marginStart =
                resources.getDimension(R.dimen.padding_medium).toInt()
            androidPayParams.topToBottom = R.id.productDetailPan
            androidPayParams.topMargin =
                resources.getDimension(R.dimen.padding_small).toInt()
            androidPayIcon.layoutParams = androidPayParams

            val samsungPayParams =
                samsungPayIcon.layoutParams as ConstraintLayout.LayoutParams
            samsungPayParams.startToEnd = R.id.productDetailAndroidPayIcon
            samsungPayParams.marginStart =
                resources.getDimension(R.dimen.medium_indent).toInt()
            samsungPayParams.topToBottom = R.id.productDetailPan
            samsungPayParams.topMargin =
                resources.getDimension(R.dimen.padding_small).toInt()
            samsungPayIcon.layoutParams = samsungPayParams

            val recyclerParams =
                recyclerCurrencies.layoutParams as ConstraintLayout.LayoutParams
            recyclerParams.topToBottom = R.id.productDetailAndroidPayIcon
            recyclerCurrencies.layoutParams = recyclerParams
        }
    }

    override fun provisionCardToSamsung(walletId: String, deviceId: String) {
        card?.let {
            sendRequest(GetSamsungOpcRequest(
                it, walletId, deviceId)
                .addListener(EmptyOverContentRequestListener(this)))
        }
    }

    override fun provisionToSamsungSuccess() {
        updateSamsungPayIcons(true)
    }

    /**
     * When the Samsung API still needs its status, the badge is hidden and the API is initialised
     * with the activity. Otherwise isTokenized for the card decides visibility at once.
     */
    override fun updateSamsungPayIcons() {
        if (SamsungPayApi.needRequestStatus()) {
            updateSamsungPayIcons(false)
            SamsungPayApi.init(activity, null)
        } else {
            card?.let { SamsungPayApi.isTokenized(it) }
                ?.let { updateSamsungPayIcons(it) }
        }
    }

    /**
     * Like the Android variant, this refreshes the settings list before it toggles the badge and
     * realigns both badges.
     */
    private fun updateSamsungPayIcons(isTokenized: Boolean) {
        createCardSettings(false)
        binding.productDetailSamsungPayIcon.setVisibility(isTokenized)
        ifSamsungAndGooglePayAdded()
    }

    /**
     * Called after a hide or show request. Progress stops in both cases; success rebuilds the
     * settings with the pressed flag and failure shows a retry-later warning.
     */
    override fun productVisibilityChanged(isSuccess: Boolean) {
        viewState?.progressHide()
        if (isSuccess) {
            createCardSettings(true)
        } else {
            showWarningDialog(R.string.error_try_again_later)
        }
    }

    /**
     * Switches the main sum to the amount the card limit holds for the currency now selected in
     * the chip adapter.
     */
    override fun onCurrencyClick() {
        val adapter = recyclerCurrencies.adapter as CurrenciesAdapter?
        val currency = adapter?.current
        setMainSum(card?.limit?.getAmountFromCurrency(currency, card),
                   currency)
    }

    /**
     * Runs only in an MW session. The subtitle reads credit card when the card's account has a
     * loan, or when the card has codes and the account codes include MW_CODE; otherwise it reads
     * debit card.
     */
    private fun createSubTitleMw() {
        if (Session.getInstance().isMW) {
            val loan = card?.account?.loan
            val isLoanAccount = if (loan != null) true else false
            val containCode: Boolean = card?.codes?.run {
                isNotEmpty() && isContainCode(MW_CODE)
            } ?: false

            val subName = view?.findViewById<TextView>(R.id.text_sub_name)
            subName?.setText(if (isLoanAccount || containCode) R.string.credit_card
                             else R.string.debit_card)
            // Absolut builds hide the credit-card subtitle. In every other case the subtitle is
            // shown and the title gets a medium top margin to make room for it.
            if (FakturaApp.isAbsolut() && (isLoanAccount || containCode)) subName?.visibility = View.GONE
            else {
                subName?.visibility = View.VISIBLE
                val paramsTitle = title.layoutParams as ConstraintLayout.LayoutParams
                paramsTitle.topMargin = resources.getDimension(R.dimen.padding_medium).toInt()
                title.layoutParams = paramsTitle
            }
        }
    }

    /**
     * Matches the account's codes, not the card's. A null or empty list gives false.
     */
    private fun isContainCode(code: String): Boolean {
        return account?.codes?.run {
            isNotEmpty() && any { it.code == code }
        } ?: false
    }

    /**
     * Always returns a new list, empty when the card's account has no codes. A missing aux-info
     * code is passed to filterCodes as an empty string.
     */
    private fun getCardCodes(): List<AccountCode> {
        val cardCodes = ArrayList<AccountCode>()
        val codes = card?.account?.codes
        if (codes != null) {
            cardCodes.addAll(filterCodes(codes, card?.auxInfoCode ?: ""))
        }
        return cardCodes
    }

    /**
     * Invites the user to add the card to the wallet at most once per app install. The preference
     * flag is saved before the dialog is shown, so it stays set even if showing fails.
     */
    private fun showOnBoarding() {
        val dialog = OnBoardingDialog.newInstance(
            R.drawable.ic_add_to_wallet,
            R.string.add_to_wallet_title, R.string.add_to_wallet_description,
            R.string.add_to_wallet_button_text,
            object : OnBoardingDialog.Callback {
                override fun clickButton() {
                    // The dialog button starts the same add-to-wallet flow as the settings item,
                    // start time included.
                    this@CardDetailFragment.clickAction(ADD_GOOGLE_PAY, null)
                }
            })
        val sp = FakturaApp.getPrefs()
        val fm = fragmentManager
        val alreadyShow = sp.getBoolean("add_card_on_boarding_already_show_key", false)
        if (fm != null && !alreadyShow) {
            sp.edit().putBoolean("add_card_on_boarding_already_show_key", true).apply()
            dialog.show(fm, "add_card_on_boarding_already_show_key")
        }
    }

    /**
     * The grace-period block appears only when the next loan payment has a non-empty grace period.
     * The comment line is filled only when the loan has one.
     */
    private fun setGracePeriodBlock() {
        card?.let { card ->
            val gracePeriod = card.account?.loan?.nextPayment?.gracePeriod
            gracePeriod?.let {
                if (gracePeriod.isNotEmpty()) {
                    view?.findViewById<ConstraintLayout>(R.id.constr_grace_period)?.visibility = View.VISIBLE
                    view?.findViewById<TextView>(R.id.text_date_grace_period)?.text = it
                    card.account?.loan?.graceComment?.let { comment ->
                        view?.findViewById<TextView>(R.id.text_comment_grace_period)
                            ?.let { it.text = comment }
                    }
                }
            }
        }
    }

    /**
     * Keeps a non-empty cashback link and rebuilds the actions so item 32 appears. An empty or
     * missing link leaves the list as it is.
     */
    private class GetOnlineCashbackLinkListener internal constructor(fragment: CardDetailFragment)
        : OverContentRequestListener<CardDetailFragment>(fragment) {

        override fun setBundle(resultData: Bundle) {
            val linkUrl = resultData.getString("linkUrl")
            if (!linkUrl.isNullOrEmpty()) {
                fragment.cashBackUrl = linkUrl
                fragment.createCardActions(true)
            }
        }
    }

    /**
     * Has nothing to process: the request's outcome is left to the base listener.
     */
    private class ResendingDigitalCardAttributesListener internal constructor(fragment: CardDetailFragment)
        : OverContentRequestListener<CardDetailFragment>(fragment) {

        override fun setBundle(resultData: Bundle) {
        }
    }

    /**
     * Inner, so it can build the fallback dialog from the outer fragment. A non-empty URL opens
     * the attributes page; otherwise a fixed message about virtual card details is shown.
     */
    private inner class ResendingVCardAttributesListener internal constructor(fragment: CardDetailFragment)
        : OverContentRequestListener<CardDetailFragment>(fragment) {

        override fun setBundle(resultData: Bundle) {
            val url = resultData.getString("url")
            if (!url.isNullOrEmpty())
                fragment.innerClick(
                    WebViewFragment.newInstance(
                        url, R.string.card_details, false))
            else
                SimpleDialogFragment.createBuilder(this@CardDetailFragment).setAppTitle()
                    .setMessage(R.string.virtual_card_props).show()
        }

        /**
         * Stops the spinner that clickAction started for this request.
         */
        override fun removeSwipeRefreshing() {
            fragment?.swipeLayout?.isRefreshing = false
        }
    }

    private inner class SendPlasticCardAttributesListener internal constructor(fragment: CardDetailFragment)
        : OverContentRequestListener<CardDetailFragment>(fragment) {

        /**
         * Shows the message returned under the request's key. If the bundle or the string is
         * missing, nothing is shown.
         */
        override fun setBundle(resultData: Bundle?) {
            resultData?.getString("json/sendPlasticCardAttributes")?.let {
                SimpleDialogFragment.createBuilder(this@CardDetailFragment).setAppTitle().setMessage(it)
                    .show()
            }
        }
    }

    /**
     * Handles the loan refresh started in onRefresh. The returned account replaces the field and
     * is pushed through updateArgumentObjects with updateFromThisPage set, so the finances screen
     * gets it too.
     */
    private inner class RefreshInfoListener internal constructor() : NotVisibleRequestListener() {

        override fun setBundle(resultData: Bundle) {
            account = resultData.getParcelable("json/refreshLoanInfo")
            updateArgumentObjects(account, true)
        }

        /**
         * On failure only the spinner is stopped; the screen keeps the previous account.
         */
        override fun onError(request: Request) {
            swipeLayout?.isRefreshing = false
        }

        override fun getType(): Int {
            return 0
        }
    }

    /**
     * On success the detail screen is replaced with a success screen carrying the saved bundle
     * text. The main-page finances are then told to reload so the card's new state shows there.
     */
    private class ActivateCardRequestListener internal constructor(fragment: CardDetailFragment)
        : ConfirmationRequestListener(fragment) {

        override fun setBundle(data: Bundle?) {
            fragment.replaceLastFragment(
                SuccessFragment.newInstance(
                    getStringFromRemote(R.string.status_card_activated),
                    data?.getString("saved_bundle_data"),
                    1))
            (fragment as CardDetailFragment).cardDetailViewModel.updateFinancesOnMainPage()
        }
    }

    /**
     * Public and typed to DataDroidFragment, so any such fragment can reuse it. A non-empty URL
     * opens the cabinet page with inner navigation turned on; an empty one does nothing.
     */
    class GetPersonalLoyaltyCabinetInfoListener(fragment: DataDroidFragment) :
        OverContentRequestListener<DataDroidFragment>(fragment) {

        override fun setBundle(resultData: Bundle) {
            val url = resultData.getString("url")
            if (!url.isNullOrEmpty()) {
                val f =
                    PersonalCabinetLoyaltyWebViewFragment.newInstance(url,
                                                                      R.string.personal_loyalty_cabinet_text,
                                                                      false)
                f.needInnerNavigation = true
                fragment.innerClick(f)
            }
        }
    }

    /**
     * Any broadcast matching the filter from onViewCreated triggers a fresh token load through
     * onDataChanged.
     */
    private inner class AndroidTokenReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            onDataChanged()
        }
    }

    override fun getPayProduct(): PayProduct? {
        return card
    }

    /**
     * Reports the outcome of adding the card to the wallet, with elapsed time, host screen and
     * message nested under a key for the result.
     */
    fun sendAnalyticsEvent(isSuccess: Boolean, isCanceledUser: Boolean, message: String) {
        Analytics.sendAnalyticsEvent(
            "adding_card_to_google_pay",
            createAnalyticsBundle(isSuccess, isCanceledUser, message))
    }

    /**
     * time_life_sec is measured from timeStart, set when the add action was tapped, to now.
     */
    private fun createAnalyticsBundle(
        isSuccess: Boolean,
        isCanceledUser: Boolean,
        message: String): Bundle {
        val bundle = Bundle()
        bundle.putString("time_life_sec",
                         TimeUtils.differenceSec(
                             timeStart,
                             Calendar.getInstance().timeInMillis))
        bundle.putString("host_fragment",
                         getAnalyticsFragmentName())
        bundle.putString("message", message)

        val parentBundle = Bundle()
        parentBundle.putBundle(getResultCardAddingToGooglePayEvent(isSuccess,
                                                                   isCanceledUser),
                               bundle)
        return parentBundle
    }

    /**
     * Success wins over cancellation. For example, success=false with canceledUser=true gives
     * "canceled_by_user", while both flags true gives "success".
     */
    private fun getResultCardAddingToGooglePayEvent(
        success: Boolean,
        canceledUser: Boolean): String {
        return if (success) "success" else if (canceledUser) "canceled_by_user" else "error"
    }
    
    companion object {

        /**
         * Key for the card's aux-info code in the arguments. onCreateView, updateArgumentObjects
         * and getCard all read or write this key together with "product_info_key".
         */
        const val CARD_INFO_KEY = "card_info_key"
        /**
         * The account code that isContainCode looks for when createSubTitleMw picks the
         * credit-card subtitle.
         */
        const val MW_CODE = "DOG_CRLIMIT"

        /**
         * Stores the card's aux-info code and its whole account, not the card, so the card is
         * always re-found inside the account. The target is registered with request code 42.
         */
        @JvmStatic
        fun newInstance(card: Card,
                        target: Fragment?): CardDetailFragment {
            val cardDetailFragment = CardDetailFragment()
            val args = Bundle()
            args.putString(CARD_INFO_KEY, card.auxInfoCode)
            args.putParcelable("product_info_key", card.account)
            cardDetailFragment.arguments = args
            cardDetailFragment.setTargetFragment(target, 42)
            return cardDetailFragment
        }

        /**
         * Same as the two-argument factory, plus a "without_backstack" flag in the same argument
         * bundle.
         */
        @JvmStatic
        fun newInstance(
            card: Card,
            target: Fragment?,
            isWithoutBackStack: Boolean): CardDetailFragment {
            val detailFragment = newInstance(card, target)
            val bundle = detailFragment.requireArguments()
            bundle.putBoolean("without_backstack", isWithoutBackStack)
            detailFragment.arguments = bundle
            return detailFragment
        }

        /**
         * Rebuilds the card from arguments made by newInstance without creating the fragment. It
         * returns null when the bundle, the account or a matching card is missing.
         */
        @JvmStatic
        fun getCard(args: Bundle?): Card? {
            val info = args?.getParcelable<Account>("product_info_key")
            return info?.getCardByAuxInfo(args?.getString(CARD_INFO_KEY))
        }
    }
}
