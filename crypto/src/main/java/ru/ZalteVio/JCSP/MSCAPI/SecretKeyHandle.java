/*
 * Wraps one native secret-key handle that lives in a ProviderContext. Parameter access,
 * encryption, decryption, import, export, hashing and signature checks are passed to CAPI calls
 * under the inherited keyLock. A nonzero result code goes through a procCode method, and most
 * public methods rethrow the result as IllegalArgumentException. To move a key into another
 * context, agreeSessionKey or deriveSessionKey first builds a transport key that exists in both
 * contexts, then exports the key under the source-side copy and imports it under the target-side
 * copy. Variable-length reads call twice, first with a null buffer to learn the size. Algorithm
 * id, symmetry and origin are read lazily and cached, and destruction happens once, through
 * release or finalize.
 */
package ru.ZalteVio.JCSP.MSCAPI;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.AccessControlException;
import java.security.InvalidKeyException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.crypto.ShortBufferException;

import ru.ZalteVio.JCP.Key.PublicKeyInterface;
import ru.ZalteVio.JCP.KeyStore.KeyIsNotExportableException;
import ru.ZalteVio.JCP.Util.GetProperty;
import ru.ZalteVio.JCP.params.OID;
import ru.ZalteVio.JCP.params.ParamsInterface;
import ru.ZalteVio.JCP.tools.Array;
import ru.ZalteVio.JCSP.CAPILogger;
import ru.ZalteVio.JCSP.CStructReader.StructException;
import ru.ZalteVio.JCSP.CStructReader.SecretKeyStruct;
import ru.ZalteVio.JCSP.CStructReader.DataBlobStruct;
import ru.ZalteVio.JCSP.JCSPLogger;
import ru.ZalteVio.JCSP.Key.PublicKeySpec;

public class SecretKeyHandle extends CryptoKeyBase {

    /**
     * Parameter ids passed to setKeyParamRaw and getKeyParamRaw. Id 14 is read by getKeyValue, and
     * deriveSessionKey sets it to null on the peer ephemeral key. Id 26 carries the DER-encoded
     * certificate.
     */
    public static final int KEY_PARAM_KEY_VALUE = 14;
    public static final int PARAM_ID_15 = 15;
    public static final int PARAM_ID_16 = 16;
    public static final int PARAM_ID_17 = 17;
    public static final int PARAM_ID_18 = 18;
    public static final int PARAM_ID_19 = 19;
    public static final int PARAM_ID_20 = 20;
    public static final int PARAM_ID_21 = 21;
    public static final int PARAM_ID_22 = 22;
    public static final int PARAM_ID_23 = 23;
    public static final int PARAM_ID_24 = 24;
    public static final int PARAM_ID_25 = 25;
    public static final int KEY_PARAM_CERTIFICATE = 26;
    public static final int PARAM_ID_27 = 27;
    public static final int PARAM_ID_28 = 28;
    public static final int PARAM_ID_29 = 29;
    public static final int PARAM_ID_30 = 30;
    public static final int PARAM_ID_31 = 31;
    public static final int PARAM_ID_32 = 32;
    public static final int PARAM_ID_33 = 33;
    public static final int PARAM_ID_34 = 34;
    public static final int PARAM_ID_35 = 35;
    public static final int PARAM_ID_36 = 36;
    public static final int PARAM_ID_37 = 37;
    public static final int PARAM_ID_38 = 38;
    public static final int PARAM_ID_39 = 39;

    public static final int SESSION_FLAG_ONE = 1;

    /**
     * Ids 3, 4 and 5 back the padding, mode and mode-bits setters and getters below.
     */
    public static final int KEY_PARAM_PADDING = 3;
    public static final int KEY_PARAM_MODE = 4;
    public static final int KEY_PARAM_MODE_BITS = 5;
    public static final int PARAM_ID_THREE_ALT = 3;
    public static final int BLOCK_SIZE_32 = 0x20;
    public static final int ALG_CLASS_35 = 35;
    public static final int ALG_CLASS_ONE = 1;
    public static final int ALG_CLASS_ONE_ALT = 1;
    public static final int ALG_CLASS_TWO = 2;
    public static final int ALG_CLASS_FOUR = 4;
    public static final int ALG_CLASS_EIGHT = 8;
    public static final int ALG_CLASS_SIXTEEN = 16;
    public static final int ALG_CLASS_THIRTYTWO = 32;
    public static final int ALG_CLASS_SIXTYFOUR = 64;
    public static final int ALG_CLASS_128 = 128;
    public static final int ALG_CLASS_256 = 256;
    public static final int PARAM_ID_FORTY = 40;
    public static final int PARAM_ID_FORTY_ONE = 41;
    public static final int PARAM_ID_FORTY_TWO = 42;
    public static final int ERROR_CODE_NEG_A = 0x800000FD;
    public static final int FLAG_ONE_ALT = 1;
    /**
     * Id 101 holds the flags word written by setFlagBit and setFlags. Ids 103, 104 and 106 are
     * copied from one ephemeral key to the other in deriveSessionKey. Id 108 holds the S-box, 111
     * the MAC length and 112 the preset.
     */
    public static final int KEY_PARAM_FLAGS = 101;
    public static final int EFFECTIVE_FLAG_102 = 102;
    public static final int EFFECTIVE_FLAG_103 = 103;
    public static final int EFFECTIVE_FLAG_104 = 104;
    public static final int EFFECTIVE_FLAG_105 = 105;
    public static final int EFFECTIVE_FLAG_106 = 106;
    public static final int KEY_PARAM_SBOX = 108;
    public static final int KEY_PARAM_MAC_LENGTH = 111;
    public static final int KEY_PARAM_PRESET = 112;
    public static final int ERROR_CODE_NEG_B = 0x800000F0;
    public static final int ERROR_CODE_NEG_C = 0x800000FE;
    public static final int ERROR_CODE_NEG_D = 0x800000FF;
    public static final int BUFFER_SIZE_131072 = 131072;
    public static final int USAGE_ONE = 1;
    public static final int USAGE_TWO = 2;
    public static final int USAGE_THREE = 3;
    public static final int USAGE_FOUR = 4;
    public static final int USAGE_FIVE = 5;
    public static final int USAGE_SEVEN = 7;
    public static final int SIGN_FLAG_ONE = 1;
    public static final int SIGN_FLAG_TWO = 2;
    /**
     * Id 6 is a permission bitmask that hasExportPermission tests for bit 4. Id 7 is the algorithm
     * id that getAlgId caches, and id 9 is the key length.
     */
    public static final int KEY_PARAM_PERMISSIONS = 6;
    public static final int KEY_PARAM_ALGID = 7;
    public static final int PARAM_ID_EIGHT = 8;
    public static final int KEY_PARAM_KEY_LENGTH = 9;
    public static final int PARAM_ID_TEN = 10;
    public static final int PARAM_ID_ELEVEN = 11;
    public static final int HASH_FLAG_ONE = 1;
    public static final int HASH_FLAG_TWO = 2;
    /**
     * isSymmetricAlgId treats this exact value as symmetric before it masks out the class bits.
     */
    public static final int ERROR_CODE_MASK = 0x80000005;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int PADDING_ONE = 1;
    public static final int KEY_TYPE_ONE = 1;
    public static final int KEY_TYPE_TWO = 2;
    public static final int KEY_TYPE_THREE = 3;
    public static final int KEY_TYPE_FOUR = 4;
    public static final int KEY_TYPE_FIVE = 5;
    public static final int PARAM_ID_SIX_ALT = 6;
    public static final int PARAM_ID_SEVEN_ALT = 7;
    public static final int PARAM_ID_EIGHT_ALT = 8;
    public static final int PARAM_ID_NINE_ALT = 9;
    public static final int PARAM_ID_TEN_ALT = 10;
    public static final int PARAM_ID_ELEVEN_ALT = 11;
    public static final int PARAM_ID_TWELVE = 12;
    public static final int PARAM_ID_THIRTEEN = 13;


	/**
	 * The native key handle, read and used under keyLock. destroyKey sets it to 0, which marks the
	 * wrapper as destroyed and turns later destroy calls into no-ops.
	 */
	private long keyHandle = 0L;
	/**
	 * Context handle captured at construction. destroyKey releases this value rather than whatever
	 * context.getHandle() returns at that later time.
	 */
	private long contextHandle = 0L;
	/**
	 * Zero means not yet known: getAlgId then queries parameter 7 and caches the answer. Keys
	 * built by importKeyRaw start at 0.
	 */
	private int algId = 0;
	/**
	 * Lazy caches filled by isSymmetric and isForeign from the algorithm id. Unknown means not yet
	 * computed.
	 */
	private KeySymmetry keySymmetry = KeySymmetry.Unknown;
	private KeyOrigin keyOrigin = KeyOrigin.Unknown;
	private final ProviderContext context;

	/**
	 * Takes ownership of an existing native handle and registers it with the context through
	 * increaseRefCount. Pass algId 0 when the id is not known, so it is read from the key later.
	 */
	public SecretKeyHandle(ProviderContext context, long handle, int algId)
			throws MSException {
		this.context = context;
		this.contextHandle = context.getHandle();
		this.keyHandle = handle;
		this.algId = algId;
		context.increaseRefCount(2, handle);
	}

	/**
	 * Chooses the transfer scheme from this key's origin: keys for which isForeign() is true go
	 * through agreeSessionKey, all others through deriveSessionKey. The symmetry of the source key
	 * is forwarded in both cases.
	 */
	private static SecretKeyHandle wrapKey(SecretKeyHandle source, ProviderContext cStub, boolean export)
			throws KeyIsNotExportableException, UnrecoverableKeyException {
		JCSPLogger.subEnter();
		final SecretKeyHandle result = source.isForeign() ?
				agreeSessionKey(source, cStub, export, source.isSymmetric()) :
				deriveSessionKey(source, cStub, export, source.isSymmetric());
		JCSPLogger.subExit();
		return result;
	}

	/**
	 * Re-creates source inside cStub. An ephemeral pair of agreement keys, one per context, yields
	 * matching session keys on both sides. Source is exported under its side's session key and
	 * imported under the peer's copy. The four temporary keys are always released; only the
	 * imported result is returned to the caller, who must release it.
	 */
	public static SecretKeyHandle deriveSessionKey(SecretKeyHandle source,
			ProviderContext cStub, boolean export, boolean isSymmetric)
			throws KeyIsNotExportableException, UnrecoverableKeyException {
		JCSPLogger.subEnter();
		final ProviderContext context = source.context;
		final int algId = source.getAlgId();
		// These two flags pick the agreement algorithm below, decide whether params 95 and 93 are
		// copied, and decide whether param 104 is shared.
		final boolean isGost2012_256 = algId == 11849
				|| algId == 43590;
		final boolean isGost2012_512 = algId == 11837
				|| algId == 43586;

		SecretKeyHandle resultKey;
		SecretKeyHandle dhKey = null;
		SecretKeyHandle peerDhKey = null;
		SecretKeyHandle sourceSessKey = null;
		SecretKeyHandle peerSessKey = null;
		try {
			// For asymmetric sources, the parameter sets the agreement needs are imported into
			// cStub first. Param 92 is always copied; 95 and 93 are copied only when neither flag
			// is set.
			if (!isSymmetric) {
				cStub.importParam(92, context);
				if (!isGost2012_256 && !isGost2012_512) {
					cStub.importParam(95, context);
					cStub.importParam(93, context);
				}
			}
			// Example: a source with algId 11849 sets isGost2012_256, so both ephemeral keys are
			// created with 43591. An id matching neither list keeps 43557.
			int dhAlgId = 43557;
			if (isGost2012_256) {
				dhAlgId = 43591;
			} else if (isGost2012_512) {
				dhAlgId = 43587;
			}
			// dhKey is created in the source context with flag 1, and peerDhKey in cStub with flag
			// 65. They must use the same algorithm or the exchange below fails.
			dhKey = context.newKey(dhAlgId, 1);
			peerDhKey = cStub.newKey(dhAlgId, 65);
			// Copies the parameters of dhKey onto peerDhKey before either public blob is exported,
			// so that both ephemeral keys agree on them. Param 104 is copied only for asymmetric
			// sources with one of the two flags set.
			if (!isSymmetric && (isGost2012_256 || isGost2012_512)) {
				peerDhKey.setKeyParamRaw(EFFECTIVE_FLAG_104, dhKey.getKeyParam(EFFECTIVE_FLAG_104), 0);
			}
			peerDhKey.setKeyParamRaw(EFFECTIVE_FLAG_103, dhKey.getKeyParam(EFFECTIVE_FLAG_103), 0);
			peerDhKey.setKeyParamRaw(EFFECTIVE_FLAG_106, dhKey.getKeyParam(EFFECTIVE_FLAG_106), 0);
			peerDhKey.setKeyParamRaw(KEY_PARAM_KEY_VALUE, null, 0);
			// Each side imports the other's public blob against its own ephemeral key. This
			// produces peerSessKey in cStub and sourceSessKey in the source context.
			peerSessKey = cStub.importSessionSecretKey(dhKey.exportPublicBlob(), peerDhKey, 0, false);
			sourceSessKey = context.importSessionSecretKey(peerDhKey.exportPublicBlob(), dhKey, 0, false);

			// Both session keys are given the same algorithm id so that the export and the import
			// below interpret the blob the same way. Symmetric sources use 26144, flagged
			// asymmetric ones 26145, and the rest 26143.
			final int algid;
			if (isSymmetric) {
				algid = 26144;
			} else if (isGost2012_256 || isGost2012_512) {
				algid = 26145;
			} else {
				algid = 26143;
			}

			sourceSessKey.setKeyParamRaw(KEY_PARAM_ALGID, Array.toByteArray(algid), 0);
			peerSessKey.setKeyParamRaw(KEY_PARAM_ALGID, Array.toByteArray(algid), 0);
			// Symmetric keys are exported with flag 1 and other keys with flag 7 (via
			// getAlgorithmParams). The result is then imported under peerSessKey, with flag 1 when
			// the caller asked for an exportable key.
			final byte[] keyBlob = isSymmetric ? source.exportKeyBytes(sourceSessKey, 1)
					: source.getAlgorithmParams(sourceSessKey);
			resultKey = cStub.importSessionSecretKey(keyBlob, peerSessKey, export ? 1 : 0, false);
		} catch (MSKeyParamException ex) {
			throw new IllegalArgumentException(ex);
		} catch (MSException ex) {
			throw new IllegalArgumentException(ex);
		} finally {
			try {
				if (null != dhKey)
					dhKey.release();
			} catch (Exception ignored) {
				JCSPLogger.thrown(ignored);
			}
			try {
				if (null != peerDhKey)
					peerDhKey.release();
			} catch (Exception ignored) {
				JCSPLogger.thrown(ignored);
			}
			try {
				if (null != sourceSessKey)
					sourceSessKey.release();
			} catch (Exception ignored) {
				JCSPLogger.thrown(ignored);
			}
			try {
				if (null != peerSessKey)
					peerSessKey.release();
			} catch (Exception ignored) {
				JCSPLogger.thrown(ignored);
			}
		}
		JCSPLogger.subExit();
		return resultKey;
	}

	/**
	 * Destroys the native key at most once, under destroyLock. keyHandle is cleared even when
	 * CryptDestroyKey fails, and the context is released before the failure code is thrown, so a
	 * later release or finalize does not try again.
	 */
	private void destroyKey(boolean inFinalizer) throws MSException {
		try {
			destroyLock.lock();
			if (keyHandle != 0L) {
				int result = 0;
				if (CAPILogger.isDetailedLogEnabled()) CAPILogger.subTrace("[" + Thread.currentThread().getName() +
						"] :: CryptDestroyKey(" + context.getHandle() + ", " + keyHandle + ")");
				if ((result = CAPI.cryptDestroyKey(keyHandle)) != 0) {
					CAPILogger.fatal("[" + Thread.currentThread().getName() + "] :: CryptDestroyKey(" +
							context.getHandle() + ", " + keyHandle + ") failed: " + result);
				}
				keyHandle = 0L;
				try {
					// Errors from releasing the context are only logged, so contextHandle is still
					// cleared and the original destroy result still decides whether an exception
					// follows.
					context.releaseContextFromKey(inFinalizer, contextHandle);
				} catch (Exception ex) {
					JCSPLogger.subThrown(ex);
				}
				contextHandle = 0L;
				if (result != 0)
					MSKeyException.procCode(result);
			}
		} finally {
			destroyLock.unlock();
		}
	}
    
	/**
	 * Same two-pass export as exportKeyBytes, with flag 7. deriveSessionKey uses it for asymmetric
	 * sources.
	 */
	private byte[] getAlgorithmParams(SecretKeyHandle resultRsKey) throws KeyIsNotExportableException, MSException {
		return exportKeyBytes(resultRsKey, 7);
	}

	/**
	 * Two-pass export of this key wrapped under key. The first call, with a null buffer, puts the
	 * needed size into nResult[0]; the second fills an array of exactly that size. The array is
	 * not trimmed if the second call reports fewer bytes.
	 */
	private byte[] exportKeyBytes(SecretKeyHandle key, int flags) throws KeyIsNotExportableException, MSException {
		final int[] nResult = new int[] {0};
		exportKey(key, flags, 0, null, nResult);
		byte[] result = new byte[nResult[0]];
		exportKey(key, flags, 0, result, nResult);		
		return result;
	}

	/**
	 * Кэшированный признак происхождения алгоритма ключа.
	 */
	enum KeyOrigin {
		Unknown, Russian, Foreign;
        /**
         * Enum.valueOf needs an exact constant name such as "Foreign" and throws
         * IllegalArgumentException for any other string.
         */
        public static KeyOrigin fromString(String name) {
            return Enum.valueOf(KeyOrigin.class, name);
        }
	}

	/**
	 * Кэшированный признак симметричности ключа.
	 */
	enum KeySymmetry {
		Unknown, Asymmetric, Symmetric;
        /**
         * Same exact-name rule: "Symmetric" is accepted, "symmetric" is not.
         */
        public static KeySymmetry fromString(String name) {
            return Enum.valueOf(KeySymmetry.class, name);
        }
	}

	/**
	 * Builds a transport key that exists in both contexts and moves key across under it. The
	 * result lives in cStub and must be released by the caller. Every intermediate key is released
	 * in finally, even when an earlier step fails.
	 */
	public static SecretKeyHandle agreeSessionKey(SecretKeyHandle key,
												  ProviderContext cStub, boolean exportable, boolean isSymmetric)
			throws KeyIsNotExportableException, UnrecoverableKeyException {
		JCSPLogger.subEnter();
		final ProviderContext context = key.context;
		SecretKeyHandle result;
		if (isSymmetric) {
			SecretKeyHandle ksHandle1 = null;
			SecretKeyHandle ksHandle3 = null;
			try {
				// Symmetric path: 32 random bytes are hashed with algorithm 32772 in both contexts
				// and turned into a 26115 key. The same bytes go through the same steps on each
				// side, so ksHandle1 and ksHandle3 are the same key. key is exported under the
				// first and imported under the second.
				byte[] bytes = new byte[32];
				context.genRandom(32, bytes);
				ksHandle1 = hashBytes(context, bytes,
						32, 32772, 26115);
				ksHandle3 = hashBytes(cStub, bytes,
						32, 32772, 26115);
				result = cStub.importKey(key.exportKeyBytes(
						ksHandle1, 1), ksHandle3,
						exportable ? 1 : 0, true);
			} catch (MSException ex) {
				throw new IllegalArgumentException(ex);
			} finally {
				if(null != ksHandle1) {
					try {
						ksHandle1.release();
					} catch (Exception ignored) {
						JCSPLogger.thrown(ignored);
					}
				}
				if(null != ksHandle3) {
					try {
						ksHandle3.release();
					} catch (Exception ignored) {
						JCSPLogger.thrown(ignored);
					}
				}
			}
			JCSPLogger.subExit();
			return result;
		} else {
			SecretKeyHandle ksHandle1 = null;
			SecretKeyHandle ksHandle2 = null;
			SecretKeyHandle ksHandle3 = null;
			SecretKeyHandle ksHandle4 = null;
			try {
				// Asymmetric path: a 41984 key is created in the source context and its public
				// blob is imported into cStub. A fresh 26115 key made in cStub is wrapped for that
				// public key and imported back into the source context as ksHandle4. key can then
				// be exported there with flag 25 and unwrapped in cStub by ksHandle3.
				ksHandle1 = context.newKey(41984, 1);
				ksHandle2 = cStub.importSessionSecretKey(ksHandle1.exportPublicBlob(), null, 0, true);
				ksHandle3 = cStub.newKey(26115, 1);
				ksHandle4 = context.importSessionSecretKey(
						ksHandle3.exportForPeer(ksHandle2), ksHandle1, 0, true);
				final byte[] sessionKeyParams = key.exportKeyBytes(ksHandle4, 25);
				result = importKeyBlob(ksHandle3, false, sessionKeyParams, cStub, exportable);
			} catch (MSException ex) {
				throw new IllegalArgumentException(ex);
			} finally {
				if(null != ksHandle1)
					try {
						ksHandle1.release();
					} catch (Exception ignored) {
						JCSPLogger.thrown(ignored);
					}
				if(null != ksHandle2)
					try {
						ksHandle2.release();
					} catch (Exception ignored) {
						JCSPLogger.thrown(ignored);
					}
				if(null != ksHandle3)
					try {
						ksHandle3.release();
					} catch (Exception ignored) {
						JCSPLogger.thrown(ignored);
					}
				if(null != ksHandle4)
					try {
						ksHandle4.release();
					} catch (Exception ignored) {
						JCSPLogger.thrown(ignored);
					}
			}
			JCSPLogger.subExit();
			return result;
		}
	}

	/**
	 * Imports data into cStub. When source_imported is true, the source argument is replaced by a
	 * fresh 26115 key in cStub. data is encrypted under that key, wrapped in a DataBlobStruct and
	 * imported under it, and the temporary key is released afterwards. Otherwise data is imported
	 * as-is under the given source, which stays owned by the caller.
	 */
	protected static SecretKeyHandle importKeyBlob(SecretKeyHandle source, boolean source_imported,
												   byte[] data, ProviderContext cStub, boolean export) throws UnrecoverableKeyException {
		JCSPLogger.subEnter();
		byte[] encoded;
		try {
			if (source_imported) {
				source = cStub.newKey(26115, 1);
				// первый вызов определяет размер буфера для шифрования
				final int[] dataLen = new int[1];
				dataLen[0] = data.length;
				// The size query passes a null buffer: dataLen[0] comes back holding the
				// ciphertext length. The buffer is then sized to that length and the plaintext is
				// copied to its start for in-place encryption.
				source.encryptBlock(true, 0, null, dataLen, data.length);
				final int encodedLen = dataLen[0];
				final byte[] buffer = new byte[encodedLen];
				System.arraycopy(data, 0, buffer, 0, data.length);
				// dataLen must be reset to the plaintext length, because the size query above
				// overwrote it with the ciphertext length.
				dataLen[0] = data.length;
				source.encryptBlock(true, 0, buffer, dataLen, encodedLen);
				final DataBlobStruct blob = new DataBlobStruct(buffer);
				final ByteArrayOutputStream os = new ByteArrayOutputStream();
				blob.write(os);
				encoded = os.toByteArray();
			} else {
				encoded = new byte[data.length];
				System.arraycopy(data, 0, encoded, 0, data.length);
			}
			// The exit is logged before importKey runs, so it is logged even if the import then
			// throws.
			JCSPLogger.subExit();
			return cStub.importKey(encoded, source, export ? 1 : 0, true);
		} catch (MSException ex) {
			throw new IllegalArgumentException(ex);
		} catch (StructException ex) {
			throw new IllegalArgumentException(ex);
		} finally {
			if (source_imported && null != source) {
				try {
					source.release();
				} catch (Exception ignored) {
					JCSPLogger.thrown(ignored);
				}
			}
		}
	}

	/**
	 * Hashes the first dataLen bytes of data with algId in cStub and returns the key derived from
	 * that hash. returnLen is passed unchanged as deriveKey's first argument; agreeSessionKey
	 * passes 26115 there. The hash object is always destroyed; the derived key belongs to the
	 * caller.
	 */
	public static SecretKeyHandle hashBytes(ProviderContext cStub, byte[] data, int dataLen, int algId, int returnLen) {
		JCSPLogger.subEnter();
		HashHandle hashHandle = null;
		try {
			hashHandle = cStub.createHash(algId, null, 0);
			hashHandle.update(data, 0, dataLen);
			JCSPLogger.subExit();
			return hashHandle.deriveKey(returnLen, 0);
		} catch (MSException ex) {
			throw new IllegalArgumentException(ex);
		} finally {
			if(null != hashHandle)
				try {
					hashHandle.destroy();
				} catch (Exception ignored) {
					JCSPLogger.thrown(ignored);
				}
		}
	}

	/**
	 * Exports the key behind handle, wrapped under this key (keyHandle is the wrapping key).
	 * Called by exportKey on the wrapping key while the exported key's lock is already held, so
	 * the locks are taken in that order. A not-exportable error becomes
	 * KeyIsNotExportableException; other key errors are rethrown unchanged.
	 */
	private void exportKeyRaw(ProviderContext ctx, long handle, int flags, int type,
							  byte[] data, int[] dataLen, boolean isSymmetric)
			throws KeyIsNotExportableException, MSException {
		try {
			keyLock.lock();
			int result = 0;
			if (CAPILogger.isDetailedLogEnabled()) CAPILogger.subTrace("[" + Thread.currentThread().getName() +
					"] :: CryptExportKey(" + ctx.getHandle() + ", " + handle + ", " +
					keyHandle + ", " + flags + ", " + type + ")");

			if ((result = CAPI.cryptExportKey(handle, keyHandle, flags, type, data, dataLen, isSymmetric)) != 0) {
				CAPILogger.fatal("[" + Thread.currentThread().getName() + "] :: CryptExportKey(" +
								ctx.getHandle() + ", " + handle + ", " + keyHandle + ", " + flags + ", " + type +
								") failed: " + result);
				MSKeyException.procCode(result);
			}
		} catch(MSKeyException ex) {
				if(ex.isNotExportable()) {
					throw new KeyIsNotExportableException("Key is not exportable"); 
				}
				throw ex;
		} finally {
			keyLock.unlock();
		}
	}

	/**
	 * True only for the six listed ids. Each of them passes the class check in isSymmetricAlgId;
	 * for example 26126 & 0xe000 = 24576.
	 */
	public static boolean isRussianAlgId(int algId) {
		if (!isSymmetricAlgId(algId)) {
			return false;
		}
		return algId == 26126
				|| algId == 26127
				|| algId == 26128
				|| algId == 26113
				|| algId == 26115
				|| algId == 26121;
	}

	/**
	 * Ids 1 and 2 are never symmetric. Any other id is symmetric unless its class bits (algId &
	 * 0xe000) are 40960 or 8192. For example 26115 gives 24576, so it is symmetric; 41984 gives
	 * 40960 and 9216 gives 8192, so those two are not.
	 */
	public static boolean isSymmetricAlgId(int algId) {
		if (algId == ERROR_CODE_MASK) {
			return true;
		}
		if (algId != 2 && algId != 1) {
			// класс алгоритма
			final int algClass = algId & 0xe000;
			return !(algClass == 40960 || algClass == 8192);
		}
		return false;
	}

	/**
	 * True for every id isRussianAlgId accepts, plus 41984 and 9216, both of which
	 * isSymmetricAlgId counts as asymmetric.
	 */
	public static boolean isForeignAlgId(int algId) {
		return isRussianAlgId(algId)
				|| algId == 41984
				|| algId == 9216;
	}

	/**
	 * Size query only: with a null buffer, encryptBlock writes the output length needed for len
	 * input bytes into encryptLen[0], and no data is encrypted.
	 */
	public int getEncryptedSize(boolean update, int len) {
		final int[] encryptLen = new int[]{len};
		try {
			encryptBlock(update, 0, null, encryptLen, len);
			return encryptLen[0];
		} catch (MSCryptException ex) {
			throw new IllegalArgumentException(ex);
		} catch (MSException ex) {
			throw new IllegalArgumentException(ex);
		}
	}

	public HashHandle createMac(int usage, int dataLen)
			throws InvalidKeyException {
		return context.initMac(this, usage, dataLen);
	}

	public HashHandle createHmac(int digestName, OID paramSpec)
			throws InvalidKeyException {
		return context.initHMAC(this, digestName, paramSpec);
	}

	/**
	 * Creates a hash object in the provider handle source, keyed by this key, and wraps the new
	 * native handle in a HashHandle owned by ctx.
	 */
	public HashHandle createHashFromHandle(int algId,
										   ProviderContext ctx, long source, int flags)
			throws MSException {
		try {
			keyLock.lock();
			int result = 0;
			final long[] hash = new long[1];
			if ((result = CAPI.cryptCreateHash(source, algId, keyHandle,
					flags, hash)) != 0) {
				CAPILogger.fatal("[" + Thread.currentThread().getName() + "] :: CryptCreateHash(" +
								source + ", " + algId + ", " + keyHandle + ", " + flags + ") failed: " + result);
				MSHashNSignException.procCode(result);
			} else if (CAPILogger.isDetailedLogEnabled()) CAPILogger.subTrace("[" + Thread.currentThread().getName() + "] ::" +
					" CryptCreateHash(" + source + ", " + algId + ", " + keyHandle + ", " + flags + ")" +
					" => " + hash[0]);
			return new HashHandle(ctx, hash[0]);
		} finally {
			keyLock.unlock();
		}
	}
	
	/**
	 * A hash object built from initialData or paramSpec is destroyed before the exception is
	 * rethrown, so a failed setup returns nothing that needs cleanup. The OID is set only for
	 * algorithm 32798.
	 */
	public HashHandle createHashGR3411(int algId, byte[] initialData, ParamsInterface paramSpec) {
		JCSPLogger.subEnter();
		HashHandle hash = null;
		try {
			hash = context.initHashGR3411(algId);
			if (null != initialData)
				hash.setHashValue(initialData);
			if(null != paramSpec && algId == 32798)
				hash.setOid(paramSpec.getOID());
			JCSPLogger.subExit();
			return hash;
		} catch (Exception ex) {
			if(null != hash)
				try {
					hash.destroy();
				} catch (Exception ignored) {
					JCSPLogger.thrown(ignored);
				}
			throw ex;
		}
	}

	/**
	 * Serializes (algId, data, flags) as a SecretKeyStruct and imports it into ctx, with this key
	 * as the import key and flag 1.
	 */
	public SecretKeyHandle importSecretKeyBlob(int algId, ProviderContext ctx,
											   byte[] data, int flags) {
		JCSPLogger.subEnter();
		final SecretKeyStruct secretKeyStruct = new SecretKeyStruct(algId, data, flags);
		final ByteArrayOutputStream os = new ByteArrayOutputStream();
		try {
			secretKeyStruct.write(os);
			os.close();
		} catch (Exception ex) {
			throw new IllegalArgumentException(ex);
		}
			final byte[] encoded = os.toByteArray();
			JCSPLogger.subExit();
			return ctx.importSessionSecretKey(encoded, this, 1, isForeign());
	}

	/**
	 * Imports data into provider handle source, with this key as the import key. The new wrapper
	 * gets algId 0, so its id is read from the key when first needed.
	 */
	public SecretKeyHandle importKeyRaw(ProviderContext ctx, long source,
										byte[] data, int flags, boolean symmetric) throws MSException {
		try {
			keyLock.lock();
			int result = 0;
			final long[] key = new long[1];
			if ((result = CAPI.cryptImportKey(source,
					data, data.length, keyHandle, flags, key, symmetric)) != 0) {
				CAPILogger.fatal("[" + Thread.currentThread().getName() + "] :: CryptImportKey(" + source
						+ ", " + data + ", " + keyHandle + ", " + flags + ") failed: " + result);
				MSException.procCode(result);
			} else if (CAPILogger.isDetailedLogEnabled()) CAPILogger.subTrace("[" + Thread.currentThread().getName() + "] ::" +
					" CryptImportKey(" + source + ", " + data + ", " + keyHandle + ", " + flags + ") => " +
					key[0]);
			return new SecretKeyHandle(ctx, key[0], 0);
		} finally {
			keyLock.unlock();
		}
	}

	/**
	 * The argument must be a PublicKeySpec; any other implementation fails the cast with
	 * ClassCastException.
	 */
	public SecretKeyHandle importPublicSessionKey(ProviderContext cStub, PublicKeyInterface publicKeyHandle) {
		return cStub.importSessionSecretKey(((PublicKeySpec)publicKeyHandle).getBlob(), this,
				0, isForeign());
	}

	/**
	 * isSymmetric is passed on as wrapKey's third argument (export); wrapKey itself decides
	 * symmetry from this key.
	 */
	public SecretKeyHandle exportWrapped(ProviderContext cStub, boolean isSymmetric)
			throws KeyIsNotExportableException, UnrecoverableKeyException {
		return wrapKey(this, cStub, isSymmetric);
	}

	public void release() throws MSException {
		destroyKey(false);
	}

	public void setKeyParam(int id, byte[] data) {
		try {
			setKeyParamRaw(id, data, 0);
		} catch (MSException ex) {
			throw new IllegalArgumentException(ex);
		}
	}

	public void setKeyParamRaw(int id, byte[] data, int flags)
			throws MSException {
		try {
			keyLock.lock();
			int result = 0;
			if (CAPILogger.isDetailedLogEnabled()) CAPILogger.subTrace("[" + Thread.currentThread().getName() +
					"] :: CryptSetKeyParam(" + context.getHandle() + ", " + keyHandle + ", " +
					id + ", " + data + ", " + flags + ")");
			if ((result = CAPI.cryptSetKeyParam(keyHandle, id, data, flags)) != 0) {
                CAPILogger.fatal("[" + Thread.currentThread().getName() + "] :: CryptSetKeyParam(" +
								context.getHandle() + ", " + keyHandle + ", " + id + ", " + data + ", " + flags +
								") failed: " + result);
                MSKeyParamException.procCode(result);
			}
		} finally {
			keyLock.unlock();
		}
	}

	/**
	 * With a null data buffer, the call only reports the needed length in dataLen[0]; getKeyParam
	 * relies on this for its first pass.
	 */
	public void getKeyParamRaw(int id, byte[] data, int[] dataLen)
			throws MSException {
		try {
			keyLock.lock();
			int result = 0;
			if (CAPILogger.isDetailedLogEnabled()) CAPILogger.subTrace("[" + Thread.currentThread().getName() + "] ::" +
					" CryptGetKeyParam(" + context.getHandle() + ", " + keyHandle + ", " + id + ")");
			if ((result = CAPI.cryptGetKeyParam(keyHandle, id, data, dataLen, 0)) != 0) {
				CAPILogger.fatal("[" + Thread.currentThread().getName() + "] :: CryptGetKeyParam(" +
						context.getHandle() + ", " + keyHandle + ", " + id + ") failed: " + result);
				MSKeyParamException.procCode(result);
			}
		} finally {
			keyLock.unlock();
		}
	}

	public void hashSessionKey(long hHash, int flags) throws MSException {
		try {
			keyLock.lock();
			int result = 0;
			if (CAPILogger.isDetailedLogEnabled()) CAPILogger.subTrace("[" + Thread.currentThread().getName() +
					"] :: CryptHashSessionKey(" + context.getHandle() + ", " + hHash + ", " +
					keyHandle + ", " + flags + ")");
			if ((result = CAPI.cryptHashSessionKey(hHash,
					keyHandle, flags)) != 0) {
				CAPILogger.fatal("[" + Thread.currentThread().getName() + "] :: CryptHashSessionKey(" +
								context.getHandle() + ", " + hHash + ", " + keyHandle + ", " + flags +
								") failed: " + result);
				MSHashNSignException.procCode(result);
			}
		} finally {
			keyLock.unlock();
		}
	}
    
	/**
	 * A missing-permission error becomes AccessControlException; any other failure becomes
	 * IllegalArgumentException.
	 */
	public void setCertificate(Certificate cert) throws CertificateEncodingException {
		try {
            setKeyParamRaw(KEY_PARAM_CERTIFICATE, cert.getEncoded(), 0);
        } catch (MSKeyParamException exi) {
            if(exi.isPermissionsAbsent()) {
                throw new AccessControlException(exi.getMessage());
            }
            throw new IllegalArgumentException(exi);
        } catch (MSException ex) {
            throw new IllegalArgumentException(ex);
        }
	}

	/**
	 * Exports this key. When key is non-null, this key is wrapped under key; when key is null, it
	 * is exported plainly (wrap handle 0). This key's lock is held for the whole call, and with a
	 * non-null key, key's own lock is taken inside it.
	 */
	public void exportKey(SecretKeyHandle key, int flags, int blobType,
						  byte[] data, int[] dataLen) throws KeyIsNotExportableException, MSException {
		try {
			keyLock.lock();
			if(null != key)
				key.exportKeyRaw(context, keyHandle, flags, blobType, data, dataLen,
						isForeign());
			else {
				try {
					int result = 0;
					if (CAPILogger.isDetailedLogEnabled()) CAPILogger.subTrace("[" + Thread.currentThread().getName() + 
							"] :: CryptExportKey(" + context.getHandle() + ", " + keyHandle + ", " + 
									"0" + ", " + flags + ", " + blobType + ")");
					// This key's isForeign() result is passed as the last argument, as on the
					// wrapped path.
					if ((result = CAPI.cryptExportKey(keyHandle, 0L, flags,
							blobType, data, dataLen, isForeign())) != 0) {
						CAPILogger.fatal("[" + Thread.currentThread().getName() + "] :: CryptExportKey(" +
										context.getHandle() + ", " +
										keyHandle + ", " + "0" + ", " + flags + ", " + blobType +
										") failed: " + result);
						MSKeyException.procCode(result);
					}
				
				} catch(MSKeyException ex) {
					if(ex.isNotExportable()) 
						throw new KeyIsNotExportableException("Key is not exportable"); 
					throw ex;
				}
			}
		} finally {
			keyLock.unlock();
		}
	}
	
	/**
	 * Writes four bytes to param 101: the first byte is 1 when en is true, otherwise all four are
	 * zero.
	 */
	public void setFlagBit(boolean en) {
        byte[] lr = new byte[]{0x0, 0x0, 0x0, 0x0};
        if (en)
            lr[0] = FLAG_ONE_ALT;
        try {
            setKeyParamRaw(KEY_PARAM_FLAGS, lr, 0);
        } catch (MSException ex) {
            throw new IllegalArgumentException(ex);
        }
    }

	public void decryptBlock(boolean update, int flags,
							 byte[] data, int[] dataLen) throws MSException {
		try {
			keyLock.lock();
			int result = 0;
			if (CAPILogger.isDetailedLogEnabled()) CAPILogger.subTrace("[" + Thread.currentThread().getName() + "] ::" +
					" CryptDecrypt(" + context.getHandle() + ", " + keyHandle + ", " + update + ", " +
					flags + ", " + data + ", " + dataLen + ")");
			if ((result = CAPI.cryptDecrypt(keyHandle, 0L, update, flags,
					data, dataLen)) != 0) {
				CAPILogger.fatal("[" + Thread.currentThread().getName() + "] :: CryptDecrypt(" + context.getHandle() + 
								", " + keyHandle + ", " + update + ", " + flags + ", " + data + ", " + dataLen +
								") failed: " + result);
				MSCryptException.procCode(result);
			}
		} finally {
			keyLock.unlock();
		}
	}

	public void encryptBlock(boolean update, int flags,
							 byte[] data, int[] dataLen, int bufferLen) throws MSException {
		try {
			keyLock.lock();
			int result = 0;
			if (CAPILogger.isDetailedLogEnabled()) CAPILogger.subTrace("[" + Thread.currentThread().getName() + "] ::" +
					" CryptEncrypt(" + context.getHandle() + ", " + keyHandle + ", " + update + ", " + flags + ", " +
							data + ", " + dataLen + ", " + bufferLen + ")");
			if ((result = CAPI.cryptEncrypt(keyHandle, 0L,
					update, flags, data, dataLen, bufferLen)) != 0) {
				CAPILogger.fatal("[" + Thread.currentThread().getName() + "] :: CryptEncrypt(" +
								context.getHandle() + ", " +
								keyHandle + ", " +
								update + ", " + flags + ", " +
								data + ", " + dataLen + ", " + bufferLen + ") failed: " + result);
				MSCryptException.procCode(result);
			}
		} finally {
			keyLock.unlock();
		}
	}

	/**
	 * data.length is passed as the buffer capacity. A more-data error, meaning the output does not
	 * fit, becomes ShortBufferException; other errors become IllegalArgumentException.
	 */
	public void encryptToBuffer(boolean update, byte[] data, int[] dataLen) throws ShortBufferException {
        try {
			encryptBlock(update, 0, data, dataLen, data.length);
        } catch (MSCryptException ex) {
            if(ex.isMoreData()) {
                throw new ShortBufferException();
            } else throw new IllegalArgumentException(ex);
        } catch(MSException ex) {
        	throw new IllegalArgumentException(ex);
        }
    }

	public void setIv(byte[] iv) {
        try {
            setKeyParamRaw(1, iv, 0);
        } catch (MSException ex) {
            throw new IllegalArgumentException(ex);
        }
    }

	/**
	 * A bad-signature result returns false. Every other error is rethrown, and a zero status
	 * returns true.
	 */
	public boolean verifySignature(long hHash, byte[] sign, int signLen,
			String descr, int algId) throws MSException {
        try {
            keyLock.lock();
            int status = 0;
            if (CAPILogger.isDetailedLogEnabled()) CAPILogger.subTrace("[" + Thread.currentThread().getName() + 
            		"] :: CryptVerifySignature(" + context.getHandle() + ", " + hHash + ", " + 
            				sign + ", " + signLen + ", " + keyHandle + ", " + 
            				descr + ", " + algId + ")");
			if ((status = CAPI.cryptVerifySignature(hHash, sign, signLen, 
					keyHandle, descr, algId)) != 0) {
				CAPILogger.fatal("[" + Thread.currentThread().getName() + "] :: CryptVerifySignature(" +
						context.getHandle() + ", " + hHash + ", " + sign + ", " + signLen + ", " + keyHandle + ", " + descr + ", " + algId +
						") failed: " + status);
				MSHashNSignException.procCode(status);
			}
        } catch(MSHashNSignException ex) {
        	if(ex.isBadSignature()) {
        		return false;
        	} else {
        		throw ex;
        	}
        } catch(MSException ex) {
        	throw ex;
        }
        finally {
            keyLock.unlock();
        }
        return true;
	}

	/**
	 * Two-pass read: first the size, then the data. Errors from the size query that mean a missing
	 * certificate or missing permissions are rethrown as MSKeyParamException so callers can tell
	 * them apart; other errors from that query become IllegalArgumentException. Errors from the
	 * second read propagate as MSException.
	 */
	public byte[] getKeyParam(int id) throws MSException {
		final int[] dataLen = new int[1];
		byte[] data;
		try {
			getKeyParamRaw(id, null, dataLen);
			data = new byte[dataLen[0]];
		} catch (MSKeyParamException e) {
			if (e.isCertificateAbsent()) {
				throw e;
			}
			if(e.isPermissionsAbsent()) {
				throw e;
			}
			throw new IllegalArgumentException(e);
		} catch (MSException e) {
			throw new IllegalArgumentException(e);
		}
		getKeyParamRaw(id, data, dataLen);
		return data; 
	}
	
	/**
	 * Returns this key wrapped under peerKeyHandle. If handle_check (default true) is set and the
	 * two keys live in different contexts, a duplicate of this key is first moved into the peer's
	 * context as an exportable key. The copy there is exported and then released. With
	 * handle_check false, the direct export is attempted even across contexts.
	 */
	public byte[] exportForPeer(SecretKeyHandle peerKeyHandle) throws KeyIsNotExportableException {
		JCSPLogger.subEnter();
		final boolean handleCheck = GetProperty.getBooleanProperty("handle_check", true);
		final boolean isSameContext = this.context.getHandle() == peerKeyHandle.context.getHandle();
		final boolean isDifferentContext = handleCheck && !isSameContext;
		// при разных контекстах ключ сначала переносится в контекст получателя
		SecretKeyHandle transferredKey = null;
		if (isDifferentContext) {
			SecretKeyHandle sourceHandle = null;
			try {
				sourceHandle = duplicate();
				final ProviderContext targetContext = peerKeyHandle.context;
				// The transfer always uses symmetric mode, whatever this key is. The duplicate is
				// released in finally, so this key's own handle is never consumed.
				transferredKey = isForeign() ?
						agreeSessionKey(sourceHandle, targetContext, true, true) :
						deriveSessionKey(sourceHandle, targetContext, true, true);
			} catch (UnrecoverableKeyException ex) {
				throw new IllegalArgumentException(ex);
			} catch (MSException ex) {
				throw new IllegalArgumentException(ex);
			} finally {
				if(null != sourceHandle) {
					try {
						sourceHandle.release();
					} catch (MSException ignored) {
						JCSPLogger.thrown(ignored);
					}
				}
			}
		}
		final int[] newKeyBytesLen = new int[] {0};
		byte[] newKeyBytes;
		try {
			if (isDifferentContext) {
				transferredKey.exportKey(peerKeyHandle, 1, 0, null, newKeyBytesLen);
				newKeyBytes = new byte[newKeyBytesLen[0]];
				transferredKey.exportKey(peerKeyHandle, 1, 0, newKeyBytes, newKeyBytesLen);
			} else {
				exportKey(peerKeyHandle, 1, 0, null, newKeyBytesLen);
				newKeyBytes = new byte[newKeyBytesLen[0]];
				exportKey(peerKeyHandle, 1, 0, newKeyBytes, newKeyBytesLen);
			}
		} catch(MSException ex) {
			throw new IllegalArgumentException("If parameter handle_check was manually set to false " +
					"(current state of handle_check == " + handleCheck +
					"), and if you are using a HSM now, this error may particularly happen " +
					"because although handle checking is disabled in your OS the remove CSP (HSM) which also has handle_check " +
					"still strictly requires handle checking. Or handle_check on the HSM is disabled but default CSP provider" +
					" for Java CSP is local CSP yet (look to Java CSP Settings in the JCP pane and check default provider). " +
					"If so choose actual CSP provider in the Java CSP Settings (or use SetPrefs commands).", ex);
		} finally {
			if(null != transferredKey) {
				try {
					transferredKey.release();
				} catch (MSException ignored) {
					JCSPLogger.thrown(ignored);
				}
			}
		}
		JCSPLogger.subExit();
		return newKeyBytes;
	}

	/**
	 * Size query: decryptBlock with a null buffer writes the output length for len input bytes
	 * into decryptLen[0].
	 */
	public int decryptLength(boolean update, int len) {
		final int[] decryptLen = new int[]{len};
		try {
			decryptBlock(update, 0, null, decryptLen);
		} catch (MSCryptException ex) {
			throw new IllegalArgumentException(ex);
		} catch (MSException ex) {
			throw new IllegalArgumentException(ex);
		}
        return decryptLen[0];
	}

	/**
	 * Returns null on any error reading the parameter. Otherwise the bytes are parsed by
	 * OID.fromByteZ.
	 */
	public OID getOid(int id) {
		byte[] oid_bytes;
		try {
			oid_bytes = getKeyParam(id);
		} catch (IllegalArgumentException e) {
			return null;
		} catch (MSException e) {
			return null;
		}
		return OID.fromByteZ(oid_bytes);
	}

	/**
	 * Creates an independent native copy of the key with the same cached algId. The copy must be
	 * released on its own.
	 */
	public SecretKeyHandle duplicate() throws MSException {
		try {
			keyLock.lock();
			int result = 0;
			final long[] dupHandle = new long[1];
			if ((result = CAPI.cryptDuplicateKey(keyHandle, null, 0, dupHandle)) != 0) {
				CAPILogger.fatal("[" + Thread.currentThread().getName() + "] :: CryptDuplicateKey(" +
						context.getHandle() + ", " + keyHandle + ") failed: " + result);
				MSKeyException.procCode(result);
			} else if (CAPILogger.isDetailedLogEnabled()) CAPILogger.subTrace("[" + Thread.currentThread().getName() + 
					"] :: CryptDuplicateKey(" + context.getHandle() + ", " + keyHandle + ") => " + dupHandle[0]);
			return new SecretKeyHandle(context, dupHandle[0], algId);
		} finally {
			keyLock.unlock();
		}
	}

	/**
	 * The more-data error becomes ShortBufferException, as in encryptToBuffer.
	 */
	public void decryptToBuffer(boolean update, byte[] data,
			int[] dataLen) throws ShortBufferException {
        try {
        	decryptBlock(update, 0, data, dataLen);
        } catch (MSCryptException ex) {
            if(ex.isMoreData()) {
                throw new ShortBufferException();
            } else {
            	throw new IllegalArgumentException(ex);
            }
        } catch(MSException ex) {
        	throw new IllegalArgumentException(ex);
        }
	}

	public void setSBox(byte[] sbox) {
        try {
            setKeyParamRaw(KEY_PARAM_SBOX, sbox, 0);
        } catch (MSException ex) {
            throw new IllegalArgumentException(ex);
        }
	}

	public long getHandle() {
		try {
			keyLock.lock();
            return keyHandle;
        } finally {
			keyLock.unlock();
        }
	}

	public void setAlgorithm(int algId) throws InvalidKeyException {
		final byte[] data = Array.toByteArray(algId);
		try {
			setKeyParamRaw(KEY_PARAM_ALGID, data, 0);
		} catch (MSKeyParamException e) {
			// Only a bad-type error becomes InvalidKeyException. Other parameter errors are
			// thrown as IllegalArgumentException.
			if(e.isBadType()) {
				throw new InvalidKeyException(e);
			}
			throw new IllegalArgumentException(e);
		} catch (MSException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public void setKeyPreset(byte[] preset) {
        try {
            setKeyParamRaw(KEY_PARAM_PRESET, preset, 0);
        } catch (MSException ex) {
            throw new IllegalArgumentException(ex);
        }
	}

	/**
	 * Returns a duplicate rather than a field copy, so the clone owns its own native handle. An
	 * MSException becomes CloneNotSupportedException, with the original kept as its cause.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		try {
			return duplicate();
		} catch (MSException ex) {
			CloneNotSupportedException clone = 
				new CloneNotSupportedException(ex.getMessage());
			clone.initCause(ex);
			throw clone;
		}
	}

	public ProviderContext getContext() {
		return context;
	}

	public void setMode(int mode) {
		final byte[] data = Array.toByteArray(mode);
		try {
			setKeyParamRaw(KEY_PARAM_MODE, data, 0);
		} catch (MSException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public void setPadding(int padding) {
		final byte[] data = Array.toByteArray(padding);
		try {
			setKeyParamRaw(KEY_PARAM_PADDING, data, 0);
		} catch (MSException e) {
			throw new IllegalArgumentException(e);
		}
	}
	
	/**
	 * Reads the 4-byte permission mask and tests bit 4. For example, a mask of 0x0F gives 0x0F & 4
	 * = 4, so the result is true; a mask of 0x03 gives 0, so false.
	 */
	public boolean hasExportPermission() {
		final byte[] data = new byte[4];
		final int[] len = new int[] {4};
		try {
			getKeyParamRaw(KEY_PARAM_PERMISSIONS, data, len);
		} catch (MSException e) {
			throw new IllegalArgumentException(e);
		}
		return (Array.getInt(data, 0) & 4) != 0; 
	}

	public void setFlags(int flags) {
		final byte[] data = Array.toByteArray(flags);
		try {
			setKeyParamRaw(KEY_PARAM_FLAGS, data, 0);
		} catch (MSException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * Two-pass plain export (no wrapping key) with flag 6. deriveSessionKey and agreeSessionKey
	 * exchange the result as a public blob.
	 */
	public byte[] exportPublicBlob() {
		try {
			final int[] len = new int[] {0};
			exportKey(null, 6, 0, null, len);
			final byte[] res = new byte[len[0]];
			exportKey(null, 6, 0, res, len);
			return res;
		} catch (KeyIsNotExportableException e) {
			throw new IllegalArgumentException(e);
		} catch (MSException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * Destroys the key with inFinalizer = true if release was never called. Errors are only
	 * logged, and super.finalize always runs.
	 */
	@Override
	protected void finalize() throws Throwable {
		try {
			destroyKey(true);
		} catch (Exception ex) {
			JCSPLogger.thrown(ex);
		} finally {
			super.finalize();
		}
	}

	/**
	 * The first call with algId 0 reads parameter 7 and caches the int. When that read also gives
	 * 0, the parameter is queried again on every call.
	 */
	public int getAlgId() {
		if (algId == 0) {
			byte[] data;
			try {
				data = getKeyParam(KEY_PARAM_ALGID);
			} catch (MSException ex) {
				throw new IllegalArgumentException(ex);
			} 
			algId = Array.getInt(data, 0);
		}
		return algId;
	}

	public void setMacLength(int dataLen) {
		final byte[] data = Array.toByteArray(dataLen);
		try {
			setKeyParamRaw(KEY_PARAM_MAC_LENGTH, data, 0);
		} catch (MSException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public int getKeyLength() {
		byte[] data;
		try {
			data = getKeyParam(KEY_PARAM_KEY_LENGTH);
		} catch (MSException e) {
			throw new IllegalArgumentException(e);
		}
		return Array.getInt(data, 0);
	}

	public void setModeBits(int len) {
		final byte[] data = Array.toByteArray(len);
		try {
			setKeyParamRaw(KEY_PARAM_MODE_BITS, data, 0);
		} catch (MSException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * Returns null when the key has no certificate; otherwise the bytes are parsed as X.509. A
	 * parse failure becomes IllegalArgumentException.
	 */
	public Certificate getCertificate() {
		JCSPLogger.subEnter();
		final byte[] certBytes = getCertificateBytes();
		Certificate certificate;
		if(null != certBytes) {
			try {
                final ByteArrayInputStream fis = new ByteArrayInputStream(
                        certBytes);
                certificate = CertificateFactory.getInstance("X.509").generateCertificate(fis);
            } catch (CertificateException ex) {
                throw new IllegalArgumentException(ex);
            }
		} else {
			certificate = null;
		}
		JCSPLogger.subExit();
		return certificate;
	}

	public HashHandle createMasterHash(int algId) throws InvalidKeyException {
		return context.initMasterHash(this, algId);
	}

	public HashHandle createPrfHash(int algId) throws InvalidKeyException {
		return context.initPRFHash(this, algId);
	}

	/**
	 * Only the certificate-absent error is turned into null; every other failure becomes
	 * IllegalArgumentException.
	 */
	public byte[] getCertificateBytes() {
		byte[] bytes;
		try {
			bytes = getKeyParam(KEY_PARAM_CERTIFICATE);
		} catch (MSKeyParamException e) {
			if (e.isCertificateAbsent()) {
				bytes = null;
			} else {
				throw new IllegalArgumentException(e);
			}
		} catch (MSException e) {
			throw new IllegalArgumentException(e);
		}
		return bytes;
	}

	/**
	 * Fixed 4-byte reads, like getPadding and getFlags below. The int is taken from offset 0 by
	 * Array.getInt.
	 */
	public int getKeyMode() {
		final byte[] data = new byte[4];
		final int[] len = new int[] {4};
		try {
			getKeyParamRaw(KEY_PARAM_MODE, data, len);
		} catch (MSException e) {
			throw new IllegalArgumentException(e);
		}
		return Array.getInt(data, 0);
	}

	public byte[] getIv() {
		try {
			return getKeyParam(1);
		} catch (MSException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public byte[] getSBox() {
		try {
			return getKeyParam(KEY_PARAM_SBOX);
		} catch (MSException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public byte[] getKeyValue() {
		try {
			return getKeyParam(KEY_PARAM_KEY_VALUE);
		} catch (MSException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public byte[] getPreset() {
		try {
			return getKeyParam(KEY_PARAM_PRESET);
		} catch (MSException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public int getPadding() {
		final byte[] data = new byte[4];
		final int[] len = new int[] {4};
		try {
			getKeyParamRaw(KEY_PARAM_PADDING, data, len);
		} catch (MSException e) {
			throw new IllegalArgumentException(e);
		}
		return Array.getInt(data, 0);
	}
	
	public int getFlags() {
		final byte[] data = new byte[4];
		final int[] len = new int[] {4};
		try {
			getKeyParamRaw(KEY_PARAM_FLAGS, data, len);
		} catch (MSException e) {
			throw new IllegalArgumentException(e);
		}
		return Array.getInt(data, 0);			
	}

	/**
	 * Computed once from the algorithm id and cached in keyOrigin. It decides the import and
	 * export flags and the transfer scheme in wrapKey and exportForPeer.
	 */
	public boolean isForeign() {
		if (keyOrigin == KeyOrigin.Unknown) 
			keyOrigin = isForeignAlgId(getAlgId()) ? KeyOrigin.Foreign : KeyOrigin.Russian;
		return keyOrigin == KeyOrigin.Foreign;
	}
	
	/**
	 * Cached in keySymmetry after the first call, using isSymmetricAlgId on getAlgId().
	 */
	public boolean isSymmetric() {
		if (keySymmetry == KeySymmetry.Unknown) 
			keySymmetry = isSymmetricAlgId(getAlgId()) ? KeySymmetry.Symmetric : KeySymmetry.Asymmetric;
		return keySymmetry == KeySymmetry.Symmetric;
	}

}
