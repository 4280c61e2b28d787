/*
 * Builds a POST request for one loan's repayment schedule and turns the server's JSON reply into a
 * LoanSchedule stored in a Bundle. The constructor fixes the endpoint and sends the loan id. parse
 * runs the error check first, then reads the payment array and the totals object independently, so
 * either may be absent without affecting the other. The Parcel constructor and CREATOR let the
 * request be rebuilt after it is passed through a Parcel.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.model.LoanSchedule;
import ru.taltavia.faktura.multibank.model.LoanScheduleAmounts;
import ru.taltavia.faktura.multibank.model.LoanSchedulePayment;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class GetLoanScheduleRequest extends Request {

    public static final String URL = "json/getCreditSchedule";

    /**
     * Key under which parse stores the LoanSchedule; readers of the result Bundle must use this
     * same constant.
     */
    public static final String BUNDLE_EXTRA_LOAN_SCHEDULE_RESPONSE = "com.ftc.faktura.extra.loanScheduleResponse";

    public GetLoanScheduleRequest(long loanId) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("loanId", loanId);
    }

    @Override
    public Bundle parse(String response) throws JSONException, CustomRequestException {
        // A null object is tolerated below: both lookups are guarded, so the method still returns
        // an empty schedule.
        JSONObject jsonObject = ErrorHandler.processErrors(response);

        JSONArray schedules = null;
        // isNull is true both for a missing key and for an explicit JSON null, so either case
        // leaves schedules null and the loop is skipped.
        if (jsonObject != null && !jsonObject.isNull("schedules")) {
            schedules = jsonObject.optJSONArray("schedules");
        }

        JSONObject amounts = null;
        if (jsonObject != null && !jsonObject.isNull("loanScheduleAmounts")) {
             amounts = jsonObject.optJSONObject("loanScheduleAmounts");
        }

        LoanSchedule loanSchedule = new LoanSchedule();
        if (schedules != null) {
            // Payments are added in array order; for a three-element array, indices 0, 1 and 2 are
            // appended in that order.
            for (int i = 0; i < schedules.length(); i++) {
                LoanSchedulePayment schedulePayment = LoanSchedulePayment.parse(schedules.optJSONObject(i));
                loanSchedule.addPayment(schedulePayment);
            }
        }

        if (amounts != null) {
            LoanScheduleAmounts loanAmounts = LoanScheduleAmounts.Companion.parse(amounts);
            loanSchedule.addAmounts(loanAmounts);
        }

        // A Bundle is returned even when nothing was parsed, so callers always find the key.
        Bundle result = new Bundle();
        result.putParcelable(BUNDLE_EXTRA_LOAN_SCHEDULE_RESPONSE, loanSchedule);
        return result;
    }

    private GetLoanScheduleRequest(final Parcel in) {
        super(in);
    }

    /**
     * Android looks up this public static CREATOR field to unparcel the request; it delegates to
     * the private Parcel constructor.
     */
    public static final Parcelable.Creator<GetLoanScheduleRequest> CREATOR = new Parcelable.Creator<GetLoanScheduleRequest>() {
        @Override
        public GetLoanScheduleRequest createFromParcel(final Parcel in) {
            return new GetLoanScheduleRequest(in);
        }

        @Override
        public GetLoanScheduleRequest[] newArray(final int size) {
            return new GetLoanScheduleRequest[size];
        }
    };
}
