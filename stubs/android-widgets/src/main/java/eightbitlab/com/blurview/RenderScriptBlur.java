// Stand-in for eightbitlab.com.blurview.RenderScriptBlur (BlurView 1.6, which no registry
// serves). It blurs on the CPU, three box-blur passes each way (close to a Gaussian blur),
// without RenderScript, so it runs wherever the app does.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Bitmap;

public final class RenderScriptBlur implements BlurAlgorithm {

    /**
     * The context is ignored here; the library's RenderScriptBlur creates its RenderScript from
     * it.
     */
    public RenderScriptBlur(Context context) {
    }

    @Override
    public Bitmap blur(Bitmap bitmap, float radius) {
        int r = Math.round(radius);
        if (r < 1) return bitmap;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] buffer = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, w, h, r, true);
            boxBlur(buffer, pixels, w, h, r, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** One box-blur pass along rows (horizontal) or columns, channel by channel, edges clamped. */
    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w, length = horizontal ? w : h;
        int window = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int a = 0, red = 0, green = 0, blue = 0;
            for (int i = -r; i <= r; i++) {
                int p = in[index(line, clamp(i, length), horizontal, w)];
                a += p >>> 24; red += (p >> 16) & 0xFF; green += (p >> 8) & 0xFF; blue += p & 0xFF;
            }
            for (int i = 0; i < length; i++) {
                out[index(line, i, horizontal, w)] =
                        (a / window) << 24 | (red / window) << 16 | (green / window) << 8 | blue / window;
                int add = in[index(line, clamp(i + r + 1, length), horizontal, w)];
                int drop = in[index(line, clamp(i - r, length), horizontal, w)];
                a += (add >>> 24) - (drop >>> 24);
                red += ((add >> 16) & 0xFF) - ((drop >> 16) & 0xFF);
                green += ((add >> 8) & 0xFF) - ((drop >> 8) & 0xFF);
                blue += (add & 0xFF) - (drop & 0xFF);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : Math.min(i, length - 1);
    }

    private static int index(int line, int i, boolean horizontal, int w) {
        return horizontal ? line * w + i : i * w + line;
    }
}
