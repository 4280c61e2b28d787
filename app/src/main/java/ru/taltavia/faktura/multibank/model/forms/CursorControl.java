/*
 * A row laid out like a spinner that shows a label and a chosen region, and keeps the chosen
 * region's id as the view tag. setValues must be called first, because setAdapter and the click
 * handler use the fragment it stores and cast it to ChooseServiceFragment and its activity to
 * BaseActivity. getRegions loads the regions and preselects one, and a tap opens a filtered list
 * dialog aimed at that fragment. updateValue shows a chosen name and stores its id in the tag,
 * which getValue and getValueId read back.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.db.ServicesDbHelper;
import ru.taltavia.faktura.multibank.ext.StringExtKt;
import ru.taltavia.faktura.multibank.model.Item;
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity;
import ru.taltavia.faktura.multibank.ui.dialog.FilterDialog;
import ru.taltavia.faktura.multibank.ui.dialog.ItemsFilteredDialog;
import ru.taltavia.faktura.multibank.ui.fragment.ChooseServiceFragment;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.UiUtils;

public class CursorControl extends RelativeLayout {

    private Fragment targetFragment;
    private TextView fakeSpinner;
    private TextView name;

    public CursorControl(Context context) {
        super(context);
        initializeViews(context);
    }

    public CursorControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
    }

    public CursorControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeViews(context);
    }

    /**
     * The layout is inflated with this view as its parent, and the label's outline provider is
     * cleared so the label casts no outline shadow.
     */
    private void initializeViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.form_row_filtered, this);
        name = findViewById(R.id.name);
        name.setOutlineProvider(null);
        fakeSpinner = findViewById(R.id.cursor_value);
        setBackgroundResource(R.drawable.selectable_item_bg);
    }

    public void setValues(int nameRecId, Fragment fragment) {
        Resources resources = getContext().getResources();
        String nameStr = resources.getString(nameRecId);
        name.setText(StringExtKt.setTextWithSpace(nameStr, 1, 2));
        targetFragment = fragment;
    }

    /**
     * Returns the tag as text, so a stored id of 15 gives "15", and returns null when nothing is
     * chosen.
     */
    public String getValue() {
        Object tag = getTag();
        return tag == null ? null : String.valueOf(tag);
    }

    /**
     * Returns -1 when no tag is set. Otherwise it expects the tag to be the boxed long that
     * updateValue stores.
     */
    public long getValueId() {
        Object tag = getTag();
        return tag == null ? -1 : (long) tag;
    }

    /**
     * A null or non-numeric input is reported to Crashlytics and leaves the id at 0, which means
     * nothing is preselected. Returns false when no regions are available, and in that case no
     * click listener is attached.
     */
    public boolean getRegions(String selectedRegion) {
        long selectedRegionId = 0;
        try {
            selectedRegionId = Long.parseLong(selectedRegion);
        } catch (NumberFormatException e) {
            FakturaApp.crashlytics.recordException(e);
        }
        ArrayList<Item> regions = ServicesDbHelper.getRegions();
        if (regions != null && !regions.isEmpty()) {
            setAdapter(regions, R.string.no_cities, selectedRegionId);
            return true;
        }
        return false;
    }

    /**
     * An id of 0 skips the search. If the id is not found in the list, or the matching name is
     * empty, the hint is shown and the tag is cleared. Otherwise the name and id go to the
     * fragment's onItemClick instead of being set here directly.
     */
    private void setAdapter(final ArrayList<Item> list, final int listHint, long defaultRegion) {
        String selectedName = null;
        if (defaultRegion != 0) {
            for (Item item: list) {
                if (item.getId() == defaultRegion) {
                    selectedName = item.getName();
                    break;
                }
            }
        }
        if (TextUtils.isEmpty(selectedName)) {
            fakeSpinner.setTextColor(UiUtils.SECONDARY_TEXT);
            fakeSpinner.setText(R.string.cities_hint);
            setTag(null);
        } else {
            ((ChooseServiceFragment) targetFragment).onItemClick(selectedName, defaultRegion);
        }
        // The current tag is passed to the dialog as the selected id, or -1 when none is set. The
        // dialog's target is the host fragment, with request code 42.
        setOnClickListener(v -> {
            long tag = v.getTag() == null ? -1 : (long) v.getTag();
            FilterDialog dialog = ItemsFilteredDialog.newInstance(list, getContext().getString(R.string.cities_hint), listHint, tag);
            dialog.setTargetFragment(targetFragment, 42);
            ((BaseActivity) targetFragment.getActivity()).innerClick(dialog, targetFragment);
        });
    }

    /**
     * Switches from the hint's secondary colour to the primary colour and stores the id as a boxed
     * long, so getValue and getValueId read it back.
     */
    public void updateValue(String name, long value) {
        fakeSpinner.setTextColor(UiUtils.PRIMARY_TEXT);
        fakeSpinner.setText(name);
        setTag(value);
    }
}
