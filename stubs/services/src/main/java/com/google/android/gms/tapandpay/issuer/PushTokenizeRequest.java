// Plain stand-in for com.google.android.gms.tapandpay.issuer.PushTokenizeRequest
// (play-services-tapandpay, which no registry serves): the card data of a push tokenization.
package com.google.android.gms.tapandpay.issuer;

import com.google.android.gms.identity.intents.model.UserAddress;

/**
 * Carries the card data of a push tokenization, filled in through Builder, whose build() returns
 * the one request it has been setting.
 */
public final class PushTokenizeRequest {
    private byte[] opaquePaymentCard;
    private int network;
    private int tokenServiceProvider;
    private String displayName;
    private String lastDigits;
    private UserAddress userAddress;

    private PushTokenizeRequest() {
    }

    public byte[] getOpaquePaymentCard() { return opaquePaymentCard; }
    public int getNetwork() { return network; }
    public int getTokenServiceProvider() { return tokenServiceProvider; }
    public String getDisplayName() { return displayName; }
    public String getLastDigits() { return lastDigits; }
    public UserAddress getUserAddress() { return userAddress; }

    public static final class Builder {
        private final PushTokenizeRequest request = new PushTokenizeRequest();

        public Builder setOpaquePaymentCard(byte[] opc) { request.opaquePaymentCard = opc; return this; }
        public Builder setNetwork(int network) { request.network = network; return this; }
        public Builder setTokenServiceProvider(int tsp) { request.tokenServiceProvider = tsp; return this; }
        public Builder setDisplayName(String name) { request.displayName = name; return this; }
        public Builder setLastDigits(String lastDigits) { request.lastDigits = lastDigits; return this; }
        public Builder setUserAddress(UserAddress address) { request.userAddress = address; return this; }

        public PushTokenizeRequest build() { return request; }
    }
}
