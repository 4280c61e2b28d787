@file:JvmName("ModuleKt")

package ru.taltavia.faktura.multibank

import org.koin.dsl.module.module
import ru.taltavia.faktura.multibank.executor.IClearDataInteractor
import ru.taltavia.faktura.multibank.map.IDiscountMapFragmentViewModel
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.storage.IAccountListInteractor
import ru.taltavia.faktura.multibank.storage.IAuthBarVisibilityInteractor
import ru.taltavia.faktura.multibank.storage.IBankInteractor
import ru.taltavia.faktura.multibank.storage.IBankListInteractor
import ru.taltavia.faktura.multibank.storage.IBonusBalanceInteractor
import ru.taltavia.faktura.multibank.storage.IBonusTotalInteractor
import ru.taltavia.faktura.multibank.storage.ICanRevokeInteractor
import ru.taltavia.faktura.multibank.storage.ICardInteractor
import ru.taltavia.faktura.multibank.storage.ICurrentScreenTagInteractor
import ru.taltavia.faktura.multibank.storage.IDefaultPayeeBank
import ru.taltavia.faktura.multibank.storage.IDocToSignListInteractor
import ru.taltavia.faktura.multibank.storage.IDocumentToSignInteractor
import ru.taltavia.faktura.multibank.storage.IEventUpdateFinanceInteractor
import ru.taltavia.faktura.multibank.storage.IFingerprintOnDisplayInteractor
import ru.taltavia.faktura.multibank.storage.IFpsAccountListInteractor
import ru.taltavia.faktura.multibank.storage.IFpsDefaultAccountInteractor
import ru.taltavia.faktura.multibank.storage.IFpsPhoneNumberInteractor
import ru.taltavia.faktura.multibank.storage.IFpsSbpayAccountManagementFormInteractor
import ru.taltavia.faktura.multibank.storage.IFpsSbpayFormInteractor
import ru.taltavia.faktura.multibank.storage.IFpsSettingsAccountListInteractor
import ru.taltavia.faktura.multibank.storage.IGetMyFinancesPageInteractor
import ru.taltavia.faktura.multibank.storage.IHaveUnreadNotificationsInteractor
import ru.taltavia.faktura.multibank.storage.IIntraAccountListInteractor
import ru.taltavia.faktura.multibank.storage.IIntraDefaultAccountInteractor
import ru.taltavia.faktura.multibank.storage.ILoggedInteractor
import ru.taltavia.faktura.multibank.storage.ILoginAnimationInteractor
import ru.taltavia.faktura.multibank.storage.ILoginResponseInteractor
import ru.taltavia.faktura.multibank.storage.IMe2MeBankListInteractor
import ru.taltavia.faktura.multibank.storage.IMe2MeMemberIdIntractor
import ru.taltavia.faktura.multibank.storage.IMe2MeRequestFormInteractor
import ru.taltavia.faktura.multibank.storage.IMe2MeSetDefAccFormInteractor
import ru.taltavia.faktura.multibank.storage.INavigationBarVisibilityInterator
import ru.taltavia.faktura.multibank.storage.INewToolbarVisibilityInteractor
import ru.taltavia.faktura.multibank.storage.INotesInteractor
import ru.taltavia.faktura.multibank.storage.INpdLoginInfoInteractor
import ru.taltavia.faktura.multibank.storage.IPaymentForServicesInteractor
import ru.taltavia.faktura.multibank.storage.IPfmOperationInteractor
import ru.taltavia.faktura.multibank.storage.IPhoneTransferSaveInteractor
import ru.taltavia.faktura.multibank.storage.IProductInfoInteractor
import ru.taltavia.faktura.multibank.storage.IProductShowcaseInteractor
import ru.taltavia.faktura.multibank.storage.IRevokeInfoInteractor
import ru.taltavia.faktura.multibank.storage.IRightScenarioRateInteractor
import ru.taltavia.faktura.multibank.storage.ISavedCardPanForInsertInteractor
import ru.taltavia.faktura.multibank.storage.ISavedPhoneOrCardPanInteractor
import ru.taltavia.faktura.multibank.storage.ISearchPaymentsResultInteractor
import ru.taltavia.faktura.multibank.storage.ISearchResultListInteractor
import ru.taltavia.faktura.multibank.storage.ISelectedBankListInteractor
import ru.taltavia.faktura.multibank.storage.ISelectedBankNameInteractor
import ru.taltavia.faktura.multibank.storage.IStoriesListInteractor
import ru.taltavia.faktura.multibank.storage.LoginSwitchedToPushInteractor
import ru.taltavia.faktura.multibank.ui.activity.IBaseActivityViewModel
import ru.taltavia.faktura.multibank.ui.activity.IMainActivityViewModel
import ru.taltavia.faktura.multibank.ui.dialog.states_dialog.IStatesDialogViewModel
import ru.taltavia.faktura.multibank.ui.fragment.EnterModeFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.IFreeDocTypeViewModel
import ru.taltavia.faktura.multibank.ui.fragment.card_detail_fragment.ICardDetailViewModel
import ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment.IConfirmedPaymentFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment.IUpdateRecentContactsInteractor
import ru.taltavia.faktura.multibank.ui.fragment.ebs.questionnaire_fragment.RbiQuestionnaireFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.ebs.questionnaire_fragment.RbiQuestionnaireInteractor
import ru.taltavia.faktura.multibank.ui.fragment.ebs.starting_fragment.RbiInteractor
import ru.taltavia.faktura.multibank.ui.fragment.ebs.starting_fragment.RbiStartingFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.finances_fragment.IAbstractFinancesViewModel
import ru.taltavia.faktura.multibank.ui.fragment.fps_fragment.IFpsViewModel
import ru.taltavia.faktura.multibank.ui.fragment.fps_sbpay_fragment.IFpsSbpayFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.IFpsSettingsFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.customization_fragment.IFpsCustomizationFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.install_bank_fragment.IFpsInstallBankFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.me2me_set_default_account_fragment.IMe2MeSetDefAccountFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.sbpay_account_management_fragment.IFpsSbpayAccountManagementFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.greetings_fragment.GreetingsFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.loan_early_repayment_doc_fragment.ILoanEarlyRepaymentDocFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.login_fragment.ILoginFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment.IMainPageViewModel
import ru.taltavia.faktura.multibank.ui.fragment.me2me_fragment.IMe2MeRequestFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.NotificationsInteractor
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.NotificationsViewModel
import ru.taltavia.faktura.multibank.ui.fragment.payment_fragment.IPaymentFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.pfm_operation_detail_fragment.IPfmOperationDetailViewModel
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.ILoanDetailViewModel
import ru.taltavia.faktura.multibank.ui.fragment.profile_fragment.IProfileFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.revoke_reason_fragment.IRevokeReasonViewModel
import ru.taltavia.faktura.multibank.ui.fragment.search_bank_fragment.ISearchBankViewModel
import ru.taltavia.faktura.multibank.ui.fragment.search_fragment.ISearchFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.documents_for_sign_fragment.IDocumentsForSignFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.sign_document_fragment.ISignDocumentFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.success_sign_document_fragment.ISignDocumentSuccessFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.stories_fragment.IStoriesFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.stories_fragment.IStoryFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.transfer_by_phone.inta_settings_fragment.IIntraSettingsViewModel
import ru.taltavia.faktura.multibank.ui.fragment.transfer_inner_fragment.ITransferInnerViewModel
import ru.taltavia.faktura.multibank.ui.fragment.vcard_issue_doc_fragment.IVCardIssueDocFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.IWebViewFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.self_employed.ISelfEmployedWebViewFragmentViewModel
import ru.taltavia.faktura.multibank.ui.text_buffer_analytic.ITextBufferAnalyticViewModel
import ru.taltavia.faktura.multibank.util.IdentifierForLogs

/**
 * The Koin module that FakturaApp starts. Interactors are single, so every screen sees the same
 * stored values; view models are built anew for each request. Each definition is one of the
 * ModuleAppModuleClosure1x* closures, in their order.
 */
@JvmField
val appModule = module {
    single<IBankListInteractor>(definition = ModuleAppModuleClosure1x2)
    single<IDefaultPayeeBank>(definition = ModuleAppModuleClosure1x3)
    single<IBankInteractor>(definition = ModuleAppModuleClosure1x4)
    single<IBonusBalanceInteractor>(definition = ModuleAppModuleClosure1x5)
    single<IBonusTotalInteractor>(definition = ModuleAppModuleClosure1x6)
    single<ICardInteractor>(definition = ModuleAppModuleClosure1x7)
    single<IProductInfoInteractor>(definition = ModuleAppModuleClosure1x8)
    single<IPfmOperationInteractor>(definition = ModuleAppModuleClosure1x9)
    single<IRevokeInfoInteractor>(definition = ModuleAppModuleClosure1x10)
    single<ICanRevokeInteractor>(definition = ModuleAppModuleClosure1x11)
    single<INavigationBarVisibilityInterator>(definition = ModuleAppModuleClosure1x12(this))
    single<ISearchResultListInteractor>(definition = ModuleAppModuleClosure1x13)
    single<IStoriesListInteractor>(definition = ModuleAppModuleClosure1x14)
    single<INewToolbarVisibilityInteractor>(definition = ModuleAppModuleClosure1x15(this))
    single<IAuthBarVisibilityInteractor>(definition = ModuleAppModuleClosure1x16(this))
    single<ICurrentScreenTagInteractor>(definition = ModuleAppModuleClosure1x17)
    single<ILoggedInteractor>(definition = ModuleAppModuleClosure1x18)
    single<IGetMyFinancesPageInteractor>(definition = ModuleAppModuleClosure1x19)
    single<IFpsPhoneNumberInteractor>(definition = ModuleAppModuleClosure1x20)
    single<IFpsDefaultAccountInteractor>(definition = ModuleAppModuleClosure1x21)
    single<IFpsAccountListInteractor>(definition = ModuleAppModuleClosure1x22)
    single<IHaveUnreadNotificationsInteractor>(definition = ModuleAppModuleClosure1x23)
    single<IAccountListInteractor>(definition = ModuleAppModuleClosure1x24)
    single<IFpsSettingsAccountListInteractor>(definition = ModuleAppModuleClosure1x25)
    single<ILoginResponseInteractor>(definition = ModuleAppModuleClosure1x26(this))
    single<ILoginAnimationInteractor>(definition = ModuleAppModuleClosure1x27)
    single<LoginSwitchedToPushInteractor>(definition = ModuleAppModuleClosure1x28)
    single<INpdLoginInfoInteractor>(definition = ModuleAppModuleClosure1x29)
    single<IRightScenarioRateInteractor>(definition = ModuleAppModuleClosure1x30)
    single<ISelectedBankNameInteractor>(definition = ModuleAppModuleClosure1x31)
    single<IIntraDefaultAccountInteractor>(definition = ModuleAppModuleClosure1x32)
    single<IIntraAccountListInteractor>(definition = ModuleAppModuleClosure1x33)
    single<ISearchPaymentsResultInteractor>(definition = ModuleAppModuleClosure1x34)
    single<IDocToSignListInteractor>(definition = ModuleAppModuleClosure1x35)
    single<IDocumentToSignInteractor>(definition = ModuleAppModuleClosure1x36)
    single<IMe2MeRequestFormInteractor>(definition = ModuleAppModuleClosure1x37)
    single<IMe2MeSetDefAccFormInteractor>(definition = ModuleAppModuleClosure1x38)
    single<ISelectedBankListInteractor>(definition = ModuleAppModuleClosure1x39)
    single<IMe2MeBankListInteractor>(definition = ModuleAppModuleClosure1x40)
    single<IMe2MeMemberIdIntractor>(definition = ModuleAppModuleClosure1x41)
    single<IEventUpdateFinanceInteractor>(definition = ModuleAppModuleClosure1x42)
    single<IUpdateRecentContactsInteractor>(definition = ModuleAppModuleClosure1x43)
    single<ISavedPhoneOrCardPanInteractor>(definition = ModuleAppModuleClosure1x44)
    single<ISavedCardPanForInsertInteractor>(definition = ModuleAppModuleClosure1x45)
    single<IFpsSbpayFormInteractor>(definition = ModuleAppModuleClosure1x46)
    single<IFpsSbpayAccountManagementFormInteractor>(definition = ModuleAppModuleClosure1x47)
    single<IClearDataInteractor>(definition = ModuleAppModuleClosure1x48(this))
    factory<ISearchBankViewModel>(definition = ModuleAppModuleClosure1x49(this))
    factory<IFpsViewModel>(definition = ModuleAppModuleClosure1x50(this))
    factory<IPfmOperationDetailViewModel>(definition = ModuleAppModuleClosure1x51(this))
    factory<IStatesDialogViewModel>(definition = ModuleAppModuleClosure1x52(this))
    factory<ICardDetailViewModel>(definition = ModuleAppModuleClosure1x53(this))
    factory<ITransferInnerViewModel>(definition = ModuleAppModuleClosure1x54(this))
    factory<IAbstractFinancesViewModel>(definition = ModuleAppModuleClosure1x55(this))
    factory<IMainPageViewModel>(definition = ModuleAppModuleClosure1x56(this))
    factory<IRevokeReasonViewModel>(definition = ModuleAppModuleClosure1x57(this))
    factory<ILoanEarlyRepaymentDocFragmentViewModel>(definition = ModuleAppModuleClosure1x58(this))
    factory<IVCardIssueDocFragmentViewModel>(definition = ModuleAppModuleClosure1x59(this))
    factory<IMainActivityViewModel>(definition = ModuleAppModuleClosure1x60(this))
    factory<ISearchFragmentViewModel>(definition = ModuleAppModuleClosure1x61(this))
    factory<IStoriesFragmentViewModel>(definition = ModuleAppModuleClosure1x62(this))
    factory<IBaseActivityViewModel>(definition = ModuleAppModuleClosure1x63(this))
    factory<GreetingsFragmentViewModel>(definition = ModuleAppModuleClosure1x64(this))
    factory<IDiscountMapFragmentViewModel>(definition = ModuleAppModuleClosure1x65(this))
    factory<RbiQuestionnaireFragmentViewModel>(definition = ModuleAppModuleClosure1x66(this))
    factory<IStoryFragmentViewModel>(definition = ModuleAppModuleClosure1x67(this))
    factory<ILoginFragmentViewModel>(definition = ModuleAppModuleClosure1x68(this))
    factory<EnterModeFragmentViewModel>(definition = ModuleAppModuleClosure1x69(this))
    factory<ISelfEmployedWebViewFragmentViewModel>(definition = ModuleAppModuleClosure1x70(this))
    factory<IPaymentFragmentViewModel>(definition = ModuleAppModuleClosure1x71(this))
    factory<IConfirmedPaymentFragmentViewModel>(definition = ModuleAppModuleClosure1x72(this))
    factory<IWebViewFragmentViewModel>(definition = ModuleAppModuleClosure1x73(this))
    factory<IProfileFragmentViewModel>(definition = ModuleAppModuleClosure1x74(this))
    factory<IDocumentsForSignFragmentViewModel>(definition = ModuleAppModuleClosure1x75(this))
    factory<ISignDocumentFragmentViewModel>(definition = ModuleAppModuleClosure1x76(this))
    factory<ISignDocumentSuccessFragmentViewModel>(definition = ModuleAppModuleClosure1x77(this))
    factory<IMe2MeRequestFragmentViewModel>(definition = ModuleAppModuleClosure1x78(this))
    factory<IMe2MeSetDefAccountFragmentViewModel>(definition = ModuleAppModuleClosure1x79(this))
    factory<IFpsSettingsFragmentViewModel>(definition = ModuleAppModuleClosure1x80(this))
    factory<IFpsInstallBankFragmentViewModel>(definition = ModuleAppModuleClosure1x81(this))
    factory<IFpsCustomizationFragmentViewModel>(definition = ModuleAppModuleClosure1x82(this))
    factory<IIntraSettingsViewModel>(definition = ModuleAppModuleClosure1x83(this))
    single<IPhoneTransferSaveInteractor>(definition = ModuleAppModuleClosure1x84)
    single<INotesInteractor>(definition = ModuleAppModuleClosure1x85)
    single<IProductShowcaseInteractor>(definition = ModuleAppModuleClosure1x86)
    single<IPaymentForServicesInteractor>(definition = ModuleAppModuleClosure1x87)
    single<IFingerprintOnDisplayInteractor>(definition = ModuleAppModuleClosure1x88)
    factory<ILoanDetailViewModel>(definition = ModuleAppModuleClosure1x89(this))
    factory<IFpsSbpayFragmentViewModel>(definition = ModuleAppModuleClosure1x90(this))
    factory<IFpsSbpayAccountManagementFragmentViewModel>(definition = ModuleAppModuleClosure1x91(this))
    factory<NotificationsViewModel>(definition = ModuleAppModuleClosure1x92(this))
    factory<IFreeDocTypeViewModel>(definition = ModuleAppModuleClosure1x93(this))
    factory<RbiStartingFragmentViewModel>(definition = ModuleAppModuleClosure1x94(this))
    single<RbiInteractor>(definition = ModuleAppModuleClosure1x95(this))
    single<RbiQuestionnaireInteractor>(definition = ModuleAppModuleClosure1x96(this))
    single<IdentifierForLogs>(definition = ModuleAppModuleClosure1x97)
    single<NotificationsInteractor>(definition = ModuleAppModuleClosure1x98)
    factory<ITextBufferAnalyticViewModel>(definition = ModuleAppModuleClosure1x99(this))
    single<ApiProvider>(definition = ModuleAppModuleClosure1x100)
}
