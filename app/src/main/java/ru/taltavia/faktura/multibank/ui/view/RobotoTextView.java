/*
 * Text view that applies one of four Roboto typefaces chosen by name and can hide itself when its
 * text is empty. At class load it tests whether the device font draws the ruble sign; if so,
 * platform typefaces are used and asset fonts are skipped, otherwise fonts load from assets once
 * and stay in a static cache shared by all instances. The name comes from XML attributes or
 * setFontFamily.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;

import androidx.appcompat.widget.AppCompatTextView;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.util.FakturaApp;

/**
 * Simple View class which using set font type
 */
public class RobotoTextView extends AppCompatTextView {

    /**
     * These names are read from string resources once, at class load, and are null if the
     * application instance does not exist yet.
     */
    public static final String ROBOTO_LIGHT = FakturaApp.getInstance() == null ? null : FakturaApp.getInstance().getString(R.string.roboto_light);

    public static final String ROBOTO_REGULAR = FakturaApp.getInstance() == null ? null : FakturaApp.getInstance().getString(R.string.roboto);

    public static final String ROBOTO_THIN = FakturaApp.getInstance() == null ? null : FakturaApp.getInstance().getString(R.string.roboto_thin);

    public static final String ROBOTO_MEDIUM = FakturaApp.getInstance() == null ? null : FakturaApp.getInstance().getString(R.string.roboto_medium);

    /**
     * Computed once per process when the class loads.
     */
    public static final boolean IS_SUPPORTED_RUBLE = isSupportedRuble();

    /**
     * Keyed 0 regular, 1 light, 2 thin, 3 medium; filled lazily by obtainTypeface.
     */
    protected static final SparseArray<Typeface> TYPEFACES = new SparseArray<>(6);
    private boolean hideIfEmpty;
    protected String typefaceValue;

    public RobotoTextView(Context context) {
        this(context, null);
    }

    public RobotoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Not run in the layout editor preview, so the default font shows there.
        if (!isInEditMode()) {
            initTypeface(context, attrs);
        }
    }

    public RobotoTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            initTypeface(context, attrs);
        }
    }

    public void initTypeface(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RobotoTextView);

            // index 0: typeface name, index 1: hide when text is empty
            if (a.hasValue(0)) {
                typefaceValue = a.getString(0);
            }
            hideIfEmpty = a.getBoolean(1, false);
            a.recycle();
        }

        // Neither XML nor an earlier call gave a name, so regular is used.
        if (typefaceValue == null) {
            typefaceValue = ROBOTO_REGULAR;
        }

        setFontIfNeeded(typefaceValue);
    }

    @Override
    public void setText(final CharSequence text, final BufferType type) {
        super.setText(text, type);
        // Visibility follows the text only when hideIfEmpty was set from XML; null or empty text
        // hides the view.
        if (hideIfEmpty) {
            setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        }
    }

    public void setFontFamily(String fontFamily) {
        // forSpan true makes obtainTypeface return a typeface even when the ruble sign is
        // supported, so the name is always stored then.
        Typeface typeface = obtainTypeface(getContext(), fontFamily, true);
        if (typeface != null) {
            typefaceValue = fontFamily;
            setTypeface(typeface);
        }
    }

    protected void setFontIfNeeded(String fontFamily) {
        // With ruble support this is null and the view keeps its default typeface.
        Typeface typeface = obtainTypeface(getContext(), fontFamily, false);
        if (typeface != null) {
            setTypeface(typeface);
        }
    }

    public static Typeface obtainTypeface(Context context, String name, boolean forSpan) {
        if (name == null) {
            name = ROBOTO_REGULAR;
        }

        if (IS_SUPPORTED_RUBLE) {
            // Typeface.create looks the name up among system font families.
            return forSpan ? Typeface.create(name, Typeface.NORMAL) : null;
        }

        Typeface typeface;
        // Any name other than light, thin or medium falls through to regular.
        if (ROBOTO_LIGHT.equals(name)) {
            if (TYPEFACES.get(1) == null) {
                Typeface robotoLight = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
                TYPEFACES.put(1, robotoLight);
            }
            typeface = TYPEFACES.get(1);
        } else if (ROBOTO_THIN.equals(name)) {
            if (TYPEFACES.get(2) == null) {
                Typeface robotoThin = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Thin.ttf");
                TYPEFACES.put(2, robotoThin);
            }
            typeface = TYPEFACES.get(2);
        } else if (ROBOTO_MEDIUM.equals(name)) {
            if (TYPEFACES.get(3) == null) {
                Typeface robotoMedium = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
                TYPEFACES.put(3, robotoMedium);
            }
            typeface = TYPEFACES.get(3);
        } else { // дефолтный шрифт
            if (TYPEFACES.get(0) == null) {
                Typeface robotoRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
                TYPEFACES.put(0, robotoRegular);
            }
            typeface = TYPEFACES.get(0);
        }
        return typeface;
    }

    private static boolean isSupportedRuble() {
        FakturaApp app = FakturaApp.getInstance();
        if (app == null) {
            // Without an app instance there are no resources to test with, so asset fonts are
            // used.
            return false;
        }

        Resources r = app.getResources();
        String ruble = r.getString(R.string.ruble);

        float scale = r.getDisplayMetrics().density;

        Bitmap.Config conf = Bitmap.Config.ARGB_8888; // see other conf types. Contains more color versions than Alpha only
        Bitmap bmpSymb16 = Bitmap.createBitmap(10, 10, conf);

        // Taken before drawing, so it stays blank and sameAs differs only if the glyph put a pixel
        // on the original.
        Bitmap bmpSymb16Clone = bmpSymb16.copy(conf, false);

        Canvas canvas = new Canvas(bmpSymb16);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 14 scaled by density, e.g. 28 px at density 2, so the glyph is larger than the 10 by 10
        // bitmap and the centring below places part of it inside.
        paint.setTextSize((int) (14 * scale));

        Rect bounds = new Rect();
        paint.getTextBounds(ruble, 0, ruble.length(), bounds);
        int x = (bmpSymb16.getWidth() - bounds.width()) / 2;
        int y = (bmpSymb16.getHeight() + bounds.height()) / 2;

        canvas.drawText(ruble, x, y, paint);

        boolean isRubleSupported = !bmpSymb16Clone.sameAs(bmpSymb16);

        // Both bitmaps are recycled to free their pixel memory right away.
        bmpSymb16Clone.recycle();
        bmpSymb16.recycle();

        return isRubleSupported;
    }
}
