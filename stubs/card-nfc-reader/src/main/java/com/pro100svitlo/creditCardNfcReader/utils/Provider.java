// Stand-in for com.pro100svitlo.creditCardNfcReader.utils.Provider (an EMV card reader no
// registry serves): sends command APDUs to the card.
package com.pro100svitlo.creditCardNfcReader.utils;

import android.nfc.tech.IsoDep;

import java.io.IOException;

public class Provider {
    private IsoDep mTagCom;

    /** The connected card the commands go to. */
    public void setmTagCom(IsoDep tagCom) {
        mTagCom = tagCom;
    }

    /** The card's response, status word (2 bytes) last. */
    public byte[] transceive(byte[] command) throws IOException {
        return mTagCom.transceive(command);
    }
}
