/*
 * Maps a status string to one of six statuses, each carrying a color resource, a list icon and a
 * detail icon. getPaymentStatus matches the exact, case-sensitive constant name and returns
 * unknown for null, empty or unmatched input.
 */
package ru.taltavia.faktura.multibank.model;

import android.text.TextUtils;

import ru.taltavia.faktura.multibank.R;

public enum PaymentStatus {

    /**
     * Constant names are what getPaymentStatus compares against, so renaming a constant changes
     * which strings map to it.
     */
    failed(R.color.debit_color, R.drawable.ic_status_return, R.drawable.ic_status_return),
    successes(R.color.executed_color, R.drawable.ic_status_success, R.drawable.ic_status_success),
    processed(R.color.positive_sum, R.drawable.ic_status_processing, R.drawable.ic_status_processing),
    on_confirm(R.color.positive_sum, R.drawable.ic_status_processing, R.drawable.ic_status_processing),
    unknown(R.color.positive_sum, R.drawable.ic_status_processing, R.drawable.ic_status_processing),
    hold(R.color.header_color, R.drawable.ic_operation_hold, R.drawable.ic_operation_hold);

    public int getColor() {
        return color;
    }

    public int getIcon() {
        return icon;
    }

    public int getDetailIcon() {
        return detailIcon;
    }

    private int color;
    private int icon;
    private int detailIcon;

    /**
     * Arguments are in order: color, list icon, detail icon.
     */
    PaymentStatus(int color, int icon, int detailIcon) {
        this.color = color;
        this.icon = icon;
        this.detailIcon = detailIcon;
    }

    /**
     * Example: "hold" gives hold, but "HOLD" or "Hold" gives unknown, because the comparison uses
     * the exact constant name.
     */
    public static PaymentStatus getPaymentStatus(String statusName) {
        if (TextUtils.isEmpty(statusName)) {
            return unknown;
        }

        for (PaymentStatus status : PaymentStatus.values()) {
            if(statusName.equals(status.toString())) {
                return status;
            }
        }
        return unknown;
    }
}
