package ru.taltavia.faktura.multibank.ui.fragment;

/**
 * Base of the screens that work before log-in (courses, discounts, the map, the entry screens):
 * they stay open when there is no session.
 */
public abstract class BeforeLoginDataDroidFragment extends DataDroidFragment {

    @Override
    public boolean availableWithoutSession() {
        return true;
    }
}
