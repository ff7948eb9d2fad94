/*
 * Runs a libGDX game that shows a splash screen while Assets loads, then moves between menu, game,
 * profile, league, tutorial and info screens. A screen change is requested by setting `which` and
 * `setScreen`. render then waits until the current menu, profile or league screen reaches a given
 * state value before setScrn hands off to a set*Screen method. The batch, stage, shape renderer
 * and camera are built once in create and shared with the screens. Back or Escape is handled per
 * screen in render, and dispose saves progress and ends the process.
 */
package labs.bagabaga.whyunoworkx05;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

public class Base extends Game implements ApplicationListener {

	/**
	 * 0 while the splash is up, 50 once assets are loaded and the menu exists; no other value is
	 * set here.
	 */
	private int state = 0;

	private Music music;
	private Sound btn_sound;

	private SpriteBatch batch;
	private Stage stage;
	private ShapeRenderer shape;
	private OrthographicCamera camera;
	private Viewport viewport;

	private Sprite title_tex;
	private Sprite logo_tex;
	private Sprite baga_tex;
	private Sprite credits_tex;

	private float y1;
	private float y2;

	/**
	 * Counts splash frames, so the splash stays up for at least 101 frames even if loading
	 * finishes sooner.
	 */
	private int delay;

	/**
	 * Set when a back press is handled and cleared on the next frame without one, so a single
	 * press acts once.
	 */
	private boolean touch = false;


	public ActionResolver ar;
	public Base(ActionResolver ar) { this.ar = ar; }

	public boolean setScreen = false;
	/**
	 * Holds one of "play", "menu", "league", "profile", "exit", "info" or "tut"; setScrn clears it
	 * to "NaN" once handled.
	 */
	public String which = "";
	private ScreenMenu menuScreen = null;
	private ScreenGame gameScreen = null;
	private ScreenProfile profileScreen = null;
	private ScreenLeague leagueScreen = null;
	private ScreenInfo infoScreen = null;
	private ScreenTutorial tutScreen = null;


	public void create () 
	{
		// Every layout below and in Bonus reads these static sizes, so they must be set before the
		// camera is built.
		Cookie.WORLD_W = 1280;
		Cookie.WORLD_H = 720;

		camera = new OrthographicCamera(Cookie.WORLD_W, Cookie.WORLD_H);
		camera.setToOrtho(false, Cookie.WORLD_W, Cookie.WORLD_H);
		// FitViewport keeps the 1280x720 world at its aspect ratio and letterboxes the rest of the
		// window.
		viewport = new FitViewport(camera.viewportWidth, camera.viewportHeight, camera);
		viewport.apply();

		batch = new SpriteBatch();
		batch.setProjectionMatrix(camera.combined);

		stage = new Stage(viewport, batch);
		shape = new ShapeRenderer();
		shape.setProjectionMatrix(camera.combined);

		Assets.load();
		Gdx.input.setCatchBackKey(true);

		logo_tex = new Sprite(new Texture(Gdx.files.internal("load/FvVlogo.png")));
		baga_tex = new Sprite(new Texture(Gdx.files.internal("load/bagabaga.png")));
		title_tex = new Sprite(new Texture(Gdx.files.internal("load/title.png")));
		credits_tex = new Sprite(new Texture(Gdx.files.internal("load/musicCredits.png")));

		delay = 0;

		// Leaves a quarter of the title's height as top margin, e.g. a 200-high title gives y1 =
		// 720 - 250 = 470; the logo sits 1.22 of its own heights below that.
		y1 = Cookie.WORLD_H - title_tex.getHeight() * 1.25f;
		y2 = y1 - logo_tex.getHeight() * 1.22f;

		// One percent of the width, 12.8 units, keeps the credits and studio images off the screen
		// corners.
		float margin = (Cookie.WORLD_W * 0.01f);

		title_tex.setPosition(Cookie.WORLD_W / 2 - title_tex.getWidth() / 2, y1);
		logo_tex.setPosition(Cookie.WORLD_W / 2 - logo_tex.getWidth() / 2, y2);
		credits_tex.setPosition(margin, margin);
		baga_tex.setPosition(Cookie.WORLD_W - baga_tex.getWidth() - margin, margin);

		if(!ar.getSignedInGPGS()) ar.loginGPGS();
	}

	public void render () 
	{
		// splash screen shown while the assets are loading
		if(state == 0)
		{
			Gdx.gl.glClearColor(1,1,1,1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

			batch.begin();
				title_tex.draw(batch);
				logo_tex.draw(batch);
				credits_tex.draw(batch);
				baga_tex.draw(batch);
			batch.end();

			// update() is evaluated first, so loading advances every frame even while the delay
			// has not yet passed.
			if (Assets.manager.update() && delay > 100) 
			{
				// These textures were made directly rather than through the AssetManager, so they
				// are freed here by hand.
				logo_tex.getTexture().dispose();
				baga_tex.getTexture().dispose();
				title_tex.getTexture().dispose();
				credits_tex.getTexture().dispose();

				logo_tex = null;
				baga_tex = null;
				title_tex = null;
				credits_tex = null;

				state = 50;

				Cookie.loadGame();

				music = Gdx.audio.newMusic(Gdx.files.internal("sound/music.mp3"));
				music.setLooping(true);
				setMusic();

				menuScreen = new ScreenMenu(this, batch, stage, camera);
				setScreen(menuScreen);

				// Stays null until loading ends, which is why the back handler checks it before
				// playing.
				btn_sound = Assets.manager.get(Assets.button_sound);
			}
			else delay++;
			viewport.apply();
		}
		else
		{
			Gdx.gl.glClearColor(0,0,0,0);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

			camera.update();
			// Game.render forwards the frame to the current screen's render.
			super.render();
		}


		// A pending change waits on the current screen's state: the menu switches at 0, the
		// profile at 50, the league at 0.
		if(setScreen)
		{
			if(menuScreen != null)
			{
				// Moving 40 or 50 to 51 lets the menu run its own states until it reaches 0, when
				// the switch happens.
				if(menuScreen.state == 40) menuScreen.state = 51;
				if(menuScreen.state == 50) menuScreen.state = 51;

				if(menuScreen.state == 0)
				{
					setScrn();
				}
			}
			if(profileScreen != null)
			{
				if(profileScreen.state == 50)
				{
					setScrn();
				}
			}
			if(leagueScreen != null)
			{
				if(leagueScreen.state == 0)
				{
					setScrn();
				}
			}
		}
		else
		{
			if(Gdx.input.isKeyJustPressed(Input.Keys.BACK) || Gdx.input.isKeyJustPressed(Input.Keys.ESCAPE))
			{
				// State 50 guarantees the screens and sounds exist before any of them is touched.
				if(state == 50 && touch == false)
				{
					if(btn_sound != null && Cookie.sound == 1) btn_sound.play();
					touch = true;

					if(this.getScreen() == gameScreen)
					{
						// In play (state 50) back pauses the game and music; at state 100 it
						// returns to the menu and restarts the music.
						if(gameScreen.state == 50)
						{
							gameScreen.pause();
							if(Cookie.music == 1) music.pause();
						}
						else if(gameScreen.state == 100)
						{
							setMenuScreen();
							if(Cookie.music == 1) music.play();
						}
					}
					else if(this.getScreen() == menuScreen)
					{
						if(menuScreen.state == 50)
						{
							// Requests exit; the switch block above runs dispose once the menu
							// reaches state 0.
							menuScreen.nextState = 0;
							menuScreen.canExit = true;
							which = "exit";
							setScreen = true;
						}
						else if(menuScreen.state == 40)
						{
 							menuScreen.nextState = 56;
							menuScreen.state = 51;
						}
					}
					else if(this.getScreen() == profileScreen)
					{
						if(profileScreen.state == 50)
						{
							which = "menu";
							setScreen = true;
						}
					}
					else if(this.getScreen() == leagueScreen)
					{
						if(leagueScreen.state == 50)
						{
							leagueScreen.state = 51;
							which = "menu";
							setScreen = true;
						}
					}
					else if(this.getScreen() == tutScreen)
					{
						setMenuScreen();
					}
					else if(this.getScreen() == infoScreen)
					{
						setMenuScreen();
					}
				}
			}
			else touch = false;
		}

	}


	/**
	 * Matches `which` against the known names; an unknown value does nothing but clear the
	 * request.
	 */
	private void setScrn() 
	{
		if(which.equals("play"))
			setGameScreen();
		else if(which.equals("menu"))
			setMenuScreen();
		else if(which.equals("league"))
			setLeagueScreen();
		else if(which.equals("profile"))
			setProfileScreen();
		else if(which.equals("exit"))
			this.dispose();
		else if(which.equals("info"))
			setInfoScreen();
		else if(which.equals("tut"))
			setTutScreen();

		setScreen = false;
		// "NaN" matches no branch, so a repeat call does nothing until a new request is set.
		which = "NaN";
	}

	@Override
	public void pause() 
	{
		if(this.getScreen() != null) this.getScreen().pause();
		if(music != null && Cookie.music == 1) music.pause();
	}

	public void musicResume()
	{
		if(Cookie.music == 1) music.play();
	}


	@Override
	public void resume() 
	{
		// With no screen yet the splash is still up, so finishLoading blocks until every queued
		// asset is loaded.
		if(this.getScreen() != null) this.getScreen().resume();
		else Assets.manager.finishLoading();

		// Music is not restarted while the game screen is current.
		if(music != null && (this.getScreen() != gameScreen && Cookie.music == 1)) music.play();

		viewport.apply();
		batch.setProjectionMatrix(camera.combined);
		// A fresh Stage is built on each resume and resize.
		stage = new Stage(viewport, batch);
		shape.setProjectionMatrix(camera.combined);
	}

	@Override
	public void resize(int width, int height) 
	{
		viewport.apply();
		batch.setProjectionMatrix(camera.combined);
		stage = new Stage(viewport, batch);
		shape.setProjectionMatrix(camera.combined);
	}

	@Override
	public void dispose() 
	{
		// Progress is saved before anything is freed, because System.exit below ends the process.
		// During the splash nothing is loaded yet, so the file is left as it is.
		if(state != 0) Cookie.saveGame();

		stage.dispose();
		stage = null;

		batch.dispose();
		batch = null;

		shape.dispose();
		shape = null;

		if(music != null)
		{
			music.stop();
			music.dispose();
			music = null;
		}

		Assets.dispose();

		// System.exit ends the process, so nothing after dispose runs.
		System.gc();
		System.exit(0);
	}


	public void setMenuScreen() 
	{
		// Disposes every non-menu screen still referenced, whichever one was current, then always
		// builds a new menu.
		if(gameScreen != null)
		{
			gameScreen.dispose();
			gameScreen = null;
		}

		if(profileScreen != null)
		{
			profileScreen.dispose();
			profileScreen = null;
		}

		if(leagueScreen != null)
		{
			leagueScreen.dispose();
			leagueScreen = null;
		}

		if(tutScreen != null)
		{
			tutScreen.dispose();
			tutScreen = null;
		}

		if(infoScreen != null)
		{
			infoScreen.dispose();
			infoScreen = null;
		}

		menuScreen = new ScreenMenu(this, batch, stage, camera);
		setScreen(menuScreen);
	}

	public void setGameScreen() 
	{
		// Disposes the current screen, so a screen must already be set; its menu and league
		// references are dropped.
		this.getScreen().dispose();
		menuScreen = null;
		leagueScreen = null;

		gameScreen = new ScreenGame(this, batch, stage, shape, camera);
		setScreen(gameScreen);
	}

	public void setProfileScreen() 
	{
		this.getScreen().dispose();
		menuScreen = null;

		profileScreen = new ScreenProfile(this, batch, stage, shape, camera);
		setScreen(profileScreen);
	}

	public void setTutScreen() 
	{
		this.getScreen().dispose();
		menuScreen = null;

		tutScreen = new ScreenTutorial(this, batch, stage);
		setScreen(tutScreen);
	}

	public void setInfoScreen() 
	{
		this.getScreen().dispose();
		menuScreen = null;

		infoScreen = new ScreenInfo(this, batch, stage);
		setScreen(infoScreen);
	}

	public void setLeagueScreen() 
	{
		this.getScreen().dispose();
		gameScreen = null;
		menuScreen = null;

		leagueScreen = new ScreenLeague(this, batch, stage);
		setScreen(leagueScreen);
	}


	/**
	 * Volume changes only when music is on; music is null until the splash ends.
	 */
	public void setMusicLower() { if(Cookie.music == 1) this.music.setVolume(0.4f); }
	public void setMusicHigher() { if(Cookie.music == 1) this.music.setVolume(1f); }

	/**
	 * Plays or pauses according to Cookie.music, where 1 means on.
	 */
	public void setMusic()
	{
		if(Cookie.music == 1) music.play();
		else music.pause();
	}

}
