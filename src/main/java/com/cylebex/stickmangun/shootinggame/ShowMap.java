/*
 * Previews one level's enemy layout. The constructor picks a background, an overlay mask and a Map
 * table by level index. render draws the background, then one terrorist sprite per table row,
 * sized and placed from that row and labeled with its row index. The mask is drawn last, on top of
 * everything. dispose releases the batch, font and atlases; the other lifecycle methods are empty.
 */
package com.cylebex.stickmangun.shootinggame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class ShowMap implements Screen{
	SpriteBatch batch;
	/**
	 * The camera spans the 800×480 virtual screen. Centering it at (400,240) makes world units
	 * match screen pixels with the origin at bottom-left.
	 */
	OrthographicCamera guiCam = new OrthographicCamera(Settings.WIDTH, Settings.HEIGHT);
	Sprite spritebackground;
	Sprite spritebackgroundmask;
	Sprite spriteterrorist1;
	TextureAtlas atlas, atlasTerrorist;
	float[][] map;
	BitmapFont font;
	public ShowMap(int level) {
		guiCam.position.set(400, 240, 0);
		batch = new SpriteBatch();
		atlasTerrorist = new TextureAtlas(Gdx.files.internal("data/pack01.pack"));
		// The terrorist sprite comes from pack01; atlas holds the level's own pack below.
		spriteterrorist1 = atlasTerrorist.createSprite("terrorist1");
		font = new BitmapFont(Gdx.files.internal("data/font/fontplay.fnt"),Gdx.files.internal("data/font/fontplay.png"), false);
		
		// Levels are 0-based: 0–6 pick map1–map7. Any other value, negative included, falls to
		// default and gets pack09 with map8.
		switch (level) {
		case 0:
			atlas = new TextureAtlas(Gdx.files.internal("data/pack02.pack"));
			spritebackground = atlas.createSprite("lv1");
			// The size of 804×484, drawn from the origin, overshoots the screen by 4 pixels at the
			// right and top.
			spritebackground.setSize(Settings.WIDTH+4, Settings.HEIGHT+4);
			spritebackgroundmask = atlas.createSprite("lv1o");
			spritebackgroundmask.setSize(Settings.WIDTH+4, Settings.HEIGHT+4);
			map = Map.map1;
			break;
		case 1:
			atlas = new TextureAtlas(Gdx.files.internal("data/pack03.pack"));
			spritebackground = atlas.createSprite("lv2");
			spritebackground.setSize(Settings.WIDTH+4, Settings.HEIGHT+4);
			spritebackgroundmask = atlas.createSprite("lv2o");
			spritebackgroundmask.setSize(Settings.WIDTH+4, Settings.HEIGHT+4);
			map = Map.map2;
			break;
		case 2:
			atlas = new TextureAtlas(Gdx.files.internal("data/pack04.pack"));
			spritebackground = atlas.createSprite("lv3");
			spritebackground.setSize(Settings.WIDTH+4, Settings.HEIGHT+4);
			spritebackgroundmask = atlas.createSprite("lv3o");
			spritebackgroundmask.setSize(Settings.WIDTH+4, Settings.HEIGHT+4);
			map = Map.map3;
			break;
		case 3:
			atlas = new TextureAtlas(Gdx.files.internal("data/pack05.pack"));
			spritebackground = atlas.createSprite("lv4");
			spritebackground.setSize(Settings.WIDTH+4, Settings.HEIGHT+4);
			spritebackgroundmask = atlas.createSprite("lv4o");
			spritebackgroundmask.setSize(Settings.WIDTH+4, Settings.HEIGHT+4);
			map = Map.map4;
			break;
		case 4:
			atlas = new TextureAtlas(Gdx.files.internal("data/pack06.pack"));
			spritebackground = atlas.createSprite("lv5");
			spritebackground.setSize(Settings.WIDTH+4, Settings.HEIGHT+4);
			spritebackgroundmask = atlas.createSprite("lv5o");
			spritebackgroundmask.setSize(Settings.WIDTH+4, Settings.HEIGHT+4);
			map = Map.map5;
			break;
		case 5:
			atlas = new TextureAtlas(Gdx.files.internal("data/pack07.pack"));
			spritebackground = atlas.createSprite("lv6");
			spritebackground.setSize(Settings.WIDTH+4, Settings.HEIGHT+4);
			spritebackgroundmask = atlas.createSprite("lv6o");
			spritebackgroundmask.setSize(Settings.WIDTH+4, Settings.HEIGHT+4);
			map = Map.map6;
			break;
		case 6:
			atlas = new TextureAtlas(Gdx.files.internal("data/pack08.pack"));
			spritebackground = atlas.createSprite("lv7");
			spritebackground.setSize(Settings.WIDTH+4, Settings.HEIGHT+4);
			spritebackgroundmask = atlas.createSprite("lv7o");
			spritebackgroundmask.setSize(Settings.WIDTH+4, Settings.HEIGHT+4);
			map = Map.map7;
			break;
		default:
			atlas = new TextureAtlas(Gdx.files.internal("data/pack09.pack"));
			spritebackground = atlas.createSprite("lv8");
			spritebackground.setSize(Settings.WIDTH+4, Settings.HEIGHT+4);
			spritebackgroundmask = atlas.createSprite("lv8o");
			spritebackgroundmask.setSize(Settings.WIDTH+4, Settings.HEIGHT+4);
			map = Map.map8;
			break;
		}
	}
	@Override
	public void render(float delta) {
		// The camera is updated before its combined matrix is handed to the batch.
		guiCam.update();
		GLCommon gl = Gdx.gl;
		// The clear color is red, so any uncovered area shows red.
		gl.glClearColor(1, 0, 0, 1);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		batch.setProjectionMatrix(guiCam.combined);
		batch.begin();
		spritebackground.draw(batch);
		if(map!=null){
			for(int i = 0;i<map.length;i++){
				// Rows tagged 2 are raised by 20 instead of being shifted sideways. Example map6
				// {-25,280,1,2} gives (-25,220).
				if(map[i][3]==2){
					spriteterrorist1.setPosition(map[i][0], Settings.HEIGHT-map[i][1]+10*map[i][3]);
				}
				else spriteterrorist1.setPosition(map[i][0]+20*map[i][3], Settings.HEIGHT-map[i][1]);
				// For scale 0.7 the sprite is 45.5×77.
				spriteterrorist1.setSize(65*map[i][2], 110*map[i][2]);
				spriteterrorist1.draw(batch);
				// The row index is drawn at the sprite's top-left corner, so rows can be matched
				// to the table.
				font.draw(batch, i+"", spriteterrorist1.getX(), spriteterrorist1.getY()+spriteterrorist1.getHeight());
			}
		}
		// The mask is drawn after the terrorists, so its opaque parts cover them.
		spritebackgroundmask.draw(batch);
		batch.end();
	}
	@Override
	public void resize(int width, int height) {
		
	}
	@Override
	public void show() {
		
	}
	@Override
	public void hide() {
		
	}
	@Override
	public void pause() {
		
	}
	@Override
	public void resume() {
		
	}
	@Override
	public void dispose() {
		batch.dispose();
		font.dispose();
		atlas.dispose();
		atlasTerrorist.dispose();
	}

}
