package ru.taltavia.faktura.multibank.model.forms;

/**
 * A form element that checks its own value.
 */
public interface Validate {

    /**
     * Checks the value and shows the error when it is wrong.
     */
    boolean validate();

    /**
     * Checks the value without showing an error.
     */
    boolean validateSoft();

    String getLabel();
}
