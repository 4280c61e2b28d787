/*
 * Marks one variant of a credit offer as the main one with a POST to "json/receivingCreditOffer",
 * then turns the reply into a MainCreditVariant. The constructor fills form parameters with the
 * app version, the selected bank id, the offer id and the variant id. parse runs the reply through
 * ErrorHandler first and puts the parsed variant in a Bundle. The private Parcel constructor and
 * CREATOR rebuild the request through the parent class.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.creditvariants.MainCreditVariant;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;
import ru.taltavia.faktura.utils.CoreApp;

public class SetMainCreditVariantRequest extends Request {

    public static final String URL_VARIANTS = "json/receivingCreditOffer";

    public SetMainCreditVariantRequest(String creditOfferId, String mainVariantId) {
        super(URL_VARIANTS, NetworkConnection.Method.POST);
        appendParameter("appver", CoreApp.getVersionName());
        // The bank id is read in the constructor, so the request targets the bank selected when it
        // was created, not when it is sent.
        appendParameter("bankId", BanksHelper.getSelectedBankId());
        appendParameter("id", creditOfferId);
        appendParameter("variantId", mainVariantId);
    }

    @Override
    public Bundle parse(String jsonStr) throws JSONException, CustomRequestException {
        // This request and true are passed on to the error handler; MainCreditVariant.parse is
        // reached only if processErrors returns without throwing.
        JSONObject responseObject = ErrorHandler.processErrors(jsonStr, this, true);
        MainCreditVariant mainCreditVariant = MainCreditVariant.parse(responseObject);
        Bundle bundle = new Bundle();
        // The endpoint constant doubles as the Bundle key, so callers read the result with
        // URL_VARIANTS.
        bundle.putParcelable(URL_VARIANTS, mainCreditVariant);
        return bundle;

    }

    public static final Parcelable.Creator<SetMainCreditVariantRequest> CREATOR = new Parcelable.Creator<SetMainCreditVariantRequest>() {
        @Override
        public SetMainCreditVariantRequest createFromParcel(final Parcel in) {
            return new SetMainCreditVariantRequest(in);
        }

        @Override
        public SetMainCreditVariantRequest[] newArray(final int size) {
            return new SetMainCreditVariantRequest[size];
        }
    };

    private SetMainCreditVariantRequest(final Parcel in) {
        super(in);
    }
}
