/*
 * Options page with sound and vibration check boxes over the shared menu background. Each frame,
 * render reacts to BACK or a tap, then advances the slide and fade values and draws. A tap on a
 * toggle starts a thread that blinks the check mark, flips the matching Settings flag, applies it
 * and saves it through the request handler. render only reads flagSound and flagVibrate to decide
 * which check marks to draw. BACK or the exit area sets nextScreen, which slides everything out
 * and fades to dark before returning to the menu screen.
 */
package com.cylebex.stickmangun.shootinggame.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.cylebex.stickmangun.shootinggame.Assets;
import com.cylebex.stickmangun.shootinggame.MyGame;
import com.cylebex.stickmangun.shootinggame.OverlapTester;
import com.cylebex.stickmangun.shootinggame.Settings;

public class OptionScreen implements Screen {
	public OptionScreen(MyGame game) {
		this.game = game;

		guiCam = new OrthographicCamera(Settings.WIDTH, Settings.HEIGHT);
		guiCam.position.set(400, 240, 0);
		spritebatch = new SpriteBatch();
		shapeRenderer = new ShapeRenderer();
		touchPoint = new Vector3();

		spritebg = Assets.atlas1.createSprite("bgmenu");
		spritebg.setSize(Settings.WIDTH, Settings.HEIGHT);

		spritecheck = Assets.atlas2.createSprite("check");
		spritelogo = Assets.atlas2.createSprite("logo");
		spritelogo.setPosition(40, 280);
		spritelogo.setScale(0.9f);
		spriteoption = Assets.atlas2.createSprite("option");
		spriteoption.setPosition(-40, 40);
		spriteoption.setScale(0.7f);
		// Touch areas in camera coordinates. The exit area overlaps the top of the sound area at x
		// 50 to 110, y 200 to 220; there the sound test runs first and wins.
		rectangleSound = new Rectangle(30, 140, 80, 80);
		rectangleVibrate = new Rectangle(30, 70, 80, 80);
		rectangleExit = new Rectangle(50, 200, 200, 80);
	}

	private OrthographicCamera guiCam;
	SpriteBatch spritebatch;
	MyGame game;
	Sprite spritebg;
	Sprite spritecheck;
	Sprite spritelogo;
	Sprite spriteoption;
	ShapeRenderer shapeRenderer;
	/**
	 * alpha drives the dark overlay at opacity 1 - alpha, and alpha2 drives the elastic slide, as
	 * on the menu screen.
	 */
	float alpha = 0, alpha2 = 0;
	/**
	 * flagSound and flagVibrate decide whether each check mark is drawn; the toggle threads change
	 * them while blinking.
	 */
	boolean nextScreen = false, flagSound, flagVibrate;
	Vector3 touchPoint;
	Rectangle rectangleSound;
	Rectangle rectangleVibrate;
	Rectangle rectangleExit;
	float alphalogo = 1;
	float alphalogoStep = 0.01f;

	@Override
	public void dispose() {
		spritebatch.dispose();
		shapeRenderer.dispose();
	}

	@Override
	public void hide() {
		alpha = 0;
		alpha2 = 0;
		// Also resets the logo pulse, so each visit starts with the logo fully opaque.
		alphalogo = 1;
		nextScreen = false;
		Assets.music.pause();
	}

	@Override
	public void pause() {

	}

	@Override
	public void render(float delta) {
		// Unlike touches, BACK is not locked while a toggle thread runs. Once it has set
		// nextScreen, a held key no longer stops the fade-out.
		if (Gdx.input.isKeyPressed(Keys.BACK) && !nextScreen) {
			nextScreen = true;
			return;
		}

		if (Gdx.input.justTouched()) {
			guiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(),
					0));

			if (OverlapTester.pointInRectangle(rectangleSound, touchPoint.x,
					touchPoint.y)) {
				Assets.playSound(Assets.choose);
				Thread thread = new Thread() {
					@Override
					public void run() {
						// Blink the check mark before applying the new state
						for (int i = 0; i < 50; i++) {
							try {
								Thread.sleep(10);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}

							flagSound = !flagSound;
						}
						// The setting flips only after the blink, and the music follows it at
						// once.
						Settings.soundEnabled = !Settings.soundEnabled;
						if (Settings.soundEnabled) {
							Assets.playMusic(Assets.music);
						} else {
							Assets.music.pause();
						}
						// The check mark now shows the new state, which is also saved. If the save
						// throws, the error is ignored and the change holds only in Settings.
						flagSound = Settings.soundEnabled;
						try {
							game.requestHandler.saveSoundState(flagSound);
						} catch (Exception e) {
						}
					}
				};

				thread.start();
				return;
			}

			else if (OverlapTester.pointInRectangle(rectangleVibrate,
					touchPoint.x, touchPoint.y)) {
				Assets.playSound(Assets.choose);

				Thread thread = new Thread() {
					@Override
					public void run() {
						// Blink the check mark before applying the new state
						for (int i = 0; i < 50; i++) {
							try {
								Thread.sleep(10);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}

							flagVibrate = !flagVibrate;
						}
						Settings.vibrateEnabled = !Settings.vibrateEnabled;
						flagVibrate = Settings.vibrateEnabled;
						Assets.playVibrate(500);
						try {
							game.requestHandler.saveVibrateState(flagVibrate);
						} catch (Exception e) {
						}
					}
				};
				thread.start();
				return;
			}

			else if (OverlapTester.pointInRectangle(rectangleExit,
					touchPoint.x, touchPoint.y)) {
				Assets.playSound(Assets.choose);
				// No wait thread here: a tap on the exit area starts the fade-out straight away.
				nextScreen = true;
				return;
			}
		}

		GLCommon gl = Gdx.gl;
		gl.glClearColor(0, 0, 0, 1);
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		guiCam.update();
		spritebatch.setProjectionMatrix(guiCam.combined);

		spritebatch.begin();
		spritebg.draw(spritebatch);

		if (nextScreen) {
			if (alpha2 > 0) {
				alpha2 -= 0.02f;
			}
		} else {
			if (alpha2 < 1) {
				alpha2 += 0.01f;
			}
		}

		Interpolation.ElasticOut interpolate = new Interpolation.ElasticOut(
				1.08f, 148.2f);
		// The logo drops from y=500 to 280, the option image moves from x=-400 to -40, and the
		// check mark moves from -400 to 30, the x of both toggle areas.
		float x = interpolate.apply(500, 280, alpha2);
		spritelogo.setY(x);
		x = interpolate.apply(-400, -40, alpha2);
		spriteoption.setX(x);
		x = interpolate.apply(-400, 30, alpha2);
		spritecheck.setX(x);

		// Pulse the logo's transparency between 0.4 and 1
		float dAlpha = 0.01f;
		if (alphalogo < 0.4f)
			alphalogoStep = dAlpha;
		else if (alphalogo > 0.99f)
			alphalogoStep = -dAlpha;
		alphalogo += alphalogoStep;
		spritelogo.setColor(1, 1, 1, alphalogo);
		spritelogo.draw(spritebatch);

		spriteoption.draw(spritebatch);
		// One check sprite serves both rows: it is moved to each row's y before drawing, and the
		// batch records its position at each draw call.
		spritecheck.setY(rectangleSound.getY());
		if (flagSound)
			spritecheck.draw(spritebatch);
		spritecheck.setY(rectangleVibrate.getY());
		if (flagVibrate)
			spritecheck.draw(spritebatch);
		spritebatch.end();

		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

		// Returns to the menu once alpha falls to 0.01 or below, about 100 frames after nextScreen
		// is set from a full fade-in.
		if (nextScreen) {
			if (alpha > 0.01f)
				alpha -= 0.01f;
			else {
				game.setScreen(game.menuScreen);
			}
		} else {
			if (alpha < 1) {
				alpha += 0.01f;
			}
		}

		shapeRenderer.setProjectionMatrix(guiCam.combined);
		shapeRenderer.begin(ShapeType.Filled);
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
		// Syncs the check marks with Settings, so they match the current sound and vibration
		// state.
		flagSound = Settings.soundEnabled;
		flagVibrate = Settings.vibrateEnabled;
		Assets.playMusic(Assets.music);
		try {
			game.requestHandler.setVisibleAdmob(true);
		} catch (Exception e) {
		}
	}

}
