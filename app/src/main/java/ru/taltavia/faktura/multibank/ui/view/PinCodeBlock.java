/*
 * Row of four indicator views that shows how many PIN digits have been entered and collects the
 * digits into a string. enterDigit marks the next indicator and appends the digit, and clearDigit
 * undoes the last one. next is both the digit count and the index of the next indicator. flip
 * rotates the row half a turn about its X axis, clearing the PIN when the animation starts and
 * resetting the rotation when it ends.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import ru.taltavia.faktura.multibank.R;

public class PinCodeBlock extends LinearLayout implements Animator.AnimatorListener {

	private static final int size = 4;
	private View[] views = new View[size];

	private String pin = "";
	private int next = 0;

	public PinCodeBlock(final Context context) {
		super(context);
		initViews(context);
	}

	public PinCodeBlock(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public PinCodeBlock(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(context);
	}

	private void initViews(final Context context) {
		LayoutInflater.from(context)
				.inflate(R.layout.pincode_block, this);
		views[0] = findViewById(R.id.one_pin_digit);
		views[1] = findViewById(R.id.two_pin_digit);
		views[2] = findViewById(R.id.three_pin_digit);
		views[3] = findViewById(R.id.four_pin_digit);
	}

	//ввод очередной цифры пин-кода
	//return true если пин-код введён полностью
	public boolean enterDigit(final String digit) {
		// A full PIN ignores further digits and still reports completion.
		if (next >= size) {
			return true;
		}

		views[next++].setBackgroundResource(R.drawable.pin_circle_selected);
		pin += digit;

		return next == size;
	}

	public boolean isFill() {
		return next >= size;
	}

	public void clearDigit() {
		if (next == 0) {
			return;
		}

		// Trims pin to next characters, which matches the digit count only when each entered digit
		// was one character; e.g. "1" and "2" followed by clearDigit leaves next 1 and pin "1".
		pin = pin.substring(0, --next);

		views[next].setBackgroundResource(R.drawable.pin_circle);
	}

	public void clearAllDigits() {
		while (next != 0) {
			clearDigit();
		}
	}

	public void flip() {
		final ObjectAnimator anim = ObjectAnimator.ofFloat(this, "rotationX", new float[] { 0, -180 });
		anim.addListener(this);
		anim.start();
	}

	public String getPin() {
		return pin;
	}

	@Override
	public void onAnimationStart(final Animator animator) {
		clearAllDigits();
	}

	@Override
	public void onAnimationCancel(final Animator animator) {
	}

	@Override
	public void onAnimationEnd(final Animator animator) {
		// Resetting to 0 shows the row face-on again; Animator also calls this after a cancel.
		setRotationX(0);
	}

	@Override
	public void onAnimationRepeat(final Animator animator) {
	}
}
