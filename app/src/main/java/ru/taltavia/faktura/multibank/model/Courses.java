/*
 * Keeps the rate bands fetched for each currency pair and uses them to show the converted amount,
 * the rate and a hint in views found by id under a root view. A screen implementing CoursesView
 * supplies the amount, direction and pair; updateHintCourse picks the band for that amount,
 * computes the second sum with ConversionHelper and shows or hides the views. Only the rates map,
 * current rate and calculated sum are parceled, so instances come from create, which rebinds the
 * views that the other methods dereference.
 */
package ru.taltavia.faktura.multibank.model;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.GetConversionSpansRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetConversionSpansRequest;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.datamanager.ConversionHelper;
import ru.taltavia.faktura.multibank.model.forms.TransferTextboxControl;
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;
import ru.taltavia.faktura.multibank.util.UiUtils;

public class Courses implements Parcelable {
	private static final String STORED_RATES_KEY = "rates_currency_exchange_key";
	private CoursesView coursesView;
	private Map<ConversionInOutPair, ConversionRates> courses = new HashMap<>();
	private Double currentRate;
	private Double currentCalculatedSum;
	private TextView courseHint;
	private TextView secondSumHint;
	private SumTextView secondSum;
	private TextView rateHint;
	private SumTextView scale;
	private TextView textFor;
	private SumTextView multiplier;
	/**
	 * Bounds of the second-sum view, taken once from its size the first time a rate is shown and
	 * then reused to scroll it into view.
	 */
	private Rect sumRect;
	private CrunchCallback crunchCallback;

	private Courses() {
	}

	private Courses(Parcel in) {
		currentRate = (Double)in.readValue(null);
		currentCalculatedSum = (Double)in.readValue(null);
		int size = in.readInt();
		for (int i = 0; i < size; i++) {
			courses.put(in.<ConversionInOutPair>readParcelable(ConversionInOutPair.class.getClassLoader()),
					in.<ConversionRates>readParcelable(ConversionRates.class.getClassLoader()));
		}
	}

	/**
	 * Reuses the instance saveState stored under STORED_RATES_KEY when there is one, else starts
	 * empty; either way the views must be bound again because they are not parceled.
	 */
	public static Courses create(Bundle savedInstanceState, CoursesView coursesView, View view) {
		Courses courses = savedInstanceState == null
				? null : (Courses)savedInstanceState.getParcelable(STORED_RATES_KEY);
		if (courses == null) {
			courses = new Courses();
		}
		courses.setCoursesView(coursesView, view);
		return courses;
	}

	private void setCoursesView(CoursesView coursesView, View view) {
		this.coursesView = coursesView;
		secondSumHint = (TextView)view.findViewById(R.id.second_sum_hint);
		secondSum = (SumTextView)view.findViewById(R.id.second_sum);
		rateHint = (TextView)view.findViewById(R.id.rate_hint);
		scale = (SumTextView)view.findViewById(R.id.scale);
		textFor = (TextView)view.findViewById(R.id.text_for);
		multiplier = (SumTextView)view.findViewById(R.id.multiplier);
		courseHint = (TextView)view.findViewById(R.id.course_hint);
	}

	public void setVisibility(int visibility) {
		UiUtils.setVisibility(visibility, courseHint, secondSumHint, secondSum, rateHint, scale, textFor, multiplier);
	}

	public void setTextColor(int color) {
		UiUtils.setTextColor(color, courseHint, secondSumHint, secondSum, rateHint, scale, textFor, multiplier);
	}

	public void put(ConversionInOutPair conversionPair, ConversionRates rates) {
		courses.put(conversionPair, rates);
		updateHintCourse(true);
	}

	/**
	 * Shows the loading text and drops the current rate before requesting rates for the new pair,
	 * so no old rate is shown while the request runs.
	 */
	public void accountChanged() {
		if (noCourseForPayProducts()) {
			return;
		}
		clearCurrentCalculatedSum(R.string.currency_exchange_course_loading);
		requestCourses();
	}

	/**
	 * With validate on, a non-zero getCoursesText stops here after showing that text. A missing
	 * band or a zero scale shows the empty-course text, and the null pair check runs only after a
	 * band with a non-zero scale is found.
	 */
	public void updateHintCourse(boolean validate) {
		if (validate && noCourseForPayProducts()) {
			return;
		}
		CoursesSumView sumView = coursesView.getSumView();
		ConversionInOutPair conversionPair = sumView.getPair();
		boolean isThisWriteOff = sumView.isThisWriteOff();
		Double amount = sumView.getDoubleValue();
		ConversionRateSpan span = getSpan(conversionPair, amount, isThisWriteOff);
		if (span == null || span.getScale() == 0) {
			clearCurrentCalculatedSum(R.string.currency_exchange_empty_course);
			return;
		}
		if (conversionPair == null) {
			clearCurrentCalculatedSum(R.string.empty);
			return;
		}
		Currency fromCurrency = conversionPair.getFromCurrency();
		Currency toCurrency = conversionPair.getToCurrency();
		currentRate = span.getScale();
		currentCalculatedSum = ConversionHelper.multiplySum(currentRate, amount, getCalculatedRoundDecimals());

		secondSumHint.setText(isThisWriteOff ? R.string.currency_exchange_in : R.string.currency_exchange_out);
		secondSum.setSum(currentCalculatedSum != null ? currentCalculatedSum : 0.,
				isThisWriteOff ? toCurrency : fromCurrency);
		int roundDecimals = span.getRoundDecimals();
		// A band precision of 0 falls back to DEFAULT_ROUND_DECIMAL, so 0 gives 4 while 2 stays 2;
		// the result is set on both Currency objects of the pair.
		if (roundDecimals <= 0) roundDecimals = ConversionRateSpan.DEFAULT_ROUND_DECIMAL;
		fromCurrency.setRoundDecimals(roundDecimals);
		toCurrency.setRoundDecimals(roundDecimals);
		scale.setRoundedFourFractionSumWithCoin(ConversionHelper.generateScaleValue(span, 1),
				ConversionHelper.getScaleCurrency(span, fromCurrency, toCurrency, isThisWriteOff), false);
		multiplier.setSum(1., ConversionHelper.getMultiplierCurrency(span, fromCurrency, toCurrency, isThisWriteOff));
		setVisibility(View.VISIBLE);
		if (crunchCallback != null) {
			crunchCallback.hideOnlineCoursesViaPartner();
		}
		courseHint.setText(null);
		if (sumRect == null) {
			sumRect = new Rect(0, 0, secondSum.getWidth(), secondSum.getHeight());
		}
		requestFocusOnSum();
	}

	public void requestFocusOnSum() {
		if (sumRect != null) {
			secondSum.requestRectangleOnScreen(sumRect);
		}
	}

	public void setCrunchCallback(CrunchCallback crunchCallback) {
		this.crunchCallback = crunchCallback;
	}

	/**
	 * Пересчитывает сумму по актуальному курсу
	 * @return Возвращает true если сумма изменилась
	 */
	public boolean recalculatedExchangeRates(TransferTextboxControl textboxControl, int roundDecimals) {
		// Acts only when the selected bank's settings ask for recalculation and the current rate
		// is non-zero and below 1; it then multiplies the rounded calculated sum by the scale of
		// the band that the opposite direction (!isThisWriteOff) picks for the box's amount.
		BankSettings settings = BanksHelper.getSelectedBankSettings();
		if (settings != null && settings.recalculateExchangeRates()) {
			Double currectRate = getCurrentRate();
			if (currectRate != null && currectRate != 0 && currectRate < 1) {
				ConversionInOutPair conversionPair = textboxControl.getPair();
				boolean isThisWriteOff = textboxControl.isThisWriteOff();
				Double initialSum = textboxControl.getDoubleValue();
				double initialValue = initialSum != null ? initialSum : 0.;
				ConversionRateSpan span = getSpan(conversionPair,
						initialValue, !isThisWriteOff);
				// округление рассчитанной суммы до 2 знаков
				if (currentCalculatedSum != null) {
					// Rounds to at most two decimals and turns a locale comma into a dot so
					// Double.valueOf can parse it, e.g. 123.456 becomes "123.46" and then 123.46.
					currentCalculatedSum = Double.valueOf(new DecimalFormat("#.##").format(currentCalculatedSum)
							.replace(",", "."));
				}
				// A missing band multiplies by 0 and a null result becomes 0, so the box can be
				// set to 0.0; the value is written only when it differs from what the box held,
				// and the return value reports that.
				Double calculatedSum = ConversionHelper.multiplySum(span != null ? span.getScale() : 0.,
						currentCalculatedSum, roundDecimals);
				if (calculatedSum == null) {
					calculatedSum = 0.;
				}
				if (initialValue != calculatedSum) {
					textboxControl.setValue(String.valueOf(calculatedSum));
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Takes the from bands for write-off and the to bands otherwise, then returns the first band
	 * whose range holds sum: strictly inside, where null ends are open, or equal to an end flagged
	 * inclusive. E.g. a band from 100 to 500 with only loIncl matches 100 and 300 but not 500. A
	 * null sum takes the first band, and no match gives null.
	 */
	private ConversionRateSpan getSpan(ConversionInOutPair conversionPair,
	                                   Double sum, boolean isThisWriteOff) {
		ConversionRates rates = courses.get(conversionPair);
		if (rates == null) return null;
		List<ConversionRateSpan> spans = isThisWriteOff ? rates.getFromSpans() : rates.getToSpans();
		if (spans.isEmpty()) return null;
		if (sum == null) {
			//return first span if amount is null
			return spans.get(0);
		}
		for (ConversionRateSpan span : spans) {
			if (((span.getFrom() == null || span.getFrom() < sum)
					&& (span.getTo() == null || span.getTo() > sum))
					|| (span.getFrom() != null && span.getFrom().doubleValue() == sum && span.isLoIncl())
					|| (span.getTo() != null && span.getTo().doubleValue() == sum && span.isHiIncl())) {
				return span;
			}
		}
		return null;
	}

	public Double getCurrentRate() {
		return currentRate;
	}

	public Double getCurrentCalculatedSum() {
		return currentCalculatedSum;
	}

	/**
	 * Clears the rate so getCurrentRate and recalculatedExchangeRates see none, hides the rate
	 * views and shows textId in the hint.
	 */
	public void clearCurrentCalculatedSum(int textId) {
		currentRate = null;
		currentCalculatedSum = null;
		setVisibility(View.GONE);
		courseHint.setText(textId);
	}

	/**
	 * Sends a request only when the view is a DataDroidFragment and a pair is chosen; otherwise
	 * nothing is requested and the loading text stays.
	 */
	private void requestCourses() {
		if (coursesView instanceof DataDroidFragment) {
			DataDroidFragment fragment = (DataDroidFragment)coursesView;
			if (coursesView.getSumView().getPair() != null) {
				GetConversionSpansRequest request = (GetConversionSpansRequest)
						new GetConversionSpansRequest(coursesView.getSumView().getPair()).
								addListener(new GetConversionSpansRequestListener(
										fragment));
				fragment.sendRequest(request, false);
			}
		}
	}

	/**
	 * A non-zero string id from the view means rates do not apply here; the method clears the rate
	 * and shows that text before returning true.
	 */
	public boolean noCourseForPayProducts() {
		int coursesText = coursesView.getCoursesText();
		if (coursesText != 0) {
			clearCurrentCalculatedSum(coursesText);
			return true;
		}
		return false;
	}

	/**
	 * Precision of the currency the second sum is shown in: the target currency's for write-off,
	 * the source currency's otherwise, and 2 when no pair is chosen.
	 */
	private int getCalculatedRoundDecimals() {
		ConversionInOutPair pair = coursesView.getSumView().getPair();
		if (pair == null) return 2;
		return coursesView.getSumView().isThisWriteOff()
				? pair.getToRoundDecimals() : pair.getFromRoundDecimals();
	}

	public void saveState(Bundle outState) {
		outState.putParcelable(STORED_RATES_KEY, this);
	}

	/**
	 * Writes the entry count, then each pair followed by its rates, which the Parcel constructor
	 * reads back in that same order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(currentRate);
		dest.writeValue(currentCalculatedSum);
		dest.writeInt(courses.size());
		for (ConversionInOutPair pair : courses.keySet()) {
			dest.writeParcelable(pair, flags);
			dest.writeParcelable(courses.get(pair), flags);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<Courses> CREATOR = new Parcelable.Creator<Courses>() {

		@Override
		public Courses createFromParcel(Parcel in) {
			return new Courses(in);
		}

		@Override
		public Courses[] newArray(int size) {
			return new Courses[size];
		}
	};

	/**
	 * Implemented by the screen that hosts the views; getCoursesText returns 0 when rates apply,
	 * or else a string id that is shown instead.
	 */
	public interface CoursesView {
		CoursesSumView getSumView();
		Courses getCourses();
		int getCoursesText();
	}

	public interface CoursesSumView {
		Double getDoubleValue();
		boolean isThisWriteOff();
		ConversionInOutPair getPair();
		boolean isCurrencyExchange();
	}

	public interface CrunchCallback {
		void hideOnlineCoursesViaPartner();
	}
}
