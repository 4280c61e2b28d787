/*
 * Defines the "JCP" security provider and the public names, identifiers and lengths its callers
 * use to look algorithms up. The constructor reads the product version, has registerServices fill
 * an insertion-ordered map with string entries, and hands that map with the new instance to
 * ProviderInitAction under AccessController.doPrivileged. The entries are service classes for
 * digests, a random source, signatures, key pair generators, key factories, an
 * algorithm-parameters entry and key stores, plus aliases and attributes. Version, release and
 * build strings are each read once through JarChecker, then cached in static fields guarded by the
 * class lock.
 */
package ru.ZalteVio.JCP;

import java.security.AccessController;
import java.security.Provider;
import java.util.LinkedHashMap;
import java.util.Map;

import ru.ZalteVio.JCP.KeyStore.KeyStoreConfig;
import ru.ZalteVio.JCP.params.AlgIdSpecForeign;
import ru.ZalteVio.JCP.tools.JarChecker;

/**
 * Final, so its registration cannot be changed by subclassing. The constructor is the only place
 * where services are attached to an instance.
 */
public final class JCP extends Provider {

  /**
   * The Provider name.
   */
  public static final String PROVIDER_NAME = "JCP";

  /**
   * The provider path.
   **/
  public static final String PROVIDER_PATH = "ru.ZalteVio.JCP.";

  /**
   * Fallback passed to JarChecker by getProductRelease when no release value is obtained. It has
   * the same text as DEFAULT_BUILD.
   */
  public static final String DEFAULT_PRODUCT_RELEASE        = "0.0.0";

  /**
   * Used only as a package segment of class names, giving, for example, PROVIDER_PATH +
   * "KeyStore." + "MemoryStore" = "ru.ZalteVio.JCP.KeyStore.MemoryStore". The service-type keys in
   * registerServices spell "KeyStore." as a literal instead.
   */
  public static final String KEY_STORE_PREFIX               = "KeyStore.";
  /**
   * Registered as a KeyStore service type whose class is the TrustStore class, not a class named
   * after this constant.
   */
  public static final String CERT_STORE_NAME                = "CertStore";
  public static final String FLOPPY_STORE_NAME              = "FloppyStore";
  public static final String HD_STORE_NAME                  = "HDImageStore";
  public static final String MEMORY_STORE_NAME              = "MemoryStore";
  /**
   * The result is "ru.ZalteVio.JCP.KeyStore.MemoryStore$MemoryStore". The "$" addresses a nested
   * class, and an index from 0 to 9 is appended during registration.
   */
  public static final String MEMORY_STORE_CLASS_PREFIX      = PROVIDER_PATH +
    KEY_STORE_PREFIX + MEMORY_STORE_NAME + "$" + MEMORY_STORE_NAME;
  /**
   * Number of numbered memory stores registered. With 10, the loop yields keys
   * "KeyStore.MemoryStore0" through "KeyStore.MemoryStore9", each mapped to
   * MEMORY_STORE_CLASS_PREFIX followed by the same digit. Raising it needs matching nested classes
   * for the new digits.
   */
  public static final int STATIC_STORE_AMOUNT = 10;

  public static final String CERTIFICATE_FACTORY_NAME       = "X.509";

  /**
   * The leading space makes the key an attribute of the entry named before it, so "MessageDigest."
   * + GOST_DIGEST_NAME + IMPLEMENTED_IN gives "MessageDigest.GOST3411 implementedIn".
   */
  public static final String IMPLEMENTED_IN                 = " implementedIn";

  public static final String RSA_NAME                       = "RSA";
  public static final String CP_RSA_NAME                    = "CP_RSA";
  public static final String SYMMETRIC_512                  = "SYMMETRIC512";
  /**
   * 512 bits is 64 bytes.
   */
  public static final int SYMMETRIC_KEY_512_BITLEN  = 512;

  /**
   * The value matches the start of the DIGEST_CP_ and SIGN_CP_ names: "CP_" + "SHA1" gives
   * DIGEST_CP_SHA1.
   */
  public static final String CP_PREFIX                      = "CP_";
  /**
   * Every RAW_ signature name below begins with this text followed by "with", as in
   * "NONEwithGOST3410EL".
   */
  public static final String RAW_PREFIX                     = "NONE";
  /**
   * Appending it to GOST_EL_DEGREE_NAME gives GOST_EL_EPH_DEGREE_NAME. The 2012 ephemeral names
   * place "EPH" in the middle instead, so they cannot be built by appending it.
   */
  public static final String EPHEMERAL_SUFFIX               = "EPH";
  public static final String CP_RANDOM                      = "CPRandom";

  // Digest names and OIDs
  public static final String GOST_DIGEST_NAME               = "GOST3411";
  /**
   * registerServices registers each digest OID twice as an alias, bare and with an "OID." prefix,
   * so either spelling resolves to the digest name.
   */
  public static final String GOST_DIGEST_OID                = "1.2.643.2.2.9";
  public static final String GOST_DIGEST_2012_256_NAME      = "GOST3411_2012_256";
  public static final String GOST_DIGEST_2012_256_OID       = "1.2.643.7.1.1.2.2";
  public static final String GOST_DIGEST_2012_512_NAME      = "GOST3411_2012_512";
  public static final String GOST_DIGEST_2012_512_OID       = "1.2.643.7.1.1.2.3";

  public static final String DIGEST_SHA1                    = "SHA1";
  public static final String DIGEST_SHA1_OID                = "1.3.14.3.2.26";
  public static final String DIGEST_SHA256                  = "SHA256";
  public static final String DIGEST_SHA256_OID              = "2.16.840.1.101.3.4.2.1";
  public static final String DIGEST_SHA384                  = "SHA384";
  public static final String DIGEST_SHA384_OID              = "2.16.840.1.101.3.4.2.2";
  public static final String DIGEST_SHA512                  = "SHA512";
  public static final String DIGEST_SHA512_OID              = "2.16.840.1.101.3.4.2.3";
  public static final String DIGEST_CP_SHA1                 = "CP_SHA1";
  public static final String DIGEST_CP_SHA256               = "CP_SHA256";
  public static final String DIGEST_CP_SHA384               = "CP_SHA384";
  public static final String DIGEST_CP_SHA512               = "CP_SHA512";

  // Symmetric ciphers
  public static final String GOST_CIPHER_NAME               = "GOST28147";
  public static final String GOST_CIPHER_OID                = "1.2.643.2.2.21";
  /**
   * An 8-byte block is 64 bits, which equals G28147_FEEDBACK_BITS. The IV length equals the block
   * length.
   */
  public static final int G28147_BLOCKLEN                   = 8;
  public static final int G28147_FEEDBACK_BITS              = 64;
  public static final int G28147_IV_LEN                     = 8;
  public static final String GOST_K_CIPHER_NAME             = "GOST3412_2015_K";
  public static final String GOST_K_IMIT_NAME               = "GR3413_2015_K_IMIT";
  public static final String GOST_M_CIPHER_NAME             = "GOST3412_2015_M";
  public static final String GOST_M_IMIT_NAME               = "GR3413_2015_M_IMIT";
  public static final String GOST_OMAC_NAME                 = "GOST_OMAC";
  /**
   * The 16-byte block is twice the GOST28147 block, and the IV again equals one block.
   */
  public static final int GR3412_2015_K_BLOCKLEN            = 16;
  public static final int GR3412_2015_K_IV_LEN              = 16;

  // CMS parameters for GR 34.12
  public static final int CMS_GR3412_ACPKM_BLOCK_SIZE_K     = 16384;
  public static final int CMS_GR3412_ACPKM_BLOCK_SIZE_M     = 1024;
  public static final int CMS_GR3412_KEG_SEED_LEN           = 8;
  public static final int CMS_GR3412_KEG_UKM_LEN            = 16;
  public static final int CMS_GR3412_KEXP15_IV_OFFSET       = 24;
  public static final int CMS_GR3412_UKM_LEN                = 32;

  // Key algorithm names and OIDs
  public static final String GOST_EL_DEGREE_NAME            = "GOST3410EL";
  public static final String GOST_EL_EPH_DEGREE_NAME        = "GOST3410ELEPH";
  public static final String GOST_EL_DH_NAME                = "GOST3410DHEL";
  public static final String GOST_EL_DH_EPH_NAME            = "GOST3410DHELEPH";
  public static final String GOST_EL_KEY_OID                = "1.2.643.2.2.19";
  public static final String GOST_EL_DH_OID                 = "1.2.643.2.2.98";
  public static final String GOST_EL_2012_256_NAME          = "GOST3410_2012_256";
  public static final String GOST_EL_2012_512_NAME          = "GOST3410_2012_512";
  public static final String GOST_EPH_2012_256_NAME         = "GOST3410EPH_2012_256";
  public static final String GOST_EPH_2012_512_NAME         = "GOST3410EPH_2012_512";
  public static final String GOST_DH_2012_256_NAME          = "GOST3410DH_2012_256";
  public static final String GOST_DH_2012_512_NAME          = "GOST3410DH_2012_512";
  public static final String GOST_EPH_DH_2012_256_NAME      = "GOST3410DHEPH_2012_256";
  public static final String GOST_EPH_DH_2012_512_NAME      = "GOST3410DHEPH_2012_512";
  public static final String GOST_PARAM_VALIDATOR_NAME      = "GOST_PARAM_VALIDATOR";

  // Signature names and OIDs
  public static final String ZALTEVIO_SIGN_NAME            = "ZalteVioSignature";
  public static final String ZALTEVIO_SIGN_2012_256_NAME   = "ZalteVioSignature_2012_256";
  public static final String ZALTEVIO_SIGN_2012_512_NAME   = "ZalteVioSignature_2012_512";
  public static final String RAW_ZALTEVIO_SIGN_NAME        = "NONEwithZalteVioSignature";
  public static final String RAW_ZALTEVIO_SIGN_2012_256_NAME = "NONEwithZalteVioSignature_2012_256";
  public static final String RAW_ZALTEVIO_SIGN_2012_512_NAME = "NONEwithZalteVioSignature_2012_512";
  public static final String GOST_EL_SIGN_NAME              = "GOST3411withGOST3410EL";
  public static final String GOST_DHEL_SIGN_NAME            = "GOST3411withGOST3410DHEL";
  public static final String RAW_GOST_EL_SIGN_NAME          = "NONEwithGOST3410EL";
  public static final String RAW_GOST_DHEL_SIGN_NAME        = "NONEwithGOST3410DHEL";
  public static final String GOST_SIGN_2012_256_NAME        = "GOST3411_2012_256withGOST3410_2012_256";
  public static final String GOST_SIGN_2012_512_NAME        = "GOST3411_2012_512withGOST3410_2012_512";
  public static final String GOST_SIGN_DH_2012_256_NAME     = "GOST3411_2012_256withGOST3410DH_2012_256";
  public static final String GOST_SIGN_DH_2012_512_NAME     = "GOST3411_2012_512withGOST3410DH_2012_512";
  public static final String RAW_GOST_SIGN_2012_256_NAME    = "NONEwithGOST3410_2012_256";
  public static final String RAW_GOST_SIGN_2012_512_NAME    = "NONEwithGOST3410_2012_512";
  public static final String RAW_GOST_SIGN_DH_2012_256_NAME = "NONEwithGOST3410DH_2012_256";
  public static final String RAW_GOST_SIGN_DH_2012_512_NAME = "NONEwithGOST3410DH_2012_512";
  /**
   * Signature OIDs become aliases of the matching signature names, in both the bare and the "OID."
   * form.
   */
  public static final String GOST_EL_SIGN_OID               = "1.2.643.2.2.3";
  public static final String GOST_SIGN_2012_256_OID         = "1.2.643.7.1.1.3.2";
  public static final String GOST_SIGN_2012_512_OID         = "1.2.643.7.1.1.3.3";
  /**
   * These combined aliases join a digest OID, "with" and a key OID. For example,
   * GOST_DIGEST_2012_256_OID + "with" + GOST_PARAMS_SIG_2012_256_KEY_OID gives the 2012_256 value
   * below.
   */
  public static final String GOST_EL_SIGN_OID_WITH          = "1.2.643.2.2.9with1.2.643.2.2.19";
  public static final String GOST_DH_SIGN_OID_WITH          = "1.2.643.2.2.9with1.2.643.2.2.98";
  public static final String GOST_EL_SIGN_2012_256_OID_WITH = "1.2.643.7.1.1.2.2with1.2.643.7.1.1.1.1";
  public static final String GOST_EL_SIGN_2012_512_OID_WITH = "1.2.643.7.1.1.2.3with1.2.643.7.1.1.1.2";

  // RSA signature names and OIDs
  public static final String SIGN_SHA1_RSA_NAME             = "SHA1withRSA";
  public static final String SIGN_SHA1_RSA_OID              = "1.3.14.3.2.29";
  public static final String SIGN_SHA256_RSA_NAME           = "SHA256withRSA";
  public static final String SIGN_SHA256_RSA_OID            = "1.2.840.113549.1.1.11";
  public static final String SIGN_SHA384_RSA_NAME           = "SHA384withRSA";
  public static final String SIGN_SHA384_RSA_OID            = "1.2.840.113549.1.1.12";
  public static final String SIGN_SHA512_RSA_NAME           = "SHA512withRSA";
  public static final String SIGN_SHA512_RSA_OID            = "1.2.840.113549.1.1.13";
  public static final String SIGN_CP_SHA1_RSA_NAME          = "CP_SHA1withRSA";
  public static final String SIGN_CP_SHA256_RSA_NAME        = "CP_SHA256withRSA";
  public static final String SIGN_CP_SHA384_RSA_NAME        = "CP_SHA384withRSA";
  public static final String SIGN_CP_SHA512_RSA_NAME        = "CP_SHA512withRSA";
  public static final String SIGN_ZALTEVIO_SHA1_RSA_NAME   = "CryptoProSHA1withRSA";
  public static final String SIGN_ZALTEVIO_SHA256_RSA_NAME = "CryptoProSHA256withRSA";
  public static final String SIGN_ZALTEVIO_SHA384_RSA_NAME = "CryptoProSHA384withRSA";
  public static final String SIGN_ZALTEVIO_SHA512_RSA_NAME = "CryptoProSHA512withRSA";
  /**
   * Built from the same digest-OID-with-key-OID pattern as the hard-coded GOST strings above,
   * using the RSA identifier from AlgIdSpecForeign.
   */
  public static final String SIGN_SHA1_RSA_OID_WITH   = DIGEST_SHA1_OID + "with" + AlgIdSpecForeign.OID_RSA;
  public static final String SIGN_SHA256_RSA_OID_WITH = DIGEST_SHA256_OID + "with" + AlgIdSpecForeign.OID_RSA;
  public static final String SIGN_SHA384_RSA_OID_WITH = DIGEST_SHA384_OID + "with" + AlgIdSpecForeign.OID_RSA;
  public static final String SIGN_SHA512_RSA_OID_WITH = DIGEST_SHA512_OID + "with" + AlgIdSpecForeign.OID_RSA;

  /**
   * Provider information.
   */
  public static final String INFO = "ZalteVio Java Provider";

  /**
   * Boxed so that null can mean not yet read. getProductVersion fills it once and unboxes it on
   * every return.
   */
  private static Double productVersion   = null;
  private static String productRelease = null;

  private static String productBuild = null;

  /**
   * Captured once when the class is initialised. A nanoTime value only has meaning as a difference
   * from another nanoTime reading in the same JVM.
   */
  public static final long startTime = System.nanoTime();

  /**
   * The two signature key OIDs serve as KeyPairGenerator and KeyFactory aliases. They also form
   * the second half of the 2012 combined signature aliases.
   */
  public static final String GOST_PARAMS_SIG_2012_256_KEY_OID = "1.2.643.7.1.1.1.1";
  public static final String GOST_PARAMS_SIG_2012_512_KEY_OID = "1.2.643.7.1.1.1.2";
  /**
   * Used only as KeyFactory aliases for the key-exchange factories.
   */
  public static final String GOST_PARAMS_EXC_2012_256_KEY_OID = "1.2.643.7.1.1.6.1";
  public static final String GOST_PARAMS_EXC_2012_512_KEY_OID = "1.2.643.7.1.1.6.2";


  /**
   * Construct an instance of the JCP provider
   */
  public JCP() {
    // The version must be known for the super call, which has to come first. It therefore comes
    // from the static getProductVersion, which reads the manifest on first use. A manifest value
    // that does not parse as a double makes the constructor throw.
    super(PROVIDER_NAME, getProductVersion(), INFO);

    // Insertion order is kept, so the map is read in the order registerServices wrote. Writing an
    // existing key again keeps its first position but replaces its value.
    Map<Object,Object> services = new LinkedHashMap<Object,Object>(16);
    // The map is filled completely before the privileged action receives it, so the action gets
    // the whole set at once.
    registerServices(services);

    // Register the services as a privileged operation
    AccessController.doPrivileged(new ProviderInitAction(this, services));
  }

  /**
   * Three kinds of entries are written. "Type.Name" maps to a class name, "Alg.Alias.Type.Alias"
   * maps to a registered Name, and "Type.Name attribute" maps to an attribute value. An alias
   * value must equal a registered Name exactly, or lookups through that alias find no class.
   */
  private static void registerServices(Map services) {
    // Digests
    services.put(
        "MessageDigest.GOST3411",
        PROVIDER_PATH + "Digest.GostDigest"
    );
    // The literal "MessageDigest.GOST3411" above equals "MessageDigest." + GOST_DIGEST_NAME. That
    // equality is what lets this alias and the next one resolve.
    services.put(
        "Alg.Alias.MessageDigest." + GOST_DIGEST_OID,
        GOST_DIGEST_NAME
    );
    services.put(
        "Alg.Alias.MessageDigest.OID." + GOST_DIGEST_OID,
        GOST_DIGEST_NAME
    );

    services.put(
        "MessageDigest." + GOST_DIGEST_2012_256_NAME,
        PROVIDER_PATH + "Digest.GostDigest2012_256"
    );
    services.put(
        "Alg.Alias.MessageDigest." + GOST_DIGEST_2012_256_OID,
        GOST_DIGEST_2012_256_NAME
    );
    services.put(
        "Alg.Alias.MessageDigest.OID." + GOST_DIGEST_2012_256_OID,
        GOST_DIGEST_2012_256_NAME
    );
    
    services.put(
        "MessageDigest." + GOST_DIGEST_2012_512_NAME,
        PROVIDER_PATH + "Digest.GostDigest2012_512"
    );
    services.put(
        "Alg.Alias.MessageDigest." + GOST_DIGEST_2012_512_OID,
        GOST_DIGEST_2012_512_NAME
    );
    services.put(
        "Alg.Alias.MessageDigest.OID." + GOST_DIGEST_2012_512_OID,
        GOST_DIGEST_2012_512_NAME
    );

    // SecureRandom
    services.put(
      "SecureRandom." + CP_RANDOM,
      PROVIDER_PATH + "Random.CPRandom");

    // Signature and asymmetric key algorithms
    services.put(
        "Signature." + ZALTEVIO_SIGN_NAME,
        PROVIDER_PATH + "Sign.ZalteVioSign"
    );
    services.put(
        "Signature." + RAW_ZALTEVIO_SIGN_NAME,
        PROVIDER_PATH + "Sign.RawZalteVioSign"
    );
    services.put(
        "Signature." + GOST_EL_SIGN_NAME,
        PROVIDER_PATH + "Sign.GostElSign"
    );
    // The DH variant is served by the same class as the plain GOST3410EL signature, so both names
    // create the same implementation.
    services.put(
        "Signature." + GOST_DHEL_SIGN_NAME,
        PROVIDER_PATH + "Sign.GostElSign"
    );
    services.put(
        "Signature." + RAW_GOST_EL_SIGN_NAME,
        PROVIDER_PATH + "Sign.RawGostElSign"
    );
    services.put(
        "Signature." + RAW_GOST_DHEL_SIGN_NAME,
        PROVIDER_PATH + "Sign.RawGostElSign"
    );
    services.put(
      "Signature." + ZALTEVIO_SIGN_2012_256_NAME,
      PROVIDER_PATH + "Sign.ZalteVioSign2012_256"
    );
    services.put(
      "Signature." + RAW_ZALTEVIO_SIGN_2012_256_NAME,
      PROVIDER_PATH + "Sign.RawZalteVioSign2012_256"
    );
    services.put(
      "Signature." + GOST_SIGN_2012_256_NAME,
      PROVIDER_PATH + "Sign.GostElSign2012_256"
    );
    // As with the older names, the DH 2012_256 signature reuses the class of the plain 2012_256
    // signature. The 2012_512 pair and the raw variants follow the same pattern.
    services.put(
            "Signature." + GOST_SIGN_DH_2012_256_NAME,
            PROVIDER_PATH + "Sign.GostElSign2012_256"
    );
    services.put(
      "Signature." + RAW_GOST_SIGN_2012_256_NAME,
      PROVIDER_PATH + "Sign.RawGostElSign2012_256"
    );
    services.put(
        "Signature." + RAW_GOST_SIGN_DH_2012_256_NAME,
        PROVIDER_PATH + "Sign.RawGostElSign2012_256"
    );

    services.put(
      "Signature." + ZALTEVIO_SIGN_2012_512_NAME,
      PROVIDER_PATH + "Sign.ZalteVioSign2012_512"
    );
    services.put(
      "Signature." + RAW_ZALTEVIO_SIGN_2012_512_NAME,
      PROVIDER_PATH + "Sign.RawZalteVioSign2012_512"
    );
    services.put(
      "Signature." + GOST_SIGN_2012_512_NAME,
      PROVIDER_PATH + "Sign.GostElSign2012_512"
    );
    services.put(
            "Signature." + GOST_SIGN_DH_2012_512_NAME,
            PROVIDER_PATH + "Sign.GostElSign2012_512"
    );
    services.put(
      "Signature." + RAW_GOST_SIGN_2012_512_NAME,
      PROVIDER_PATH + "Sign.RawGostElSign2012_512"
    );
    services.put(
        "Signature." + RAW_GOST_SIGN_DH_2012_512_NAME,
        PROVIDER_PATH + "Sign.RawGostElSign2012_512"
    );

  services.put(
        "Alg.Alias.Signature." + GOST_EL_SIGN_OID,
        GOST_EL_SIGN_NAME
    );
    services.put(
        "Alg.Alias.Signature.OID." + GOST_EL_SIGN_OID,
        GOST_EL_SIGN_NAME
    );

    services.put(
      "Alg.Alias.Signature." + GOST_SIGN_2012_256_OID,
      GOST_SIGN_2012_256_NAME
    );
    services.put(
      "Alg.Alias.Signature.OID." + GOST_SIGN_2012_256_OID,
      GOST_SIGN_2012_256_NAME
    );

    services.put(
      "Alg.Alias.Signature." + GOST_SIGN_2012_512_OID,
      GOST_SIGN_2012_512_NAME
    );
    services.put(
      "Alg.Alias.Signature.OID." + GOST_SIGN_2012_512_OID,
      GOST_SIGN_2012_512_NAME
    );

    // Combined-OID aliases have no "OID." twin here, so only the bare combined string resolves.
    services.put(
            "Alg.Alias.Signature." + GOST_EL_SIGN_OID_WITH,
            GOST_EL_SIGN_NAME
    );
    services.put(
            "Alg.Alias.Signature." + GOST_DH_SIGN_OID_WITH,
            GOST_DHEL_SIGN_NAME
    );
    services.put(
            "Alg.Alias.Signature." + GOST_EL_SIGN_2012_256_OID_WITH,
            GOST_SIGN_2012_256_NAME
    );
    services.put(
            "Alg.Alias.Signature." + GOST_EL_SIGN_2012_512_OID_WITH,
            GOST_SIGN_2012_512_NAME
    );

    // Each key size has its own generator class, and the ephemeral generators are separate classes
    // registered under the EPH names.
    services.put(
        "KeyPairGenerator." + GOST_EL_DEGREE_NAME,
        PROVIDER_PATH + "Key.GostKeyPairGenerator"
    );
    services.put(
            "KeyPairGenerator." + GOST_EL_2012_256_NAME,
            PROVIDER_PATH + "Key.GostKeyPairGenerator2012_256"
    );
    services.put(
            "KeyPairGenerator." + GOST_EL_2012_512_NAME,
            PROVIDER_PATH + "Key.GostKeyPairGenerator2012_512"
    );
    services.put(
        "KeyPairGenerator." + GOST_EL_EPH_DEGREE_NAME,
        PROVIDER_PATH + "Key.GostEphKeyPairGenerator"
    );
    services.put(
            "KeyPairGenerator." + GOST_EPH_2012_256_NAME,
            PROVIDER_PATH + "Key.GostEphKeyPairGenerator2012_256"
    );
    services.put(
            "KeyPairGenerator." + GOST_EPH_2012_512_NAME,
            PROVIDER_PATH + "Key.GostEphKeyPairGenerator2012_512"
    );

    // Only the long-term generators receive OID aliases. The ephemeral ones can be reached by name
    // only.
    services.put(
        "Alg.Alias.KeyPairGenerator." + GOST_EL_KEY_OID,
        GOST_EL_DEGREE_NAME
    );
    services.put(
        "Alg.Alias.KeyPairGenerator.OID." + GOST_EL_KEY_OID,
        GOST_EL_DEGREE_NAME
    );
    services.put(
        "Alg.Alias.KeyPairGenerator." + GOST_PARAMS_SIG_2012_256_KEY_OID,
        GOST_EL_2012_256_NAME
    );
    services.put(
            "Alg.Alias.KeyPairGenerator.OID." + GOST_PARAMS_SIG_2012_256_KEY_OID,
            GOST_EL_2012_256_NAME
    );
    services.put(
            "Alg.Alias.KeyPairGenerator." + GOST_PARAMS_SIG_2012_512_KEY_OID,
            GOST_EL_2012_512_NAME
    );
    services.put(
            "Alg.Alias.KeyPairGenerator.OID." + GOST_PARAMS_SIG_2012_512_KEY_OID,
            GOST_EL_2012_512_NAME
    );

    // One class backs all three signature-key names, so any of them creates the same factory.
    services.put(
        "KeyFactory." + GOST_EL_DEGREE_NAME,
        PROVIDER_PATH + "Key.GostKeyFactory"
    );
    services.put(
            "KeyFactory." + GOST_EL_2012_256_NAME,
            PROVIDER_PATH + "Key.GostKeyFactory"
    );
    services.put(
            "KeyFactory." + GOST_EL_2012_512_NAME,
            PROVIDER_PATH + "Key.GostKeyFactory"
    );
    services.put(
        "Alg.Alias.KeyFactory." + GOST_EL_KEY_OID,
        GOST_EL_DEGREE_NAME
    );
    services.put(
        "Alg.Alias.KeyFactory.OID." + GOST_EL_KEY_OID,
        GOST_EL_DEGREE_NAME
    );
    services.put(
            "Alg.Alias.KeyFactory." + GOST_PARAMS_SIG_2012_256_KEY_OID,
            GOST_EL_2012_256_NAME
    );
    services.put(
            "Alg.Alias.KeyFactory.OID." + GOST_PARAMS_SIG_2012_256_KEY_OID,
            GOST_EL_2012_256_NAME
    );
    services.put(
            "Alg.Alias.KeyFactory." + GOST_PARAMS_SIG_2012_512_KEY_OID,
            GOST_EL_2012_512_NAME
    );
    services.put(
            "Alg.Alias.KeyFactory.OID." + GOST_PARAMS_SIG_2012_512_KEY_OID,
            GOST_EL_2012_512_NAME
    );

    // The exchange names share a second factory class. Their aliases map GOST_EL_DH_OID and the
    // two EXC parameter OIDs onto these names.
    services.put(
            "KeyFactory." + GOST_EL_DH_NAME,
            PROVIDER_PATH + "Key.GostExchKeyFactory"
    );
    services.put(
            "KeyFactory." + GOST_DH_2012_256_NAME,
            PROVIDER_PATH + "Key.GostExchKeyFactory"
    );
    services.put(
            "KeyFactory." + GOST_DH_2012_512_NAME,
            PROVIDER_PATH + "Key.GostExchKeyFactory"
    );
    services.put(
            "Alg.Alias.KeyFactory." + GOST_EL_DH_OID,
            GOST_EL_DH_NAME
    );
    services.put(
            "Alg.Alias.KeyFactory." + GOST_PARAMS_EXC_2012_256_KEY_OID,
            GOST_DH_2012_256_NAME
    );
    services.put(
            "Alg.Alias.KeyFactory." + GOST_PARAMS_EXC_2012_512_KEY_OID,
            GOST_DH_2012_512_NAME
    );
    services.put(
            "Alg.Alias.KeyFactory.OID." + GOST_EL_DH_OID,
            GOST_EL_DH_NAME
    );
    services.put(
            "Alg.Alias.KeyFactory.OID." + GOST_PARAMS_EXC_2012_256_KEY_OID,
            GOST_DH_2012_256_NAME
    );
    services.put(
            "Alg.Alias.KeyFactory.OID." + GOST_PARAMS_EXC_2012_512_KEY_OID,
            GOST_DH_2012_512_NAME
    );

    // Like every other entry, this value carries the PROVIDER_PATH prefix, so the class name
    // stored here is PROVIDER_PATH + "params.AlgorithmParameterValidator".
    services.put(
            "AlgorithmParameters." + GOST_PARAM_VALIDATOR_NAME,
            PROVIDER_PATH + "params.AlgorithmParameterValidator"
    );

    // The shared map is passed to KeyStoreConfig between the algorithm entries and the memory and
    // certificate store entries. Any key written both there and in the lines below ends up with
    // the later value from below. The memory store loop then adds the numbered stores described at
    // STATIC_STORE_AMOUNT.
    KeyStoreConfig.registerStoreWithoutLogger(services);

    // Memory key store
    services.put(
      "KeyStore." + MEMORY_STORE_NAME,
      PROVIDER_PATH + KEY_STORE_PREFIX + MEMORY_STORE_NAME);

    // Memory key stores with numbered names
    for (int i = 0; i < STATIC_STORE_AMOUNT; i++)
      services.put("KeyStore." + MEMORY_STORE_NAME + i,
      MEMORY_STORE_CLASS_PREFIX + i);

    // Certificate store
    services.put(
      "KeyStore." + CERT_STORE_NAME,
      PROVIDER_PATH + KEY_STORE_PREFIX + "TrustStore");

    // Implementation defaults (key size in bits)
    services.put(
        "Signature." + ZALTEVIO_SIGN_NAME + " KeySize",
        "1024"
    );
    // Attribute values are strings, as all provider properties are. 1024 is stored for the older
    // and the 2012_256 entries.
    services.put(
        "KeyPairGenerator." + GOST_EL_DEGREE_NAME + " KeySize",
        "1024"
    );
    services.put(
        "AlgorithmParameterGenerator." + GOST_EL_DEGREE_NAME + " KeySize",
        "1024"
    );

    services.put(
            "Signature." + ZALTEVIO_SIGN_2012_256_NAME + " KeySize",
            "1024"
    );
    services.put(
            "KeyPairGenerator." + GOST_EL_2012_256_NAME + " KeySize",
            "1024"
    );
    services.put(
            "AlgorithmParameterGenerator." + GOST_EL_2012_256_NAME + " KeySize",
            "1024"
    );

    // The 2012_512 signature, generator and parameter-generator entries carry 2048, twice the
    // value used for the other two families.
    services.put(
            "Signature." + ZALTEVIO_SIGN_2012_512_NAME + " KeySize",
            "2048"
    );
    services.put(
            "KeyPairGenerator." + GOST_EL_2012_512_NAME + " KeySize",
            "2048"
    );
    services.put(
            "AlgorithmParameterGenerator." + GOST_EL_2012_512_NAME + " KeySize",
            "2048"
    );

    // Software implementation defaults
    services.put(
        "Signature." + ZALTEVIO_SIGN_NAME + IMPLEMENTED_IN,
        "Software"
    );
    // Each "Software" value is stored under a key ending in IMPLEMENTED_IN, so it attaches to the
    // service named before the space.
    services.put(
        "KeyPairGenerator." + GOST_EL_DEGREE_NAME + IMPLEMENTED_IN,
        "Software"
    );

    services.put(
        "Signature." + ZALTEVIO_SIGN_2012_256_NAME + IMPLEMENTED_IN,
        "Software"
    );
    services.put(
        "KeyPairGenerator." + GOST_EL_2012_256_NAME + IMPLEMENTED_IN,
        "Software"
    );

    services.put(
        "Signature." + ZALTEVIO_SIGN_2012_512_NAME + IMPLEMENTED_IN,
        "Software"
    );
    services.put(
        "KeyPairGenerator." + GOST_EL_2012_512_NAME + IMPLEMENTED_IN,
        "Software"
    );

    // The digest entries get the same attribute, written for both the MessageDigest and the
    // AlgorithmParameters type under each digest name.
    services.put(
      "MessageDigest." + GOST_DIGEST_NAME +
        IMPLEMENTED_IN, "Software");
    services.put(
      "AlgorithmParameters." + GOST_DIGEST_NAME +
        IMPLEMENTED_IN, "Software");

    services.put(
        "MessageDigest." + GOST_DIGEST_2012_256_NAME +
            IMPLEMENTED_IN, "Software");
    services.put(
        "AlgorithmParameters." + GOST_DIGEST_2012_256_NAME +
            IMPLEMENTED_IN, "Software");

    services.put(
        "MessageDigest." + GOST_DIGEST_2012_512_NAME +
            IMPLEMENTED_IN, "Software");
    services.put(
        "AlgorithmParameters." + GOST_DIGEST_2012_512_NAME +
            IMPLEMENTED_IN, "Software");


    services.put(
            "KeyFactory." + GOST_EL_DEGREE_NAME + IMPLEMENTED_IN,
            "Software");
    services.put(
            "KeyFactory." + GOST_EL_2012_256_NAME + IMPLEMENTED_IN,
            "Software");
    services.put(
            "KeyFactory." + GOST_EL_2012_512_NAME + IMPLEMENTED_IN,
            "Software");

    services.put(
      "SecureRandom." + CP_RANDOM + IMPLEMENTED_IN,
      "Software"
    );

  }

  /**
   * Reads the build on first call and caches it. Because the method is synchronized on the class,
   * concurrent first calls read the manifest only once. The cache is never cleared, so later
   * manifest changes are not seen.
   */
  public static synchronized String getProductBuild() {
    if (JCP.productBuild == null) {
      JCP.productBuild = JarChecker.getFromManifest(JCP.class, JCP.PRODUCT_BUILD_ATTR, JCP.DEFAULT_BUILD);
    }
    return JCP.productBuild;
  }

  /**
   * Although these constants appear after the method, they are compile-time constants, so their
   * values are already in place when getProductBuild first runs.
   */
  public static final String PRODUCT_BUILD_ATTR = "Implementation-Version";
  public static final String DEFAULT_BUILD       = "0.0.0";

  /**
   * Follows the same read-once pattern as getProductBuild, using "Release-Version" with
   * DEFAULT_PRODUCT_RELEASE as the fallback.
   */
  public static synchronized String getProductRelease() {
    if (JCP.productRelease == null) {
      JCP.productRelease = JarChecker.getFromManifest(JCP.class, JCP.PRODUCT_RELEASE_ATTR, JCP.DEFAULT_PRODUCT_RELEASE);
    }
    return JCP.productRelease;
  }

  public static final String PRODUCT_RELEASE_ATTR = "Release-Version";

  /**
   * @return version of the current product, read from the jar manifest
   */
  public static synchronized double getProductVersion()
  {
    if (JCP.productVersion == null) {
      // The manifest text must parse as a double. "1.5" gives 1.5, while "1.2.3" throws
      // NumberFormatException. That exception leaves productVersion null, so the next call tries
      // again.
      JCP.productVersion = Double.parseDouble(JarChecker.getFromManifest(JCP.class, JCP.PRODUCT_VER_ATTR, JCP.DEFAULT_PRODUCT_VER));
    }
    return JCP.productVersion;
  }

  /**
   * The fallback "0.0" parses to 0.0, which is the version the provider reports when no value is
   * obtained.
   */
  public static final String PRODUCT_VER_ATTR = "Specification-Version";
  public static final String DEFAULT_PRODUCT_VER   = "0.0";

  /**
   * Public and mutable, starting as null. setAndroidPrefix replaces it while holding the class
   * lock, and passing null returns it to the unset state.
   */
  public static String ANDROID_APP_DIR_PREFIX = null;

  public static synchronized void setAndroidPrefix(String prefix)
  {
    ANDROID_APP_DIR_PREFIX = prefix;
  }

}
