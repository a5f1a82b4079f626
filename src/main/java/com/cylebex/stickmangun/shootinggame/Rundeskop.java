/*
 * Desktop launcher that opens a 320×240 vsync LWJGL window with GL20 off. Given a 0-based level
 * index as its argument, it shows that level's ShowMap preview instead of the game. Otherwise it
 * runs MyGame with itself as the RequestHandler: the stored values live in libGDX Preferences,
 * toasts are log lines, the confirmation is a Swing yes/no dialog, and what needs the phone's
 * store, leaderboard or ads is only logged, as the desktop has none of them.
 */
package com.cylebex.stickmangun.shootinggame;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.badlogic.gdx.graphics.Texture;
import com.cylebex.stickmangun.shootinggame.dialog.ConfirmInterface;
import com.cylebex.stickmangun.shootinggame.dialog.RequestHandler;

import javax.swing.JOptionPane;

public class Rundeskop implements RequestHandler {
	public static void main(String[] argv) {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.title = "force305";
		config.vSyncEnabled = true;
		config.useGL20 = false;
		config.width = 320;
		config.height = 240;
		new LwjglApplication(argv.length > 0 ? showMap(Integer.parseInt(argv[0])) : new MyGame(new Rundeskop()), config);
	}

	/** The level preview: a game showing ShowMap for the given 0-based level. */
	static Game showMap(final int level) {
		return new Game() {
			@Override
			public void create() {
				Texture.setEnforcePotImages(false);
				setScreen(new ShowMap(level));
			}
		};
	}

	Preferences prefs() {
		return Gdx.app.getPreferences("shootinggame");
	}

	void log(String text) {
		Gdx.app.log("Rundeskop", text);
	}

	@Override
	public void sendScore(int score) {
		log("sendScore " + score + " (no leaderboard on the desktop)");
	}

	@Override
	public void sendScoreWhenDie(int score) {
		log("sendScoreWhenDie " + score + " (no leaderboard on the desktop)");
	}

	@Override
	public void showToast(String text) {
		log(text);
	}

	@Override
	public int getCoins() {
		return prefs().getInteger("coins", Settings.coins);
	}

	@Override
	public void saveCoins(int coins) {
		prefs().putInteger("coins", coins);
		prefs().flush();
	}

	@Override
	public void saveSoundState(boolean state) {
		prefs().putBoolean("sound", state);
		prefs().flush();
	}

	@Override
	public boolean getSoundState() {
		return prefs().getBoolean("sound", Settings.soundEnabled);
	}

	@Override
	public void saveVibrateState(boolean state) {
		prefs().putBoolean("vibrate", state);
		prefs().flush();
	}

	@Override
	public boolean getVibrateState() {
		return prefs().getBoolean("vibrate", Settings.vibrateEnabled);
	}

	@Override
	public void saveLevelPass(byte levelPass) {
		prefs().putInteger("levelPass", levelPass);
		prefs().flush();
	}

	@Override
	public void saveLife(byte life) {
		prefs().putInteger("lives", life);
		prefs().flush();
	}

	@Override
	public byte getLevelPass() {
		return (byte) prefs().getInteger("levelPass", Settings.levelPass);
	}

	@Override
	public byte getLife() {
		return (byte) prefs().getInteger("lives", 0);
	}

	@Override
	public void confirm(ConfirmInterface confirmInterface) {
		if (JOptionPane.showConfirmDialog(null, "Exit the game?", "force305", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
			confirmInterface.yes();
		} else {
			confirmInterface.no();
		}
	}

	@Override
	public void confirmBuyCoins() {
		log("confirmBuyCoins (no store on the desktop)");
	}

	@Override
	public void showInterstitial() {
		log("showInterstitial (no ads on the desktop)");
	}

	@Override
	public void setVisibleAdmob(boolean state) {
		log("setVisibleAdmob " + state + " (no ads on the desktop)");
	}
}
