/*
 * Configures the parent generator for DES keys, with length 64 and identifier 26113, which
 * ForeignSymmetricKey names CP_DES.
 */
package ru.ZalteVio.JCSP.Key.foreign;

import java.security.SecureRandom;

public class JCSPDesKeyGenerator extends ForeignKeyGenerator
{

    public static final int KEY_LEN_DES = 64;
    public static final int ALGID_DES = 26113; 

    public JCSPDesKeyGenerator()
    {
        keyLength = KEY_LEN_DES;
        algId = ALGID_DES;
    }

    @Override
    protected void engineInit(int keysize, SecureRandom random)
    {
        // Only a size of 64 is accepted, any other throws, and the random source is not used here.
        keyLength = keysize;

        if (keyLength != KEY_LEN_DES)
        {
            throw new IllegalArgumentException();
        }

        algId = ALGID_DES;
    }
}
