/*
 * Builds form rows through FormLayout in a bare FragmentActivity and drives what they open: the
 * month-and-year dialog of a date field and the delayed hint popup of a text field. Each test gets
 * a fresh activity and form from the setup method. Robolectric shadows then reach the dialog and
 * popup and move the main looper's clock.
 */
package ru.taltavia.faktura.multibank.model.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.time.Duration;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import ru.taltavia.faktura.NewAppStart;
import ru.taltavia.faktura.multibank.R;

/** Form fields built by FormLayout, on what they open: the month picker, the hint tooltip. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FormPopupsTest {

    /**
     * Recreated before every test, so rows added in one test never reach another.
     */
    private FormLayout form;

    @Before
    public void openForm() throws Exception {
        NewAppStart.start();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        form = new FormLayout(activity);
        activity.setContentView(form);
    }

    /**
     * A month-only date field opens MonthPickerDialog on the current month, its years bounded by
     * the period; the month picked becomes the field's value (the 1st of it) and is reported.
     */
    @Test
    public void monthPickedBecomesFieldValue() throws Exception {
        // The cast fails if the form builds another control for a date field with these flags.
        MonthYearControl control = (MonthYearControl) form.addRow(
                Field.newDate("period", R.string.period_hint, false, true, null), null);
        // GregorianCalendar months are zero-based: 0 is January 2024 and 5 is June 2027, giving
        // the year bounds 2024 and 2027 checked below.
        control.setPeriodDate(new GregorianCalendar(2024, 0, 10).getTimeInMillis(),
                new GregorianCalendar(2027, 5, 1).getTimeInMillis());
        // A one-element array serves as a counter the lambda can change.
        int[] changes = {0};
        control.setChangeListener(id -> changes[0]++);
        control.findViewById(R.id.container).performClick();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        ViewGroup wheels = (ViewGroup) shadowOf(dialog).getView();
        NumberPicker month = (NumberPicker) wheels.getChildAt(0);
        NumberPicker year = (NumberPicker) wheels.getChildAt(1);
        // The month wheel is zero-based like Calendar.MONTH, so MARCH is 2, which appears as 03 in
        // the value.
        assertEquals(Calendar.getInstance().get(Calendar.MONTH), month.getValue());
        assertEquals(2024, year.getMinValue());
        assertEquals(2027, year.getMaxValue());
        month.setValue(Calendar.MARCH);
        year.setValue(2025);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the positive button posted to the main thread before the value and the
        // count are read.
        shadowOf(Looper.getMainLooper()).idle();

        // Day 1 of the picked month as day.month.year: March 2025 gives 01.03.2025, and the change
        // is reported exactly once.
        assertEquals("01.03.2025", control.getValue());
        assertEquals(1, changes[0]);
    }

    /** A text field's hint sits behind its hint button: a tap shows it over the button after 300 ms; it closes by itself after 6 s. */
    @Test
    public void hintButtonShowsTooltip() throws Exception {
        ValidateControl control = form.addRow(
                Field.newTextbox("purpose", R.string.payment_purpose, R.string.payment_purpose_hint, null), null);
        View hint = control.findViewById(R.id.hint_btn);
        assertEquals(View.VISIBLE, hint.getVisibility());
        hint.performClick();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Nothing shows on the tap itself.
        assertNull(app.getLatestPopupWindow());

        // Moving the main looper's clock 300 ms runs the delayed show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        PopupWindow tooltip = app.getLatestPopupWindow();
        assertTrue(tooltip.isShowing());
        TextView text = (TextView) ((ViewGroup) tooltip.getContentView()).getChildAt(0);
        assertEquals("Укажите назначение платежа", text.getText().toString());

        // Six more seconds of clock time run the scheduled close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(tooltip.isShowing());
    }
}
