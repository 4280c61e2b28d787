/*
 * Over-content listener whose view state is a ProgressDialogViewState given at construction rather
 * than the fragment's own. FragmentListener's progress hide and remove calls therefore act on that
 * dialog.
 */
package ru.taltavia.faktura.multibank.api.datadroid.listener;

import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;
import ru.taltavia.faktura.multibank.ui.view.ProgressDialogViewState;
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface;

/**
 * Класс показа прогресс диалога во время исполнения сетевых запросов.
 */
public abstract class ProgressDialogListener<Fragment extends DataDroidFragment> extends OverContentRequestListener<Fragment> {

    /**
     * Protected, so subclasses can reach the dialog state directly as well as through
     * getViewState.
     */
    protected ProgressDialogViewState viewState;

    public ProgressDialogListener(Fragment fr, ProgressDialogViewState viewState) {
        super(fr);
        this.viewState = viewState;
    }

    @Override
    protected ViewStateInterface getViewState() {
        return viewState;
    }
}
