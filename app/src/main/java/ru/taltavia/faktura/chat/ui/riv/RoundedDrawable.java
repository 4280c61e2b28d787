/*
 * Paints a bitmap through a shader, so any shape drawn with that paint is filled with the picture.
 * This lets one bitmap appear as a rounded rectangle or as an oval. A change of bounds rescales
 * the shader, draw picks the shape from the oval flag and the corner radius, and a separate stroke
 * paint adds the border on top. fromDrawable turns other drawables into this kind by rendering
 * them once into a new bitmap.
 */
package ru.taltavia.faktura.chat.ui.riv;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * A bitmap drawn with rounded corners or as an oval (scaled to fill its bounds), with an optional
 * border.
 */
public class RoundedDrawable extends Drawable {

    private final Bitmap bitmap;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final BitmapShader shader;
    private final Matrix shaderMatrix = new Matrix();
    private final RectF drawRect = new RectF();
    private boolean oval;
    private float cornerRadius;
    private float borderWidth;

    public RoundedDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        // CLAMP extends the edge pixels outward instead of tiling the picture.
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        bitmapPaint.setShader(shader);
        // The border is stroked, not filled, so the picture shows through inside it.
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    /** @return a RoundedDrawable of the bitmap, or null for null */
    public static RoundedDrawable fromBitmap(Bitmap bitmap) {
        return bitmap == null ? null : new RoundedDrawable(bitmap);
    }

    /**
     * @return the drawable as a RoundedDrawable when it can be drawn into a bitmap (it has a size),
     * otherwise the drawable itself
     */
    public static Drawable fromDrawable(Drawable drawable) {
        // An existing RoundedDrawable is returned as it is, so wrapping never nests.
        if (drawable == null || drawable instanceof RoundedDrawable) return drawable;
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return new RoundedDrawable(((BitmapDrawable) drawable).getBitmap());
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // A drawable with no intrinsic size cannot be rendered into a bitmap of its own, so it
        // passes through without rounding.
        if (width <= 0 || height <= 0) return drawable;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds are saved and restored because rendering has to move them, while the caller
        // may still be drawing the original elsewhere.
        Rect old = new Rect(drawable.getBounds());
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        drawable.setBounds(old);
        return new RoundedDrawable(bitmap);
    }

    public RoundedDrawable setOval(boolean oval) {
        this.oval = oval;
        invalidateSelf();
        return this;
    }

    public boolean isOval() {
        return oval;
    }

    public RoundedDrawable setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidateSelf();
        return this;
    }

    public RoundedDrawable setBorder(float width, int color) {
        borderWidth = width;
        borderPaint.setStrokeWidth(width);
        borderPaint.setColor(color);
        invalidateSelf();
        return this;
    }

    public Bitmap getSourceBitmap() {
        return bitmap;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        drawRect.set(bounds);
        // FILL maps the whole bitmap onto the bounds without keeping its aspect ratio. For
        // example, a 100x50 bitmap in 80x80 bounds is scaled 0.8 across and 1.6 down.
        shaderMatrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), drawRect,
                Matrix.ScaleToFit.FILL);
        shader.setLocalMatrix(shaderMatrix);
    }

    @Override
    public void draw(Canvas canvas) {
        if (oval) {
            canvas.drawOval(drawRect, bitmapPaint);
        } else {
            // A corner radius of 0 draws a plain rectangle.
            canvas.drawRoundRect(drawRect, cornerRadius, cornerRadius, bitmapPaint);
        }
        if (borderWidth > 0) {
            RectF border = new RectF(drawRect);
            // A stroke is centred on its path, so insetting by half the width keeps the whole
            // border inside the bounds; a width of 4 insets 2 on each side.
            border.inset(borderWidth / 2, borderWidth / 2);
            if (oval) {
                canvas.drawOval(border, borderPaint);
            } else {
                canvas.drawRoundRect(border, cornerRadius, cornerRadius, borderPaint);
            }
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        bitmapPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        bitmapPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Rounded corners leave transparent pixels, so the drawable is always reported as
        // translucent.
        return PixelFormat.TRANSLUCENT;
    }
}
