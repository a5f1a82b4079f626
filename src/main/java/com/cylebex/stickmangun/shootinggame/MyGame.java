/*
 * Builds the libGDX game shell. create captures the back key and opens LoadingScreen. The menu,
 * option, play and level-choice screens stay null until createScreen runs. Purchases, exit
 * confirmation, score submission and ad visibility go through requestHandler, which the
 * launchers (Rundeskop, MainActivity) pass to the other constructor; the no-argument one leaves it
 * null. Coins live in the static Settings.coins.
 */
package com.cylebex.stickmangun.shootinggame;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.cylebex.stickmangun.shootinggame.dialog.ConfirmInterface;
import com.cylebex.stickmangun.shootinggame.dialog.RequestHandler;
import com.cylebex.stickmangun.shootinggame.loading.LoadingScreen;
import com.cylebex.stickmangun.shootinggame.screen.ChooseLevelScreen;
import com.cylebex.stickmangun.shootinggame.screen.MenuScreen;
import com.cylebex.stickmangun.shootinggame.screen.OptionScreen;
import com.cylebex.stickmangun.shootinggame.screen.PlayScreen;

public class MyGame extends Game{
	public MenuScreen menuScreen;
	public OptionScreen optionScreen;
	public PlayScreen playScreen;
	public ChooseLevelScreen chooseLevelScreen;
	public RequestHandler requestHandler;
	public int level=0;
	public MyGame(){
		super();
	}
	public MyGame(RequestHandler requestHandler){
		super();
		this.requestHandler=requestHandler;
	}
	@Override
	public void render() {
		super.render();

	}
	public void createScreen(){
		menuScreen=new MenuScreen(this);
		optionScreen=new OptionScreen(this);
		playScreen=new PlayScreen(this);
		chooseLevelScreen = new ChooseLevelScreen(this);
	}
	@Override
	public void create() {
		// Catching the back key keeps Android's back button from closing the app directly, so
		// screens can handle it.
		Gdx.input.setCatchBackKey(true);
		this.setScreen(new LoadingScreen(this));
	}
	@Override
	public void pause() {
		super.pause();
	}
	@Override
	public void resume() {
		super.resume();
	}
	public void buyCoins(){
		 requestHandler.confirmBuyCoins();
		 requestHandler.setVisibleAdmob(true);
	}
	/**
	 * The ad view is made visible before the dialog. Answering yes exits the app; no does nothing.
	 */
	public void showConfirmDialog(){
		requestHandler.setVisibleAdmob(true);
		requestHandler.confirm(new ConfirmInterface() {
			
			@Override
			public void yes() {
				Gdx.app.exit();
			}
			
			@Override
			public void no() {
				
			}
		});
	}
	public void sendScore(int score){
		 requestHandler.sendScore(score);
	}
	public void setCoins(int c){
		Settings.coins=c;
	};
	public int getCoins(){
		return Settings.coins;
	};
}
