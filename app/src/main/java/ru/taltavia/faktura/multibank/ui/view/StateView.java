/*
 * Shows a status as an icon and a coloured name, with an optional date, comment and dp-state text.
 * Several setState overloads convert different state models into these views. Construction chooses
 * between a detail layout and a compact one, and list mode makes the name text smaller and changes
 * which icon is used. After each update, checkVisibility hides the whole view when neither the
 * name nor the dp-state text is visible. setStates also makes the view open a dialog with the
 * state history and copies the first history entry back to the owning object.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.CreditState;
import ru.taltavia.faktura.multibank.model.PaymentStatus;
import ru.taltavia.faktura.multibank.model.State;
import ru.taltavia.faktura.multibank.ui.dialog.states_dialog.StatesDialog;
import ru.taltavia.faktura.multibank.util.Metrics;
import ru.taltavia.faktura.multibank.util.UiUtils;

public class StateView extends RelativeLayout {

    private ImageView image;
    private TextView name;
    private TextView dpStateView;
    /**
     * Read only by the styled constructor. The one-argument constructor keeps these defaults:
     * detail layout, not list mode.
     */
    private boolean detailMode = true;
    private boolean listMode = false;
    private LinearLayout linearContainer;

    public StateView(Context context) {
        super(context);
        init();
    }

    public StateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StateView, defStyle, 0);
        // styleable indices: 0 - detail mode, 1 - list mode
        detailMode = a.getBoolean(0, true);
        listMode = a.getBoolean(1, false);
        a.recycle();

        init();
    }

    private void init() {
        // Must run after the flags are read, because detailMode chooses the layout and listMode
        // changes the text size.
        LayoutInflater.from(getContext()).inflate(detailMode ? R.layout.state_view_detail : R.layout.state_view, this);
        linearContainer = findViewById(R.id.linear_container);
        image = findViewById(R.id.image);
        name = findViewById(R.id.name);
        dpStateView = findViewById(R.id.dp_state);
        if (listMode) {
            // getDimension already returns pixels, so the pixel unit avoids scaling the size a
            // second time.
            name.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_14));
        }
    }

    public void hide() {
        image.setVisibility(GONE);
        name.setVisibility(GONE);
    }

    public void show() {
        image.setVisibility(VISIBLE);
        name.setVisibility(VISIBLE);
    }

    public void setLinearLayoutGravityEnd() {
        // Does nothing when the inflated layout has no linear_container.
        if (linearContainer != null) {
            linearContainer.setGravity(Gravity.END);
        }
    }

    /**
     * The whole view is hidden only when both the name and the dp-state text are hidden. It does
     * not check the image.
     */
    private void checkVisibility() {
        if (name.getVisibility() == View.VISIBLE || dpStateView.getVisibility() == View.VISIBLE) {
            this.setVisibility(View.VISIBLE);
        } else {
            this.setVisibility(View.GONE);
        }
    }

    /**
     * Adds Metrics.EDGE_MARGIN to every side on top of the current padding, so each further call
     * adds the margin again.
     */
    public void addPadding(){
        int padding = Metrics.EDGE_MARGIN;
        setPadding(getPaddingLeft() + padding, getPaddingTop() + padding, getPaddingRight() + padding, getPaddingBottom() + padding);
    }

    public void setDpState(String dpState) {
        if (dpStateView != null) {
            dpStateView.setText(dpState);
            checkVisibility();
        }
    }

    /**
     * A null code gives the primary text colour and image resource 0, which clears the icon. List
     * mode hides the icon and skips the date. Otherwise the layout must contain a date view.
     */
    public StateView setState(CreditState state) {
        if (state == null) {
            name.setVisibility(View.GONE);
        } else {
            name.setVisibility(View.VISIBLE);
            name.setText(state.getName());
            CreditState.ApplicationStateCode code = state.getCode();
            name.setTextColor(code == null ? UiUtils.PRIMARY_TEXT :
                    ContextCompat.getColor(getContext(), code.getColor()));
            if (listMode) {
                image.setVisibility(GONE);
            } else {
                image.setImageResource(code == null ? 0 : code.getRes());
                TextView date = findViewById(R.id.date);
                date.setText(state.getDate());
            }
        }
        checkVisibility();
        return this;
    }

    /**
     * The comment is used as the name text. The colour and icon come from the state code, with the
     * same null-code fallback as the CreditState overload.
     */
    public StateView setState(IState state) {
        if (state == null) {
            name.setVisibility(View.GONE);
        } else {
            name.setVisibility(View.VISIBLE);
            name.setText(state.getComment());
            IStateCode code = state.getStateCode();
            name.setTextColor(code == null ? UiUtils.PRIMARY_TEXT :
                    ContextCompat.getColor(getContext(), code.getColor()));
            image.setImageResource(code == null ? 0 : code.getRes());
        }
        checkVisibility();
        return this;
    }

    /**
     * The payment code is read without a null check. In detail mode the date is filled in and the
     * name keeps its current colour. In compact mode the name takes the code's colour. The icon
     * depends on listMode. The comment view is shown only outside list mode and only when the
     * comment is not empty.
     */
    public StateView setState(State state) {
        if (state == null) {
            name.setVisibility(View.GONE);
        } else {
            name.setVisibility(View.VISIBLE);
            name.setText(state.getName());
            PaymentStatus code = state.getCode();
            int color = ContextCompat.getColor(getContext(), code.getColor());
            if (detailMode) {
                final TextView date = findViewById(R.id.date);
                date.setText(state.getDate());
            } else {
                name.setTextColor(color);
            }
            image.setImageResource(listMode ? code.getIcon() : code.getDetailIcon());
            if (!listMode && !TextUtils.isEmpty(state.getComment())) {
                final TextView comment = findViewById(R.id.comment);
                comment.setText(state.getComment());
                comment.setVisibility(View.VISIBLE);
            }
        }
        checkVisibility();
        return this;
    }

    /**
     * This mirrors the State overload, but it re-shows the image.
     */
    public StateView setState(ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.State state) {
        if (state == null) {
            name.setVisibility(View.GONE);
        } else {
            // hide() leaves the image gone, so a state set here shows it again.
            image.setVisibility(VISIBLE);
            name.setVisibility(View.VISIBLE);
            name.setText(state.getName());
            ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.PaymentStatus code = state.getCode();
            int color = ContextCompat.getColor(getContext(), code.getColor());
            if (detailMode) {
                final TextView date = findViewById(R.id.date);
                date.setText(state.getDate());
            } else {
                name.setTextColor(color);
            }
            image.setImageResource(listMode ? code.getIcon() : code.getDetailIcon());
            final TextView comment = findViewById(R.id.comment);
            if (!listMode && !TextUtils.isEmpty(state.getComment())) {
                comment.setText(state.getComment());
                comment.setVisibility(View.VISIBLE);
            } else if (comment != null) {
                // A reused row must not keep the comment of the state it showed before.
                comment.setVisibility(View.GONE);
            }
        }
        checkVisibility();
        return this;
    }

    /**
     * Shows the object's own state first, then wires the history dialog. The first list entry is
     * treated as the newest. If it is not equal to the object's state, it is written back to the
     * object and shown. Example: the object holds "sent" and the list starts with "executed", so
     * both the object and the view switch to "executed".
     */
    public void setStates(final StateChangeable object, final ArrayList<State> states, FragmentActivity activity) {
        setState(object.getState());
        setStates(states, activity);
        State lastState = states != null && !states.isEmpty() ? states.get(0) : null;
        if (lastState != null && !lastState.equals(object.getState())) {
            object.setState(lastState);
            setState(lastState);
        }
    }

    /**
     * A click listener is attached only when both the activity and the list are non-null.
     * Otherwise the existing listener stays.
     */
    private void setStates(final ArrayList<State> states, final FragmentActivity activity) {
        if (activity != null && states != null) {
            this.setOnClickListener(view ->
                    StatesDialog.newInstance(states)
                            .show(activity.getSupportFragmentManager(), "up"));
        }
    }

    /**
     * Owner of a single current State that setStates can read and overwrite.
     */
    public interface StateChangeable {
        State getState();
        void setState(State state);
    }

    /**
     * A generic state model for the IState overload; its comment is shown as the name.
     */
    public interface IState {
        IStateCode getStateCode();

        String getComment();
    }

    /**
     * Supplies the icon resource and colour resource used for an IState.
     */
    public interface IStateCode {
        int getRes();

        int getColor();
    }
}
