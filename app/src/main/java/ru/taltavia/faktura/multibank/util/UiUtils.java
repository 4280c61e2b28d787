/*
 * Static helpers for the app's Android screens: they hide and show the soft keyboard, resolve
 * colours, load card images with Glide, and build tinted or state-dependent drawables. They also
 * show toasts and fill the top and bottom info-block text views inside a scroll container. Most
 * colours and the application context come from FakturaApp, and the screen's content inset is read
 * from the BaseActivity toolbar. checkToolbarPadding drives adjustToolbarPadding, which records
 * the applied state on the activity so that repeated calls with the same state do nothing. The
 * info-block setters mark the scroll view with the R.id.tag_has_infoblock tag, so each view is
 * filled once unless the rewrite variant is used.
 */
package ru.taltavia.faktura.multibank.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Card;
import ru.taltavia.faktura.multibank.model.InfoBlock;
import ru.taltavia.faktura.multibank.ui.FullScreen;
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;
import ru.taltavia.faktura.network.Constants;

public class UiUtils {

    /**
     * Colour constants are resolved once, through getColor(int), when the class is first loaded,
     * so later configuration or theme changes are not reflected in them.
     */
    public static final int ACCENT_COLOR = getColor(R.color.accent_color);
    public static final int ERROR_COLOR = getColor(R.color.app_red);

    public static final int PRIMARY_TEXT = getColor(R.color.primary_text);
    public static final int ACCENT_TEXT = getColor(R.color.accent_text);
    public static final int SECONDARY_TEXT = getColor(R.color.secondary_text);
    public static final int LIGHT_GRAY = getColor(R.color.light_gray);
    public static final int LIGHT_ACCENT_TEXT = getColor(R.color.schedule_fact_text);

    public static final int TOOLBAR_BG_COLOR = getColor(R.color.toolbar_bg);

    public static final int DIVIDER_COLOR = getColor(R.color.divider_item);

    public static final int TRANSPARENT = getColor(android.R.color.transparent);
    public static final int TEMPLATE_OTHERS_COLOR = getColor(R.color.others_bg);

    public static final int EMPTY_TEXT_COLOR = getColor(R.color.helper_text);

    /**
     * Hides the soft keyboard for whichever view currently has focus; if nothing is focused or the
     * activity is null, nothing happens.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }

        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public static void hideKeyboard(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }

        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void showKeyboard(Activity activity, TextView view) {
        if (activity == null || view == null) {
            return;
        }

        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // Focus is requested first because the input method shows the keyboard for the focused
            // view.
            view.requestFocus();
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static int getColor(int color) {
        return ContextCompat.getColor(FakturaApp.getAppContext(), color);
    }

    /**
     * Parses a hex RGB string and forces full opacity, e.g. "FF0000" parses to 0x00FF0000 and
     * becomes 0xFFFF0000. An empty or null string returns the default. A non-hex string, or an
     * eight-digit value above 7FFFFFFF such as "80FF0000", throws NumberFormatException inside
     * parseInt; it is logged and the default is returned.
     */
    public static int getColor(String colorValue, int defaultColorValue) {
        if (TextUtils.isEmpty(colorValue)) {
            return defaultColorValue;
        }
        int color;
        try {
            color = Integer.parseInt(colorValue, 16);
        } catch (NumberFormatException e) {
            FakturaApp.crashlytics.recordException(e);
            return defaultColorValue;
        }
        // Sets the top byte (alpha) to 255, overwriting any alpha the string carried.
        color |= 255 << 24;
        return color;

    }

    /**
     * Finds the refresh layout inside v and attaches the listener, choosing colours by whether the
     * custom progress bar is enabled: four colour resources without it, one vip colour with it.
     * When the id is not found, null is returned and no listener is set.
     */
    public static SwipeRefreshLayout settingSwipeRefreshLayout(View v, int idSwipeRefreshLayout, SwipeRefreshLayout.OnRefreshListener listener) {
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(idSwipeRefreshLayout);
        if (swipeRefreshLayout != null && FakturaApp.isAvailableCustomProgressbar() == false) {
            swipeRefreshLayout.setColorSchemeResources(R.color.hce_color_0,
                    R.color.hce_color_1,
                    R.color.hce_color_2,
                    R.color.holo_red_dark);
            swipeRefreshLayout.setOnRefreshListener(listener);
        } else if (swipeRefreshLayout != null && FakturaApp.isAvailableCustomProgressbar()) {
            swipeRefreshLayout.setColorSchemeColors(v.getContext().getResources().getColor(R.color.vip_progress_bar_color));
            swipeRefreshLayout.setOnRefreshListener(listener);
        }
        return swipeRefreshLayout;
    }

    /**
     * Same setup for an already-found layout, always using the four-colour scheme regardless of
     * the custom progress bar flag.
     */
    public static void settingSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout, SwipeRefreshLayout.OnRefreshListener listener) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setColorSchemeResources(R.color.hce_color_0,
                    R.color.hce_color_1,
                    R.color.hce_color_2,
                    R.color.holo_red_dark);
            swipeRefreshLayout.setOnRefreshListener(listener);
        }
    }

    /**
     * Looks up a drawable resource by name in the fixed package passed to getIdentifier; that call
     * yields 0 for an unknown name, and an empty name also returns 0, so callers treat 0 as "no
     * bundled image".
     */
    public static int getImage(String icon_name) {
        if (!TextUtils.isEmpty(icon_name)) {
            return FakturaApp.getAppContext().getResources().getIdentifier(icon_name, "drawable", "ru.taltavia.faktura.gaztransbank");
        } else {
            return 0;
        }
    }

    public static void loadIcon(ImageView cardImageView, int icon) {
        Glide.with(FakturaApp.getContext()).fromResource()
                .load(icon)
                .placeholder(icon)
                .fitCenter()
                .centerCrop()
                .into(cardImageView);

    }

    /**
     * Downloads the card design PNG from the static server, falling back to a bundled drawable
     * named like the card's icon, or to the stub when none exists. The URL is prefix + protocol
     * version + "cardDesignForMyFin/" + application code + "/xxhdpi/" + icon name + ".png". The
     * stub is also shown while loading.
     */
    public static void loadCardImage(Card card, ImageView cardImageView, int stubCardImage) {
        final String ext = ".png";
        String mProductsImageURL = FakturaApp.urlPrefixForDownloadStatic + FakturaApp.getContext().getString(R.string.mobws_static_ProtocolVersion) + "cardDesignForMyFin/"
                + FakturaApp.getApplicationCode() + "/xxhdpi/" + card.getIconName() + ext;
        Glide.with(FakturaApp.getContext()).load(mProductsImageURL)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .fitCenter()
                .centerCrop()
                .error(getImage(card.getIconName()) != 0 ? getImage(card.getIconName()) : stubCardImage)
                .placeholder(stubCardImage)
                .into(cardImageView);
    }

    /**
     * Turns a file name into a resource-style name: "Visa-Gold.png" becomes "visa_gold". It
     * returns null when the first byte is a digit, e.g. "2card.png", and returns null or empty
     * input unchanged.
     */
    public static String formatResourceName(String orig) {
        if (!TextUtils.isEmpty(orig)) {
            if (Character.isDigit(orig.getBytes(Constants.UTF_8)[0])) {
                return null;
            }
            return orig.replace(".png", "").replaceAll("-", "_").toLowerCase();
        }
        return orig;
    }

    public static void showCenterToast(Context context, int msg) {
        if (context != null) {
            Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        }
    }

    public static void showCenterToast(Context context, String msg) {
        if (context != null) {
            Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        }
    }

    /**
     * Unwraps ContextWrapper layers until an Activity is found. It returns null for a non-wrapper
     * context, such as the application context chain ending in a plain Context.
     */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static View getSpace(Context context, int space) {
        Space result = new Space(context);
        result.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                space));
        return result;
    }

    /**
     * Padding is saved and restored because setting a background applies the drawable's own
     * padding, which would otherwise replace the view's padding.
     */
    public static void setBackgroundResource(View view, int resid) {
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();

        view.setBackgroundResource(resid);

        view.setPadding(left, top, right, bottom);
    }

    public static void setBackgroundCompat(View view, Drawable drawable) {
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();

        view.setBackground(drawable);

        view.setPadding(left, top, right, bottom);
    }

    public static void setStyleCompat(TextView textView, int resId) {
        textView.setTextAppearance(resId);
    }

    /**
     * Fragments implementing FullScreen that report full-screen get no top inset; all others,
     * including non-FullScreen fragments, keep the toolbar margin.
     */
    public static void checkToolbarPadding(BaseActivity activity, Fragment fragment) {
        if (fragment != null && activity != null) {
            boolean hasMargin = true;
            if (fragment instanceof FullScreen) {
                hasMargin = !((FullScreen) fragment).isFullScreen();
            }
            UiUtils.adjustToolbarPadding(activity, hasMargin);
        }
    }

    /**
     * Returns early when the activity already has the requested state, so the layout and toolbar
     * are only touched on a change. With a margin, content starts below the toolbar, which gets
     * its background colour; without one, content sits at the top and the toolbar becomes
     * transparent over it.
     */
    private static void adjustToolbarPadding(BaseActivity activity, boolean hasMargin) {
        if (activity == null || activity.hasTopMargin() == hasMargin) {
            return;
        }

        int margin = 0;
        int colorRes = android.R.color.transparent;
        if (hasMargin) {
            margin = UiUtils.getWindowTopMargin(activity);
            colorRes = R.color.toolbar_bg;
        }

        View contentFrame = activity.findViewById(R.id.content_frame);
        if (contentFrame != null) {
            // The cast requires content_frame's layout params to be margin params; it is not
            // checked.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) contentFrame.getLayoutParams();
            lp.setMargins(0, margin, 0, 0);
        }

        activity.getToolbar().setBackgroundColor(ContextCompat.getColor(activity, colorRes));
        activity.setHasTopMargin(hasMargin);
    }

    /**
     * Toolbar height is 0 before the toolbar has been laid out, or when the activity is null. In
     * that case the inset is estimated as status bar height plus toolbar height from Metrics,
     * using the application context if there is no activity.
     */
    public static int getWindowTopMargin(BaseActivity activity) {
        int topMargin = activity == null ? 0 : activity.getToolbar().getHeight();
        if (topMargin == 0) {
            Context context = activity != null ? activity : FakturaApp.getContext();
            topMargin = Metrics.getStatusBarHeight(context) + Metrics.getToolbarBarHeight(context);
        }
        return topMargin;
    }

    /**
     * Заменяет все переносы на теги переносов html.
     */
    public static String convertAsHtml(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        return text.replaceAll("\n", "<br>");
    }

    /**
     * Returns null rather than an empty Spanned for null or empty input, so callers must handle
     * null.
     */
    public static Spanned getHtmlFromString(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
    }

    private static final String LINK_TEMPLATE = "</a>";

    /**
     * Treats any closing anchor tag as evidence of a link; an opening tag alone does not count.
     */
    public static boolean isHaveLinkInString(String text) {
        if (text == null) {
            return false;
        }

        int startIndex = text.lastIndexOf(LINK_TEMPLATE);
        return startIndex != -1;
    }

    /**
     * Walks up the parent chain from v until some view carries a tag under id. If the root is
     * reached without a match, the root's tag (null) is returned. v itself must not be null.
     */
    public static Object getTagByView(View v, int id) {
        while (v.getTag(id) == null) {
            if (v.getParent() instanceof View) {
                v = (View) v.getParent();
            } else {
                break;
            }
        }

        Object result = v.getTag(id);

        return result;
    }

    public static void showToast(Context context, int resid, int duration) {
        if (context != null) {
            Toast.makeText(context, resid, duration).show();
        }
    }

    /**
     * Unlike showToast, always shows the toast, falling back to the application context when none
     * is given.
     */
    public static void showRequiredToast(Context context, int resid, int duration) {
        context = context == null ? FakturaApp.getContext() : context;
        Toast.makeText(context, resid, duration).show();
    }

    /**
     * Возвращает либо иконку, либо фон нужного цвета.
     *
     * @param context   контекст
     * @param bgColor   цвет фона
     * @param iconResId иконка
     * @return Drawable
     */
    public static Drawable getBankLogo(Context context, int bgColor, int iconResId) {
        // For a non-transparent colour a mutated copy of card_bg_border is tinted, so the shared
        // drawable state is not recoloured everywhere. If the drawable is a layer list whose first
        // layer is itself a layer list, only that inner list's second layer is painted. Otherwise
        // the whole drawable is painted.
        if (bgColor != UiUtils.TRANSPARENT) {
            Drawable background = context.getResources().getDrawable(R.drawable.card_bg_border).mutate();
            Drawable paintArea;
            Drawable firstLayer;
            if (background instanceof LayerDrawable
                    && (firstLayer = ((LayerDrawable) background).getDrawable(0)) instanceof LayerDrawable) {
                paintArea = ((LayerDrawable) firstLayer).getDrawable(1);
            } else {
                paintArea = background;
            }
            // SRC_IN keeps the shape's alpha and replaces its colour with bgColor.
            paintArea.setColorFilter(bgColor, PorterDuff.Mode.SRC_IN);

            return background;
        }

        Drawable image = context.getResources().getDrawable(iconResId);

        return image;
    }

    /**
     * Получить иконку для приложения.
     *
     * @param context - контекст.
     * @return - иконка.
     */
    public static Bitmap getAppIcon(Context context) {
        Drawable bgNotification = ContextCompat.getDrawable(context, R.mipmap.ic_launcher);
        // The bitmap takes the drawable's intrinsic size, so the launcher icon must report a
        // positive width and height or createBitmap fails.
        Bitmap icon = Bitmap.createBitmap(bgNotification.getIntrinsicWidth(), bgNotification.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(icon);
        bgNotification.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        bgNotification.draw(canvas);
        return icon;
    }

    /**
     * Возвращает Drawable выбора элемента
     */
    public static Drawable createSelectableDrawable(Context context, Drawable defaultDrawable, int selectedColor) {
        // Builds a state list in which the pressed state draws the default drawable with an oval
        // of selectedColor on top. selectedColor is a colour resource id, resolved in
        // createSelectedDrawable.
        if (context == null) {
            return null;
        }

        StateListDrawable result = new StateListDrawable();

        Drawable[] layers = new Drawable[2];
        layers[0] = defaultDrawable;
        layers[1] = createSelectedDrawable(context, selectedColor);
        LayerDrawable layerDrawable = new LayerDrawable(layers);

        // The pressed state must be added before the empty state set, because the empty set
        // matches every state and the first match wins.
        result.addState(new int[]{android.R.attr.state_pressed}, layerDrawable);
        result.addState(new int[0], defaultDrawable);

        return result;
    }


    private static Drawable createSelectedDrawable(Context context, int selectedColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(ContextCompat.getColor(context, selectedColor));
        return drawable;
    }

    /**
     * Возвращает View с определенным id лежащеее в viewGroup
     *
     * @param viewGroup группа View
     * @param id        идентификатор View
     * @return View с определенным id
     */
    public static View getChildById(ViewGroup viewGroup, int id) {
        // Only direct children are checked, from last to first, so with duplicate ids the
        // last-added child is returned.
        for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
            View result = viewGroup.getChildAt(i);
            if (result.getId() == id) {
                return result;
            }
        }

        return null;
    }

    /**
     * Устанавливает значение видимости у определенных View
     *
     * @param visibility состояние видимости: View.VISIBLE/View.GONE/View.INVISIBLE
     * @param views      массив изменяемых View
     */
    public static void setVisibility(int visibility, View... views) {
        // Every element must be non-null; a null entry throws when its visibility is set.
        for (View view : views) {
            view.setVisibility(visibility);
        }
    }


    public static void setTextColor(int textColor, TextView... views) {
        for (TextView view : views) {
            view.setTextColor(textColor);
        }
    }

    /**
     * Показать информационный блок
     *
     * @param item для сохранения если необходимо
     * @param sv   ScrollView
     */
    public static void setInfoBlock(InfoBlock item, ScrollView sv) {
        // Fills the info blocks once per ScrollView: the tag set at the end makes any later call a
        // no-op. Both block views must exist in sv, since they are cast and used without null
        // checks.
        if (item == null || sv == null) {
            return;
        }

        if (sv.getTag(R.id.tag_has_infoblock) != null) {
            return;
        }

        HideEmptyTextView contentInfoBlock = (HideEmptyTextView) sv.findViewById(R.id.bottom_block);
        contentInfoBlock.addHtmlText(item.getBottomInfoBlock(), false);

        HideEmptyTextView headerInfoBlock = (HideEmptyTextView) sv.findViewById(R.id.top_block);
        // addHtmlText reports whether top text was added; only then is the view scrolled back to
        // the top so that text is visible.
        boolean hasTopInfo = headerInfoBlock.addHtmlText(item.getTopInfoBlock(), true);
        if (hasTopInfo) {
            sv.smoothScrollTo(0, 0);
        }

        sv.setTag(R.id.tag_has_infoblock, new Object());
    }

    /**
     * Показать информационный блок
     *
     * @param item для сохранения если необходимо
     * @param sv   ScrollView
     */
    public static void setInfoBlockForNestedScrollView(InfoBlock item, NestedScrollView sv) {
        // Same as setInfoBlock, but missing top or bottom views are skipped instead of failing;
        // the view is still tagged as filled.
        if (item == null || sv == null) {
            return;
        }

        if (sv.getTag(R.id.tag_has_infoblock) != null) {
            return;
        }

        HideEmptyTextView contentInfoBlock = (HideEmptyTextView) sv.findViewById(R.id.bottom_block);
        HideEmptyTextView headerInfoBlock = (HideEmptyTextView) sv.findViewById(R.id.top_block);

        if (contentInfoBlock != null) {
            contentInfoBlock.addHtmlText(item.getBottomInfoBlock(), false);
        }

        if (headerInfoBlock != null) {
            boolean hasTopInfo = headerInfoBlock.addHtmlText(item.getTopInfoBlock(), true);
            if (hasTopInfo) {
                sv.smoothScrollTo(0, 0);
            }
        }

        sv.setTag(R.id.tag_has_infoblock, new Object());
    }

    /**
     * Replaces the text of both blocks even if the view was already tagged. The item's bottom text
     * goes to bottom_block and its top text goes to top_block. Every "null" substring is removed
     * and the result trimmed, e.g. "null Text null" becomes "Text". A space is then appended
     * before setting it.
     */
    public static void rewriteInfoBlockForNestedScrollView(InfoBlock item, NestedScrollView sv) {
        if (item == null || sv == null) {
            return;
        }

        String topInfoBlock = item.getBottomInfoBlock();

        String bottomInfoBlock = item.getTopInfoBlock();

        if (topInfoBlock != null) {

            if (topInfoBlock.contains("null")) {
                topInfoBlock = topInfoBlock.replace("null", "").trim();
            }
            HideEmptyTextView headerInfoBlock = (HideEmptyTextView) sv.findViewById(R.id.bottom_block);
            headerInfoBlock.setHtmlText(
                    topInfoBlock + " ", null,
                    false);
        }
        if (bottomInfoBlock != null) {
            if (bottomInfoBlock.contains("null")) {
                bottomInfoBlock = bottomInfoBlock.replace("null", "").trim();
            }
            HideEmptyTextView headerInfoBlock = (HideEmptyTextView) sv.findViewById(R.id.top_block);
            headerInfoBlock.setHtmlText(
                    bottomInfoBlock + " ", null,
                    true);
        }
        // Tags the view only if at least one text was present, so a later setInfoBlock call is
        // skipped after a real rewrite.
        if (topInfoBlock != null || bottomInfoBlock != null) {
            sv.setTag(R.id.tag_has_infoblock, new Object());
        }
    }

    /**
     * Matches the two exact server retry messages, Russian and English; message must be non-null.
     */
    public static boolean isCriticalError(String message) {
        return message.equals("Повторите попытку позже") || message.equals("Please try again later");
    }
}
