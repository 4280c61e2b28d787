// Plain stand-in for com.group_ib.sdk.MobileSdk (the Group-IB fraud-protection SDK, which no
// registry serves): it keeps the settings and session data it is given and collects and sends
// nothing.
package com.group_ib.sdk;

import android.content.Context;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class MobileSdk {
    public enum Capability {
        CellsCollectionCapability,
        AccessPointsCollectionCapability,
        LocationCapability,
        ActivityCollectionCapability
    }

    private final Context context;
    private final Set<Capability> capabilities = EnumSet.noneOf(Capability.class);
    private final Map<String, String> attributes = new HashMap<>();
    private String customerId;
    private String targetUrl;
    private String sessionId;
    private boolean running;

    private MobileSdk(Context context) {
        this.context = context;
    }

    public static MobileSdk init(Context context) {
        return new MobileSdk(context);
    }

    public MobileSdk setCustomerId(String customerId) {
        this.customerId = customerId;
        return this;
    }

    /** Where the real SDK would send what it collects; nothing is sent here. */
    public MobileSdk setTargetURL(String url) {
        targetUrl = url;
        return this;
    }

    public MobileSdk enableCapability(Capability capability) {
        capabilities.add(capability);
        return this;
    }

    public MobileSdk run() {
        running = true;
        return this;
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
