/*
 * Runs an animated main menu. Four text buttons slide in from the left one after another, while
 * the sound and music icons and the leaderboard and achievement buttons slide in from the right.
 * The screen then waits for a choice. Button listeners only store a code in `touch`; render reads
 * it on the next frame, checks it against the integer `state` that drives every animation step,
 * and either slides the menu out or hands a screen name to `game` through `setScreen` and `which`.
 * Choosing PLAY relabels two buttons and slides them back in as a second-level menu.
 */
package labs.bagabaga.whyunoworkx05;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

public class ScreenMenu implements Screen {
	/**
	 * Animation state: 1-4 slide buttons in, 50 is the idle main menu, 51-54 slide them out and
	 * then jump to nextState, 55 and 56 relabel, 5-6 slide the relabelled pair in, 40 is the
	 * second-level menu; values with no case leave the buttons still.
	 */
	public int state = 1; 
	/**
	 * Code of the last pressed text button (1 play, 2 profile, 3 info, 4 tutorial), consumed and
	 * reset to 0 at the end of each render.
	 */
	public int touch = 0;
	/**
	 * Holds state across pause and resume.
	 */
	private int prevState;
	/**
	 * Accumulated delta time; every 0.06 s it drives one tick of the tap debounce counter.
	 */
	private float update_total;
	
	private Sprite back_tex; 																			// fundo do menu
	private Sprite back2_tex; 																			// camada sobre o fundo
	private Sprite backChar_tex; 																			// personagem do fundo
	
	private BitmapFont btnFont = Assets.manager.get(Assets.font_buttons); 						// fonte para botões
	private TextButton play_btn, profile_btn, info_btn, tutorial_btn; 										// botões do jogo
	private Button leader_btn;
	private Button achieve_btn;
	/**
	 * Target y of the four text buttons in indices 0-3, and their shared final x in index 7.
	 */
	private int[] buttonPos = new int[10];																// posição dos botões
	/**
	 * Pixels moved per frame, not per second, so slide speed follows the frame rate; with a
	 * 1280-wide world it is 38.4.
	 */
	private final float BTN_SPEED = Cookie.WORLD_W * 0.03f;												// velocidade dos botões
	/**
	 * Index 0 holds the OFF image and index 1 the ON image, so Cookie.sound and Cookie.music must
	 * be 0 or 1 to index them.
	 */
	private Sprite[] sound = new Sprite[2], music = new Sprite[2];										// imagem do som e musica
	private float soundX, musicX;
	/**
	 * Layout targets: 0 is the icon y, 1 and 2 the final x of the sound and music icons, 3 and 4
	 * the final x of the achievement and leaderboard buttons.
	 */
	private float[] data = new float[5];	
	/**
	 * Tap debounce for the icons: 0 allows a tap, any other value blocks taps until the tick count
	 * wraps back to 0.
	 */
	private int counter=0;
	/**
	 * State entered once the slide-out of states 51-54 finishes.
	 */
	public int nextState = 0;	
	/**
	 * When false, the icon and corner-button slides are frozen in both directions.
	 */
	public boolean canExit = true;
		private Sound btn_sound = Assets.manager.get(Assets.button_sound);
		
	private Stage stage; 																				// palco
	private Base game; 
	private SpriteBatch batch;

	/**
	 * The stage becomes the input processor so the button listeners receive touches, and the save
	 * is written each time the menu is built.
	 */
	public ScreenMenu(Base game, SpriteBatch batch, Stage stage, OrthographicCamera camera) { 			// construtor
		this.stage = stage; 
		this.game = game; 
		this.batch = batch; 
		Gdx.input.setInputProcessor(stage); 
		Cookie.saveGame();

	}
	
	@Override
	public void show() {
		TextureAtlas atlas = Assets.manager.get(Assets.textures);
		back_tex = new Sprite(atlas.findRegion("mback0")); 
		back2_tex = new Sprite(atlas.findRegion("back_overlay"));
		// Background character art depends on the avatar: values below 5 use one image, all others
		// the second.
		if(Cookie.avatar<5) backChar_tex = new Sprite(atlas.findRegion("fmback")); 
		else backChar_tex = new Sprite(atlas.findRegion("vmback"));

		// The skin exposes the atlas regions as drawables, so the button styles can name them
		// directly.
		Skin skin = new Skin(); 
		TextButton.TextButtonStyle btnStyle = new TextButton.TextButtonStyle(); 
			skin.addRegions(atlas);
			btnStyle.up = skin.getDrawable("bbn");
			btnStyle.over = skin.getDrawable("bbp");
			btnStyle.down = skin.getDrawable("bbp");
			btnStyle.font = btnFont;
			btnStyle.fontColor = Color.YELLOW;		
		
		play_btn = new TextButton("PLAY", btnStyle);
			play_btn.addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					// Only records the choice for render to act on; returning false means this
					// listener gets no further events for that touch.
					touch = 1; 
					if(Cookie.sound==1) btn_sound.play(); 
					return false;
				}
			});

		profile_btn = new TextButton("PROFILE", btnStyle);
			profile_btn.addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					touch = 2; 
					if(Cookie.sound==1) btn_sound.play(); 
					return false;
				}
			});
		
		info_btn = new TextButton("INFO", btnStyle);
			info_btn.addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					touch = 3; 
					if(Cookie.sound==1) btn_sound.play(); 
					return false;
				}
			});
			
		tutorial_btn = new TextButton("TUTORIAL", btnStyle);
			tutorial_btn.addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					touch = 4;
					if(Cookie.sound==1) btn_sound.play(); 
					return false;
				}
			});
	
		Button.ButtonStyle bstyle1 = new Button.ButtonStyle();
			bstyle1.up = skin.getDrawable("ladd_n");
			bstyle1.over = skin.getDrawable("ladd_p");
			bstyle1.down = skin.getDrawable("ladd_p");
				
		leader_btn = new Button(bstyle1);		
			leader_btn.addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					if(Cookie.sound==1) btn_sound.play(); 
					// The leaderboard and achievement buttons act at once, outside the state
					// machine.
					game.ar.getLeaderboardGPGS(); 
					return false;
				}
			});

		Button.ButtonStyle bstyle2 = new Button.ButtonStyle();
			bstyle2.up = skin.getDrawable("ach_n");
			bstyle2.over = skin.getDrawable("ach_p");
			bstyle2.down = skin.getDrawable("ach_p");
				
		achieve_btn = new Button(bstyle2);		
			achieve_btn.addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					if(Cookie.sound==1) btn_sound.play(); 
					game.ar.getAchievementsGPGS();
					return false;
				}
			});

		// Splits the world height into fifths; with height 720, bh is 144 and the rows land at
		// 532, 388, 244 and 100 after truncation.
		int bh = Cookie.WORLD_H / 5;
		buttonPos[0] = (int) (bh * 3.7);
		buttonPos[1] = (int) (bh * 2.7);
		buttonPos[2] = (int) (bh * 1.7);
		buttonPos[3] = (int) (bh * 0.7); 
		buttonPos[7] = -15;

		// Each button starts with its right edge at x 0, fully out of view, so the slide-in starts
		// off-screen.
		play_btn.setPosition(-play_btn.getWidth(), buttonPos[0]); stage.addActor(play_btn);
		profile_btn.setPosition(-profile_btn.getWidth(), buttonPos[1]); stage.addActor(profile_btn);
		info_btn.setPosition(-info_btn.getWidth(), buttonPos[2]); stage.addActor(info_btn);
		tutorial_btn.setPosition(-tutorial_btn.getWidth(), buttonPos[3]); stage.addActor(tutorial_btn);
		// Corner buttons start at the right edge and slide left in render.
		leader_btn.setPosition(Cookie.WORLD_W,15); stage.addActor(leader_btn);
		achieve_btn.setPosition(Cookie.WORLD_W,15); stage.addActor(achieve_btn);

		sound[0] = new Sprite(atlas.findRegion("btnSoundOFF"));
		sound[1] = new Sprite(atlas.findRegion("btnSoundON"));
		music[0] = new Sprite(atlas.findRegion("btnMusicOFF"));
		music[1] = new Sprite(atlas.findRegion("btnMusicON"));	
			// Icons sit 15 px below the top, with 15 px gaps between each other and from the right
			// edge.
			data[0] = Cookie.WORLD_H - 15 - music[0].getHeight(); // Y
			data[1] = Cookie.WORLD_W - 15 - music[0].getWidth(); // 1
			data[2] = Cookie.WORLD_W - 30 - music[0].getWidth() * 2; // 2
			data[3] = Cookie.WORLD_W - 15 - achieve_btn.getWidth();
			data[4] = Cookie.WORLD_W - 30 - leader_btn.getWidth() * 2;	
		musicX = soundX = Cookie.WORLD_W;		
			state = 1;
		
		int w = Cookie.WORLD_W;
 
 		back_tex.setPosition(0, 0);
 		back2_tex.setPosition(w-back2_tex.getWidth(), 0);
 		// The character is centred on x 640 and raised by 5% of its own height.
 		backChar_tex.setPosition( 640 - ( backChar_tex.getWidth() / 2 ), backChar_tex.getHeight()*0.05f);
 		
		for (Sprite msc : music) msc.setPosition(musicX, data[0]);
		for (Sprite snd : sound) snd.setPosition(soundX, data[0]);
	}
	
	@Override
	public void render(float delta) {
		update_total+=delta;
 		if (0.06f < update_total) {
 			update_total = 0f;
 			if(state>0) {
	 			// A tap sets counter to 1; it then climbs once per tick and wraps to 0 after
	 			// passing 5, so five ticks (about 0.3 s) pass before another icon tap counts.
	 			if(counter>0) counter++;
	 			if(counter>5) counter=0;
 			}
 		} 
		batch.begin();
		int w = Cookie.WORLD_W;
		back_tex.draw(batch);
		back2_tex.draw(batch);
		backChar_tex.draw(batch);
		// The Cookie values select the OFF or ON image.
		if(music[Cookie.music]!=null) music[Cookie.music].draw(batch);
		if(sound[Cookie.sound]!=null) sound[Cookie.sound].draw(batch);
		batch.end();
		
		// The stage is drawn after the batch, so the buttons appear over the background.
		stage.act();
		stage.draw();
		
		// Each case moves one button per frame; once it passes the final x, the button is clamped
		// and the state advances, so buttons move one at a time.
		switch (state) {
		case 1:
			play_btn.setX(play_btn.getX() + BTN_SPEED);
			if (play_btn.getX() > buttonPos[7]) {
				play_btn.setX(buttonPos[7]);
				state = 2;
			}
			break;
		case 2:
			profile_btn.setX(profile_btn.getX() + BTN_SPEED);
			if (profile_btn.getX() > buttonPos[7]) {
				profile_btn.setX(buttonPos[7]);
				state = 3;
			}
			break;
		case 3:
			info_btn.setX(info_btn.getX() + BTN_SPEED);
			if (info_btn.getX() > buttonPos[7]) {
				info_btn.setX(buttonPos[7]);
				state = 4;
			}
			break;
		case 4:
			tutorial_btn.setX(tutorial_btn.getX() + BTN_SPEED);
			if (tutorial_btn.getX() > buttonPos[7]) {
				tutorial_btn.setX(buttonPos[7]);	
				// 50 has no case and simply waits for input.
				state = 50;
			}
			break;

		// Second-level menu after PLAY: only play and profile come back, now labelled QUICK and
		// LEAGUE, ending in state 40.
		case 5:		// play_btn
			play_btn.setX(play_btn.getX() + BTN_SPEED);
			if(play_btn.getX()>buttonPos[7]) {	play_btn.setX(buttonPos[7]);	state=6;	}
			break;
		case 6:		// profile_btn
			profile_btn.setX(profile_btn.getX() + BTN_SPEED);
			if(profile_btn.getX()>buttonPos[7]) { profile_btn.setX(buttonPos[7]);	state=40;	}
			break;
			
		// Slide-out runs in reverse order, each step ending once the button's x drops below minus
		// its width.
		case 51:
			tutorial_btn.setX(tutorial_btn.getX() - BTN_SPEED); 
			if(tutorial_btn.getX() < -tutorial_btn.getWidth())	state = 52;
			break;
			
		case 52:
			info_btn.setX(info_btn.getX() - BTN_SPEED);
			if(info_btn.getX() < -info_btn.getWidth()) state = 53;
			break;
			
		case 53:
			profile_btn.setX(profile_btn.getX() - BTN_SPEED); 
			if(profile_btn.getX() < -profile_btn.getWidth())	state = 54;
			break;
			
		case 54:
			play_btn.setX(play_btn.getX() - BTN_SPEED); 
			// Exit target set by the touch handling; 55 leads into the second-level menu.
			if(play_btn.getX() < -play_btn.getWidth())	state = nextState;
			break;	

		// Relabelling happens while the buttons are off-screen, then states 5 and 6 slide them
		// back in.
		case 55:
			play_btn.setText("QUICK");
			profile_btn.setText("LEAGUE"); 
			state = 5;
			break;
		
		// Restores the main labels and replays the full slide-in from state 1.
		case 56:
			play_btn.setText("PLAY");
			profile_btn.setText("PROFILE"); 
			state = 1;
			break;
		
		default:
			break;
		}
			
			// Icons slide in one at a time, sound before music and achievement before leaderboard,
			// and any overshoot is clamped to the target.
			if (state>0 && state<50) {
				if(canExit) {
			if(soundX>data[1]) {
				soundX -= BTN_SPEED;
				if (soundX < data[1]) soundX = data[1];
				for(Sprite snd: sound)	snd.setPosition(soundX, data[0]);
			} else if(musicX>data[2]){
				musicX -= BTN_SPEED;
				if (musicX < data[2]) musicX = data[2];
				for(Sprite msc: music)	msc.setPosition(musicX, data[0]);
			}
			
			if(achieve_btn.getX()>data[3]) {
				achieve_btn.setX(achieve_btn.getX()-BTN_SPEED);
				if(achieve_btn.getX()<data[3]) achieve_btn.setX(data[3]);				
			} else if(leader_btn.getX()>data[4]) {
				leader_btn.setX(leader_btn.getX()-BTN_SPEED);
				if(leader_btn.getX()<data[4]) leader_btn.setX(data[4]);
			}
		}			
	}
			// Leaving reverses the order, music then sound and leaderboard then achievement, until
			// each passes the right edge.
			if (state>50 && state<60) { // in dispose menu
			if(canExit) {
			if(musicX<w) {
				musicX += BTN_SPEED;
				for(Sprite msc: music)	msc.setPosition(musicX, data[0]);
			} else if(soundX<w){
				soundX += BTN_SPEED;
				for(Sprite snd: sound)	snd.setPosition(soundX, data[0]);
			}
			if (leader_btn.getX() < Cookie.WORLD_W) {
				leader_btn.setX(leader_btn.getX()+BTN_SPEED);
			} else if(achieve_btn.getX()<Cookie.WORLD_W) {
				achieve_btn.setX(achieve_btn.getX()+BTN_SPEED);
			}
			}
			}
			
			// feature de quando tocado
			switch (touch) {
			case 0: break;
			
			case 1:
				// In the second-level menu this button reads QUICK and starts the game with league
				// mode off.
				if (state == 40) {
					game.setScreen = true;
					game.which = "play";
					Cookie.isLeague = false;
					canExit=true;
					nextState=0;
					break;
				} else if (state == 50) {
					// From the main menu PLAY does not leave the screen: it starts the slide-out
					// with 55 as the next state, and canExit false keeps the icons in place.
					state = 51;
					nextState = 55;
					canExit = false;
				}
				break;

			case 2:
				// The same button means LEAGUE at state 40 and PROFILE at state 50.
				if (state == 40) {
					game.setScreen = true;
					game.which = "league";		
					nextState=0;
					canExit=true;
				} else if(state==50){
					game.setScreen = true;
					game.which = "profile"; 
					nextState=0;
					canExit=true;
				}
				break;
			// At any state other than 50 this case falls through to default, whose own state check
			// then fails.
			case 3:
				if(state==50){
					game.setScreen = true;
					game.which = "info"; 
					nextState=0;
					canExit=true;
					break;
				}
				
			// Reached by touch 4, and by touch 3 outside state 50; only at state 50 does it open
			// the tutorial.
			default:
				// caso entre na tela de tutorial
				if (state == 50) {
					game.setScreen = true;
					game.which = "tut";
					nextState=0;
					canExit=true;
				} 
				
				break;
		}
				
			// Clearing here drops any press made during an animation, so a button acts only when
			// the menu already sits at 40 or 50.
			touch = 0;

			// testando opção de som e música
 			if (Gdx.input.isTouched() && counter==0 && (state==50 || state==40)){
 				counter=1;
 				Vector3 touch = new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0);
 				// Converts screen pixels, whose y grows downward, into the world coordinates used
 				// by data[].
 				stage.getViewport().unproject(touch);
 				// The hit box runs from the settled x to the icon's current right edge, and one
 				// icon height up from data[0]; a hit flips sound between 0 and 1.
 				if (touch.x > data[1] && touch.x < soundX + sound[1].getWidth() && touch.y > data[0] && touch.y < data[0] + sound[1].getHeight()) {
 					if (Cookie.sound == 1)
 						Cookie.sound = 0;
 					else
 						Cookie.sound = 1;
 				}
 				// Same test for the music icon, sized by the sound image; game.setMusic is called
 				// whenever this x test passes.
 				if (touch.x > data[2] && touch.x < musicX + sound[1].getWidth()) {
 					if (touch.y > data[0] && touch.y < data[0] + sound[1].getHeight()) {
 						if (Cookie.music == 1) 
 							Cookie.music = 0;
 						else 
 							Cookie.music = 1;
 					}
 					game.setMusic();		
 				}
 			}
	}

	@Override
	public void resize(int width, int height) {}

	@Override
	public void pause() {
		// 100 matches no case and lies outside both slide ranges, so the menu freezes until resume
		// restores the saved state.
		prevState = state;
		state = 100; 
	}

	@Override
	public void resume() {
		state = prevState;
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
		// excluindo botões
			play_btn.remove(); 		play_btn.clear();
			profile_btn.remove();	profile_btn.clear();
			info_btn.remove();		info_btn.clear();
			tutorial_btn.remove();	tutorial_btn.clear();
				play_btn = null; profile_btn = null; info_btn = null; tutorial_btn = null;
		// excluindo outros objetos
			state = 0;
			music = null;
			sound = null;
			btn_sound = null;	
			// Removes the actors still on the stage, including the leaderboard and achievement
			// buttons.
			stage.clear();
	}
}
