package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * The shared "reload the documents" flag: true asks the document lists to refresh, the list sets
 * it back to false once it has.
 */
public class NotificationsInteractor {

    private final MutableStateFlow<Boolean> state;

    public NotificationsInteractor(boolean needRefresh) {
        state = StateFlowKt.MutableStateFlow(needRefresh);
    }

    public Flow<Boolean> getStream() {
        return state;
    }

    public boolean getValue() {
        return state.getValue();
    }

    public void setValue(boolean needRefresh) {
        state.setValue(needRefresh);
    }
}
