// Stand-in for eightbitlab.com.blurview.BlurAlgorithm (BlurView 1.6, which no registry serves).
package eightbitlab.com.blurview;

import android.graphics.Bitmap;

public interface BlurAlgorithm {
    /** Blurs the bitmap, in place or into a new one, and gives the result. */
    Bitmap blur(Bitmap bitmap, float radius);
}
