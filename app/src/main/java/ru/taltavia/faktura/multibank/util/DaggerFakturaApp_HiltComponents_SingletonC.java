/*
 * Wires the application's object graph with Dagger and Hilt. A root component, created through
 * Builder, owns app-wide providers. Nested component classes for retained activity state,
 * activities, fragments, views, services and ViewModels hang off the root, and each keeps a
 * reference back to it. Control runs from Builder.build to the root, then through
 * retainedComponentBuilder, activityComponentBuilder and the fragment, view and ViewModel
 * builders. Root providers wrapped in DoubleCheck each hand out one shared instance, which is how
 * separate ViewModels see the same interactors; ViewModels and most repositories and network
 * interfaces are built new on every request.
 */
package ru.taltavia.faktura.multibank.util;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.taltavia.faktura.multibank.executor.ClearLiveDataCacheInteractor;
import ru.taltavia.faktura.multibank.executor.finance.GetFinancesExecutor;
import ru.taltavia.faktura.multibank.executor.group_payment.ClearGroupPaymentCacheExecutor;
import ru.taltavia.faktura.multibank.executor.main_page.GetApplicationOnMainExecutor;
import ru.taltavia.faktura.multibank.executor.main_page.GetChargesExecutor;
import ru.taltavia.faktura.multibank.executor.main_page.GetStoriesExecutor;
import ru.taltavia.faktura.multibank.executor.main_page.GetTemplatesExecutor;
import ru.taltavia.faktura.multibank.executor.product_detail.sms_informing.SmsInformingExecutor;
import ru.taltavia.faktura.multibank.map.MapFragment;
import ru.taltavia.faktura.multibank.map.MapFragmentViewModel;
import ru.taltavia.faktura.multibank.map.MapFragmentViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.taltavia.faktura.multibank.network.ApiConfirmGroup;
import ru.taltavia.faktura.multibank.network.ApiCreditProducts;
import ru.taltavia.faktura.multibank.network.ApiDaggerModule;
import ru.taltavia.faktura.multibank.network.ApiDaggerModule_GetApiCardBarcodeFactory;
import ru.taltavia.faktura.multibank.network.ApiDaggerModule_GetApiConfirmGroupFactory;
import ru.taltavia.faktura.multibank.network.ApiDaggerModule_GetApiCreditProductsFactory;
import ru.taltavia.faktura.multibank.network.ApiDaggerModule_GetApiFeedbackFactory;
import ru.taltavia.faktura.multibank.network.ApiDaggerModule_GetApiFileFactory;
import ru.taltavia.faktura.multibank.network.ApiDaggerModule_GetApiFullCardDetailsFactory;
import ru.taltavia.faktura.multibank.network.ApiDaggerModule_GetApiGetHaveUnreadFactory;
import ru.taltavia.faktura.multibank.network.ApiDaggerModule_GetApiMobwsFactory;
import ru.taltavia.faktura.multibank.network.ApiDaggerModule_GetApiMoneyForPaydayFactory;
import ru.taltavia.faktura.multibank.network.ApiDaggerModule_GetApiPaperlessFactory;
import ru.taltavia.faktura.multibank.network.ApiDaggerModule_GetApiPaymentsWithTemplatesFactory;
import ru.taltavia.faktura.multibank.network.ApiDaggerModule_GetApiSmsInformingFactory;
import ru.taltavia.faktura.multibank.network.ApiDaggerModule_GetApiTariffUrlFactory;
import ru.taltavia.faktura.multibank.network.ApiDaggerModule_GetBankSecurityPolicyFactory;
import ru.taltavia.faktura.multibank.network.ApiDaggerModule_GetCreateTemplateGroupFactory;
import ru.taltavia.faktura.multibank.network.ApiDaggerModule_GetRetrofitFactory;
import ru.taltavia.faktura.multibank.network.ApiDaggerModule_GetUpdatedRetrofitFactory;
import ru.taltavia.faktura.multibank.network.ApiFeedback;
import ru.taltavia.faktura.multibank.network.ApiFile;
import ru.taltavia.faktura.multibank.network.ApiFullCardDetails;
import ru.taltavia.faktura.multibank.network.ApiGetBankSecurityPolicy;
import ru.taltavia.faktura.multibank.network.ApiGetHaveUnread;
import ru.taltavia.faktura.multibank.network.ApiMOBWS;
import ru.taltavia.faktura.multibank.network.ApiMoneyForPayday;
import ru.taltavia.faktura.multibank.network.ApiPaperless;
import ru.taltavia.faktura.multibank.network.ApiPaymentsWithTemplates;
import ru.taltavia.faktura.multibank.network.ApiSmsInforming;
import ru.taltavia.faktura.multibank.network.ApiTariffUrl;
import ru.taltavia.faktura.multibank.network.ApiTemplateGroup;
import ru.taltavia.faktura.multibank.network.frame_call_point.ApiFrameCallPoint;
import ru.taltavia.faktura.multibank.network.frame_call_point.FrameCallPointRepository;
import ru.taltavia.faktura.multibank.network.unread_info.UnreadInfoRepository;
import ru.taltavia.faktura.multibank.storage.bbo.PermalinkInteractor;
import ru.taltavia.faktura.multibank.storage.change_password.BankSecurityPolicyInteractor;
import ru.taltavia.faktura.multibank.storage.filter.SelectedItemValueInteractor;
import ru.taltavia.faktura.multibank.storage.filter.ValuesForFiltrationInteractor;
import ru.taltavia.faktura.multibank.storage.group_payment.CurrentNumberOfSelectedServiceInteractor;
import ru.taltavia.faktura.multibank.storage.group_payment.CurrentOrderIdOfEditedServiceInteractor;
import ru.taltavia.faktura.multibank.storage.group_payment.DataOrderListInteractor;
import ru.taltavia.faktura.multibank.storage.group_payment.FirstServiceRequestInteractor;
import ru.taltavia.faktura.multibank.storage.group_payment.FoundedServicesListInteractor;
import ru.taltavia.faktura.multibank.storage.group_payment.FullAddressInteractor;
import ru.taltavia.faktura.multibank.storage.group_payment.GroupPaymentStateInteractor;
import ru.taltavia.faktura.multibank.storage.group_payment.SelectedPaymentItemsListInteractor;
import ru.taltavia.faktura.multibank.storage.group_payment.TemplatesOfSelectedGroupInteractor;
import ru.taltavia.faktura.multibank.storage.main_page.NeedNotifyFinanceMainPageInteractor;
import ru.taltavia.faktura.multibank.storage.open_bank_page.FrameCallPointsListInteractor;
import ru.taltavia.faktura.multibank.storage.qr_scanner.DecodingCompletedInteractor;
import ru.taltavia.faktura.multibank.storage.qr_scanner.QRCodeInteractor;
import ru.taltavia.faktura.multibank.storage.qr_scanner.ShowQrScannerLoaderInteractor;
import ru.taltavia.faktura.multibank.storage.selected_product.PayProductSelectedFromFinanceInteractor;
import ru.taltavia.faktura.multibank.storage.selected_product.SelectedProductActionListInteractor;
import ru.taltavia.faktura.multibank.storage.selected_product.SelectedProductCardInfoInteractor;
import ru.taltavia.faktura.multibank.storage.selected_product.SelectedProductInteractor;
import ru.taltavia.faktura.multibank.storage.selected_product.SelectedProductSettingsListInteractor;
import ru.taltavia.faktura.multibank.storage.subscriptions.SelectedSubscriptionInteractor;
import ru.taltavia.faktura.multibank.storage.subscriptions.SelectedSubscriptionNotesInteractor;
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity;
import ru.taltavia.faktura.multibank.ui.activity.MainActivity;
import ru.taltavia.faktura.multibank.ui.activity.base_activity.BaseActivityHiltViewModel;
import ru.taltavia.faktura.multibank.ui.activity.base_activity.BaseActivityHiltViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.taltavia.faktura.multibank.ui.fragment.AbstractFinancesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.FeedbackFragment;
import ru.taltavia.faktura.multibank.ui.fragment.FeedbackFragmentViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.FeedbackFragmentViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.taltavia.faktura.multibank.ui.fragment.FormFragment;
import ru.taltavia.faktura.multibank.ui.fragment.FormFragmentViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.FormFragmentViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment;
import ru.taltavia.faktura.multibank.ui.fragment.ServicePaymentFragment;
import ru.taltavia.faktura.multibank.ui.fragment.card_detail_fragment.CardInfoFragment;
import ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.change_password_fragment.ChangePasswordFragment;
import ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.change_password_fragment.ChangePasswordFragmentRepository;
import ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.change_password_fragment.ChangePasswordFragmentViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.change_password_fragment.ChangePasswordFragmentViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.password_requirements.PasswordRequirementDialogViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.password_requirements.PasswordRequirementDialogViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.password_requirements.PasswordRequirementsDialog;
import ru.taltavia.faktura.multibank.ui.fragment.credit_form_fragment.CreditFormFragment;
import ru.taltavia.faktura.multibank.ui.fragment.credit_form_fragment.CreditFormFragmentViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.credit_form_fragment.CreditFormFragmentViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.taltavia.faktura.multibank.ui.fragment.credit_products_fragment.CreditProductsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.credit_products_fragment.CreditProductsFragmentViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.credit_products_fragment.CreditProductsFragmentViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.taltavia.faktura.multibank.ui.fragment.credit_products_fragment.CreditProductsRepository;
import ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.bbo.end_fragment.BBOEndFragment;
import ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.bbo.sign_fragment.BBOSignFragment;
import ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.bbo.timer_fragment.BBOTimerFragment;
import ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.bbo.timer_fragment.BBOTimerFragmentRepository;
import ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.bbo.timer_fragment.BBOTimerFragmentViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.bbo.timer_fragment.BBOTimerFragmentViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.bbo.webview_fragment.BBOWebVIewFragmentRepository;
import ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.bbo.webview_fragment.BBOWebVIewFragmentViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.bbo.webview_fragment.BBOWebVIewFragmentViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.bbo.webview_fragment.BBOWebViewFragment;
import ru.taltavia.faktura.multibank.ui.fragment.filter_fragment.FilterFragment;
import ru.taltavia.faktura.multibank.ui.fragment.filter_fragment.FilterFragmentViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.filter_fragment.FilterFragmentViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.taltavia.faktura.multibank.ui.fragment.finances_fragment.FinancesFragmentViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.finances_fragment.FinancesFragmentViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.customization_fragment.FpsCustomizationFragment;
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.sbpay_account_management_fragment.FpsSbpayAccountManagementFragment;
import ru.taltavia.faktura.multibank.ui.fragment.get_services_by_address_fragment.GetServicesByAddressFragment;
import ru.taltavia.faktura.multibank.ui.fragment.get_services_by_address_fragment.GetServicesByAddressFragmentViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.get_services_by_address_fragment.GetServicesByAddressFragmentViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.DeleteGroupInteractor;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.GroupHasBeenEditedInteractor;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.PreFinalSelectedGroupInteractor;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.SelectedGroupInteractor;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.TemplateGroupsListInteractor;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.create_template_group_fragment.CreateTemplateGroupFragment;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.create_template_group_fragment.CreateTemplateGroupFragmentViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.create_template_group_fragment.CreateTemplateGroupFragmentViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.create_template_group_fragment.TemplateGroupRepository;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.detail_group_fragment.TemplateGroupPayFragment;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.detail_group_fragment.TemplateGroupPayViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.detail_group_fragment.TemplateGroupPayViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.edit_group_templates_fragment.EditGroupSuccessBottomSheetDialog;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.edit_group_templates_fragment.EditTemplatesGroupFragment;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.edit_group_templates_fragment.EditTemplatesGroupFragmentViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.edit_group_templates_fragment.EditTemplatesGroupFragmentViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.group_color_fragment.GroupColorFragment;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.group_color_fragment.GroupColorFragmentViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.group_color_fragment.GroupColorFragmentViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.group_settings_fragment.DeleteGroupBottomSheetDialog;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.group_settings_fragment.DeleteGroupBottomSheetDialogViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.group_settings_fragment.DeleteGroupBottomSheetDialogViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.group_settings_fragment.DeleteGroupSuccessBottomSheetDialog;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.group_settings_fragment.GroupSettingsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.group_settings_fragment.GroupSettingsFragmentViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.group_settings_fragment.GroupSettingsFragmentViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.pre_final_fragment.PreFinalServiceListFragment;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.pre_final_fragment.PreFinalServiceListFragmentViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.pre_final_fragment.PreFinalServiceListFragmentViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.pre_final_fragment.PreFinalServiceListRepository;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.select_service_fragment.GroupPaymentFragment;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.select_service_fragment.GroupPaymentFragmentViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.select_service_fragment.GroupPaymentFragmentViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.select_service_fragment.GroupPaymentRepository;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.template_groop_view_fragment.TemplateGroupViewFragment;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.template_groop_view_fragment.TemplateGroupViewViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.template_groop_view_fragment.TemplateGroupViewViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment.CategoriesViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment.CategoriesViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment.LoyaltyBonusesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment.LoyaltyCategoriesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment.LoyaltyFragment;
import ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment.LoyaltyRepository;
import ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment.LoyaltyViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment.LoyaltyViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment.MainPageFragmentViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment.MainPageFragmentViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.taltavia.faktura.multibank.ui.fragment.money_for_payday.getaloan.AgreementTextInteractor;
import ru.taltavia.faktura.multibank.ui.fragment.money_for_payday.getaloan.MoneyForPaydayCalculatorFragment;
import ru.taltavia.faktura.multibank.ui.fragment.money_for_payday.getaloan.MoneyForPaydayRepository;
import ru.taltavia.faktura.multibank.ui.fragment.money_for_payday.getaloan.MoneyForPaydayViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.money_for_payday.getaloan.MoneyForPaydayViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.taltavia.faktura.multibank.ui.fragment.money_for_payday.getaloan.SimpleTextFragment;
import ru.taltavia.faktura.multibank.ui.fragment.money_for_payday.getaloan.SimpleTextViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.money_for_payday.getaloan.SimpleTextViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.MoreFragment;
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.MoreFragmentRepository;
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.MoreFragmentViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.MoreFragmentViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.about_bank_fragment.AboutBankFragment;
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.about_bank_fragment.AboutBankFragmentViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.about_bank_fragment.AboutBankFragmentViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.info_fragment.InfoFragment;
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.info_fragment.InfoFragmentViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.info_fragment.InfoFragmentViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.partners_fragment.PartnersFragment;
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.partners_fragment.PartnersFragmentViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.partners_fragment.PartnersFragmentViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.storage.CheckPointsInteractor;
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.storage.LinksDataInteractor;
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.storage.NeedUpdateMapEventInteractor;
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.storage.TariffInformationUrlInteractor;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.FreeDocDetailFragment;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.FreeDocDetailGraphicFragment;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.FreeDocDetailNewFragment;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.FreeDocDetailNewRepository;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.FreeDocDetailNewViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.FreeDocDetailNewViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.FreeDocDetailRepository;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.FreeDocDetailViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.FreeDocDetailViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.NotificationsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.NotificationsFragmentViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.NotificationsFragmentViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.taltavia.faktura.multibank.ui.fragment.pay_by_qr_code_fragment.PayByQrCodeFragment;
import ru.taltavia.faktura.multibank.ui.fragment.pay_by_qr_code_fragment.PayByQrCodeViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.pay_by_qr_code_fragment.PayByQrCodeViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates.PaymentsWithTemplatesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates.PaymentsWithTemplatesFragmentViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates.PaymentsWithTemplatesFragmentViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates.PaymentsWithTemplatesRepository;
import ru.taltavia.faktura.multibank.ui.fragment.pdf_link_fragment.PdfLinkFragment;
import ru.taltavia.faktura.multibank.ui.fragment.pdf_link_fragment.PdfLinkRepository;
import ru.taltavia.faktura.multibank.ui.fragment.pdf_link_fragment.PdfLinkViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.pdf_link_fragment.PdfLinkViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.LoanDetailFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.ProductDetailFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.ProductDetailViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.ProductDetailViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.ProductPage;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.full_card_details.FullCardDetailsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.full_card_details.FullCardDetailsFragmentViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.full_card_details.FullCardDetailsFragmentViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.full_card_details.FullCardDetailsInteractor;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.full_card_details.FullCardDetailsRepository;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.sms_informing.SmsInformingFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.sms_informing.SmsInformingFragmentViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.sms_informing.SmsInformingFragmentViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.sms_informing.SmsInformingRepository;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.statement.StatementFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.statement.StatementFragmentViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.statement.StatementFragmentViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.statement.StatementRepository;
import ru.taltavia.faktura.multibank.ui.fragment.profile_fragment.ProfileFragment;
import ru.taltavia.faktura.multibank.ui.fragment.profile_fragment.ProfileFragmentHiltViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.profile_fragment.ProfileFragmentHiltViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.taltavia.faktura.multibank.ui.fragment.qr_scanner_fragment.QrScannerFragment;
import ru.taltavia.faktura.multibank.ui.fragment.qr_scanner_fragment.QrScannerFragmentViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.qr_scanner_fragment.QrScannerFragmentViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SbpRepository;
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SbpSettingsBottomSheetDialog;
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SbpSettingsViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SbpSettingsViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SbpSubscriptionDetailFragment;
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SbpSubscriptionDetailViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SbpSubscriptionDetailViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SbpSubscriptionFragment;
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SbpSubscriptionsListViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SbpSubscriptionsListViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SubscriptionErrorFragment;
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SubscriptionErrorViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SubscriptionErrorViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SubscriptionsListFragment;
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SubscriptionsOkFragment;
import ru.taltavia.faktura.multibank.ui.fragment.subscriptions_fragment.SubscriptionsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.subscriptions_fragment.SubscriptionsFragmentViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.subscriptions_fragment.SubscriptionsFragmentViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.taltavia.faktura.multibank.ui.fragment.subscriptions_fragment.charge.ChargePaymentFragment;
import ru.taltavia.faktura.multibank.ui.fragment.subscriptions_fragment.charge.ChargePaymentFragmentViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.subscriptions_fragment.charge.ChargePaymentFragmentViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.taltavia.faktura.multibank.ui.fragment.subscriptions_fragment.charges_list.ChargeSubscriptionFragment;
import ru.taltavia.faktura.multibank.ui.fragment.subscriptions_fragment.charges_list.ChargeSubscriptionViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.subscriptions_fragment.charges_list.ChargeSubscriptionViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.taltavia.faktura.multibank.ui.fragment.templates_fragment.TemplatesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.templates_fragment.TemplatesFragmentViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.templates_fragment.TemplatesFragmentViewModel_HiltModules_KeyModule_ProvideFactory;

/**
 * Root component that lives as long as the object holding it. Besides the two modules it keeps 48
 * lazily filled providers, numbered 0 to 47. None of their objects exists until the first get(),
 * and after that each provider returns the object it made first. The private factory methods below
 * assemble objects whose constructors need other graph values, and the nested SwitchingProvider
 * reaches them by id.
 */
public final class DaggerFakturaApp_HiltComponents_SingletonC extends FakturaApp_HiltComponents.SingletonC {
  /**
   * Module whose static factory helpers produce the Retrofit chain and every network interface
   * built in this class. It is the first argument of each ApiDaggerModule factory call, so it must
   * be set before any api method runs; the constructor assigns it before initialize.
   */
  private final ApiDaggerModule apiDaggerModule;

  /**
   * Read only by ActivityCImpl.getHiltInternalFactoryFactory, which takes the Application from it
   * and passes that Application to the ViewModel factory.
   */
  private final ApplicationContextModule applicationContextModule;

  /**
   * Self reference handed to every nested builder, component and SwitchingProvider. Those classes
   * are static, so this reference is their only route back to the root's provider fields and
   * private factory methods.
   */
  private final DaggerFakturaApp_HiltComponents_SingletonC singletonC = this;

  /**
   * Scoped as id 37. MoneyForPaydayViewModel and SimpleTextViewModel receive this one instance, so
   * values one stores through it are on the same object the other reads.
   */
  private Provider<AgreementTextInteractor> agreementTextInteractorProvider;

  /**
   * Scoped as id 10. It is shared by ClearLiveDataCacheInteractor, ChangePasswordFragmentViewModel
   * and PasswordRequirementDialogViewModel, which gives the password screens a common object.
   */
  private Provider<BankSecurityPolicyInteractor> bankSecurityPolicyInteractorProvider;

  /**
   * Scoped as id 15. It holds the only ChangePasswordFragmentRepository in this component, so
   * every ChangePasswordFragmentViewModel gets the same repository and the same network interface
   * inside it.
   */
  private Provider<ChangePasswordFragmentRepository> changePasswordFragmentRepositoryProvider;

  /**
   * Scoped as id 0. AboutBankFragmentViewModel and MapFragmentViewModel receive this single
   * instance.
   */
  private Provider<CheckPointsInteractor> checkPointsInteractorProvider;

  /**
   * Scoped as id 3. BaseActivityHiltViewModel, FormFragmentViewModel and
   * PreFinalServiceListFragmentViewModel all hold this one executor. The executor in turn holds
   * the shared group-payment interactors.
   */
  private Provider<ClearGroupPaymentCacheExecutor> clearGroupPaymentCacheExecutorProvider;

  /**
   * Scoped as id 6. It is read by ClearGroupPaymentCacheExecutor and FormFragmentViewModel, which
   * therefore operate on one object.
   */
  private Provider<CurrentNumberOfSelectedServiceInteractor> currentNumberOfSelectedServiceInteractorProvider;

  /**
   * Scoped as id 7. ClearGroupPaymentCacheExecutor, FormFragmentViewModel and
   * PreFinalServiceListFragmentViewModel share this instance.
   */
  private Provider<CurrentOrderIdOfEditedServiceInteractor> currentOrderIdOfEditedServiceInteractorProvider;

  /**
   * Scoped as id 5. It is shared by ClearGroupPaymentCacheExecutor and
   * PreFinalServiceListFragmentViewModel.
   */
  private Provider<DataOrderListInteractor> dataOrderListInteractorProvider;

  /**
   * Scoped as id 24. FormFragmentViewModel and PayByQrCodeViewModel receive this same instance.
   */
  private Provider<DecodingCompletedInteractor> decodingCompletedInteractorProvider;

  /**
   * Scoped as id 19. DeleteGroupBottomSheetDialogViewModel and GroupSettingsFragmentViewModel
   * share it, so the dialog and the settings screen hold one object.
   */
  private Provider<DeleteGroupInteractor> deleteGroupInteractorProvider;

  /**
   * Scoped as id 26. FormFragmentViewModel, GroupPaymentFragmentViewModel and
   * TemplateGroupPayViewModel share this one instance.
   */
  private Provider<FirstServiceRequestInteractor> firstServiceRequestInteractorProvider;

  /**
   * Scoped as id 29. It is shared by GetServicesByAddressFragmentViewModel and
   * GroupPaymentFragmentViewModel.
   */
  private Provider<FoundedServicesListInteractor> foundedServicesListInteractorProvider;

  /**
   * Scoped as id 12 and the most widely shared root value. It goes to
   * ClearLiveDataCacheInteractor, BaseActivityHiltViewModel, MoreFragmentViewModel,
   * PartnersFragmentViewModel, ProductDetailViewModel and ProfileFragmentHiltViewModel.
   */
  private Provider<FrameCallPointsListInteractor> frameCallPointsListInteractorProvider;

  /**
   * Scoped as id 28. GetServicesByAddressFragmentViewModel and GroupPaymentFragmentViewModel
   * receive the same instance.
   */
  private Provider<FullAddressInteractor> fullAddressInteractorProvider;

  /**
   * Scoped as id 42, so every PdfLinkRepository wraps the one ApiFile this provider creates first.
   */
  private Provider<ApiFile> getApiFileProvider;

  /**
   * Scoped as id 27. This is one of only two network interfaces held in a field; every
   * FullCardDetailsRepository gets this single value.
   */
  private Provider<ApiFullCardDetails> getApiFullCardDetailsProvider;

  /**
   * Scoped as id 33. Its only consumer here is MainPageFragmentViewModel.
   */
  private Provider<GetApplicationOnMainExecutor> getApplicationOnMainExecutorProvider;

  /**
   * Scoped as id 35. Its only consumer here is MainPageFragmentViewModel.
   */
  private Provider<GetChargesExecutor> getChargesExecutorProvider;

  /**
   * Scoped as id 23. It is passed to FinancesFragmentViewModel, so every instance of that
   * ViewModel shares one executor.
   */
  private Provider<GetFinancesExecutor> getFinancesExecutorProvider;

  /**
   * Scoped as id 32. Its only consumer here is MainPageFragmentViewModel.
   */
  private Provider<GetStoriesExecutor> getStoriesExecutorProvider;

  /**
   * Scoped as id 34. Its only consumer here is MainPageFragmentViewModel.
   */
  private Provider<GetTemplatesExecutor> getTemplatesExecutorProvider;

  /**
   * Scoped as id 21. It is shared by EditTemplatesGroupFragmentViewModel,
   * GroupColorFragmentViewModel, GroupSettingsFragmentViewModel and TemplateGroupViewViewModel.
   */
  private Provider<GroupHasBeenEditedInteractor> groupHasBeenEditedInteractorProvider;

  /**
   * Scoped as id 9. ClearGroupPaymentCacheExecutor, FormFragmentViewModel,
   * GroupPaymentFragmentViewModel and TemplateGroupPayViewModel all hold this instance.
   */
  private Provider<GroupPaymentStateInteractor> groupPaymentStateInteractorProvider;

  /**
   * Scoped as id 38. MoreFragmentViewModel and PartnersFragmentViewModel receive this same
   * instance.
   */
  private Provider<LinksDataInteractor> linksDataInteractorProvider;

  /**
   * Scoped as id 36. It holds the only MoneyForPaydayRepository in this component, reused by every
   * MoneyForPaydayViewModel.
   */
  private Provider<MoneyForPaydayRepository> moneyForPaydayRepositoryProvider;

  /**
   * Scoped as id 14. BaseActivityHiltViewModel and MainPageFragmentViewModel share this instance.
   */
  private Provider<NeedNotifyFinanceMainPageInteractor> needNotifyFinanceMainPageInteractorProvider;

  /**
   * Scoped as id 1. AboutBankFragmentViewModel and MapFragmentViewModel share it, alongside the
   * interactor from id 0.
   */
  private Provider<NeedUpdateMapEventInteractor> needUpdateMapEventInteractorProvider;

  /**
   * Scoped as id 11. ClearLiveDataCacheInteractor, FormFragmentViewModel and
   * ProductDetailViewModel receive it.
   */
  private Provider<PayProductSelectedFromFinanceInteractor> payProductSelectedFromFinanceInteractorProvider;

  /**
   * Scoped as id 2. It is shared by both BBO ViewModels and by ClearLiveDataCacheInteractor.
   */
  private Provider<PermalinkInteractor> permalinkInteractorProvider;

  /**
   * Scoped as id 8. ClearGroupPaymentCacheExecutor, FormFragmentViewModel,
   * PreFinalServiceListFragmentViewModel and TemplateGroupPayViewModel hold it.
   */
  private Provider<PreFinalSelectedGroupInteractor> preFinalSelectedGroupInteractorProvider;

  /**
   * Scoped as id 25. FormFragmentViewModel and PayByQrCodeViewModel share this instance.
   */
  private Provider<QRCodeInteractor> qRCodeInteractorProvider;

  /**
   * Scoped as id 20 and given to seven ViewModels: edit templates group, group color, group
   * settings, payments with templates, template group pay, template group view and templates.
   */
  private Provider<SelectedGroupInteractor> selectedGroupInteractorProvider;

  /**
   * Scoped as id 18. CreditFormFragmentViewModel, CreditProductsFragmentViewModel and
   * FilterFragmentViewModel share this instance.
   */
  private Provider<SelectedItemValueInteractor> selectedItemValueInteractorProvider;

  /**
   * Scoped as id 4. It is shared by ClearGroupPaymentCacheExecutor and by the form, group payment,
   * pre-final service list and template group pay ViewModels.
   */
  private Provider<SelectedPaymentItemsListInteractor> selectedPaymentItemsListInteractorProvider;

  /**
   * Scoped as id 43. Its only consumer here is ProductDetailViewModel.
   */
  private Provider<SelectedProductActionListInteractor> selectedProductActionListInteractorProvider;

  /**
   * Scoped as id 45. Its only consumer here is ProductDetailViewModel.
   */
  private Provider<SelectedProductCardInfoInteractor> selectedProductCardInfoInteractorProvider;

  /**
   * Scoped as id 13. ClearLiveDataCacheInteractor, FormFragmentViewModel and
   * ProductDetailViewModel hold this instance.
   */
  private Provider<SelectedProductInteractor> selectedProductInteractorProvider;

  /**
   * Scoped as id 44. Its only consumer here is ProductDetailViewModel.
   */
  private Provider<SelectedProductSettingsListInteractor> selectedProductSettingsListInteractorProvider;

  /**
   * Scoped as id 17. ChargeSubscriptionViewModel and SubscriptionsFragmentViewModel share this
   * instance.
   */
  private Provider<SelectedSubscriptionInteractor> selectedSubscriptionInteractorProvider;

  /**
   * Scoped as id 16. It is shared by ChargePaymentFragmentViewModel, ChargeSubscriptionViewModel
   * and MainPageFragmentViewModel.
   */
  private Provider<SelectedSubscriptionNotesInteractor> selectedSubscriptionNotesInteractorProvider;

  /**
   * Scoped as id 39. PayByQrCodeViewModel and QrScannerFragmentViewModel share this instance.
   */
  private Provider<ShowQrScannerLoaderInteractor> showQrScannerLoaderInteractorProvider;

  /**
   * Scoped as id 46. It is passed to every SmsInformingFragmentViewModel beside that ViewModel's
   * own new repository.
   */
  private Provider<SmsInformingExecutor> smsInformingExecutorProvider;

  /**
   * Scoped as id 47. It holds the only StatementRepository in this component, so
   * StatementFragmentViewModel instances share it.
   */
  private Provider<StatementRepository> statementRepositoryProvider;

  /**
   * Scoped as id 30. InfoFragmentViewModel and MoreFragmentViewModel share this instance.
   */
  private Provider<TariffInformationUrlInteractor> tariffInformationUrlInteractorProvider;

  /**
   * Scoped as id 41. It is shared by the payments with templates, template group view and
   * templates ViewModels.
   */
  private Provider<TemplateGroupsListInteractor> templateGroupsListInteractorProvider;

  /**
   * Scoped as id 40. It is shared by the payments with templates, template group pay and template
   * group view ViewModels.
   */
  private Provider<TemplatesOfSelectedGroupInteractor> templatesOfSelectedGroupInteractorProvider;

  /**
   * Scoped as id 31. It holds the only UnreadInfoRepository in this component, shared by the main
   * page and notifications ViewModels.
   */
  private Provider<UnreadInfoRepository> unreadInfoRepositoryProvider;

  /**
   * Scoped as id 22. Its only consumer here is FilterFragmentViewModel.
   */
  private Provider<ValuesForFiltrationInteractor> valuesForFiltrationInteractorProvider;

  /**
   * Private, so instances come only from Builder.build, which ensures both modules are non-null.
   * The fields are assigned before initialize because the providers created there later call
   * factory methods that read apiDaggerModule. Initialize itself calls no get(), so constructing
   * the root builds no interactor, repository or network object.
   */
  private DaggerFakturaApp_HiltComponents_SingletonC(ApiDaggerModule apiDaggerModuleParam,
      ApplicationContextModule applicationContextModuleParam) {
    this.applicationContextModule = applicationContextModuleParam;
    this.apiDaggerModule = apiDaggerModuleParam;
    initialize(apiDaggerModuleParam, applicationContextModuleParam);

  }

  /**
   * Entry point for creating the root. It returns an empty Builder; the caller must supply
   * applicationContextModule, while apiDaggerModule is optional.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each call runs getRetrofit and passes its result to getUpdatedRetrofit; nothing here keeps the
   * result. Every api method below therefore starts its own chain through the module. For example,
   * building one BBOTimerFragmentViewModel and one BBOWebVIewFragmentViewModel calls this twice,
   * once for each apiPaperless() call.
   */
  private Retrofit namedRetrofit() {
    return ApiDaggerModule_GetUpdatedRetrofitFactory.getUpdatedRetrofit(apiDaggerModule, ApiDaggerModule_GetRetrofitFactory.getRetrofit(apiDaggerModule));
  }

  /**
   * Not cached. Both BBO repository factories in ViewModelCImpl call it, and each receives the
   * value of its own call.
   */
  private ApiPaperless apiPaperless() {
    return ApiDaggerModule_GetApiPaperlessFactory.getApiPaperless(apiDaggerModule, namedRetrofit());
  }

  /**
   * Reached only through SwitchingProvider case 3 behind DoubleCheck, so it runs at most once per
   * root. It calls get() on six provider fields, which initialize must have assigned first; a
   * get() on a still-null field would throw NullPointerException. Because all six values are
   * scoped, the executor holds the same objects the group-payment ViewModels receive.
   */
  private ClearGroupPaymentCacheExecutor clearGroupPaymentCacheExecutor() {
    return new ClearGroupPaymentCacheExecutor(selectedPaymentItemsListInteractorProvider.get(), dataOrderListInteractorProvider.get(), currentNumberOfSelectedServiceInteractorProvider.get(), currentOrderIdOfEditedServiceInteractorProvider.get(), preFinalSelectedGroupInteractorProvider.get(), groupPaymentStateInteractorProvider.get());
  }

  /**
   * Feeds the loyalty, free-doc, SBP and statement repositories, each through its own call. The
   * statement path runs it once per root, because statementRepository sits behind scoped provider
   * 47.
   */
  private ApiMOBWS apiMOBWS() {
    return ApiDaggerModule_GetApiMobwsFactory.getApiMobws(apiDaggerModule, namedRetrofit());
  }

  /**
   * Its only caller is changePasswordFragmentRepository. That method is cached behind provider 15,
   * so this network interface is normally built once per root.
   */
  private ApiGetBankSecurityPolicy apiGetBankSecurityPolicy() {
    return ApiDaggerModule_GetBankSecurityPolicyFactory.getBankSecurityPolicy(apiDaggerModule, namedRetrofit());
  }

  /**
   * Reached through case 15 under DoubleCheck. The repository, and the policy interface inside it,
   * are therefore shared by every ChangePasswordFragmentViewModel.
   */
  private ChangePasswordFragmentRepository changePasswordFragmentRepository() {
    return new ChangePasswordFragmentRepository(apiGetBankSecurityPolicy());
  }

  /**
   * Used by TemplateGroupRepository and GroupPaymentRepository in ViewModelCImpl. Neither
   * repository is cached, so each ViewModel that needs one causes a new call here and a new
   * Retrofit chain.
   */
  private ApiTemplateGroup apiTemplateGroup() {
    return ApiDaggerModule_GetCreateTemplateGroupFactory.getCreateTemplateGroup(apiDaggerModule, namedRetrofit());
  }

  /**
   * Called once for each CreditProductsRepository, which is itself made new for every
   * CreditProductsFragmentViewModel.
   */
  private ApiCreditProducts apiCreditProducts() {
    return ApiDaggerModule_GetApiCreditProductsFactory.getApiCreditProducts(apiDaggerModule, namedRetrofit());
  }

  /**
   * The result goes straight into FeedbackFragmentViewModel with no repository in between, one
   * call for each ViewModel built.
   */
  private ApiFeedback apiFeedback() {
    return ApiDaggerModule_GetApiFeedbackFactory.getApiFeedback(apiDaggerModule, namedRetrofit());
  }

  /**
   * Unlike most api methods, this is reached through case 27 under DoubleCheck. Every
   * FullCardDetailsRepository therefore gets the one value returned by the first call.
   */
  private ApiFullCardDetails apiFullCardDetails() {
    return ApiDaggerModule_GetApiFullCardDetailsFactory.getApiFullCardDetails(apiDaggerModule, namedRetrofit());
  }

  /**
   * Its only caller is unreadInfoRepository, which is cached behind provider 31.
   */
  private ApiGetHaveUnread apiGetHaveUnread() {
    return ApiDaggerModule_GetApiGetHaveUnreadFactory.getApiGetHaveUnread(apiDaggerModule, namedRetrofit());
  }

  /**
   * Built once per root through case 31. MainPageFragmentViewModel and
   * NotificationsFragmentViewModel then hold the same repository.
   */
  private UnreadInfoRepository unreadInfoRepository() {
    return new UnreadInfoRepository(apiGetHaveUnread());
  }

  /**
   * Its only caller is moneyForPaydayRepository, cached behind provider 36, so it normally runs
   * once per root.
   */
  private ApiMoneyForPayday apiMoneyForPayday() {
    return ApiDaggerModule_GetApiMoneyForPaydayFactory.getApiMoneyForPayday(apiDaggerModule, namedRetrofit());
  }

  /**
   * Reached through case 36 under DoubleCheck, so one repository serves every
   * MoneyForPaydayViewModel.
   */
  private MoneyForPaydayRepository moneyForPaydayRepository() {
    return new MoneyForPaydayRepository(apiMoneyForPayday());
  }

  /**
   * Called once for each MoreFragmentRepository, and one of those is made for each
   * MoreFragmentViewModel.
   */
  private ApiTariffUrl apiTariffUrl() {
    return ApiDaggerModule_GetApiTariffUrlFactory.getApiTariffUrl(apiDaggerModule, namedRetrofit());
  }

  /**
   * Obtained from the module's getApiCardBarcode helper. A new value goes into each
   * FrameCallPointRepository, which the partners, product detail and profile ViewModels each build
   * for themselves.
   */
  private ApiFrameCallPoint apiFrameCallPoint() {
    return ApiDaggerModule_GetApiCardBarcodeFactory.getApiCardBarcode(apiDaggerModule, namedRetrofit());
  }

  /**
   * Called once for each PaymentsWithTemplatesRepository, which is made new for every
   * PaymentsWithTemplatesFragmentViewModel.
   */
  private ApiPaymentsWithTemplates apiPaymentsWithTemplates() {
    return ApiDaggerModule_GetApiPaymentsWithTemplatesFactory.getApiPaymentsWithTemplates(apiDaggerModule, namedRetrofit());
  }

  /**
   * Called once for each PreFinalServiceListRepository, which is made new for every
   * PreFinalServiceListFragmentViewModel.
   */
  private ApiConfirmGroup apiConfirmGroup() {
    return ApiDaggerModule_GetApiConfirmGroupFactory.getApiConfirmGroup(apiDaggerModule, namedRetrofit());
  }

  /**
   * Called once for each SmsInformingRepository, which is made new for every
   * SmsInformingFragmentViewModel.
   */
  private ApiSmsInforming apiSmsInforming() {
    return ApiDaggerModule_GetApiSmsInformingFactory.getApiSmsInforming(apiDaggerModule, namedRetrofit());
  }

  /**
   * Reached through case 47 under DoubleCheck, so its apiMOBWS() call happens once per root and
   * the repository is shared.
   */
  private StatementRepository statementRepository() {
    return new StatementRepository(apiMOBWS());
  }

  /**
   * Wraps one SwitchingProvider per binding in DoubleCheck, which gives singleton scope: the first
   * get() runs the switch case, and later calls return the stored object. Id 3 is assigned after
   * ids 4 to 9, so every field clearGroupPaymentCacheExecutor reads is set before its own provider
   * exists. Adding a binding needs a field, a line here with an unused id and a matching case in
   * SwitchingProvider.get.
   */
  private void initialize(final ApiDaggerModule apiDaggerModuleParam,
      final ApplicationContextModule applicationContextModuleParam) {
    this.checkPointsInteractorProvider = DoubleCheck.provider(new SwitchingProvider<CheckPointsInteractor>(singletonC, 0));
    this.needUpdateMapEventInteractorProvider = DoubleCheck.provider(new SwitchingProvider<NeedUpdateMapEventInteractor>(singletonC, 1));
    this.permalinkInteractorProvider = DoubleCheck.provider(new SwitchingProvider<PermalinkInteractor>(singletonC, 2));
    this.selectedPaymentItemsListInteractorProvider = DoubleCheck.provider(new SwitchingProvider<SelectedPaymentItemsListInteractor>(singletonC, 4));
    this.dataOrderListInteractorProvider = DoubleCheck.provider(new SwitchingProvider<DataOrderListInteractor>(singletonC, 5));
    this.currentNumberOfSelectedServiceInteractorProvider = DoubleCheck.provider(new SwitchingProvider<CurrentNumberOfSelectedServiceInteractor>(singletonC, 6));
    this.currentOrderIdOfEditedServiceInteractorProvider = DoubleCheck.provider(new SwitchingProvider<CurrentOrderIdOfEditedServiceInteractor>(singletonC, 7));
    this.preFinalSelectedGroupInteractorProvider = DoubleCheck.provider(new SwitchingProvider<PreFinalSelectedGroupInteractor>(singletonC, 8));
    this.groupPaymentStateInteractorProvider = DoubleCheck.provider(new SwitchingProvider<GroupPaymentStateInteractor>(singletonC, 9));
    // Placed after ids 4 to 9 because case 3 reads those six fields when its get() first runs.
    this.clearGroupPaymentCacheExecutorProvider = DoubleCheck.provider(new SwitchingProvider<ClearGroupPaymentCacheExecutor>(singletonC, 3));
    this.bankSecurityPolicyInteractorProvider = DoubleCheck.provider(new SwitchingProvider<BankSecurityPolicyInteractor>(singletonC, 10));
    this.payProductSelectedFromFinanceInteractorProvider = DoubleCheck.provider(new SwitchingProvider<PayProductSelectedFromFinanceInteractor>(singletonC, 11));
    this.frameCallPointsListInteractorProvider = DoubleCheck.provider(new SwitchingProvider<FrameCallPointsListInteractor>(singletonC, 12));
    this.selectedProductInteractorProvider = DoubleCheck.provider(new SwitchingProvider<SelectedProductInteractor>(singletonC, 13));
    this.needNotifyFinanceMainPageInteractorProvider = DoubleCheck.provider(new SwitchingProvider<NeedNotifyFinanceMainPageInteractor>(singletonC, 14));
    this.changePasswordFragmentRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ChangePasswordFragmentRepository>(singletonC, 15));
    this.selectedSubscriptionNotesInteractorProvider = DoubleCheck.provider(new SwitchingProvider<SelectedSubscriptionNotesInteractor>(singletonC, 16));
    this.selectedSubscriptionInteractorProvider = DoubleCheck.provider(new SwitchingProvider<SelectedSubscriptionInteractor>(singletonC, 17));
    this.selectedItemValueInteractorProvider = DoubleCheck.provider(new SwitchingProvider<SelectedItemValueInteractor>(singletonC, 18));
    this.deleteGroupInteractorProvider = DoubleCheck.provider(new SwitchingProvider<DeleteGroupInteractor>(singletonC, 19));
    this.selectedGroupInteractorProvider = DoubleCheck.provider(new SwitchingProvider<SelectedGroupInteractor>(singletonC, 20));
    this.groupHasBeenEditedInteractorProvider = DoubleCheck.provider(new SwitchingProvider<GroupHasBeenEditedInteractor>(singletonC, 21));
    this.valuesForFiltrationInteractorProvider = DoubleCheck.provider(new SwitchingProvider<ValuesForFiltrationInteractor>(singletonC, 22));
    this.getFinancesExecutorProvider = DoubleCheck.provider(new SwitchingProvider<GetFinancesExecutor>(singletonC, 23));
    this.decodingCompletedInteractorProvider = DoubleCheck.provider(new SwitchingProvider<DecodingCompletedInteractor>(singletonC, 24));
    this.qRCodeInteractorProvider = DoubleCheck.provider(new SwitchingProvider<QRCodeInteractor>(singletonC, 25));
    this.firstServiceRequestInteractorProvider = DoubleCheck.provider(new SwitchingProvider<FirstServiceRequestInteractor>(singletonC, 26));
    // A network interface held in a scoped field, unlike the api methods above, so
    // FullCardDetailsRepository instances share its first value.
    this.getApiFullCardDetailsProvider = DoubleCheck.provider(new SwitchingProvider<ApiFullCardDetails>(singletonC, 27));
    this.fullAddressInteractorProvider = DoubleCheck.provider(new SwitchingProvider<FullAddressInteractor>(singletonC, 28));
    this.foundedServicesListInteractorProvider = DoubleCheck.provider(new SwitchingProvider<FoundedServicesListInteractor>(singletonC, 29));
    this.tariffInformationUrlInteractorProvider = DoubleCheck.provider(new SwitchingProvider<TariffInformationUrlInteractor>(singletonC, 30));
    this.unreadInfoRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<UnreadInfoRepository>(singletonC, 31));
    this.getStoriesExecutorProvider = DoubleCheck.provider(new SwitchingProvider<GetStoriesExecutor>(singletonC, 32));
    this.getApplicationOnMainExecutorProvider = DoubleCheck.provider(new SwitchingProvider<GetApplicationOnMainExecutor>(singletonC, 33));
    this.getTemplatesExecutorProvider = DoubleCheck.provider(new SwitchingProvider<GetTemplatesExecutor>(singletonC, 34));
    this.getChargesExecutorProvider = DoubleCheck.provider(new SwitchingProvider<GetChargesExecutor>(singletonC, 35));
    this.moneyForPaydayRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<MoneyForPaydayRepository>(singletonC, 36));
    this.agreementTextInteractorProvider = DoubleCheck.provider(new SwitchingProvider<AgreementTextInteractor>(singletonC, 37));
    this.linksDataInteractorProvider = DoubleCheck.provider(new SwitchingProvider<LinksDataInteractor>(singletonC, 38));
    this.showQrScannerLoaderInteractorProvider = DoubleCheck.provider(new SwitchingProvider<ShowQrScannerLoaderInteractor>(singletonC, 39));
    this.templatesOfSelectedGroupInteractorProvider = DoubleCheck.provider(new SwitchingProvider<TemplatesOfSelectedGroupInteractor>(singletonC, 40));
    this.templateGroupsListInteractorProvider = DoubleCheck.provider(new SwitchingProvider<TemplateGroupsListInteractor>(singletonC, 41));
    // Case 42 builds ApiFile from the module alone; no namedRetrofit() value is passed in.
    this.getApiFileProvider = DoubleCheck.provider(new SwitchingProvider<ApiFile>(singletonC, 42));
    this.selectedProductActionListInteractorProvider = DoubleCheck.provider(new SwitchingProvider<SelectedProductActionListInteractor>(singletonC, 43));
    this.selectedProductSettingsListInteractorProvider = DoubleCheck.provider(new SwitchingProvider<SelectedProductSettingsListInteractor>(singletonC, 44));
    this.selectedProductCardInfoInteractorProvider = DoubleCheck.provider(new SwitchingProvider<SelectedProductCardInfoInteractor>(singletonC, 45));
    this.smsInformingExecutorProvider = DoubleCheck.provider(new SwitchingProvider<SmsInformingExecutor>(singletonC, 46));
    this.statementRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<StatementRepository>(singletonC, 47));
  }

  /**
   * The body is empty, so the application object receives no fields from this component, and
   * calling this changes nothing.
   */
  @Override
  public void injectFakturaApp(FakturaApp fakturaApp) {
  }

  /**
   * Starts the per-activity chain. Each call returns a new builder whose build() makes a new
   * ActivityRetainedCImpl with its own lifecycle provider.
   */
  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedCBuilder(singletonC);
  }

  /**
   * Each call returns a new builder; its build() needs a non-null Service and returns a component
   * holding only the root reference.
   */
  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceCBuilder(singletonC);
  }

  /**
   * One class serves all 48 root bindings; the id fixed in initialize selects the switch case. It
   * holds the root, so cases can call the root's private factory methods and read apiDaggerModule.
   */
  private static final class SwitchingProvider<T> implements Provider<T> {
    private final DaggerFakturaApp_HiltComponents_SingletonC singletonC;

    private final int id;

    SwitchingProvider(DaggerFakturaApp_HiltComponents_SingletonC singletonC, int id) {
      this.singletonC = singletonC;
      this.id = id;
    }

    /**
     * The casts are unchecked, so correctness rests on each id matching its field's type in
     * initialize. Swapping two ids would still compile and then fail with ClassCastException where
     * the value is used. Cases with no-argument constructors call new directly; the rest delegate
     * to a root method.
     */
    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      switch (id) {
        case 0: // ru.taltavia.faktura.multibank.ui.fragment.more_fragment.storage.CheckPointsInteractor 
        return (T) new CheckPointsInteractor();

        case 1: // ru.taltavia.faktura.multibank.ui.fragment.more_fragment.storage.NeedUpdateMapEventInteractor 
        return (T) new NeedUpdateMapEventInteractor();

        case 2: // ru.taltavia.faktura.multibank.storage.bbo.PermalinkInteractor 
        return (T) new PermalinkInteractor();

        case 3: // ru.taltavia.faktura.multibank.executor.group_payment.ClearGroupPaymentCacheExecutor 
        // Delegates because the executor needs six other scoped values. A first get() here may
        // build some of ids 4 to 9 as well, if they do not exist yet. For example, when no
        // group-payment screen has run, this one call creates seven objects.
        return (T) singletonC.clearGroupPaymentCacheExecutor();

        case 4: // ru.taltavia.faktura.multibank.storage.group_payment.SelectedPaymentItemsListInteractor 
        return (T) new SelectedPaymentItemsListInteractor();

        case 5: // ru.taltavia.faktura.multibank.storage.group_payment.DataOrderListInteractor 
        return (T) new DataOrderListInteractor();

        case 6: // ru.taltavia.faktura.multibank.storage.group_payment.CurrentNumberOfSelectedServiceInteractor 
        return (T) new CurrentNumberOfSelectedServiceInteractor();

        case 7: // ru.taltavia.faktura.multibank.storage.group_payment.CurrentOrderIdOfEditedServiceInteractor 
        return (T) new CurrentOrderIdOfEditedServiceInteractor();

        case 8: // ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.PreFinalSelectedGroupInteractor 
        return (T) new PreFinalSelectedGroupInteractor();

        case 9: // ru.taltavia.faktura.multibank.storage.group_payment.GroupPaymentStateInteractor 
        return (T) new GroupPaymentStateInteractor();

        case 10: // ru.taltavia.faktura.multibank.storage.change_password.BankSecurityPolicyInteractor 
        return (T) new BankSecurityPolicyInteractor();

        case 11: // ru.taltavia.faktura.multibank.storage.selected_product.PayProductSelectedFromFinanceInteractor 
        return (T) new PayProductSelectedFromFinanceInteractor();

        case 12: // ru.taltavia.faktura.multibank.storage.open_bank_page.FrameCallPointsListInteractor 
        return (T) new FrameCallPointsListInteractor();

        case 13: // ru.taltavia.faktura.multibank.storage.selected_product.SelectedProductInteractor 
        return (T) new SelectedProductInteractor();

        case 14: // ru.taltavia.faktura.multibank.storage.main_page.NeedNotifyFinanceMainPageInteractor 
        return (T) new NeedNotifyFinanceMainPageInteractor();

        case 15: // ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.change_password_fragment.ChangePasswordFragmentRepository 
        // Delegates so the repository is built around a new policy interface. DoubleCheck around
        // id 15 then makes that the only one.
        return (T) singletonC.changePasswordFragmentRepository();

        case 16: // ru.taltavia.faktura.multibank.storage.subscriptions.SelectedSubscriptionNotesInteractor 
        return (T) new SelectedSubscriptionNotesInteractor();

        case 17: // ru.taltavia.faktura.multibank.storage.subscriptions.SelectedSubscriptionInteractor 
        return (T) new SelectedSubscriptionInteractor();

        case 18: // ru.taltavia.faktura.multibank.storage.filter.SelectedItemValueInteractor 
        return (T) new SelectedItemValueInteractor();

        case 19: // ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.DeleteGroupInteractor 
        return (T) new DeleteGroupInteractor();

        case 20: // ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.SelectedGroupInteractor 
        return (T) new SelectedGroupInteractor();

        case 21: // ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.GroupHasBeenEditedInteractor 
        return (T) new GroupHasBeenEditedInteractor();

        case 22: // ru.taltavia.faktura.multibank.storage.filter.ValuesForFiltrationInteractor 
        return (T) new ValuesForFiltrationInteractor();

        case 23: // ru.taltavia.faktura.multibank.executor.finance.GetFinancesExecutor 
        return (T) new GetFinancesExecutor();

        case 24: // ru.taltavia.faktura.multibank.storage.qr_scanner.DecodingCompletedInteractor 
        return (T) new DecodingCompletedInteractor();

        case 25: // ru.taltavia.faktura.multibank.storage.qr_scanner.QRCodeInteractor 
        return (T) new QRCodeInteractor();

        case 26: // ru.taltavia.faktura.multibank.storage.group_payment.FirstServiceRequestInteractor 
        return (T) new FirstServiceRequestInteractor();

        case 27: // ru.taltavia.faktura.multibank.network.ApiFullCardDetails 
        // This case creates the network interface itself rather than a repository; the
        // repositories built around it are made new on each ViewModel request.
        return (T) singletonC.apiFullCardDetails();

        case 28: // ru.taltavia.faktura.multibank.storage.group_payment.FullAddressInteractor 
        return (T) new FullAddressInteractor();

        case 29: // ru.taltavia.faktura.multibank.storage.group_payment.FoundedServicesListInteractor 
        return (T) new FoundedServicesListInteractor();

        case 30: // ru.taltavia.faktura.multibank.ui.fragment.more_fragment.storage.TariffInformationUrlInteractor 
        return (T) new TariffInformationUrlInteractor();

        case 31: // ru.taltavia.faktura.multibank.network.unread_info.UnreadInfoRepository 
        // Builds the repository with its own unread-status interface. DoubleCheck makes this the
        // only instance for the root.
        return (T) singletonC.unreadInfoRepository();

        case 32: // ru.taltavia.faktura.multibank.executor.main_page.GetStoriesExecutor 
        return (T) new GetStoriesExecutor();

        case 33: // ru.taltavia.faktura.multibank.executor.main_page.GetApplicationOnMainExecutor 
        return (T) new GetApplicationOnMainExecutor();

        case 34: // ru.taltavia.faktura.multibank.executor.main_page.GetTemplatesExecutor 
        return (T) new GetTemplatesExecutor();

        case 35: // ru.taltavia.faktura.multibank.executor.main_page.GetChargesExecutor 
        return (T) new GetChargesExecutor();

        case 36: // ru.taltavia.faktura.multibank.ui.fragment.money_for_payday.getaloan.MoneyForPaydayRepository 
        // Delegates so the repository wraps a new payday network interface, built here once
        // because id 36 is scoped.
        return (T) singletonC.moneyForPaydayRepository();

        case 37: // ru.taltavia.faktura.multibank.ui.fragment.money_for_payday.getaloan.AgreementTextInteractor 
        return (T) new AgreementTextInteractor();

        case 38: // ru.taltavia.faktura.multibank.ui.fragment.more_fragment.storage.LinksDataInteractor 
        return (T) new LinksDataInteractor();

        case 39: // ru.taltavia.faktura.multibank.storage.qr_scanner.ShowQrScannerLoaderInteractor 
        return (T) new ShowQrScannerLoaderInteractor();

        case 40: // ru.taltavia.faktura.multibank.storage.group_payment.TemplatesOfSelectedGroupInteractor 
        return (T) new TemplatesOfSelectedGroupInteractor();

        case 41: // ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.TemplateGroupsListInteractor 
        return (T) new TemplateGroupsListInteractor();

        case 42: // ru.taltavia.faktura.multibank.network.ApiFile 
        // Builds ApiFile from the module alone, through its own factory, without the Retrofit
        // chain passed to the other interfaces.
        return (T) ApiDaggerModule_GetApiFileFactory.getApiFile(singletonC.apiDaggerModule);

        case 43: // ru.taltavia.faktura.multibank.storage.selected_product.SelectedProductActionListInteractor 
        return (T) new SelectedProductActionListInteractor();

        case 44: // ru.taltavia.faktura.multibank.storage.selected_product.SelectedProductSettingsListInteractor 
        return (T) new SelectedProductSettingsListInteractor();

        case 45: // ru.taltavia.faktura.multibank.storage.selected_product.SelectedProductCardInfoInteractor 
        return (T) new SelectedProductCardInfoInteractor();

        case 46: // ru.taltavia.faktura.multibank.executor.product_detail.sms_informing.SmsInformingExecutor 
        return (T) new SmsInformingExecutor();

        case 47: // ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.statement.StatementRepository 
        // Delegates to statementRepository, whose apiMOBWS() call runs only here, once per root.
        return (T) singletonC.statementRepository();

        // Only an id outside 0 to 47 reaches this line, and it fails with AssertionError carrying
        // that id.
        default: throw new AssertionError(id);
      }
    }
  }

  /**
   * Collects the View for a view component nested under a fragment. It carries the root, retained,
   * activity and fragment components down, so the new component can reach all four.
   */
  private static final class ViewWithFragmentCBuilder implements FakturaApp_HiltComponents.ViewWithFragmentC.Builder {
    private final DaggerFakturaApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    /**
     * Stays null until view() is called; build() refuses to run while it is null.
     */
    private View view;

    private ViewWithFragmentCBuilder(DaggerFakturaApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public FakturaApp_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonC, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Collects the Fragment for a fragment component. It is created by
   * ActivityCImpl.fragmentComponentBuilder with the three parent components already fixed.
   */
  private static final class FragmentCBuilder implements FakturaApp_HiltComponents.FragmentC.Builder {
    private final DaggerFakturaApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(DaggerFakturaApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public FakturaApp_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonC, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Collects the View for a view component attached directly to an activity; unlike
   * ViewWithFragmentCBuilder, it has no fragment parent.
   */
  private static final class ViewCBuilder implements FakturaApp_HiltComponents.ViewC.Builder {
    private final DaggerFakturaApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(DaggerFakturaApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public FakturaApp_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonC, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Collects the Activity for an activity component. Each ActivityRetainedCImpl hands out these
   * builders, so every activity component shares its retained parent's lifecycle provider.
   */
  private static final class ActivityCBuilder implements FakturaApp_HiltComponents.ActivityC.Builder {
    private final DaggerFakturaApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(DaggerFakturaApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public FakturaApp_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonC, activityRetainedCImpl, activity);
    }
  }

  /**
   * Collects the SavedStateHandle needed to create a ViewModel component. Only the retained
   * component is kept as parent, so ViewModels cannot see activity or fragment bindings.
   */
  private static final class ViewModelCBuilder implements FakturaApp_HiltComponents.ViewModelC.Builder {
    private final DaggerFakturaApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelCBuilder(DaggerFakturaApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public FakturaApp_HiltComponents.ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      return new ViewModelCImpl(singletonC, activityRetainedCImpl, savedStateHandle);
    }
  }

  /**
   * Collects the Service for a service component; its only parent is the root.
   */
  private static final class ServiceCBuilder implements FakturaApp_HiltComponents.ServiceC.Builder {
    private final DaggerFakturaApp_HiltComponents_SingletonC singletonC;

    private Service service;

    private ServiceCBuilder(DaggerFakturaApp_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public FakturaApp_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonC, service);
    }
  }

  /**
   * Needs no seed value, so build() has no precondition to check.
   */
  private static final class ActivityRetainedCBuilder implements FakturaApp_HiltComponents.ActivityRetainedC.Builder {
    private final DaggerFakturaApp_HiltComponents_SingletonC singletonC;

    private ActivityRetainedCBuilder(DaggerFakturaApp_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public FakturaApp_HiltComponents.ActivityRetainedC build() {
      return new ActivityRetainedCImpl(singletonC);
    }
  }

  /**
   * Component for a view under a fragment. It holds references to its four parents and declares no
   * bindings of its own.
   */
  private static final class ViewWithFragmentCImpl extends FakturaApp_HiltComponents.ViewWithFragmentC {
    private final DaggerFakturaApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(DaggerFakturaApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  /**
   * Component for one fragment. It adds no bindings and passes ViewModel factory requests up to
   * its activity component.
   */
  private static final class FragmentCImpl extends FakturaApp_HiltComponents.FragmentC {
    private final DaggerFakturaApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(DaggerFakturaApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonC, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    /**
     * All inject methods in this class have empty bodies. The listed fragments and dialogs receive
     * no fields from this component, so each call changes nothing.
     */
    @Override
    public void injectAboutBankFragment(AboutBankFragment aboutBankFragment) {
    }

    @Override
    public void injectAbstractFinancesFragment(AbstractFinancesFragment abstractFinancesFragment) {
    }

    @Override
    public void injectBBOEndFragment(BBOEndFragment bboEndFragment) {
    }

    @Override
    public void injectBBOSignFragment(BBOSignFragment bboSignFragment) {
    }

    @Override
    public void injectBBOTimerFragment(BBOTimerFragment bboTimerFragment) {
    }

    @Override
    public void injectBBOWebViewFragment(BBOWebViewFragment bboWebViewFragment) {
    }

    @Override
    public void injectCardInfoFragment(CardInfoFragment cardInfoFragment) {
    }

    @Override
    public void injectChangePasswordFragment(ChangePasswordFragment changePasswordFragment) {
    }

    @Override
    public void injectChargePaymentFragment(ChargePaymentFragment chargePaymentFragment) {
    }

    @Override
    public void injectChargeSubscriptionFragment(
        ChargeSubscriptionFragment chargeSubscriptionFragment) {
    }

    @Override
    public void injectCreateTemplateGroupFragment(
        CreateTemplateGroupFragment createTemplateGroupFragment) {
    }

    @Override
    public void injectCreditFormFragment(CreditFormFragment creditFormFragment) {
    }

    @Override
    public void injectCreditProductsFragment(CreditProductsFragment creditProductsFragment) {
    }

    @Override
    public void injectDeleteGroupBottomSheetDialog(
        DeleteGroupBottomSheetDialog deleteGroupBottomSheetDialog) {
    }

    @Override
    public void injectDeleteGroupSuccessBottomSheetDialog(
        DeleteGroupSuccessBottomSheetDialog deleteGroupSuccessBottomSheetDialog) {
    }

    @Override
    public void injectEditGroupSuccessBottomSheetDialog(
        EditGroupSuccessBottomSheetDialog editGroupSuccessBottomSheetDialog) {
    }

    @Override
    public void injectEditTemplatesGroupFragment(
        EditTemplatesGroupFragment editTemplatesGroupFragment) {
    }

    @Override
    public void injectFeedbackFragment(FeedbackFragment feedbackFragment) {
    }

    @Override
    public void injectFilterFragment(FilterFragment filterFragment) {
    }

    @Override
    public void injectFormFragment(FormFragment formFragment) {
    }

    @Override
    public void injectFpsCustomizationFragment(FpsCustomizationFragment fpsCustomizationFragment) {
    }

    @Override
    public void injectFpsSbpayAccountManagementFragment(
        FpsSbpayAccountManagementFragment fpsSbpayAccountManagementFragment) {
    }

    @Override
    public void injectFreeDocDetailFragment(FreeDocDetailFragment freeDocDetailFragment) {
    }

    @Override
    public void injectFreeDocDetailGraphicFragment(
        FreeDocDetailGraphicFragment freeDocDetailGraphicFragment) {
    }

    @Override
    public void injectFreeDocDetailNewFragment(FreeDocDetailNewFragment freeDocDetailNewFragment) {
    }

    @Override
    public void injectFullCardDetailsFragment(FullCardDetailsFragment fullCardDetailsFragment) {
    }

    @Override
    public void injectGetServicesByAddressFragment(
        GetServicesByAddressFragment getServicesByAddressFragment) {
    }

    @Override
    public void injectGroupColorFragment(GroupColorFragment groupColorFragment) {
    }

    @Override
    public void injectGroupPaymentFragment(GroupPaymentFragment groupPaymentFragment) {
    }

    @Override
    public void injectGroupSettingsFragment(GroupSettingsFragment groupSettingsFragment) {
    }

    @Override
    public void injectInfoFragment(InfoFragment infoFragment) {
    }

    @Override
    public void injectLoanDetailFragment(LoanDetailFragment loanDetailFragment) {
    }

    @Override
    public void injectLoyaltyBonusesFragment(LoyaltyBonusesFragment loyaltyBonusesFragment) {
    }

    @Override
    public void injectLoyaltyCategoriesFragment(LoyaltyCategoriesFragment loyaltyCategoriesFragment) {
    }

    @Override
    public void injectLoyaltyFragment(LoyaltyFragment loyaltyFragment) {
    }

    @Override
    public void injectMainPageFragment(MainPageFragment mainPageFragment) {
    }

    @Override
    public void injectMapFragment(MapFragment mapFragment) {
    }

    @Override
    public void injectMoneyForPaydayCalculatorFragment(
        MoneyForPaydayCalculatorFragment moneyForPaydayCalculatorFragment) {
    }

    @Override
    public void injectMoreFragment(MoreFragment moreFragment) {
    }

    @Override
    public void injectNotificationsFragment(NotificationsFragment notificationsFragment) {
    }

    @Override
    public void injectPartnersFragment(PartnersFragment partnersFragment) {
    }

    @Override
    public void injectPasswordRequirementsDialog(
        PasswordRequirementsDialog passwordRequirementsDialog) {
    }

    @Override
    public void injectPayByQrCodeFragment(PayByQrCodeFragment payByQrCodeFragment) {
    }

    @Override
    public void injectPaymentsWithTemplatesFragment(
        PaymentsWithTemplatesFragment paymentsWithTemplatesFragment) {
    }

    @Override
    public void injectPdfLinkFragment(PdfLinkFragment pdfLinkFragment) {
    }

    @Override
    public void injectPreFinalServiceListFragment(
        PreFinalServiceListFragment preFinalServiceListFragment) {
    }

    @Override
    public void injectProductDetailFragment(ProductDetailFragment productDetailFragment) {
    }

    @Override
    public void injectProductPage(ProductPage productPage) {
    }

    @Override
    public void injectProfileFragment(ProfileFragment profileFragment) {
    }

    @Override
    public void injectQrScannerFragment(QrScannerFragment qrScannerFragment) {
    }

    @Override
    public void injectSbpSettingsBottomSheetDialog(
        SbpSettingsBottomSheetDialog sbpSettingsBottomSheetDialog) {
    }

    @Override
    public void injectSbpSubscriptionDetailFragment(
        SbpSubscriptionDetailFragment sbpSubscriptionDetailFragment) {
    }

    @Override
    public void injectSbpSubscriptionFragment(SbpSubscriptionFragment sbpSubscriptionFragment) {
    }

    @Override
    public void injectServicePaymentFragment(ServicePaymentFragment servicePaymentFragment) {
    }

    @Override
    public void injectSimpleTextFragment(SimpleTextFragment simpleTextFragment) {
    }

    @Override
    public void injectSmsInformingFragment(SmsInformingFragment smsInformingFragment) {
    }

    @Override
    public void injectStatementFragment(StatementFragment statementFragment) {
    }

    @Override
    public void injectSubscriptionErrorFragment(
        SubscriptionErrorFragment subscriptionErrorFragment) {
    }

    @Override
    public void injectSubscriptionsFragment(SubscriptionsFragment subscriptionsFragment) {
    }

    @Override
    public void injectSubscriptionsListFragment(
        SubscriptionsListFragment subscriptionsListFragment) {
    }

    @Override
    public void injectSubscriptionsOkFragment(SubscriptionsOkFragment subscriptionsOkFragment) {
    }

    @Override
    public void injectTemplateGroupPayFragment(
        TemplateGroupPayFragment templateGroupPayFragment) {
    }

    @Override
    public void injectTemplateGroupViewFragment(
        TemplateGroupViewFragment templateGroupViewFragment) {
    }

    @Override
    public void injectTemplatesFragment(TemplatesFragment templatesFragment) {
    }
  }

  /**
   * Component for a view attached to an activity. It holds its parents and adds no bindings.
   */
  private static final class ViewCImpl extends FakturaApp_HiltComponents.ViewC {
    private final DaggerFakturaApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(DaggerFakturaApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, View viewParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  /**
   * Component for one activity. It is the point where ViewModel creation is wired, through
   * getHiltInternalFactoryFactory, and where fragment and view components are started.
   */
  private static final class ActivityCImpl extends FakturaApp_HiltComponents.ActivityC {
    private final DaggerFakturaApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(DaggerFakturaApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * Empty body: the activity gets no fields from this component, and the same holds for
     * injectMainActivity below.
     */
    @Override
    public void injectBaseActivity(BaseActivity baseActivity) {
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Combines the Application from the context module, the key set from getViewModelKeys and a
      // new ViewModelCBuilder bound to this activity's retained component. Because the builder's
      // parent is the retained component, ViewModels built through it see only root and retained
      // bindings. Each call rebuilds the key set and the factory.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonC.applicationContextModule), getViewModelKeys(), new ViewModelCBuilder(singletonC, activityRetainedCImpl));
    }

    @Override
    public Set<String> getViewModelKeys() {
      // The set is presized for 51 entries, one per ViewModel provider in ViewModelCImpl, and each
      // KeyModule provide() call adds one key. It has to name the same ViewModels as
      // getHiltViewModelMap; adding a ViewModel means updating both lists and the switch.
      return SetBuilder.<String>newSetBuilder(51).add(AboutBankFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(BBOTimerFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(BBOWebVIewFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(BaseActivityHiltViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(CategoriesViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(ChangePasswordFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(ChargePaymentFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(ChargeSubscriptionViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(CreateTemplateGroupFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(CreditFormFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(CreditProductsFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(DeleteGroupBottomSheetDialogViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(EditTemplatesGroupFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(FeedbackFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(FilterFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(FinancesFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(FormFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(FreeDocDetailNewViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(FreeDocDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(FullCardDetailsFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(GetServicesByAddressFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(GroupColorFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(GroupPaymentFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(GroupSettingsFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(InfoFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(LoyaltyViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(MainPageFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(MapFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(MoneyForPaydayViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(MoreFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(NotificationsFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(PartnersFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(PasswordRequirementDialogViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(PayByQrCodeViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(PaymentsWithTemplatesFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(PdfLinkViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(PreFinalServiceListFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(ProductDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(ProfileFragmentHiltViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(QrScannerFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(SbpSettingsViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(SbpSubscriptionDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(SbpSubscriptionsListViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(SimpleTextViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(SmsInformingFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(StatementFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(SubscriptionErrorViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(SubscriptionsFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(TemplateGroupPayViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(TemplateGroupViewViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(TemplatesFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide()).build();
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Each call returns a new builder, and every component it builds has a new set of ViewModel
      // providers.
      return new ViewModelCBuilder(singletonC, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // The returned builder keeps this activity component as parent for every fragment component
      // it builds.
      return new FragmentCBuilder(singletonC, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // Used for views attached directly to the activity rather than to a fragment.
      return new ViewCBuilder(singletonC, activityRetainedCImpl, activityCImpl);
    }
  }

  /**
   * Made new for each ViewModel request through ViewModelCBuilder. Its 51 providers have no
   * DoubleCheck, so every get() builds a new ViewModel together with any repository made by a
   * private method here. Arguments taken from singletonC providers are the root's shared
   * instances.
   */
  private static final class ViewModelCImpl extends FakturaApp_HiltComponents.ViewModelC {
    private final DaggerFakturaApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Each field in this block is a plain SwitchingProvider, set in initialize with ids 0 to 50 in
     * the order declared. Calling get() twice on one of them returns two distinct ViewModels.
     */
    private Provider<AboutBankFragmentViewModel> aboutBankFragmentViewModelProvider;

    private Provider<BBOTimerFragmentViewModel> bBOTimerFragmentViewModelProvider;

    private Provider<BBOWebVIewFragmentViewModel> bBOWebVIewFragmentViewModelProvider;

    private Provider<BaseActivityHiltViewModel> baseActivityHiltViewModelProvider;

    private Provider<CategoriesViewModel> categoriesViewModelProvider;

    private Provider<ChangePasswordFragmentViewModel> changePasswordFragmentViewModelProvider;

    private Provider<ChargePaymentFragmentViewModel> chargePaymentFragmentViewModelProvider;

    private Provider<ChargeSubscriptionViewModel> chargeSubscriptionViewModelProvider;

    private Provider<CreateTemplateGroupFragmentViewModel> createTemplateGroupFragmentViewModelProvider;

    private Provider<CreditFormFragmentViewModel> creditFormFragmentViewModelProvider;

    private Provider<CreditProductsFragmentViewModel> creditProductsFragmentViewModelProvider;

    private Provider<DeleteGroupBottomSheetDialogViewModel> deleteGroupBottomSheetDialogViewModelProvider;

    private Provider<EditTemplatesGroupFragmentViewModel> editTemplatesGroupFragmentViewModelProvider;

    private Provider<FeedbackFragmentViewModel> feedbackFragmentViewModelProvider;

    private Provider<FilterFragmentViewModel> filterFragmentViewModelProvider;

    private Provider<FinancesFragmentViewModel> financesFragmentViewModelProvider;

    private Provider<FormFragmentViewModel> formFragmentViewModelProvider;

    private Provider<FreeDocDetailNewViewModel> freeDocDetailNewViewModelProvider;

    private Provider<FreeDocDetailViewModel> freeDocDetailViewModelProvider;

    private Provider<FullCardDetailsFragmentViewModel> fullCardDetailsFragmentViewModelProvider;

    private Provider<GetServicesByAddressFragmentViewModel> getServicesByAddressFragmentViewModelProvider;

    private Provider<GroupColorFragmentViewModel> groupColorFragmentViewModelProvider;

    private Provider<GroupPaymentFragmentViewModel> groupPaymentFragmentViewModelProvider;

    private Provider<GroupSettingsFragmentViewModel> groupSettingsFragmentViewModelProvider;

    private Provider<InfoFragmentViewModel> infoFragmentViewModelProvider;

    private Provider<LoyaltyViewModel> loyaltyViewModelProvider;

    private Provider<MainPageFragmentViewModel> mainPageFragmentViewModelProvider;

    private Provider<MapFragmentViewModel> mapFragmentViewModelProvider;

    private Provider<MoneyForPaydayViewModel> moneyForPaydayViewModelProvider;

    private Provider<MoreFragmentViewModel> moreFragmentViewModelProvider;

    private Provider<NotificationsFragmentViewModel> notificationsFragmentViewModelProvider;

    private Provider<PartnersFragmentViewModel> partnersFragmentViewModelProvider;

    private Provider<PasswordRequirementDialogViewModel> passwordRequirementDialogViewModelProvider;

    private Provider<PayByQrCodeViewModel> payByQrCodeViewModelProvider;

    private Provider<PaymentsWithTemplatesFragmentViewModel> paymentsWithTemplatesFragmentViewModelProvider;

    private Provider<PdfLinkViewModel> pdfLinkViewModelProvider;

    private Provider<PreFinalServiceListFragmentViewModel> preFinalServiceListFragmentViewModelProvider;

    private Provider<ProductDetailViewModel> productDetailViewModelProvider;

    private Provider<ProfileFragmentHiltViewModel> profileFragmentHiltViewModelProvider;

    private Provider<QrScannerFragmentViewModel> qrScannerFragmentViewModelProvider;

    private Provider<SbpSettingsViewModel> sbpSettingsViewModelProvider;

    private Provider<SbpSubscriptionDetailViewModel> sbpSubscriptionDetailViewModelProvider;

    private Provider<SbpSubscriptionsListViewModel> sbpSubscriptionsListViewModelProvider;

    private Provider<SimpleTextViewModel> simpleTextViewModelProvider;

    private Provider<SmsInformingFragmentViewModel> smsInformingFragmentViewModelProvider;

    private Provider<StatementFragmentViewModel> statementFragmentViewModelProvider;

    private Provider<SubscriptionErrorViewModel> subscriptionErrorViewModelProvider;

    private Provider<SubscriptionsFragmentViewModel> subscriptionsFragmentViewModelProvider;

    private Provider<TemplateGroupPayViewModel> templateGroupPayViewModelProvider;

    private Provider<TemplateGroupViewViewModel> templateGroupViewViewModelProvider;

    private Provider<TemplatesFragmentViewModel> templatesFragmentViewModelProvider;

    /**
     * The handle is taken but not stored in a field; initialize receives it and creates the
     * providers only.
     */
    private ViewModelCImpl(DaggerFakturaApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;

      initialize(savedStateHandleParam);

    }

    private AboutBankFragmentViewModel aboutBankFragmentViewModel() {
      // Receives the same two interactors as MapFragmentViewModel, since both come from scoped
      // root providers 0 and 1.
      return new AboutBankFragmentViewModel(singletonC.checkPointsInteractorProvider.get(), singletonC.needUpdateMapEventInteractorProvider.get());
    }

    private BBOTimerFragmentRepository bBOTimerFragmentRepository() {
      // A new repository for each call, built on a new apiPaperless() chain.
      return new BBOTimerFragmentRepository(singletonC.apiPaperless());
    }

    private BBOTimerFragmentViewModel bBOTimerFragmentViewModel() {
      // The repository belongs to this ViewModel alone. The PermalinkInteractor is shared with the
      // BBO web-view ViewModel and with ClearLiveDataCacheInteractor.
      return new BBOTimerFragmentViewModel(bBOTimerFragmentRepository(), singletonC.permalinkInteractorProvider.get());
    }

    private BBOWebVIewFragmentRepository bBOWebVIewFragmentRepository() {
      // A new repository for each call, with its own apiPaperless() value, separate from the timer
      // repository.
      return new BBOWebVIewFragmentRepository(singletonC.apiPaperless());
    }

    private BBOWebVIewFragmentViewModel bBOWebVIewFragmentViewModel() {
      // Mirrors the timer ViewModel: a private repository plus the shared PermalinkInteractor from
      // root id 2.
      return new BBOWebVIewFragmentViewModel(bBOWebVIewFragmentRepository(), singletonC.permalinkInteractorProvider.get());
    }

    private ClearLiveDataCacheInteractor clearLiveDataCacheInteractor() {
      // Not cached, so each BaseActivityHiltViewModel gets a new one. All five arguments are
      // shared root instances (ids 10, 11, 12, 2 and 13), so the interactor works on the same
      // objects that other ViewModels hold.
      return new ClearLiveDataCacheInteractor(singletonC.bankSecurityPolicyInteractorProvider.get(), singletonC.payProductSelectedFromFinanceInteractorProvider.get(), singletonC.frameCallPointsListInteractorProvider.get(), singletonC.permalinkInteractorProvider.get(), singletonC.selectedProductInteractorProvider.get());
    }

    private BaseActivityHiltViewModel baseActivityHiltViewModel() {
      // Receives both cache helpers: the scoped group-payment executor and a new
      // ClearLiveDataCacheInteractor. FrameCallPointsListInteractor reaches it twice, directly and
      // inside that interactor, and both are the same instance.
      return new BaseActivityHiltViewModel(singletonC.clearGroupPaymentCacheExecutorProvider.get(), clearLiveDataCacheInteractor(), singletonC.frameCallPointsListInteractorProvider.get(), singletonC.needNotifyFinanceMainPageInteractorProvider.get());
    }

    private LoyaltyRepository loyaltyRepository() {
      // A separate instance for each caller, so CategoriesViewModel and LoyaltyViewModel never
      // share a repository.
      return new LoyaltyRepository(singletonC.apiMOBWS());
    }

    private CategoriesViewModel categoriesViewModel() {
      // Its only dependency is a new LoyaltyRepository; no root state is shared.
      return new CategoriesViewModel(loyaltyRepository());
    }

    private ChangePasswordFragmentViewModel changePasswordFragmentViewModel() {
      // Both arguments are root-scoped. The repository from id 15 is the same one on every call,
      // and the policy interactor is shared with the password-requirements dialog.
      return new ChangePasswordFragmentViewModel(singletonC.changePasswordFragmentRepositoryProvider.get(), singletonC.bankSecurityPolicyInteractorProvider.get());
    }

    private ChargePaymentFragmentViewModel chargePaymentFragmentViewModel() {
      // Gets the subscription notes interactor shared with ChargeSubscriptionViewModel and
      // MainPageFragmentViewModel.
      return new ChargePaymentFragmentViewModel(singletonC.selectedSubscriptionNotesInteractorProvider.get());
    }

    private ChargeSubscriptionViewModel chargeSubscriptionViewModel() {
      // Holds both subscription interactors: id 17 is shared with SubscriptionsFragmentViewModel,
      // and id 16 with the charge payment and main page ViewModels.
      return new ChargeSubscriptionViewModel(singletonC.selectedSubscriptionInteractorProvider.get(), singletonC.selectedSubscriptionNotesInteractorProvider.get());
    }

    private TemplateGroupRepository templateGroupRepository() {
      // Called by the create, edit, color, settings, group-view and templates ViewModels. Each
      // gets its own repository wrapping its own apiTemplateGroup() result.
      return new TemplateGroupRepository(singletonC.apiTemplateGroup());
    }

    private CreateTemplateGroupFragmentViewModel createTemplateGroupFragmentViewModel() {
      // Its only dependency is a new TemplateGroupRepository; no root state is shared.
      return new CreateTemplateGroupFragmentViewModel(templateGroupRepository());
    }

    private CreditFormFragmentViewModel creditFormFragmentViewModel() {
      // Gets the SelectedItemValueInteractor that the credit products and filter ViewModels also
      // hold.
      return new CreditFormFragmentViewModel(singletonC.selectedItemValueInteractorProvider.get());
    }

    private CreditProductsRepository creditProductsRepository() {
      // A new repository for each call, over its own credit-products interface.
      return new CreditProductsRepository(singletonC.apiCreditProducts());
    }

    private CreditProductsFragmentViewModel creditProductsFragmentViewModel() {
      // Combines a private repository with the SelectedItemValueInteractor shared with the credit
      // form and filter ViewModels.
      return new CreditProductsFragmentViewModel(creditProductsRepository(), singletonC.selectedItemValueInteractorProvider.get());
    }

    private DeleteGroupBottomSheetDialogViewModel deleteGroupBottomSheetDialogViewModel() {
      // Gets the DeleteGroupInteractor that GroupSettingsFragmentViewModel also receives.
      return new DeleteGroupBottomSheetDialogViewModel(singletonC.deleteGroupInteractorProvider.get());
    }

    private EditTemplatesGroupFragmentViewModel editTemplatesGroupFragmentViewModel() {
      // Takes a private template group repository plus the shared selected-group and group-edited
      // interactors, ids 20 and 21.
      return new EditTemplatesGroupFragmentViewModel(templateGroupRepository(), singletonC.selectedGroupInteractorProvider.get(), singletonC.groupHasBeenEditedInteractorProvider.get());
    }

    private FeedbackFragmentViewModel feedbackFragmentViewModel() {
      // Receives the feedback network interface directly; a new one is built for every ViewModel.
      return new FeedbackFragmentViewModel(singletonC.apiFeedback());
    }

    private FilterFragmentViewModel filterFragmentViewModel() {
      // Both arguments are root-scoped. The filtration values object is used only here, and the
      // selected item value is shared with both credit ViewModels.
      return new FilterFragmentViewModel(singletonC.valuesForFiltrationInteractorProvider.get(), singletonC.selectedItemValueInteractorProvider.get());
    }

    private FinancesFragmentViewModel financesFragmentViewModel() {
      // Its only dependency is the scoped GetFinancesExecutor, so all instances share one
      // executor.
      return new FinancesFragmentViewModel(singletonC.getFinancesExecutorProvider.get());
    }

    private FormFragmentViewModel formFragmentViewModel() {
      // Receives eleven root-scoped values covering the group payment, selected product and QR
      // flows. The pre-final list, group payment, template group pay, product detail and pay-by-QR
      // ViewModels receive some of these same instances.
      return new FormFragmentViewModel(singletonC.selectedPaymentItemsListInteractorProvider.get(), singletonC.currentNumberOfSelectedServiceInteractorProvider.get(), singletonC.currentOrderIdOfEditedServiceInteractorProvider.get(), singletonC.clearGroupPaymentCacheExecutorProvider.get(), singletonC.preFinalSelectedGroupInteractorProvider.get(), singletonC.payProductSelectedFromFinanceInteractorProvider.get(), singletonC.decodingCompletedInteractorProvider.get(), singletonC.qRCodeInteractorProvider.get(), singletonC.selectedProductInteractorProvider.get(), singletonC.firstServiceRequestInteractorProvider.get(), singletonC.groupPaymentStateInteractorProvider.get());
    }

    private FreeDocDetailNewRepository freeDocDetailNewRepository() {
      // A new repository for each call, wrapping a new apiMOBWS() value.
      return new FreeDocDetailNewRepository(singletonC.apiMOBWS());
    }

    private FreeDocDetailNewViewModel freeDocDetailNewViewModel() {
      // Its only dependency is a new FreeDocDetailNewRepository.
      return new FreeDocDetailNewViewModel(freeDocDetailNewRepository());
    }

    private FreeDocDetailRepository freeDocDetailRepository() {
      // A new repository for each call, separate from the one used by FreeDocDetailNewViewModel.
      return new FreeDocDetailRepository(singletonC.apiMOBWS());
    }

    private FreeDocDetailViewModel freeDocDetailViewModel() {
      // Its only dependency is a new FreeDocDetailRepository.
      return new FreeDocDetailViewModel(freeDocDetailRepository());
    }

    private FullCardDetailsRepository fullCardDetailsRepository() {
      // The repository is new on each call but wraps the scoped ApiFullCardDetails from root
      // provider 27.
      return new FullCardDetailsRepository(singletonC.getApiFullCardDetailsProvider.get());
    }

    private FullCardDetailsInteractor fullCardDetailsInteractor() {
      // The middle layer of three: a new interactor over a new repository, each built for one
      // ViewModel.
      return new FullCardDetailsInteractor(fullCardDetailsRepository());
    }

    private FullCardDetailsFragmentViewModel fullCardDetailsFragmentViewModel() {
      // Building one ViewModel creates an interactor and a repository, and reuses the single
      // shared full-card-details interface.
      return new FullCardDetailsFragmentViewModel(fullCardDetailsInteractor());
    }

    private GetServicesByAddressFragmentViewModel getServicesByAddressFragmentViewModel() {
      // Receives the address and found-services interactors that GroupPaymentFragmentViewModel
      // also holds.
      return new GetServicesByAddressFragmentViewModel(singletonC.fullAddressInteractorProvider.get(), singletonC.foundedServicesListInteractorProvider.get());
    }

    private GroupColorFragmentViewModel groupColorFragmentViewModel() {
      // Takes a private template group repository plus the shared selected-group and group-edited
      // interactors.
      return new GroupColorFragmentViewModel(templateGroupRepository(), singletonC.selectedGroupInteractorProvider.get(), singletonC.groupHasBeenEditedInteractorProvider.get());
    }

    private GroupPaymentRepository groupPaymentRepository() {
      // A new repository for each call, over its own template group interface.
      return new GroupPaymentRepository(singletonC.apiTemplateGroup());
    }

    private GroupPaymentFragmentViewModel groupPaymentFragmentViewModel() {
      // Mixes five root-scoped interactors with one private GroupPaymentRepository. The address
      // and found-services objects are the same ones the services-by-address ViewModel holds.
      return new GroupPaymentFragmentViewModel(singletonC.fullAddressInteractorProvider.get(), singletonC.firstServiceRequestInteractorProvider.get(), singletonC.foundedServicesListInteractorProvider.get(), singletonC.selectedPaymentItemsListInteractorProvider.get(), groupPaymentRepository(), singletonC.groupPaymentStateInteractorProvider.get());
    }

    private GroupSettingsFragmentViewModel groupSettingsFragmentViewModel() {
      // Takes a private template group repository; the selected-group, group-edited and
      // delete-group interactors are shared root instances.
      return new GroupSettingsFragmentViewModel(singletonC.selectedGroupInteractorProvider.get(), singletonC.groupHasBeenEditedInteractorProvider.get(), templateGroupRepository(), singletonC.deleteGroupInteractorProvider.get());
    }

    private InfoFragmentViewModel infoFragmentViewModel() {
      // Gets the TariffInformationUrlInteractor shared with MoreFragmentViewModel.
      return new InfoFragmentViewModel(singletonC.tariffInformationUrlInteractorProvider.get());
    }

    private LoyaltyViewModel loyaltyViewModel() {
      // Builds its own LoyaltyRepository, separate from the one CategoriesViewModel uses.
      return new LoyaltyViewModel(loyaltyRepository());
    }

    private MainPageFragmentViewModel mainPageFragmentViewModel() {
      // All seven arguments are root-scoped, so the main page shares the unread repository with
      // notifications and the notes interactor with the subscription charge ViewModels.
      return new MainPageFragmentViewModel(singletonC.selectedSubscriptionNotesInteractorProvider.get(), singletonC.unreadInfoRepositoryProvider.get(), singletonC.needNotifyFinanceMainPageInteractorProvider.get(), singletonC.getStoriesExecutorProvider.get(), singletonC.getApplicationOnMainExecutorProvider.get(), singletonC.getTemplatesExecutorProvider.get(), singletonC.getChargesExecutorProvider.get());
    }

    private MapFragmentViewModel mapFragmentViewModel() {
      // Same two shared interactors as AboutBankFragmentViewModel.
      return new MapFragmentViewModel(singletonC.checkPointsInteractorProvider.get(), singletonC.needUpdateMapEventInteractorProvider.get());
    }

    private MoneyForPaydayViewModel moneyForPaydayViewModel() {
      // Both arguments are scoped: the single payday repository, and the agreement text interactor
      // shared with SimpleTextViewModel.
      return new MoneyForPaydayViewModel(singletonC.moneyForPaydayRepositoryProvider.get(), singletonC.agreementTextInteractorProvider.get());
    }

    private MoreFragmentRepository moreFragmentRepository() {
      // A new repository for each call, over its own tariff URL interface.
      return new MoreFragmentRepository(singletonC.apiTariffUrl());
    }

    private MoreFragmentViewModel moreFragmentViewModel() {
      // Three of its four arguments are shared root instances; only the repository is private to
      // this ViewModel.
      return new MoreFragmentViewModel(singletonC.linksDataInteractorProvider.get(), singletonC.frameCallPointsListInteractorProvider.get(), moreFragmentRepository(), singletonC.tariffInformationUrlInteractorProvider.get());
    }

    private NotificationsFragmentViewModel notificationsFragmentViewModel() {
      // Gets the UnreadInfoRepository shared with MainPageFragmentViewModel.
      return new NotificationsFragmentViewModel(singletonC.unreadInfoRepositoryProvider.get());
    }

    private FrameCallPointRepository frameCallPointRepository() {
      // A new repository for each call, used by the partners, product detail and profile
      // ViewModels, which each build their own.
      return new FrameCallPointRepository(singletonC.apiFrameCallPoint());
    }

    private PartnersFragmentViewModel partnersFragmentViewModel() {
      // Combines a private FrameCallPointRepository with two interactors shared with the more,
      // product detail and profile ViewModels.
      return new PartnersFragmentViewModel(singletonC.frameCallPointsListInteractorProvider.get(), frameCallPointRepository(), singletonC.linksDataInteractorProvider.get());
    }

    private PasswordRequirementDialogViewModel passwordRequirementDialogViewModel() {
      // Gets the BankSecurityPolicyInteractor shared with ChangePasswordFragmentViewModel.
      return new PasswordRequirementDialogViewModel(singletonC.bankSecurityPolicyInteractorProvider.get());
    }

    private PayByQrCodeViewModel payByQrCodeViewModel() {
      // All three arguments are scoped; the decoding and QR values are shared with
      // FormFragmentViewModel, and the loader flag with QrScannerFragmentViewModel.
      return new PayByQrCodeViewModel(singletonC.decodingCompletedInteractorProvider.get(), singletonC.qRCodeInteractorProvider.get(), singletonC.showQrScannerLoaderInteractorProvider.get());
    }

    private PaymentsWithTemplatesRepository paymentsWithTemplatesRepository() {
      // A new repository for each call, over its own payments-with-templates interface.
      return new PaymentsWithTemplatesRepository(singletonC.apiPaymentsWithTemplates());
    }

    private PaymentsWithTemplatesFragmentViewModel paymentsWithTemplatesFragmentViewModel() {
      // One private repository plus three shared template-group interactors, ids 40, 41 and 20.
      return new PaymentsWithTemplatesFragmentViewModel(paymentsWithTemplatesRepository(), singletonC.templatesOfSelectedGroupInteractorProvider.get(), singletonC.templateGroupsListInteractorProvider.get(), singletonC.selectedGroupInteractorProvider.get());
    }

    private PdfLinkRepository pdfLinkRepository() {
      // The repository is new on each call, but the ApiFile inside it is the scoped root instance.
      return new PdfLinkRepository(singletonC.getApiFileProvider.get());
    }

    private PdfLinkViewModel pdfLinkViewModel() {
      // Its only dependency is a new PdfLinkRepository.
      return new PdfLinkViewModel(pdfLinkRepository());
    }

    private PreFinalServiceListRepository preFinalServiceListRepository() {
      // A new repository for each call, over its own confirm-group interface.
      return new PreFinalServiceListRepository(singletonC.apiConfirmGroup());
    }

    private PreFinalServiceListFragmentViewModel preFinalServiceListFragmentViewModel() {
      // Receives the scoped group-payment cache executor along with several of the interactors
      // that the same executor holds. Clearing through the executor therefore touches the very
      // objects this ViewModel reads.
      return new PreFinalServiceListFragmentViewModel(singletonC.selectedPaymentItemsListInteractorProvider.get(), singletonC.clearGroupPaymentCacheExecutorProvider.get(), singletonC.dataOrderListInteractorProvider.get(), preFinalServiceListRepository(), singletonC.currentOrderIdOfEditedServiceInteractorProvider.get(), singletonC.preFinalSelectedGroupInteractorProvider.get());
    }

    private ProductDetailViewModel productDetailViewModel() {
      // Six shared root values plus a private FrameCallPointRepository; the product and frame call
      // point lists are the same ones other screens use.
      return new ProductDetailViewModel(singletonC.payProductSelectedFromFinanceInteractorProvider.get(), singletonC.selectedProductActionListInteractorProvider.get(), singletonC.selectedProductSettingsListInteractorProvider.get(), singletonC.selectedProductCardInfoInteractorProvider.get(), singletonC.frameCallPointsListInteractorProvider.get(), singletonC.selectedProductInteractorProvider.get(), frameCallPointRepository());
    }

    private ProfileFragmentHiltViewModel profileFragmentHiltViewModel() {
      // A shared frame call points list plus its own FrameCallPointRepository.
      return new ProfileFragmentHiltViewModel(singletonC.frameCallPointsListInteractorProvider.get(), frameCallPointRepository());
    }

    private QrScannerFragmentViewModel qrScannerFragmentViewModel() {
      // Gets the loader interactor shared with PayByQrCodeViewModel.
      return new QrScannerFragmentViewModel(singletonC.showQrScannerLoaderInteractorProvider.get());
    }

    private SbpRepository sbpRepository() {
      // Each SBP ViewModel calls this and gets its own repository and its own apiMOBWS() value.
      return new SbpRepository(singletonC.apiMOBWS());
    }

    private SbpSettingsViewModel sbpSettingsViewModel() {
      // Its only dependency is a new SbpRepository.
      return new SbpSettingsViewModel(sbpRepository());
    }

    private SbpSubscriptionDetailViewModel sbpSubscriptionDetailViewModel() {
      // Its only dependency is a new SbpRepository, separate from the ones other SBP screens hold.
      return new SbpSubscriptionDetailViewModel(sbpRepository());
    }

    private SbpSubscriptionsListViewModel sbpSubscriptionsListViewModel() {
      // Its only dependency is a new SbpRepository.
      return new SbpSubscriptionsListViewModel(sbpRepository());
    }

    private SimpleTextViewModel simpleTextViewModel() {
      // Gets the AgreementTextInteractor shared with MoneyForPaydayViewModel.
      return new SimpleTextViewModel(singletonC.agreementTextInteractorProvider.get());
    }

    private SmsInformingRepository smsInformingRepository() {
      // A new repository for each call, over its own SMS informing interface.
      return new SmsInformingRepository(singletonC.apiSmsInforming());
    }

    private SmsInformingFragmentViewModel smsInformingFragmentViewModel() {
      // Pairs a private repository with the scoped SmsInformingExecutor.
      return new SmsInformingFragmentViewModel(smsInformingRepository(), singletonC.smsInformingExecutorProvider.get());
    }

    private StatementFragmentViewModel statementFragmentViewModel() {
      // Gets the single scoped StatementRepository.
      return new StatementFragmentViewModel(singletonC.statementRepositoryProvider.get());
    }

    private SubscriptionErrorViewModel subscriptionErrorViewModel() {
      // Its only dependency is a new SbpRepository.
      return new SubscriptionErrorViewModel(sbpRepository());
    }

    private SubscriptionsFragmentViewModel subscriptionsFragmentViewModel() {
      // Gets the SelectedSubscriptionInteractor shared with ChargeSubscriptionViewModel.
      return new SubscriptionsFragmentViewModel(singletonC.selectedSubscriptionInteractorProvider.get());
    }

    private TemplateGroupPayViewModel templateGroupPayViewModel() {
      // All six arguments are root-scoped, so it shares group-payment state with the form, group
      // payment and pre-final list ViewModels.
      return new TemplateGroupPayViewModel(singletonC.templatesOfSelectedGroupInteractorProvider.get(), singletonC.firstServiceRequestInteractorProvider.get(), singletonC.selectedPaymentItemsListInteractorProvider.get(), singletonC.selectedGroupInteractorProvider.get(), singletonC.preFinalSelectedGroupInteractorProvider.get(), singletonC.groupPaymentStateInteractorProvider.get());
    }

    private TemplateGroupViewViewModel templateGroupViewViewModel() {
      // One private template group repository plus four shared interactors tying it to the
      // templates, settings and payment screens.
      return new TemplateGroupViewViewModel(singletonC.templatesOfSelectedGroupInteractorProvider.get(), singletonC.selectedGroupInteractorProvider.get(), singletonC.groupHasBeenEditedInteractorProvider.get(), templateGroupRepository(), singletonC.templateGroupsListInteractorProvider.get());
    }

    private TemplatesFragmentViewModel templatesFragmentViewModel() {
      // A private template group repository plus the shared groups list and selected-group
      // interactors.
      return new TemplatesFragmentViewModel(templateGroupRepository(), singletonC.templateGroupsListInteractorProvider.get(), singletonC.selectedGroupInteractorProvider.get());
    }

    /**
     * Ids 0 to 50 follow the field order and must match the cases below; the diamond infers each
     * provider's type from its field. Nothing is wrapped, so nothing is cached.
     */
    private void initialize(final SavedStateHandle savedStateHandleParam) {
      this.aboutBankFragmentViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 0);
      this.bBOTimerFragmentViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 1);
      this.bBOWebVIewFragmentViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 2);
      this.baseActivityHiltViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 3);
      this.categoriesViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 4);
      this.changePasswordFragmentViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 5);
      this.chargePaymentFragmentViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 6);
      this.chargeSubscriptionViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 7);
      this.createTemplateGroupFragmentViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 8);
      this.creditFormFragmentViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 9);
      this.creditProductsFragmentViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 10);
      this.deleteGroupBottomSheetDialogViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 11);
      this.editTemplatesGroupFragmentViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 12);
      this.feedbackFragmentViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 13);
      this.filterFragmentViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 14);
      this.financesFragmentViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 15);
      this.formFragmentViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 16);
      this.freeDocDetailNewViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 17);
      this.freeDocDetailViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 18);
      this.fullCardDetailsFragmentViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 19);
      this.getServicesByAddressFragmentViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 20);
      this.groupColorFragmentViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 21);
      this.groupPaymentFragmentViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 22);
      this.groupSettingsFragmentViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 23);
      this.infoFragmentViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 24);
      this.loyaltyViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 25);
      this.mainPageFragmentViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 26);
      this.mapFragmentViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 27);
      this.moneyForPaydayViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 28);
      this.moreFragmentViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 29);
      this.notificationsFragmentViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 30);
      this.partnersFragmentViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 31);
      this.passwordRequirementDialogViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 32);
      this.payByQrCodeViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 33);
      this.paymentsWithTemplatesFragmentViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 34);
      this.pdfLinkViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 35);
      this.preFinalServiceListFragmentViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 36);
      this.productDetailViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 37);
      this.profileFragmentHiltViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 38);
      this.qrScannerFragmentViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 39);
      this.sbpSettingsViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 40);
      this.sbpSubscriptionDetailViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 41);
      this.sbpSubscriptionsListViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 42);
      this.simpleTextViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 43);
      this.smsInformingFragmentViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 44);
      this.statementFragmentViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 45);
      this.subscriptionErrorViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 46);
      this.subscriptionsFragmentViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 47);
      this.templateGroupPayViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 48);
      this.templateGroupViewViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 49);
      this.templatesFragmentViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 50);
    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // Keys are fully qualified class names, one per provider, 51 in all. The raw Provider casts
      // let each typed provider go into a map of Provider<ViewModel>. The map is rebuilt on every
      // call, but it holds the same provider objects, and each get() on one of them builds a new
      // ViewModel.
      return MapBuilder.<String, Provider<ViewModel>>newMapBuilder(51).put("ru.taltavia.faktura.multibank.ui.fragment.more_fragment.about_bank_fragment.AboutBankFragmentViewModel", ((Provider) aboutBankFragmentViewModelProvider)).put("ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.bbo.timer_fragment.BBOTimerFragmentViewModel", ((Provider) bBOTimerFragmentViewModelProvider)).put("ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.bbo.webview_fragment.BBOWebVIewFragmentViewModel", ((Provider) bBOWebVIewFragmentViewModelProvider)).put("ru.taltavia.faktura.multibank.ui.activity.base_activity.BaseActivityHiltViewModel", ((Provider) baseActivityHiltViewModelProvider)).put("ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment.CategoriesViewModel", ((Provider) categoriesViewModelProvider)).put("ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.change_password_fragment.ChangePasswordFragmentViewModel", ((Provider) changePasswordFragmentViewModelProvider)).put("ru.taltavia.faktura.multibank.ui.fragment.subscriptions_fragment.charge.ChargePaymentFragmentViewModel", ((Provider) chargePaymentFragmentViewModelProvider)).put("ru.taltavia.faktura.multibank.ui.fragment.subscriptions_fragment.charges_list.ChargeSubscriptionViewModel", ((Provider) chargeSubscriptionViewModelProvider)).put("ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.create_template_group_fragment.CreateTemplateGroupFragmentViewModel", ((Provider) createTemplateGroupFragmentViewModelProvider)).put("ru.taltavia.faktura.multibank.ui.fragment.credit_form_fragment.CreditFormFragmentViewModel", ((Provider) creditFormFragmentViewModelProvider)).put("ru.taltavia.faktura.multibank.ui.fragment.credit_products_fragment.CreditProductsFragmentViewModel", ((Provider) creditProductsFragmentViewModelProvider)).put("ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.group_settings_fragment.DeleteGroupBottomSheetDialogViewModel", ((Provider) deleteGroupBottomSheetDialogViewModelProvider)).put("ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.edit_group_templates_fragment.EditTemplatesGroupFragmentViewModel", ((Provider) editTemplatesGroupFragmentViewModelProvider)).put("ru.taltavia.faktura.multibank.ui.fragment.FeedbackFragmentViewModel", ((Provider) feedbackFragmentViewModelProvider)).put("ru.taltavia.faktura.multibank.ui.fragment.filter_fragment.FilterFragmentViewModel", ((Provider) filterFragmentViewModelProvider)).put("ru.taltavia.faktura.multibank.ui.fragment.finances_fragment.FinancesFragmentViewModel", ((Provider) financesFragmentViewModelProvider)).put("ru.taltavia.faktura.multibank.ui.fragment.FormFragmentViewModel", ((Provider) formFragmentViewModelProvider)).put("ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.FreeDocDetailNewViewModel", ((Provider) freeDocDetailNewViewModelProvider)).put("ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.FreeDocDetailViewModel", ((Provider) freeDocDetailViewModelProvider)).put("ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.full_card_details.FullCardDetailsFragmentViewModel", ((Provider) fullCardDetailsFragmentViewModelProvider)).put("ru.taltavia.faktura.multibank.ui.fragment.get_services_by_address_fragment.GetServicesByAddressFragmentViewModel", ((Provider) getServicesByAddressFragmentViewModelProvider)).put("ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.group_color_fragment.GroupColorFragmentViewModel", ((Provider) groupColorFragmentViewModelProvider)).put("ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.select_service_fragment.GroupPaymentFragmentViewModel", ((Provider) groupPaymentFragmentViewModelProvider)).put("ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.group_settings_fragment.GroupSettingsFragmentViewModel", ((Provider) groupSettingsFragmentViewModelProvider)).put("ru.taltavia.faktura.multibank.ui.fragment.more_fragment.info_fragment.InfoFragmentViewModel", ((Provider) infoFragmentViewModelProvider)).put("ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment.LoyaltyViewModel", ((Provider) loyaltyViewModelProvider)).put("ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment.MainPageFragmentViewModel", ((Provider) mainPageFragmentViewModelProvider)).put("ru.taltavia.faktura.multibank.map.MapFragmentViewModel", ((Provider) mapFragmentViewModelProvider)).put("ru.taltavia.faktura.multibank.ui.fragment.money_for_payday.getaloan.MoneyForPaydayViewModel", ((Provider) moneyForPaydayViewModelProvider)).put("ru.taltavia.faktura.multibank.ui.fragment.more_fragment.MoreFragmentViewModel", ((Provider) moreFragmentViewModelProvider)).put("ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.NotificationsFragmentViewModel", ((Provider) notificationsFragmentViewModelProvider)).put("ru.taltavia.faktura.multibank.ui.fragment.more_fragment.partners_fragment.PartnersFragmentViewModel", ((Provider) partnersFragmentViewModelProvider)).put("ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.password_requirements.PasswordRequirementDialogViewModel", ((Provider) passwordRequirementDialogViewModelProvider)).put("ru.taltavia.faktura.multibank.ui.fragment.pay_by_qr_code_fragment.PayByQrCodeViewModel", ((Provider) payByQrCodeViewModelProvider)).put("ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates.PaymentsWithTemplatesFragmentViewModel", ((Provider) paymentsWithTemplatesFragmentViewModelProvider)).put("ru.taltavia.faktura.multibank.ui.fragment.pdf_link_fragment.PdfLinkViewModel", ((Provider) pdfLinkViewModelProvider)).put("ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.pre_final_fragment.PreFinalServiceListFragmentViewModel", ((Provider) preFinalServiceListFragmentViewModelProvider)).put("ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.ProductDetailViewModel", ((Provider) productDetailViewModelProvider)).put("ru.taltavia.faktura.multibank.ui.fragment.profile_fragment.ProfileFragmentHiltViewModel", ((Provider) profileFragmentHiltViewModelProvider)).put("ru.taltavia.faktura.multibank.ui.fragment.qr_scanner_fragment.QrScannerFragmentViewModel", ((Provider) qrScannerFragmentViewModelProvider)).put("ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SbpSettingsViewModel", ((Provider) sbpSettingsViewModelProvider)).put("ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SbpSubscriptionDetailViewModel", ((Provider) sbpSubscriptionDetailViewModelProvider)).put("ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SbpSubscriptionsListViewModel", ((Provider) sbpSubscriptionsListViewModelProvider)).put("ru.taltavia.faktura.multibank.ui.fragment.money_for_payday.getaloan.SimpleTextViewModel", ((Provider) simpleTextViewModelProvider)).put("ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.sms_informing.SmsInformingFragmentViewModel", ((Provider) smsInformingFragmentViewModelProvider)).put("ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.statement.StatementFragmentViewModel", ((Provider) statementFragmentViewModelProvider)).put("ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SubscriptionErrorViewModel", ((Provider) subscriptionErrorViewModelProvider)).put("ru.taltavia.faktura.multibank.ui.fragment.subscriptions_fragment.SubscriptionsFragmentViewModel", ((Provider) subscriptionsFragmentViewModelProvider)).put("ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.detail_group_fragment.TemplateGroupPayViewModel", ((Provider) templateGroupPayViewModelProvider)).put("ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.template_groop_view_fragment.TemplateGroupViewViewModel", ((Provider) templateGroupViewViewModelProvider)).put("ru.taltavia.faktura.multibank.ui.fragment.templates_fragment.TemplatesFragmentViewModel", ((Provider) templatesFragmentViewModelProvider)).build();
    }

    /**
     * Mirrors the root SwitchingProvider, but each case calls a factory method on viewModelCImpl,
     * so objects belong to that ViewModel component.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final DaggerFakturaApp_HiltComponents_SingletonC singletonC;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(DaggerFakturaApp_HiltComponents_SingletonC singletonC,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonC = singletonC;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // ru.taltavia.faktura.multibank.ui.fragment.more_fragment.about_bank_fragment.AboutBankFragmentViewModel 
          return (T) viewModelCImpl.aboutBankFragmentViewModel();

          case 1: // ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.bbo.timer_fragment.BBOTimerFragmentViewModel 
          return (T) viewModelCImpl.bBOTimerFragmentViewModel();

          case 2: // ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.bbo.webview_fragment.BBOWebVIewFragmentViewModel 
          return (T) viewModelCImpl.bBOWebVIewFragmentViewModel();

          case 3: // ru.taltavia.faktura.multibank.ui.activity.base_activity.BaseActivityHiltViewModel 
          return (T) viewModelCImpl.baseActivityHiltViewModel();

          case 4: // ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment.CategoriesViewModel 
          return (T) viewModelCImpl.categoriesViewModel();

          case 5: // ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.change_password_fragment.ChangePasswordFragmentViewModel 
          return (T) viewModelCImpl.changePasswordFragmentViewModel();

          case 6: // ru.taltavia.faktura.multibank.ui.fragment.subscriptions_fragment.charge.ChargePaymentFragmentViewModel 
          return (T) viewModelCImpl.chargePaymentFragmentViewModel();

          case 7: // ru.taltavia.faktura.multibank.ui.fragment.subscriptions_fragment.charges_list.ChargeSubscriptionViewModel 
          return (T) viewModelCImpl.chargeSubscriptionViewModel();

          case 8: // ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.create_template_group_fragment.CreateTemplateGroupFragmentViewModel 
          return (T) viewModelCImpl.createTemplateGroupFragmentViewModel();

          case 9: // ru.taltavia.faktura.multibank.ui.fragment.credit_form_fragment.CreditFormFragmentViewModel 
          return (T) viewModelCImpl.creditFormFragmentViewModel();

          case 10: // ru.taltavia.faktura.multibank.ui.fragment.credit_products_fragment.CreditProductsFragmentViewModel 
          return (T) viewModelCImpl.creditProductsFragmentViewModel();

          case 11: // ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.group_settings_fragment.DeleteGroupBottomSheetDialogViewModel 
          return (T) viewModelCImpl.deleteGroupBottomSheetDialogViewModel();

          case 12: // ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.edit_group_templates_fragment.EditTemplatesGroupFragmentViewModel 
          return (T) viewModelCImpl.editTemplatesGroupFragmentViewModel();

          case 13: // ru.taltavia.faktura.multibank.ui.fragment.FeedbackFragmentViewModel 
          return (T) viewModelCImpl.feedbackFragmentViewModel();

          case 14: // ru.taltavia.faktura.multibank.ui.fragment.filter_fragment.FilterFragmentViewModel 
          return (T) viewModelCImpl.filterFragmentViewModel();

          case 15: // ru.taltavia.faktura.multibank.ui.fragment.finances_fragment.FinancesFragmentViewModel 
          return (T) viewModelCImpl.financesFragmentViewModel();

          case 16: // ru.taltavia.faktura.multibank.ui.fragment.FormFragmentViewModel 
          return (T) viewModelCImpl.formFragmentViewModel();

          case 17: // ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.FreeDocDetailNewViewModel 
          return (T) viewModelCImpl.freeDocDetailNewViewModel();

          case 18: // ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.FreeDocDetailViewModel 
          return (T) viewModelCImpl.freeDocDetailViewModel();

          case 19: // ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.full_card_details.FullCardDetailsFragmentViewModel 
          return (T) viewModelCImpl.fullCardDetailsFragmentViewModel();

          case 20: // ru.taltavia.faktura.multibank.ui.fragment.get_services_by_address_fragment.GetServicesByAddressFragmentViewModel 
          return (T) viewModelCImpl.getServicesByAddressFragmentViewModel();

          case 21: // ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.group_color_fragment.GroupColorFragmentViewModel 
          return (T) viewModelCImpl.groupColorFragmentViewModel();

          case 22: // ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.select_service_fragment.GroupPaymentFragmentViewModel 
          return (T) viewModelCImpl.groupPaymentFragmentViewModel();

          case 23: // ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.group_settings_fragment.GroupSettingsFragmentViewModel 
          return (T) viewModelCImpl.groupSettingsFragmentViewModel();

          case 24: // ru.taltavia.faktura.multibank.ui.fragment.more_fragment.info_fragment.InfoFragmentViewModel 
          return (T) viewModelCImpl.infoFragmentViewModel();

          case 25: // ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment.LoyaltyViewModel 
          return (T) viewModelCImpl.loyaltyViewModel();

          case 26: // ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment.MainPageFragmentViewModel 
          return (T) viewModelCImpl.mainPageFragmentViewModel();

          case 27: // ru.taltavia.faktura.multibank.map.MapFragmentViewModel 
          return (T) viewModelCImpl.mapFragmentViewModel();

          case 28: // ru.taltavia.faktura.multibank.ui.fragment.money_for_payday.getaloan.MoneyForPaydayViewModel 
          return (T) viewModelCImpl.moneyForPaydayViewModel();

          case 29: // ru.taltavia.faktura.multibank.ui.fragment.more_fragment.MoreFragmentViewModel 
          return (T) viewModelCImpl.moreFragmentViewModel();

          case 30: // ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.NotificationsFragmentViewModel 
          return (T) viewModelCImpl.notificationsFragmentViewModel();

          case 31: // ru.taltavia.faktura.multibank.ui.fragment.more_fragment.partners_fragment.PartnersFragmentViewModel 
          return (T) viewModelCImpl.partnersFragmentViewModel();

          case 32: // ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.password_requirements.PasswordRequirementDialogViewModel 
          return (T) viewModelCImpl.passwordRequirementDialogViewModel();

          case 33: // ru.taltavia.faktura.multibank.ui.fragment.pay_by_qr_code_fragment.PayByQrCodeViewModel 
          return (T) viewModelCImpl.payByQrCodeViewModel();

          case 34: // ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates.PaymentsWithTemplatesFragmentViewModel 
          return (T) viewModelCImpl.paymentsWithTemplatesFragmentViewModel();

          case 35: // ru.taltavia.faktura.multibank.ui.fragment.pdf_link_fragment.PdfLinkViewModel 
          return (T) viewModelCImpl.pdfLinkViewModel();

          case 36: // ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.pre_final_fragment.PreFinalServiceListFragmentViewModel 
          return (T) viewModelCImpl.preFinalServiceListFragmentViewModel();

          case 37: // ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.ProductDetailViewModel 
          return (T) viewModelCImpl.productDetailViewModel();

          case 38: // ru.taltavia.faktura.multibank.ui.fragment.profile_fragment.ProfileFragmentHiltViewModel 
          return (T) viewModelCImpl.profileFragmentHiltViewModel();

          case 39: // ru.taltavia.faktura.multibank.ui.fragment.qr_scanner_fragment.QrScannerFragmentViewModel 
          return (T) viewModelCImpl.qrScannerFragmentViewModel();

          case 40: // ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SbpSettingsViewModel 
          return (T) viewModelCImpl.sbpSettingsViewModel();

          case 41: // ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SbpSubscriptionDetailViewModel 
          return (T) viewModelCImpl.sbpSubscriptionDetailViewModel();

          case 42: // ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SbpSubscriptionsListViewModel 
          return (T) viewModelCImpl.sbpSubscriptionsListViewModel();

          case 43: // ru.taltavia.faktura.multibank.ui.fragment.money_for_payday.getaloan.SimpleTextViewModel 
          return (T) viewModelCImpl.simpleTextViewModel();

          case 44: // ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.sms_informing.SmsInformingFragmentViewModel 
          return (T) viewModelCImpl.smsInformingFragmentViewModel();

          case 45: // ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.statement.StatementFragmentViewModel 
          return (T) viewModelCImpl.statementFragmentViewModel();

          case 46: // ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SubscriptionErrorViewModel 
          return (T) viewModelCImpl.subscriptionErrorViewModel();

          case 47: // ru.taltavia.faktura.multibank.ui.fragment.subscriptions_fragment.SubscriptionsFragmentViewModel 
          return (T) viewModelCImpl.subscriptionsFragmentViewModel();

          case 48: // ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.detail_group_fragment.TemplateGroupPayViewModel 
          return (T) viewModelCImpl.templateGroupPayViewModel();

          case 49: // ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.template_groop_view_fragment.TemplateGroupViewViewModel 
          return (T) viewModelCImpl.templateGroupViewViewModel();

          case 50: // ru.taltavia.faktura.multibank.ui.fragment.templates_fragment.TemplatesFragmentViewModel 
          return (T) viewModelCImpl.templatesFragmentViewModel();

          // Only an id outside 0 to 50 reaches this line, and it fails with AssertionError
          // carrying that id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Component for state kept across activity re-creation. It owns one scoped lifecycle object and
   * is the parent of both activity and ViewModel components.
   */
  private static final class ActivityRetainedCImpl extends FakturaApp_HiltComponents.ActivityRetainedC {
    private final DaggerFakturaApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Wrapped in DoubleCheck, so each retained component has exactly one
     * ActivityRetainedLifecycle.
     */
    private Provider<ActivityRetainedLifecycle> lifecycleProvider;

    private ActivityRetainedCImpl(DaggerFakturaApp_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      this.lifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonC, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Activity components built through this share the retained component, and therefore share
      // its lifecycle and the ViewModel builders that point back to it.
      return new ActivityCBuilder(singletonC, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The first call creates the lifecycle; later calls return that same object.
      return lifecycleProvider.get();
    }

    /**
     * A single-case provider local to the retained component; it carries both parents, although
     * only case 0 exists.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final DaggerFakturaApp_HiltComponents_SingletonC singletonC;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(DaggerFakturaApp_HiltComponents_SingletonC singletonC,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.singletonC = singletonC;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          return (T) ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();

          // Only an id other than 0 reaches this line, and it fails with AssertionError.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Component for one Service; it holds only the root reference and adds no bindings.
   */
  private static final class ServiceCImpl extends FakturaApp_HiltComponents.ServiceC {
    private final DaggerFakturaApp_HiltComponents_SingletonC singletonC;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(DaggerFakturaApp_HiltComponents_SingletonC singletonC, Service serviceParam) {
      this.singletonC = singletonC;


    }
  }

  /**
   * Collects the two modules before the root is made. Only build() creates the component, so
   * setter order does not matter.
   */
  public static final class Builder {
    private ApiDaggerModule apiDaggerModule;

    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * Optional: if this is never called, build() creates a default module. A null argument throws
     * NullPointerException here.
     */
    public Builder apiDaggerModule(ApiDaggerModule apiDaggerModule) {
      this.apiDaggerModule = Preconditions.checkNotNull(apiDaggerModule);
      return this;
    }

    /**
     * Required: build() fails unless this has been called with a non-null module.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Makes a new root on every call. Calling build() twice on one builder gives two separate
     * graphs, each with its own scoped instances.
     */
    public FakturaApp_HiltComponents.SingletonC build() {
      // Falls back to a module made with its no-argument constructor, which the network factories
      // then use.
      if (apiDaggerModule == null) {
        this.apiDaggerModule = new ApiDaggerModule();
      }
      // Throws IllegalStateException if applicationContextModule was never supplied; that module
      // has no default.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new DaggerFakturaApp_HiltComponents_SingletonC(apiDaggerModule, applicationContextModule);
    }
  }
}
