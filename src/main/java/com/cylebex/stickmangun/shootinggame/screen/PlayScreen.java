/*
 * Runs one level of a shooting game as a libGDX Screen. render works as a per-frame state machine
 * over GAME_STATE: START opens the shop, SHOP leads to PLAY, and PLAY ends in WIN or LOSE. PAUSE
 * stores the state it interrupted in gamelaststate. Inside PLAY, a second machine over STATE moves
 * the gun to the touch, fires, hit-tests the crosshair centre and recoils. reload must run before
 * render, because render uses the backgrounds, targetpos and touchPoint that only reload sets.
 * Buttons start short threads that animate a panel's scale and then switch gamestate; while one
 * runs, isRunThread blocks input and PLAY updates. Score, coins and upgrade flags live in Settings
 * and are saved through game.requestHandler.
 */
package com.cylebex.stickmangun.shootinggame.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.cylebex.stickmangun.shootinggame.Assets;
import com.cylebex.stickmangun.shootinggame.Character;
import com.cylebex.stickmangun.shootinggame.Map;
import com.cylebex.stickmangun.shootinggame.MyButton;
import com.cylebex.stickmangun.shootinggame.MyGame;
import com.cylebex.stickmangun.shootinggame.OverlapTester;
import com.cylebex.stickmangun.shootinggame.Particles;
import com.cylebex.stickmangun.shootinggame.Settings;

import java.util.ArrayList;
import java.util.Random;

public class PlayScreen implements Screen {
	/**
	 * targetpos is set to the touched point in handleInput, and GUN_MOVE then clamps it in place,
	 * so the clamped value persists until the next touch.
	 */
	Vector2 targetpos, lastpos;

	Sprite spritebackground, spritebackgroundmask;
	/**
	 * Per-level table taken from Map by reload. Hit code reads row chara.index, column 2, and
	 * passes it to Particles.
	 */
	public float[][] map;
	/**
	 * Level-specific atlas. reload disposes it and replaces it, so sprites made from the old one
	 * must not be kept.
	 */
	TextureAtlas atlas;
	Vector3 touchPoint;
	/**
	 * etime collects frame deltas during GUN_SHOT and is reset to 0 after every 0.08 s burst shot
	 * or after the 0.2 s single-shot flash.
	 */
	float etime, etime_terroist;

	/**
	 * numTeroist comes from Map.numsTeroist for the level and is the exclusive upper bound of the
	 * random hostage indexes. reload resets currentTeroist to 0.
	 */
	public int numTeroist, currentTeroist;
	int xterroist;
	/**
	 * While isLifeOrDie is true, each PLAY frame adds its delta to etimeCountLifeOrDie. When
	 * INJURY is true, a full-screen blood texture is drawn for exactly one frame and then INJURY
	 * is cleared.
	 */
	public boolean isLifeOrDie = false, INJURY;
	public float etimeCountLifeOrDie = 0;

	/**
	 * Floating score labels. Each frame drops any label whose isLife has turned false and draws
	 * the others.
	 */
	ArrayList<StatusEnemy> arrStatus = new ArrayList<StatusEnemy>();
	ArrayList<Particles> arrParticles = new ArrayList<Particles>();
	int particleCount = 10;

	/**
	 * Coin figure shown in the shop. It steps down 100 per frame toward Settings.coins and snaps
	 * up at once. For example, after 1200 is spent from 1250, it shows 1150, 1050 … 150, 50. From
	 * 1000 to 950 it shows 900 and then snaps to 950.
	 */
	int currentCoins = Settings.coins;

	public enum STATE {
		GUN_FREE, GUN_SHOT, GUN_MOVE, CHECK_BULLET, GUN_SHOCK
	};

	public enum GAME_STATE {
		SHOP, START, PLAY, WIN, LOSE, PAUSE
	};

	/**
	 * gamestate starts at START so the first PLAY-screen frame after reload opens the shop.
	 * gamelaststate is the state that the pause dialog's continue button restores.
	 */
	public GAME_STATE gamestate = GAME_STATE.START;
	public GAME_STATE gamelaststate = GAME_STATE.SHOP;
	STATE state = STATE.GUN_FREE;

	/**
	 * Top-left corner of the gun sprite: the sprite is always drawn at gunpos.y minus its height.
	 */
	Vector2 gunpos = new Vector2();
	Sprite spriteterrorist1, spriteterrorist2, spritehostage;
	/**
	 * Hearts. reload loads them from requestHandler, the shop caps purchases at 5, and checkDie
	 * removes one. The shop's continue button refuses to start play when there are none.
	 */
	int numLife = 0;
	Sprite spriteexplodesion;
	public Sprite spriteexplodesion_terroist;
	Sprite spriteGun, spritetarget;
	/**
	 * Shots fired in the current M4A1 burst. It is reset to 0 when the gun reaches its target;
	 * after the 11th shot the burst stops.
	 */
	int numBullet;
	Sprite spriteLife;

	// score
	Sprite spriteScore;
	/**
	 * Displayed score. It counts up 5 per frame toward Settings.score and snaps down at once if
	 * the score drops.
	 */
	int currentScore = Settings.score;

	// pause
	Sprite spritePause1, spritePause2;
	MyButton buttonPause;
	SpriteBatch spritebatch;
	Sprite spriteShop1, spriteShop2;
	MyButton buttonShop;
	Sprite spritebgPause;
	Sprite spriteCon1, spriteCon2;
	MyButton buttonCon;
	Sprite spriteMenu1, spriteMenu2;
	MyButton buttonMenu;

	// shop gun
	Sprite spritebgShop;
	Sprite spriteShopTitle;
	Sprite spriteBuyCoin1, spriteBuyCoin2;
	MyButton buttonBuyCoin;
	Sprite spriteContinue1, spriteContinue2;
	MyButton buttonContinue;
	Sprite spriteBuyGun1, spriteBuyGun2;
	MyButton buttonBuyGun;
	Sprite spriteX21, spriteX22;
	MyButton buttonBuyX2;
	Sprite spriteBuyLife1, spriteBuyLife2;
	MyButton buttonBuyLife;

	// win
	Sprite spriteWin, spriteNext1, spriteNext2;
	MyButton buttonNext;
	Sprite spriteSendScore1, spriteSendScore2;
	MyButton buttonSendScore;

	// lose
	Sprite spriteLose, spriteLoseMenu1, spriteLoseMenu2;
	MyButton buttonLoseMenu;

	Sprite spriteGun2;
	private OrthographicCamera guiCam;
	public MyGame game;

	/**
	 * Five slots. The first numHostage slots hold random indexes in [0, numTeroist), which may
	 * repeat; the rest hold -1.
	 */
	public int[] arrHostage = new int[5];
	int numHostage = 0;

	/**
	 * 1. Khoi tao arrHostage voi so Hostage tuong ung voi mo man choi tuong
	 * ung. 2. Voi moi mo man choi khau generate thi goi ham nay de khoi tao
	 * arrHostage
	 * 
	 * @param value
	 * @param numTeroist
	 */
	public void genHostageIndex(int value, int numTeroist) {
		// For example, value 3 and numTeroist 6 give three random indexes from 0 to 5 in slots 0
		// to 2, and -1 in slots 3 and 4. A value of 5 or more fills all slots. Random.nextInt
		// throws IllegalArgumentException when numTeroist is 0 or less, but only if value is above
		// 0.
		Random rnd = new Random();
		for (int i = 0; i < 5; i++) {
			if (i < value) {
				int index = rnd.nextInt(numTeroist);
				arrHostage[i] = index;
			} else {
				arrHostage[i] = -1;
			}
		}
	}

	/**
	 * Builds only what every level shares: the camera, the batch, and sprites and buttons from the
	 * shared atlases Assets.atlas, atlas1 and atlas2. Level backgrounds and the map are loaded
	 * later by reload.
	 */
	public PlayScreen(MyGame game) {
		this.game = game;
		guiCam = new OrthographicCamera(Settings.WIDTH, Settings.HEIGHT);
		guiCam.position.set(400, 240, 0);
		spritebatch = new SpriteBatch();

		spriteGun2 = Assets.atlas.createSprite("gun2");
		spriteGun = Assets.atlas.createSprite("gun");

		spritetarget = Assets.atlas.createSprite("nong");

		spriteterrorist1 = Assets.atlas.createSprite("terrorist1");
		spriteterrorist1.setPosition(400, 200);

		spriteterrorist2 = Assets.atlas.createSprite("terrorist2");
		spriteterrorist2.setPosition(400, 200);

		spritehostage = Assets.atlas.createSprite("hostage");
		spritehostage.setPosition(400, 200);

		spriteexplodesion = Assets.atlas.createSprite("effect");
		// A second sprite from the same region, so it keeps its own position apart from the muzzle
		// flash. render draws it once per exploded character without moving it.
		spriteexplodesion_terroist = Assets.atlas.createSprite("effect");
		spriteLife = Assets.atlas1.createSprite("heart");
		spriteLife.setSize(40, 40);

		spritePause1 = Assets.atlas1.createSprite("pause");
		spritePause2 = Assets.atlas1.createSprite("pause2");
		buttonPause = new MyButton(spritePause1, spritePause2, 20, 400);

		spriteScore = Assets.atlas1.createSprite("score");
		spriteScore.setPosition(20, 20);

		spriteShop1 = Assets.atlas1.createSprite("shop1");
		spriteShop2 = Assets.atlas1.createSprite("shop2");
		buttonShop = new MyButton(spriteShop1, spriteShop2, 720, 20);

		spritebgPause = Assets.atlas2.createSprite("bg");
		spritebgPause.setPosition(150, 70);
		spriteCon1 = Assets.atlas1.createSprite("con1");
		spriteCon2 = Assets.atlas1.createSprite("con2");
		buttonCon = new MyButton(spriteCon1, spriteCon2, 360, 260);

		spriteMenu1 = Assets.atlas1.createSprite("menu1");
		spriteMenu2 = Assets.atlas1.createSprite("menu2");
		buttonMenu = new MyButton(spriteMenu1, spriteMenu2, 360, 180);

		// shop gun
		spritebgShop = Assets.atlas2.createSprite("bgshop");
		spritebgShop.setPosition(90, 50);
		spriteShopTitle = Assets.atlas2.createSprite("e");
		spriteShopTitle.setPosition(120, 300);
		spriteBuyCoin1 = Assets.atlas2.createSprite("d1");
		spriteBuyCoin2 = Assets.atlas2.createSprite("d2");
		buttonBuyCoin = new MyButton(spriteBuyCoin1, spriteBuyCoin2, 470, 320);
		spriteContinue1 = Assets.atlas2.createSprite("d3");
		spriteContinue2 = Assets.atlas2.createSprite("d4");
		buttonContinue = new MyButton(spriteContinue1, spriteContinue2, 470, 250);
		spriteBuyGun1 = Assets.atlas2.createSprite("c1");
		spriteBuyGun2 = Assets.atlas2.createSprite("c12");
		buttonBuyGun = new MyButton(spriteBuyGun1, spriteBuyGun2, 120, 90);
		spriteX21 = Assets.atlas2.createSprite("c2");
		spriteX22 = Assets.atlas2.createSprite("c22");
		buttonBuyX2 = new MyButton(spriteX21, spriteX22, 320, 90);
		spriteBuyLife1 = Assets.atlas2.createSprite("c3");
		spriteBuyLife2 = Assets.atlas2.createSprite("c32");
		buttonBuyLife = new MyButton(spriteBuyLife1, spriteBuyLife2, 520, 90);

		// win
		spriteWin = Assets.atlas1.createSprite("win1");
		spriteWin.setPosition(270, 260);
		spriteNext1 = Assets.atlas1.createSprite("win2");
		spriteNext2 = Assets.atlas1.createSprite("win3");
		buttonNext = new MyButton(spriteNext1, spriteNext2, 200, 160);
		spriteSendScore1 = Assets.atlas1.createSprite("sendscore1");
		spriteSendScore2 = Assets.atlas1.createSprite("sendscore2");
		buttonSendScore = new MyButton(spriteSendScore1, spriteSendScore2, 210, 100);

		// lose
		spriteLose = Assets.atlas1.createSprite("lose1");
		spriteLose.setPosition(220, 260);
		spriteLoseMenu1 = Assets.atlas1.createSprite("lose2");
		spriteLoseMenu2 = Assets.atlas1.createSprite("lose3");
		buttonLoseMenu = new MyButton(spriteLoseMenu1, spriteLoseMenu2, 220, 160);

		shapeRenderer = new ShapeRenderer();
	}

	ShapeRenderer shapeRenderer;

	/**
	 * Resets everything for the current game.level. It empties the static Character.arrCharacter
	 * list that Character.updateAll works on, swaps the level atlas, picks the map and hostage
	 * count, clears the per-level purchases, and returns the gun and gamestate to their start
	 * values. Its last steps restart the play music.
	 */
	public void reload() {
		alpha = 1;
		INJURY = false;
		// Passing a list to its own removeAll empties it.
		arrStatus.removeAll(arrStatus);
		arrParticles.removeAll(arrParticles);
		Character.arrCharacter.removeAll(Character.arrCharacter);
		System.out.println("size :" + Character.arrCharacter.size());
		// The previous level atlas is disposed before the new one loads. Backgrounds are therefore
		// always recreated below, since sprites from the old atlas would point at freed textures.
		if (atlas != null) {
			atlas.dispose();
		}
		// Levels 0 to 6 load pack02 to pack08 with the matching lvN background and mapN. Any other
		// level, including 7, falls to the default and uses pack09 and map8. For example, level 2
		// loads pack04, lv3, lv3o and map3 with 3 hostages.
		switch (game.level) {
		case 0:
			atlas = new TextureAtlas(Gdx.files.internal("data/pack02.pack"));
			spritebackground = atlas.createSprite("lv1");
			// Backgrounds are 4 px larger than the screen and later placed at (-2, -2). They
			// overhang each edge by 2 px, which covers the camera shake offset of -2 to +1 px.
			spritebackground.setSize(Settings.WIDTH + 4, Settings.HEIGHT + 4);
			spritebackgroundmask = atlas.createSprite("lv1o");
			spritebackgroundmask.setSize(Settings.WIDTH + 4, Settings.HEIGHT + 4);
			map = Map.map1;
			numHostage = 0;
			break;
		case 1:
			atlas = new TextureAtlas(Gdx.files.internal("data/pack03.pack"));
			spritebackground = atlas.createSprite("lv2");
			spritebackground.setSize(Settings.WIDTH + 4, Settings.HEIGHT + 4);
			spritebackgroundmask = atlas.createSprite("lv2o");
			spritebackgroundmask.setSize(Settings.WIDTH + 4, Settings.HEIGHT + 4);
			map = Map.map2;
			numHostage = 0;
			break;
		case 2:
			atlas = new TextureAtlas(Gdx.files.internal("data/pack04.pack"));
			spritebackground = atlas.createSprite("lv3");
			spritebackground.setSize(Settings.WIDTH + 4, Settings.HEIGHT + 4);
			spritebackgroundmask = atlas.createSprite("lv3o");
			spritebackgroundmask.setSize(Settings.WIDTH + 4, Settings.HEIGHT + 4);
			map = Map.map3;
			numHostage = 3;
			break;
		case 3:
			atlas = new TextureAtlas(Gdx.files.internal("data/pack05.pack"));
			spritebackground = atlas.createSprite("lv4");
			spritebackground.setSize(Settings.WIDTH + 4, Settings.HEIGHT + 4);
			spritebackgroundmask = atlas.createSprite("lv4o");
			spritebackgroundmask.setSize(Settings.WIDTH + 4, Settings.HEIGHT + 4);
			map = Map.map4;
			numHostage = 4;
			break;
		case 4:
			atlas = new TextureAtlas(Gdx.files.internal("data/pack06.pack"));
			spritebackground = atlas.createSprite("lv5");
			spritebackground.setSize(Settings.WIDTH + 4, Settings.HEIGHT + 4);
			spritebackgroundmask = atlas.createSprite("lv5o");
			spritebackgroundmask.setSize(Settings.WIDTH + 4, Settings.HEIGHT + 4);
			map = Map.map5;
			numHostage = 4;
			break;
		case 5:
			atlas = new TextureAtlas(Gdx.files.internal("data/pack07.pack"));
			spritebackground = atlas.createSprite("lv6");
			spritebackground.setSize(Settings.WIDTH + 4, Settings.HEIGHT + 4);
			spritebackgroundmask = atlas.createSprite("lv6o");
			spritebackgroundmask.setSize(Settings.WIDTH + 4, Settings.HEIGHT + 4);
			map = Map.map6;
			numHostage = 5;
			break;
		case 6:
			atlas = new TextureAtlas(Gdx.files.internal("data/pack08.pack"));
			spritebackground = atlas.createSprite("lv7");
			spritebackground.setSize(Settings.WIDTH + 4, Settings.HEIGHT + 4);
			spritebackgroundmask = atlas.createSprite("lv7o");
			spritebackgroundmask.setSize(Settings.WIDTH + 4, Settings.HEIGHT + 4);
			map = Map.map7;
			numHostage = 5;
			break;
		default:
			atlas = new TextureAtlas(Gdx.files.internal("data/pack09.pack"));
			spritebackground = atlas.createSprite("lv8");
			spritebackground.setSize(Settings.WIDTH + 4, Settings.HEIGHT + 4);
			spritebackgroundmask = atlas.createSprite("lv8o");
			spritebackgroundmask.setSize(Settings.WIDTH + 4, Settings.HEIGHT + 4);
			map = Map.map8;
			numHostage = 5;
			break;
		}
		// Must come before genHostageIndex, which uses numTeroist as its index bound.
		numTeroist = Map.numsTeroist[game.level];
		currentTeroist = 0;
		genHostageIndex(numHostage, numTeroist);
		spritebackground.setPosition(-2, -2);
		spritebackgroundmask.setPosition(-2, -2);
		// Upgrades bought in the shop last for one level only, because each reload clears them.
		Settings.hasM4A1 = false;
		Settings.hasX2Score = false;
		targetpos = new Vector2(400, 240);
		lastpos = new Vector2();

		touchPoint = new Vector3();
		gamestate = GAME_STATE.START;
		state = STATE.GUN_FREE;
		// The gun starts at x 600, y 0, and its sprite is moved to that x straight away.
		gunpos.set(600, 0);
		spriteGun.setX(gunpos.x);
		etimeCountLifeOrDie = 0;

		// If reading the saved hearts throws, the exception is swallowed and numLife keeps its
		// value from the previous level.
		try {
			numLife = game.requestHandler.getLife();
		} catch (Exception e) {
		}
		Assets.win.stop();
		Assets.music.pause();
		Assets.playMusic(Assets.musicplay);
	}

	@Override
	public void dispose() {
		spritebackground = null;
		spritebackgroundmask = null;
		spriteterrorist1 = null;
		spriteterrorist2 = null;
		spriteexplodesion = null;
		spriteexplodesion_terroist = null;
		spriteLife = null;
		spriteGun = null;
		spritetarget = null;
		atlas.dispose();
		spritebatch.dispose();
		shapeRenderer.dispose();
		System.gc();
		Runtime.getRuntime().gc();
	}

	@Override
	public void hide() {
		Assets.musicplay.pause();

	}

	/**
	 * The system pause saves the current state and shows the pause panel, opening it in 10 steps
	 * of 20 ms. When already paused, it keeps the saved state, as BACK does.
	 */
	@Override
	public void pause() {
		// A second pause request returns here, so gamelaststate keeps the state that was playing.
		if (gamestate == GAME_STATE.PAUSE) return;
		gamelaststate = gamestate;
		gamestate = GAME_STATE.PAUSE;
		// Gun state goes to GUN_FREE, so after resuming nothing moves until the next touch.
		state = STATE.GUN_FREE;
		Thread thread = new Thread() {
			public void run() {
				float s = 0;
				while (s < 1) {
					s += 0.1f;
					spritebgPause.setScale(1, s);
					try {
						Thread.sleep(20);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// Ten 0.1f steps add up to slightly more than 1 in float arithmetic. The final
				// call sets the scale to exactly 1.
				spritebgPause.setScale(1);
				super.run();
			}
		};
		thread.start();

	}

	boolean playSoundShot1 = false;
	public boolean playSoundShot2 = false;
	boolean playSoundHit1 = false;
	boolean playSoundHit2 = false;

	float alpha = 1;
	/**
	 * Point the gun recoils back to in GUN_SHOCK. GUN_MOVE updates it only while the gun is more
	 * than 60 px from its target (squared distance above 3600).
	 */
	Vector2 lastPosGun = new Vector2();

	public void setLifeOrDie(boolean value) {
		isLifeOrDie = value;
	}

	@Override
	public void render(float delta) {
		// On a BACK frame, render only switches to PAUSE and starts the panel animation. It draws
		// nothing and skips handleInput. Once paused, BACK is ignored and normal rendering
		// resumes.
		if (Gdx.input.isKeyPressed(Input.Keys.BACK) && gamestate != GAME_STATE.PAUSE) {
			// pause
			gamelaststate = gamestate;
			gamestate = GAME_STATE.PAUSE;
			state = STATE.GUN_FREE;
			Thread thread = new Thread() {
				public void run() {
					float s = 0;
					while (s < 1) {
						s += 0.1f;
						spritebgPause.setScale(1, s);
						try {
							Thread.sleep(20);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					spritebgPause.setScale(1);
					super.run();
				}
			};
			thread.start();
		} else {
			guiCam.update();
			GLCommon gl = Gdx.gl;
			// The clear colour is red. The oversized backgrounds cover the whole screen whenever
			// they are drawn.
			gl.glClearColor(1, 0, 0, 1);
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
			spritebatch.setProjectionMatrix(guiCam.combined);
			if (gamestate == GAME_STATE.SHOP) {
				spritebatch.begin();
				spritebackground.draw(spritebatch);
				spritebackgroundmask.draw(spritebatch);
				for (int i = 0; i < numLife; ++i) {
					spriteLife.setPosition(740 - i * 60, 420);
					spriteLife.draw(spritebatch);
				}
				spritebgShop.draw(spritebatch);
				spriteShopTitle.draw(spritebatch);
				// Coin count-up animation: see the currentCoins field.
				if (currentCoins > Settings.coins) {
					currentCoins -= 100;
				} else {
					currentCoins = Settings.coins;
				}
				Assets.fontplay.drawWrapped(spritebatch, "" + currentCoins, 290, 348, 150);
				buttonContinue.render(spritebatch);
				buttonBuyCoin.render(spritebatch);
				buttonBuyGun.render(spritebatch);
				buttonBuyLife.render(spritebatch);
				buttonBuyX2.render(spritebatch);

				spritebatch.end();
			} else if (gamestate == GAME_STATE.START) {
				spritebatch.begin();
				spritebackground.draw(spritebatch);
				spritebatch.end();
				new Thread() {
					public void run() {
						float s = 0;
						while (s < 1) {
							s += 0.1f;
							spritebgShop.setScale(1, s);
							try {
								Thread.sleep(10);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
						spritebgShop.setScale(1, 1);
						super.run();
					}
				}.start();
				gamestate = GAME_STATE.SHOP;
			} else if (gamestate == GAME_STATE.PLAY) {
				spritebatch.begin();
				spritebackground.draw(spritebatch);

				// While a button thread runs, PLAY skips character updates, shooting, hit tests
				// and particles. The gun, crosshair, hearts, score and pause button are still
				// drawn.
				if (!isRunThread) {
					if (isLifeOrDie) {
						etimeCountLifeOrDie += Gdx.graphics.getDeltaTime();
					}
					// Characters are updated before drawing. Each type shares one sprite that is
					// moved and resized to the character's rectB every time. Characters in DIE are
					// not drawn, and any type other than the two terrorist types is drawn as a
					// hostage.
					Character.updateAll(this);
					for (int i = 0; i < Character.arrCharacter.size(); ++i) {
						Character chara = Character.arrCharacter.get(i);
						if (chara.state != Character.CHARA_STATE.DIE) {
							if (chara.type == Character.CHARA_TYPE.TEROIST1) {
								spriteterrorist1.setPosition(chara.rectB.getX(), chara.rectB.getY());
								spriteterrorist1.setSize(chara.rectB.getWidth(), chara.rectB.getHeight());
								spriteterrorist1.draw(spritebatch);
							} else if (chara.type == Character.CHARA_TYPE.TEROIST2) {
								spriteterrorist2.setPosition(chara.rectB.getX(), chara.rectB.getY());
								spriteterrorist2.setSize(chara.rectB.getWidth(), chara.rectB.getHeight());
								spriteterrorist2.draw(spritebatch);
							} else {
								spritehostage.setPosition(chara.rectB.getX(), chara.rectB.getY());
								spritehostage.setSize(chara.rectB.getWidth(), chara.rectB.getHeight());
								spritehostage.draw(spritebatch);
							}
						}
					}

					// The mask is drawn after the characters so foreground scenery covers them.
					// Explosions, labels, particles, the gun and the crosshair go on top of it.
					spritebackgroundmask.draw(spritebatch);
					for (int i = 0; i < Character.arrCharacter.size(); ++i) {
						if (Character.arrCharacter.get(i).exploded) {
							spriteexplodesion_terroist.draw(spritebatch);
						}
					}
					// After a removal the index steps back, so the next element is still drawn.
					for (int i = 0; i < arrStatus.size(); ++i) {
						StatusEnemy s = arrStatus.get(i);
						if (!s.isLife) {
							arrStatus.remove(i--);
						} else {
							s.draw(spritebatch);
						}
					}

					// Centre of the crosshair sprite, which is the single hit point for every
					// shot. handleInput centres the crosshair on the touch, so this equals the
					// unclamped touch point.
					float px = spritetarget.getX() + spritetarget.getWidth() / 2;
					float py = spritetarget.getY() + spritetarget.getHeight() / 2;
					// Each frame the gun moves a tenth of the remaining distance toward the
					// clamped target. Once the squared distance falls below 100 (within 10 px), it
					// starts firing. For example, with a 200×150 gun at (600, 0) and a touch at
					// (300, 400), the target clamps to (500, 150). That gives d = 32500, so
					// lastPosGun becomes (600, 0) and the gun moves to (590, 15).
					if (state == STATE.GUN_MOVE) {
						if (targetpos.x < 700 - spriteGun.getWidth()) {
							targetpos.x = 700 - spriteGun.getWidth();
						}
						float dx = targetpos.x - gunpos.x;
						if (targetpos.y > spriteGun.getHeight()) {
							targetpos.y = spriteGun.getHeight();
						}
						float dy = targetpos.y - gunpos.y;
						float d = dx * dx + dy * dy;
						if (d < 100) {
							state = STATE.GUN_SHOT;
							numBullet = 0;
						} else if (d > 3600) {
							lastPosGun.set(gunpos.x, gunpos.y);
						}
						// The x position is also held within -width/4 and Settings.WIDTH so the
						// sprite cannot leave the screen.
						gunpos.x = gunpos.x + dx / 10;
						gunpos.y = gunpos.y + dy / 10;
						if (gunpos.x < -spriteGun.getWidth() / 4)
							gunpos.x = -spriteGun.getWidth() / 4;
						if (gunpos.x > Settings.WIDTH)
							gunpos.x = Settings.WIDTH;
						spriteGun.setPosition(gunpos.x, gunpos.y - spriteGun.getHeight());
					} else if (state == STATE.GUN_SHOT) {
						// M4A1 burst: one shot every 0.08 s until the 11th shot, each running the
						// full hit test. The camera is jittered on every frame of the burst.
						Random rnd = new Random();
						if (Settings.hasM4A1) {
							etime += Gdx.graphics.getDeltaTime();
							if (etime >= 0.08f) {
								Assets.playSound(Assets.shot2);
								Assets.playVibrate(400);
								spriteexplodesion.setPosition(gunpos.x - 16 + rnd.nextInt(4), gunpos.y
										- spriteexplodesion.getHeight() / 2);
								spriteexplodesion.draw(spritebatch);
								state = STATE.GUN_SHOT;
								etime = 0;
								numBullet++;
								// The loop does not stop at the first hit, so one shot damages
								// every living character whose rectB contains the point.
								for (int i = 0; i < Character.arrCharacter.size(); ++i) {
									Character chara = Character.arrCharacter.get(i);
									// hit here
									if (chara.state != Character.CHARA_STATE.DIE) {
										if (OverlapTester.pointInRectangle(chara.rectB, px, py)) {
											int scoreadd;
											// A hostage hit costs 20 points and one heart through
											// checkDie, whatever the score multiplier.
											if (chara.type == Character.CHARA_TYPE.HOSTAGE) {
												/**
												 * tru 20 diem
												 */
												scoreadd = 20;
												Settings.score -= scoreadd;
												chara.state=Character.CHARA_STATE.DIE;
												checkDie();
											} else {
												/**
												 * check da hits, chung to tren
												 * dau, hay khong, neu hits nhan
												 * 100, khong nhan 50
												 */
												// phan dau
												float widthHead = chara.rectB.getWidth() / 3;
												// The head is a square one third of rectB's width,
												// centred horizontally at the top. For example,
												// rectB at (100, 50) sized 90×180 gives a head from
												// x 130 to 160 and y 200 to 230.
												Rectangle rectHead = new Rectangle(chara.rectB.getX()
														+ chara.rectB.getWidth() / 2 - widthHead / 2, chara.rectB.getY()
														+ chara.rectB.getHeight() - widthHead, widthHead, widthHead);
												if (OverlapTester.pointInRectangle(rectHead, px, py)) {
													// nhan 100 diem
													if (Settings.hasX2Score) {
														scoreadd = 200;
													} else {
														scoreadd = 100;
													}
													chara.hp -= scoreadd;
													Settings.score += scoreadd;
												} else {
													// nhan 50 diem
													if (Settings.hasX2Score) {
														scoreadd = 100;
													} else {
														scoreadd = 50;
													}
													chara.hp -= scoreadd;
													Settings.score += scoreadd;
												}
												// In a burst, any non-hostage hit dies at once
												// whatever its remaining hp. The single-shot branch
												// below checks hp instead.
												chara.state = Character.CHARA_STATE.DIE;
											}
											Particles p = new Particles(5, new Vector2(px, py), map[chara.index][2]);
											arrParticles.add(p);
											// playSoundHit2 is re-armed on each touch and cleared
											// on the first hit, so only that hit plays the sound
											// and shows a score label. Later hits in the same
											// burst score silently.
											if (playSoundHit2) {
												Assets.playSound(Assets.hit2);
												playSoundHit2 = false;
												StatusEnemy status = new StatusEnemy(px, py, "" + scoreadd,
														chara.type == Character.CHARA_TYPE.HOSTAGE);
												arrStatus.add(status);
											}
										}
									}
								}
								if (numBullet > 10) {
									state = STATE.GUN_SHOCK;
								}
							}
							// nextInt(4) + 398 gives x from 398 to 401, and likewise y from 238 to
							// 241. This is the shake that the background overhang covers.
							guiCam.position.set(rnd.nextInt(4) + 400 - 2,
									rnd.nextInt(4) + 240 - 2, 0);
						} else {
							// Single shot: the sound plays once per touch through playSoundShot1,
							// and the flash is drawn every frame for 0.2 s before the hit test
							// runs in CHECK_BULLET.
							if (playSoundShot1) {
								Assets.playSound(Assets.shot1);
								Assets.playVibrate(400);
								playSoundShot1 = false;
							}
							spriteexplodesion.setPosition(gunpos.x - 20, gunpos.y - spriteexplodesion.getHeight() / 2);
							spriteexplodesion.draw(spritebatch);
							etime += Gdx.graphics.getDeltaTime();
							if (etime >= 0.2f) {
								state = STATE.CHECK_BULLET;
								etime = 0;
							}
							guiCam.position.set(rnd.nextInt(4) + 400 - 2,
									rnd.nextInt(4) + 240 - 2, 0);
						}
					} else if (state == STATE.CHECK_BULLET) {
						// The state is switched first, so the hit test below runs exactly once per
						// shot. The camera also returns to its centre.
						state = STATE.GUN_SHOCK;
						guiCam.position.set(400, 240, 0);
						for (int i = 0; i < Character.arrCharacter.size(); ++i) {
							Character chara = Character.arrCharacter.get(i);
							// hit here
							if (chara.state != Character.CHARA_STATE.DIE) {
								if (OverlapTester.pointInRectangle(chara.rectB, px, py)) {
									int scoreadd;
									if (chara.type == Character.CHARA_TYPE.HOSTAGE) {
										/**
										 * tru 20 diem
										 */
										scoreadd = 20;
										Settings.score -= scoreadd;
										chara.state=Character.CHARA_STATE.DIE;
										checkDie();
									} else {
										/**
										 * check da hits, chung to tren dau,
										 * hay khong, neu hits nhan 100, khong
										 * nhan 50
										 */
										// phan dau
										float widthHead = chara.rectB.getWidth() / 3;
										Rectangle rectHead = new Rectangle(chara.rectB.getX() + chara.rectB.getWidth() / 2
												- widthHead / 2, chara.rectB.getY() + chara.rectB.getHeight() - widthHead,
												widthHead, widthHead);
										if (OverlapTester.pointInRectangle(rectHead, px, py)) {
											// nhan 100 diem
											if (Settings.hasX2Score) {
												scoreadd = 200;
											} else {
												scoreadd = 100;
											}
											chara.hp -= scoreadd;
											Settings.score += scoreadd;
										} else {
											// nhan 50 diem
											if (Settings.hasX2Score) {
												scoreadd = 100;
											} else {
												scoreadd = 50;
											}
											chara.hp -= scoreadd;
											Settings.score += scoreadd;
										}
										// A character dies only when hp reaches 0. For example, a
										// character with 150 hp survives a body shot (150 - 50 =
										// 100) and a head shot (150 - 100 = 50), and needs a
										// second head shot without X2.
										if (chara.hp <= 0) {
											chara.etime = 0;
											chara.state = Character.CHARA_STATE.DIE;
										}
									}
									Particles p = new Particles(10, new Vector2(px, py), map[chara.index][2]);
									arrParticles.add(p);
									if (playSoundHit2) {
										Assets.playSound(Assets.hit2);
										playSoundHit2 = false;
										StatusEnemy status = new StatusEnemy(px, py, "" + scoreadd,
												chara.type == Character.CHARA_TYPE.HOSTAGE);
										arrStatus.add(status);
									}
								}
							}
						}
					} else if (state == STATE.GUN_SHOCK) {
						// Recoil: each frame the gun moves a tenth of the way back toward
						// lastPosGun, and it stays in this state until the next touch.
						float dx = lastPosGun.x - gunpos.x;
						float dy = lastPosGun.y - gunpos.y;
						gunpos.x = gunpos.x + dx / 10;
						gunpos.y = gunpos.y + dy / 10;
						spriteGun.setPosition(gunpos.x, gunpos.y - spriteGun.getHeight());
					}
					// Dead particles are removed in a first pass, so the second pass updates and
					// renders only live ones.
					for (int i = 0; i < arrParticles.size(); ++i) {
						Particles p = arrParticles.get(i);
						if (!p.isLife) {
							arrParticles.remove(i--);
						}
					}
					for (int i = 0; i < arrParticles.size(); ++i) {
						Particles p = arrParticles.get(i);
						p.update(Gdx.graphics.getDeltaTime());
						p.render(spritebatch);
					}
				}
				// With the M4A1 the other gun sprite is drawn at the position that GUN_MOVE and
				// GUN_SHOCK keep updating on spriteGun.
				if (Settings.hasM4A1) {
					spriteGun2.setPosition(spriteGun.getX(), spriteGun.getY());
					spriteGun2.draw(spritebatch);
				} else {
					spriteGun.draw(spritebatch);
				}

				spritetarget.draw(spritebatch);

				// draw heart
				for (int i = 0; i < numLife; ++i) {
					spriteLife.setPosition(740 - i * 60, 420);
					spriteLife.draw(spritebatch);
				}
				if (INJURY) {
					spritebatch.draw(Assets.textureBlood0, 0, 0, Settings.WIDTH, Settings.HEIGHT);
					INJURY = false;
				}

				/**
				 * show score
				 */
				if (currentScore < Settings.score) {
					currentScore += 5;
				} else {
					currentScore = Settings.score;
				}
				spriteScore.draw(spritebatch);
				Assets.fontplay.draw(spritebatch, "" + currentScore, 160, 75);

				buttonPause.render(spritebatch);
				spritebatch.end();

			} else if (gamestate == GAME_STATE.WIN) {
				spritebatch.begin();
				spritebackground.draw(spritebatch);
				spritebackgroundmask.draw(spritebatch);
				spritebgShop.draw(spritebatch);
				spriteWin.draw(spritebatch);
				buttonNext.render(spritebatch);
				buttonSendScore.render(spritebatch);
				spritebatch.end();
			} else if (gamestate == GAME_STATE.LOSE) {
				spritebatch.begin();
				spritebackground.draw(spritebatch);
				spritebackgroundmask.draw(spritebatch);
				spritebgShop.draw(spritebatch);
				spriteLose.draw(spritebatch);
				buttonLoseMenu.render(spritebatch);
				buttonSendScore.render(spritebatch);
				spritebatch.end();
			} else if (gamestate == GAME_STATE.PAUSE) {
				spritebatch.begin();
				spritebackground.draw(spritebatch);
				spritebackgroundmask.draw(spritebatch);
				spritebgPause.draw(spritebatch);
				buttonCon.render(spritebatch);
				buttonMenu.render(spritebatch);
				spritebatch.end();
			}

			// Input is handled after drawing. Any state change it makes shows from the next frame.
			handleInput(Gdx.input, Gdx.graphics.getDeltaTime());
		}
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void resume() {

	}

	@Override
	public void show() {
		Assets.playMusic(Assets.musicplay);
		// Shows the banner while the screen is visible; the continue button hides it when play
		// starts.
		game.requestHandler.setVisibleAdmob(true);
	}

	/**
	 * Set by worker threads while they sleep or animate. While it is set, handleInput ignores all
	 * touches and the deferred reload.
	 */
	private boolean isRunThread = false;

	private void handleInput(Input input, float deltaTime) {
		if (!isRunThread) {
			if (input.justTouched()) {
				// Converts screen pixels into camera coordinates, which are the same space used by
				// the buttons and targetpos.
				guiCam.unproject(touchPoint.set(input.getX(), input.getY(), 0));
				if (gamestate == GAME_STATE.SHOP) {
					// shop continue
					if (buttonContinue.checkTouch(touchPoint.x, touchPoint.y)) {
						Assets.playSound(Assets.choose);
						Thread thread = new Thread() {
							@Override
							public void run() {
								isRunThread = true;
								try {
									Thread.sleep(500);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								if (numLife < 1) {
									try {
										game.requestHandler.showToast("Oh, Buy more HEART to play!");
									} catch (Exception e) {
									}
								} else {
									float s = 1;
									while (s > 0) {
										s -= 0.1f;
										spritebgShop.setScale(1, s);
										try {
											Thread.sleep(10);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
									}
									// The panel is left at scale 0.1, not 0. Each later opening
									// animation starts again from 0.
									spritebgShop.setScale(1, 0.1f);
									gamestate = GAME_STATE.PLAY;
									game.requestHandler.setVisibleAdmob(false);
								}
								super.run();
								isRunThread = false;
							}
						};
						thread.start();
						return;
					}
					// shop coin
					if (buttonBuyCoin.checkTouch(touchPoint.x, touchPoint.y)) {
						game.buyCoins();
						return;
					}
					// shop gun
					if (buttonBuyGun.checkTouch(touchPoint.x, touchPoint.y)) {
						Assets.playSound(Assets.choose);
						// The gun costs 1500 coins and can be bought only once per level; tapping
						// again when owned does nothing. For example, 2000 coins become 500.
						if (!Settings.hasM4A1) {
							if (Settings.coins - 1500 >= 0) {
								Settings.coins -= 1500;
								Settings.hasM4A1 = true;
								try {
									game.requestHandler.saveCoins(Settings.coins);
								} catch (Exception e) {
								}
							} else {
								game.requestHandler.showToast("Coins not enough!");
								game.buyCoins();
							}
						}
						return;
					}
					// shop buy x2
					if (buttonBuyX2.checkTouch(touchPoint.x, touchPoint.y)) {
						Assets.playSound(Assets.choose);
						if (!Settings.hasX2Score) {
							// The score doubler costs 2200 coins, with the same once-per-level
							// rule as the gun.
							if (Settings.coins - 2200 >= 0) {
								Settings.hasX2Score = true;
								Settings.coins -= 2200;
								game.requestHandler.saveCoins(Settings.coins);
							} else {
								game.requestHandler.showToast("Coins not enough!");
								game.buyCoins();
							}
						}
						System.out.println("x2");
						return;
					}
					// show buy life
					if (buttonBuyLife.checkTouch(touchPoint.x, touchPoint.y)) {
						// A heart costs 1200 coins. At 5 hearts the tap does nothing, not even the
						// sound.
						if (numLife < 5) {
							Assets.playSound(Assets.choose);
							if (Settings.coins - 1200 >= 0) {
								Settings.coins -= 1200;
								numLife++;
								try {
									game.requestHandler.saveCoins(Settings.coins);
									game.requestHandler.saveLife((byte) numLife);
								} catch (Exception e) {
								}
							} else {
								game.requestHandler.showToast("Coins not enough!");
								game.buyCoins();
							}
						}
						return;
					}
					// The shop consumes every touch, so the gun state and sound flags below are
					// never changed from the shop.
					return;
				} else if (gamestate == GAME_STATE.WIN) {
					if (buttonSendScore.checkTouch(touchPoint.x, touchPoint.y)) {
						Assets.playSound(Assets.choose);
						new Thread() {
							public void run() {
								isRunThread = true;
								try {
									Thread.sleep(500);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								game.sendScore(Settings.score);
								isRunThread = false;
							}
						}.start();
					} else if (buttonNext.checkTouch(touchPoint.x, touchPoint.y)) {
						// next play
						Assets.playSound(Assets.choose);
						// Levels wrap from 7 back to 0. Setting gamelaststate is not needed here
						// because reload sets gamestate to START.
						game.level++;
						if (game.level > 7)
							game.level = 0;
						Settings.hasM4A1 = false;
						Settings.hasX2Score = false;
						new Thread() {
							public void run() {
								isRunThread = true;
								try {
									Thread.sleep(500);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								// reload is only requested here. handleInput calls it on the
								// render thread once isRunThread clears, because reload creates
								// textures, which libGDX needs on the thread that owns the GL
								// context.
								callReload=true;
								
								isRunThread = false;
							};
						}.start();
					}
					return;
				} else if (gamestate == GAME_STATE.LOSE) {
					if (buttonSendScore.checkTouch(touchPoint.x, touchPoint.y)) {
						Assets.playSound(Assets.choose);
						new Thread() {
							public void run() {
								isRunThread = true;
								try {
									Thread.sleep(500);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								game.sendScore(Settings.score);
								isRunThread = false;
							}
						}.start();
					} else if (buttonLoseMenu.checkTouch(touchPoint.x, touchPoint.y)) {
						Assets.playSound(Assets.choose);
						Settings.hasM4A1 = false;
						Settings.hasX2Score = false;
						new Thread() {
							public void run() {
								isRunThread = true;
								try {
									Thread.sleep(500);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								game.setScreen(game.menuScreen);
								isRunThread = false;
							}
						}.start();
					}
					return;
				}
				// pause dialog
				else if (gamestate == GAME_STATE.PAUSE) {
					if (buttonCon.checkTouch(touchPoint.x, touchPoint.y)) {
						Assets.playSound(Assets.choose);
						// gamelaststate is captured when the button is tapped. After the 500 ms
						// wait and the closing animation, the thread restores that state.
						RunBetween thread = new RunBetween(gamelaststate) {
							@Override
							public void run() {
								isRunThread = true;
								try {
									Thread.sleep(500);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								float s = 1;
								while (s > 0) {
									s -= 0.1f;
									spritebgPause.setScale(1, s);
									try {
										Thread.sleep(10);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}
								spritebgPause.setScale(1, 0.1f);
								gamestate = nextstate;
								isRunThread = false;
							}
						};
						thread.start();
						return;
					} else if (buttonMenu.checkTouch(touchPoint.x, touchPoint.y)) {
						Assets.playSound(Assets.choose);
						new Thread() {
							public void run() {
								isRunThread = true;
								try {
									Thread.sleep(500);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								float s = 1;
								while (s > 0) {
									s -= 0.1f;
									spritebgPause.setScale(1, s);
									try {
										Thread.sleep(10);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}
								spritebgPause.setScale(1, 0.1f);
								// A score is sent only when the pause interrupted PLAY. It sends
								// the displayed currentScore.
								if (gamelaststate == GAME_STATE.PLAY)
									game.requestHandler.sendScore(currentScore);
								game.setScreen(game.menuScreen);
								super.run();
								isRunThread = false;
							}
						}.start();
					}
					return;
				}

				// click button pause
				if (buttonPause.checkTouch(touchPoint.x, touchPoint.y)) {
					Assets.playSound(Assets.choose);
					gamelaststate = gamestate;
					RunBetween thread = new RunBetween(GAME_STATE.PAUSE) {
						@Override
						public void run() {
							super.run();
							float s = 0;
							while (s < 1) {
								s += 0.1f;
								spritebgPause.setScale(1, s);
								try {
									Thread.sleep(10);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
							spritebgPause.setScale(1);
							game.requestHandler.setVisibleAdmob(true);
						}
					};
					thread.start();
				} else {
					// set target point
					targetpos.set(touchPoint.x, touchPoint.y);
					spritetarget.setPosition(targetpos.x - spritetarget.getWidth() / 2, targetpos.y
							- spritetarget.getHeight() / 2);
				}
				// Every PLAY touch, the pause button included, re-arms the shot and hit sounds and
				// sends the gun toward targetpos.
				playSoundShot1 = true;
				playSoundHit2 = true;
				state = STATE.GUN_MOVE;
			}
			// Runs only once no worker thread is active, that is, on the first frame after the
			// Next thread finishes.
			if(callReload){
				game.playScreen.reload();
				callReload=false;
			}
		}
	}

	public boolean callReload=false;

	/**
	 * Raises levelPass (capped at 8), adds 300 coins and saves both. Save errors are swallowed.
	 * The thread sets WIN on the first animation step, about 10 ms in, and holds isRunThread until
	 * the panel is fully open and the interstitial has been requested.
	 */
	public void winLevel() {
		Assets.musicplay.pause();
		Assets.playSound(Assets.win);
		Settings.levelPass++;
		Settings.levelPass = (Settings.levelPass <= 8) ? Settings.levelPass : 8;
		Settings.coins += 300;
		try {
			game.requestHandler.saveLevelPass(Settings.levelPass);
			game.requestHandler.saveCoins(Settings.coins);
		} catch (Exception e) {
		}
		new Thread() {
			public void run() {
				isRunThread = true;
				float s = 0;
				while (s < 1) {
					s += 0.1f;
					spritebgShop.setScale(1, s);
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					gamestate = GAME_STATE.WIN;
				}
				spritebgShop.setScale(1);
				game.requestHandler.showInterstitial();
				game.requestHandler.setVisibleAdmob(true);
				super.run();
				isRunThread = false;
			}
		}.start();
	}

	/**
	 * Floating score label. It rises 2 px each time it is drawn for 0.5 s, about 60 px at 60
	 * frames per second, and is then marked dead. Labels for hostage hits are red.
	 */
	class StatusEnemy {
		float lifetime = 0f;
		float x, y;
		public boolean isLife;
		String stt;
		boolean isRed;

		public StatusEnemy(float x, float y, String stt, boolean isRed) {
			this.x = x;
			this.y = y;
			isLife = true;
			this.stt = stt;
			this.isRed = isRed;
		}

		public void draw(SpriteBatch spritebatch) {
			lifetime += Gdx.graphics.getDeltaTime();
			if (lifetime <= 0.5) {
				y += 2;
				if (isRed) {
					// The colour is set on the shared Assets.fontplay, which keeps it for any text
					// drawn after it.
					Assets.fontplay.setColor(1, 0, 0, 1);
				} else {
					Assets.fontplay.setColor(1, 1, 1, 1);
				}
				Assets.fontplay.draw(spritebatch, stt, x, y);
			} else {
				isLife = false;
			}
		}
	}

	/**
	 * Called when a hostage is shot or a terrorist fires. Each call costs one life, and the saved
	 * value is clamped at 0 so a negative count is never stored. The LOSE transition runs only
	 * once, even if several hostages die in one burst.
	 */
	public void checkDie() {
		numLife--;
		// Cast to byte for requestHandler.saveLife. Hearts never exceed 5, so the value fits.
		game.requestHandler.saveLife((byte) ((numLife < 0) ? 0 : numLife));
		if (numLife <= 0 && gamestate != GAME_STATE.LOSE) {
			// gamestate becomes LOSE straight away, before the thread starts, so the PLAY branch
			// stops on the next frame while the panel opens.
			gamestate = GAME_STATE.LOSE;
			Assets.musicplay.pause();
			Assets.playSound(Assets.lose);
			new Thread() {
				public void run() {
					isRunThread = true;
					float s = 0;
					while (s < 1) {
						s += 0.1f;
						spritebgShop.setScale(1, s);
						try {
							Thread.sleep(10);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					spritebgShop.setScale(1);
					isRunThread = false;
					game.requestHandler.sendScoreWhenDie(Settings.score);
					game.requestHandler.showInterstitial();
					game.requestHandler.setVisibleAdmob(true);
					super.run();
				};
			}.start();
		}
	}

	/**
	 * Thread that carries the state to switch to. Its own run waits 500 ms with isRunThread set,
	 * then assigns gamestate. The pause button calls it first and then animates, while the
	 * continue button replaces it entirely.
	 */
	class RunBetween extends Thread {

		GAME_STATE nextstate;
		float etime;

		public RunBetween(GAME_STATE nextstate) {
			this.nextstate = nextstate;
			etime = 0;
		}

		@Override
		public void run() {
			isRunThread = true;
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			gamestate = nextstate;
			isRunThread = false;
		}
	}
}
