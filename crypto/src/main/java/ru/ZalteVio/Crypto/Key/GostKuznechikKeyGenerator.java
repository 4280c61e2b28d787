/*
 * Generates random Kuznechik keys. The constructor runs the Starter check and fixes the parameter
 * set by the Kuznechik cipher OID. Each engineGenerateKey call builds a KuznechikKeySpec from
 * those params and a fresh CPRandom, then wraps it in a GostKuznechikKey.
 */
package ru.ZalteVio.Crypto.Key;

import java.security.KeyManagementException;

import javax.crypto.SecretKey;

import ru.ZalteVio.Crypto.Starter;
import ru.ZalteVio.JCP.Key.KuznechikKeySpec;
import ru.ZalteVio.JCP.Random.CPRandom;
import ru.ZalteVio.JCP.params.CryptParamsSpec;
import ru.ZalteVio.JCP.tools.JCPLogger;

/**
 * Генератор симметричных ключей ГОСТ Р 34.12-2015 "Кузнечик".
 */
final public class GostKuznechikKeyGenerator
       extends GostKeyGenerator
{
    public GostKuznechikKeyGenerator() {
        super();
        Starter.check(GostKuznechikKeyGenerator.class);
        // params is the inherited field that engineGenerateKey reads, so it must be set before any
        // key is generated.
        params = CryptParamsSpec.getInstance(
          CryptParamsSpec.OID_tc26_cipher_gost_3412_2015_K
        );
    }

    public SecretKey engineGenerateKey() {

        JCPLogger.enter();

        GostKuznechikKey gkey = null;
        KuznechikKeySpec keySpec = null;
        CPRandom rnd = new CPRandom();

        // up to 5 attempts; the last failure is passed to throwEx
        int i = 0;
        while(i < 5) {
            try {
                keySpec = new KuznechikKeySpec(params, rnd);
                gkey = new GostKuznechikKey(keySpec);
                break;
            } catch(KeyManagementException kme) {
                // i counts failed attempts from 0, so i == 4 is the fifth failure; earlier ones
                // are only logged before retrying.
                if (i == 4) {
                    throwEx(kme);
                    break;
                }
                JCPLogger.thrown(kme);
                i++;
            }
        }

        JCPLogger.exit();
        return gkey;
    }
}
