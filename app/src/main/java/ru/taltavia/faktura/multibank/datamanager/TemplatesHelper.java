/*
 * Reads the templates cached by the main page fragment and filters them by order type, and
 * converts a template category string into an Order.Type.
 */
package ru.taltavia.faktura.multibank.datamanager;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.model.Order;
import ru.taltavia.faktura.multibank.model.Template;
import ru.taltavia.faktura.multibank.ui.FragmentHelper;
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment;

public class TemplatesHelper {

    /**
     * Возвращает шаблоны заданного типа из кеша главной страницы
     * или null, если кешированных шаблонов нет.
     */
    public static List<Template> filerByOrderTypeFromCache(FragmentActivity fragmentActivity, Order.Type orderType) {

        MainPageFragment mainPageFragment = FragmentHelper.getMainFragment(fragmentActivity);
        List<Template> templates = mainPageFragment == null ? null : mainPageFragment.getTemplates();

        // Returns null when there is no main fragment or the cache is null or empty, but returns
        // an empty list when templates exist and none match the type.
        List<Template> filteredTemplates = null;
        if (templates != null && !templates.isEmpty()) {
            filteredTemplates = new ArrayList<>(templates.size());
            for (int i = 0; i < templates.size(); i++) {
                if (templates.get(i).getOrderFormType() == orderType) {
                    filteredTemplates.add(templates.get(i));
                }
            }
        }
        return filteredTemplates;
    }

    /**
     * A null category maps to null; any other string must match a constant name exactly, or
     * valueOf throws IllegalArgumentException.
     */
    public static Order.Type mapCategoryToOrderType(String templateCategory) {
        return templateCategory == null ? null : Order.Type.valueOf(templateCategory);
    }
}
