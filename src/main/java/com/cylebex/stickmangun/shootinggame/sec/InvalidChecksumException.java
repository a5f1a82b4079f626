/*
 * Signals that a stored value failed MyPreferenceManager's checksum check.
 */
package com.cylebex.stickmangun.shootinggame.sec;

public class InvalidChecksumException extends Exception {

	private static final long serialVersionUID = -8140891016951677544L;
	
}
