/*
 * Runs a server-side search screen in one of two modes chosen by the KEY argument. With no KEY
 * (read as 0), it searches organizations through FindOrgRequest and keeps the OrgInfo results in
 * orgs. With KEY set to the view id of an address part, it searches through FindAddressRequest,
 * narrowed by the parts already filled, and keeps the FormatAddress results in items. Each request
 * listener stores its list and result string, then calls onContentChanged so the adapter reads the
 * list back through getItems. Tapping a result writes it into a control of the target fragment and
 * closes the screen.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.FindAddressRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.FindOrgRequest;
import ru.taltavia.faktura.multibank.model.CreditUserForm;
import ru.taltavia.faktura.multibank.model.CreditUserForm.Address;
import ru.taltavia.faktura.multibank.model.CreditUserForm.FormatAddress;
import ru.taltavia.faktura.multibank.model.CreditUserForm.OrgInfo;
import ru.taltavia.faktura.multibank.model.forms.AddressControl;
import ru.taltavia.faktura.multibank.model.forms.SearchItemControl;
import ru.taltavia.faktura.multibank.ui.adapter.ComboboxAdapter;
import ru.taltavia.faktura.multibank.ui.adapter.SearchAddressAdapter;
import ru.taltavia.faktura.multibank.ui.adapter.SearchByServerAdapter;
import ru.taltavia.faktura.multibank.util.BundleUtils;
import ru.taltavia.faktura.network.request.Request;

public class SearchAddressFragment extends SearchTextByServerFragment implements TextView.OnEditorActionListener, SearchAddressAdapter.Host {

    /**
     * Holds the address entered so far; getRequest and getFirstEmptyIdOrCurrent use it to narrow
     * the search.
     */
    public static final String FILLED_ADDRESS = "f-addr";
    /**
     * View id of the control in the target fragment that receives the chosen item.
     */
    public static final String PARENT_ID = "par-id";

    private static final String KEY = "k";
    private static final String NAME = "n";

    private ArrayList<FormatAddress> items;
    private ArrayList<CreditUserForm.OrgInfo> orgs;

    /**
     * Address mode. No PARENT_ID is stored here, so onItemClick's getInt(PARENT_ID) yields 0 in
     * this mode.
     */
    public static SearchAddressFragment newInstance(String name, @IdRes int key, Address address) {
        SearchAddressFragment fragment = new SearchAddressFragment();
        fragment.setArguments(new BundleUtils()
                .putString(NAME, name)
                .putInt(KEY, key)
                .putParcelable(FILLED_ADDRESS, address)
                .getBundle());
        return fragment;
    }

    /**
     * Organization mode, because KEY is absent and reads as 0.
     */
    public static SearchAddressFragment newInstance(String name, @IdRes int parentId) {
        SearchAddressFragment fragment = new SearchAddressFragment();
        fragment.setArguments(new BundleUtils()
                .putString(NAME, name)
                .putInt(PARENT_ID, parentId)
                .getBundle());
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.fragmentFilterBackButton).setOnClickListener(v -> onBackPressed());
        ((TextView) view.findViewById(R.id.fragmentFilterTitle)).setText(getArguments().getString(NAME));
    }

    @Override
    protected SearchByServerAdapter getAdapter() {
        return new SearchAddressAdapter(this);
    }

    @Override
    protected Request getRequest(String s) {
        Bundle args = getArguments();
        int key = args.getInt(KEY, 0);
        // A key of 0 means organization search; any other key is treated as an address-part view
        // id.
        if (key == 0) {
            return FindOrgRequest.findOrg(s).addListener(new OrgRequestListener(this));
        } else {
            Address addressFilled = args.getParcelable(FILLED_ADDRESS);
            String region = null;
            String city = null;
            String street = null;
            String house = null;
            // Parts before the edited one come from the names in the filled address, the edited
            // one gets the query, and later parts stay null. For example, key R.id.street sends
            // the filled region and city, the query as street, and no house. The raw query is also
            // always passed as the last argument.
            if (key == R.id.region) {
                region = s;
            } else {
                region = addressFilled == null || addressFilled.getRegion() == null ? null : addressFilled.getRegion().getName();
                if (key == R.id.city) {
                    city = s;
                } else {
                    city = addressFilled == null || addressFilled.getCity() == null ? null : addressFilled.getCity().getName();
                    if (key == R.id.street) {
                        street = s;
                    } else {
                        street = addressFilled == null || addressFilled.getStreet() == null ? null : addressFilled.getStreet().getName();
                        if (key == R.id.house) {
                            house = s;
                        }
                    }
                }
            }

            return FindAddressRequest.findAddress(region, city, street, house, s)
                    .addListener(new AddrRequestListener(this));
        }
    }

    // The edited field, or the first earlier address part that is still empty
    protected int getFirstEmptyIdOrCurrent() {
        Bundle args = getArguments();
        int key = args.getInt(KEY);
        Address addressFilled = args.getParcelable(FILLED_ADDRESS);
        int id;
        // Emptiness is judged by each part's value, not its name. Editing the street with the
        // region filled but the city empty returns R.id.city; with region, city and street all
        // filled, the house key yields R.id.house.
        if (key == R.id.region) {
            id = R.id.region;
        } else if (addressFilled == null || addressFilled.getRegion() == null || TextUtils.isEmpty(addressFilled.getRegion().getValue())) {
            id = R.id.region;
        } else if (key == R.id.city) {
            id = R.id.city;
        } else if (addressFilled.getCity() == null || TextUtils.isEmpty(addressFilled.getCity().getValue())) {
            id = R.id.city;
        } else if (key == R.id.street) {
            id = R.id.street;
        } else if (addressFilled.getStreet() == null || TextUtils.isEmpty(addressFilled.getStreet().getValue())) {
            id = R.id.street;
        } else {
            id = R.id.house;
        }
        return id;
    }

    @Override
    public void setTitle() {
        setTitle(getArguments().getString(NAME));
    }

    @Override
    public List<? extends ComboboxAdapter.IItem> getItems() {
        // The mode picks the list; it stays null until the first result arrives.
        return getArguments().getInt(KEY, 0) == 0 ? orgs : items;
    }

    @Override
    public void onItemClick(Object item) {
        Fragment parentFragment = getTargetFragment();
        // Acts only when the target fragment is a NestedHost; otherwise the tap is ignored and the
        // screen stays open.
        if (parentFragment instanceof SearchItemFragment.NestedHost) {
            View parentControl = ((SearchItemFragment.NestedHost) parentFragment)
                    .getChildById(getArguments().getInt(PARENT_ID), getTargetRequestCode());
            if (getArguments().getInt(KEY, 0) == 0) {
                OrgInfo org = (OrgInfo) item;
                if (parentControl instanceof SearchItemControl) {
                    ((SearchItemControl) parentControl).updateValue(org);
                }
            } else {
                // The item is cast to match the mode, and it is applied only if the found control
                // has the matching type.
                Address address = (Address) item;
                if (parentControl instanceof AddressControl) {
                    ((AddressControl) parentControl).setAddress(address);
                }
            }
            // Closes the screen after the value has been applied.
            onBackPressed();
        }
    }

    @Override
    protected String getRecentKey() {
        // No recent-search key or size is provided for this screen.
        return null;
    }

    @Override
    protected int getRecentSize() {
        return 0;
    }

    protected static class OrgRequestListener extends InsteadOfContentRequestListener<SearchAddressFragment> {

        OrgRequestListener(SearchAddressFragment fragment) {
            super(fragment, null);
        }

        @Override
        public void setBundle(@NonNull Bundle bundle) {
            // Replaces orgs with the "res" list and keeps the "r_s" string before refreshing the
            // content.
            fragment.orgs = bundle.getParcelableArrayList("res");
            fragment.lastResultString = bundle.getString("r_s");
            fragment.onContentChanged();
        }
    }

    protected static class AddrRequestListener extends InsteadOfContentRequestListener<SearchAddressFragment> {

        AddrRequestListener(SearchAddressFragment fragment) {
            super(fragment, null);
        }

        @Override
        public void setBundle(@NonNull Bundle bundle) {
            fragment.items = bundle.getParcelableArrayList("res");
            if (fragment.items != null) {
                // Computed once before the loop, so every result gets the same fill start id.
                int firstEmptyId = fragment.getFirstEmptyIdOrCurrent();
                for (FormatAddress item : fragment.items) {
                    item.setFillStartId(firstEmptyId);
                }
            }
            fragment.lastResultString = bundle.getString("r_s");
            fragment.onContentChanged();
        }
    }
}
