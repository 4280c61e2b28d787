/*
 * Asks json/depositProducts for the deposit products of the selected bank, optionally narrowed by
 * a DepositProductsHelperFilter. It turns the response into a list of DepositProduct stored in the
 * result bundle under the URL key. The constructor converts the filter into POST parameters, and
 * parse walks the depositProducts array of the object that ErrorHandler.processErrors returns.
 * Only the base request state is parceled, since the parameters are already appended when the
 * request is built.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.DepositProduct;
import ru.taltavia.faktura.multibank.model.DepositProductsFilter;
import ru.taltavia.faktura.multibank.model.DepositProductsHelperFilter;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class DepositProductsRequest extends Request{

    public static final String URL = "json/depositProducts";

    public DepositProductsRequest(final boolean flag, final DepositProductsHelperFilter filter) {
        super(URL, NetworkConnection.Method.POST);

        appendParameter("bankId", BanksHelper.getSelectedBankId());

        // The flag is sent as exactPeriod only when a filter is given; with a null filter, bankId
        // is the sole parameter.
        if (filter != null) {
            appendParameter("exactPeriod", flag);
            appendParameter("sum", filter.getAmount());
            appendParameter("currency", filter.getCurrencyCode());
            appendParameter("period", filter.getPeriod());
            appendParameter("reinforcement", filter.getReinforcement());
            appendParameter("withdraw", filter.getWithdraw());
            appendParameter("prolongation", filter.getProlongation());
            DepositProductsFilter.Capitalization capitalizationValue = filter.getCapitalization();
            // ANY and null both leave capitalization as null, and it is still appended; any other
            // value is sent by its enum name, for example its name() string.
            String capitalization = null;
            if (capitalizationValue != null && capitalizationValue != DepositProductsFilter.Capitalization.ANY) {
                capitalization = capitalizationValue.name();
            }
            appendParameter("capitalization", capitalization);
            appendParameter("filialBankId", filter.getFilialBankId());
            // The id is skipped both when it is null and when it is the four-character text
            // "null"; any other value is appended as is.
            if (filter.getCapitalizationPeriodId() != null && !filter.getCapitalizationPeriodId().equals("null")) {
                appendParameter("capitalizationPeriodId", filter.getCapitalizationPeriodId());
            }
        }
    }

    @Override
    public Bundle parse(String jsonString) throws JSONException, CustomRequestException {

        final JSONObject errors = ErrorHandler.processErrors(jsonString);

        // A null object from processErrors, or a depositProducts field that is missing or not an
        // array, gives a size of 0 and so an empty, non-null list.
        final JSONArray depositProducts = errors == null ? null : errors.optJSONArray("depositProducts");
        final int size = depositProducts == null ? 0 : depositProducts.length();

        final ArrayList<DepositProduct> list = new ArrayList<>(size);
        if(size > 0) {
            for (int i = 0; i < size; i++) {
                // Entries for which DepositProduct.parse returns null are dropped, so an array of
                // 3 entries where one parses to null yields a list of 2.
                final DepositProduct depositProduct = DepositProduct.parse(depositProducts.optJSONObject(i));
                if(depositProduct != null) {
                    list.add(depositProduct);
                }
            }
        }
        final Bundle bundle = new Bundle();
        // Callers read the list with getParcelableArrayList(DepositProductsRequest.URL); the list
        // is empty rather than absent when nothing parsed.
        bundle.putParcelableArrayList(DepositProductsRequest.URL, list);

        return bundle;
    }

    /**
     * Constructor used to create instances of the class with data read from
     * parcel
     *
     * @param in parcel with data
     */
    private DepositProductsRequest(final Parcel in) {
        super(in);
    }

    /**
     * Creator used to create instances of the class with data read from
     * parcel
     */
    public static final Parcelable.Creator<DepositProductsRequest> CREATOR = new Parcelable.Creator<DepositProductsRequest>() {

        /**
         * @return New instance of {@link DepositProductsRequest}
         */
        @Override
        public DepositProductsRequest createFromParcel(final Parcel in) {
            return new DepositProductsRequest(in);
        }

        /**
         * Creates array of {@link DepositProductsRequest} with specified
         * length
         *
         * @param size array size
         * @return Array of {@link DepositProductsRequest}
         */
        @Override
        public DepositProductsRequest[] newArray(final int size) {
            return new DepositProductsRequest[size];
        }
    };
}
