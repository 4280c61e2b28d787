/*
 * Toolbar whose every title change also clears the logo and subtitle, so a logo or subtitle set
 * earlier never stays next to a new title. The resource overload resolves the string and goes
 * through the same path.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;

public class FakturaToolbar extends Toolbar {
    public FakturaToolbar(Context context) {
        super(context);
    }

    public FakturaToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FakturaToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setTitle(CharSequence title) {
        setLogo(null);
        super.setSubtitle(null);
        super.setTitle(title);
    }

    @Override
    public void setTitle(@StringRes int title) {
        setTitle(getContext().getString(title));
    }
}
