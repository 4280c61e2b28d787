/*
 * Runs a server-backed search whose request and recent-search history depend on a type string,
 * read from the arguments in onCreateView before the parent builds the view. getRequest maps the
 * type to a SearchRequest factory, taking address or country context from the target fragment, and
 * attaches SearchRequestListener; its setBundle stores the found items and the query they belong
 * to, lets addFakeResults prepend placeholder rows, then refreshes the view. For the combo-box
 * type the request comes from an attached SearchComboBoxControl, which handleMessage validates
 * first. A clicked result is written back to a control looked up on the target fragment, then the
 * screen closes.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.SearchRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.ServiceRequest;
import ru.taltavia.faktura.multibank.model.BankSelectItem;
import ru.taltavia.faktura.multibank.model.CurrencyBankSelectItem;
import ru.taltavia.faktura.multibank.model.FormParams;
import ru.taltavia.faktura.multibank.model.forms.BillingForm;
import ru.taltavia.faktura.multibank.model.forms.Field;
import ru.taltavia.faktura.multibank.model.forms.SearchComboBoxControl;
import ru.taltavia.faktura.multibank.model.forms.SearchItemControl;
import ru.taltavia.faktura.multibank.model.forms.SelectItem;
import ru.taltavia.faktura.multibank.ui.adapter.ItemSearchByServerAdapter;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.request.Request;

public class SearchItemFragment extends SearchTextByServerFragment implements
        TextView.OnEditorActionListener,
        ItemSearchByServerAdapter.Host {

    /** Types of searching */
    public static final String BANKS              = "recent_search_bank_set";
    /**
     * Each value is both the search type compared in getRequest and addFakeResults and, through
     * getRecentKey, the preferences key of that type's recent searches, so renaming one leaves
     * history stored under the old key unread.
     */
    public static final String CITY               = "recent_search_CITY_set";
    public static final String STREET             = "recent_search_STREET_set";
    public static final String HOUSE              = "recent_search_HOUSE_set";
    public static final String FLAT               = "recent_search_FLAT_set";
    public static final String CURRENCY_BANK_NAME = "recent_search_CUR_B_set";
    public static final String CURRENCY_BIC_OR_SWIFT = "recent_search_CUR_SW_set";
    public static final String CURRENCY_COUNTRY      = "recent_search_CUR_CO_set";
    public static final String DP_CITY            = "recent_search_DP_CI_set";
    public static final String DP_COUNTRY         = "recent_search_DP_CO_set";
    public static final String KBK                = "recent_search_kbk_set";
    public static final String OKTMO              = "recent_search_oktmo_set";
    /**
     * This type builds no SearchRequest: its request comes from the SearchComboBoxControl passed
     * to setSearchComboBoxControl, and handleMessage, onSearchTextChanged and onViewCreated branch
     * on it.
     */
    public static final String SEARCHCOMBOBOX     = "recent_search_combo_box";

    /** Keys of Bundle arguments */
    private static final String TYPE    = "t";      // type of searching - one of the constants above
    private static final String NAME    = "n";      // title of the screen
    private static final String HINT    = "hn";     // hint text

    /** List of found items */
    private ArrayList<SelectItem>            items;

    /** Ахтунг! одна из констант, которая задает тип поиска */
    private String                                type;

    /**
     * Stays null unless setSearchComboBoxControl is called; handleMessage and onItemClick check it
     * before use.
     */
    private SearchComboBoxControl                 searchComboBoxControl;
    private TextView                              titleTextView;
    private ImageButton                           backButton;


    /**
     * The type should be one of the constants above; any value not matched in getRequest falls
     * through to the bank search.
     */
    public static SearchItemFragment newInstance(String type, String label, String hint) {
        SearchItemFragment f = new SearchItemFragment();
        Bundle b = new Bundle();
        b.putString(TYPE, type);
        b.putString(NAME, label);
        b.putString(HINT, hint);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The parent runs first; type is already set here because onCreateView runs before
        // onViewCreated, and the adapter is then told whether this is the combo-box search.
        super.onViewCreated(view, savedInstanceState);
        ((ItemSearchByServerAdapter) getAdapter()).setSearchComboBox(type
                                                                        .equals(SEARCHCOMBOBOX));

        backButton = view.findViewById(R.id.fragmentFilterBackButton);
        backButton.setOnClickListener(v -> onBackPressed());

        titleTextView = view.findViewById(R.id.fragmentFilterTitle);
        // The title comes from the NAME argument given to newInstance.
        titleTextView.setText(getArguments().getString(NAME));
    }

    @Override
    protected Request getRequest(String query) {
        Request r;
        // Address and DP types cast the target fragment to AddressItemListener or DpItemListener,
        // so such searches must be opened with a target implementing the matching interface, or
        // the cast throws. Example: STREET sends the target's city with the query, while CITY
        // sends null as context.
        switch (type) {
            case CITY:
            case STREET:
                String streetOrCity;
                streetOrCity = CITY.equals(type) ? null
                        : ((AddressItemListener) getTargetFragment()).getCity();
                r = SearchRequest.getAvailableAddressValues(streetOrCity, query);
                break;
            // HOUSE sends city and street; FLAT also sends the chosen house, so each level is
            // narrowed by the levels above it.
            case HOUSE:
            case FLAT:
                String city = ((AddressItemListener) getTargetFragment()).getCity();
                String street = ((AddressItemListener) getTargetFragment()).getStreet();
                String house = FLAT.equals(type) ? ((AddressItemListener) getTargetFragment()).getHouse() : null;
                r = SearchRequest.getAvailableAddressXMBValues(city, street, house, query);
                break;
            case DP_CITY:
            case DP_COUNTRY:
                // DP_CITY is narrowed by the target's country code; DP_COUNTRY passes null.
                String countryCode = DP_CITY.equals(type)? ((DpItemListener)getTargetFragment()).getCountryCode()
                                                          : null;
                r = SearchRequest.getDpCountryAndCity(countryCode, query);
                break;
            case CURRENCY_BIC_OR_SWIFT:
                r = SearchRequest.findCurrencyBicOrSwift(query);
                break;
            case CURRENCY_COUNTRY:
                r = SearchRequest.findCurrencyCountry(query);
                break;
            case CURRENCY_BANK_NAME:
                r = SearchRequest.findCurrencyBank(query);
                break;
            case KBK:
                r = SearchRequest.findKbk104(query);
                break;
            case OKTMO:
                r = SearchRequest.findOktmo105(query);
                break;
            case SEARCHCOMBOBOX:
                // The control builds its change-event request while its search flag is on, and the
                // flag is cleared right after. This request gets OnChangeEventListener instead of
                // SearchRequestListener, and a null request is returned as is.
                searchComboBoxControl.setSearchNow(true);
                ServiceRequest serviceRequest = searchComboBoxControl.getChangeEventRequest();
                if (serviceRequest != null) {
                    serviceRequest.addListener(new OnChangeEventListener(this));
                }
                searchComboBoxControl.setSearchNow(false);
                return serviceRequest;
            default:
                // Any other type, BANKS included, searches banks by the query.
                r = SearchRequest.getBanksLikeString(query);
                break;
        }

        // это потомок InsteadOfContentListener, который заменяет старый список
        // результатов новыми
        return r.addListener(new SearchRequestListener(this));
    }

    /**
     * Prepends placeholder rows for the last query so a value the server did not return can still
     * be picked. For CURRENCY_BANK_NAME a free-text bank row is added unless a returned bank name
     * equals the query ignoring case. For KBK and OKTMO the query "0" always gets its not-found
     * row, while an all-digit query of full length gets one only when nothing was found. Empty
     * queries and other types add nothing.
     */
    protected void addFakeResults() {
        if (TextUtils.isEmpty(lastResultString)) return;
        switch (type) {
            case CURRENCY_BANK_NAME:
                if (!TextUtils.isEmpty(lastResultString)) {
                    boolean hasBank = false;
                    if (items != null) {
                        for (int i = 0; i < items.size(); i++) {
                            SelectItem si = items.get(i);
                            if (si instanceof CurrencyBankSelectItem) {
                                String bankName = ((CurrencyBankSelectItem) si).getBankName();
                                if (lastResultString.equalsIgnoreCase(bankName)) {
                                    hasBank = true;
                                    break;
                                }
                            }
                        }
                    }
                    if (!hasBank) {
                        addFakeResult(new CurrencyBankSelectItem(true, lastResultString));
                    }
                }
                break;
            case KBK:
                if ("0".equals(lastResultString)) {
                    addFakeResult(new BankSelectItem("0", getString(R.string.kbk_0_not_found)));
                } else if (lastResultString.length() == 20 && TextUtils.isDigitsOnly(lastResultString)) {
                    if (items == null || items.isEmpty()) {
                        addFakeResult(new BankSelectItem(lastResultString, getString(R.string.kbk_not_found, lastResultString)));
                    }
                }
                break;
            case OKTMO:
                if ("0".equals(lastResultString)) {
                    addFakeResult(new BankSelectItem("0", getString(R.string.oktmo_0_not_found)));
                } else if (lastResultString.length() == 8 && TextUtils.isDigitsOnly(lastResultString)) {
                    if (items == null || items.isEmpty()) {
                        addFakeResult(new BankSelectItem(lastResultString, getString(R.string.oktmo_not_found, lastResultString)));
                    }
                }
                break;
        }
    }

    /**
     * Creates the list when the search returned none and inserts at index 0, so placeholders come
     * before server results.
     */
    private void addFakeResult(SelectItem item) {
        if (items == null) {
            items = new ArrayList<>(2);
        }
        items.add(0, item);
    }

    @Override
    protected String getRecentKey() {
        // Each type keeps its own recent list under its own key.
        return type;
    }

    @Override
    protected int getRecentSize() {
        // Fixed at 15 for every type.
        return 15;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // тип поиска
        type = getArguments().getString(TYPE);

        // type must be set before the parent builds the view, because getRecentKey returns it.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setTitle() {
        setTitle(getArguments().getString(NAME));
    }

    @Override
    public boolean isBankSearch() {
        // Only BANKS counts, although unmatched types also run a bank search in getRequest.
        return BANKS.equals(type);
    }

    @Override
    public List<SelectItem> getItems() {
        return items;
    }


    @Override
    public void onItemClick(Object obj) {
        // The parent handling runs first. The item is delivered only when the target implements
        // Host: the control is found by the target request code, so the caller must set the target
        // with the control's id as request code. A SearchItemControl gets the item directly; for a
        // SearchComboBoxControl the attached control takes the selection and fires its change
        // event. The screen closes only for Host targets.
        super.onItemClick(obj);
        Fragment target = getTargetFragment();
        if (target instanceof Host) {
            View view = ((Host) target).getChildById(getTargetRequestCode());
            if (view instanceof SearchItemControl) {
                ((SearchItemControl) view).updateValue((SelectItem) obj);
            }
            if (view instanceof SearchComboBoxControl && searchComboBoxControl != null) {
                searchComboBoxControl.setSelectedItem((SelectItem) obj);
                searchComboBoxControl.onChageEvent();
            }
            onBackPressed();
        }
    }

    public void setSearchComboBoxControl(SearchComboBoxControl searchComboBoxControl) {
        this.searchComboBoxControl = searchComboBoxControl;
        items = this.searchComboBoxControl.getItems();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // For the combo-box type the typed text is validated by the control, with its search flag
        // on only during validation. On success progress is shown and the message goes to the
        // parent; on failure the control's error text is shown as the empty state and the parent
        // is not called.
        if (type.equals(SEARCHCOMBOBOX) && searchComboBoxControl != null) {
            boolean searchEnabled;
            searchComboBoxControl.setSearchValue(textView.getText().toString());
            searchComboBoxControl.setSearchNow(true);
            searchEnabled = searchComboBoxControl.validate();
            searchComboBoxControl.setSearchNow(false);
            if (searchEnabled) {
                viewState.setProgressShowImmediately();
                return super.handleMessage(msg);
            } else {
                String errorString = searchComboBoxControl.getErrorValidatorText();
                viewState.setEmptyShowImmediately(errorString);
                return false;
            }
        } else {
            return super.handleMessage(msg);
        }
    }

    @Override
    protected void onSearchTextChanged(String s, boolean edited) {
        super.onSearchTextChanged(s, edited);
        // Hides the progress after the parent's handling, since for this type handleMessage shows
        // it again only once validation passes.
        if (type.equals(SEARCHCOMBOBOX)) {
            viewState.progressHide();
        }
    }

    //re-processing of the error with changing combobox field options through details bundle
    @Override
    public boolean showCustomErrorDialog(CustomRequestException exception, final Request request, int type) {
        // The int parameter named type shadows the type field within this method. For the two
        // form-change codes the details carry FormParams under saved_bundle_data; the values of
        // the field whose request key matches the combo-box control become the results, and
        // lastResultString takes the control's value. Returning true handles the error here; other
        // codes go to the parent.
        switch (exception.getErrorCode()) {
            case ErrorHandler.SERVICE_FORM_HAS_BEEN_CHANGED:
            case ErrorHandler.NEW_SERVICE_FORM_SCREEN:
                Bundle details = exception.getDetails();
                FormParams params = details.getParcelable("saved_bundle_data");
                BillingForm form = params.getBillingForm();
                if (form != null) {
                    for (Field field : form.getFields()) {
                        if (field.getReqKey().equals(searchComboBoxControl.getReqKey())) {
                            items = (ArrayList<SelectItem>) field.getValues();
                            lastResultString = searchComboBoxControl.getValue();
                        }
                    }

                }
                return true;
        }
        return super.showCustomErrorDialog(exception, request, type);
    }

    /**
     * Implemented by the target of address searches to supply the levels already chosen, which
     * getRequest sends as context.
     */
    public interface AddressItemListener extends Host {
        String getStreet();

        String getCity();

        String getHouse();
    }

    /**
     * Supplies the country code that narrows DP_CITY searches.
     */
    public interface DpItemListener extends Host {
        String getCountryCode();
    }

    /**
     * Lets onItemClick reach the control to update, the target request code serving as its id.
     */
    public interface Host {
        View getChildById(int id);
    }

    public interface NestedHost {
        View getChildById(int id, int requestCode);
    }

    private static class OnChangeEventListener extends OverContentRequestListener<SearchItemFragment> {
        OnChangeEventListener(SearchItemFragment fragment) {
            super(fragment);
        }

        @Override
        public void setBundle(Bundle bundle) {
            // Handles the combo-box change-event response: clears the found items and records the
            // control's value as the last query, without refreshing the view itself.
            fragment.items = null;
            fragment.lastResultString = fragment.searchComboBoxControl.getValue();
        }
    }

    protected static class SearchRequestListener extends InsteadOfContentRequestListener<SearchItemFragment> {
        SearchRequestListener(SearchItemFragment fragment) {
            super(fragment, null);
        }

        @Override
        public void setBundle(Bundle bundle) {
            // Items and their query are read from the keys extra.result and extra.resultString;
            // addFakeResults reads both fields, so they must be set before it runs, and the view
            // is refreshed last.
            fragment.items = bundle.getParcelableArrayList("extra.result");
            fragment.lastResultString = bundle.getString("extra.resultString");
            fragment.addFakeResults();
            fragment.onContentChanged();
        }
    }
}
