/*
 * Shows a level-select screen of eight mission boxes in two rows of four, locking any box whose
 * index is above Settings.levelPass. Each frame, render handles input, draws the background, a
 * pulsing prompt and the boxes, then lays a dark overlay of opacity 1 - alpha over everything,
 * giving the fade-in after show and the fade-out before a screen switch. Choosing an open box
 * reloads the play screen and starts a thread that blinks the box, then sets nextScreen and
 * nextScr, which render picks up to fade out and call game.setScreen.
 */
package com.cylebex.stickmangun.shootinggame.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Vector3;
import com.cylebex.stickmangun.shootinggame.Assets;
import com.cylebex.stickmangun.shootinggame.MyGame;
import com.cylebex.stickmangun.shootinggame.Settings;

public class ChooseLevelScreen implements Screen {

	SpriteBatch spriteBatch;
	ShapeRenderer shapeRenderer;
	MyGame game;
	Sprite spritebg, spriteBox, spriteLock, spritelogo , spritechoose;
	/**
	 * Fade level, stepped by 0.01 per frame between 0 and 1; since the overlay uses 1 - alpha, 0
	 * means fully covered.
	 */
	float alpha = 0;
	boolean nextScreen = false;
	Screen nextScr;
	Vector3 touchPoint;
	int currentLv = 0;
	// camera
	private OrthographicCamera guiCam = new OrthographicCamera(Settings.WIDTH, Settings.HEIGHT);
	/**
	 * Toggled by the blink thread; while false, the chosen open box and its number are not drawn.
	 */
	boolean chosenBoxShown = true;
	float alphalogo = 1;
	float alphalogoStep = 0.01f;
	/**
	 * Input stays off while true; render clears it once the fade-in passes 0.7, about 71 frames
	 * after alpha starts from 0.
	 */
	boolean flaglock = true;
	/**
	 * Set once an open level is chosen; blocks input through the blink and the fade-out.
	 */
	boolean launching = false;

	public ChooseLevelScreen(final MyGame game) {
		guiCam.position.set(Settings.WIDTH / 2, Settings.HEIGHT / 2, 0);
		this.game = game;
		touchPoint = new Vector3();

		spriteBatch = new SpriteBatch();
		shapeRenderer = new ShapeRenderer();
		spritebg = Assets.atlas1.createSprite("bgmenu");
		spritebg.setSize(Settings.WIDTH, Settings.HEIGHT);

		spriteBox = Assets.atlas2.createSprite("b12");
		spriteLock = Assets.atlas2.createSprite("lock");
		spritelogo = Assets.atlas2.createSprite("logo");
		spritelogo.setPosition(-40,300);
		spritechoose = Assets.atlas2.createSprite("selectmission");
		spritechoose.setPosition(130,240);
		spritechoose.setScale(0.8f);
		spritelogo.setScale(0.6f);
	}

	@Override
	public void dispose() {
		spriteBatch.dispose();
		shapeRenderer.dispose();

	}

	@Override
	public void hide() {
		// Resetting alpha and nextScreen makes the next show start covered and fade in, instead of
		// switching away again at once.
		alpha = 0;
		nextScreen = false;
		Assets.music.pause();

	}

	@Override
	public void pause() {

	}

	@Override
	public void render(float delta) {
		if (!flaglock && !launching) {

			// BACK only starts a fade back to the menu; the nextScreen check stops a held key from
			// restarting it every frame.
			if (Gdx.input.isKeyPressed(Keys.BACK) && !nextScreen) {

				nextScreen = true;
				nextScr = game.menuScreen;

				return;
			}

			if (Gdx.input.justTouched()) {
				guiCam.unproject(touchPoint.set(Gdx.input.getX(),
						Gdx.input.getY(), 0));
				for (int i = 0; i < 4; i++) {
					// Top-row hit test: box i spans x from width*i+70 to width*(i+1)+70 and y from
					// 140 to 140+height; with a box 150 wide, x=300 falls in i=1 because 220 < 300
					// < 370.
					if (touchPoint.x > spriteBox.getWidth() * (i) + 70
							&& touchPoint.x < spriteBox.getWidth() * (i + 1)
									+ 70 && touchPoint.y > 140
							&& touchPoint.y < 140 + spriteBox.getHeight()) {
						Assets.playSound(Assets.mission);
						// game.level is assigned before the lock check, so a locked choice still
						// leaves game.level changed.
						game.level = i;
						if (game.level > Settings.levelPass) {
							game.requestHandler.showToast("MAP locked!");
							return;
						}
						launching = true;
						game.playScreen.reload();

						// Twenty toggles at 50 ms take about a second and, being an even count,
						// leave chosenBoxShown as it started; only then is the fade-out to the
						// play screen requested.
						new Thread() {
							int i = 0;

							public void run() {
								while (i < 20) {
									try {
										Thread.sleep(50);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									i++;
									chosenBoxShown = !chosenBoxShown;

								}

								nextScreen = true;
								nextScr = game.playScreen;
								game.playScreen.setLifeOrDie(false);
							};
						}.start();
						return;
					} else if (touchPoint.x > spriteBox.getWidth() * (i) + 70
							&& touchPoint.x < spriteBox.getWidth() * (i + 1)
									+ 70 && touchPoint.y > 20
							&& touchPoint.y < 20 + spriteBox.getHeight()) {
						Assets.playSound(Assets.mission);
						// The bottom row at y=20 maps box i to level i+4, covering levels 4 to 7.
						game.level = i + 4;

						if (game.level > Settings.levelPass) {
							try {
								game.requestHandler.showToast("MAP locked!");
							} catch (Exception e) {
							}
							return;
						}
						launching = true;
						game.playScreen.reload();
						new Thread() {
							int i = 0;

							@Override
							public void run() {
								while (i < 20) {
									try {
										Thread.sleep(50);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									i++;
									chosenBoxShown = !chosenBoxShown;

								}

								nextScreen = true;
								nextScr = game.playScreen;
								game.playScreen.setLifeOrDie(false);
							}
						}.start();

						return;
					}
				}

			}
		}
		GLCommon gl = Gdx.gl;
		gl.glClearColor(0, 0, 0, 1);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		guiCam.update();
		spriteBatch.setProjectionMatrix(guiCam.combined);
		spriteBatch.begin();
		spritebg.draw(spriteBatch);
		spritelogo.draw(spriteBatch);
	
	
		// The step flips below 0.4 and above 0.99, so the prompt's alpha pulses between roughly
		// those bounds.
		if (alphalogo < 0.4f)
			alphalogoStep = 0.01f;
		else if (alphalogo > 0.99f)
			alphalogoStep = -0.01f;
		alphalogo += alphalogoStep;
		spritechoose.setColor(1, 1, 1, alphalogo);
		spritechoose.draw(spriteBatch);
		for (int i = 0; i < 4; i++) {
			// One spriteBox is moved to each slot before drawing; the lock icon sits 40 right and
			// 10 up from its box.
			spriteBox.setPosition(spriteBox.getWidth() * i + 70, 140);

			if (i > Settings.levelPass) {
				spriteBox.draw(spriteBatch);
				spriteLock.setPosition(spriteBox.getX() + 40,
						spriteBox.getY() + 10);
				spriteLock.draw(spriteBatch);
			} else {

				// Only the chosen open level blinks; labels are one-based, so index 0 shows 1 and
				// the bottom row shows 5 to 8.
				if (i == game.level) {
					if (chosenBoxShown) {
						spriteBox.draw(spriteBatch);
						Assets.fontmission.draw(spriteBatch, "" + (i + 1),
								spriteBox.getX() + 50, spriteBox.getY() + 135);
					}
				} else {
					spriteBox.draw(spriteBatch);
					Assets.fontmission.draw(spriteBatch, "" + (i + 1),
							spriteBox.getX() + 50, spriteBox.getY() + 135);

				}
			}

		}
		for (int i = 0; i < 4; i++) {
			spriteBox.setPosition(spriteBox.getWidth() * i + 70, 20);

			if (i + 4 > Settings.levelPass) {
				spriteBox.draw(spriteBatch);
				spriteLock.setPosition(spriteBox.getX() + 40,
						spriteBox.getY() + 10);
				spriteLock.draw(spriteBatch);
			} else {

				if ((i + 4) == game.level) {
					if (chosenBoxShown) {
						spriteBox.draw(spriteBatch);
						Assets.fontmission.draw(spriteBatch, "" + (i + 5),
								spriteBox.getX() + 50, spriteBox.getY() + 135);
					}
				} else {
					spriteBox.draw(spriteBatch);
					Assets.fontmission.draw(spriteBatch, "" + (i + 5),
							spriteBox.getX() + 50, spriteBox.getY() + 135);

				}
			}

		}
		spriteBatch.end();

		// The fade-out lowers alpha until it is 0.01 or less, then switches to nextScr.
		if (nextScreen) {
			if (alpha > 0.01f)
				alpha -= 0.01f;
			else
				game.setScreen(nextScr);
		} else {
			if (alpha < 1) {
				alpha += 0.01f;
				if (alpha>0.7f&&flaglock==true) flaglock=false;
			}
		}

		// Blending must be on for the overlay's alpha to let the scene show through it.
		Gdx.gl.glEnable(GL10.GL_BLEND);
		Gdx.gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		shapeRenderer.setProjectionMatrix(guiCam.combined);
		shapeRenderer.begin(ShapeType.Filled);
		shapeRenderer.setColor(new Color(0.1f, 0.1f, 0.1f, 1 - alpha));
		shapeRenderer.rect(0, 0, Settings.WIDTH, Settings.HEIGHT);
		shapeRenderer.end();
		Gdx.gl.glDisable(GL10.GL_BLEND);

	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void resume() {
		
	}

	@Override
	public void show() {
		Assets.playMusic(Assets.music);
		// Input stays off again until the new fade-in passes 0.7, and a launch left from an
		// earlier choice is cleared.
		flaglock=true;
		launching = false;
		alphalogo = 1;
		game.requestHandler.setVisibleAdmob(false);
	}

}
