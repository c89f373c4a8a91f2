/*
 * Provides SoftLib crypto operations on Bouncy Castle JCE primitives, plus a native RSA sign and
 * verify path whose library is loaded and initialised in the constructor. Byte-array RSA signing
 * and verification with three mechanism names go through the native calls, which get exponents and
 * moduli as minimal big-endian arrays from roundup8. Stream signing and verification, digests,
 * MACs, key generation and symmetric or PBE ciphers use the BC provider. The one-shot encrypt and
 * decrypt overloads all funnel into the two private doCipher methods. Those send
 * RSA/ECB/PKCS1PADDING with keys over 2048 bits to the lightweight PKCS#1 engine in
 * doCipher_RSA_ext. Multi-part ciphers follow init, update, final order, with the Cipher carried
 * inside the CryptoSession that the init call returns, and most failures are rewrapped as
 * PKIException carrying a numeric code string.
 */
package cn.com.talvevo.ida.util.pki.cipher.lib;

import cn.com.talvevo.ida.util.pki.PKIException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEParameterSpec;

import org.bouncycastle.crypto.AsymmetricBlockCipher;
import org.bouncycastle.crypto.encodings.PKCS1Encoding;
import org.bouncycastle.crypto.engines.RSAEngine;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters;
import org.bouncycastle.jce.provider.JCERSAPrivateCrtKey;
import org.bouncycastle.jce.provider.JCERSAPublicKey;

import unnamed.CaviumKey;
import unnamed.CaviumKeyPair;
import unnamed.Mechanism;
import unnamed.SoftLib;
import unnamed.IvParam;
import unnamed.KeyPairEx;
import unnamed.PbeParam;
import unnamed.CipherFactory;
import unnamed.DigestFactory;
import unnamed.KeyGenFactory;
import unnamed.KeyPairGenFactory;
import unnamed.MacFactory;
import unnamed.SignatureFactory;
import unnamed.CfgTag;
import unnamed.KeyUtil;
import unnamed.CryptoManager;
import unnamed.CryptoSession;

/**
 * Holds no per-operation state beyond the two configuration fields; each one-shot call builds its
 * own JCE or native inputs, while multi-part ciphers keep their Cipher in the CryptoSession handed
 * back to the caller.
 */
public class JCaviumLib   
  implements SoftLib
{
  /**
   * Starts null and is only stored and returned by setCfgTag and getCfgTag; nothing else in this
   * class reads it.
   */
  public CfgTag cfgTag = null;
  
  /**
   * Returned by getCfgTagName; being public, it can also be reassigned directly.
   */
  public String cfgTagName = "PKITOOL";
  
  /**
   * The static native entry points link against the library loaded in the constructor, so calling
   * any of them before an instance has been built throws UnsatisfiedLinkError.
   */
  public static native double nativeAllocContext();
  
  public static native long nativeFreeContext(double paramDouble);
  
  /**
   * Argument layout as used by sign: mode code, private exponent bytes and bit length, modulus
   * bytes and bit length, data and its length, output buffer, and a one-element array that
   * receives the signature length; a non-zero return is treated as failure.
   */
  public static native long nativeRSASign(int paramInt1, byte[] paramArrayOfByte1, int paramInt2, byte[] paramArrayOfByte2, int paramInt3, byte[] paramArrayOfByte3, int paramInt4, byte[] paramArrayOfByte4, int[] paramArrayOfInt);
  
  /**
   * The byte-array verifySign reads a return of 1 as valid, 0 as invalid and any other value as an
   * error.
   */
  public static native long nativeRSAVerify(int paramInt1, byte[] paramArrayOfByte1, int paramInt2, byte[] paramArrayOfByte2, int paramInt3, byte[] paramArrayOfByte3, int paramInt4, byte[] paramArrayOfByte4, int paramInt5);
  
  /**
   * The constructor treats a return of 0 as success.
   */
  public native long nativeInitDriver();
  
  /**
   * Called from finalize, which ignores the returned value.
   */
  public native long deactivateDriver();
  
  public native long nativeDigestProcess(byte[] paramArrayOfByte1, int paramInt1, byte[] paramArrayOfByte2, int[] paramArrayOfInt, int paramInt2);
  
  public JCaviumLib()
  {
    // Has to come before nativeInitDriver, because native methods link only after the library is
    // loaded; a missing library makes the constructor throw UnsatisfiedLinkError.
    System.loadLibrary("cavium_native");
    long l = nativeInitDriver();
    // A failed driver init is only printed, and construction still succeeds.
    if (l != 0L) {
      System.out.println("FATAL ERROR : Failed to load native Cavium Driver ");
    }
  }
  
  /**
   * Throws the unchecked UnsupportedOperationException rather than a PKIException, so callers that
   * catch only PKIException will not intercept it.
   */
  @Override
  public boolean DestroyKeyPair(Mechanism arg1)
    throws PKIException
  {
    throw new UnsupportedOperationException("Method DestroyKeyPair() not yet implemented in JSOFT_LIB.");
  }
  
  @Override
  public byte[] decrypt(Mechanism paramMechanism, CaviumKey paramCaviumKey, byte[] paramArrayOfByte)
    throws PKIException
  {
    try
    {
      // false selects decryption in doCipher; any exception, including a PKIException for a
      // missing parameter, is rewrapped with code 8121.
      return doCipher(paramMechanism, paramCaviumKey, false, paramArrayOfByte);
    }
    catch (Exception localException)
    {
      throw new PKIException("8121", "decryption operation failed", localException);
    }
  }
  
  @Override
  public byte[] decryptFinal(CryptoSession paramCryptoSession, Mechanism paramMechanism, byte[] paramArrayOfByte)
    throws PKIException
  {
    try
    {
      // Uses the Cipher that decryptInit stored in the session; doFinal processes this last chunk
      // plus anything buffered by earlier updates, and under JCE rules resets the cipher to its
      // initialised state. The mechanism argument is not read.
      return paramCryptoSession.getSoftLibHandle().doFinal(paramArrayOfByte);
    }
    catch (Exception localException)
    {
      throw new PKIException("8121", "decryption operation failed", localException);
    }
  }
  
  /**
   * Builds a BC Cipher in DECRYPT_MODE (2) and returns it inside a CryptoSession with a 0L handle;
   * decryptUpdate and then decryptFinal must be called on that session in order.
   */
  @Override
  public CryptoSession decryptInit(Mechanism paramMechanism, CaviumKey paramCaviumKey)
    throws PKIException
  {
    try
    {
      Cipher localCipher = null;
      String str = paramMechanism.getMechanismType();
      localCipher = CipherFactory.getInstance(str, "BC");
      PBEParameterSpec localPBEParameterSpec = null;
      IvParameterSpec localIvParameterSpec = null;
      // PBE is tested before CBC, so a name such as PBEWITHSHAAND3-KEYTRIPLEDES-CBC, which
      // contains both, is initialised with salt and iteration count rather than an IV.
      if (str.indexOf("PBE") != -1)
      {
        PbeParam localPbeParam = (PbeParam)paramMechanism.getParam();
        // This PKIException is thrown inside the try, so the catch rewraps it with code 8120 and
        // keeps it as the cause.
        if (localPbeParam == null) {
          throw new PKIException("PBE parameter is empty");
        }
        localPBEParameterSpec = new PBEParameterSpec(localPbeParam.getSalt(), localPbeParam.getIterations());
        localCipher.init(2, KeyUtil.convertKey(paramCaviumKey), localPBEParameterSpec);
      }
      else if (str.indexOf("CBC") != -1)
      {
        // A mechanism whose param is not an IvParam fails this cast with ClassCastException, which
        // the catch also rewraps.
        IvParam localIvParam = (IvParam)paramMechanism.getParam();
        if (localIvParam == null) {
          throw new PKIException("CBC parameter is empty");
        }
        localIvParameterSpec = new IvParameterSpec(localIvParam.getIv());
        localCipher.init(2, KeyUtil.convertKey(paramCaviumKey), localIvParameterSpec);
      }
      else
      {
        // Mechanisms with neither PBE nor CBC in their name, such as ECB modes, are initialised
        // with the key alone.
        localCipher.init(2, KeyUtil.convertKey(paramCaviumKey));
      }
      // 0L fills the session's native handle slot; this class uses only the Cipher half, through
      // getSoftLibHandle.
      return new CryptoSession(0L, localCipher);
    }
    catch (Exception localException)
    {
      throw new PKIException("8120", "decryption operation failed", localException);
    }
  }
  
  @Override
  public byte[] decryptUpdate(CryptoSession paramCryptoSession, Mechanism paramMechanism, byte[] paramArrayOfByte)
    throws PKIException
  {
    try
    {
      // Cipher.update can return null when the input does not complete a block, so callers must
      // allow for a null chunk.
      return paramCryptoSession.getSoftLibHandle().update(paramArrayOfByte);
    }
    catch (Exception localException)
    {
      throw new PKIException("8121", "decryption operation failed", localException);
    }
  }
  
  @Override
  public byte[] digest(Mechanism paramMechanism, byte[] paramArrayOfByte)
    throws PKIException
  {
    String str = paramMechanism.getMechanismType();
    // Gated on isDigestabled; the mechanism name goes straight to DigestFactory with the BC
    // provider, and the whole array is hashed in a single update.
    if (!paramMechanism.isDigestabled()) {
      throw new PKIException("8122", "Digest operation failed This operation does not support this type of mechanism " + str);
    }
    try
    {
      MessageDigest localMessageDigest = DigestFactory.getInstance(str, "BC");
      localMessageDigest.update(paramArrayOfByte);
      return localMessageDigest.digest();
    }
    catch (Exception localException)
    {
      throw new PKIException("8122", "Digest operation failed", localException);
    }
  }
  
  @Override
  public byte[] encrypt(Mechanism paramMechanism, CaviumKey paramCaviumKey, byte[] paramArrayOfByte)
    throws PKIException
  {
    try
    {
      // true selects encryption in doCipher; failures, including a missing PBE or IV parameter,
      // come back with code 8120.
      return doCipher(paramMechanism, paramCaviumKey, true, paramArrayOfByte);
    }
    catch (Exception localException)
    {
      throw new PKIException("8120", "encryption failed", localException);
    }
  }
  
  @Override
  public byte[] encryptFinal(CryptoSession paramCryptoSession, Mechanism paramMechanism, byte[] paramArrayOfByte)
    throws PKIException
  {
    try
    {
      // Finishes with the session Cipher created by encryptInit; the mechanism argument is not
      // read.
      return paramCryptoSession.getSoftLibHandle().doFinal(paramArrayOfByte);
    }
    catch (Exception localException)
    {
      throw new PKIException("8121", "decryption operation failed", localException);
    }
  }
  
  /**
   * Mirrors decryptInit but initialises in ENCRYPT_MODE (1), with the same PBE-before-CBC choice
   * of parameter spec.
   */
  @Override
  public CryptoSession encryptInit(Mechanism paramMechanism, CaviumKey paramCaviumKey)
    throws PKIException
  {
    try
    {
      Cipher localCipher = null;
      String str = paramMechanism.getMechanismType();
      localCipher = CipherFactory.getInstance(str, "BC");
      PBEParameterSpec localPBEParameterSpec = null;
      IvParameterSpec localIvParameterSpec = null;
      if (str.indexOf("PBE") != -1)
      {
        PbeParam localPbeParam = (PbeParam)paramMechanism.getParam();
        if (localPbeParam == null) {
          throw new PKIException("PBE parameter is empty");
        }
        localPBEParameterSpec = new PBEParameterSpec(localPbeParam.getSalt(), localPbeParam.getIterations());
        localCipher.init(1, KeyUtil.convertKey(paramCaviumKey), localPBEParameterSpec);
      }
      else if (str.indexOf("CBC") != -1)
      {
        IvParam localIvParam = (IvParam)paramMechanism.getParam();
        if (localIvParam == null) {
          throw new PKIException("CBC parameter is empty");
        }
        localIvParameterSpec = new IvParameterSpec(localIvParam.getIv());
        localCipher.init(1, KeyUtil.convertKey(paramCaviumKey), localIvParameterSpec);
      }
      else
      {
        localCipher.init(1, KeyUtil.convertKey(paramCaviumKey));
      }
      return new CryptoSession(0L, localCipher);
    }
    catch (Exception localException)
    {
      throw new PKIException("8120", "decryption operation failed", localException);
    }
  }
  
  @Override
  public byte[] encryptUpdate(CryptoSession paramCryptoSession, Mechanism paramMechanism, byte[] paramArrayOfByte)
    throws PKIException
  {
    try
    {
      // As with decryptUpdate, a short input may yield null rather than an empty array.
      return paramCryptoSession.getSoftLibHandle().update(paramArrayOfByte);
    }
    catch (Exception localException)
    {
      throw new PKIException("8121", "decryption operation failed", localException);
    }
  }
  
  @Override
  public void finalize()
  {
    System.out.println("Deactivating Cavium Driver.");
    deactivateDriver();
  }
  
  @Override
  public CaviumKey generateKey(Mechanism paramMechanism, int paramInt)
    throws PKIException
  {
    String str = paramMechanism.getMechanismType();
    // Names are matched case-sensitively; anything outside these seven falls through to the
    // unsupported-mechanism exception after the if.
    if ((str.equals("DES")) || (str.equals("DESede")) || (str.equals("RC2")) || (str.equals("RC4")) || (str.equals("CAST5")) || (str.equals("IDEA")) || (str.equals("AES"))) {
      try
      {
        KeyGenerator localKeyGenerator = KeyGenFactory.getInstance(paramMechanism.getMechanismType(), "BC");
        // paramInt is the key size in bits given to KeyGenerator.init, so it must be a size the BC
        // generator accepts for that algorithm, such as 128, 192 or 256 for AES.
        localKeyGenerator.init(paramInt);
        SecretKey localSecretKey = localKeyGenerator.generateKey();
        // Stores the generator's algorithm name and raw key bytes; an AES-128 key gives 16 bytes.
        return new CaviumKey(localSecretKey.getAlgorithm(), localSecretKey.getEncoded());
      }
      catch (Exception localException)
      {
        throw new PKIException("8110", "A symmetric key operation failed", localException);
      }
    }
    throw new PKIException("8110", "A symmetric key operation failed This operation does not support this type of mechanism " + str);
  }
  
  @Override
  public CaviumKeyPair generateKeyPair(Mechanism paramMechanism, int paramInt)
    throws PKIException
  {
    String str = paramMechanism.getMechanismType();
    if (!paramMechanism.isGenerateKeyPairabled()) {
      throw new PKIException("8111", "An asymmetric key pair failed This operation does not support this type of mechanism " + str);
    }
    try
    {
      KeyPairGenerator localKeyPairGenerator = KeyPairGenFactory.getInstance(str, "BC");
      // A fresh SecureRandom is created per call; paramInt is the key size, for example 2048 for
      // RSA.
      localKeyPairGenerator.initialize(paramInt, new SecureRandom());
      KeyPair localKeyPair = localKeyPairGenerator.generateKeyPair();
      PublicKey localPublicKey = localKeyPair.getPublic();
      PrivateKey localPrivateKey = localKeyPair.getPrivate();
      // getEncoded yields the provider's standard encodings, X.509 SubjectPublicKeyInfo for the
      // public key and PKCS#8 for the private one, and these become the bytes of the returned
      // CaviumKeys.
      byte[] arrayOfByte1 = localPublicKey.getEncoded();
      byte[] arrayOfByte2 = localPrivateKey.getEncoded();
      CaviumKey localCaviumKey1 = null;
      CaviumKey localCaviumKey2 = null;
      // The type tags set here are what doCipher and doCipher_RSA_ext later compare against
      // RSA_Public and RSA_Private. A generator type other than these four leaves both entries of
      // the returned pair null.
      if (paramMechanism.getMechanismType().equals("RSA"))
      {
        localCaviumKey1 = new CaviumKey("RSA_Public", arrayOfByte1);
        localCaviumKey2 = new CaviumKey("RSA_Private", arrayOfByte2);
      }
      else if (paramMechanism.getMechanismType().equals("DSA"))
      {
        localCaviumKey1 = new CaviumKey("DSA_Public", arrayOfByte1);
        localCaviumKey2 = new CaviumKey("DSA_Private", arrayOfByte2);
      }
      else if (paramMechanism.getMechanismType().equals("ECDSA"))
      {
        localCaviumKey1 = new CaviumKey("ECDSA_Public", arrayOfByte1);
        localCaviumKey2 = new CaviumKey("ECDSA_Private", arrayOfByte2);
      }
      else if (paramMechanism.getMechanismType().equals("ECIES"))
      {
        localCaviumKey1 = new CaviumKey("ECIES_Public", arrayOfByte1);
        localCaviumKey2 = new CaviumKey("ECIES_Private", arrayOfByte2);
      }
      return new CaviumKeyPair(localCaviumKey1, localCaviumKey2);
    }
    catch (Exception localException)
    {
      throw new PKIException("8111", "An asymmetric key pair failed", localException);
    }
  }
  
  @Override
  public CaviumKey generatePBEKey(Mechanism paramMechanism, char[] paramArrayOfChar)
    throws PKIException
  {
    String str = paramMechanism.getMechanismType();
    if ((!str.equals("PBEWithMD5AndDES")) && (!str.equals("PBEWITHSHAAND2-KEYTRIPLEDES-CBC")) && (!str.equals("PBEWITHSHAAND3-KEYTRIPLEDES-CBC")))
    {
      // PBE/PKCS5 is matched ignoring case and treated as PBEWithMD5AndDES, while the three
      // explicit names must match exactly.
      if (str.equalsIgnoreCase("PBE/PKCS5"))
      {
        str = "PBEWithMD5AndDES";
      }
      else
      {
        throw new PKIException("8112", "Failed to generate PBE key This operation does not support this type of mechanism " + str);
      }
    }
    try
    {
      // No key derivation happens here: the password is turned into bytes with the platform
      // default charset and stored as the key material, so HELLO becomes 5 bytes. Salt and
      // iteration count come later from the PbeParam given to the cipher.
      String str1 = new String(paramArrayOfChar);
      byte[] arrayOfByte = str1.getBytes();
      if (str.equals("PBEWithMD5AndDES")) {
        return new CaviumKey("PBEWithMD5AndDES", arrayOfByte);
      }
      if (str.equals("PBEWITHSHAAND2-KEYTRIPLEDES-CBC")) {
        return new CaviumKey("PBEWITHSHAAND2-KEYTRIPLEDES-CBC", arrayOfByte);
      }
      // Only the 3-key name can reach this point, since the check above rejected every other name.
      return new CaviumKey("PBEWITHSHAAND3-KEYTRIPLEDES-CBC", arrayOfByte);
    }
    catch (Exception localException)
    {
      throw new PKIException("8112", "Failed to generate PBE key", localException);
    }
  }
  
  @Override
  public byte[] generateRandom(Mechanism paramMechanism, int paramInt)
    throws PKIException
  {
    String str = paramMechanism.getMechanismType();
    // Requires the exact name Random.
    if (!paramMechanism.getMechanismType().equals("Random")) {
      throw new PKIException("8113", "Failed to generate random number This operation does not support this type of mechanism " + str);
    }
    SecureRandom localSecureRandom = new SecureRandom();
    // paramInt is a byte count; 0 gives an empty array, and a negative value throws
    // NegativeArraySizeException, which is not wrapped in a PKIException.
    byte[] arrayOfByte = new byte[paramInt];
    localSecureRandom.nextBytes(arrayOfByte);
    return arrayOfByte;
  }
  
  @Override
  public CfgTag getCfgTag()
    throws PKIException
  {
    // Returns whatever setCfgTag last stored, or null if it was never called.
    return this.cfgTag;
  }
  
  @Override
  public String getCfgTagName()
    throws PKIException
  {
    return this.cfgTagName;
  }
  
  @Override
  public byte[] mac(Mechanism paramMechanism, CaviumKey paramCaviumKey, byte[] paramArrayOfByte)
    throws PKIException
  {
    String str = paramMechanism.getMechanismType();
    // Accepts only these three HMAC names, matched case-sensitively; the key is converted to a
    // SecretKey and the whole array is MACed at once.
    if ((str.equals("HMac-MD2")) || (str.equals("HMac-MD5")) || (str.equals("HMac-SHA1"))) {
      try
      {
        Mac localMac = MacFactory.getInstance(paramMechanism.getMechanismType(), "BC");
        localMac.init(KeyUtil.convertSecretKey(paramCaviumKey));
        localMac.update(paramArrayOfByte);
        return localMac.doFinal();
      }
      catch (Exception localException)
      {
        throw new PKIException("8123", "MAC operation failed", localException);
      }
    }
    throw new PKIException("8123", "MAC operation failed This operation does not support this type of mechanism " + str);
  }
  
  @Override
  public void setCfgTag(CfgTag paramCfgTag)
    throws PKIException
  {
    this.cfgTag = paramCfgTag;
  }
  
  @Override
  public byte[] sign(Mechanism paramMechanism, CaviumKey paramCaviumKey, byte[] paramArrayOfByte)
    throws PKIException
  {
    int i = 0;
    // Byte-array signing runs on the native driver, not JCE, and only for three mechanism names,
    // even when isSignabled accepts more.
    String str = paramMechanism.getMechanismType();
    if (!paramMechanism.isSignabled()) {
      throw new PKIException("8125", "signature operation failed This operation does not support this type of mechanism " + str);
    }
    // Each accepted name maps to the integer mode code the native call takes; the codes are passed
    // through unchanged.
    if (str.equals("MD5withRSAEncryption")) {
      i = 1;
    } else if (str.equals("SHA1withRSAEncryption")) {
      i = 2;
    } else if (str.equals("RSA/ECB/PKCS1PADDING")) {
      i = 6;
    } else {
      throw new PKIException("8125", "signature operation failed This operation does not support this type of mechanism " + str);
    }
    try
    {
      RSAPrivateKey localRSAPrivateKey = (RSAPrivateKey)KeyUtil.convertPrivateKey(paramCaviumKey);
      // The output buffer is sized to the modulus in bytes, for example 256 for a 2048-bit key;
      // the native call reports the real length in arrayOfInt[0].
      byte[] arrayOfByte1 = new byte[localRSAPrivateKey.getModulus().bitLength() / 8];
      int[] arrayOfInt = new int[1];
      // Exponent and modulus go in as roundup8 arrays with their bit lengths. A non-zero return
      // throws inside the try, and the catch rewraps it with the same code.
      if (nativeRSASign(i, roundup8(localRSAPrivateKey.getPrivateExponent()), localRSAPrivateKey.getPrivateExponent().bitLength(), roundup8(localRSAPrivateKey.getModulus()), localRSAPrivateKey.getModulus().bitLength(), paramArrayOfByte, paramArrayOfByte.length, arrayOfByte1, arrayOfInt) != 0L) {
        throw new PKIException("8125", "signature operation failed");
      }
      // For a 2048-bit key with a reported length of 256, the buffer is returned as is; a shorter
      // reported length copies out just that many leading bytes.
      if (arrayOfByte1.length == arrayOfInt[0]) {
        return arrayOfByte1;
      }
      byte[] arrayOfByte2 = new byte[arrayOfInt[0]];
      System.arraycopy(arrayOfByte1, 0, arrayOfByte2, 0, arrayOfInt[0]);
      return arrayOfByte2;
    }
    catch (Exception localException)
    {
      throw new PKIException("8125", "signature operation failed", localException);
    }
  }
  
  @Override
  public byte[] signHash(Mechanism paramMechanism, CaviumKey paramCaviumKey, byte[] paramArrayOfByte)
    throws PKIException
  {
    // Always throws; this class offers no pre-hashed signing.
    throw new PKIException("8125", "failed signature signature operationfunction not support in JCaviumLib");
  }
  
  @Override
  public boolean updateKeyPair(Mechanism paramMechanism, CaviumKey paramCaviumKey1, CaviumKey paramCaviumKey2, int paramInt)
    throws PKIException
  {
    // Always throws, with its own error code, whatever the arguments.
    throw new PKIException("8128195", "PKIERRORNO updateKeyPair() JSoftLib didn't support Stream-Operation yet. ");
  }
  
  @Override
  public boolean verifyMac(Mechanism paramMechanism, CaviumKey paramCaviumKey, byte[] paramArrayOfByte1, byte[] paramArrayOfByte2)
    throws PKIException
  {
    String str = paramMechanism.getMechanismType();
    // The name check is repeated so that an unsupported mechanism is reported with code 8124
    // rather than mac's 8123. The MAC is recomputed over the first array and compared with the
    // second through KeyUtil.isEqualArray.
    if ((str.equals("HMac-MD2")) || (str.equals("HMac-MD5")) || (str.equals("HMac-SHA1"))) {
      try
      {
        byte[] arrayOfByte = mac(paramMechanism, paramCaviumKey, paramArrayOfByte1);
        return KeyUtil.isEqualArray(arrayOfByte, paramArrayOfByte2);
      }
      catch (Exception localException)
      {
        throw new PKIException("8124", "Verify MAC operation failed", localException);
      }
    }
    throw new PKIException("8124", "Verify MAC operation failed This operation does not support this type of mechanism " + str);
  }
  
  @Override
  public boolean verifySign(Mechanism paramMechanism, CaviumKey paramCaviumKey, byte[] paramArrayOfByte1, byte[] paramArrayOfByte2)
    throws PKIException
  {
    int i = 0;
    String str = paramMechanism.getMechanismType();
    if (!paramMechanism.isSignabled()) {
      throw new PKIException("8126", "Verify signature failed operation This operation does not support this type of mechanism " + str);
    }
    // Same three names and mode codes as sign, so native signing and verification stay paired.
    if (str.equals("MD5withRSAEncryption")) {
      i = 1;
    } else if (str.equals("SHA1withRSAEncryption")) {
      i = 2;
    } else if (str.equals("RSA/ECB/PKCS1PADDING")) {
      i = 6;
    } else {
      throw new PKIException("8126", "Verify signature failed operation This operation does not support this type of mechanism " + str);
    }
    try
    {
      RSAPublicKey localRSAPublicKey = (RSAPublicKey)KeyUtil.convertPublicKey(paramCaviumKey);
      // Public exponent and modulus go in through roundup8; the fourth parameter is passed ahead
      // of the third, so keep that order if the call changes.
      long l = nativeRSAVerify(i, roundup8(localRSAPublicKey.getPublicExponent()), localRSAPublicKey.getPublicExponent().bitLength(), roundup8(localRSAPublicKey.getModulus()), localRSAPublicKey.getModulus().bitLength(), paramArrayOfByte2, paramArrayOfByte2.length, paramArrayOfByte1, paramArrayOfByte1.length);
      // 1 means valid and 0 invalid; any other code is an error, thrown inside the try and
      // rewrapped with code 8126.
      if (l == 1L) {
        return true;
      }
      if (l != 0L) {
        throw new PKIException("8126", "Verify signature failed operation");
      }
      return false;
    }
    catch (Exception localException)
    {
      throw new PKIException("8126", "Verify signature failed operation", localException);
    }
  }
  
  @Override
  public boolean verifySignHash(Mechanism paramMechanism, CaviumKey paramCaviumKey, byte[] paramArrayOfByte1, byte[] paramArrayOfByte2)
    throws PKIException
  {
    // Always throws; only full-data verification is offered.
    throw new PKIException("8126", "failed verify signature operationfunction not support in JCaviumLib");
  }
  
  @Override
  public byte[] decrypt(Mechanism paramMechanism, CaviumKey paramCaviumKey, InputStream paramInputStream)
    throws PKIException
  {
    try
    {
      // Produces the whole plaintext as one array through the stream doCipher; the input stream is
      // closed only on the large-RSA path.
      return doCipher(paramMechanism, paramCaviumKey, false, paramInputStream);
    }
    catch (Exception localException)
    {
      throw new PKIException("8121", "decryption operation failed", localException);
    }
  }
  
  @Override
  public byte[] encrypt(Mechanism paramMechanism, CaviumKey paramCaviumKey, InputStream paramInputStream)
    throws PKIException
  {
    try
    {
      return doCipher(paramMechanism, paramCaviumKey, true, paramInputStream);
    }
    catch (Exception localException)
    {
      throw new PKIException("8120", "encryption failed", localException);
    }
  }
  
  /**
   * Returns the number of bytes produced, not read. With a null output stream the result is
   * computed and discarded, but its length is still returned.
   */
  @Override
  public long decrypt(Mechanism paramMechanism, CaviumKey paramCaviumKey, InputStream paramInputStream, OutputStream paramOutputStream)
    throws PKIException
  {
    byte[] arrayOfByte1;
    try
    {
      arrayOfByte1 = doCipher(paramMechanism, paramCaviumKey, false, paramInputStream);
      if (paramOutputStream != null) {
        paramOutputStream.write(arrayOfByte1);
      }
    }
    catch (Exception localException)
    {
      throw new PKIException("8121", "decryption operation failed", localException);
    }
    return arrayOfByte1.length;
  }
  
  @Override
  public long encrypt(Mechanism paramMechanism, CaviumKey paramCaviumKey, InputStream paramInputStream, OutputStream paramOutputStream)
    throws PKIException
  {
    byte[] arrayOfByte1;
    try
    {
      arrayOfByte1 = doCipher(paramMechanism, paramCaviumKey, true, paramInputStream);
      // Unlike decrypt, this writes without a null check, so a null stream raises a
      // NullPointerException that is rewrapped with code 8120.
      paramOutputStream.write(arrayOfByte1);
    }
    catch (Exception localException)
    {
      throw new PKIException("8120", "encryption failed", localException);
    }
    return arrayOfByte1.length;
  }
  
  @Override
  public byte[] digest(Mechanism paramMechanism, InputStream paramInputStream)
    throws PKIException
  {
    String str = paramMechanism.getMechanismType();
    if (!paramMechanism.isDigestabled()) {
      throw new PKIException("8122", "Digest operation failed This operation does not support this type of mechanism " + str);
    }
    try
    {
      MessageDigest localMessageDigest = DigestFactory.getInstance(str, "BC");
      int i = 0;
      byte[] arrayOfByte = new byte[1024];
      // Reads 1024-byte chunks until read returns -1; the stream is left open for the caller to
      // close.
      while ((i = paramInputStream.read(arrayOfByte)) > 0) {
        localMessageDigest.update(arrayOfByte, 0, i);
      }
      return localMessageDigest.digest();
    }
    catch (Exception localException)
    {
      throw new PKIException("8122", "Digest operation failed", localException);
    }
  }
  
  @Override
  public boolean verifyMac(Mechanism paramMechanism, CaviumKey paramCaviumKey, InputStream paramInputStream, byte[] paramArrayOfByte)
    throws PKIException
  {
    String str = paramMechanism.getMechanismType();
    if ((str.equals("HMac-MD2")) || (str.equals("HMac-MD5")) || (str.equals("HMac-SHA1"))) {
      try
      {
        // Same check-then-compare as the byte overload, with the MAC taken from the stream version
        // of mac.
        byte[] arrayOfByte = mac(paramMechanism, paramCaviumKey, paramInputStream);
        return KeyUtil.isEqualArray(arrayOfByte, paramArrayOfByte);
      }
      catch (Exception localException)
      {
        throw new PKIException("8124", "Verify MAC operation failed", localException);
      }
    }
    throw new PKIException("8124", "Verify MAC operation failed This operation does not support this type of mechanism " + str);
  }
  
  @Override
  public byte[] mac(Mechanism paramMechanism, CaviumKey paramCaviumKey, InputStream paramInputStream)
    throws PKIException
  {
    String str = paramMechanism.getMechanismType();
    if ((str.equals("HMac-MD2")) || (str.equals("HMac-MD5")) || (str.equals("HMac-SHA1"))) {
      try
      {
        Mac localMac = MacFactory.getInstance(paramMechanism.getMechanismType(), "BC");
        localMac.init(KeyUtil.convertSecretKey(paramCaviumKey));
        int i = 0;
        byte[] arrayOfByte = new byte[1024];
        // Feeds the MAC in 1024-byte chunks until end of stream, then doFinal produces the tag.
        while ((i = paramInputStream.read(arrayOfByte)) > 0) {
          localMac.update(arrayOfByte, 0, i);
        }
        return localMac.doFinal();
      }
      catch (Exception localException)
      {
        throw new PKIException("8123", "MAC operation failed", localException);
      }
    }
    throw new PKIException("8123", "MAC operation failed This operation does not support this type of mechanism " + str);
  }
  
  /**
   * Returns the magnitude as the shortest big-endian array, dropping the sign byte that
   * toByteArray adds when the top bit is set. A 2048-bit modulus gives a 257-byte toByteArray
   * whose first byte is 0, and copying from offset 1 leaves 256 bytes; 65537 needs 17 bits, so i
   * is 3 and all three bytes are kept. Zero gives an empty array.
   */
  public static byte[] roundup8(BigInteger paramBigInteger)
  {
    int i = (paramBigInteger.bitLength() + 7) / 8;
    byte[] arrayOfByte = new byte[i];
    System.arraycopy(paramBigInteger.toByteArray(), paramBigInteger.toByteArray().length - i, arrayOfByte, 0, i);
    return arrayOfByte;
  }
  
  private byte[] doCipher(Mechanism paramMechanism, CaviumKey paramCaviumKey, boolean paramBoolean, byte[] paramArrayOfByte)
    throws Exception
  {
    String str = paramMechanism.getMechanismType();
    // Only RSA/ECB/PKCS1PADDING, in any letter case, is checked for key size; every other
    // mechanism goes straight to the JCE path.
    boolean bool = str.equalsIgnoreCase("RSA/ECB/PKCS1PADDING");
    int i = 0;
    // k stays -1 when the key type is neither RSA_Public nor RSA_Private, which keeps the call on
    // the JCE path.
    int k = -1;
    if (bool)
    {
      if (paramCaviumKey.getKeyType().equals("RSA_Public")) {
        k = ((RSAPublicKey)KeyUtil.convertPublicKey(paramCaviumKey)).getModulus().bitLength();
      } else if (paramCaviumKey.getKeyType().equals("RSA_Private")) {
        k = ((RSAPrivateKey)KeyUtil.convertPrivateKey(paramCaviumKey)).getModulus().bitLength();
      }
      // keys longer than 2048 bits go through the lightweight PKCS#1 RSA engine
      if (k > 2048) {
        // A 4096-bit key therefore goes to doCipher_RSA_ext, while a 2048-bit key stays with the
        // BC Cipher below.
        return doCipher_RSA_ext(paramMechanism, paramCaviumKey, paramBoolean, paramArrayOfByte);
      }
    }
    Cipher localCipher = null;
    localCipher = CipherFactory.getInstance(str, "BC");
    // 1 and 2 are Cipher.ENCRYPT_MODE and Cipher.DECRYPT_MODE.
    if (paramBoolean) {
      i = 1;
    } else {
      i = 2;
    }
    PBEParameterSpec localPBEParameterSpec = null;
    IvParameterSpec localIvParameterSpec = null;
    // Same choice of parameter spec as encryptInit and decryptInit: PBE first, then CBC, otherwise
    // none.
    if (str.indexOf("PBE") != -1)
    {
      PbeParam localPbeParam = (PbeParam)paramMechanism.getParam();
      if (localPbeParam == null) {
        throw new PKIException("PBE parameter is empty");
      }
      localPBEParameterSpec = new PBEParameterSpec(localPbeParam.getSalt(), localPbeParam.getIterations());
      localCipher.init(i, KeyUtil.convertKey(paramCaviumKey), localPBEParameterSpec);
    }
    else if (str.indexOf("CBC") != -1)
    {
      IvParam localIvParam = (IvParam)paramMechanism.getParam();
      if (localIvParam == null) {
        throw new PKIException("CBC parameter is empty");
      }
      localIvParameterSpec = new IvParameterSpec(localIvParam.getIv());
      localCipher.init(i, KeyUtil.convertKey(paramCaviumKey), localIvParameterSpec);
    }
    else
    {
      localCipher.init(i, KeyUtil.convertKey(paramCaviumKey));
    }
    // Single-shot, so the whole input is processed in one doFinal.
    return localCipher.doFinal(paramArrayOfByte);
  }
  
  private byte[] doCipher_RSA_ext(Mechanism paramMechanism, CaviumKey paramCaviumKey, boolean paramBoolean, byte[] paramArrayOfByte)
    throws Exception
  {
    // Uses the lightweight BC RSA engine with PKCS#1 v1.5 padding instead of a JCE Cipher, and
    // processes exactly one block.
    AsymmetricBlockCipher localRSAEngine = new PKCS1Encoding(new RSAEngine());
    RSAKeyParameters localRSAKeyParameters = null;
    // Any key type other than RSA_Public is treated as private and must convert to a
    // JCERSAPrivateCrtKey, or the cast throws ClassCastException.
    if (paramCaviumKey.getKeyType().equals("RSA_Public"))
    {
      JCERSAPublicKey localRSAPublicKey = (JCERSAPublicKey)KeyUtil.convertPublicKey(paramCaviumKey);
      localRSAKeyParameters = new RSAKeyParameters(false, localRSAPublicKey.getModulus(), localRSAPublicKey.getPublicExponent());
    }
    else
    {
      JCERSAPrivateCrtKey localRSAPrivateCrtKey = (JCERSAPrivateCrtKey)KeyUtil.convertPrivateKey(paramCaviumKey);
      // Supplying the CRT values lets the engine run private operations by the Chinese Remainder
      // Theorem.
      localRSAKeyParameters = new RSAPrivateCrtKeyParameters(localRSAPrivateCrtKey.getModulus(), localRSAPrivateCrtKey.getPublicExponent(), localRSAPrivateCrtKey.getPrivateExponent(), localRSAPrivateCrtKey.getPrimeP(), localRSAPrivateCrtKey.getPrimeQ(), localRSAPrivateCrtKey.getPrimeExponentP(), localRSAPrivateCrtKey.getPrimeExponentQ(), localRSAPrivateCrtKey.getCrtCoefficient());
    }
    // paramBoolean is the forEncryption flag, so true encrypts and false decrypts.
    localRSAEngine.init(paramBoolean, localRSAKeyParameters);
    // Handles one block only: with a 4096-bit key, encryption accepts at most 512 minus 11, or
    // 501, bytes and decryption one 512-byte block; larger input throws.
    return localRSAEngine.processBlock(paramArrayOfByte, 0, paramArrayOfByte.length);
  }
  
  private byte[] doCipher(Mechanism paramMechanism, CaviumKey paramCaviumKey, boolean paramBoolean, InputStream paramInputStream)
    throws Exception
  {
    String str = paramMechanism.getMechanismType();
    boolean bool = str.equalsIgnoreCase("RSA/ECB/PKCS1PADDING");
    int i = 0;
    int k = -1;
    if (bool)
    {
      if (paramCaviumKey.getKeyType().equals("RSA_Public")) {
        k = ((RSAPublicKey)KeyUtil.convertPublicKey(paramCaviumKey)).getModulus().bitLength();
      } else if (paramCaviumKey.getKeyType().equals("RSA_Private")) {
        k = ((RSAPrivateKey)KeyUtil.convertPrivateKey(paramCaviumKey)).getModulus().bitLength();
      }
      // keys longer than 2048 bits go through the lightweight PKCS#1 RSA engine
      if (k > 2048)
      {
        // The large-RSA path needs the whole input at once, so the stream is drained into memory
        // in 1024-byte reads, closed here, and handed to doCipher_RSA_ext as one block.
        ByteArrayOutputStream localByteArrayOutputStream1 = new ByteArrayOutputStream();
        byte[] arrayOfByte1 = new byte[1024];
        int j = 0;
        while ((j = paramInputStream.read(arrayOfByte1)) > 0) {
          localByteArrayOutputStream1.write(arrayOfByte1, 0, j);
        }
        byte[] arrayOfByte2 = localByteArrayOutputStream1.toByteArray();
        paramInputStream.close();
        return doCipher_RSA_ext(paramMechanism, paramCaviumKey, paramBoolean, arrayOfByte2);
      }
    }
    Cipher localCipher = null;
    localCipher = CipherFactory.getInstance(str, "BC");
    if (paramBoolean) {
      i = 1;
    } else {
      i = 2;
    }
    PBEParameterSpec localPBEParameterSpec = null;
    IvParameterSpec localIvParameterSpec = null;
    if (str.indexOf("PBE") != -1)
    {
      PbeParam localPbeParam = (PbeParam)paramMechanism.getParam();
      if (localPbeParam == null) {
        throw new PKIException("PBE parameter is empty");
      }
      localPBEParameterSpec = new PBEParameterSpec(localPbeParam.getSalt(), localPbeParam.getIterations());
      localCipher.init(i, KeyUtil.convertKey(paramCaviumKey), localPBEParameterSpec);
    }
    else if (str.indexOf("CBC") != -1)
    {
      IvParam localIvParam = (IvParam)paramMechanism.getParam();
      if (localIvParam == null) {
        throw new PKIException("CBC parameter is empty");
      }
      localIvParameterSpec = new IvParameterSpec(localIvParam.getIv());
      localCipher.init(i, KeyUtil.convertKey(paramCaviumKey), localIvParameterSpec);
    }
    else
    {
      localCipher.init(i, KeyUtil.convertKey(paramCaviumKey));
    }
    // The JCE path passes 1024-byte chunks through update, collects every output in memory and
    // then appends doFinal's output, so the full result is held in memory; the input stream is not
    // closed on this path.
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
    int l = 0;
    byte[] arrayOfByte3 = new byte[1024];
    while ((l = paramInputStream.read(arrayOfByte3)) > 0) {
      localByteArrayOutputStream.write(localCipher.update(arrayOfByte3, 0, l));
    }
    localByteArrayOutputStream.write(localCipher.doFinal());
    return localByteArrayOutputStream.toByteArray();
  }
  
  @Override
  public boolean verifySign(Mechanism paramMechanism, CaviumKey paramCaviumKey, InputStream paramInputStream, byte[] paramArrayOfByte)
    throws PKIException
  {
    String str = paramMechanism.getMechanismType();
    // Unlike the byte-array overload, this uses a JCE Signature from the BC provider for any
    // mechanism that passes isSignabled, and reads the stream in 1024-byte chunks.
    if (!paramMechanism.isSignabled()) {
      throw new PKIException("8126", "Verify signature failed operation This operation does not support this type of mechanism " + str);
    }
    try
    {
      Signature localSignature = SignatureFactory.getInstance(paramMechanism.getMechanismType(), "BC");
      localSignature.initVerify(KeyUtil.convertPublicKey(paramCaviumKey));
      int i = 0;
      byte[] arrayOfByte = new byte[1024];
      while ((i = paramInputStream.read(arrayOfByte)) > 0) {
        localSignature.update(arrayOfByte, 0, i);
      }
      // Returns false for a signature that does not match; a malformed signature raises
      // SignatureException, which is rewrapped with code 8126.
      return localSignature.verify(paramArrayOfByte);
    }
    catch (Exception localException)
    {
      throw new PKIException("8126", "Verify signature failed operation", localException);
    }
  }
  
  public static void main(String[] paramArrayOfString)
  {
    // Demonstration run: opens a session named JSOFT_LIB through CryptoManager, makes a PBE key
    // from the password HELLO, encrypts a sample string and decrypts it, printing both; exceptions
    // are printed, not rethrown.
    System.out.println("OK");
    try
    {
      CryptoManager localCryptoManager = CryptoManager.getInstance();
      localCryptoManager.initialize("JSOFT_LIB", null);
      SoftLib localSoftLib = localCryptoManager.openSession("JSOFT_LIB");
      Mechanism localMechanism1 = new Mechanism("PBEWITHSHAAND3-KEYTRIPLEDES-CBC");
      // The mechanism used for encrypt and decrypt carries a PbeParam built by its no-argument
      // constructor, which supplies the salt and iteration count for cipher init; the
      // key-generation mechanism needs no parameter.
      Mechanism localMechanism2 = new Mechanism("PBEWITHSHAAND3-KEYTRIPLEDES-CBC", new PbeParam());
      String str1 = "HELLO";
      CaviumKey localCaviumKey = localSoftLib.generatePBEKey(localMechanism1, str1.toCharArray());
      String str2 = "Example公司测试";
      byte[] arrayOfByte = localSoftLib.encrypt(localMechanism2, localCaviumKey, str2.getBytes());
      // The ciphertext is printed as a String in the default charset, so it shows as unreadable
      // characters.
      System.out.println(new String(arrayOfByte));
      arrayOfByte = localSoftLib.decrypt(localMechanism2, localCaviumKey, arrayOfByte);
      System.out.println(new String(arrayOfByte));
    }
    catch (Exception localException)
    {
      System.out.println(localException.toString());
    }
  }
  
  @Override
  public byte[] sign(Mechanism paramMechanism, CaviumKey paramCaviumKey, InputStream paramInputStream)
    throws PKIException
  {
    String str = paramMechanism.getMechanismType();
    // Signs through a JCE Signature from the BC provider, not the native driver, so any
    // isSignabled mechanism is accepted, unlike the byte-array sign.
    if (!paramMechanism.isSignabled()) {
      throw new PKIException("8125", "signature operation failed This operation does not support this type of mechanism " + str);
    }
    try
    {
      Signature localSignature = SignatureFactory.getInstance(str, "BC");
      localSignature.initSign(KeyUtil.convertPrivateKey(paramCaviumKey));
      int i = 0;
      byte[] arrayOfByte = new byte[1024];
      while ((i = paramInputStream.read(arrayOfByte)) > 0) {
        localSignature.update(arrayOfByte, 0, i);
      }
      return localSignature.sign();
    }
    catch (Exception localException)
    {
      throw new PKIException("8125", "signature operation failed", localException);
    }
  }
  
  /**
   * The session-based digest, sign and verify methods from here on return null, false or nothing
   * without touching their arguments; the one-shot digest, sign and verifySign overloads do the
   * actual work.
   */
  @Override
  public byte[] DigestFinal(CryptoSession argCryptoSession)
    throws PKIException
  {
    return null;
  }
  
  @Override
  public CryptoSession DigestInit(Mechanism argMechanism)
    throws PKIException
  {
    return null;
  }
  
  @Override
  public void DigestUpdate(CryptoSession argCryptoSession, byte[] argArrayOfByte)
    throws PKIException
  {}
  
  @Override
  public byte[] SignFinal(CryptoSession argCryptoSession)
    throws PKIException
  {
    return null;
  }
  
  @Override
  public byte[] SignFinal(CryptoSession argCryptoSession, int argInt)
    throws PKIException
  {
    return null;
  }
  
  /**
   * Returns null, so passing that session on to SignUpdate or SignFinal produces no signature.
   */
  @Override
  public CryptoSession SignInit(Mechanism paramMechanism, CaviumKey paramCaviumKey)
    throws PKIException
  {
    return null;
  }
  
  @Override
  public void SignUpdate(CryptoSession argCryptoSession, byte[] argArrayOfByte)
    throws PKIException
  {}
  
  @Override
  public boolean VerifyFinal(CryptoSession argCryptoSession, byte[] argArrayOfByte)
    throws PKIException
  {
    return false;
  }
  
  /**
   * Returns null like the other Init methods in this group.
   */
  @Override
  public CryptoSession VerifyInit(Mechanism argMechanism, CaviumKey argCaviumKey)
    throws PKIException
  {
    return null;
  }
  
  @Override
  public void VerifyUpdate(CryptoSession argCryptoSession, byte[] argArrayOfByte)
    throws PKIException
  {}
  
  /**
   * Returns null without wrapping anything.
   */
  @Override
  public List WrapKeyEnc(CaviumKey argCaviumKey1, CaviumKey argCaviumKey2, Mechanism argMechanism1, Mechanism argMechanism2, byte[] argArrayOfByte)
    throws PKIException
  {
    return null;
  }
  
  /**
   * Both WrapPriKey overloads return null whatever keys and mechanisms they get.
   */
  @Override
  public byte[] WrapPriKey(CaviumKey argCaviumKey1, CaviumKey argCaviumKey2, Mechanism argMechanism1, Mechanism argMechanism2, CaviumKey argCaviumKey3)
    throws PKIException
  {
    return null;
  }
  
  @Override
  public byte[] WrapPriKey(CaviumKey argCaviumKey1, CaviumKey argCaviumKey2, Mechanism argMechanism1, Mechanism argMechanism2, CaviumKey argCaviumKey3, CaviumKey argCaviumKey4)
    throws PKIException
  {
    return null;
  }
  
  /**
   * Returns false without creating anything; destroyCertObject likewise returns false, and
   * getCertObject returns null.
   */
  @Override
  public boolean createCertObject(byte[] argArrayOfByte1, byte[] argArrayOfByte2, byte[] argArrayOfByte3)
    throws PKIException
  {
    return false;
  }
  
  /**
   * Returns null without decrypting anything.
   */
  @Override
  public CaviumKey decryptPrvEnv(CaviumKey argCaviumKey, byte[] argArrayOfByte)
    throws PKIException
  {
    return null;
  }
  
  /**
   * Returns null; no key is derived.
   */
  @Override
  public CaviumKey deriveKey(CaviumKey argCaviumKey, Mechanism argMechanism, int arg)
    throws PKIException
  {
    return null;
  }
  
  @Override
  public boolean destroyCertObject(byte[] argArrayOfByte1, byte[] argArrayOfByte2)
    throws PKIException
  {
    return false;
  }
  
  /**
   * Returns null without exporting anything.
   */
  @Override
  public byte[] exportSymmetricKey(CaviumKey argCaviumKey1, CaviumKey argCaviumKey2)
    throws PKIException
  {
    return null;
  }
  
  /**
   * Returns null rather than a KeyPairEx; generateKeyPair is the pair generator that produces keys
   * here.
   */
  @Override
  public KeyPairEx generateKeyPair_ex(CaviumKey argCaviumKey1, Mechanism argMechanism, int argInt, String argString1, String argString2)
    throws PKIException
  {
    return null;
  }
  
  @Override
  public byte[] getCertObject(byte[] argArrayOfByte)
    throws PKIException
  {
    return null;
  }
}
