/*
 * Registers every font, texture atlas and sound the game uses with one shared AssetManager, and
 * keeps static descriptors that other code uses to fetch the loaded objects. load() only queues
 * the descriptors. The manager must then be updated until it finishes before any asset can be
 * retrieved by descriptor. dispose() unloads everything and then releases the manager itself.
 */
package labs.bagabaga.whyunoworkx05;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class Assets {

	/**
	 * The manager is static and final, so every caller shares this one instance and its record of
	 * which assets are queued or loaded.
	 */
	public static final AssetManager manager = new AssetManager();

	// Assets descriptors
	public static final AssetDescriptor<BitmapFont> font_buttons = new AssetDescriptor<BitmapFont>(
			"text_button.fnt", BitmapFont.class);
	public static final AssetDescriptor<BitmapFont> font_small = new AssetDescriptor<BitmapFont>(
			"text_small.fnt", BitmapFont.class);
	public static final AssetDescriptor<TextureAtlas> textures = new AssetDescriptor<TextureAtlas>(
			"textures.atlas", TextureAtlas.class);

	public static final AssetDescriptor<Sound> applause_sound = new AssetDescriptor<Sound>(
			"sound/applause.ogg", Sound.class);
	public static final AssetDescriptor<Sound> bonus_sound = new AssetDescriptor<Sound>(
			"sound/bonus.ogg", Sound.class);
	public static final AssetDescriptor<Sound> button_sound = new AssetDescriptor<Sound>(
			"sound/btn.ogg", Sound.class);
	public static final AssetDescriptor<Sound> crossbar_sound = new AssetDescriptor<Sound>(
			"sound/crossbar.ogg", Sound.class);
	/**
	 * Field names and file names differ here: kick_sound maps to kick2.ogg, while cube_sound below
	 * maps to kick.ogg.
	 */
	public static final AssetDescriptor<Sound> kick_sound = new AssetDescriptor<Sound>(
			"sound/kick2.ogg", Sound.class);
	public static final AssetDescriptor<Sound> money_sound = new AssetDescriptor<Sound>(
			"sound/money.ogg", Sound.class);
	public static final AssetDescriptor<Sound> wall_sound = new AssetDescriptor<Sound>(
			"sound/wall_bounce.ogg", Sound.class);
	public static final AssetDescriptor<Sound> goal_sound = new AssetDescriptor<Sound>(
			"sound/goal.ogg", Sound.class);
	public static final AssetDescriptor<Sound> cube_sound = new AssetDescriptor<Sound>(
			"sound/kick.ogg", Sound.class);
	public static final AssetDescriptor<Sound> header_sound = new AssetDescriptor<Sound>(
			"sound/header.ogg", Sound.class);
	public static final AssetDescriptor<Sound> stop_sound = new AssetDescriptor<Sound>(
			"sound/ball_stop.ogg", Sound.class);
	public static final AssetDescriptor<Sound> ground_sound = new AssetDescriptor<Sound>(
			"sound/ground_bounce.ogg", Sound.class);
	public static final AssetDescriptor<Sound> goal2_sound = new AssetDescriptor<Sound>(
			"sound/goal_sef.ogg", Sound.class);

	/**
	 * Call order only sets the queue order; the files load as the manager is updated, not during
	 * this method.
	 */
	public static void load() {

		manager.load(font_buttons);
		manager.load(font_small);
		manager.load(textures);
		manager.load(applause_sound);
		manager.load(bonus_sound);
		manager.load(button_sound);
		manager.load(crossbar_sound);
		manager.load(kick_sound);
		manager.load(money_sound);
		manager.load(wall_sound);
		manager.load(goal_sound);
		manager.load(cube_sound);
		manager.load(header_sound);
		manager.load(stop_sound);
		manager.load(ground_sound);
		manager.load(goal2_sound);

	}

	public static void dispose() {
		// clear() first unloads all queued and loaded assets, then dispose() releases the
		// manager's own resources.
		manager.clear();
		manager.dispose();
	}

}
