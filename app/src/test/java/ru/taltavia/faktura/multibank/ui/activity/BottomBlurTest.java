package ru.taltavia.faktura.multibank.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowChoreographer;

import eightbitlab.com.blurview.BlurView;
import ru.taltavia.faktura.NewAppStart;
import ru.taltavia.faktura.multibank.R;

/** MainActivity's bottom bar (BlurView, set up in setBottomBlur). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BottomBlurTest {

    /** The bar shows the screen under it, blurred: a sharp black band's edge comes out soft. */
    @Test
    public void barShowsScreenUnderItBlurred() throws Exception {
        ShadowChoreographer.setPaused(true); // frames come with the clock
        NewAppStart.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 10; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        BlurView bar = activity.findViewById(R.id.blurView);
        ViewGroup content = activity.findViewById(android.R.id.content);
        int[] barAt = new int[2], contentAt = new int[2];
        bar.getLocationInWindow(barAt);
        content.getLocationInWindow(contentAt);
        int half = bar.getHeight() / 2;
        // on the screen: a black band from the middle of the bar down
        View band = new View(activity);
        band.setBackgroundColor(Color.BLACK);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400);
        lp.topMargin = barAt[1] - contentAt[1] + half;
        content.addView(band, lp);
        for (int i = 0; i < 10; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));

        Bitmap shown = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(shown));
        int x = shown.getWidth() / 2;
        int top = Color.red(shown.getPixel(x, 0)), bottom = Color.red(shown.getPixel(x, bar.getHeight() - 1));
        // light above the band, dark inside it, and 12 px either side of its edge neither plain white nor black
        int above = Color.red(shown.getPixel(x, half - 12)), inside = Color.red(shown.getPixel(x, half + 12));
        assertTrue(top + " " + above + " " + inside + " " + bottom, top - bottom > 0x40);
        assertTrue(top + " " + above + " " + inside + " " + bottom, top >= above && above > inside && inside >= bottom);
        assertTrue(Integer.toHexString(above), above < 0xF8);
        assertTrue(Integer.toHexString(inside), inside > 0x08);
    }
}
