package com.cylebex.stickmangun.shootinggame.sec;

import java.security.MessageDigest;

public class SHAEncrypter  {
	
	private MessageDigest md;
	
	SHAEncrypter( ) {
		try {
			md = MessageDigest.getInstance("SHA-256");
		} catch (Exception e) {
		}
	}
	
	public String generateHash(String str) {
		
		// Encode the string into bytes using utf-8 
		try {
			byte[] utf8 = str.getBytes("UTF8");
			// Hash 
			md.update(utf8);
			byte[] enc = md.digest();
			// Encode bytes to base64 to get a string 
			return Base64.encode(enc);
		} catch (Exception e) {
		}
		return null;
	}
	
	public String generateHash() {
		try {
			// Hash of no input 
			byte[] enc = md.digest();
			// Encode bytes to base64 to get a string 
			return Base64.encode(enc);
		} catch (Exception e) {
		}
		return null;
	}

}
