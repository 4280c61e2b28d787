/*
 * Switches a screen between a content pane, a progress overlay and an empty/error pane found
 * inside one container view, usually one at a time, plus an optional swipe-to-refresh spinner. The
 * constructor looks the panes up by id and, when given a saved Bundle, restores their visibility,
 * the empty text and the repeat button that saveState wrote, so saveState must run in
 * onSaveInstanceState for rotation to keep the state. The animated show and hide helpers act only
 * when visibility actually changes, while the Immediately variants set all three panes at once
 * without animation. Error text either replaces or is appended to the empty text, and errors not
 * meant for the screen go to a dialog instead.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.VipProgressBar;
import ru.taltavia.faktura.multibank.ui.UrlClickableSpan;
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.UiUtils;

/**
 * <pre>
 * |-----------------------------------------------------
 * |  content  |  progress  |  empty  |  swipeRefresh  |
 * |-----------------------------------------------------
 * |    +      |     -      |    -    |       -        |
 * |    -      |     +      |    -    |       -        |
 * |    -      |     -      |    +    |       -        |
 * |-----------------------------------------------------
 * </pre>
 */
public class ViewState implements ViewStateInterface {

	/**
	 * Bundle keys written by saveState and read back in the constructor; a key is only written
	 * when its flag is true, so a missing key reads as false and the matching pane comes back
	 * GONE.
	 */
	private static final String CONTENT_KEY = "content_key_visible";
	private static final String PROGRESS_KEY = "progress_key_visible";
	private static final String EMPTY_KEY = "empty_key_visible";
	private static final String ERROR_TEXT_KEY = "error_text_key";
	private static final String ERROR_BTN_KEY = "error_btn_key_visible";
	private static final String SWIPE_REFRESH_KEY = "sw_rfrsh_key_visible";

	/**
	 * Shared by all instances and loaded once from the application context when the class is first
	 * used; the same Animation objects are started on every pane that fades.
	 */
	public static Animation fadeIn = AnimationUtils.loadAnimation(FakturaApp.getAppContext(), android.R.anim.fade_in);
	public static Animation fadeOut = AnimationUtils.loadAnimation(FakturaApp.getAppContext(), android.R.anim.fade_out);

	protected View repeatBtn;
	protected View content;
	protected View progress;
	protected View empty;
	/**
	 * Root for every id lookup; content must exist in it, because contentHide, contentShow,
	 * setAllVisibility and saveState use content without a null check.
	 */
	protected View container;
	private TextView emptyText;
	private ImageView emptyImage;
	private View emptyViewStateFpsLogo;

	private SwipeRefreshLayout swipeLayout;
	private VipProgressBar progressBar;

	/**
	 * Inflates the nested-recycler layout under parent without attaching it, with progress shown
	 * by default when there is no saved state; image is the empty-image id, where 0 picks the
	 * default drawable and a negative value hides the image.
	 */
	public static ViewState getViewStateForNestedRecycler(ViewGroup parent, Bundle savedInstanceState, int image) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		return new ViewState(inflater.inflate(R.layout.empty_recycler_view_nested, parent, false),
				savedInstanceState, true, image);
	}

	/**
	 * Uses the standard ids and emptyImageId 0, which selects the default empty drawable.
	 */
	public ViewState(View container, Bundle inState, boolean isProgressVisibleByDefault) {
		this(R.id.content, R.id.progress, R.id.empty, R.id.empty_text, container, inState, isProgressVisibleByDefault, 0);
	}

	public ViewState(View container, Bundle inState,
					 boolean isProgressVisibleByDefault, int imageId) {
		this(R.id.content, R.id.progress, R.id.empty,
				R.id.empty_text, container, inState, isProgressVisibleByDefault, imageId);
	}

	/**
	 * Progress, empty, emptyText, repeatBtn and the image are optional, and every later use checks
	 * them for null.
	 */
	public ViewState(int contentId, int progressId, int emptyId, int emptyTextId, View container, Bundle inState,
					 boolean isProgressVisibleByDefault, int emptyImageId) {
		this.container = container;
		this.content = container.findViewById(contentId);
		this.empty = container.findViewById(emptyId);
		this.progress = container.findViewById(progressId);
		if (progress != null) {
			progressBar = progress.findViewById(R.id.progress_bar);
			// Keeps the progress overlay drawn above the content and empty siblings in the same
			// parent.
			progress.bringToFront();
		}
		this.emptyText = container.findViewById(emptyTextId);
		this.repeatBtn = container.findViewById(R.id.repeat_button);
		this.emptyViewStateFpsLogo = container.findViewById(R.id.emptyViewStateFpsLogo);

		if (null != empty) {
			View img = empty.findViewById(R.id.empty_img);
			if (img != null) {
				// Negative hides the image view, 0 uses R.drawable.empty_default, a positive id is
				// used as is. For example -1 leaves emptyImage null, so later image calls do
				// nothing.
				if (emptyImageId < 0) {
					img.setVisibility(View.GONE);
				} else {
					emptyImage = (ImageView) img;
					emptyImage.setImageResource(emptyImageId > 0 ? emptyImageId : R.drawable.empty_default);
				}
			}
		}

		// Without saved state only the progress default is applied; the other panes keep the
		// visibility the layout declares.
		if (inState == null) {
			if (progress != null && isProgressVisibleByDefault) {
				progress.setVisibility(View.VISIBLE);
			}
			return;
		}

		// Restores all three panes in one step without animation; a key absent from the bundle
		// gives GONE.
		setAllVisibility(
				inState.getBoolean(CONTENT_KEY) ? View.VISIBLE : View.GONE,
				inState.getBoolean(PROGRESS_KEY) ? View.VISIBLE : View.GONE,
				inState.getBoolean(EMPTY_KEY) ? View.VISIBLE : View.GONE
		);
		// The text is restored even when the empty pane was not saved as visible; then the key is
		// absent and the text is set to null.
		CharSequence beforeRotateError = inState.getCharSequence(ERROR_TEXT_KEY);
		if (emptyText != null) {
			emptyText.setText(beforeRotateError);
		}
		if (repeatBtn != null) {
			repeatBtn.setVisibility(inState.getBoolean(ERROR_BTN_KEY)
					? View.VISIBLE : View.GONE);
		}
	}

	public void hideRepeatButton() {
		if (repeatBtn != null) {
			repeatBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * Stores the layout built by UiUtils; from then on progressShow is skipped while the spinner
	 * refreshes and progressHide also stops it. A saved SWIPE_REFRESH_KEY restarts the spinner
	 * after rotation.
	 */
	public SwipeRefreshLayout settingSwipeRefreshLayout(int id, Bundle inState, SwipeRefreshLayout.OnRefreshListener
			onRefreshListener) {
		this.swipeLayout = UiUtils.settingSwipeRefreshLayout(container, id, onRefreshListener);
		if (swipeLayout != null && inState != null && inState.getBoolean(SWIPE_REFRESH_KEY)) {
			swipeLayout.setRefreshing(true);
		}

		if (swipeLayout != null && FakturaApp.isAvailableCustomProgressbar()) {
			// Tints the spinner with the VIP progress colour only when the custom progress bar is
			// enabled.
			swipeLayout.setColorSchemeColors(container.getContext().getResources().getColor(R.color.vip_progress_bar_color));
		}

		return swipeLayout;
	}

	@Override
	public View getRepeatBtn() {
		return repeatBtn;
	}

	public void setProgressBarColor(int color) {
		if (progressBar != null) {
			// Does nothing if the progress layout has no R.id.progress_bar.
			progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
		}
	}

	public View getContainer() {
		return container;
	}

	public View getContent() {
		return content;
	}

	public View getEmptyView() {
		return empty;
	}

	public TextView getEmptyTextView() {
		return emptyText;
	}

	public boolean isEmptyViewVisible() {
		return empty != null && empty.getVisibility() == View.VISIBLE;
	}

	private boolean isRepeatBtnVisible() {
		return repeatBtn != null && repeatBtn.getVisibility() == View.VISIBLE;
	}

	/**
	 * Hides progress first, which also stops a swipe refresh, then the empty pane, then fades
	 * content in.
	 */
	public void setContentShow() {
		progressHide();
		emptyHide();
		contentShow();
	}

	/**
	 * The Immediately variants set all three panes together without fading and without touching
	 * the swipe spinner.
	 */
	public void setContentShowImmediately() {
		setAllVisibility(View.VISIBLE, View.GONE, View.GONE);
	}

	public void setProgressShowImmediately() {
		setAllVisibility(View.GONE, View.VISIBLE, View.GONE);
	}

	public void setEmptyShowImmediately(String text) {
		setAllVisibility(View.GONE, View.GONE, View.VISIBLE);
		if (emptyText != null) {
			emptyText.setText(text);
		}
		if (emptyImage != null) {
			emptyImage.setVisibility(View.VISIBLE);
		}
		if (repeatBtn != null) {
			repeatBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the empty pane on top of visible content instead of replacing it.
	 */
	public void setEmptyShowOnContent(int id) {
		setAllVisibility(View.VISIBLE, View.GONE, View.VISIBLE);
		if (emptyText != null) {
			emptyText.setText(id);
		}
		if (emptyImage != null) {
			emptyImage.setVisibility(View.VISIBLE);
		}
		if (repeatBtn != null) {
			repeatBtn.setVisibility(View.GONE);
		}
	}

	public void setProgressAddImmediately() {
		setAllVisibility(View.VISIBLE, View.VISIBLE, View.GONE);
	}

	public void hideAll() {
		setAllVisibility(View.GONE, View.GONE, View.GONE);
	}

	/**
	 * Resolves the string resource through the container's context before showing it.
	 */
	public void setErrorShow(int errorText) {
		setErrorShow(container.getContext().getString(errorText));
	}

	/**
	 * Error layout: repeat button visible and image hidden; the plain-empty variants below use the
	 * opposite pair.
	 */
	public void setErrorShow(String errorText) {
		if (emptyText != null) {
			createEmptyText(errorText);
		}
		setEmptyShowWithoutText(View.VISIBLE, View.GONE);
	}

	/**
	 * An id of 0 keeps the current text.
	 */
	public void setEmptyShow(int emptyTextId) {
		if (emptyTextId != 0 && (emptyText != null)) {
			emptyText.setText(emptyTextId);
		}
		setEmptyShowWithoutText(View.GONE, View.VISIBLE);
	}

	public void setEmptyShow(String emptyText) {
		if (this.emptyText != null) {
			this.emptyText.setText(emptyText);
		}
		setEmptyShowWithoutText(View.GONE, View.VISIBLE);
	}

	public void setEmptyImage(int emptyImageId) {
		if (emptyImage != null) {
			if (emptyImageId > 0) {
				emptyImage.setImageResource(emptyImageId);
			} else {
				emptyImage.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Text containing an anchor tag is parsed as HTML and each URLSpan is replaced by a
	 * UrlClickableSpan over the same range and flags, so link clicks go through that class; other
	 * text gets web URLs auto-linked. A null text leaves the previous text as it was.
	 */
	private void createEmptyText(String errorText) {
		if (errorText == null || emptyText == null) {
			return;
		}

		if (errorText.contains("<a href")) {
			emptyText.setText(UiUtils.getHtmlFromString(errorText));
			emptyText.setMovementMethod(LinkMovementMethod.getInstance());

			// Only a Spannable text can have its spans swapped in place; otherwise the links stay
			// as parsed.
			if (emptyText.getText() instanceof Spannable) {
				Spannable spans = (Spannable) emptyText.getText();
				for (URLSpan span : emptyText.getUrls()) {
					spans.setSpan(new UrlClickableSpan(span.getURL()),
							spans.getSpanStart(span),
							spans.getSpanEnd(span),
							spans.getSpanFlags(span));
					spans.removeSpan(span);
				}
			}
		} else {
			emptyText.setAutoLinkMask(Linkify.WEB_URLS);
			emptyText.setText(errorText);
		}
	}

	/**
	 * Shared tail of every error and empty display: sets the repeat button and image, then
	 * animates progress and content out and the empty pane in.
	 */
	private void setEmptyShowWithoutText(int repeatButtonVisibility, int imageVisibility) {
		if (repeatBtn != null) {
			repeatBtn.setVisibility(repeatButtonVisibility);
		}
		if (emptyImage != null) {
			emptyImage.setVisibility(imageVisibility);
		}
		progressHide();
		contentHide();
		emptyShow();
	}

	/**
	 * Appends a new message below the current one with a blank line between and skips an exact
	 * repeat. For example current A and new B give A, blank line, B, while new A leaves A and only
	 * hides the image. Empty input does nothing.
	 */
	private void addErrorText(String emptyText) {
		if (this.emptyText == null || TextUtils.isEmpty(emptyText)) {
			return;
		}

		String currentText = this.emptyText.getText().toString();
		if (TextUtils.isEmpty(currentText)) {
			this.emptyText.setText(emptyText);
		} else if (!currentText.equals(emptyText)) {
			this.emptyText.setText(String.format("%s\n\n%s", currentText, emptyText));
		}
		if (emptyImage != null) {
			emptyImage.setVisibility(View.GONE);
		}
	}

	public void setProgressShow() {
		//ViewState может показать только один лоадер за раз
		emptyHide();
		contentHide();
		progressShow();
	}

	@Override
	public void setProgressAdd() {
		emptyHide();
		progressShow();
	}

	@Override
	public void setProgressRemove() {
		progressHide();
		contentShow();
	}

	@Override
	public void progressHide() {
		if (swipeLayout != null) {
			swipeLayout.setRefreshing(false);
		}
		if (progress != null && progress.getVisibility() == View.VISIBLE) {
			if (!FakturaApp.NEED_DISABLE_FADE_ANIMATION) progress.startAnimation(fadeOut);
			progress.setVisibility(View.GONE);
		}
	}

	@Override
	public void progressShow() {
		Log.d("3DS", "progressShow " + Thread.currentThread());
		// While the swipe spinner runs the overlay is not shown, so the two loaders never appear
		// together.
		if (swipeLayout != null && swipeLayout.isRefreshing()) return;
		if (progress != null && progress.getVisibility() != View.VISIBLE) {
			if (!FakturaApp.NEED_DISABLE_FADE_ANIMATION) progress.startAnimation(fadeIn);
			progress.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * These four helpers animate only when visibility changes, so repeated calls do not restart
	 * the fade; FakturaApp.NEED_DISABLE_FADE_ANIMATION skips the animation but still changes
	 * visibility.
	 */
	public void contentHide() {
		if (content.getVisibility() == View.VISIBLE) {
			if (!FakturaApp.NEED_DISABLE_FADE_ANIMATION) content.startAnimation(fadeOut);
			content.setVisibility(View.GONE);
		}
	}

	public void contentShow() {
		if (content.getVisibility() != View.VISIBLE) {
			if (!FakturaApp.NEED_DISABLE_FADE_ANIMATION) content.startAnimation(fadeIn);
			content.setVisibility(View.VISIBLE);
		}
	}

	public void emptyHide() {
		if (empty != null && empty.getVisibility() == View.VISIBLE) {
			if (!FakturaApp.NEED_DISABLE_FADE_ANIMATION) empty.startAnimation(fadeOut);
			empty.setVisibility(View.GONE);
		}
	}

	public void emptyShow() {
		if (empty != null && empty.getVisibility() != View.VISIBLE) {
			if (!FakturaApp.NEED_DISABLE_FADE_ANIMATION) empty.startAnimation(fadeIn);
			empty.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Content is required here; progress and empty are skipped when absent.
	 */
	private void setAllVisibility(int contentVisibility, int progressVisibility, int emptyVisibility) {
		content.setVisibility(contentVisibility);
		if (progress != null) {
			progress.setVisibility(progressVisibility);
		}
		if (empty != null) {
			empty.setVisibility(emptyVisibility);
		}
	}

	@Override
	public void showError(String errorText, FragmentActivity activity, boolean isError) {
		if (isError) {
			// When a plain empty view (no repeat button) is already shown, the error text is
			// appended to the existing text instead of replacing it. Otherwise the empty view is
			// shown in the plain-empty layout, with links in the text handled. It has no repeat
			// button, because a request that ended with this error is no longer kept for a repeat.
			if (isEmptyViewVisible() && !isRepeatBtnVisible()) {
				addErrorText(errorText);
			} else {
				createEmptyText(errorText);
				setEmptyShowWithoutText(View.GONE, View.VISIBLE);
			}
		} else {
			// With a null activity nothing is shown.
			if (activity != null) {
				SimpleDialogFragment.Builder builder = SimpleDialogFragment.createBuilder(activity)
						.setMessage(errorText);
				// When the text equals the payment-sent string, the dialog gets the last fragment
				// of the support fragment manager as its target with request code 0x2A; at least
				// one fragment must be attached for this lookup.
				if (activity.getBaseContext().getString(R.string.payment_successfully_sent).equals(errorText)) {
					List<Fragment> fragmentList = activity.getSupportFragmentManager().getFragments();
					builder.setTargetFragment(fragmentList.get(fragmentList.size() - 1), 0x2A);
				}
				builder.show();
			}
		}
	}

	/**
	 * Нужно вызывать в onSaveInstanceState
	 *
	 * @param outState bundle for saving visible
	 */
	@Override
	public void saveState(Bundle outState) {
		// Only true flags are stored; the text and the repeat-button flag are saved only while the
		// empty pane is visible.
		if (content.getVisibility() == View.VISIBLE) {
			outState.putBoolean(CONTENT_KEY, true);
		}
		if (empty != null && empty.getVisibility() == View.VISIBLE) {
			outState.putBoolean(EMPTY_KEY, true);
			if (emptyText != null) {
				outState.putCharSequence(ERROR_TEXT_KEY, emptyText.getText());
			}
			if (repeatBtn != null && repeatBtn.getVisibility() == View.VISIBLE) {
				outState.putBoolean(ERROR_BTN_KEY, true);
			}
		}
		if (progress != null && progress.getVisibility() == View.VISIBLE) {
			outState.putBoolean(PROGRESS_KEY, true);
		}
		if (swipeLayout != null && swipeLayout.isRefreshing()) {
			outState.putBoolean(SWIPE_REFRESH_KEY, true);
		}
	}

	public void showFpsLogo(boolean show) {
		// No null check here: the layout must contain R.id.emptyViewStateFpsLogo.
		emptyViewStateFpsLogo.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void setExtraText(int id) {
		// Looked up on each call rather than in the constructor; ignored when the layout has no
		// R.id.empty_text_extra.
		TextView emptyTextExtra = container.findViewById(R.id.empty_text_extra);
		if (emptyTextExtra != null) {
			emptyTextExtra.setText(id);
		}
	}
}
