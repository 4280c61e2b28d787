package ru.taltavia.faktura.multibank.util.analytics;

import android.text.TextUtils;

import ru.taltavia.faktura.multibank.model.ProductsInfo;

/**
 * Maps app state to screen names reported to analytics; null means there is no screen name.
 */
public class AnalyticsUtils {

    /**
     * Возвращает строку для аналитики соответсвующую типу группы услуги
     *
     * @param iconType тип услуги
     */
    public static String getNameByIconType(String iconType) {
        if (TextUtils.isEmpty(iconType)) {
            return null;
        }
        // For example, "cards" gives "screen_cards". An empty iconType gives null.
        return String.format("screen_%1$s", iconType);
    }

    /**
     * Возвращает строку для аналитики соответсвующую типу услуги на экране "Сервисы"
     *
     * @param service тип услуги
     */
    public static String getNameByService(String service) {
        // Only null is rejected here, so an empty service yields "screen_service_".
        if (service == null) {
            return null;
        }
        return String.format("screen_service_%1$s", service);
    }

    /**
     * Возвращает строку для аналитики соответсвующую типу режима ("Счета", "Кредиты"...)
     *
     * @param typeMode тип режима
     */
    public static String getNameByTypeMode(ProductsInfo.TypeMode typeMode, boolean isHidden) {
        if (typeMode == null) {
            return null;
        }

        // A mode not listed here returns null.
        switch (typeMode) {
            case ALL:
                return "screen_finance";
            case ACCOUNTS:
                return isHidden ? "screen_finance_hidden_cards" : "screen_finance_cards";
            case DEPOSITS:
                return isHidden ? "screen_finance_hidden_deposits" : "screen_finance_deposits";
            case LOANS:
                return isHidden ? "screen_finance_hidden_loans" : "screen_finance_loans";
            default:
                return null;
        }
    }

    /**
     * Возвращает строку для аналитики соответсвующую способу регистрации
     *
     * @param type тип регистрации
     */
    public static String getNameByRegType(int type) {
        // Only 0, 2 and 3 are mapped; any other type, including 1, returns null.
        switch (type) {
            case 0:
                return "screen_reg_card";
            case 2:
                return "screen_reg_passport";
            case 3:
                return "screen_reg_account";
            default:
                return null;
        }
    }
}
