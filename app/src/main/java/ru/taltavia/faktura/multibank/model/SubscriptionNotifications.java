/*
 * Builds the notification subscription settings for the selected bank from JSON: the last update
 * time, an SMS flag, and a list of services, each with its subscriptions. Services are filtered
 * while parsing. Fine, tax and penalty services stay only when the selected bank's settings allow
 * them, and other codes are kept. Each nested service implements ExpandableGroup, using its
 * subscription count as the child count. The outer and nested classes are both Parcelable, each
 * reading fields in the order it writes them.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.ui.inner.expandablerecyclerview.models.ExpandableGroup;

public class SubscriptionNotifications implements Parcelable {

    /**
     * Kept as the raw string from the lastUpdateTimeMsk key, without parsing.
     */
    private String lastUpdateTimeMsk;
    private boolean notificationBySMS;
    private List<SubscriptionNotificationService> services;

    public SubscriptionNotifications(JSONObject notificationsJson) {
        // With null JSON every field keeps its default and services stays null, and
        // hasSubscriptions then returns false.
        if (notificationsJson == null) {
            return;
        }
        lastUpdateTimeMsk = JsonParser.getNullableString(notificationsJson, "lastUpdateTimeMsk");
        notificationBySMS = notificationsJson.optBoolean("notificationBySMS");
        final JSONArray servicesJsonList = notificationsJson.optJSONArray("services");
        final int length = servicesJsonList == null ? 0 : servicesJsonList.length();
        services = new ArrayList<>(length);
        // Without selected bank settings the loop is skipped, so services is an empty list even
        // when the JSON lists some. The settings are fetched again for each filtered code.
        if (BanksHelper.getSelectedBankSettings() != null) {
            for (int i = 0; i < length; i++) {
                SubscriptionNotificationService service = null;
                final JSONObject serviceJson = servicesJsonList.optJSONObject(i);
                if (serviceJson != null) {
                    service = new SubscriptionNotificationService(serviceJson);
                }

                if (service != null) {
                    // Example: with fines allowed and taxes not, the codes FINES_REG, TAXES and
                    // one other code give two services, FINES_REG and the other one.
                    switch (service.serviceCode) {
                        case "FINES_LICENSE":
                        case "FINES_REG": {
                            if (BanksHelper.getSelectedBankSettings().isAllowSubscriptionFine()) {
                                services.add(service);
                            }
                            break;
                        }
                        case "TAXES": {
                            if (BanksHelper.getSelectedBankSettings().isAllowSubscriptionTax()) {
                                services.add(service);
                            }
                            break;
                        }
                        case "PENALTIES": {
                            if (BanksHelper.getSelectedBankSettings().isAllowSubscriptionPenalty()) {
                                services.add(service);
                            }
                            break;
                        }
                        // Codes not listed above are always kept.
                        default: {
                            services.add(service);
                        }
                    }
                }
            }
        }
    }

    protected SubscriptionNotifications(Parcel in) {
        lastUpdateTimeMsk = in.readString();
        // The flag is sent as a byte, 1 for true and 0 for false, matching writeToParcel.
        notificationBySMS = in.readByte() != 0;
        services = in.createTypedArrayList(SubscriptionNotificationService.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lastUpdateTimeMsk);
        dest.writeByte((byte) (notificationBySMS ? 1 : 0));
        dest.writeTypedList(services);
    }

    public String getLastUpdateTimeMsk() {
        return lastUpdateTimeMsk;
    }

    public boolean isNotificationBySMS() {
        return notificationBySMS;
    }

    public void setNotificationBySMS(boolean notificationBySMS) {
        this.notificationBySMS = notificationBySMS;
    }

    public List<SubscriptionNotificationService> getServices() {
        return services;
    }

    /**
     * True only when at least one service has at least one subscription. A null list, an empty
     * list, or services with no subscriptions all give false.
     */
    public boolean hasSubscriptions() {
        if (services != null) {
            for (SubscriptionNotificationService service: services) {
                if (service.getChildCount() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public static final Creator<SubscriptionNotifications> CREATOR = new Creator<SubscriptionNotifications>() {
        @Override
        public SubscriptionNotifications createFromParcel(Parcel in) {
            return new SubscriptionNotifications(in);
        }

        @Override
        public SubscriptionNotifications[] newArray(int size) {
            return new SubscriptionNotifications[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public static class SubscriptionNotificationService implements Parcelable, ExpandableGroup {

        private long serviceId;
        private String serviceCode;
        private String serviceName;
        private List<Subscription> subscriptions;

        /**
         * Called only from the outer JSON constructor, and only with a non-null object.
         */
        private SubscriptionNotificationService(JSONObject serviceJson) {
            serviceId = serviceJson.optLong("serviceId", 0);
            serviceCode = JsonParser.getNullableString(serviceJson, "serviceCode");
            serviceName = JsonParser.getNullableString(serviceJson, "serviceName");
            final JSONArray subscriptionsJson = serviceJson.optJSONArray("subscriptions");
            final int length = subscriptionsJson == null ? 0 : subscriptionsJson.length();
            subscriptions = new ArrayList<>(length);
            for (int i = 0; i < length; i++) {
                Subscription subscription = null;
                final JSONObject subscriptionJson = subscriptionsJson.optJSONObject(i);
                if (subscriptionJson != null) {
                    subscription = new Subscription(subscriptionJson);
                }

                // Subscriptions whose id parsed as 0, including those with no id, are left out, so
                // the child count covers only nonzero ids.
                if (subscription != null && subscription.getSubscriptionId() != 0) {
                    subscriptions.add(subscription);
                }
            }
        }

        @Override
        public int getChildCount() {
            // Treats a null list as zero children; a list read from a Parcel can be null if null
            // was written.
            return subscriptions == null ? 0 : subscriptions.size();
        }

        public String getServiceCode() {
            return serviceCode;
        }

        public String getServiceName() {
            return serviceName;
        }

        public List<Subscription> getSubscriptions() {
            return subscriptions;
        }

        protected SubscriptionNotificationService(Parcel in) {
            serviceId = in.readLong();
            serviceCode = in.readString();
            serviceName = in.readString();
            subscriptions = in.createTypedArrayList(Subscription.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order must match the Parcel constructor: id, code, name, subscriptions.
            dest.writeLong(serviceId);
            dest.writeString(serviceCode);
            dest.writeString(serviceName);
            dest.writeTypedList(subscriptions);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<SubscriptionNotificationService> CREATOR = new Creator<SubscriptionNotificationService>() {
            @Override
            public SubscriptionNotificationService createFromParcel(Parcel in) {
                return new SubscriptionNotificationService(in);
            }

            @Override
            public SubscriptionNotificationService[] newArray(int size) {
                return new SubscriptionNotificationService[size];
            }
        };
    }

}
