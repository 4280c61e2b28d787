/*
 * Builds RSA private keys from JCSP private key specs and returns key specs for existing keys, on
 * top of GostKeyFactory. Each method logs entry, then logs the exception before any throw. When a
 * spec is produced, a public key yields either its own spec or a blob spec, and a private key
 * yields its stored spec.
 */
package ru.ZalteVio.JCSP.Key.rsa;

import java.security.Key;
import java.security.PrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import ru.ZalteVio.JCP.Key.KeyInterface;
import ru.ZalteVio.JCP.Key.PrivateKeyInterface;
import ru.ZalteVio.JCP.spec.PublicKeyBlobSpec;
import ru.ZalteVio.JCSP.JCSPLogger;
import ru.ZalteVio.JCSP.Key.ExchPrivateKeySpec;
import ru.ZalteVio.JCSP.Key.GostKeyFactory;
import ru.ZalteVio.JCSP.Key.GostPublicKey;
import ru.ZalteVio.JCSP.Key.JCSPPrivateKeyInterface;
import ru.ZalteVio.JCSP.Key.PublicKeySpec;

public class JCSPRSAKeyFactory extends GostKeyFactory
{
    public JCSPRSAKeyFactory ()
    {
        super();
    }

    @Override
    protected PrivateKey engineGeneratePrivate (KeySpec keySpec)
            throws InvalidKeySpecException
    {
        JCSPLogger.enter ();

        // A null spec also fails this check, because instanceof is false for null.
        if (!(keySpec instanceof JCSPPrivateKeyInterface))
        {
            InvalidKeySpecException e = new InvalidKeySpecException();
            JCSPLogger.thrown (e);
            throw e;
        }
        
        RSAPrivateKey result = null;
        try 
        {
            // Exchange specs become RSAExchPrivateKey, and every other accepted spec becomes a
            // plain RSAPrivateKey.
            if (keySpec instanceof ExchPrivateKeySpec)
                result = new RSAExchPrivateKey ((JCSPPrivateKeyInterface)keySpec);
            else
                result = new RSAPrivateKey ((JCSPPrivateKeyInterface)keySpec);
        } 
        catch (InvalidKeySpecException e)
        {
            // A spec the key constructor rejects is logged and rethrown unchanged, so callers see
            // the original message.
            JCSPLogger.error (e);
            throw e;
        }
        JCSPLogger.exit ();
        return result;
    }

    @Override
    protected KeySpec engineGetKeySpec (
        Key key, Class keySpecClass) throws InvalidKeySpecException
    {
        JCSPLogger.enter ();
        KeyInterface result = null;
        // Any class assignable to PublicKeySpec, including PublicKeySpec itself, takes this
        // branch, so the blob branch below is reached only for classes outside that hierarchy.
        boolean condition = ((key instanceof GostPublicKey) && (PublicKeySpec.class.isAssignableFrom(keySpecClass)));
        if (condition) 
        {
            result = ((GostPublicKey)key).getSpec ();
        } 
        else if ((key instanceof RSAExchPrivateKey) 
            && ((PrivateKeyInterface.class.isAssignableFrom(keySpecClass)))) 
        {
            result = ((RSAExchPrivateKey)key).getSpec ();
        } 
        else if ((key instanceof RSAPrivateKey) 
            && ((PrivateKeyInterface.class.isAssignableFrom(keySpecClass)))) 
        {
            result = ((RSAPrivateKey)key).getSpec ();
        } 
        else if ((key instanceof GostPublicKey) && (PublicKeyBlobSpec.class.isAssignableFrom(keySpecClass))) 
        {
            // The public spec's blob is wrapped in a new PublicKeyBlobSpec, and this path returns
            // directly.
            return new PublicKeyBlobSpec (
                ((PublicKeySpec)((GostPublicKey)key).getSpec ()).getBlob ());
        } 
        else 
        {
            // Any other pairing is rejected here, such as a private key asked for a public spec or
            // an unsupported key type.
            InvalidKeySpecException e = new InvalidKeySpecException();
            JCSPLogger.thrown (e);
            throw e;
        }
        
        JCSPLogger.exit ();
        return result;
    }
}
