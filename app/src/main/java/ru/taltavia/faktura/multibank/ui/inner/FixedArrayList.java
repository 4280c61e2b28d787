package ru.taltavia.faktura.multibank.ui.inner;

import java.util.ArrayList;

/**
 * List capped at maxSize that keeps most recent items first and holds no duplicates.
 */
public class FixedArrayList<E> extends ArrayList<E> {

    private int maxSize;

    public FixedArrayList(int size) {
        super(size);
        maxSize = size;
    }

    @Override
    public boolean add(final E object) {
        int index = indexOf(object);
        // Full list drops its last, oldest element before a new one is added.
        if (index == -1 && size() == maxSize) {
            remove(maxSize - 1);
        }
        if (index == -1) {
            add(0, object);
        } else {
            // An existing element is moved to the front instead of duplicated.
            add(0, remove(index));
        }
        return true;
    }
}
