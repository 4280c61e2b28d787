// Stand-in for eightbitlab.com.blurview.BlurViewFacade (BlurView 1.6, which no registry serves).
package eightbitlab.com.blurview;

import android.graphics.drawable.Drawable;

/** The settings of a BlurView, chained after setupWith. */
public interface BlurViewFacade {
    /** Drawn first into each snapshot, under the content (e.g. the window background). */
    BlurViewFacade setFrameClearDrawable(Drawable frameClearDrawable);

    BlurViewFacade setBlurAlgorithm(BlurAlgorithm algorithm);

    /** In pixels of the view. */
    BlurViewFacade setBlurRadius(float radius);

    /** True when the view never moves against its root, so its place is taken once only. */
    BlurViewFacade setHasFixedTransformationMatrix(boolean hasFixedTransformationMatrix);
}
