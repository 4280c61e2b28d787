// Plain stand-in for com.google.android.gms.tapandpay.issuer.TokenStatus (play-services-tapandpay,
// which no registry serves).
package com.google.android.gms.tapandpay.issuer;

public final class TokenStatus {
    private final int tokenState;

    public TokenStatus(int tokenState) {
        this.tokenState = tokenState;
    }

    /** One of TapAndPay's TOKEN_STATE_ values. */
    public int getTokenState() {
        return tokenState;
    }
}
