/*
 * Requests conversion rates for one currency pair of one bank, using the bank id and the two
 * currency codes taken from a ConversionInOutPair. parse returns the parsed ConversionRates
 * together with the same pair under two separate keys, so the receiver knows which pair the rates
 * belong to. The pair is the only state beyond the base class and is written to and read from the
 * Parcel with it.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.ConversionInOutPair;
import ru.taltavia.faktura.multibank.model.ConversionRates;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class GetConversionSpansRequest extends Request {

    public static final String URL = "json/elfExchangeRates";
    public static final String BUNDLE_EXTRA_CONVERSION_SPANS_PAIR
            = "com.ftc.faktura.extra.ConversionSpansPair";
    public static final String BUNDLE_EXTRA_CONVERSION_SPANS_RESPONSE
            = "com.ftc.faktura.extra.ConversionSpansResponse";
    public static final Parcelable.Creator<GetConversionSpansRequest> CREATOR
            = new Parcelable.Creator<GetConversionSpansRequest>() {

        @Override
        public GetConversionSpansRequest createFromParcel(final Parcel in) {
            return new GetConversionSpansRequest(in);
        }

        @Override
        public GetConversionSpansRequest[] newArray(final int size) {
            return new GetConversionSpansRequest[size];
        }
    };

    /**
     * Kept only so parse can put it back into the result and so it survives parceling.
     */
    private ConversionInOutPair pair;

    public GetConversionSpansRequest(ConversionInOutPair pair) {
        super(URL, NetworkConnection.Method.POST);

        appendParameter("bankId", pair.getBankId());
        appendParameter("fromCurrency", pair.getFromCurrency().getCode());
        appendParameter("toCurrency", pair.getToCurrency().getCode());

        this.pair = pair;
    }

    @Override
    public Bundle parse(String answer) throws JSONException, CustomRequestException {

        JSONObject o = ErrorHandler.processErrors(answer);

        Bundle bundle = new Bundle();

        // Echoes the requested pair next to the rates; without it a receiver handling several of
        // these requests could not match answers to pairs.
        bundle.putParcelable(BUNDLE_EXTRA_CONVERSION_SPANS_PAIR, pair);
        bundle.putParcelable(BUNDLE_EXTRA_CONVERSION_SPANS_RESPONSE, ConversionRates.parse(o));

        return bundle;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        // Written after the base fields; the Parcel constructor reads it back in the same
        // position.
        dest.writeParcelable(pair, flags);
    }

    private GetConversionSpansRequest(final Parcel in) {
        super(in);
        // The class loader of ConversionInOutPair is needed for readParcelable to rebuild that
        // type.
        this.pair = (ConversionInOutPair) in.readParcelable(ConversionInOutPair.class.getClassLoader());
    }
}
