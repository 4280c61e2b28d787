/*
 * Asks for early repayment parameters of one loan on a given date, sent as loanId and onDate in a
 * POST, and returns the parsed EarlyRepaymentParams in a Bundle under URL. The Parcel constructor
 * restores the request through the base class only.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.EarlyRepaymentParams;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Запрашиваем параметры для досрочного погашения кредита.
 */
public class GetEarlyRepaymentParamsRequest extends Request {

    public static final String URL = "json/getEarlyRepaymentParams";
    public static final Parcelable.Creator<GetEarlyRepaymentParamsRequest> CREATOR = new Parcelable.Creator<GetEarlyRepaymentParamsRequest>() {
        @Override
        public GetEarlyRepaymentParamsRequest createFromParcel(final Parcel source) {
            return new GetEarlyRepaymentParamsRequest(source);
        }

        @Override
        public GetEarlyRepaymentParamsRequest[] newArray(final int size) {
            return new GetEarlyRepaymentParamsRequest[size];
        }
    };

    /**
     * Запрашиваем параметры для досрочного погашения кредита.
     *
     * @param idLoan     идентификтор кредита
     * @param onDate     дата для которой запрашиваются параметры
     */
    public GetEarlyRepaymentParamsRequest(final long idLoan, final
                                          String onDate) {
        super(URL, NetworkConnection.Method.POST);

        // The long loan id and the date string are sent as given, with no bank id; the date format
        // is whatever the caller passes.
        appendParameter("loanId", idLoan);
        appendParameter("onDate", onDate);
    }

    @Override
    public Bundle parse(final String response) throws JSONException, CustomRequestException {
        EarlyRepaymentParams earlyRepaymentParams;

        // The output of processErrors goes straight to EarlyRepaymentParams.parse, so any null
        // handling happens inside that model parser.
        earlyRepaymentParams = EarlyRepaymentParams.parse(ErrorHandler.processErrors(response));

        Bundle bundle = new Bundle();
        // Callers read the result with getParcelable(GetEarlyRepaymentParamsRequest.URL).
        bundle.putParcelable(URL, earlyRepaymentParams);

        return bundle;
    }

    private GetEarlyRepaymentParamsRequest(final Parcel source) {
        super(source);
    }
}
