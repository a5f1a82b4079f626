/*
 * Stores string, int and boolean values in encrypted form with a tamper check. Each value goes to
 * a Properties file on external storage when one can be loaded, and always to two
 * SharedPreferences files. Each save pads the value and encrypts it with a key built from a fresh
 * phrase. That phrase is itself encrypted by mKeyEncrypter, keyed from the ID given at
 * construction. A SHA-256 checksum is added over the padded plaintext, getUniqueID() and the
 * ciphertext. Reads try the Properties file first, fall back to SharedPreferences, and throw
 * InvalidChecksumException when the checksum does not match. mEncrypter is re-keyed on every read
 * and write, so its key is shared state that lasts only for one call.
 */
package com.cylebex.stickmangun.shootinggame.sec;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Properties;

public class MyPreferenceManager  {
	
	protected Context mContext;
	/**
	 * Used to build the properties file path.
	 */
	private String mstrPackageName = null;
	private String mName;

	/**
	 * Holds one of the SEC_ALGOR constants and picks the encrypter class in initAlgorithm.
	 */
	private int currentAlgorithm;
	
	// Security Algorithms
	public static final int SEC_ALGOR_DES = 1;
	public static final int SEC_ALGOR_AES = 2;
	public static final int SEC_ALGOR_BLOWFISH = 3;
	
	private static final int SEC_CURRENT_ALGOR = SEC_ALGOR_DES;
	
	private File mFileData;
	
	/**
	 * Null until a file has been loaded, or after a load fails; reads and writes then use only the
	 * preferences.
	 */
	private Properties mPropertiesValue;
	
	private Encrypter mEncrypter;
	
	private Encrypter mKeyEncrypter;
	
	private SHAEncrypter mSHA;
		
	/**
	 * Derives the encryption ID from Build fields via getUniqueID(); the other constructor takes
	 * the ID explicitly.
	 */
	public MyPreferenceManager(Context ctx, String strPackageName, String name, int algorithm) {
		mContext = ctx;
		mName = name;
		currentAlgorithm = algorithm;
		
		mstrPackageName = strPackageName;
		
		initAlgorithm(getUniqueID());
		reloadProperties();
		
	}
	
	/**
	 * With an explicit ID, phrases are encrypted under strUniqueID, but checksums still use
	 * getUniqueID().
	 */
	public MyPreferenceManager(Context ctx, String strPackageName, String name, int algorithm, String strUniqueID) {
		mContext = ctx;
		mName = name;
		currentAlgorithm = algorithm;
		
		mstrPackageName = strPackageName;
		
		initAlgorithm(strUniqueID);
		reloadProperties();
	}

	protected void initAlgorithm(String strUniqueID) {
		// Any algorithm value other than the three constants leaves mEncrypter and mKeyEncrypter
		// null.
		switch( currentAlgorithm ) {
			// Both instances start with the same ID key; mKeyEncrypter keeps it for phrases, while
			// mEncrypter is re-keyed for each value.
			case SEC_ALGOR_DES: mEncrypter = new DESEncrypter(strUniqueID); mKeyEncrypter = new DESEncrypter(strUniqueID); break;
			case SEC_ALGOR_AES: mEncrypter = new AESEncrypter(strUniqueID); mKeyEncrypter = new AESEncrypter(strUniqueID); break;
			case SEC_ALGOR_BLOWFISH: mEncrypter = new BlowfishEncrypter(strUniqueID); mKeyEncrypter = new BlowfishEncrypter(strUniqueID); break;
		}
	
		mSHA = new SHAEncrypter();
		
	}
	
	// Padding put before and after every stored value
	private final String KEY_16 = "MIIBIjANBgkqhki";
	/**
	 * KEY_32 has KEY_16 as its prefix. The two lengths set how many characters are stripped from
	 * each end of a decrypted value.
	 */
	private final String KEY_32 = KEY_16 + "G9w0BAQEFAAOCAQ8";
	
	private String mKeyFirst = KEY_16;
	private String mKeyLast = KEY_32;
	
	public int getIntValue(String key, int intDefault) throws InvalidChecksumException {
		
		String strValue = getStringValue(key, null);
		// Only when no encrypted phrase exists for key does it read a plain int from the mName
		// preferences; if a phrase exists but nothing decodes, intDefault comes back unchanged.
		if ( strValue == null ) {
			SharedPreferences p = mContext.getSharedPreferences( mName+"::key", 0);
			SharedPreferences prefers = mContext.getSharedPreferences( mName, 0);
			
			if ( p.getString(key, null) == null) {
				intDefault = prefers.getInt(key, intDefault);
			}
		} else {
			// A stored value that is not numeric makes parseInt throw NumberFormatException.
			intDefault = Integer.parseInt(strValue);
		}
		return intDefault;
	}
	
	public void saveValue(String key, int intValue) {
		String strValue = intValue+"";
		saveValue(key, strValue);
	}
	
	public boolean getBooleanValue(String key, boolean blnDefault) throws InvalidChecksumException {
		String strValue = getStringValue(key, null);
		if ( strValue != null ) {
			// Any stored text other than exactly "true" reads as false.
			return strValue.equals("true");
		}
		return blnDefault;
	}
	
	public void saveValue(String key, boolean blnValue) {
		saveValue(key, blnValue?"true":"false");
	}
	
	public String getStringValue(String key, String strDefault) throws InvalidChecksumException {
		String realKey = null;
		String strResult = 	null;
		// Taken before the digest is used for anything else; a stored checksum equal to this value
		// is accepted as well as the recomputed one.
		String strWrongCheckSumValue = mSHA.generateHash();
		
		// Reloading on every read picks up changes made to the file since the last call.
		reloadProperties();
		
		if ( mPropertiesValue != null ) {
			String keyEncodePhrase = (String) mPropertiesValue.get(key+"::phrase");
			if ( keyEncodePhrase != null) {
				realKey = mKeyEncrypter.decrypt(keyEncodePhrase);
			}
			
			String strEncodeValue = 	(String) mPropertiesValue.get(key );
			String strGetCheckSumValue = (String) mPropertiesValue.get(key+"::sum");
			
			String strValue;
			String strCheckSumValue;
			// All four entries must be present for the file to be used; otherwise the shared
			// preferences are consulted.
			if ( keyEncodePhrase != null && realKey != null && strEncodeValue != null && strGetCheckSumValue != null) {
					// Re-derives the value key from the decrypted phrase and replaces whatever key
					// mEncrypter held.
					mEncrypter.setKey( mEncrypter.createKey(realKey) );
					strResult = mEncrypter.decrypt(strEncodeValue);
					// The length check keeps the substring in bounds. Saving "42" stored
					// KEY_16+"42"+KEY_32; stripping KEY_16.length() characters from the front and
					// KEY_32.length() from the back gives "42" again.
					if ( strResult != null && strResult.length() >= KEY_16.length()+KEY_32.length() ) {
						strValue = strResult.substring(KEY_16.length(), strResult.length()-KEY_32.length());
						// The checksum covers the padded plaintext, getUniqueID() and the
						// ciphertext. Editing the stored value, or reading it where getUniqueID()
						// differs, fails the check.
						strCheckSumValue = mSHA.generateHash( strResult + ":::"+getUniqueID()+":::"+strEncodeValue);
						
						if ( strWrongCheckSumValue.equals(strGetCheckSumValue) ) {
							return strValue;
						} else if ( strCheckSumValue.equals(strGetCheckSumValue) ) {
							return strValue;
						} else {
							throw new InvalidChecksumException( );
						}
					}
					// A value in the file that is too short or fails to decrypt returns strDefault
					// without trying the preferences.
					return strDefault;
			}
		}
		
		// Fall back to the shared preferences
		SharedPreferences p = mContext.getSharedPreferences( mName+"::key", 0);
		
		// The phrase lives in the separate mName+"::key" file under the bare key, unlike the
		// "::phrase" suffix used in the properties file.
		String keyEncodePhrase = p.getString(key, null);
		if (keyEncodePhrase != null) {
			realKey = mKeyEncrypter.decrypt(keyEncodePhrase);
			if (realKey != null) {
				SharedPreferences prefers = mContext.getSharedPreferences( mName, 0);
				String strEncodeValue = prefers.getString(key, null);
				if ( strEncodeValue != null) {
					mEncrypter.setKey( mEncrypter.createKey(realKey) );
					strResult = mEncrypter.decrypt(strEncodeValue);
					if ( strResult != null && strResult.length() >= KEY_16.length()+KEY_32.length() ) {
						String strValue = strResult.substring(KEY_16.length(), strResult.length()-KEY_32.length());
						String strCheckSumValue = mSHA.generateHash( strResult + ":::"+getUniqueID()+":::"+strEncodeValue);
						// If the sum entry is missing, strDefault is compared instead. When it
						// matches neither hash, including when it is null, the exception is
						// thrown.
						String strGetCheckSumValue = prefers.getString(key+"::sum", strDefault);
						if ( strWrongCheckSumValue.equals(strGetCheckSumValue) ) {
							// On success the decoded value is returned through strDefault.
							strDefault = strValue;
						} else if ( strCheckSumValue.equals(strGetCheckSumValue) ) {
							strDefault = strValue;
						} else {
							throw new InvalidChecksumException( );
						}
					}
				}
			}
		}
		
		return strDefault;
	}
	
	public void saveValue(String key, String strValue) {
		// The phrase keys only this value. It is stored encrypted under mKeyEncrypter so that
		// getStringValue can recover it.
		String realKey = mEncrypter.generatePhraseKey();
		String keyEncodePhrase = mKeyEncrypter.encrypt(realKey);
		mEncrypter.setKey( mEncrypter.createKey(realKey) );
		
		// getStringValue strips this padding from both ends after decryption.
		String strNukeValue = KEY_16 + strValue + KEY_32;
		String strEncodeValue = mEncrypter.encrypt(strNukeValue);
		String strCheckSumValue = mSHA.generateHash( strNukeValue + ":::"+getUniqueID()+":::"+strEncodeValue);
		
		// The whole Properties set is rewritten to mFileData. Any failure is ignored, and the
		// preferences are still written below.
		if ( mPropertiesValue != null ) {
			try {
				mPropertiesValue.setProperty(key+"::phrase", keyEncodePhrase);
				mPropertiesValue.setProperty(key, strEncodeValue);
				mPropertiesValue.setProperty(key+"::sum", strCheckSumValue);
				try (FileOutputStream out = new FileOutputStream(mFileData)) {
					mPropertiesValue.save( out, null);
				}
			} catch (Exception e ) {
			}
		}
		
		saveValueToPreference(key, keyEncodePhrase, strEncodeValue, strCheckSumValue);
	}

	/**
	 * The phrase goes to mName+"::key" under the bare key, and the value and sum go to mName under
	 * key and key+"::sum". The key file is committed first.
	 */
	private void saveValueToPreference(String key, String keyEncodePhrase,
			String strEncodeValue, String strCheckSumValue) {
		SharedPreferences pKey = mContext.getSharedPreferences( mName+"::key", 0);
		SharedPreferences.Editor editorKey = pKey.edit();
		editorKey.putString(key, keyEncodePhrase);
		
		SharedPreferences p = mContext.getSharedPreferences( mName, 0);
		SharedPreferences.Editor editor = p.edit();
		editor.putString(key, strEncodeValue);
		editor.putString(key+"::sum", strCheckSumValue);
		
		editorKey.commit();
		editor.commit();
	}
	
	private boolean hasDataDir() {
		boolean mExternalStorageAvailable = false;

		File extStorageAvailable = Environment.getDataDirectory();
		if ( extStorageAvailable.exists() ) {
			if ( extStorageAvailable.canWrite() ) {
				mExternalStorageAvailable = true;
			}
		}
		return mExternalStorageAvailable;
	}
	
	private File getDataFile() {
		return new File( Environment.getDataDirectory() + "/" +mstrPackageName+"/"+mName+".properties" );
	}
	
	private boolean hasExternalStorage() {
		boolean mExternalStorageAvailable = false;

		File extStorageAvailable = Environment.getExternalStorageDirectory();
		if ( extStorageAvailable.exists() ) {
			if ( extStorageAvailable.canWrite() ) {
				mExternalStorageAvailable = true;
			}
		}
		return mExternalStorageAvailable;
	}
	
	private File getExternalFile() {
		// For package p and name n this is the external storage directory followed by
		// /data/p/n.properties, the file that reloadProperties reads.
		return new File( Environment.getExternalStorageDirectory() + "/data/" + mstrPackageName + "/"+mName+".properties" );
	}
	
	protected String getDeviceID() {
	    String m_szDevIDShort = "35" + 
	        Build.BOARD + Build.BRAND +                   
	        Build.CPU_ABI + Build.DEVICE +              
	        Build.DISPLAY + Build.HOST +                  
	        Build.ID + Build.MANUFACTURER +             
	        Build.MODEL + Build.PRODUCT +              
	        Build.TAGS + Build.TYPE + Build.USER;
	   
	    String m_szAndroidID = Settings.Secure.getString(mContext.getContentResolver(), 
	            android.provider.Settings.Secure.ANDROID_ID);
	   
	    String m_szLongID = m_szDevIDShort + m_szAndroidID;
	    
	    MessageDigest m = null;
	    try {
			m = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	    m.update(m_szLongID.getBytes(), 0, m_szLongID.length());
	    // get md5 bytes
	    byte p_md5Data[] = m.digest();
	    // create a hex string
	    String m_szUniqueID = new String();
	    for (int i=0;i<p_md5Data.length;i++) {
	        int b =  (0xFF & p_md5Data[i]); 
	        // if it is a single digit, make sure it have 0 in front (proper padding)
	        if (b <= 0xF) m_szUniqueID+="0"; 
	        // add number to string
	        m_szUniqueID+=Integer.toHexString(b); 
	    }   
	    // hex string to uppercase 
	    m_szUniqueID = m_szUniqueID.toUpperCase();
	    
	    return m_szUniqueID;
	}
	
	protected String getUniqueID() {
	    // Builds "35" followed by one digit for each of the 13 Build fields: that field's length
	    // mod 10. A BRAND of length 12 adds "2", so the result is always 15 characters.
	    String m_szDevIDShort = "35" + 
	        Build.BOARD.length() %10 + Build.BRAND.length() %10 + 
	        Build.CPU_ABI.length() %10 + Build.DEVICE.length() %10 + 
	        Build.DISPLAY.length() %10 + Build.HOST.length() %10 + 
	        Build.ID.length() %10 + Build.MANUFACTURER.length() %10 + 
	        Build.MODEL.length() %10 + Build.PRODUCT.length() %10 + 
	        Build.TAGS.length() %10 + Build.TYPE.length() %10 + 
	        Build.USER.length() %10;
	   
	   
	    return m_szDevIDShort;
	}
	
	public void clearData(String key) {
		// Removes the same three entries that saveValue writes, from the last loaded Properties
		// and from both preference files.
		if ( mPropertiesValue != null ) {
			try {
				mPropertiesValue.remove(key+"::phrase");
				mPropertiesValue.remove(key);
				mPropertiesValue.remove(key+"::sum");
				try (FileOutputStream out = new FileOutputStream(mFileData)) {
					mPropertiesValue.save( out, null);
				}
			} catch (Exception e ) {
			}
		}
		
		SharedPreferences pKey = mContext.getSharedPreferences( mName+"::key", 0);
		SharedPreferences.Editor editorKey = pKey.edit();
		
		editorKey.remove(key);
		
		SharedPreferences p = mContext.getSharedPreferences( mName, 0);
		SharedPreferences.Editor editor = p.edit();
		
		editor.remove(key);
		editor.remove(key+"::sum");
		
		editorKey.commit();
		editor.commit();
		
	}
	
	public void reloadProperties() {
		// Without writable external storage, mPropertiesValue keeps whatever it held before, and
		// that starts as null.
		if ( hasExternalStorage() ) {
			mFileData = getExternalFile();
			if ( !mFileData.exists() ) {
				try {
					// Creates the directory chain and an empty file; if this fails, return leaves
					// mPropertiesValue unchanged.
					mFileData.getParentFile().mkdirs();
					mFileData.createNewFile();
				} catch (Exception e ) {
					e.printStackTrace();
					return;
				}
			}
	
			if ( mFileData.exists() ) {
				mPropertiesValue = new Properties();
				
				try (FileInputStream in = new FileInputStream(mFileData)) {
					mPropertiesValue.load( in );
				} catch (Exception e ) {
					// A load failure sets the field to null, so reads use only the preferences and
					// saves skip the file.
					mPropertiesValue = null;
				}
			}
		}
	}
	
}
