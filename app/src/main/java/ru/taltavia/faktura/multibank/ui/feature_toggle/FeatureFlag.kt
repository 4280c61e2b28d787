package ru.taltavia.faktura.multibank.ui.feature_toggle

/**
 * Constant names are used in lower case as keys for both local prefs and remote config, so
 * renaming a constant changes its key.
 */
enum class FeatureFlag {
    /**
     * Включает аналитические тейлы для [android.view.Window.setSharedElementEnterTransition] и [android.view.Window.setSharedElementExitTransition]
     */
    ENABLE_ANIMATION_ANALYTIC,

    /**
     * Включает аналитические тейлы для всех вызовов Переводы/Моментальные операции
     */
    ENABLE_TRANSLATE_ANALYTIC,

    /**
     * Включает аналитические тейлы для всех вызовов методов(request в тейле)
     */
    ENABLE_REQUEST_ANALYTIC,

    /**
     * Включает аналитические тейлы для [androidx.fragment.app.FragmentTransaction.addToBackStack]
     */
    ENABLE_ADD_TO_BACK_STACK_ANALYTIC,

    /**
     * Включает аналитические тейлы для [androidx.fragment.app.FragmentTransaction.add]
     */
    ENABLE_OPEN_SCREEN_ANALYTIC,

    /**
     * Включает аналитические тейлы для показов диалоговых окон
     */
    ENABLE_DIALOG_ANALYTIC,

    /**
     * Включает аналитические тейлы для нажатий на [View.setOnClickListener] и т.п.
     */
    ENABLE_CLICK_ANALYTIC,

    /**
     * Включает новый сеттер [IActivityGetter.setSelectedProduct]
     */
    ENABLE_SET_SELECTED_PRODUCT_V3,

    /**
     * Отключает фоновые анимации: heart, rocket
     */
    DISABLE_ANIMATION,

    /**
     * Позволяет отображать кнопку для добавления вклада на главном экране
     */
    SHOW_ADD_DEPOSIT_ON_MAIN_PAGE,

    /**
     * Позволяет проиграть сторис почему 0
     */
    SHOW_ZERO_STORY,

    /**
     * Позволяет отобразить скидки для онлайн покупок.
     */
    SHOW_DISCOUNTS_ONLINE,

    /**
     * Включает аналитические тейлы для пакета freport
     */
    FREPORT_PACKAGE_ENABLE,

    /**
     * Включает очистку фокуса при отбоие [RxPermission.bnwRequestContacts] в [SimpleRxPermissionContainer];
     */
    DISABLE_PICK_CONTACT_CLEAR_FOCUS,

    /**
     * Новый способ обработки 3DS
     */
    NEW_3DS_PARSE,

    /**
     * Отключение вызова фрейм колл поинта
     */
    DISABLE_FRAME_CALL,

    /**
     * Read through FeatureToggleHelper.isInterceptorOn.
     */
    IS_INTERCEPTOR_ON,

    /**
     * Включение изменения категории PFM
     */
    ENABLE_CHANGE_PFM_CATEGORY,

    /**
     * Отключение маски при очистке поля ввода
     */
    DISABLE_MASK_PARAMETER,

    /**
     * Отключение перехода любого взаимодействия с devId в V2
     */
    DISABLE_ALWAYS_SEND_DEVICE_ID_V2,

    /**
     * Отключение отправки публичного ключа при логине
     */
    DISABLE_ALWAYS_SEND_PUBLIC_KEY_ON_LOGIN,

    /**
     * Включить добавление счетов для отображения при заблокированном пин коде в ClientInfo
     */
    ENABLE_ACCOUNTS_INFO_IN_CACHE,

    /**
     * Скрыть кнопку с информацией о кредитах на главной
     */
    HIDE_LOAN_INFO_ICON,

    /**
     * Скрыть кнопку с Whatspp кнопками
     */
    HIDE_WHATSAPP,

    /**
     * Отключить меню-оверлап
     */
    DISABLE_REMOTE_OVERLAP,

    /**
     * Read through FeatureToggleHelper.isEnableResizeStories.
     */
    ENABLE_CHANGE_STORIES_SIZE,

    /**
     * Read through FeatureToggleHelper.isEnableTwoNew3DsClients.
     */
    ENABLE_TWO_NEW_CLIENTS_CONFIRM3DS,

    /**
     * Показать пользователю dismissable popup с советами на экране авторизации
     */
    SHOW_POPUP_PASSWORD_TIPS,

    /**
     * Скрыть кнопку, открывающую список советов
     */
    HIDE_PASSWORD_TIPS_LIST,

    /**
     * Если на экране отображена вебвью заглушка для 3ds, то она полностью прозрачна
     */
    THREE_DS_CLIENT_WEB_VIEW_INVISIBLE,

    /**
     * Отключить установку продукта в самом начале создания бесплатного документа и установить при первом запросе пдф вместо этого
     */
    DISABLE_SET_SELECTED_PRODUCT_FOR_FREE_DOC,

    /**
     * Включить кэширование сгенерированных free doc документов (с очисткой старых документов)
     */
    ENABLE_FREE_DOC_CACHE,

    /**
     * Отключить новое кэширование сгенерированных free doc документов
     */
    DISABLE_FREE_DOC_NEW_CACHE,
    /**
     * Включить отображение фоновой анимации для заглушек
     */
    ENABLE_SHOW_BACKGROUND_ANIMATION,

    /**
     * Read through FeatureToggleHelper.isUseGetStringFromRemote.
     */
    GET_ANOTHER_CONTEXT
}
