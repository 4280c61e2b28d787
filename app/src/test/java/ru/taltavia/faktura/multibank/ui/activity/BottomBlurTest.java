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

    /** The bar shows the screen under it, blurred: a sharp black band comes out soft-edged. */
    @Test
    public void barShowsScreenUnderItBlurred() throws Exception {
        ShadowChoreographer.setPaused(true); // frames come with the clock
        NewAppStart.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // on the screen: a black band from y = 200 to 320
        View band = new View(activity);
        band.setBackgroundColor(Color.BLACK);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120);
        lp.topMargin = 200;
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(band, lp);
        for (int i = 0; i < 10; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));

        BlurView bar = activity.findViewById(R.id.blurView);
        Bitmap shown = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(shown));
        int x = shown.getWidth() / 2;
        assertTrue(Color.red(shown.getPixel(x, 100)) > 0xF0);
        assertTrue(Color.red(shown.getPixel(x, 260)) < 0x20);
        // 20 px either side of the band's edge, where the screen is plain white / black
        int above = Color.red(shown.getPixel(x, 180)), inside = Color.red(shown.getPixel(x, 220));
        assertTrue(Integer.toHexString(above), above > 0x80 && above < 0xE8);
        assertTrue(Integer.toHexString(inside), inside > 0x18 && inside < 0x80);
    }
}
