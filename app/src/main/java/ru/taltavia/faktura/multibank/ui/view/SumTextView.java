/*
 * Shows a money amount followed by a currency suffix as styled text. The sum setters turn a number
 * into the `amount` string. `updateText` then picks the text color from the sign and stores the
 * currency suffix. `updateFormatting` builds a Spannable that recolors the suffix and each
 * fractional part and can resize the suffix. `amount`, `code` and `currentCurrency` keep the last
 * values, so `setHideRur` can rebuild the text without a new sum. `isCoinShow` and
 * `isWhiteBackground` are only ever set to true here, so they stay on for every later call on the
 * same view.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;

import androidx.annotation.ColorRes;

import java.math.BigDecimal;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.ui.inner.RobotoTypefaceSpan;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.NumberUtils;

public class SumTextView extends RobotoTextView {

    private int negativeSumColor;
    /**
     * Zero when the attribute is absent. Zero turns off sign-based coloring and the "+" prefix in
     * `updateText`.
     */
    private int positiveSumColor;
    /**
     * When non-zero, `getColorSpan` returns this color for every suffix and fractional span and
     * skips its whole color lookup.
     */
    private int secondColor;
    private int zeroSumColor;
    /**
     * Makes the `Double`/`Currency` setters use `formatCourseValue` instead of `formatSum`.
     */
    private boolean isCourse;
    /**
     * Size in pixels. It is applied only when greater than zero and the suffix is non-empty.
     */
    private int currencySize;
    private String currencyTypeface;
    private boolean hideRur;

    /**
     * Whether to skip the color spans on the currency and the fractional part.
     */
    private boolean notSetSpan = false;

    /**
     * The formatted number, possibly with a prefix and a leading "+". When it is null or empty,
     * the view shows no text.
     */
    private String amount;

    /**
     * The last currency suffix, without its leading space.
     */
    private String code;
    /**
     * Lets `setHideRur` resolve the suffix again. It is null after `setSum(Double, String, int)`.
     */
    private Currency currentCurrency;
    private static final int COIN_COLOR = R.color.text_9397A1_60;
    private  boolean isCoinShow = false;
    private boolean isSmallCurrency = false;
    private boolean isWhiteBackground = false;
    public static final float PROPORTION = 0.75F;

    public SumTextView(Context context) {
        super(context);
    }

    public SumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SumTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null currency gives null, which `formatCurrencyWithSpace` treats as no suffix. Promocode
     * currencies show their display code and skip the symbol mapping.
     */
    public static String formatCurrency(Currency currency, boolean hideRur) {
        if (currency == null) {
            return null;
        }
        if (currency.isPromocode()) {
            return currency.getDisplayCode();
        }
        return formatCode(currency.getCode(), hideRur);
    }

    public void setSecondColor(@ColorRes int colorId) {
        // The color is resolved now but shows only at the next formatting; the current text is not
        // rebuilt.
        secondColor = getResources().getColor(colorId);

    }

    /**
     * Maps known codes to symbols; any unknown code comes back unchanged, e.g. "JPY" stays "JPY".
     * The four ruble spellings give the app's ruble string, or "" when `hideRur` is set.
     */
    public static String formatCode(String code, boolean hideRur) {
        if (TextUtils.isEmpty(code)) {
            return "";
        }
        switch (code) {
            case "RUR":
            case "RUB":
            case "руб.":
            case "р.":
                if (hideRur) {
                    return "";
                }
                return FakturaApp.getAppContext().getString(R.string.ruble);
            case "USD":
                return "$";
            case "KZT":
                return "₸";
            case "EUR":
                return "€";
            case "TRY":
                return "₺";
            case "CNY":
                return "Ұ";
            case "PLN":
                return "zł";
            case "CHF":
                return "₣";
            case "CZK":
                return "Kč";
            case "GBP":
                return "₤";
            case "AED":
                return "DH";
            case "UAH":
                return "₴";
            default:
                return code;
        }
    }

    @Override
    public void initTypeface(Context context, AttributeSet attrs) {
        // When `IS_SUPPORTED_RUBLE` is false and the typeface is `ROBOTO_REGULAR`, that font is
        // set again through `setFontIfNeeded`.
        super.initTypeface(context, attrs);
        if (!IS_SUPPORTED_RUBLE && ROBOTO_REGULAR.equals(typefaceValue)) {
            setFontIfNeeded(ROBOTO_REGULAR);
        }
        if (attrs != null) {
            // Attributes are read by raw index 0 to 6. Without `attrs`, every color stays 0 and
            // every flag stays false.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SumTextView);
            currencySize = a.getDimensionPixelSize(1, 0);
            currencyTypeface = a.getString(0);
            hideRur = a.getBoolean(2, false);
            isCourse = a.getBoolean(3, false);
            positiveSumColor = a.getColor(5, 0);
            // The zero color is the text color at this moment. Negative sums fall back to it when
            // no negative color is given.
            zeroSumColor = getCurrentTextColor();
            negativeSumColor = a.getColor(4, zeroSumColor);
            secondColor = a.getColor(6, 0);
            a.recycle();
        }
    }

    //Setup color when updating
    public void setAllColors(int sumColor) {
        // All three sign colors become equal, so the sign no longer changes the color. A non-zero
        // `sumColor` also makes `positiveSumColor` non-zero, so positive sums still get "+". Zero
        // turns sign handling off.
        setTextColor(sumColor);
        zeroSumColor = sumColor;
        negativeSumColor = sumColor;
        positiveSumColor = sumColor;
    }

    public void setHideRur(boolean hideRur) {
        this.hideRur = hideRur;
        // Nothing is rebuilt while no amount is shown. If the suffix came from a raw code string,
        // `currentCurrency` is null and the old suffix stays as it was.
        if (!TextUtils.isEmpty(amount)) {
            if (currentCurrency != null) {
                code = formatCurrency(currentCurrency, hideRur);
            }
            updateFormatting();
        }
    }

    public void setSumWithCoin(Double sum, Currency currency, boolean hideRur) {
        isCoinShow = true;
        setSum(sum, currency, hideRur);
    }

    /**
     * A currency whose `getRoundDecimals()` is 2 is rounded to 2 places, e.g. 1.23456 becomes
     * 1.23. Any other currency, or a null one, is rounded to 4 places and uses the four-digit
     * formatter.
     */
    public void setRoundedFourFractionSumWithCoin(Double sum, Currency currency, boolean hideRur) {
        isCoinShow = true;
        this.hideRur = hideRur;
        if (sum == null)
            amount = null;
        else if (currency != null && currency.getRoundDecimals() == 2)
            amount = NumberUtils.formatCourseValue(NumberUtils.round(BigDecimal.valueOf(sum), 2));
        else
            amount = NumberUtils.formatCourseWithFourFractionDigitsValue(NumberUtils.round(BigDecimal.valueOf(sum), 4));
        // A null sum is treated as zero for coloring and leaves no amount.
        updateText(sum == null ? 0 : sum.compareTo(0.), currency);
    }


    public void setSum(Double sum, Currency currency, boolean hideRur) {
        // `hideRur` is stored first so that `formatCurrency` inside `updateText` already sees it.
        this.hideRur = hideRur;
        setSum(sum, currency);
    }

    public void setSum(String prefix, Double sum, Currency currency) {
        // A null sum only hides the view; the previous amount and text stay. For a positive sum,
        // "+" goes in front of the prefix, not in front of the number.
        if (sum != null) {
            amount = prefix + " " + NumberUtils.formatSum(sum);
            updateText(sum.compareTo(0.), currency);
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    public void setRoundedFourFractionSumWithPrefix(String prefix, Double sum, Currency currency) {
        if (sum != null) {
            // Uses the same rounding split as `setRoundedFourFractionSumWithCoin`, with the prefix
            // and a space in front.
            if (currency != null && currency.getRoundDecimals() == 2)
                amount = prefix + " " + NumberUtils.formatCourseValue(NumberUtils.round(BigDecimal.valueOf(sum), 2));
            else
                amount = prefix + " " + NumberUtils.formatCourseWithFourFractionDigitsValue(NumberUtils.round(BigDecimal.valueOf(sum), 4));
            updateText(sum.compareTo(0.), currency);
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
    public void setSumWithCoin(String prefix, Double sum, Currency currency) {
        isCoinShow = true;
        setSum(prefix, sum, currency);
    }

    public void setSum(Double sum, String code, int roundDecimals) {
        // The code string is shown exactly as given, because it skips `formatCode`. With
        // `currentCurrency` cleared, `setHideRur` will not change it later.
        currentCurrency = null;
        amount = NumberUtils.formatAnySum(sum, roundDecimals);
        updateText(sum == null ? 0 : sum.compareTo(0.), code);
    }

    public void setSum(Double sum, Currency currency) {
        // A null sum counts as zero when choosing the color.
        amount = isCourse ? NumberUtils.formatCourseValue(sum) : NumberUtils.formatSum(sum);
        updateText(sum == null ? 0 : sum.compareTo(0.), currency);
    }

    public void setSumOnWhiteBackground(Double sum, Currency currency) {
        // The flag stays on and changes the fallback color chosen by `getColorSpan`.
        isWhiteBackground = true;
        amount = isCourse ? NumberUtils.formatCourseValue(sum) : NumberUtils.formatSum(sum);
        updateText(sum == null ? 0 : sum.compareTo(0.), currency);
    }


    public void setSumWithCurrencyColor(Double sum, Currency currency){
        // Same body as `setSum(Double, Currency)`; it sets no extra flag.
        amount = isCourse ? NumberUtils.formatCourseValue(sum) : NumberUtils.formatSum(sum);
        updateText(sum == null ? 0 : sum.compareTo(0.), currency);
    }

    public void setSum(BigDecimal sum, Currency currency) {
        amount = NumberUtils.formatSum(sum);
        updateText(sum == null ? 0 : sum.compareTo(BigDecimal.ZERO), currency);
    }

    public void setTextWithSum(String text, Currency currency) {
        amount = text;
        // The sign is fixed at zero, so arbitrary text gets the zero color and never a "+".
        updateText(0, currency);
    }

    public void setCode(Currency code) {
        // Sets plain text with the ruble always shown. `amount` and `code` are not touched, so a
        // later `setHideRur` with a stored amount replaces this text with the old sum.
        setText(formatCurrency(code, false));
    }

    public String getAmount() {
        return amount;
    }

    public void setSmallCurrency(boolean smallCurrency) {
        // Takes effect at the next formatting.
        isSmallCurrency = smallCurrency;
    }

    private void updateText(int compare, Currency currency) {
        // The currency is stored so that `setHideRur` can format it again.
        currentCurrency = currency;
        updateText(compare, formatCurrency(currency, hideRur));
    }

    private void updateText(int compare, String code) {
        // `code` is stored even when the amount is empty. In that case the text is cleared and the
        // color is left as it was.
        this.code = code;
        if (TextUtils.isEmpty(amount)) {
            setText(null);
        } else {
            if (positiveSumColor != 0) {
                if (compare > 0) {
                    // "+" goes into `amount` itself, so it becomes part of the amount's span
                    // ranges and of the comma search.
                    amount = "+" + amount;
                    setTextColor(positiveSumColor);
                } else if (compare == 0) {
                    setTextColor(zeroSumColor);
                } else {
                    setTextColor(negativeSumColor);
                }
            }
            updateFormatting();
        }
    }

    private void updateFormatting() {
        // Example: amount "1 234,56" with code "$" gives fullText "1 234,56 $", and the suffix
        // spans cover " $".
        String currencyWithSpace = formatCurrencyWithSpace(code);
        boolean hasCurrencySize = !TextUtils.isEmpty(currencyWithSpace) && currencySize > 0;
        String fullText = amount + currencyWithSpace;
        Spannable span = new SpannableString(fullText);
        if (!currencyWithSpace.isEmpty() && !notSetSpan) {
            // The color is derived from the text color that `updateText` has just set.
            span.setSpan(getColorSpan(getCurrentTextColor()), fullText.indexOf(currencyWithSpace), fullText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!notSetSpan)
            formatFractional(span);

        if (hasCurrencySize) {
            // The range starts at `amount.length()`, so the suffix's leading space is resized
            // along with it.
            span.setSpan(new AbsoluteSizeSpan(currencySize), amount.length(), span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (!TextUtils.isEmpty(currencyTypeface)) {
                span.setSpan(new RobotoTypefaceSpan(getContext(), currencyTypeface), amount.length(), span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (isSmallCurrency && !currencyWithSpace.isEmpty()) {
            // Only a non-empty suffix is shrunk to PROPORTION (0.75).
            span.setSpan(new RelativeSizeSpan(PROPORTION), fullText.indexOf(currencyWithSpace), fullText.length(), 0);
            // This suffix color is applied even when `notSetSpan` is on.
            span.setSpan(getColorSpan(getCurrentTextColor()), fullText.indexOf(currencyWithSpace), fullText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(span);
    }

    private String formatCurrencyWithSpace(String code) {
        // A null or empty code gives "", never a lone space.
        return TextUtils.isEmpty(code) ? "" : " " + code;
    }

    private void formatFractional(Spannable span) {
        // Each span runs from a comma to the next space or the end of the amount. Example: "+1
        // 234,56" colors ",56" at indices 6 to 9. Commas inside a prefix match too. The indices
        // fit fullText because the amount sits at its start.
        int start = amount.indexOf(",");

        while (start != -1) {
            int end = amount.indexOf(" ", start);
            if (end == -1) {
                end = amount.length();
            }
            span.setSpan(getColorSpan(getCurrentTextColor()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = amount.indexOf(",", end);
        }
    }

    private Object getColorSpan(int currentTextColor) {
        // Order matters. `secondColor` wins first. The three dark text colors get `gray_standart`.
        // Other colors are matched one by one, and the first match returns.
        if (secondColor != 0) {
            return new ForegroundColorSpan(secondColor);
        }
        if ((currentTextColor != getContext().getResources().getColor(R.color.text_3D4047)) &&
                (currentTextColor != getContext().getResources().getColor(R.color.text_555963)) &&
                (currentTextColor != getContext().getResources().getColor(R.color.primary_text))) {
            if (currentTextColor == getContext().getResources().getColor(R.color.app_blue)) {
                return new ForegroundColorSpan(getContext().getResources().getColor(R.color.app_blue_A70));
            }
            if (currentTextColor == getContext().getResources().getColor(R.color.accent_text)) {
                return new ForegroundColorSpan(getContext().getResources().getColor(R.color.accent_text));
            }
            // Checked before the accent, positive, negative and inactive colors. A coin view with
            // any of those text colors gets this gray instead of their own match.
            if (isCoinShow) {
                return new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_9397A1_60));
            }
            if (currentTextColor == getContext().getResources().getColor(R.color.accent_color)) {
                return new ForegroundColorSpan(getContext().getResources().getColor(R.color.logo_btn_bg_75));
            }
            if (currentTextColor == getContext().getResources().getColor(R.color.app_positive_sum)) {
                return new ForegroundColorSpan(getContext().getResources().getColor(R.color.app_positive_sum_coin));
            }
            if (currentTextColor == getContext().getResources().getColor(R.color.positive_sum)) {
                return new ForegroundColorSpan(getContext().getResources().getColor(R.color.positive_sum));
            }
            if (currentTextColor == getContext().getResources().getColor(R.color.app_negative_sum)) {
                return new ForegroundColorSpan(getContext().getResources().getColor(R.color.app_negative_sum_coin));
            }
            if (currentTextColor == getContext().getResources().getColor(R.color.inactive_bonus)) {
                return new ForegroundColorSpan(getContext().getResources().getColor(R.color.inactive_bonus));
            }
            // Reached only when no listed color matched and coins are off.
            if (isWhiteBackground) {
                return new ForegroundColorSpan(getContext().getResources().getColor(R.color.toolbar_bg));
            }
            return new ForegroundColorSpan(getContext().getResources().getColor(R.color.white_A75_color_filter));
        } else {
            return new ForegroundColorSpan(getContext().getResources().getColor(R.color.gray_standart));
        }
    }

    /**
     * Prevents setting color spans on the currency and the fractional part
     */
    public void notSetSpan() {
        // Stays on for the view's lifetime. It applies at the next formatting, not to the current
        // text.
        notSetSpan = true;
    }
}
