/*
 * Models a revocation record made of a date, a reason and a nested status, which holds a code from
 * a fixed set of three and a comment. It is built from a JSON object, where a null object gives
 * empty strings and a status with no code. It passes through a Parcel as four strings: date,
 * status code name, status comment and reason. The outer class flattens its status into those
 * slots itself instead of writing Status as a nested Parcelable, so both writeToParcel methods use
 * the same code-then-comment order without calling each other.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class RevokeInfo implements Parcelable {
    private String date;
    private Status status;
    private String reason;

    /**
     * The status code and comment slots are restored into the status.
     */
    protected RevokeInfo(Parcel in) {
        date = in.readString();
        // status code written by writeToParcel
        String code = in.readString();
        String comment = in.readString();
        // A null code slot gives a null status code, and a null comment becomes "" to match what
        // JSON parsing yields. valueOf expects one of the exact enum names that writeToParcel
        // writes.
        status = new Status(code == null ? null : Status.RevokeStatus.valueOf(code), comment == null ? "" : comment);
        reason = in.readString();
    }

    /**
     * status is never null from this constructor, even when jsonObject is null, and optString
     * gives "" for a missing date or reason.
     */
    public RevokeInfo(JSONObject jsonObject) {
        this.date = jsonObject == null ? "" : jsonObject.optString("date");
        this.status = new Status(jsonObject == null ? null : jsonObject.optJSONObject("status"));
        this.reason = jsonObject == null ? "" : jsonObject.optString("reason");
    }

    public String getDate() {
        return date;
    }

    public Status getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(date);
        // The status code name, null when there is no status or code, then the status comment.
        dest.writeString(status == null || status.getRevokeStatus() == null ? null : status.getRevokeStatus().name());
        dest.writeString(status == null ? null : status.getComment());
        dest.writeString(reason);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RevokeInfo> CREATOR = new Creator<RevokeInfo>() {
        @Override
        public RevokeInfo createFromParcel(Parcel in) {
            return new RevokeInfo(in);
        }

        @Override
        public RevokeInfo[] newArray(int size) {
            return new RevokeInfo[size];
        }
    };

    public static class Status implements Parcelable {
        private final RevokeStatus revokeStatus;
        private final String comment;

        public Status(JSONObject jsonObject) {
            // A missing or unknown code maps to a null status, since optString yields an empty
            // string, not null.
            this.revokeStatus = jsonObject == null ? null : parseCode(jsonObject.optString("code"));
            this.comment = jsonObject == null ? "" : jsonObject.optString("comment");
        }

        /**
         * Mirrors Status.writeToParcel, reading the code name or null and then the comment. Unlike
         * the outer RevokeInfo reader, a null comment stays null here.
         */
        protected Status(Parcel in) {
            String code = in.readString();
            this.revokeStatus = code == null ? null : RevokeStatus.valueOf(code);
            this.comment = in.readString();
        }

        private Status(RevokeStatus revokeStatus, String comment) {
            this.revokeStatus = revokeStatus;
            this.comment = comment;
        }

        /**
         * Matches exact, case-sensitive names in a linear scan. For example, "SENT" gives SENT,
         * while "sent" or "" gives null. Unlike valueOf, it never throws on unknown input.
         */
        private static RevokeStatus parseCode(String code) {
            for (RevokeStatus value : RevokeStatus.values()) {
                if (value.name().equals(code)) {
                    return value;
                }
            }
            return null;
        }

        public static final Creator<Status> CREATOR = new Creator<Status>() {
            @Override
            public Status createFromParcel(Parcel in) {
                return new Status(in);
            }

            @Override
            public Status[] newArray(int size) {
                return new Status[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            // Writes the enum name so the reader can restore it with valueOf; a null code stays
            // null.
            dest.writeString(revokeStatus == null ? null : revokeStatus.name());
            dest.writeString(comment);
        }

        public RevokeStatus getRevokeStatus() {
            return revokeStatus;
        }

        public String getComment() {
            return comment;
        }

        public enum RevokeStatus {
            SENT,
            REJECTED,
            PROCESSED
        }
    }
}
