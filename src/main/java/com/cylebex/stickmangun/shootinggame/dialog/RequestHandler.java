/*
 * Declares the calls the game core makes on its platform layer: score submission, toast messages,
 * stored coins, sound and vibrate flags, level progress and lives, yes/no confirmations and ad
 * display.
 */
package com.cylebex.stickmangun.shootinggame.dialog;

//requests from the core game to the platform layer
public interface RequestHandler {

	public void sendScore(int score);
	
	public void sendScoreWhenDie(int score);
	
	public void showToast(String text);
	
	public int getCoins();
	
	public void saveCoins(int coins);
	
	public void saveSoundState(boolean state);
	
	public boolean getSoundState();
	
	public void saveVibrateState(boolean state);
	
	public boolean getVibrateState();
	
	public void saveLevelPass(byte levelPass);
	
	public void saveLife(byte life);
	
	public byte getLevelPass();
	
	public byte getLife();

	public void confirm(ConfirmInterface confirmInterface);
	
	public void confirmBuyCoins();
	
	public void showInterstitial();
	
	public void setVisibleAdmob(boolean state);
}
