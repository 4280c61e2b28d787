/*
 * Wraps an optional commission value taken from the JSON "commission" key and turns it into a
 * user-facing sentence through toString, always quoted in roubles. It travels through a Parcel as
 * a presence byte followed by a double.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.NumberUtils;

public class CommissionInfo implements Parcelable {
    private Double commission;

    public CommissionInfo(JSONObject jsonObject) {
        if (jsonObject != null) {
            commission = JsonParser.getNullableDouble(jsonObject, "commission");
        }
    }

    @Override
    public String toString() {
        // Null and exactly zero both give the not-charged text. Any other value, negative
        // included, is formatted with NumberUtils.formatSum, joined by a space to the RUB currency
        // label and inserted into the commission_value string. Both strings come from the global
        // FakturaApp context, which must be available when this runs.
        if (commission == null || commission == 0) {
            return FakturaApp.getContext().getString(R.string.pay_commission_is_not_charged);
        } else {
            return FakturaApp.getContext().getString(R.string.commission_value,
                    NumberUtils.formatSum(commission)
                            + " " + SumTextView.formatCurrency(Currency.RUB, false));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected CommissionInfo(Parcel in) {
        if (in.readByte() == 0) {
            commission = null;
        } else {
            commission = in.readDouble();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (commission == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(commission);
        }
    }

    public static final Creator<CommissionInfo> CREATOR = new Creator<CommissionInfo>() {
        @Override
        public CommissionInfo createFromParcel(Parcel in) {
            return new CommissionInfo(in);
        }

        @Override
        public CommissionInfo[] newArray(int size) {
            return new CommissionInfo[size];
        }
    };
}
