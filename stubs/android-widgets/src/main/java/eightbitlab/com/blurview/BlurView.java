// Stand-in for eightbitlab.com.blurview.BlurView (BlurView 1.6, which no registry serves): before
// each frame it draws the part of its root view that lies under it into a bitmap at 1/8 scale,
// blurs that and draws it, scaled up, under its own children.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout implements BlurViewFacade {
    private static final float SCALE = 8f;

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final int[] rootAt = new int[2];
    private final int[] viewAt = new int[2];
    private ViewGroup root;
    private Drawable frameClear;
    private BlurAlgorithm algorithm;
    private float radius = 16f;
    private boolean fixedMatrix;
    private boolean placeTaken;
    private Bitmap bitmap;
    private Canvas bitmapCanvas;
    private boolean capturing;

    private final ViewTreeObserver.OnPreDrawListener preDraw = () -> {
        if (!capturing) updateBlur();
        return true;
    };

    public BlurView(Context context) {
        super(context);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Blurs what root draws under this view; root is usually the window's content view. */
    public BlurViewFacade setupWith(ViewGroup root) {
        if (this.root != null) this.root.getViewTreeObserver().removeOnPreDrawListener(preDraw);
        this.root = root;
        placeTaken = false;
        setWillNotDraw(false);
        root.getViewTreeObserver().addOnPreDrawListener(preDraw);
        return this;
    }

    @Override
    public BlurViewFacade setFrameClearDrawable(Drawable frameClearDrawable) {
        frameClear = frameClearDrawable;
        return this;
    }

    @Override
    public BlurViewFacade setBlurAlgorithm(BlurAlgorithm algorithm) {
        this.algorithm = algorithm;
        return this;
    }

    @Override
    public BlurViewFacade setBlurRadius(float radius) {
        this.radius = radius;
        return this;
    }

    @Override
    public BlurViewFacade setHasFixedTransformationMatrix(boolean hasFixedTransformationMatrix) {
        fixedMatrix = hasFixedTransformationMatrix;
        return this;
    }

    private void updateBlur() {
        if (root == null || algorithm == null || getWidth() == 0 || getHeight() == 0) return;
        int w = (int) Math.ceil(getWidth() / SCALE), h = (int) Math.ceil(getHeight() / SCALE);
        if (bitmap == null || bitmap.getWidth() != w || bitmap.getHeight() != h) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmapCanvas = new Canvas(bitmap);
        }
        if (!fixedMatrix || !placeTaken) {
            root.getLocationOnScreen(rootAt);
            getLocationOnScreen(viewAt);
            placeTaken = true;
        }
        bitmap.eraseColor(Color.TRANSPARENT);
        bitmapCanvas.save();
        bitmapCanvas.scale(1 / SCALE, 1 / SCALE);
        bitmapCanvas.translate(rootAt[0] - viewAt[0], rootAt[1] - viewAt[1]);
        if (frameClear != null) frameClear.draw(bitmapCanvas);
        capturing = true;
        try {
            root.draw(bitmapCanvas);
        } finally {
            capturing = false;
            bitmapCanvas.restore();
        }
        Bitmap blurred = algorithm.blur(bitmap, radius / SCALE);
        if (blurred != bitmap) {
            bitmap = blurred;
            bitmapCanvas = new Canvas(bitmap);
        }
        invalidate();
    }

    /** Draws nothing while the root is being drawn into the snapshot. */
    @Override
    public void draw(Canvas canvas) {
        if (capturing) return;
        if (bitmap != null) {
            canvas.save();
            canvas.scale(SCALE, SCALE);
            canvas.drawBitmap(bitmap, 0, 0, paint);
            canvas.restore();
        }
        super.draw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (root != null) root.getViewTreeObserver().removeOnPreDrawListener(preDraw);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (root != null) {
            root.getViewTreeObserver().removeOnPreDrawListener(preDraw);
            root.getViewTreeObserver().addOnPreDrawListener(preDraw);
        }
    }
}
