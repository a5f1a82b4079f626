package com.cylebex.stickmangun.shootinggame.sec;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public class DESEncrypter extends Encrypter {

	private static final int iterations = 19;
	private static final byte[] salt = { (byte) 0xA9, (byte) 0x9B, (byte) 0xC8, (byte) 0x32, (byte) 0x56, (byte) 0x35, (byte) 0xE3, (byte) 0x03 };
	private static final PBEParameterSpec paramSpec = new PBEParameterSpec(salt, iterations);

	Cipher ecipher;
	Cipher dcipher;

	DESEncrypter(String passPhrase) {
		try {
			SecretKey key = createKey(passPhrase);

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
	public void setKey(SecretKey key) {
		try {
			ecipher.init(Cipher.ENCRYPT_MODE, key, paramSpec);
			dcipher.init(Cipher.DECRYPT_MODE, key, paramSpec);
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String encrypt(String str) {
		try {
			return Base64.encode(ecipher.doFinal(str.getBytes("UTF8")));
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	public String decrypt(String str) {
		try {
			return new String(dcipher.doFinal(Base64.decode(str)), "UTF8");
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	public SecretKey generateKey() {
		SecretKey key = null;
		try {
			key = KeyGenerator.getInstance("DES").generateKey();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return key;
	}

	@Override
	protected SecretKey createKey(String passPhrase) {
		SecretKey key = null;
		try {
			key = SecretKeyFactory.getInstance("PBEWithMD5AndDES").generateSecret(new PBEKeySpec(passPhrase.toCharArray(), salt, iterations));
		} catch (InvalidKeySpecException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return key;
	}
}
