/*
 * NestedScrollView subclass that adds no behaviour of its own. Its three constructors pass
 * straight to the parent, which allows it to be built from code or inflated from XML.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * The scrolling container of the form screens.
 */
public class ExtendScrollView extends NestedScrollView {

    public ExtendScrollView(Context context) {
        super(context);
    }

    public ExtendScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
