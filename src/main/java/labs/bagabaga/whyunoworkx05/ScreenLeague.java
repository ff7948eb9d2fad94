/*
 * Shows the league table screen. show() builds everything from the static Cookie data: a PLAY
 * button that slides in from the right, eight team-name labels, eight orange score labels, a round
 * counter, a cup counter, and the highlight positions for the next and previous opponents. Each
 * tdN array holds the score to show at index 1 and the table row at index 2. render() advances a
 * small state machine for the button (1, 2 sliding in, 50 resting, 51 sliding out, 0), draws the
 * batch textures under the stage actors, and handles the tap that the button listener records in
 * touch.
 */
package labs.bagabaga.whyunoworkx05;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

public class ScreenLeague implements Screen {

    /**
     * Button phase: 1 just shown, 2 sliding in, 50 at rest and tappable, 51 sliding out, 0
     * finished, 100 paused; render() leaves 0, 50 and 100 unchanged.
     */
    public int state = 0;
    /**
     * Distance the button moves per frame, 3% of the world width; it is also used as the cup
     * counter's margin from the corner.
     */
    private final float BTN_SPEED = Cookie.WORLD_W * 0.03f;
    private Base game;
    private TextureRegion back_tex, back2_tex, backChar_tex, nextOpp_tex, prevOpp_tex;
    /**
     * Resting x and y of the PLAY button, worked out in show().
     */
    private int[] buttonPos = new int[2];
    private BitmapFont btnFont = Assets.manager.get(Assets.font_buttons);
    private TextButton play_btn;
    private Stage stage;
    private TextureRegion cups_tex, box_tex;
    private TextureAtlas atlas = Assets.manager.get(Assets.textures);
    private float[] box_position = new float[4];

    private SpriteBatch batch;
    private Vector2 nextOppPos, prevOppPos;
    /**
     * Indices 0 to 8 are the y coordinates of the table rows from the top; index 9 is the x of the
     * score column.
     */
    private float data_teams[] = new float[10];
    private Label t1_label, t2_label, t3_label, t4_label, t5_label, t6_label, t7_label, t8_label;
    private Label s1_label, s2_label, s3_label, s4_label, s5_label, s6_label, s7_label, s8_label;
    private Label cups_label, round_label;

    private Sound btn_sound = Assets.manager.get(Assets.button_sound);
    /**
     * Set to 1 by the button listener and cleared by render(), so each tap is handled at most
     * once.
     */
    private int touch;
    private int prevState;


    public ScreenLeague(Base game, SpriteBatch batch, Stage stage) {
        this.stage = stage;
        this.game = game;
        this.batch = batch;
        // The stage must receive input, or the PLAY listener never fires.
        Gdx.input.setInputProcessor(this.stage);
    }

    @Override
    public void show() {
        // Cleared here and set to true only when a tap is accepted in render().
        Cookie.isLeague = false;
        Cookie.setIndex();

        int w = Cookie.WORLD_W;
        int h = Cookie.WORLD_H;

        back_tex = atlas.findRegion("mback0");
        back2_tex = atlas.findRegion("back_overlay");

        // Avatars below 5 use one character backdrop and all others use the second.
        if (Cookie.avatar < 5) {
            backChar_tex = atlas.findRegion("fmback");
        } else {
            backChar_tex = atlas.findRegion("vmback");
        }

        nextOpp_tex = atlas.findRegion("lightGreen");
        prevOpp_tex = atlas.findRegion("lightRed");

        Skin btnSkin = new Skin();
        TextButton.TextButtonStyle btnStyle = new TextButton.TextButtonStyle();
        btnSkin.addRegions(atlas);
        btnStyle.up = btnSkin.getDrawable("bbn");
        btnStyle.over = btnSkin.getDrawable("bbp");
        btnStyle.down = btnSkin.getDrawable("bbp");
        btnStyle.font = btnFont;
        btnStyle.fontColor = Color.YELLOW;
        play_btn = new TextButton(" PLAY      ", btnStyle);
        play_btn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent evt, float x, float y,
                                     int pointer, int button) {
                // Only records the tap; render() decides whether it counts. Returning false means
                // this listener gets no touchUp for the press.
                touch = 1;
                if (Cookie.sound == 1) {
                    btn_sound.play();
                }
                return false;
            }
        });
        //Play button buttonPos:
        buttonPos[0] = (int) ((w * 0.99) - play_btn.getWidth() * 0.58f);
        // With w=800 and a 200-wide button, x = 792 - 116 = 676, so part of the button extends
        // past the right edge.
        buttonPos[1] = (int) (h * 0.04);
        // Starts just off the right edge at x=w; render() slides it left to buttonPos[0].
        play_btn.setPosition(w, buttonPos[1]);
        stage.addActor(play_btn);
        // The first render() only moves to state 2, so the slide starts on the second frame.
        state = 1;
        touch = 0;

        float space = w * 0.01f;
        BitmapFont font_label = Assets.manager.get(Assets.font_small);

        Label.LabelStyle labelStyle = new Label.LabelStyle(font_label, Color.YELLOW);
        // Team 1 is drawn in yellow and the other seven in white.
        t1_label = new Label(Cookie.getTeamName(1), labelStyle);

        labelStyle = new Label.LabelStyle(font_label, Color.WHITE);
        t2_label = new Label(Cookie.getTeamName(2), labelStyle);
        t3_label = new Label(Cookie.getTeamName(3), labelStyle);
        t4_label = new Label(Cookie.getTeamName(4), labelStyle);
        t5_label = new Label(Cookie.getTeamName(5), labelStyle);
        t6_label = new Label(Cookie.getTeamName(6), labelStyle);
        t7_label = new Label(Cookie.getTeamName(7), labelStyle);
        t8_label = new Label(Cookie.getTeamName(8), labelStyle);

        labelStyle = new Label.LabelStyle(font_label, Color.ORANGE);
        s1_label = new Label("" + Cookie.td1[1], labelStyle);
        s2_label = new Label("" + Cookie.td2[1], labelStyle);
        s3_label = new Label("" + Cookie.td3[1], labelStyle);
        s4_label = new Label("" + Cookie.td4[1], labelStyle);
        s5_label = new Label("" + Cookie.td5[1], labelStyle);
        s6_label = new Label("" + Cookie.td6[1], labelStyle);
        s7_label = new Label("" + Cookie.td7[1], labelStyle);
        s8_label = new Label("" + Cookie.td8[1], labelStyle);

        BitmapFont font_big = Assets.manager.get(Assets.font_buttons);
        labelStyle = new Label.LabelStyle(font_big, Color.WHITE);
        // Placed flush right just above the button's top edge, using the button's y, which is
        // already buttonPos[1].
        round_label = new Label(Cookie.rounds + "/14", labelStyle);
        round_label.setPosition(w - round_label.getWidth() * 1.1f, play_btn.getY() + play_btn.getHeight());
        stage.addActor(round_label);

        // Rows step down by 1.25 label heights. For h=480 and a label height of 20: row 0 = 458,
        // row 1 = 433, …, row 8 = 258.
        data_teams[0] = h - t1_label.getHeight() * 1.1f;
        data_teams[1] = data_teams[0] - t1_label.getHeight() * 1.25f;
        data_teams[2] = data_teams[1] - t1_label.getHeight() * 1.25f;
        data_teams[3] = data_teams[2] - t1_label.getHeight() * 1.25f;
        data_teams[4] = data_teams[3] - t1_label.getHeight() * 1.25f;
        data_teams[5] = data_teams[4] - t1_label.getHeight() * 1.25f;
        data_teams[6] = data_teams[5] - t1_label.getHeight() * 1.25f;
        data_teams[7] = data_teams[6] - t1_label.getHeight() * 1.25f;
        data_teams[8] = data_teams[7] - t1_label.getHeight() * 1.25f;
        // The score column starts at 1.25 times the width of team 2's name, so it moves when that
        // name changes.
        data_teams[9] = t2_label.getWidth() * 1.25f;

        // Each team is placed on the row stored at td[2]; that value must be 0 to 8, or the array
        // lookup throws.
        t1_label.setPosition(2 * space, data_teams[Cookie.td1[2]]);
        t2_label.setPosition(2 * space, data_teams[Cookie.td2[2]]);
        t3_label.setPosition(2 * space, data_teams[Cookie.td3[2]]);
        t4_label.setPosition(2 * space, data_teams[Cookie.td4[2]]);
        t5_label.setPosition(2 * space, data_teams[Cookie.td5[2]]);
        t6_label.setPosition(2 * space, data_teams[Cookie.td6[2]]);
        t7_label.setPosition(2 * space, data_teams[Cookie.td7[2]]);
        t8_label.setPosition(2 * space, data_teams[Cookie.td8[2]]);

        s1_label.setPosition(data_teams[9], data_teams[Cookie.td1[2]]);
        s2_label.setPosition(data_teams[9], data_teams[Cookie.td2[2]]);
        s3_label.setPosition(data_teams[9], data_teams[Cookie.td3[2]]);
        s4_label.setPosition(data_teams[9], data_teams[Cookie.td4[2]]);
        s5_label.setPosition(data_teams[9], data_teams[Cookie.td5[2]]);
        s6_label.setPosition(data_teams[9], data_teams[Cookie.td6[2]]);
        s7_label.setPosition(data_teams[9], data_teams[Cookie.td7[2]]);
        s8_label.setPosition(data_teams[9], data_teams[Cookie.td8[2]]);

        stage.addActor(t1_label);
        stage.addActor(t2_label);
        stage.addActor(t3_label);
        stage.addActor(t4_label);
        stage.addActor(t5_label);
        stage.addActor(t6_label);
        stage.addActor(t7_label);
        stage.addActor(t8_label);

        stage.addActor(s1_label);
        stage.addActor(s2_label);
        stage.addActor(s3_label);
        stage.addActor(s4_label);
        stage.addActor(s5_label);
        stage.addActor(s6_label);
        stage.addActor(s7_label);
        stage.addActor(s8_label);

        cups_tex = atlas.findRegion("smallcup");
        labelStyle = new Label.LabelStyle(font_big, Color.WHITE);
        String str;
        // Totals above 999 show fixed text instead of the number.
        if (Cookie.total_cups > 999) {
            str = "FUUU";
        } else {
            str = "" + Cookie.total_cups;
        }
        cups_label = new Label(str, labelStyle);
        // Leaves room to the right of the label for the cup icon, which render() draws at the
        // label's x plus its width.
        cups_label.setPosition(w - BTN_SPEED / 2 - cups_tex.getRegionWidth() - cups_label.getWidth() * 1.1f, h - cups_tex.getRegionHeight() - BTN_SPEED / 2);
        stage.addActor(cups_label);

        box_tex = atlas.findRegion("pause");
        box_position[0] = w * 0.005f;
        // Box layout is x, y, width, height. The height h - x - y puts the top edge at h - 0.005w,
        // matching the left margin; with w=800, h=480 and rows as above: y = 283 - 20 = 263 and
        // height = 213.
        box_position[1] = data_teams[7] - t1_label.getHeight();
        box_position[2] = w * 0.53f;
        box_position[3] = h - box_position[0] - box_position[1];

        // Rounds 8 to 14 are folded onto 1 to 7, so the second half repeats the first half's
        // opponents. A round outside 1 to 14 hits the default case, which leaves temp=0 (row 0)
        // and tempTeam=0.
        int temp = 0, tempTeam = 0, tempR = Cookie.rounds;
        if (tempR > 7) {
            tempR = tempR - 7;
        }

        //NextOpp Vector2.
        switch (tempR) {
            case 1:
                temp = Cookie.td2[2];
                tempTeam = 2;
                break;
            case 2:
                temp = Cookie.td8[2];
                tempTeam = 8;
                break;
            case 3:
                temp = Cookie.td7[2];
                tempTeam = 7;
                break;
            case 4:
                temp = Cookie.td5[2];
                tempTeam = 5;
                break;
            case 5:
                temp = Cookie.td6[2];
                tempTeam = 6;
                break;
            case 6:
                temp = Cookie.td3[2];
                tempTeam = 3;
                break;
            case 7:
                temp = Cookie.td4[2];
                tempTeam = 4;
                break;
            default:
                break;
        }

        nextOppPos = new Vector2(w * 0.55f, data_teams[temp] - space);
        // Stores the team number chosen for this round in Cookie.tempPrevOpp.
        Cookie.tempPrevOpp = tempTeam;

        //PrevOpp Vector2.
        switch (Cookie.prevOpp) {
            case 2:
                prevOppPos = new Vector2(w * 0.55f, data_teams[Cookie.td2[2]] - space);
                break;
            case 3:
                prevOppPos = new Vector2(w * 0.55f, data_teams[Cookie.td3[2]] - space);
                break;
            case 4:
                prevOppPos = new Vector2(w * 0.55f, data_teams[Cookie.td4[2]] - space);
                break;
            case 5:
                prevOppPos = new Vector2(w * 0.55f, data_teams[Cookie.td5[2]] - space);
                break;
            case 6:
                prevOppPos = new Vector2(w * 0.55f, data_teams[Cookie.td6[2]] - space);
                break;
            case 7:
                prevOppPos = new Vector2(w * 0.55f, data_teams[Cookie.td7[2]] - space);
                break;
            case 8:
                prevOppPos = new Vector2(w * 0.55f, data_teams[Cookie.td8[2]] - space);
                break;
            default:
                break;
        }

    }

    @Override
    public void render(float delta) {

        // Runs one step of the button animation each frame.
        switch (state) {
            case 1:
                state = 2;
                break;
            case 2://Change Buttons.
                // Moves left until past the resting x, then snaps to it and becomes tappable.
                play_btn.setX(play_btn.getX() - BTN_SPEED);
                if (play_btn.getX() < buttonPos[0]) {
                    play_btn.setX(buttonPos[0]);
                    state = 50;
                }
                break;
            case 51:
                int w = Cookie.WORLD_W;
                // Slides right after PLAY is accepted and ends at state 0 once fully off screen.
                play_btn.setX(play_btn.getX() + BTN_SPEED);
                if (play_btn.getX() > w) {
                    state = 0;
                }
                break;
            default:
                break;
        }

        // The batch is drawn before stage.draw(), so the labels and button appear over these
        // textures.
        batch.begin();

        int w = Cookie.WORLD_W;
        int h = Cookie.WORLD_H;

        batch.draw(back_tex, 0, 0, w, h);
        batch.draw(back2_tex, (w - back2_tex.getRegionWidth()), 0);
        batch.draw(backChar_tex, (w >> 1) - (backChar_tex.getRegionWidth() >> 1), backChar_tex.getRegionHeight() * 0.05f);
        batch.draw(box_tex, box_position[0], box_position[1], box_position[2], box_position[3]);
        // The previous-opponent marker is skipped in round 1 and whenever no position was set.
        if (prevOppPos != null && Cookie.rounds > 1) {
            batch.draw(prevOpp_tex, prevOppPos.x, prevOppPos.y);
        }
        batch.draw(nextOpp_tex, nextOppPos.x, nextOppPos.y);
        batch.draw(cups_tex, cups_label.getX() + cups_label.getWidth(), cups_label.getY());

        batch.end();


        stage.draw();


        // The tap is always consumed, but it acts only at state 50, so taps during either slide
        // are dropped.
        if (touch == 1) {
            touch = 0;

            if (state == 50) {
                // Sets the game's screen flags with "play" and marks a league match before the
                // button slides out.
                game.setScreen = true;
                game.which = "play";
                Cookie.isLeague = true;
                state = 51;
            }

        }
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void pause() {
        // Saves the current phase and parks at 100, which render() ignores. A second pause before
        // resume would overwrite the saved phase with 100.
        prevState = state;
        state = 100;
    }

    @Override
    public void resume() {
        // Restores the saved phase, so the animation continues where it stopped.
        state = prevState;
    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {
        state = 0;

        // Detaches the button's listeners and actions before removing it from the stage.
        play_btn.clearListeners();
        play_btn.clearActions();
        play_btn.clear();
        play_btn.remove();
        play_btn = null;

        cups_label.clear();
        cups_label.remove();
        cups_label = null;

        btn_sound = null;
        // Removes the remaining actors, including the team, score and round labels.
        stage.clear();
    }
}
