package ru.taltavia.faktura.multibank.api.datadroid.listener;

import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;

/**
 * Слушатель сетевых запросов, прогресс которых показывается поверх контента.
 * По завершении запроса прогресс убирается, ошибки показываются диалогом.
 */
public abstract class OverContentRequestListener<Fragment extends DataDroidFragment>
        extends FragmentListener<Fragment> {

    public OverContentRequestListener(Fragment fragment) {
        super(fragment);
    }

    @Override
    public int getType() {
        // Type 1 removes the progress over the content when the request finishes.
        return 1;
    }
}
