package ru.ZalteVio.JCSP.Key.rsa;

import java.security.spec.InvalidKeySpecException;
import java.util.Locale;
import java.util.ResourceBundle;

import ru.ZalteVio.JCP.Key.PrivateKeyInterface;
import ru.ZalteVio.JCP.params.AlgIdSpecForeign;
import ru.ZalteVio.JCSP.Key.AbstractKeySpec;
import ru.ZalteVio.JCSP.Key.GostPrivateKey;
import ru.ZalteVio.JCSP.Key.JCSPPrivateKeyInterface;

public class RSAPrivateKey extends GostPrivateKey
{

    public static final String            BUNDLE_NAME   = "ru.ZalteVio.JCSP.Key.resources.key";
    public static final String            NOT_RSA        = "NotRSAParam";
    /**
     * Loaded once per class for the default locale; a missing bundle fails class initialisation.
     */
    public static final ResourceBundle    resource      = ResourceBundle.getBundle(
                                                                BUNDLE_NAME,
                                                                Locale
                                                                    .getDefault());

    /**
     * Constructs a new key from a JCSP specification
     * @param keySpecInterface the JCSP specification
     * @throws InvalidKeySpecException in case it's impossible to built instance
     *             from the input data
     */
    public RSAPrivateKey (JCSPPrivateKeyInterface keySpecInterface)
            throws InvalidKeySpecException
    {
        super (keySpecInterface);
        // Runs after the superclass constructor, which is expected to have set keyAlgorithm and
        // spec.
        calculateKeySize();
    }

    /**
     * Sets key length
     */
    public void calculateKeySize ()
    {
        // Size is taken from the spec only for "RSA" or "CP_RSA", compared case-insensitively;
        // otherwise keySize keeps its prior value.
        if ((keyAlgorithm.equalsIgnoreCase ("RSA"))
            || (keyAlgorithm.equalsIgnoreCase ("CP_RSA")))
            keySize = ((AbstractKeySpec)spec).getKeyLength ();
    }

    /**
     * Resolves algorithm, always RSA for this key
     * @param parent PrivateKeyInterface
     */
    @Override
    protected void resolveAlgorithm (PrivateKeyInterface parent)
    {
        // Fixed to "RSA" whatever the parent says, so calculateKeySize always reads the length
        // from the spec.
        keyAlgorithm = "RSA";
    }

    /**
     * Verifies that the key spec has RSA parameters.
     * @param parent PrivateKeyInterface
     * @throws InvalidKeySpecException if the spec is null or not RSA
     */
    @Override
    protected void verifySpec (PrivateKeyInterface parent)
            throws InvalidKeySpecException
    {
        if (parent == null)
        {
            throw new InvalidKeySpecException (resource
                .getString("NullParam"));
        }
        else
        {
            // Matches on the parameter OID; a spec whose params or OID are null is not handled
            // here and would throw a null pointer exception.
            if (!parent.getParams ().getOID ().equals (
                AlgIdSpecForeign.OID_RSA))
                throw new InvalidKeySpecException (
                    resource.getString(NOT_RSA));
        }
    }
}
