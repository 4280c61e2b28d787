/*
 * Loads the revoke form for one operation and tells the caller which reason inputs to show, plus
 * an optional info text. The request names the selected bank, the operation id and the revoke
 * type. parse flattens the answer into two booleans and a string stored under public keys.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.RevokeType;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class RevokeFormRequest extends Request {

    private static final String TYPE = "type";
    public static final String ID = "id";
    public static final String URL = "json/revokeForm";
    public static final String REASON_REQUIRED = "reasonRequired";
    public static final String SHOW_REASON = "showReason";
    private static final String INFO_BLOCK = "infoBlock";
    public static final String TOP_INFO_BLOCK = "topInfoBlock";

    public RevokeFormRequest(long pfmOperationId, RevokeType revokeType) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("bankId", BanksHelper.getSelectedBankId());
        // Uses a long overload of appendParameter that is not defined in the base class of this
        // package.
        appendParameter(ID, pfmOperationId);
        // The enum constant's name is sent as the type string, so renaming a RevokeType constant
        // changes what the server receives.
        appendParameter(TYPE, revokeType.name());
    }

    @Override
    public Bundle parse(String content) throws JSONException, CustomRequestException {
        JSONObject jsonObject = ErrorHandler.processErrors(content);
        // optBoolean gives false for a missing or non-boolean field, and a null answer also gives
        // false, so both flags default to hidden.
        boolean showReasonInput = jsonObject != null && jsonObject.optBoolean(REASON_REQUIRED);
        boolean showReasonSelect = jsonObject != null && jsonObject.optBoolean(SHOW_REASON);
        JSONObject inofBlock = jsonObject == null ? null : jsonObject.optJSONObject(INFO_BLOCK);
        // The text is nested as infoBlock.topInfoBlock. If infoBlock is missing the result is
        // null, but if infoBlock exists without topInfoBlock, optString gives "". For example,
        // {"infoBlock":{}} puts "" in the bundle.
        String infoBlock = inofBlock != null ? inofBlock.optString(TOP_INFO_BLOCK) : null;

        Bundle bundle = new Bundle();
        bundle.putBoolean(REASON_REQUIRED, showReasonInput);
        bundle.putBoolean(SHOW_REASON, showReasonSelect);
        bundle.putString(TOP_INFO_BLOCK, infoBlock);

        return bundle;
    }

    // Parcelable

    public static final Parcelable.Creator<RevokeFormRequest> CREATOR = new Parcelable.Creator<RevokeFormRequest>() {
        public RevokeFormRequest createFromParcel(Parcel in) {
            return new RevokeFormRequest(in);
        }

        public RevokeFormRequest[] newArray(int size) {
            return new RevokeFormRequest[size];
        }
    };

    private RevokeFormRequest(Parcel in) {
        super(in);
    }

}
