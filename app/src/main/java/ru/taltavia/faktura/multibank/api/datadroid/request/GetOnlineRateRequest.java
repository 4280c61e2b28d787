/*
 * Sends a currency pair, amounts, rate, 3DS fields, the selected bank id and a sure flag to the
 * online-rate endpoint, and returns the parsed OnlineRate in a Bundle. It extends PayRequest,
 * which also receives templateId and pfmCategory. A static flag shared by all instances makes the
 * partner analytics event fire only the first time a viaPartner request is built. parse uses the
 * three-argument error check, passing this request along.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.OnlineRate;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class GetOnlineRateRequest extends PayRequest {
    private static final String GET_COURSES_URL = "json/getOnlineRate";
    /**
     * Static and never reset here, so it holds for as long as the class stays loaded: after the
     * first viaPartner=true construction, later ones skip the event.
     */
    public static boolean requestOnlineRateViaPartnerAlreadySent;

    public GetOnlineRateRequest(String from, String to,
                                Double sumFrom, Double sumTo,
                                Double rate, Double calculatedAmount,
                                String templateId, String pfmCategory, boolean viaPartner,
                                String threeDSCompInd, String threeDSServerTransID, String threeDSThreeDSMethodURL,
                                Boolean sure) {
        super(GET_COURSES_URL, NetworkConnection.Method.POST, templateId, pfmCategory);
        appendParameter("from", from);
        appendParameter("to", to);
        appendParameter("sumFrom", sumFrom);
        appendParameter("sumTo", sumTo);
        appendParameter("rate", rate);
        appendParameter("calculatedAmount", calculatedAmount);
        // Example: the first request with viaPartner=true sets the flag and logs; a second with
        // viaPartner=true logs nothing; viaPartner=false never logs or touches the flag.
        if (viaPartner && !requestOnlineRateViaPartnerAlreadySent) {
            requestOnlineRateViaPartnerAlreadySent = true;
            // The event is logged with an empty Bundle, so it carries no parameters.
            Bundle params = new Bundle();
            Analytics.logEvent("exchange_online_via_partner_open", params);
        }
        // viaPartner is sent on every request, whether or not the event was logged.
        appendParameter("viaPartner", viaPartner);
        appendParameter("threeDSCompInd", threeDSCompInd);
        appendParameter("threeDSServerTransID", threeDSServerTransID);
        appendParameter("threeDSThreeDSMethodURL", threeDSThreeDSMethodURL);
        appendParameter("bankId", BanksHelper.getSelectedBankId());
        appendParameter("sure", sure);
    }

    private GetOnlineRateRequest(final Parcel in) {
        super(in);
    }

    @Override
    public Bundle parse(String jsonString) throws JSONException, CustomRequestException {
        // Unlike the plain requests, this overload also receives the request itself and true.
        JSONObject obj = ErrorHandler.processErrors(jsonString, this, true);

        final Bundle result = new Bundle();

        // Stored under the literal key "saved_bundle_data", the same key GetPOIDescription and
        // GetPfmStats use.
        result.putParcelable("saved_bundle_data", OnlineRate.parse(obj));

        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<GetOnlineRateRequest> CREATOR = new Parcelable.Creator<GetOnlineRateRequest>() {
        @Override
        public GetOnlineRateRequest createFromParcel(final Parcel in) {
            return new GetOnlineRateRequest(in);
        }

        @Override
        public GetOnlineRateRequest[] newArray(final int size) {
            return new GetOnlineRateRequest[size];
        }
    };
}
