package ru.taltavia.faktura.multibank.model.forms;

/**
 * Called by a control when its value changes.
 */
public interface Callable {

    void methodToPass();
}
