package com.cylebex.stickmangun.shootinggame;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl.LwjglFileHandle;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.badlogic.gdx.backends.lwjgl.LwjglPreferences;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.cylebex.stickmangun.shootinggame.dialog.ConfirmInterface;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/**
 * Runs the game with no window: libGDX's natives and desktop files, proxies for the application,
 * graphics (800x480, 60 frames a second, GL10), input, audio and GL. Log lines (the desktop
 * handler's toasts and requests) and Gdx.app.exit() are recorded in {@link #log}.
 */
public class GameHarness {
	public static final List<String> log = new CopyOnWriteArrayList<String>();
	static float touchX, touchY;
	static volatile boolean touched, back;
	static File prefsDir;
	static final Map<String, Preferences> prefs = new HashMap<String, Preferences>();

	/** The desktop handler, answering yes to the exit confirmation instead of showing a dialog. */
	public static class Handler extends Rundeskop {
		@Override
		public void confirm(ConfirmInterface confirmInterface) {
			log.add("confirm");
			confirmInterface.yes();
		}
	}

	static Object proxy(final Class<?> type) {
		return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (p, m, args) -> {
			String name = m.getName();
			if (name.equals("getPreferences")) return prefs((String) args[0]);
			if (name.equals("log")) log.add((String) args[1]);
			if (name.equals("exit")) log.add("exit");
			if (name.equals("getDeltaTime")) return 1 / 60f;
			if (name.equals("getWidth")) return 800;
			if (name.equals("getHeight")) return 480;
			if (name.equals("getGL10")) return Gdx.gl10;
			if (name.equals("justTouched") || name.equals("isTouched")) return touched;
			if (name.equals("getX")) return (int) touchX;
			if (name.equals("getY")) return (int) (480 - touchY);
			if (name.equals("isKeyPressed")) return back && (Integer) args[0] == Input.Keys.BACK;
			if (name.equals("getType")) return Application.ApplicationType.Desktop;
			Class<?> r = m.getReturnType();
			if (r == boolean.class) return false;
			if (r == int.class) return 0;
			if (r == long.class) return 0L;
			if (r == float.class) return 0f;
			if (r.isInterface()) return proxy(r);
			return null;
		});
	}

	/** As LwjglApplication does, one Preferences a name, kept in a file. */
	static Preferences prefs(String name) {
		if (!prefs.containsKey(name)) prefs.put(name, new LwjglPreferences(new LwjglFileHandle(new File(prefsDir, name), FileType.Absolute)));
		return prefs.get(name);
	}

	/** libGDX's natives, desktop files and the proxies, once a JVM. */
	public static void init() {
		if (Gdx.files == null) {
			GdxNativesLoader.load();
			Gdx.files = new LwjglFiles();
			Gdx.app = (Application) proxy(Application.class);
			Gdx.graphics = (Graphics) proxy(Graphics.class);
			Gdx.input = (Input) proxy(Input.class);
			Gdx.audio = (Audio) proxy(Audio.class);
			Gdx.gl = Gdx.gl10 = (GL10) proxy(GL10.class);
		}
	}

	/** A new game with the given handler, rendered until its menu shows; the stored values are read
	 * back from the files, as after a restart. */
	public static MyGame start(Rundeskop handler) {
		init();
		Settings.score = 0;
		Settings.coins = 10000;
		Settings.soundEnabled = true;
		Settings.vibrateEnabled = false;
		Settings.levelPass = 1;
		Character.arrCharacter.clear();
		Character.etimeglobal = 0;
		prefs.clear();
		MyGame game = new MyGame(handler);
		game.create();
		until(game, () -> game.menuScreen != null && game.getScreen() == game.menuScreen);
		return game;
	}

	/** A fresh store for the next start. */
	public static void clearStore() throws Exception {
		prefs.clear();
		prefsDir = java.nio.file.Files.createTempDirectory("prefs").toFile();
		log.clear();
	}

	public static void frames(MyGame game, int n) {
		for (int i = 0; i < n; i++) {
			game.render();
			touched = false;
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Renders until the condition holds; fails after 10 s. */
	public static void until(MyGame game, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			frames(game, 1);
		}
	}

	/** A touch at a point of the 800x480 world, seen by the next frame. */
	public static void tap(MyGame game, float x, float y) {
		touchX = x;
		touchY = y;
		touched = true;
		frames(game, 1);
	}

	/** Taps again every half second until the condition holds (a screen may ignore taps while
	 * one of its threads runs); fails after 10 s. */
	public static void tapUntil(MyGame game, float x, float y, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			tap(game, x, y);
			frames(game, 30);
		}
	}

	public static void pressBack(MyGame game) {
		back = true;
		frames(game, 1);
		back = false;
	}
}
