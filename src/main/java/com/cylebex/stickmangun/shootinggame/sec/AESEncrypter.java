/*
 * Encrypts and decrypts strings with AES and returns Base64 text, using a key derived from a
 * passphrase by password-based key derivation. createKey turns the passphrase into a SecretKey.
 * setKey then initialises one cipher for encryption and one for decryption with that key, so the
 * two ciphers always hold the same key. encrypt and decrypt turn any failure into a null result.
 * generateKey makes a separate random key and leaves the ciphers alone.
 */
package com.cylebex.stickmangun.shootinggame.sec;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class AESEncrypter extends Encrypter {
	
	/**
	 * Derivation parameters: a 256-bit key after 2000 iterations over the fixed salt phrase, so
	 * the same passphrase always yields the same key.
	 */
	private static final int keyLength = 256;
    private static final int iterations = 2000;
    private static final String salt = "A long, but constant phrase that will be used each time as the salt.";
    
	Cipher ecipher;
	Cipher dcipher;
	
	AESEncrypter(String strKey) {
		try {
			SecretKey key = createKey(strKey);
			
			// The cipher transformation comes from the derived key's algorithm name, so it matches
			// whatever createKey's factory reports.
			ecipher = Cipher.getInstance(key.getAlgorithm());
			dcipher = Cipher.getInstance(key.getAlgorithm());
			setKey(key);
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void setKey(String strKey) {
		setKey(createKey(strKey));
	}
	
	@Override
	public void setKey(SecretKey key) {
		try {
			ecipher.init(Cipher.ENCRYPT_MODE, key);
			dcipher.init(Cipher.DECRYPT_MODE, key);
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} 
	}
	 
	@Override
	public String encrypt(String str) {
		
		// Encode the string into bytes using utf-8 
		try {
			// Any exception from encoding, encryption or Base64 lands in the catch, and the method
			// returns null.
			byte[] utf8 = str.getBytes("UTF8");
			// Encrypt 
			byte[] enc = ecipher.doFinal(utf8);
			// Encode bytes to base64 to get a string 
			return Base64.encode(enc);
		} catch (Exception e) {
		}
		return null;
	}
	
	@Override
	public String decrypt(String str) {
		
		// Malformed Base64, a wrong key or bad padding all land in the catch and give null, which
		// MyPreferenceManager treats as a missing value.
		try {
			// Decode base64 to get bytes 
			byte[] dec = Base64.decode(str);
			// Decrypt 
			byte[] utf8 = dcipher.doFinal(dec);
			// Decode using utf-8 
			return new String(utf8, "UTF8");
		} catch (Exception e) {
		}
		return null;
	}
	
	@Override
	public SecretKey generateKey() {
		SecretKey key = null;
		try {
            KeyGenerator keyGen = KeyGenerator.getInstance("AES");
            // The generated key is 128 bits, independent of the 256-bit derived keys and of the
            // key the ciphers currently hold.
            keyGen.init(128);
            key = keyGen.generateKey();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return key;
	}

    @Override
	protected SecretKey createKey(String passphrase) {
        // salt.getBytes() uses the platform default charset.
        PBEKeySpec keySpec = new PBEKeySpec(passphrase.toCharArray(), salt.getBytes(), iterations, keyLength);
        SecretKey key = null;
		try {
			// If no installed provider offers this algorithm name, the exception is printed and
			// null is returned.
			key = SecretKeyFactory.getInstance( "PBEWITHSHA256AND256BITAES-CBC-BC").generateSecret(keySpec);
		} catch (InvalidKeySpecException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return key;
    }


}
