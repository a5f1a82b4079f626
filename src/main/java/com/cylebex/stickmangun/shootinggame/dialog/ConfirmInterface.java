package com.cylebex.stickmangun.shootinggame.dialog;

//callbacks for a yes/no confirmation
public interface ConfirmInterface {
	
	/**
	 * Invoked when the user accepts the confirmation.
	 */
	public void yes();
	
	public void no();

}
