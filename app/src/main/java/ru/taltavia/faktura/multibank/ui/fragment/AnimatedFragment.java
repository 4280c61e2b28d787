/*
 * Base for fragments that open and close with a circular reveal centred on the view that launched
 * them. Before the fragment is shown, generateArgs records that view's screen position and size in
 * the arguments, and getCenterX and getCenterY turn them into the circle's centre. Opening grows
 * the circle from radius 0 to the screen diagonal and sets the title when it ends; closing shrinks
 * it back to 0 and hides the view. onActivityCreated calls onOpen, which is empty here, so a
 * subclass has to start the opening animation from its own onOpen.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import androidx.core.view.ViewCompat;

import ru.taltavia.faktura.multibank.ui.activity.BaseActivity;
import ru.taltavia.faktura.multibank.ui.animation.FragmentAnimation;
import ru.taltavia.faktura.multibank.ui.view.FakturaToolbar;
import ru.taltavia.faktura.multibank.util.UiUtils;

public abstract class AnimatedFragment extends BaseFragment implements FragmentAnimation {

	private static final String LEFT_X = "left_x_view_anchor";
	private static final String TOP_Y = "top_y_view_anchor";
	private static final String VIEW_HEIGHT = "view_height";
	private static final String VIEW_WIDTH = "view_width";

	/**
	 * Centre is the left edge plus half the width with integer division, for example x 100 and
	 * width 51 give 125.
	 */
	protected static int getCenterX(Bundle args) {
		int x = args.getInt(LEFT_X);
		int w = args.getInt(VIEW_WIDTH);
		return x + w / 2;
	}

	protected static int getCenterY(Bundle args) {
		int y = args.getInt(TOP_Y);
		int h = args.getInt(VIEW_HEIGHT);
		return y + h / 2;
	}

	/**
	 * Creates the arguments bundle when there is none, so it can run before or after the arguments
	 * are set.
	 */
	protected void generateArgs(View view) {
		Bundle args = getArguments();
		if (args == null) {
			args = new Bundle();
			setArguments(args);
		}
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		args.putInt(LEFT_X, location[0]);
		int y = location[1];

		BaseActivity ba = (BaseActivity) UiUtils.getActivity(view.getContext());
		FakturaToolbar toolbar = ba == null ? null : ba.getToolbar();
		if (toolbar != null) {
			toolbar.getLocationOnScreen(location);
			// Makes y relative to the area below the toolbar; for example, a view at 400 with the
			// toolbar at 50 and 150 high gives 200.
			y = y - location[1] - toolbar.getHeight();
		}
		args.putInt(TOP_Y, y);

		// Width and height are read now, so they are 0 if the view has not been laid out yet.
		args.putInt(VIEW_HEIGHT, view.getHeight());
		args.putInt(VIEW_WIDTH, view.getWidth());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		return null;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		onOpen();
	}

	protected void onOpenCircularRevealAnimation() {
		View view = getView();
		// A detached or missing view cannot be animated, so the title is set at once; otherwise it
		// is set when the reveal ends.
		if (view != null && ViewCompat.isAttachedToWindow(view)) {

			final Bundle args = getArguments();
			Animator anim = ViewAnimationUtils.createCircularReveal(view, getCenterX(args), getCenterY(args), 0,
					getFinalRadius());
			anim.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animator) {
					setTitle();
				}
			});
			anim.setInterpolator(new AccelerateInterpolator());
			anim.start();

		} else
			setTitle();
	}

	@Override
	public void onClose() {
	}

	protected void onCloseCircularRevealAnimation() {
		Bundle args = getArguments();
		// Uses the same centre as opening and shrinks from the full radius to 0.
		Animator anim = ViewAnimationUtils.createCircularReveal(getView(), getCenterX(args), getCenterY(args),
				getFinalRadius(), 0f);
		anim.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animator) {
				// The view is hidden at the end so it does not reappear once the shrinking circle
				// is gone.
				View v = getView();
				if (v != null)
					v.setVisibility(View.GONE);
			}
		});
		anim.setInterpolator(new AccelerateInterpolator());
		anim.start();
	}

	/**
	 * The screen diagonal is used as the radius, so the circle reaches every corner. For example,
	 * 1080x1920 gives 2203.
	 */
	private int getFinalRadius() {
		Point point = new Point();
		//noinspection deprecation
		getActivity().getWindowManager().getDefaultDisplay().getSize(point);
		int finalRadius = (int) Math.ceil(Math.hypot(point.x, point.y));
		return finalRadius;
	}

	@Override
	public long getAnimTime() {
		// Reports no animation delay.
		return 0;
	}

	@Override
	public void onOpen() {
	}
}
