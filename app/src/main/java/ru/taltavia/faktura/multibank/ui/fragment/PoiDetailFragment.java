/*
 * Shows the details of one map point, passed in as an argument. onCreateView fills a header from
 * the point, hides parts of the layout this screen does not use, and requests the point's
 * description. DescriptionListener passes the result to showDescription, which switches the view
 * state to content. showDescription sets the text and rebuilds the phone and link rows. A tap on a
 * row dials the phone or opens the link, and a tap in the header asks the parent to route to the
 * point.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetPOIDescription;
import ru.taltavia.faktura.multibank.databinding.ItemPoiContactBinding;
import ru.taltavia.faktura.multibank.databinding.PoiDetailBinding;
import ru.taltavia.faktura.multibank.databinding.PoiMergeBinding;
import ru.taltavia.faktura.multibank.map.InputPoint;
import ru.taltavia.faktura.multibank.map.MarkerCluster;
import ru.taltavia.faktura.multibank.map.SlidingPanelHelper;
import ru.taltavia.faktura.multibank.model.PoiDescription;
import ru.taltavia.faktura.multibank.ui.adapter.MapListAdapter;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.util.ActionUtils;

/**
 * One office, ATM or discount point in the sliding panel under the map: the name and address in
 * the header (the panel's drag handle), and below it the point's description with its phones and
 * links, loaded from the bank.
 */
public class PoiDetailFragment extends DataDroidFragment {

    /**
     * Argument keys: the point, its position in the panel, and whether the panel starts expanded.
     */
    private static final String POINT = "point";
    private static final String POSITION = "position";
    private static final String EXPAND = "expand";

    private PoiDetailBinding binding;
    private ViewState viewState;

    public static Fragment newInstance(InputPoint point, int position, boolean panelExpand) {
        PoiDetailFragment fragment = new PoiDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(POINT, point);
        args.putInt(POSITION, position);
        args.putBoolean(EXPAND, panelExpand);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requireArguments fails when the fragment was not created through newInstance.
        Bundle args = requireArguments();
        InputPoint point = args.getParcelable(POINT);
        binding = PoiDetailBinding.inflate(inflater, container, false);
        // The panel finds the page of a position by this tag.
        binding.getRoot().setTag(String.valueOf(args.getInt(POSITION)));
        // The layout's own title is hidden because the inflated header already shows the point.
        binding.title.setVisibility(View.GONE);
        PoiMergeBinding header = PoiMergeBinding.inflate(inflater, binding.detailHeader, true);
        if (point != null) {
            MapListAdapter.setValues(point, header.getRoot(), args.getBoolean(EXPAND),
                    v -> ((SlidingPanelHelper.Host) requireParentFragment()).routeTo(point));
        }
        // Work hours and the week table are hidden on this screen.
        binding.workDescription.setVisibility(View.GONE);
        binding.week.getRoot().setVisibility(View.GONE);
        // The view state covers the whole root and restores from saved state; getViewState hands
        // it to the base class.
        viewState = new ViewState(binding.getRoot(), savedInstanceState, true);
        if (point != null) {
            // The discount marker type selects the discount variant of the description request;
            // any other type uses the regular one.
            boolean isDiscount = point.getType() == MarkerCluster.DISCOUNT_IMG;
            sendRequest(new GetPOIDescription(point.getId(), isDiscount).addListener(new DescriptionListener(this)));
        }
        return binding.getRoot();
    }

    @Override
    protected boolean showTitleOnViewCreated() {
        // The base class is told not to show a title when the view is created.
        return false;
    }

    @Override
    public ViewState getViewState() {
        return viewState;
    }

    void showDescription(@Nullable PoiDescription description) {
        // A null description still switches to content, leaving empty text and no contact rows.
        viewState.setContentShow();
        binding.detail.setText(description == null ? null : description.getDescription());
        // Old rows are removed first, so a repeated result does not duplicate contacts.
        binding.atmDescription.removeAllViews();
        boolean hasContacts = false;
        if (description != null) {
            // The non-short-circuit | makes both lists get added; with || the links would be
            // skipped whenever phones were present.
            hasContacts = addContacts(description.getPhones(), R.drawable.ic_phone, true)
                    | addContacts(description.getUrls(), R.drawable.ic_callback, false);
        }
        binding.contactsTitle.setVisibility(hasContacts ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns true when at least one row was added; a null or empty list adds nothing and returns
     * false.
     */
    private boolean addContacts(@Nullable List<String> values, int icon, boolean phone) {
        if (values == null || values.isEmpty()) {
            return false;
        }
        LayoutInflater inflater = LayoutInflater.from(requireContext());
        for (String value : values) {
            ItemPoiContactBinding row = ItemPoiContactBinding.inflate(inflater, binding.atmDescription, true);
            row.itemPoiContactImage.setImageResource(icon);
            row.itemPoiContactText.setText(value);
            // Each row captures its own value and the phone flag, so a phone row dials and a link
            // row opens a view.
            row.getRoot().setOnClickListener(v -> {
                if (phone) {
                    ActionUtils.actionDial(getContext(), value);
                } else {
                    ActionUtils.actionView(getContext(), value);
                }
            });
        }
        return true;
    }

    private static class DescriptionListener extends InsteadOfContentRequestListener<PoiDetailFragment> {

        DescriptionListener(PoiDetailFragment fragment) {
            super(fragment, null);
        }

        @Override
        public void setBundle(Bundle resultData) {
            // The description is read under the key "saved_bundle_data"; a missing value becomes
            // null, which showDescription handles.
            fragment.showDescription(resultData.getParcelable("saved_bundle_data"));
        }
    }
}
