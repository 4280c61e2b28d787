package ru.taltavia.faktura.multibank.map;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.Collections;
import java.util.List;

import ru.taltavia.faktura.multibank.api.datadroid.listener.FragmentNotVisibleRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetPOIDescription;
import ru.taltavia.faktura.multibank.databinding.ItemPoiContactBinding;
import ru.taltavia.faktura.multibank.databinding.PoiDetailBinding;
import ru.taltavia.faktura.multibank.databinding.PoiMergeBinding;
import ru.taltavia.faktura.multibank.model.PoiDescription;
import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.adapter.MapListAdapter;
import ru.taltavia.faktura.multibank.ui.fragment.BeforeLoginDataDroidFragment;
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface;
import ru.taltavia.faktura.multibank.util.ActionUtils;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.request.Request;

/**
 * One point on a page of the map's sliding panel: the header (name, distance and address, the
 * route button), its work time, and the description, phones and sites loaded from the server.
 * The page's view carries its position as its tag, which the panel reads.
 */
public class PoiDetailFragment extends BeforeLoginDataDroidFragment {

    private static final String POINT_KEY = "poi_point";
    private static final String POSITION_KEY = "poi_position";
    private static final String EXPANDED_KEY = "poi_expanded";
    private static final String DESCRIPTION_KEY = "poi_description";

    private PoiDetailBinding binding;
    private InputPoint point;
    private PoiDescription description;

    public static Fragment newInstance(InputPoint point, int position, boolean expanded) {
        PoiDetailFragment fragment = new PoiDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(POINT_KEY, point);
        args.putInt(POSITION_KEY, position);
        args.putBoolean(EXPANDED_KEY, expanded);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        point = args.getParcelable(POINT_KEY);
        binding = PoiDetailBinding.inflate(inflater, container, false);
        PoiMergeBinding.inflate(inflater, binding.detailHeader, true);
        View root = binding.getRoot();
        root.setTag(String.valueOf(args.getInt(POSITION_KEY)));
        if (point == null) {
            return root;
        }

        MapListAdapter.setValues(point, root, args.getBoolean(EXPANDED_KEY), v -> {
            Fragment parent = getParentFragment();
            if (parent instanceof SlidingPanelHelper.Host) {
                ((SlidingPanelHelper.Host) parent).routeTo((InputPoint) v.getTag());
            }
        });
        if (point.getType() != 0 && !TextUtils.isEmpty(point.getInfo())) {
            binding.detailServices.setVisibility(View.VISIBLE);
            binding.detailServices.setText(point.getInfo());
        } else {
            binding.detailServices.setVisibility(View.GONE);
        }
        binding.repeatButton.setOnClickListener(v -> requestDescription());

        description = savedInstanceState == null ? null : savedInstanceState.getParcelable(DESCRIPTION_KEY);
        if (description == null) {
            requestDescription();
        } else {
            showDescription();
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(DESCRIPTION_KEY, description);
    }

    private void requestDescription() {
        if (binding == null || point == null) return;
        binding.progress.setVisibility(View.VISIBLE);
        binding.empty.setVisibility(View.GONE);
        // Type 0 points are partners' discounts; the others are the bank's offices and machines.
        sendRequest(new GetPOIDescription(point.getId(), point.getType() == 0)
                .addListener(new DescriptionListener(this)), false);
    }

    private void showDescription() {
        if (binding == null) return;
        binding.progress.setVisibility(View.GONE);
        binding.empty.setVisibility(View.GONE);
        String text = description == null ? null : description.getDescription();
        binding.detailTitle.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        binding.detail.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        binding.detail.setText(text);

        binding.content.removeAllViews();
        List<String> phones = description == null || description.getPhones() == null
                ? Collections.emptyList() : description.getPhones();
        List<String> urls = description == null || description.getUrls() == null
                ? Collections.emptyList() : description.getUrls();
        for (String phone : phones) {
            addContact(R.drawable.ic_phone, phone, v -> ActionUtils.actionDial(v.getContext(), phone));
        }
        for (String url : urls) {
            addContact(R.drawable.ic_payment_internet, url, v -> ActionUtils.actionView(v.getContext(), url));
        }
        binding.contactsTitle.setVisibility(phones.isEmpty() && urls.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void addContact(@DrawableRes int icon, String text, View.OnClickListener listener) {
        if (TextUtils.isEmpty(text)) return;
        ItemPoiContactBinding item = ItemPoiContactBinding.inflate(getLayoutInflater(), binding.content, false);
        item.itemPoiContactImage.setImageResource(icon);
        item.itemPoiContactText.setText(text);
        item.getRoot().setOnClickListener(listener);
        binding.content.addView(item.getRoot());
    }

    private void showError(String message) {
        if (binding == null) return;
        binding.progress.setVisibility(View.GONE);
        binding.empty.setVisibility(View.VISIBLE);
        binding.emptyText.setText(message);
    }

    @Override
    public ViewStateInterface getViewState() {
        return null;
    }

    private static class DescriptionListener extends FragmentNotVisibleRequestListener<PoiDetailFragment> {

        DescriptionListener(PoiDetailFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle resultData) {
            fragment.description = resultData == null ? null : resultData.getParcelable("saved_bundle_data");
            fragment.showDescription();
        }

        @Override
        public void onRequestConnectionError(Request request, String errorMessage) {
            super.onRequestConnectionError(request, errorMessage);
            fragment.showError(errorMessage);
        }

        @Override
        public void onRequestCustomError(Request request, CustomRequestException requestException) {
            super.onRequestCustomError(request, requestException);
            fragment.showError(requestException.getMessage());
        }
    }
}
