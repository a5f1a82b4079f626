/*
 * First screen: queues every asset on a new Assets.manager and draws a progress bar while it
 * loads, then fetches the assets, builds the game's screens and shows the menu.
 */
package com.cylebex.stickmangun.shootinggame.loading;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.cylebex.stickmangun.shootinggame.Assets;
import com.cylebex.stickmangun.shootinggame.MyGame;
import com.cylebex.stickmangun.shootinggame.Settings;

public class LoadingScreen implements Screen {
	MyGame game;
	OrthographicCamera guiCam = new OrthographicCamera(Settings.WIDTH, Settings.HEIGHT);
	ShapeRenderer shapeRenderer;

	public LoadingScreen(MyGame game) {
		this.game = game;
		guiCam.position.set(400, 240, 0);
		guiCam.update();
		shapeRenderer = new ShapeRenderer();
		Assets.manager = new AssetManager();
		Assets.load();
	}

	@Override
	public void render(float delta) {
		if (Assets.manager.update()) {
			Assets.getLoaded();
			game.createScreen();
			game.setScreen(game.menuScreen);
			return;
		}
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		shapeRenderer.setProjectionMatrix(guiCam.combined);
		shapeRenderer.begin(ShapeType.Filled);
		shapeRenderer.setColor(1, 1, 1, 1);
		shapeRenderer.rect(100, 230, 600 * Assets.manager.getProgress(), 20);
		shapeRenderer.end();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
		shapeRenderer.dispose();
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}
}
