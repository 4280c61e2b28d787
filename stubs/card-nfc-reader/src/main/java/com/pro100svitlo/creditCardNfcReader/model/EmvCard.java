// Stand-in for com.pro100svitlo.creditCardNfcReader.model.EmvCard (an EMV card reader no
// registry serves): what was read from a card.
package com.pro100svitlo.creditCardNfcReader.model;

import com.pro100svitlo.creditCardNfcReader.enums.EmvCardScheme;

public final class EmvCard {
    private String cardNumber;
    private String expireDate;
    private EmvCardScheme type = EmvCardScheme.UNKNOWN;
    private boolean nfcLocked;

    /** The card number (PAN) digits, or null when no record held it. */
    public String getCardNumber() { return cardNumber; }

    public void setCardNumber(String cardNumber) { this.cardNumber = cardNumber; }

    /** The expiry as MM/yy, or null. */
    public String getExpireDate() { return expireDate; }

    public void setExpireDate(String expireDate) { this.expireDate = expireDate; }

    public EmvCardScheme getType() { return type; }

    public void setType(EmvCardScheme type) { this.type = type; }

    /** True when the card refused contactless reading (its payment application is blocked). */
    public boolean isNfcLocked() { return nfcLocked; }

    public void setNfcLocked(boolean nfcLocked) { this.nfcLocked = nfcLocked; }
}
