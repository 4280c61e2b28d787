/*
 * Asks the server to show or hide one product of the bank that is currently selected, via a POST
 * to json/setProductVisibility. The constructor keeps the bank id, product id and visibility both
 * as request parameters and as fields. writeToParcel writes these fields after the base state, and
 * the Parcel constructor reads them back in the same order. parse returns the sent product id and
 * the visibility flag. When the server reports a different product id, parse returns that id too.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

@SuppressWarnings({"ParameterHidesMemberVariable", "FieldCanBeLocal"})
public class ProductVisibilityRequest extends Request {

    private static final String URL = "json/setProductVisibility";

    private long bankId;
    private String productId;
    private boolean visible;

    public ProductVisibilityRequest(String productId, boolean visible) {
        super(URL, NetworkConnection.Method.POST);

        // Read once here, so this request keeps the bank that was selected when it was created,
        // and that bank id survives parcelling.
        this.bankId = BanksHelper.getSelectedBankId();
        this.productId = productId;
        this.visible = visible;

        appendParameter("bankId", bankId);
        appendParameter("productId", productId);
        appendParameter("visible", visible);
    }

    @Override
    public Bundle parse(String strContent) throws JSONException, CustomRequestException {
        JSONObject response = ErrorHandler.processErrors(strContent);

        Bundle bundle = new Bundle();
        bundle.putString(PRODUCT_ID, this.productId);

        // optString gives an empty string rather than null when productId is absent, so newId is
        // null only when the response itself is null.
        String newId = response == null ? null : response.optString("productId");
        // The second entry is added when the request had no product id or the ids differ. For
        // example, sending "A" and getting back "B" yields both entries, while getting back "A"
        // yields only the first.
        if (productId == null || !productId.equals(newId)) {
            bundle.putString(PARENT_PRODUCT_ID, newId);
        }

        // Echoes the flag that was sent, so the caller knows which visibility state was requested.
        bundle.putBoolean("saved_bundle_data", visible);

        return bundle;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must mirror the Parcel constructor: base state first, then bankId, productId and
        // visible.
        super.writeToParcel(dest, flags);
        dest.writeLong(bankId);
        dest.writeString(productId);
        // The boolean is stored as a byte, 1 for true and 0 for false; the reader treats only 1 as
        // true.
        dest.writeByte((byte) (visible ? 1 : 0));
    }

    private ProductVisibilityRequest(Parcel in) {
        super(in);
        bankId = in.readLong();
        productId = in.readString();
        visible = in.readByte() == 1;
    }

    public static final Parcelable.Creator<ProductVisibilityRequest> CREATOR =
            new Parcelable.Creator<ProductVisibilityRequest>() {
                @Override
                public ProductVisibilityRequest createFromParcel(Parcel in) {
                    return new ProductVisibilityRequest(in);
                }

                @Override
                public ProductVisibilityRequest[] newArray(int size) {
                    return new ProductVisibilityRequest[size];
                }
            };

    // These two constants are the Bundle keys parse uses: this one for the sent product id, the
    // next one for a differing id from the server.
    public static final String PRODUCT_ID = "parent_pr_id";
    public static final String PARENT_PRODUCT_ID = "pr_id";
}
