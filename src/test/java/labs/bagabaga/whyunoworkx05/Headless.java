package labs.bagabaga.whyunoworkx05;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import org.mockito.ArgumentCaptor;
import org.mockito.stubbing.Answer;

import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.*;

/**
 * A headless libGDX for the game's own classes: GL, graphics (1280x720), input and music are
 * mocks, the real assets are loaded. Shaders "compile", so Base builds its real SpriteBatch.
 */
final class Headless {

	static final Input input = mock(Input.class);
	static final Music music = mock(Music.class);
	private static boolean ready = false;

	static void init() {
		if (ready) return;
		ready = true;
		new HeadlessApplication(new ApplicationAdapter() {});
		GL20 gl = mock(GL20.class);
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		Answer<Void> status = inv -> {
			int name = inv.getArgument(1);
			((IntBuffer) inv.getArgument(2)).put(0, name == GL20.GL_COMPILE_STATUS || name == GL20.GL_LINK_STATUS ? 1 : 0);
			return null;
		};
		doAnswer(status).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
		doAnswer(status).when(gl).glGetProgramiv(anyInt(), anyInt(), any());
		Gdx.gl = Gdx.gl20 = gl;
		Graphics graphics = mock(Graphics.class);
		when(graphics.getWidth()).thenReturn(1280);
		when(graphics.getHeight()).thenReturn(720);
		when(graphics.getDeltaTime()).thenReturn(1 / 60f);
		Gdx.graphics = graphics;
		Assets.load();
		Assets.manager.finishLoading();
		Audio audio = mock(Audio.class);
		when(audio.newMusic(any())).thenReturn(music);
		Gdx.audio = audio;
		Gdx.input = input;
	}

	/** Base as the launcher starts it, rendered until the main menu has slid in. */
	static Base start(Recorder ar) {
		init();
		Base game = new Base(ar);
		game.create();
		for (int i = 0; i < 200 && !(game.getScreen() instanceof ScreenMenu && ((ScreenMenu) game.getScreen()).state == 50); i++) game.render();
		return game;
	}

	/** Renders until the screen is of the given class. */
	static <T> T renderTo(Base game, Class<T> screen) {
		for (int i = 0; i < 200 && !screen.isInstance(game.getScreen()); i++) game.render();
		return screen.cast(game.getScreen());
	}

	/** One press of Esc, then a frame without it. */
	static void escape(Base game) {
		when(input.isKeyJustPressed(Input.Keys.ESCAPE)).thenReturn(true);
		game.render();
		when(input.isKeyJustPressed(Input.Keys.ESCAPE)).thenReturn(false);
		game.render();
	}

	/** The stage a screen last handed to the input. */
	static Stage stage() {
		ArgumentCaptor<InputProcessor> processors = ArgumentCaptor.forClass(InputProcessor.class);
		verify(input, atLeastOnce()).setInputProcessor(processors.capture());
		Stage stage = null;
		for (InputProcessor p : processors.getAllValues()) if (p instanceof Stage) stage = (Stage) p;
		return stage;
	}

	/** A tap on the stage at a point of the 1280x720 world. */
	static void tap(float x, float y) {
		stage().touchDown((int) x, (int) (720 - y), 0, Input.Buttons.LEFT);
		stage().touchUp((int) x, (int) (720 - y), 0, Input.Buttons.LEFT);
	}

	static boolean shows(String text) {
		return shows(stage().getRoot(), text);
	}

	private static boolean shows(Group group, String text) {
		for (Actor a : group.getChildren()) {
			if (a.isVisible() && a instanceof Label && ((Label) a).getText().toString().equals(text)) return true;
			if (a.isVisible() && a instanceof Group && shows((Group) a, text)) return true;
		}
		return false;
	}

	static Object field(Object o, String name) throws ReflectiveOperationException {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** An ActionResolver that only records what the game asks of it. */
	static class Recorder implements ActionResolver {
		final List<String> calls = new ArrayList<String>();
		public void unlockAchievementGPGS(String achievementId) { calls.add("unlock " + achievementId); }
		public void submitScoreGPGS(int score) { calls.add("score " + score); }
		public void getLeaderboardGPGS() { calls.add("leaderboard"); }
		public void getAchievementsGPGS() { calls.add("achievements"); }
		public void loginGPGS() { calls.add("login"); }
		public boolean getSignedInGPGS() { return false; }
	}
}
