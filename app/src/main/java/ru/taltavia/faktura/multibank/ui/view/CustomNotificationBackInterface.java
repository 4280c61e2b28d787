package ru.taltavia.faktura.multibank.ui.view;

/**
 * A notification screen told about a back press; unlike BackInterface it cannot stop the press.
 */
public interface CustomNotificationBackInterface {
    void customBackBehaviour();
}
