/*
 * Declares the one Koin module that binds the app's interactor and view model types to definition
 * objects, so other code obtains them by type instead of constructing them. Each entry pairs a
 * type with one of two kinds of definition. Some are stateless objects whose invoke just calls a
 * constructor. Others are classes given this module so their invoke can resolve further bindings
 * from the same registry at call time. Interactors bound with single are shared, so a value stored
 * in one through one view model is visible to every other view model holding that type. The module
 * body only stores definitions, and nothing is built until a binding is first resolved; JvmName
 * and the @JvmField below let Java code read appModule as a static field of ModuleKt.
 */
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
 * *Definition classes beside it, each named by the class it creates.
 */
@JvmField
val appModule = module {
    // Entries need not follow dependency order. A definition's invoke runs only when its type is
    // first resolved, after this whole block has run, so an entry may depend on types registered
    // further down.
    single<IBankListInteractor>(definition = BankListInteractorDefinition)
    single<IDefaultPayeeBank>(definition = DefaultPayeeBankDefinition)
    single<IBankInteractor>(definition = BankInteractorDefinition)
    single<IBonusBalanceInteractor>(definition = BonusBalanceInteractorDefinition)
    single<IBonusTotalInteractor>(definition = BonusTotalInteractorDefinition)
    single<ICardInteractor>(definition = CardInteractorDefinition)
    single<IProductInfoInteractor>(definition = ProductInfoInteractorDefinition)
    single<IPfmOperationInteractor>(definition = PfmOperationInteractorDefinition)
    single<IRevokeInfoInteractor>(definition = RevokeInfoInteractorDefinition)
    single<ICanRevokeInteractor>(definition = CanRevokeInteractorDefinition)
    // Passing this gives the definition the ModuleDefinition whose koinContext registry supplies
    // ICurrentScreenTagInteractor and ILoggedInteractor. Both are singles declared a few lines
    // down, so this interactor and NewToolbarVisibilityInteractor below read the same screen tag
    // instance.
    single<INavigationBarVisibilityInterator>(definition = NavigationBarVisibilityInteratorDefinition(this))
    single<ISearchResultListInteractor>(definition = SearchResultListInteractorDefinition)
    single<IStoriesListInteractor>(definition = StoriesListInteractorDefinition)
    single<INewToolbarVisibilityInteractor>(definition = NewToolbarVisibilityInteractorDefinition(this))
    single<IAuthBarVisibilityInteractor>(definition = AuthBarVisibilityInteractorDefinition(this))
    single<ICurrentScreenTagInteractor>(definition = CurrentScreenTagInteractorDefinition)
    single<ILoggedInteractor>(definition = LoggedInteractorDefinition)
    single<IGetMyFinancesPageInteractor>(definition = GetMyFinancesPageInteractorDefinition)
    single<IFpsPhoneNumberInteractor>(definition = FpsPhoneNumberInteractorDefinition)
    single<IFpsDefaultAccountInteractor>(definition = FpsDefaultAccountInteractorDefinition)
    single<IFpsAccountListInteractor>(definition = FpsAccountListInteractorDefinition)
    single<IHaveUnreadNotificationsInteractor>(definition = HaveUnreadNotificationsInteractorDefinition)
    single<IAccountListInteractor>(definition = AccountListInteractorDefinition)
    single<IFpsSettingsAccountListInteractor>(definition = FpsSettingsAccountListInteractorDefinition)
    single<ILoginResponseInteractor>(definition = LoginResponseInteractorDefinition(this))
    single<ILoginAnimationInteractor>(definition = LoginAnimationInteractorDefinition)
    // Bound under its class rather than an interface because MainPageViewModelDefinition requests
    // LoginSwitchedToPushInteractor::class. Koin matches on the type given here, so changing this
    // type or that request alone makes the main page lookup fail.
    single<LoginSwitchedToPushInteractor>(definition = LoginSwitchedToPushInteractorDefinition)
    single<INpdLoginInfoInteractor>(definition = NpdLoginInfoInteractorDefinition)
    single<IRightScenarioRateInteractor>(definition = RightScenarioRateInteractorDefinition)
    single<ISelectedBankNameInteractor>(definition = SelectedBankNameInteractorDefinition)
    single<IIntraDefaultAccountInteractor>(definition = IntraDefaultAccountIntreactorDefinition)
    single<IIntraAccountListInteractor>(definition = IntraAccountListInteractorDefinition)
    single<ISearchPaymentsResultInteractor>(definition = SearchPaymentsResultInteractorDefinition)
    single<IDocToSignListInteractor>(definition = DocToSignListInteractorDefinition)
    single<IDocumentToSignInteractor>(definition = DocumentToSignInteractorDefinition)
    // A single keeps the first instance its definition returns. These object definitions would
    // build a new form interactor on every call, but under single that call happens once. For
    // example, two successive Me2MeRequestFragmentViewModel instances both receive the same
    // IMe2MeRequestFormInteractor, and the same holds for the set-default form below.
    single<IMe2MeRequestFormInteractor>(definition = Me2MeRequestFormInteractorDefinition)
    single<IMe2MeSetDefAccFormInteractor>(definition = Me2MeSetDefAccFormInteractorDefinition)
    single<ISelectedBankListInteractor>(definition = SelectedBankListInteractorDefinition)
    single<IMe2MeBankListInteractor>(definition = Me2MeBankListInteractorDefinition)
    single<IMe2MeMemberIdIntractor>(definition = Me2MeMemberIdIntractorDefinition)
    single<IEventUpdateFinanceInteractor>(definition = EventUpdateFinanceInteractorDefinition)
    single<IUpdateRecentContactsInteractor>(definition = UpdateRecentContactsInteractorDefinition)
    single<ISavedPhoneOrCardPanInteractor>(definition = SavedPhoneOrCardPanInteractorDefinition)
    single<ISavedCardPanForInsertInteractor>(definition = SavedCardPanForInsertInteractorDefinition)
    single<IFpsSbpayFormInteractor>(definition = FpsSbpayFormInteractorDefinition)
    single<IFpsSbpayAccountManagementFormInteractor>(definition = FpsSbpayAccountManagementFormInteractorDefinition)
    // Like the other definitions constructed with this, it is handed the ModuleDefinition and so
    // can reach this module's registry when it is invoked.
    single<IClearDataInteractor>(definition = ClearDataInteractorDefinition(this))
    // From here view models are bound with factory, so each resolve runs the definition again and
    // returns a new object. State kept in a view model's own fields therefore starts over with
    // each instance. State kept in the single interactors it receives carries across instances and
    // screens.
    factory<ISearchBankViewModel>(definition = SearchBankViewModelDefinition(this))
    factory<IFpsViewModel>(definition = FpsViewModelDefinition(this))
    factory<IPfmOperationDetailViewModel>(definition = PfmOperationDetailViewModelDefinition(this))
    factory<IStatesDialogViewModel>(definition = StatesDialogViewModelDefinition(this))
    factory<ICardDetailViewModel>(definition = CardDetailViewModelDefinition(this))
    factory<ITransferInnerViewModel>(definition = TransferInnerViewModelDefinition(this))
    factory<IAbstractFinancesViewModel>(definition = AbstractFinancesViewModelDefinition(this))
    // MainPageViewModelDefinition resolves nine bindings per call, and all nine are singles in
    // this module: INotesInteractor near the end and LoginSwitchedToPushInteractor above among
    // them. After the first main page is built, each later one only constructs the view model and
    // reuses the shared interactors.
    factory<IMainPageViewModel>(definition = MainPageViewModelDefinition(this))
    factory<IRevokeReasonViewModel>(definition = RevokeReasonViewModelDefinition(this))
    factory<ILoanEarlyRepaymentDocFragmentViewModel>(definition = LoanEarlyRepaymentDocFragmentViewModelDefinition(this))
    factory<IVCardIssueDocFragmentViewModel>(definition = VCardIssueDocFragmentViewModelDefinition(this))
    factory<IMainActivityViewModel>(definition = MainActivityViewModelDefinition(this))
    factory<ISearchFragmentViewModel>(definition = SearchFragmentViewModelDefinition(this))
    factory<IStoriesFragmentViewModel>(definition = StoriesFragmentViewModelDefinition(this))
    factory<IBaseActivityViewModel>(definition = BaseActivityViewModelDefinition(this))
    factory<GreetingsFragmentViewModel>(definition = GreetingsFragmentViewModelDefinition(this))
    factory<IDiscountMapFragmentViewModel>(definition = DiscountMapFragmentViewModelDefinition(this))
    factory<RbiQuestionnaireFragmentViewModel>(definition = RbiQuestionnaireFragmentViewModelDefinition(this))
    factory<IStoryFragmentViewModel>(definition = StoryFragmentViewModelDefinition(this))
    factory<ILoginFragmentViewModel>(definition = LoginFragmentViewModelDefinition(this))
    factory<EnterModeFragmentViewModel>(definition = EnterModeFragmentViewModelDefinition(this))
    factory<ISelfEmployedWebViewFragmentViewModel>(definition = SelfEmployedWebViewFragmentViewModelDefinition(this))
    factory<IPaymentFragmentViewModel>(definition = PaymentFragmentViewModelDefinition(this))
    factory<IConfirmedPaymentFragmentViewModel>(definition = ConfirmedPaymentFragmentViewModelDefinition(this))
    factory<IWebViewFragmentViewModel>(definition = WebViewFragmentViewModelDefinition(this))
    factory<IProfileFragmentViewModel>(definition = ProfileFragmentViewModelDefinition(this))
    factory<IDocumentsForSignFragmentViewModel>(definition = DocumentsForSignFragmentViewModelDefinition(this))
    factory<ISignDocumentFragmentViewModel>(definition = SignDocumentFragmentViewModelDefinition(this))
    factory<ISignDocumentSuccessFragmentViewModel>(definition = SignDocumentSuccessFragmentViewModelDefinition(this))
    // Its definition resolves IBankInteractor, IBankListInteractor, IMe2MeRequestFormInteractor
    // and IDefaultPayeeBank, all singles above. Each new request screen therefore starts from
    // whatever bank and form state earlier screens left in those shared instances.
    factory<IMe2MeRequestFragmentViewModel>(definition = Me2MeRequestFragmentViewModelDefinition(this))
    // Of its five lookups, ISelectedBankListInteractor, IMe2MeSetDefAccFormInteractor,
    // IFpsSettingsAccountListInteractor and IMe2MeMemberIdIntractor are singles above.
    // IBankListInteractor is the same instance the request screen receives, so both screens work
    // on one bank list.
    factory<IMe2MeSetDefAccountFragmentViewModel>(definition = Me2MeSetDefAccountFragmentViewModelDefinition(this))
    factory<IFpsSettingsFragmentViewModel>(definition = FpsSettingsFragmentViewModelDefinition(this))
    factory<IFpsInstallBankFragmentViewModel>(definition = FpsInstallBankFragmentViewModelDefinition(this))
    factory<IFpsCustomizationFragmentViewModel>(definition = FpsCustomizationFragmentViewModelDefinition(this))
    factory<IIntraSettingsViewModel>(definition = IntraSettingsViewModelDefinition(this))
    // These singles come after the factories that use them, such as INotesInteractor for the main
    // page. Their position has no effect because lookups happen only at resolve time.
    single<IPhoneTransferSaveInteractor>(definition = PhoneTransferSaveInteractorDefinition)
    single<INotesInteractor>(definition = NotesInteractorDefinition)
    single<IProductShowcaseInteractor>(definition = ProductShowcaseInteractorDefinition)
    single<IPaymentForServicesInteractor>(definition = PaymentForServicesInteractorDefinition)
    single<IFingerprintOnDisplayInteractor>(definition = FingerprintOnDisplayInteractorDefinition)
    factory<ILoanDetailViewModel>(definition = LoanDetailViewModelDefinition(this))
    factory<IFpsSbpayFragmentViewModel>(definition = FpsSbpayFragmentViewModelDefinition(this))
    factory<IFpsSbpayAccountManagementFragmentViewModel>(definition = FpsSbpayAccountManagementFragmentViewModelDefinition(this))
    factory<NotificationsViewModel>(definition = NotificationsViewModelDefinition(this))
    factory<IFreeDocTypeViewModel>(definition = FreeDocTypesViewModelDefinition(this))
    factory<RbiStartingFragmentViewModel>(definition = RbiStartingFragmentViewModelDefinition(this))
    // RbiInteractor and RbiQuestionnaireInteractor are singles whose definitions take this, so
    // they too can reach the registry when first requested. They are bound under those exact
    // types, and a lookup must use the same class to match.
    single<RbiInteractor>(definition = RbiInteractorDefinition(this))
    single<RbiQuestionnaireInteractor>(definition = RbiQuestionnaireInteractorDefinition(this))
    // As a single, IdentifierForLogs resolves to one shared instance for the life of the Koin
    // context, so every holder sees the same object.
    single<IdentifierForLogs>(definition = IdentifierForLogsDefinition)
    single<NotificationsInteractor>(definition = NotificationsInteractorDefinition)
    factory<ITextBufferAnalyticViewModel>(definition = TextBufferAnalyticViewModelDefinition(this))
    // Though listed last, ApiProvider is available to lookups from definitions listed above it,
    // because resolution happens only after this block has completed. As a single, it is created
    // once, on its first request.
    single<ApiProvider>(definition = ApiProviderDefinition)
}
