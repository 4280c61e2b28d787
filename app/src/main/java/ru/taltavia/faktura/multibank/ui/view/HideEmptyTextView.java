/*
 * Text view that hides itself (GONE) whenever its text becomes null or empty and shows itself
 * otherwise, and that can build its content from HTML strings. setHtmlText converts the HTML
 * through UiUtils and either replaces empty text or joins it to the previous text with a blank
 * line between. It then makes links tappable and swaps each URLSpan for an UrlClickableSpan.
 * Because it goes through setText, the hide rule applies to its result as well.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import ru.taltavia.faktura.multibank.ui.UrlClickableSpan;
import ru.taltavia.faktura.multibank.util.UiUtils;

/**
 * Вью, которая по-умолчанию прячет себя, пока в нее не вставлен текст
 */
public class HideEmptyTextView extends AppCompatTextView {
	public HideEmptyTextView(Context context) {
		super(context);
	}

	public HideEmptyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HideEmptyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setText(final CharSequence text, final TextView.BufferType type) {
		super.setText(text, type);

		int visible;
		// Visibility follows the text passed in, so setText(null) and setText("") both give GONE.
		if (TextUtils.isEmpty(text)) {
			visible = GONE;
		} else {
			visible = VISIBLE;
		}

		setVisibility(visible);
	}

	/**
	 * Insert to TextView new text and preserve previous text.
	 */
	public boolean addHtmlText(final String text, final boolean isInvoiceNumber) {
		// Passes the current text as previous, so the HTML is joined onto what is already shown;
		// the result is true only when the view was empty.
		return setHtmlText(text, getText(), isInvoiceNumber);
	}

	/**
	 * Produces spanned text from HTML-coded string.
	 * Returns true if there was no previous text.
	 *
	 * @param text text for view
	 */
	@SuppressWarnings("WeakerAccess")
	public boolean setHtmlText(final String text, final CharSequence previous, final boolean isInvoiceNumber) {
		// Null or empty HTML changes nothing, not even the link handling, and reports false.
		if (TextUtils.isEmpty(text)) {
			return false;
		}

		boolean isVisible;

		if (previous == null || previous.length() == 0) {
			isVisible = true;
			setText(UiUtils.getHtmlFromString(text));
		} else {
			isVisible = false;
			// Invoice numbers go before the existing text and anything else goes after it; e.g.
			// previous "A" plus invoice HTML "B" gives "B\n\nA".
			if (isInvoiceNumber) {
				setText(TextUtils.concat(UiUtils.getHtmlFromString(text), "\n\n", previous));
			} else {
				setText(TextUtils.concat(previous, "\n\n", UiUtils.getHtmlFromString(text)));
			}
		}

		// An already set movement method is kept; LinkMovementMethod is what makes the clickable
		// spans react to taps.
		if (getMovementMethod() == null) {
			setMovementMethod(LinkMovementMethod.getInstance());
		}

		if (getText() instanceof Spannable) {
			Spannable descr = (Spannable) getText();
			// Each URLSpan is replaced by an UrlClickableSpan with the same URL, range and flags,
			// so taps on links are handled by that class.
			for (URLSpan span : getUrls()) {
				UrlClickableSpan urlClickableSpan = new UrlClickableSpan(span.getURL());
				int start = descr.getSpanStart(span);
				int end = descr.getSpanEnd(span);
				descr.setSpan(urlClickableSpan, start, end, descr.getSpanFlags(span));
				descr.removeSpan(span);
			}
		}

		return isVisible;
	}
}
