/*
 * Wraps a symmetric key specification, reports an algorithm name derived from the spec's numeric
 * identifier, and carries an optional IV array that callers can set and read back.
 */
package ru.ZalteVio.JCSP.Key.foreign;

import ru.ZalteVio.JCSP.Key.GostSecretKey;
import ru.ZalteVio.JCSP.Key.JCSPSecretKeyInterface;

public class ForeignSymmetricKey
    extends GostSecretKey
{
    private byte[] iv;

    /**
     * With this constructor the IV stays null until setIV is called.
     */
    public ForeignSymmetricKey (JCSPSecretKeyInterface keySpec)
    {
        super (keySpec);
    }

    public ForeignSymmetricKey (JCSPSecretKeyInterface keySpec, byte[] iv)
    {
        super (keySpec);
        // The array is kept by reference, so later changes to the caller's array show through
        // getIV.
        this.iv = iv;
    }

    @Override
    public String getAlgorithm()
    {
        String algorithm;
        
        // Four identifiers all map to CP_AES, and any identifier not listed yields "Unknown"
        // rather than an exception.
        switch (spec.getAlgorithmIdentifier())
        {
            case 26113 :
                algorithm = "CP_DES";
                break;
            case 26115 :
                algorithm = "CP_3DES";
                break;
            case 26121 :
                algorithm = "CP_3DES_112";
                break;
            case 26126 :
            case 26127 :
            case 26128 :
            case 26129 :
                algorithm = "CP_AES";
                break;
            default:
                algorithm = "Unknown";
        }
        return algorithm;
    }
    
    public byte[] getIV ()
    {
        return iv;
    }

    public void setIV (byte[] iv)
    {
        this.iv = iv;
    }
}
