/*
 * Base of the value encrypters. A fresh random pass phrase is made for each saved value; an
 * encrypter that keys itself from a phrase overrides createKey and setKey, the others keep the
 * key they were built with.
 */
package com.cylebex.stickmangun.shootinggame.sec;

import java.math.BigInteger;
import java.security.SecureRandom;

import javax.crypto.SecretKey;

public abstract class Encrypter {

	private static final SecureRandom random = new SecureRandom();

	public abstract String encrypt(String str);

	public abstract String decrypt(String str);

	public abstract SecretKey generateKey();

	public void setKey(String strKey) {
		setKey(createKey(strKey));
	}

	public void setKey(SecretKey key) {
	}

	protected SecretKey createKey(String passPhrase) {
		return null;
	}

	public String generatePhraseKey() {
		return new BigInteger(130, random).toString(32);
	}
}
