package ru.ZalteVio.JCSP.tools.common.window.id;

/**
 * Marks the activities that show the CSP's dialogs. The dialog kind comes in the intent extra
 * "PIN_TYPE": -1 a message, -3 reader selection, any other value a PIN request.
 */
public interface IDialogId {
}
