/*
 * Holds the game's music, sounds, texture atlases, a texture and fonts as static fields shared
 * across screens, loaded in two steps through a libGDX AssetManager. load() only queues the files
 * on manager, which the caller must assign first. Once the manager has finished, getLoaded()
 * fetches each asset into its field, sets up looping music, and builds the blood sprite and fonts.
 * The play helpers check the Settings flags on every call.
 */
package com.cylebex.stickmangun.shootinggame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class Assets {
    public static Music music, musicplay;
    public static Sound hit1, hit2, shot1, shot2, choose, win, lose, mission;
    public static TextureAtlas atlas, atlas1, atlas2;
    public static Sprite bloodParticle;
    /**
     * Never created here; it must be assigned before load() is called.
     */
    public static AssetManager manager;
    public static Texture textureInfoBoard;
    public static Texture textureBlood0, textureBlood1, textureBlood2;
    public static BitmapFont fontplay, fontmission;

    public static void load() {
        // Allows textures whose sizes are not powers of two, and is set before any texture is
        // queued.
        Texture.setEnforcePotImages(false);
        manager.load("data/sound/bg.mp3", Music.class);
        manager.load("data/sound/bgplay.mp3", Music.class);
        manager.load("data/sound/hit1.ogg", Sound.class);
        manager.load("data/sound/hit2.mp3", Sound.class);
        manager.load("data/sound/shot1.ogg", Sound.class);
        manager.load("data/sound/shot2.ogg", Sound.class);
        manager.load("data/sound/choose.ogg", Sound.class);
        manager.load("data/sound/win.ogg", Sound.class);
        manager.load("data/sound/lose.mp3", Sound.class);
        manager.load("data/sound/mission.ogg", Sound.class);


        manager.load("data/pack01.pack", TextureAtlas.class);
        manager.load("data/packmain01.pack", TextureAtlas.class);
        manager.load("data/packmain02.pack", TextureAtlas.class);

        manager.load("data/blood3.png", Texture.class);
    }

    /**
     * Call only after the manager has finished loading every queued file, because get throws for
     * an asset that is not loaded yet.
     */
    public static void getLoaded() {
        music = Assets.manager.get("data/sound/bg.mp3", Music.class);
        musicplay = Assets.manager.get("data/sound/bgplay.mp3", Music.class);
        hit1 = manager.get("data/sound/hit1.ogg", Sound.class);
        hit2 = manager.get("data/sound/hit2.mp3", Sound.class);
        shot1 = manager.get("data/sound/shot1.ogg", Sound.class);
        shot2 = manager.get("data/sound/shot2.ogg", Sound.class);
        choose = manager.get("data/sound/choose.ogg", Sound.class);
        win = manager.get("data/sound/win.ogg", Sound.class);
        lose = manager.get("data/sound/lose.mp3", Sound.class);
        mission = manager.get("data/sound/mission.ogg", Sound.class);
        atlas = manager.get("data/pack01.pack", TextureAtlas.class);
        atlas1 = manager.get("data/packmain01.pack", TextureAtlas.class);
        atlas2 = manager.get("data/packmain02.pack", TextureAtlas.class);

        textureBlood0 = manager.get("data/blood3.png", Texture.class);

        // Both tracks loop at full volume; they still start only through playMusic.
        music.setLooping(true);
        music.setVolume(1);

        musicplay.setLooping(true);
        musicplay.setVolume(1);

        // Needs a region named "blood" in the pack01 atlas; createSprite returns null if it is
        // missing.
        bloodParticle = atlas.createSprite("blood");

        // Fonts are read straight from internal files, not through the manager, so they are built
        // synchronously here and the manager does not own them.
        fontplay = new BitmapFont(Gdx.files.internal("data/font/fontplay.fnt"), Gdx.files.internal("data/font/fontplay.png"), false);
        fontmission = new BitmapFont(Gdx.files.internal("data/font/fontmission.fnt"), Gdx.files.internal("data/font/fontmission.png"), false);
    }

    public static void playMusic(Music music) {
        // The flag is checked on each call, so toggling Settings.soundEnabled affects the next
        // play, not music that is already playing.
        if (Settings.soundEnabled) music.play();
    }

    public static void playSound(Sound sound) {
        if (Settings.soundEnabled) sound.play(1);
    }

    public static void playVibrate(int milliseconds) {
        if (Settings.vibrateEnabled) Gdx.input.vibrate(milliseconds);
    }
}
