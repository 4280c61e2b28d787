/*
 * Lets a form grow by repeating a group of field rows, one group per add click, and turns the
 * groups back into JSON. Each registered Field adds one child per group, and the inflated controls
 * stay as the last child, so every count here starts from getChildCount() - 1. Fields must be
 * added through addField before any click, open, JSON export or state restore, because every
 * group's size comes from fields.size(). Groups are rebuilt on restore by replaying add clicks,
 * and each add can take a fresh id from the attached view model.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.google.custom.patched.json.Gson;
import com.google.custom.patched.json.JsonArray;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.fragment.credit_form_fragment.CreditFormViewModel;
import ru.taltavia.faktura.multibank.ui.fragment.credit_form_fragment.RelativesCreditViewsId;

public class MultipleAddLayout extends CreditFormLayout implements View.OnClickListener {

    public static final String ORG_NAME = "orgName";

    public static final String NOT_WORK = "notWork";

    public static final String POSITION = "position";

    public static final String ECONOMY_SECTOR = "economySector";

    public static final String SALARY = "salary";

    public static final String RETIREE = "Retiree";


    /**
     * The inflated add and remove buttons; remove is hidden whenever no group rows remain.
     */
    private final View addView;

    private final View removeView;

    private CreditFormViewModel creditFormViewModel;

    /**
     * Templates for one group, in order; they are reused for every group, and the list's size is
     * the number of children per group.
     */
    private List<Field> fields;

    public MultipleAddLayout(Context context) {
        this(context, null);
    }

    public MultipleAddLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.form_multiple_layout, this);

        // Both buttons report to onClick, which tells them apart by view id.
        addView = findViewById(R.id.add);
        addView.setOnClickListener(this);
        removeView = findViewById(R.id.remove);
        removeView.setOnClickListener(this);
    }

    public void setCreditFormViewModel(CreditFormViewModel creditFormViewModel) {
        this.creditFormViewModel = creditFormViewModel;

    }

    /**
     * Builds one JSON element per complete group by passing each group's child index range, end
     * then start, to getJsonFields. For example, with 3 fields and 7 children, count is 6, so two
     * groups are read with (3, 0) and (6, 3). Integer division drops a partial trailing group.
     */
    public JsonArray getJsonArray(Gson gson) {
        JsonArray result = new JsonArray();
        int count = this.getChildCount() - 1;
        for (int i = 0; i < count / fields.size(); i++) {
            result.add(getJsonFields(gson, fields.size() * (i + 1), i * fields.size()));
        }
        return result;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.add) {
            // Stays null when no view model is attached, so rows added before
            // setCreditFormViewModel get no id.
            RelativesCreditViewsId id1 = null;
            if (creditFormViewModel != null) {
                id1 = creditFormViewModel.addViewsId();
            }
            // The insert position is recomputed for each field, so every new row goes just before
            // the trailing controls and the group keeps the field order.
            for (Field f : fields) {
                addRowWithId(f, 0, getChildCount() - 1, id1);
            }

        } else if (id == R.id.remove) {
            // Removes the last group: with 3 fields and 7 children, index is 6 and children 5, 4
            // and 3 go, leaving the controls child. The i < 0 check stops early when fewer
            // children exist than a full group.
            final int index = this.getChildCount() - 1;
            for (int i = (index - 1); i >= (index - fields.size()); i--) {
                if (i < 0) {
                    break;
                }
                this.removeViewAt(i);
            }
        }
        // More than one child means at least one row is still there besides the controls.
        removeView.setVisibility(this.getChildCount() > 1 ? VISIBLE : GONE);
    }

    /**
     * Clears every template's default value and reports true only when the rows form whole groups;
     * with no fields registered it returns false and resets nothing.
     */
    public boolean isValidAndResetFields() {
        if (fields == null || fields.isEmpty()) {
            return false;
        }
        for (Field f : fields) {
            f.setDefValue(null);
        }

        int count = this.getChildCount() - 1;
        return ((count % fields.size()) == 0);
    }

    public void addClick() {
        onClick(addView);
    }

    public void addField(Field f) {
        if (f == null) {
            return;
        }
        if (fields == null) {
            fields = new ArrayList<>(5);
        }
        fields.add(f);
    }

    public void resetFields() {
        if (fields != null) {
            fields.clear();
        }
    }

    /**
     * Starts the list again from the view model's side by clearing its ids and adding exactly one
     * group under a new id; it needs the view model to be set and adds to any rows already
     * present.
     */
    public void open() {
        creditFormViewModel.clearListId();
        RelativesCreditViewsId id = creditFormViewModel.addViewsId();

        for (Field f : fields) {
            addRowWithId(f, 0, getChildCount() - 1, id);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        int count = this.getChildCount() - 1;
        // Saves the number of groups; with no fields the divisor falls back to 1, so the raw row
        // count is saved instead.
        ss.count = count / (fields != null && !fields.isEmpty() ? fields.size() : 1);
        return ss;

    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        if (ss.count == 0) {
            removeView.setVisibility(GONE);

        } else {
            // Rebuilds the groups by replaying add clicks, so fields must already be registered
            // and each replay requests a new id from the view model.
            for (int i = 0; i < ss.count; i++) {
                onClick(addView);
            }
        }

        super.onRestoreInstanceState(ss.getSuperState());
    }

    /**
     * Carries only the group count across process death or recreation.
     */
    protected static class SavedState extends BaseSavedState {
        protected int count;


        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            this.count = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(this.count);
        }

        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator<SavedState>() {
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }

                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };
    }
}
