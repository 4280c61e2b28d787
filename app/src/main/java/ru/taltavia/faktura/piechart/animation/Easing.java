/*
 * Maps each EasingOption to a TimeInterpolator for PieChart.animateY; each curve takes and returns
 * a fraction from 0 to 1.
 */
package ru.taltavia.faktura.piechart.animation;

import android.animation.TimeInterpolator;

/** Easing curves of the chart's animations. */
public final class Easing {

    private Easing() {
    }

    public enum EasingOption {
        Linear, EaseInQuad, EaseOutQuad, EaseInOutQuad
    }

    public static TimeInterpolator getEasingFunctionFromOption(EasingOption option) {
        switch (option) {
            case EaseInQuad:
                return t -> t * t;
            case EaseOutQuad:
                // Equals 2t - t², so at t = 0.5 it is already 0.75.
                return t -> -t * (t - 2f);
            case EaseInOutQuad:
                // Both halves give 0.5 at t = 0.5, so the curve has no jump.
                return t -> t < 0.5f ? 2f * t * t : -1f + (4f - 2f * t) * t;
            case Linear:
            default:
                return t -> t;
        }
    }
}
