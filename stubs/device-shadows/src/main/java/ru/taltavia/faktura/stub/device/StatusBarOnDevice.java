package ru.taltavia.faktura.stub.device;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.ViewGroup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * STAND-IN for the phone's status bar, which Robolectric's device lacks: a window's visible
 * display frame starts below the status bar, as on a phone whose app draws under it. The app's
 * keyboard workaround (AndroidBug5497Workaround) sizes its layout to that frame plus the status
 * bar; with the whole display as the frame its screens grew past the window's foot.
 */
@Implements(ViewGroup.class)
public class StatusBarOnDevice extends ShadowViewGroup {
    @Implementation
    @Override
    protected void getWindowVisibleDisplayFrame(Rect outRect) {
        super.getWindowVisibleDisplayFrame(outRect);
        Resources system = Resources.getSystem();
        int id = system.getIdentifier("status_bar_height", "dimen", "android");
        outRect.top += id > 0 ? system.getDimensionPixelSize(id) : 0;
    }
}
