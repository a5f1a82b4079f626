/*
 * Main menu: a background, a pulsing logo and two columns of four buttons that slide in with an
 * elastic ease while a dark overlay fades away. Each frame, render first checks for a tap or the
 * BACK key, then advances the animation values and draws. A handled tap starts a RunBetween worker
 * that waits 500 ms and then runs that button's action, and isRunThread locks input during the
 * wait. An action that leaves the screen sets nextScr and nextScreen, which runs both animations
 * backwards; once the overlay is about opaque again, render hands nextScr to the game, and hide
 * resets the values for the next visit.
 */
package com.cylebex.stickmangun.shootinggame.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector3;
import com.cylebex.stickmangun.shootinggame.Assets;
import com.cylebex.stickmangun.shootinggame.MyButton;
import com.cylebex.stickmangun.shootinggame.MyGame;
import com.cylebex.stickmangun.shootinggame.Settings;

public class MenuScreen implements Screen {

	private boolean soundOn = false;
	/**
	 * Set by a button action on the worker thread. While it is true, input is ignored and both
	 * animations run backwards until the switch to nextScr.
	 */
	private boolean nextScreen = false;
	/**
	 * Screen to switch to once the fade-out ends; it is only read while nextScreen is true.
	 */
	Screen nextScr;

	private MyGame game;

	private OrthographicCamera guiCam;
	private SpriteBatch spritebatch;
	float widthRectangle = 0;
	/**
	 * Fade level of the dark overlay, which is drawn with opacity 1 - alpha: 0 covers the menu
	 * fully and 1 leaves it clear. It moves 0.01 per frame, so a full fade takes about 100 frames.
	 */
	float alpha = 0;
	/**
	 * Progress of the slide animation from 0 to 1, fed to the elastic interpolation for the logo
	 * and button positions. It rises 0.01 per frame and falls 0.02, so leaving animates in half
	 * the time of entering.
	 */
	float alpha2 = 0;
	float alphalogo = 1;
	float alphalogoStep = -0.01f;
	/**
	 * True while a RunBetween wait is in progress; render ignores taps and BACK while it is set.
	 */
	public boolean isRunThread;
	float alphaLight = 0;

	private Sprite spritebackground;
	private Sprite spritelogo;
	private Sprite spritePlay1;
	private Sprite spritePlay2;
	private Sprite spriteLifeOrDie1;
	private Sprite spriteLifeOrDie2;
	private Sprite spriteOption1;
	private Sprite spriteOption2;
	private Sprite spriteExit1;
	private Sprite spriteExit2;
	private Sprite spriteO51;
	private Sprite spriteO52;
	private Sprite spriteO61;
	private Sprite spriteO62;
	private Sprite spriteO71;
	private Sprite spriteO72;
	private Sprite spriteO81;
	private Sprite spriteO82;
	private Vector3 touchPoint;
	ShapeRenderer shapeRenderer;

	private MyButton buttonPlay;
	private MyButton buttonLifeOrDie;
	private MyButton buttonOption;
	private MyButton buttonExit;
	private MyButton button05;
	private MyButton button06;
	private MyButton button07;
	private MyButton button08;

	public MenuScreen(MyGame game) {
		this.game = game;
		// Lets atlas textures whose sides are not powers of two load.
		Texture.setEnforcePotImages(false);

		guiCam = new OrthographicCamera(Settings.WIDTH, Settings.HEIGHT);
		// Centres the camera at 400,240 so unprojected touches land in the same world coordinates
		// used to place the buttons and sprites.
		guiCam.position.set(400, 240, 0);
		spritebatch = new SpriteBatch();
		spritebackground = Assets.atlas1.createSprite("bgmenu");
		spritebackground.setSize(Settings.WIDTH, Settings.HEIGHT);

		spritePlay1 = Assets.atlas1.createSprite("a1");
		spritePlay2 = Assets.atlas1.createSprite("a2");
		spriteLifeOrDie1 = Assets.atlas1.createSprite("a3");
		spriteLifeOrDie2 = Assets.atlas1.createSprite("a4");
		spriteOption1 = Assets.atlas1.createSprite("a5");
		spriteOption2 = Assets.atlas1.createSprite("a6");
		spriteExit1 = Assets.atlas1.createSprite("a7");
		spriteExit2 = Assets.atlas1.createSprite("a8");
		spriteO51 = Assets.atlas1.createSprite("b1");
		spriteO52 = Assets.atlas1.createSprite("b2");
		spriteO61 = Assets.atlas1.createSprite("b3");
		spriteO62 = Assets.atlas1.createSprite("b4");
		spriteO71 = Assets.atlas1.createSprite("b5");
		spriteO72 = Assets.atlas1.createSprite("b6");
		spriteO81 = Assets.atlas1.createSprite("b7");
		spriteO82 = Assets.atlas1.createSprite("b8");

		spritelogo = Assets.atlas2.createSprite("logo");
		spritelogo.setPosition(40, 280);
		spritelogo.setScale(0.9f);

		touchPoint = new Vector3();
		shapeRenderer = new ShapeRenderer();

		// Left column sits at x=20 and right column at x=710. render sets x again every frame from
		// the animation, so only the y values given here stay fixed.
		buttonPlay = new MyButton(spritePlay1, spritePlay2, 20, 170);
		buttonLifeOrDie = new MyButton(spriteLifeOrDie1, spriteLifeOrDie2, 20, 120);
		buttonOption = new MyButton(spriteOption1, spriteOption2, 20, 70);
		buttonExit = new MyButton(spriteExit1, spriteExit2, 20, 20);
		button05 = new MyButton(spriteO51, spriteO52, 710, 260);
		button06 = new MyButton(spriteO61, spriteO62, 710, 180);
		button07 = new MyButton(spriteO71, spriteO72, 710, 100);
		button08 = new MyButton(spriteO81, spriteO82, 710, 20);

		// If any request-handler call throws, the calls after it are skipped and those Settings
		// keep their current values.
		try {
			game.requestHandler.setVisibleAdmob(true);
			Settings.soundEnabled = game.requestHandler.getSoundState();
			Settings.vibrateEnabled = game.requestHandler.getVibrateState();
			Settings.coins = game.requestHandler.getCoins();
			Settings.levelPass = game.requestHandler.getLevelPass();
		} catch (Exception e) {
		}

	}

	// Waits briefly before running the action, blocking further input meanwhile
	class RunBetween extends Thread implements Action {
		Action action;

		RunBetween() {
			// Set on the render thread as the thread is made, so the next frame already sees it
			isRunThread = true;
		}

		@Override
		public void run() {
			// Cleared from this worker thread and read by render, so input stays locked for the
			// full 500 ms wait plus the time act() takes.
			isRunThread = true;
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			act();
			isRunThread = false;

		}

		@Override
		public void act() {
		}
	}

	/**
	 * Callback that RunBetween runs after its wait; each button supplies one by overriding act in
	 * an anonymous subclass.
	 */
	interface Action {
		public abstract void act();
	}

	@Override
	public void dispose() {
		// Only the batch and shape renderer are created by this screen. Its sprites come from the
		// shared Assets atlases and are not disposed here.
		spritebatch.dispose();
		shapeRenderer.dispose();
	}

	@Override
	public void hide() {
		// Resets the animation and transition state, so the next show slides and fades in from the
		// start instead of reusing the finished fade-out.
		alpha2 = 0;
		alpha = 0;
		alphaLight = 0;
		nextScreen = false;
		Assets.music.pause();
	}

	@Override
	public void pause() {

	}

	@Override
	public void render(float delta) {

		// justTouched fires once per tap. The checks run in order and the first button hit wins:
		// it starts its worker and returns before anything is drawn this frame.
		if (Gdx.input.justTouched() && !isRunThread && !nextScreen) {
			// Converts the window pixel position, whose y runs downward, into camera coordinates
			// that match the button positions.
			guiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(),
					0));
			// Right-column buttons start a wait with an empty action, which still locks input for
			// 500 ms.
			if (button05.checkTouch(touchPoint.x, touchPoint.y)) {
				new RunBetween() {
					@Override
					public void act() {
					}
				}.start();
				return;
			}

			if (button06.checkTouch(touchPoint.x, touchPoint.y)) {
				new RunBetween() {
					@Override
					public void act() {
					}
				}.start();
				return;
			}

			if (button07.checkTouch(touchPoint.x, touchPoint.y)) {
				soundOn = !soundOn;
				new RunBetween() {
					@Override
					public void act() {
					}
				}.start();
				return;
			}

			if (button08.checkTouch(touchPoint.x, touchPoint.y)) {
				soundOn = !soundOn;
				new RunBetween() {
					@Override
					public void act() {
					}
				}.start();
				return;
			}

			// The sound plays at once; the screen change follows after the 500 ms wait.
			if (buttonPlay.checkTouch(touchPoint.x, touchPoint.y)) {
				Assets.playSound(Assets.choose);
				new RunBetween() {
					@Override
					public void act() {
						nextScreen = true;
						nextScr = game.chooseLevelScreen;
					}
				}.start();
				return;
			}

			if (buttonLifeOrDie.checkTouch(touchPoint.x, touchPoint.y)) {
				Assets.playSound(Assets.choose);
				new RunBetween() {
					@Override
					public void act() {
						// Life-or-die mode opens only when Settings.levelPass is 4 or more. For
						// example, levelPass 3 shows the toast and stays on this screen, while 4
						// sets level 4 and flags the play screen before the switch.
						if (Settings.levelPass < 4) {
							game.requestHandler.showToast("You have to pass mission 5!");
							
						} else {
							game.level = 4;
							nextScreen = true;
							nextScr = game.playScreen;
							game.playScreen.setLifeOrDie(true);
							game.requestHandler.setVisibleAdmob(true);
						}
					}
				}.start();
				return;
			}

			if (buttonOption.checkTouch(touchPoint.x, touchPoint.y)) {
				Assets.playSound(Assets.choose);
				new RunBetween() {
					@Override
					public void act() {
						nextScreen = true;
						nextScr = game.optionScreen;
					}
				}.start();
				return;
			}

			// The confirm dialog comes from the game; this screen does not change and no fade
			// starts.
			if (buttonExit.checkTouch(touchPoint.x, touchPoint.y)) {
				Assets.playSound(Assets.choose);
				new RunBetween() {
					@Override
					public void act() {
						game.showConfirmDialog();
					}
				}.start();
				return;
			}

		}

		// isKeyPressed is true on every frame the key is held. The isRunThread check keeps a held
		// BACK to one worker per 500 ms wait.
		if (Gdx.input.isKeyPressed(Keys.BACK) && !isRunThread && !nextScreen) {
			Assets.playSound(Assets.choose);
			new RunBetween() {
				@Override
				public void act() {
					game.showConfirmDialog();
				}
			}.start();
			return;
		}

		GLCommon gl = Gdx.gl;
		gl.glClearColor(1, 0, 0, 1);
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		guiCam.update();

		spritebatch.setProjectionMatrix(guiCam.combined);
		spritebatch.setColor(1, 1, 1, 1);
		spritebatch.begin();
		spritebackground.draw(spritebatch);

		// ElasticOut overshoots and springs back before settling, so the logo and buttons bounce
		// past their resting spot. apply(start, end, a) gives start at a=0 and end at a=1.
		Interpolation.ElasticOut interpolate = new Interpolation.ElasticOut(
				1.08f, 148.2f);
		// The logo falls from y=500 to rest at y=290, replacing the y set in the constructor.
		float y = interpolate.apply(500, 290, alpha2);
		spritelogo.setY(y);
		// Pulse the logo's transparency between 0.4 and 1
		float dAlpha = 0.01f;
		// alphalogoStep is a field, so the direction of the pulse carries over between frames; a
		// 0.01 step crosses 0.4 to 1 in about 60 frames.
		if (alphalogo < 0.4f)
			alphalogoStep = dAlpha;
		else if (alphalogo > 0.99f)
			alphalogoStep = -dAlpha;
		alphalogo += alphalogoStep;
		spritelogo.setColor(1, 1, 1, alphalogo);
		spritelogo.draw(spritebatch);

		// Runs after the logo is drawn, so the logo uses the previous frame's alpha2 while the
		// buttons use the new value.
		if (nextScreen) {
			if (alpha2 > 0) {
				alpha2 -= 0.02f;
			}
		} else {
			if (alpha2 < 1) {
				alpha2 += 0.01f;
			}
		}
		// The left column slides from x=-350 to 20. For example, at alpha2 0 it is off screen and
		// at 1 it rests at 20.
		float x = interpolate.apply(-350, 20, alpha2);
		buttonPlay.setX(x);
		buttonPlay.render(spritebatch);
		buttonLifeOrDie.setX(x);
		buttonLifeOrDie.render(spritebatch);
		buttonOption.setX(x);
		buttonOption.render(spritebatch);
		buttonExit.setX(x);
		buttonExit.render(spritebatch);

		// The right column enters from the right edge at Settings.WIDTH and rests at x=710.
		x = interpolate.apply(Settings.WIDTH, 710, alpha2);
		button05.setX(x);
		button05.render(spritebatch);
		button06.setX(x);
		button06.render(spritebatch);
		button07.setX(x);
		button07.render(spritebatch);
		button08.setX(x);
		button08.render(spritebatch);

		spritebatch.end();

		// The screen is left only once alpha drops to 0.01 or below, so the overlay is about
		// opaque; starting from a full alpha of 1, that takes roughly 100 frames.
		if (nextScreen) {
			if (alpha > 0.01f)
				alpha -= 0.01f;
			else {
				// reload is called only when the target is the play screen, after the button
				// action has already set that screen up.
				if (nextScr instanceof PlayScreen) {
					game.playScreen.reload();

				} 
				game.setScreen(nextScr);
			}
		}

		else {
			if (alpha < 1) {
				alpha += 0.01f;
			}

		}

		// Blending must be on for the overlay's alpha to mix with the menu beneath it; it is
		// switched off again after the rectangle is drawn.
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

		shapeRenderer.setProjectionMatrix(guiCam.combined);
		shapeRenderer.begin(ShapeType.Filled);
		// Opacity is 1 - alpha. For example, alpha 0.25 leaves the menu 75% covered by dark grey.
		shapeRenderer.setColor(new Color(0.1f, 0.1f, 0.1f, 1 - alpha));
		shapeRenderer.rect(0, 0, Settings.WIDTH, Settings.HEIGHT);
		shapeRenderer.end();
		Gdx.gl.glDisable(GL20.GL_BLEND);

	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void resume() {

	}

	@Override
	public void show() {
		// Each time the menu becomes current, it restarts its music, stops the win and lose
		// sounds, and resets Settings.score to 0.
		Assets.playMusic(Assets.music);
		Assets.lose.stop();
		Assets.win.stop();
		Settings.score = 0;
		game.requestHandler.setVisibleAdmob(true);

	}

}
