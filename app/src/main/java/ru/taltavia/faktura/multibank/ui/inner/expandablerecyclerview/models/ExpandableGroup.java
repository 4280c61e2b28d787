package ru.taltavia.faktura.multibank.ui.inner.expandablerecyclerview.models;

/**
 * A group of rows in an expandable list: the group's own row and its children.
 */
public interface ExpandableGroup {
    int getChildCount();
}
