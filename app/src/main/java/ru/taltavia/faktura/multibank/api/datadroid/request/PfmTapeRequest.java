/*
 * Requests pages of the PFM operation feed from json/pfmTape for the selected bank, either
 * filtered by a PfmFilter or as a plain first page of a given size. Optional methods add a
 * category, a search string, a cashback or accrued-bonus loyalty filter, or a last-operation
 * cursor for the next page. The values parse needs live in fields that survive parceling, and the
 * result echoes the product, the search string and whether a cursor was used. The class also
 * supplies the local broadcast action, filter and receiver through which PayRequest asks screens
 * to reload the history.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.PfmFilter;
import ru.taltavia.faktura.multibank.model.PfmOperationsList;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class PfmTapeRequest extends Request {

    private static final String PFM_HISTORY_URL = "json/pfmTape";
    /**
     * Query string.
     */
    public static final String BUNDLE_RESULT_STRING = "pfm.srch.s";
    /**
     * Operation productId.
     */
    public static final String BUNDLE_OPERATION_PRODUCT_ID = "pfm.extra.prodID";

    /**
     * Flag, that indicates, that the request continues after a last operation.
     */
    public static final String BUNDLE_HAS_LAST_OPERATION = "pfm.has.op";

    /**
     * {@link PfmOperationsList} object.
     */
    public static final String BUNDLE_OPERATIONS = "pfm.extra.operations";


    /**
     * Kept for parse: lastDate and needTotals are passed to PfmOperationsList.parse, while product
     * and lastOperationId shape the result Bundle.
     */
    private String lastDate;
    private String product;
    private Long lastOperationId;
    private boolean needTotals;

    /**
     * Uses the private constructor, so only bankId and countForPage are sent and product stays
     * null in the result.
     */
    public static PfmTapeRequest getFirstOperations(int count) {
        PfmTapeRequest request = new PfmTapeRequest();
        request.appendParameter("countForPage", count);
        return request;
    }

    public PfmTapeRequest(PfmFilter filter) {
        super(PFM_HISTORY_URL, NetworkConnection.Method.POST);

        appendParameter("from", filter.getFrom());
        appendParameter("to", filter.getTo());
        appendParameter("product", filter.getProductId());
        appendParameter("sumBegin", filter.getSumBegin());
        appendParameter("sumEnd", filter.getSumEnd());
        appendParameter("type", filter.getType() == null ? null : filter.getType().name());
        appendParameter("pfmCategoryCode", filter.getPfmCategoryCode());

        product = filter.getProductId();

        appendParameter("bankId", BanksHelper.getSelectedBankId());
    }

    private PfmTapeRequest() {
        super(PFM_HISTORY_URL, NetworkConnection.Method.POST);

        appendParameter("bankId", BanksHelper.getSelectedBankId());
    }

    /**
     * Besides the category parameter, stores needTotals, which is read only when parse builds the
     * PfmOperationsList.
     */
    public void addPfmCategoryCode(String pfmCategoryCode,
                                   boolean needTotals) {
        this.appendParameter("pfmCategoryCode", pfmCategoryCode);
        this.needTotals = needTotals;
    }

    /**
     * Turns the request into a next-page query: the cursor id goes to the server with a fixed page
     * size of 50, and the date is kept locally for parse. A non-null id also makes parse report
     * BUNDLE_HAS_LAST_OPERATION as true.
     */
    public void addLastOperationId(Long lastOperationId, String dateString) {
        this.lastDate = dateString;
        this.lastOperationId = lastOperationId;
        appendParameter("lastOperationId", lastOperationId);
        appendParameter("countForPage", 50L);
    }

    public void addSearchString(String s) {
        appendParameter("searchString", s);
    }

    public void appendCashbackAvailable(long loyaltyId) {
        appendParameter("loyaltyId", loyaltyId);
        appendParameter("cashbackAvailable", true);
    }

    public void appendAccruedBonus(long loyaltyId) {
        appendParameter("loyaltyId", loyaltyId);
        appendParameter("accruedBonus", true);
    }

    @Override
    public Bundle parse(String data) throws JSONException, CustomRequestException {
        PfmOperationsList operationsList = PfmOperationsList.parse(
                ErrorHandler.processErrors(data), lastDate, needTotals);
        Bundle result = new Bundle();
        result.putString(BUNDLE_OPERATION_PRODUCT_ID, product);
        // True only when addLastOperationId was called with a non-null id.
        result.putBoolean(BUNDLE_HAS_LAST_OPERATION, lastOperationId != null);
        result.putParcelable(BUNDLE_OPERATIONS, operationsList);
        result.putString(BUNDLE_RESULT_STRING, getParameterValue("searchString"));

        return result;
    }

    private PfmTapeRequest(Parcel in) {
        super(in);
        lastDate = in.readString();
        product = in.readString();
        // readValue and writeValue keep a null cursor null, which plain readLong could not. The
        // read order must match writeToParcel.
        lastOperationId = (Long) in.readValue(Long.class.getClassLoader());
        needTotals = in.readByte() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(lastDate);
        dest.writeString(product);
        dest.writeValue(lastOperationId);
        dest.writeByte((byte) (needTotals ? 1 : 0));
    }

    public static final Parcelable.Creator<PfmTapeRequest> CREATOR = new Parcelable.Creator<PfmTapeRequest>() {
        @Override
        public PfmTapeRequest createFromParcel(Parcel in) {
            return new PfmTapeRequest(in);
        }

        @Override
        public PfmTapeRequest[] newArray(int size) {
            return new PfmTapeRequest[size];
        }
    };

    /**
     * An action for updating pfm operations.
     */
    public static final String UPDATE_HISTORY = "up_his";

    /**
     * Matches UPDATE_HISTORY, the action PayRequest.verifyEventCode broadcasts locally after a
     * payment with errorCode OK that is neither a template-only save nor a commission query.
     */
    public static IntentFilter getUpdateFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(UPDATE_HISTORY);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        return filter;
    }

    public interface UpdateHost {
        void updateOperations();
    }

    public static class UpdateReceiver<T extends UpdateHost> extends BroadcastReceiver {
        private T host;

        public UpdateReceiver(T host) {
            this.host = host;
        }

        /**
         * Calls host.updateOperations only for the UPDATE_HISTORY action. The receiver keeps a
         * strong reference to its host for as long as the receiver itself lives.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action) && UPDATE_HISTORY.equals(action)) {
                host.updateOperations();
            }
        }
    }
}
