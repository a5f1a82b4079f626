/*
 * Encrypts and decrypts strings with Blowfish and returns Base64 text, using two ciphers set up
 * once in a constructor. One constructor takes the encoded bytes of a SecretKey and the other
 * takes the bytes of a string. Both key an encrypting cipher and a decrypting cipher the same way.
 * Setup exceptions are caught with no action, so a failure shows up later as null from encrypt or
 * decrypt.
 */
package com.cylebex.stickmangun.shootinggame.sec;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class BlowfishEncrypter extends Encrypter {
	Cipher ecipher;
	Cipher dcipher;
	 
	BlowfishEncrypter(SecretKey key) {
		try {
			ecipher = Cipher.getInstance("Blowfish");
			dcipher = Cipher.getInstance("Blowfish");
			// Only the encoded bytes of key are used, rewrapped as a Blowfish key spec.
			byte[] raw = key.getEncoded();
			SecretKeySpec skeySpec = new SecretKeySpec(raw, "Blowfish");
			ecipher.init(Cipher.ENCRYPT_MODE, skeySpec);
			dcipher.init(Cipher.DECRYPT_MODE, skeySpec);
		} catch (NoSuchPaddingException e) {} 
		catch (NoSuchAlgorithmException e) {	} 
		catch (InvalidKeyException e) {}
	}
	BlowfishEncrypter(String key) {
		try {
			ecipher = Cipher.getInstance("Blowfish");
			dcipher = Cipher.getInstance("Blowfish");
			// key.getBytes() uses the platform default charset, so the same string gives the same
			// key bytes only under the same charset.
			SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "Blowfish");
			ecipher.init(Cipher.ENCRYPT_MODE, skeySpec);
			dcipher.init(Cipher.DECRYPT_MODE, skeySpec);
		} catch (NoSuchPaddingException e) {} 
		catch (NoSuchAlgorithmException e) {	} 
		catch (InvalidKeyException e) {}
	}

	@Override
	public SecretKey generateKey() {
		SecretKey key = null;
		try {
            // No size is passed, so the provider's default Blowfish key size applies.
            KeyGenerator keyGen = KeyGenerator.getInstance("Blowfish");
            key = keyGen.generateKey();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return key;
	}
	
	@Override
	public String encrypt(String str) {
		
		// Encode the string into bytes using utf-8 
		try {
			// Any exception from encoding, encryption or Base64 lands in the catch and makes this
			// return null.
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
		
		// Malformed Base64, or ciphertext made under another key, ends in the catch and yields
		// null.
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

}
