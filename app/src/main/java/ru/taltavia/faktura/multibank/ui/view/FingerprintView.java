/*
 * Fingerprint icon that plays animated transitions for scanning, success, error and reset, while
 * animating its background circle to a matching color. The four animated drawables are loaded once
 * at construction and swapped in for each state. backgroundColor remembers the last target, so
 * each color animation starts where the previous one ended.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.util.UiUtils;

@RequiresApi(api = Build.VERSION_CODES.M)
public class FingerprintView extends AppCompatImageView {
    private AnimatedVectorDrawable showFingerprint, scanFingerprint, fingerprintToTick, fingerprintToCross;
    private int backgroundColor;

    public FingerprintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FingerprintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Context context = getContext();
        backgroundColor = ContextCompat.getColor(context, R.color.circle_default);
        showFingerprint = (AnimatedVectorDrawable) ContextCompat.getDrawable(context, R.drawable.show_fingerprint);
        scanFingerprint = (AnimatedVectorDrawable) ContextCompat.getDrawable(context, R.drawable.scan_fingerprint);
        fingerprintToTick = (AnimatedVectorDrawable) ContextCompat.getDrawable(context, R.drawable.fingerprint_to_tick);
        fingerprintToCross = (AnimatedVectorDrawable) ContextCompat.getDrawable(context, R.drawable.fingerprint_to_cross);
        setImageDrawable(scanFingerprint);
        setCircleColor(UiUtils.getColor(R.color.circle_default));
    }

    /**
     * Animates through the "color" property, so the background must offer setColor(int). With no
     * background nothing animates and the stored color stays as it was.
     */
    private void setCircleColor(int to) {
        Drawable background = getBackground();
        if (background != null) {
            ObjectAnimator.ofArgb(background, "color", backgroundColor, to).start();
            backgroundColor = to;
        }
    }

    /**
     * Each state method sets the drawable before calling start(), so the animation runs on the
     * drawable actually shown.
     */
    public void onSuccess() {
        setImageDrawable(fingerprintToTick);
        fingerprintToTick.start();
        setCircleColor(UiUtils.getColor(R.color.circle_success));
    }

    public void onError() {

        setImageDrawable(fingerprintToCross);
        fingerprintToCross.start();
        setCircleColor(UiUtils.getColor(R.color.circle_error));
    }

    /**
     * Reset plays the show animation, not the scan one set at construction.
     */
    public void onReset() {
        setImageDrawable(showFingerprint);
        showFingerprint.start();
        setCircleColor(UiUtils.getColor(R.color.circle_default));
    }
}
