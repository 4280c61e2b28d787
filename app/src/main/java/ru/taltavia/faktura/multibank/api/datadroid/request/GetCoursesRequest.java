/*
 * Requests currency exchange rates for the current date, optionally for one bank by bic, and
 * optionally with an info block. parse turns the "rates" array into CurrencyRate objects, passing
 * whether a bic was given and the onlyCashless flag to each, and converts "infoBlock" with Gson.
 * bic and onlyCashless are the state needed again in parse, so they are parceled along with the
 * base fields.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.CurrencyRate;
import ru.taltavia.faktura.multibank.model.InfoBlock;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.TimeUtils;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class GetCoursesRequest extends Request {

    public static final String URL = "json/courses";
    public static final String BUNDLE_EXTRA_CURRENCY_RATE_RESPONSE
            = "com.ftc.faktura.extra.CurrencyRateResponse";
    public static final String INFO_BLOCK = "infoBlock";
    private static final String RATES = "rates";
    public static final Parcelable.Creator<GetCoursesRequest> CREATOR = new Parcelable.Creator<GetCoursesRequest>() {
        @Override
        public GetCoursesRequest createFromParcel(final Parcel in) {
            return new GetCoursesRequest(in);
        }

        @Override
        public GetCoursesRequest[] newArray(final int size) {
            return new GetCoursesRequest[size];
        }
    };

    /**
     * Stays null when no bic is given; parse then passes true as the second argument of
     * CurrencyRate.parse.
     */
    private String bic;
    private boolean onlyCashless;

    public GetCoursesRequest(String bic, boolean onlyCashless, boolean isShowInfoBlocks) {
        super(URL, NetworkConnection.Method.POST);
        // The bic parameter is sent only when present, so a null bic leaves it out of the request
        // entirely.
        if (bic != null) {
            this.bic = bic;
            appendParameter("bic", bic);
        }

        // The date is taken when the request is built, not when it is sent.
        appendParameter("date", TimeUtils.formatServerDate(new Date()));
        appendParameter("isPersonal", true);
        appendParameter("isShowInfoBlocks", isShowInfoBlocks);
        appendParameter("appCode", FakturaApp.getApplicationCode());
        appendParameter("currency", "rub");

        // Not sent to the server; only used in parse to filter or shape each rate.
        this.onlyCashless = onlyCashless;
    }

    @Override
    public Bundle parse(String answer) throws JSONException, CustomRequestException {

        JSONObject o = ErrorHandler.processErrors(answer);

        ArrayList<CurrencyRate> rates;
        JSONArray array = o == null ? null : o.optJSONArray(RATES);
        // A missing array or a null answer gives an empty list, so the Bundle never holds a null
        // rates list.
        if (array != null) {
            int arraySize = array.length();
            rates = new ArrayList<>(arraySize);
            for (int i = 0; i < arraySize; i++) {
                CurrencyRate parsed = CurrencyRate.parse(array.optJSONObject(i), bic == null, onlyCashless);
                // Rates that CurrencyRate.parse rejects with null are dropped, so the list can be
                // shorter than the array.
                if (parsed != null) {
                    rates.add(parsed);
                }
            }
        } else {
            rates = new ArrayList<>(0);
        }

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(BUNDLE_EXTRA_CURRENCY_RATE_RESPONSE, rates);

        JSONObject is = o == null ? null : o.optJSONObject(INFO_BLOCK);
        // INFO_BLOCK is both the JSON field and the Bundle key; the block is read back through its
        // string form into an InfoBlock, and the key holds null when the field is missing.
        bundle.putParcelable(INFO_BLOCK, is == null ? null : FakturaApp.gson.fromJson(is.toString(), InfoBlock.class));

        return bundle;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(bic);
        // The boolean is written as a byte, 1 or 0, and the Parcel constructor reads it back by
        // comparing with 1.
        dest.writeByte((byte) (onlyCashless ? 1 : 0));
    }

    private GetCoursesRequest(final Parcel in) {
        super(in);
        // bic may come back null, since a null bic is written as is.
        bic = in.readString();
        onlyCashless =  in.readByte() == 1;
    }
}
