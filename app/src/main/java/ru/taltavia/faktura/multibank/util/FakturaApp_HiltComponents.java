/*
 * Declares the Dagger component tree that Hilt uses to inject this app: one root singleton
 * component and seven subcomponents, one for each Android scope. The builder modules at the bottom
 * create the parent and child links. Each one names a subcomponent and binds its Builder to Hilt's
 * builder interface, and it is installed in the parent. The resulting tree is SingletonC to
 * ActivityRetainedC and ServiceC, ActivityRetainedC to ActivityC and ViewModelC, ActivityC to
 * FragmentC and ViewC, and FragmentC to ViewWithFragmentC. Hilt's component managers reach each
 * child builder through entry-point interfaces on the parent, build the child, and call the inject
 * methods it inherits from the listed injector interfaces. Bindings flow only downward, so
 * ApiDaggerModule at the root is visible in every scope, while a parent never sees a child's
 * modules.
 */
package ru.taltavia.faktura.multibank.util;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

import ru.taltavia.faktura.multibank.map.MapFragmentViewModel_HiltModules;
import ru.taltavia.faktura.multibank.map.MapFragment_GeneratedInjector;
import ru.taltavia.faktura.multibank.network.ApiDaggerModule;
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.activity.MainActivity_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.activity.base_activity.BaseActivityHiltViewModel_HiltModules;
import ru.taltavia.faktura.multibank.ui.fragment.AbstractFinancesFragment_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.fragment.FeedbackFragmentViewModel_HiltModules;
import ru.taltavia.faktura.multibank.ui.fragment.FeedbackFragment_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.fragment.FormFragmentViewModel_HiltModules;
import ru.taltavia.faktura.multibank.ui.fragment.FormFragment_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.fragment.ServicePaymentFragment_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.fragment.card_detail_fragment.CardInfoFragment_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.change_password_fragment.ChangePasswordFragmentViewModel_HiltModules;
import ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.change_password_fragment.ChangePasswordFragment_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.password_requirements.PasswordRequirementDialogViewModel_HiltModules;
import ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.password_requirements.PasswordRequirementsDialog_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.fragment.credit_form_fragment.CreditFormFragmentViewModel_HiltModules;
import ru.taltavia.faktura.multibank.ui.fragment.credit_form_fragment.CreditFormFragment_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.fragment.credit_products_fragment.CreditProductsFragmentViewModel_HiltModules;
import ru.taltavia.faktura.multibank.ui.fragment.credit_products_fragment.CreditProductsFragment_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.bbo.end_fragment.BBOEndFragment_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.bbo.sign_fragment.BBOSignFragment_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.bbo.timer_fragment.BBOTimerFragmentViewModel_HiltModules;
import ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.bbo.timer_fragment.BBOTimerFragment_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.bbo.webview_fragment.BBOWebVIewFragmentViewModel_HiltModules;
import ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.bbo.webview_fragment.BBOWebViewFragment_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.fragment.filter_fragment.FilterFragmentViewModel_HiltModules;
import ru.taltavia.faktura.multibank.ui.fragment.filter_fragment.FilterFragment_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.fragment.finances_fragment.FinancesFragmentViewModel_HiltModules;
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.customization_fragment.FpsCustomizationFragment_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.sbpay_account_management_fragment.FpsSbpayAccountManagementFragment_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.fragment.get_services_by_address_fragment.GetServicesByAddressFragmentViewModel_HiltModules;
import ru.taltavia.faktura.multibank.ui.fragment.get_services_by_address_fragment.GetServicesByAddressFragment_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.create_template_group_fragment.CreateTemplateGroupFragmentViewModel_HiltModules;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.create_template_group_fragment.CreateTemplateGroupFragment_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.detail_group_fragment.TemplateGroupPayFragment_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.detail_group_fragment.TemplateGroupPayViewModel_HiltModules;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.edit_group_templates_fragment.EditGroupSuccessBottomSheetDialog_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.edit_group_templates_fragment.EditTemplatesGroupFragmentViewModel_HiltModules;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.edit_group_templates_fragment.EditTemplatesGroupFragment_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.group_color_fragment.GroupColorFragmentViewModel_HiltModules;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.group_color_fragment.GroupColorFragment_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.group_settings_fragment.DeleteGroupBottomSheetDialogViewModel_HiltModules;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.group_settings_fragment.DeleteGroupBottomSheetDialog_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.group_settings_fragment.DeleteGroupSuccessBottomSheetDialog_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.group_settings_fragment.GroupSettingsFragmentViewModel_HiltModules;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.group_settings_fragment.GroupSettingsFragment_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.pre_final_fragment.PreFinalServiceListFragmentViewModel_HiltModules;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.pre_final_fragment.PreFinalServiceListFragment_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.select_service_fragment.GroupPaymentFragmentViewModel_HiltModules;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.select_service_fragment.GroupPaymentFragment_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.template_groop_view_fragment.TemplateGroupViewFragment_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.template_groop_view_fragment.TemplateGroupViewViewModel_HiltModules;
import ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment.CategoriesViewModel_HiltModules;
import ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment.LoyaltyBonusesFragment_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment.LoyaltyCategoriesFragment_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment.LoyaltyFragment_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment.LoyaltyViewModel_HiltModules;
import ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment.MainPageFragmentViewModel_HiltModules;
import ru.taltavia.faktura.multibank.ui.fragment.money_for_payday.getaloan.MoneyForPaydayCalculatorFragment_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.fragment.money_for_payday.getaloan.MoneyForPaydayViewModel_HiltModules;
import ru.taltavia.faktura.multibank.ui.fragment.money_for_payday.getaloan.SimpleTextFragment_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.fragment.money_for_payday.getaloan.SimpleTextViewModel_HiltModules;
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.MoreFragmentViewModel_HiltModules;
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.MoreFragment_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.about_bank_fragment.AboutBankFragmentViewModel_HiltModules;
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.about_bank_fragment.AboutBankFragment_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.info_fragment.InfoFragmentViewModel_HiltModules;
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.info_fragment.InfoFragment_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.partners_fragment.PartnersFragmentViewModel_HiltModules;
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.partners_fragment.PartnersFragment_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.FreeDocDetailFragment_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.FreeDocDetailGraphicFragment_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.FreeDocDetailNewFragment_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.FreeDocDetailNewViewModel_HiltModules;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.FreeDocDetailViewModel_HiltModules;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.NotificationsFragmentViewModel_HiltModules;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.NotificationsFragment_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.fragment.pay_by_qr_code_fragment.PayByQrCodeFragment_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.fragment.pay_by_qr_code_fragment.PayByQrCodeViewModel_HiltModules;
import ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates.PaymentsWithTemplatesFragmentViewModel_HiltModules;
import ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates.PaymentsWithTemplatesFragment_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.fragment.pdf_link_fragment.PdfLinkFragment_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.fragment.pdf_link_fragment.PdfLinkViewModel_HiltModules;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.LoanDetailFragment_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.ProductDetailFragment_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.ProductDetailViewModel_HiltModules;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.ProductPage_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.full_card_details.FullCardDetailsFragmentViewModel_HiltModules;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.full_card_details.FullCardDetailsFragment_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.sms_informing.SmsInformingFragmentViewModel_HiltModules;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.sms_informing.SmsInformingFragment_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.statement.StatementFragmentViewModel_HiltModules;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.statement.StatementFragment_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.fragment.profile_fragment.ProfileFragmentHiltViewModel_HiltModules;
import ru.taltavia.faktura.multibank.ui.fragment.profile_fragment.ProfileFragment_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.fragment.qr_scanner_fragment.QrScannerFragmentViewModel_HiltModules;
import ru.taltavia.faktura.multibank.ui.fragment.qr_scanner_fragment.QrScannerFragment_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SbpSettingsBottomSheetDialog_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SbpSettingsViewModel_HiltModules;
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SbpSubscriptionDetailFragment_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SbpSubscriptionDetailViewModel_HiltModules;
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SbpSubscriptionFragment_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SbpSubscriptionsListViewModel_HiltModules;
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SubscriptionErrorFragment_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SubscriptionErrorViewModel_HiltModules;
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SubscriptionsListFragment_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SubscriptionsOkFragment_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.fragment.subscriptions_fragment.SubscriptionsFragmentViewModel_HiltModules;
import ru.taltavia.faktura.multibank.ui.fragment.subscriptions_fragment.SubscriptionsFragment_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.fragment.subscriptions_fragment.charge.ChargePaymentFragmentViewModel_HiltModules;
import ru.taltavia.faktura.multibank.ui.fragment.subscriptions_fragment.charge.ChargePaymentFragment_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.fragment.subscriptions_fragment.charges_list.ChargeSubscriptionFragment_GeneratedInjector;
import ru.taltavia.faktura.multibank.ui.fragment.subscriptions_fragment.charges_list.ChargeSubscriptionViewModel_HiltModules;
import ru.taltavia.faktura.multibank.ui.fragment.templates_fragment.TemplatesFragmentViewModel_HiltModules;
import ru.taltavia.faktura.multibank.ui.fragment.templates_fragment.TemplatesFragment_GeneratedInjector;

/**
 * Serves only as a namespace for the nested component and module types; nothing at this level
 * holds state or behavior.
 */
public final class FakturaApp_HiltComponents {
  /**
   * Private so the holder can't be instantiated; every member is a static nested type and needs no
   * outer instance.
   */
  private FakturaApp_HiltComponents() {}

  /**
   * Innermost scope, for views created together with a fragment. It installs no modules and
   * implements no injector interfaces, so it only exposes bindings inherited from FragmentC and
   * its ancestors. Its parent is FragmentC, because ViewWithFragmentCBuilderModule is installed
   * there and in no other component.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    /**
     * Extending the Hilt builder interface lets ViewWithFragmentCBuilderModule bind this builder
     * under that interface type. The setter for the view and build() come from the extended
     * interface, and Dagger supplies the implementation.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Fragment scope, a child of ActivityC through FragmentCBuilderModule. It installs
   * ViewWithFragmentCBuilderModule so that views tied to a fragment can get their own child
   * component. The long implements list is what makes fragments and dialogs injectable: each
   * _GeneratedInjector interface adds its members as methods of this component. A fragment type is
   * injectable here only through a method one of these interfaces supplies. FragmentEntryPoint
   * lets Hilt read the fragment's view model factory setup.
   * ViewWithFragmentComponentBuilderEntryPoint is how ViewComponentManager obtains the child
   * builder.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent, MapFragment_GeneratedInjector, AbstractFinancesFragment_GeneratedInjector, FeedbackFragment_GeneratedInjector, FormFragment_GeneratedInjector, MainPageFragment_GeneratedInjector, ServicePaymentFragment_GeneratedInjector, CardInfoFragment_GeneratedInjector, ChangePasswordFragment_GeneratedInjector, PasswordRequirementsDialog_GeneratedInjector, CreditFormFragment_GeneratedInjector, CreditProductsFragment_GeneratedInjector, BBOEndFragment_GeneratedInjector, BBOSignFragment_GeneratedInjector, BBOTimerFragment_GeneratedInjector, BBOWebViewFragment_GeneratedInjector, FilterFragment_GeneratedInjector, FpsCustomizationFragment_GeneratedInjector, FpsSbpayAccountManagementFragment_GeneratedInjector, GetServicesByAddressFragment_GeneratedInjector, CreateTemplateGroupFragment_GeneratedInjector, TemplateGroupPayFragment_GeneratedInjector, EditGroupSuccessBottomSheetDialog_GeneratedInjector, EditTemplatesGroupFragment_GeneratedInjector, GroupColorFragment_GeneratedInjector, DeleteGroupBottomSheetDialog_GeneratedInjector, DeleteGroupSuccessBottomSheetDialog_GeneratedInjector, GroupSettingsFragment_GeneratedInjector, PreFinalServiceListFragment_GeneratedInjector, GroupPaymentFragment_GeneratedInjector, TemplateGroupViewFragment_GeneratedInjector, LoyaltyBonusesFragment_GeneratedInjector, LoyaltyCategoriesFragment_GeneratedInjector, LoyaltyFragment_GeneratedInjector, MoneyForPaydayCalculatorFragment_GeneratedInjector, SimpleTextFragment_GeneratedInjector, MoreFragment_GeneratedInjector, AboutBankFragment_GeneratedInjector, InfoFragment_GeneratedInjector, PartnersFragment_GeneratedInjector, FreeDocDetailFragment_GeneratedInjector, FreeDocDetailGraphicFragment_GeneratedInjector, FreeDocDetailNewFragment_GeneratedInjector, NotificationsFragment_GeneratedInjector, PayByQrCodeFragment_GeneratedInjector, PaymentsWithTemplatesFragment_GeneratedInjector, PdfLinkFragment_GeneratedInjector, LoanDetailFragment_GeneratedInjector, ProductDetailFragment_GeneratedInjector, ProductPage_GeneratedInjector, FullCardDetailsFragment_GeneratedInjector, SmsInformingFragment_GeneratedInjector, StatementFragment_GeneratedInjector, ProfileFragment_GeneratedInjector, QrScannerFragment_GeneratedInjector, SbpSettingsBottomSheetDialog_GeneratedInjector, SbpSubscriptionDetailFragment_GeneratedInjector, SbpSubscriptionFragment_GeneratedInjector, SubscriptionErrorFragment_GeneratedInjector, SubscriptionsListFragment_GeneratedInjector, SubscriptionsOkFragment_GeneratedInjector, SubscriptionsFragment_GeneratedInjector, ChargePaymentFragment_GeneratedInjector, ChargeSubscriptionFragment_GeneratedInjector, TemplatesFragment_GeneratedInjector {
    // FragmentCBuilderModule binds this builder to FragmentComponentBuilder.
    // FragmentComponentManager asks ActivityC for that interface type, so dropping the extends
    // clause would leave the entry point with nothing to return.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Scope for views that are not attached to a fragment, a child of ActivityC through
   * ViewCBuilderModule. Like ViewWithFragmentC, it adds no modules and injects nothing itself, so
   * it serves only bindings inherited from ActivityC, ActivityRetainedC and SingletonC.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Bound to ViewComponentBuilder by ViewCBuilderModule. ViewComponentManager takes it from
     * ActivityC through ViewComponentBuilderEntryPoint and passes the view before build().
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Per-view-model scope, a child of ActivityRetainedC through ViewModelCBuilderModule. View
   * models can therefore use retained and singleton bindings but nothing from ActivityC or
   * FragmentC. Each BindsModule listed here contributes the binding that creates one view model
   * class. HiltWrapper_HiltViewModelFactory_ViewModelModule declares the map those bindings go
   * into, and HiltViewModelFactory reads that map through ViewModelFactoriesEntryPoint. The
   * holders listed here match the KeyModule holders in ActivityRetainedC one for one. Adding a
   * view model needs an entry in both lists.
   */
  @Subcomponent(
      modules = {
          AboutBankFragmentViewModel_HiltModules.BindsModule.class,
          BBOTimerFragmentViewModel_HiltModules.BindsModule.class,
          BBOWebVIewFragmentViewModel_HiltModules.BindsModule.class,
          BaseActivityHiltViewModel_HiltModules.BindsModule.class,
          CategoriesViewModel_HiltModules.BindsModule.class,
          ChangePasswordFragmentViewModel_HiltModules.BindsModule.class,
          ChargePaymentFragmentViewModel_HiltModules.BindsModule.class,
          ChargeSubscriptionViewModel_HiltModules.BindsModule.class,
          CreateTemplateGroupFragmentViewModel_HiltModules.BindsModule.class,
          CreditFormFragmentViewModel_HiltModules.BindsModule.class,
          CreditProductsFragmentViewModel_HiltModules.BindsModule.class,
          DeleteGroupBottomSheetDialogViewModel_HiltModules.BindsModule.class,
          EditTemplatesGroupFragmentViewModel_HiltModules.BindsModule.class,
          FeedbackFragmentViewModel_HiltModules.BindsModule.class,
          FilterFragmentViewModel_HiltModules.BindsModule.class,
          FinancesFragmentViewModel_HiltModules.BindsModule.class,
          FormFragmentViewModel_HiltModules.BindsModule.class,
          FreeDocDetailNewViewModel_HiltModules.BindsModule.class,
          FreeDocDetailViewModel_HiltModules.BindsModule.class,
          FullCardDetailsFragmentViewModel_HiltModules.BindsModule.class,
          GetServicesByAddressFragmentViewModel_HiltModules.BindsModule.class,
          GroupColorFragmentViewModel_HiltModules.BindsModule.class,
          GroupPaymentFragmentViewModel_HiltModules.BindsModule.class,
          GroupSettingsFragmentViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          InfoFragmentViewModel_HiltModules.BindsModule.class,
          LoyaltyViewModel_HiltModules.BindsModule.class,
          MainPageFragmentViewModel_HiltModules.BindsModule.class,
          MapFragmentViewModel_HiltModules.BindsModule.class,
          MoneyForPaydayViewModel_HiltModules.BindsModule.class,
          MoreFragmentViewModel_HiltModules.BindsModule.class,
          NotificationsFragmentViewModel_HiltModules.BindsModule.class,
          PartnersFragmentViewModel_HiltModules.BindsModule.class,
          PasswordRequirementDialogViewModel_HiltModules.BindsModule.class,
          PayByQrCodeViewModel_HiltModules.BindsModule.class,
          PaymentsWithTemplatesFragmentViewModel_HiltModules.BindsModule.class,
          PdfLinkViewModel_HiltModules.BindsModule.class,
          PreFinalServiceListFragmentViewModel_HiltModules.BindsModule.class,
          ProductDetailViewModel_HiltModules.BindsModule.class,
          ProfileFragmentHiltViewModel_HiltModules.BindsModule.class,
          QrScannerFragmentViewModel_HiltModules.BindsModule.class,
          SbpSettingsViewModel_HiltModules.BindsModule.class,
          SbpSubscriptionDetailViewModel_HiltModules.BindsModule.class,
          SbpSubscriptionsListViewModel_HiltModules.BindsModule.class,
          SimpleTextViewModel_HiltModules.BindsModule.class,
          SmsInformingFragmentViewModel_HiltModules.BindsModule.class,
          StatementFragmentViewModel_HiltModules.BindsModule.class,
          SubscriptionErrorViewModel_HiltModules.BindsModule.class,
          SubscriptionsFragmentViewModel_HiltModules.BindsModule.class,
          TemplateGroupPayViewModel_HiltModules.BindsModule.class,
          TemplateGroupViewViewModel_HiltModules.BindsModule.class,
          TemplatesFragmentViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // Hilt's view model factory builds one ViewModelC for each view model it creates and passes
    // that view model's SavedStateHandle through the inherited builder methods. A binding scoped
    // here therefore lives as long as that single view model.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Activity scope, a child of ActivityRetainedC through ActivityCBuilderModule. One exists per
   * activity instance, whereas its retained parent outlives configuration changes. It installs the
   * builder modules for its two children, FragmentC and ViewC, plus Hilt's activity module and the
   * default view model factory module. Only the BaseActivity and MainActivity injector interfaces
   * are listed, so they alone contribute activity inject methods here. The entry points expose the
   * activity's view model factory setup and hand fragment and view builders to the two component
   * managers.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent, BaseActivity_GeneratedInjector, MainActivity_GeneratedInjector {
    // The activity instance goes in through the method inherited from ActivityComponentBuilder
    // before build(). That step makes the current activity itself bindable inside this scope and
    // its children.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Scope that survives activity recreation, a child of SingletonC through
   * ActivityRetainedCBuilderModule and the parent of both ActivityC and ViewModelC. The KeyModule
   * entries contribute the set of view model keys that Hilt creates itself. Placing them at this
   * level lets ActivityC and FragmentC inherit the set and check it through
   * DefaultViewModelFactories without first building a ViewModelC.
   * HiltWrapper_ActivityRetainedComponentManager_LifecycleModule provides the retained lifecycle
   * object that ActivityRetainedLifecycleEntryPoint exposes. ActivityComponentBuilderEntryPoint is
   * how ActivityComponentManager gets the activity builder.
   */
  @Subcomponent(
      modules = {
          AboutBankFragmentViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          BBOTimerFragmentViewModel_HiltModules.KeyModule.class,
          BBOWebVIewFragmentViewModel_HiltModules.KeyModule.class,
          BaseActivityHiltViewModel_HiltModules.KeyModule.class,
          CategoriesViewModel_HiltModules.KeyModule.class,
          ChangePasswordFragmentViewModel_HiltModules.KeyModule.class,
          ChargePaymentFragmentViewModel_HiltModules.KeyModule.class,
          ChargeSubscriptionViewModel_HiltModules.KeyModule.class,
          CreateTemplateGroupFragmentViewModel_HiltModules.KeyModule.class,
          CreditFormFragmentViewModel_HiltModules.KeyModule.class,
          CreditProductsFragmentViewModel_HiltModules.KeyModule.class,
          DeleteGroupBottomSheetDialogViewModel_HiltModules.KeyModule.class,
          EditTemplatesGroupFragmentViewModel_HiltModules.KeyModule.class,
          FeedbackFragmentViewModel_HiltModules.KeyModule.class,
          FilterFragmentViewModel_HiltModules.KeyModule.class,
          FinancesFragmentViewModel_HiltModules.KeyModule.class,
          FormFragmentViewModel_HiltModules.KeyModule.class,
          FreeDocDetailNewViewModel_HiltModules.KeyModule.class,
          FreeDocDetailViewModel_HiltModules.KeyModule.class,
          FullCardDetailsFragmentViewModel_HiltModules.KeyModule.class,
          GetServicesByAddressFragmentViewModel_HiltModules.KeyModule.class,
          GroupColorFragmentViewModel_HiltModules.KeyModule.class,
          GroupPaymentFragmentViewModel_HiltModules.KeyModule.class,
          GroupSettingsFragmentViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          InfoFragmentViewModel_HiltModules.KeyModule.class,
          LoyaltyViewModel_HiltModules.KeyModule.class,
          MainPageFragmentViewModel_HiltModules.KeyModule.class,
          MapFragmentViewModel_HiltModules.KeyModule.class,
          MoneyForPaydayViewModel_HiltModules.KeyModule.class,
          MoreFragmentViewModel_HiltModules.KeyModule.class,
          NotificationsFragmentViewModel_HiltModules.KeyModule.class,
          PartnersFragmentViewModel_HiltModules.KeyModule.class,
          PasswordRequirementDialogViewModel_HiltModules.KeyModule.class,
          PayByQrCodeViewModel_HiltModules.KeyModule.class,
          PaymentsWithTemplatesFragmentViewModel_HiltModules.KeyModule.class,
          PdfLinkViewModel_HiltModules.KeyModule.class,
          PreFinalServiceListFragmentViewModel_HiltModules.KeyModule.class,
          ProductDetailViewModel_HiltModules.KeyModule.class,
          ProfileFragmentHiltViewModel_HiltModules.KeyModule.class,
          QrScannerFragmentViewModel_HiltModules.KeyModule.class,
          SbpSettingsViewModel_HiltModules.KeyModule.class,
          SbpSubscriptionDetailViewModel_HiltModules.KeyModule.class,
          SbpSubscriptionsListViewModel_HiltModules.KeyModule.class,
          SimpleTextViewModel_HiltModules.KeyModule.class,
          SmsInformingFragmentViewModel_HiltModules.KeyModule.class,
          StatementFragmentViewModel_HiltModules.KeyModule.class,
          SubscriptionErrorViewModel_HiltModules.KeyModule.class,
          SubscriptionsFragmentViewModel_HiltModules.KeyModule.class,
          TemplateGroupPayViewModel_HiltModules.KeyModule.class,
          TemplateGroupViewViewModel_HiltModules.KeyModule.class,
          TemplatesFragmentViewModel_HiltModules.KeyModule.class,
          ViewModelCBuilderModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    // Reached through the ActivityRetainedComponentBuilderEntryPoint interface that SingletonC
    // implements. The retained-component manager builds one of these per retained activity
    // lifecycle and then asks it for activity builders.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Service scope, a child of SingletonC through ServiceCBuilderModule. No service injector
   * interface is listed, so this component has no inject methods of its own and only offers
   * singleton bindings to whatever it builds.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    /**
     * ServiceComponentManager gets this builder through ServiceComponentBuilderEntryPoint on
     * SingletonC and passes the service instance in the inherited builder method before build().
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          ActivityRetainedCBuilderModule.class,
          ApiDaggerModule.class,
          ApplicationContextModule.class,
          ServiceCBuilderModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent, FakturaApp_GeneratedInjector {
  }

  /**
   * Makes ViewWithFragmentC a child of whichever component installs this module, and FragmentC is
   * the one that does. Listing the subcomponent in a module, rather than adding a factory method
   * to the parent, is what makes Dagger provide the child's builder as an ordinary binding in the
   * parent.
   */
  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Aliases the concrete Builder under the Hilt interface type without a wrapper object, which
     * is valid because ViewWithFragmentC.Builder extends ViewWithFragmentComponentBuilder.
     * ViewComponentManager asks FragmentC for the interface type. Without this binding that entry
     * point has nothing to satisfy it and Dagger rejects the graph.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed only in ActivityC, which makes FragmentC a child of the activity scope. Fragments
   * can then use activity bindings, and each fragment component is tied to the activity component
   * that built it.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC, so views that are not inside a fragment get a component whose parent
   * is the activity scope rather than a fragment scope.
   */
  @Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Maps ViewC.Builder to ViewComponentBuilder, the type that ViewComponentBuilderEntryPoint on
     * ActivityC returns to ViewComponentManager. Without this binding the entry point has no
     * provider.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, not ActivityC, so view models are built from the retained
   * scope and never see bindings tied to a single activity instance that may be recreated.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * Lets code in the retained scope and its children request ViewModelComponentBuilder and get
     * ViewModelC.Builder. Hilt's view model factory uses this binding to start a fresh ViewModelC
     * for each view model it creates.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, which makes ActivityC its child. Activity components created
   * after an activity is recreated therefore hang off the same retained component.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * Binds ActivityC.Builder to ActivityComponentBuilder, the type that
     * ActivityComponentBuilderEntryPoint on ActivityRetainedC exposes to ActivityComponentManager.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in the root SingletonC, so every retained component is a direct child of the
   * singleton graph and can use ApiDaggerModule and the application context.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Provides ActivityRetainedComponentBuilder from ActivityRetainedC.Builder. This is the
     * binding behind the retained-builder entry point on SingletonC, so removing it leaves that
     * entry point unsatisfied.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in SingletonC, making ServiceC a direct child of the root. A service can therefore
   * use singleton bindings but none from the activity or fragment scopes.
   */
  @Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Aliases ServiceC.Builder as ServiceComponentBuilder, the type that
     * ServiceComponentBuilderEntryPoint on SingletonC returns to ServiceComponentManager.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
