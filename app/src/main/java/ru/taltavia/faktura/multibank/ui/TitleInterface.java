package ru.taltavia.faktura.multibank.ui;

/**
 * A screen that puts its title into the toolbar when it becomes visible again.
 */
public interface TitleInterface {
    void setTitle();
}
