package labs.bagabaga.whyunoworkx05;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.Random;

/**
 * The match, quick or league (Cookie.isLeague). state 50 is play, 100 is paused or, once the
 * match has ended, the result. The player attacks the left goal and the opponent the right one.
 * Ball, Player and Opponent move in steps of STEP seconds; the clock runs in real seconds.
 */
public class ScreenGame extends InputAdapter implements Screen {

    public int state = 0;
    private int prevState;

    /** Seconds of play, then of golden goal when the score is level. */
    private final float MATCH_TIME = 90f;
    private final float GOLDEN_TIME = 30f;
    /** Seconds between a goal and the restart. */
    private final float GOAL_DELAY = 2f;
    /** Seconds a step takes, about 30 steps a second. */
    private final float STEP = 0.03f;
    /** Upward speed both sides hand to Ball.kick. */
    private final float KICK_SPEED = 40f;
    /**
     * How far past each side of a body the feet reach, in body widths: far enough for the ball at
     * the opponent's furthest kick point, 1.25 widths from its x.
     */
    private final float REACH = 0.5f;
    /** A ready opponent kicks on a step with the chance Cookie.aggro / AGGRO_MAX. */
    private final float AGGRO_MAX = 4f;
    /** A kick released further than this from where it started is a directed shot. */
    private final float DRAG = 30f;
    /** Steps without a bonus before the next one shows. */
    private final int BONUS_DELAY = 150;

    private final String ACH_FIRST_WIN = "achievement_first_win";
    private final String ACH_WIN_STREAK = "achievement_win_streak";
    private final String ACH_FIRST_CUP = "achievement_first_cup";

    private Base game;
    private SpriteBatch batch;
    private Stage stage;
    private final int w = Cookie.WORLD_W, h = Cookie.WORLD_H;
    private final int ground = (int) (Cookie.WORLD_H * 0.1f);

    private TextureAtlas atlas;
    private TextureRegion pitch_tex;
    private Sprite goal_tex, goal2_tex, box_tex;
    private Label score_label, time_label, info_label;
    private PopUp goal_popup;

    Player player;
    Opponent opponent;
    Ball ball;
    private Bonus bonus;
    private Random random = new Random();

    private Sound goal_sound, goal2_sound, header_sound, stop_sound, ground_sound, applause_sound;

    int goals_player, goals_opponent;
    private float time, goal_time, update_total;
    private boolean golden, ended;
    private int bonus_wait;
    private int kick_pointer = -1;
    private Vector2 kick_start = new Vector2();
    private Vector3 touch = new Vector3();

    public ScreenGame(Base game, SpriteBatch batch, Stage stage, ShapeRenderer shape, OrthographicCamera camera) {
        this.game = game;
        this.batch = batch;
        this.stage = stage;
        Gdx.input.setInputProcessor(this);
    }

    @Override
    public void show() {
        atlas = Assets.manager.get(Assets.textures);
        // Player, Ball and Opponent read their multipliers once, when they are built.
        Cookie.initPlayer();
        Cookie.checkPlayerSpecial();
        Cookie.initOpponent();

        pitch_tex = atlas.findRegion("pitch");
        goal_tex = new Sprite(atlas.findRegion("goal"));
        goal_tex.setPosition(0, ground);
        goal2_tex = new Sprite(goal_tex);
        goal2_tex.setFlip(true, false);
        goal2_tex.setPosition(w - goal2_tex.getWidth(), ground);
        box_tex = new Sprite(atlas.findRegion("pause"));

        player = new Player(ground, atlas, goal_tex.getHeight());
        opponent = new Opponent(ground, atlas);
        ball = new Ball(ground, random, atlas, goal_tex.getHeight(), goal_tex.getWidth());
        bonus = new Bonus(atlas);
        bonus.reset();

        goal_sound = Assets.manager.get(Assets.goal_sound);
        goal2_sound = Assets.manager.get(Assets.goal2_sound);
        header_sound = Assets.manager.get(Assets.header_sound);
        stop_sound = Assets.manager.get(Assets.stop_sound);
        ground_sound = Assets.manager.get(Assets.ground_sound);
        applause_sound = Assets.manager.get(Assets.applause_sound);

        BitmapFont font_big = Assets.manager.get(Assets.font_buttons);
        BitmapFont font_small = Assets.manager.get(Assets.font_small);
        Label.LabelStyle style = new Label.LabelStyle(font_big, Color.WHITE);
        score_label = new Label("", style);
        stage.addActor(score_label);
        info_label = new Label("", style);
        info_label.setVisible(false);
        stage.addActor(info_label);
        time_label = new Label("", new Label.LabelStyle(font_small, Color.YELLOW));
        stage.addActor(time_label);
        setScore();

        game.setMusicLower();
        state = 50;
    }

    @Override
    public void render(float delta) {
        if (state == 50) {
            time += delta;
            if (goal_time > 0) {
                goal_time -= delta;
                if (goal_time <= 0) {
                    goal_time = 0;
                    // In golden goal the first goal ends the match.
                    if (golden) finish();
                    else restart();
                }
            } else if (time >= MATCH_TIME + GOLDEN_TIME || (time >= MATCH_TIME && goals_player != goals_opponent)) {
                finish();
            } else {
                golden = time >= MATCH_TIME;
            }

            update_total += delta;
            if (STEP < update_total && state == 50) {
                update_total = 0f;
                update();
            }
        }

        int left = Math.max((int) Math.ceil(MATCH_TIME - time), 0);
        time_label.setText(golden ? "GOLDEN GOAL" : left / 60 + ":" + String.format("%02d", left % 60));
        time_label.setPosition(w / 2 - time_label.getPrefWidth() / 2, score_label.getY() - time_label.getPrefHeight());

        batch.begin();
        batch.draw(pitch_tex, 0, 0, w, h);
        bonus.render(batch);
        ball.drawBallLine(batch);
        opponent.draw(batch);
        player.draw(batch);
        ball.draw(batch, state == 50 && inReach(player.x, player.y, player.width, player.height), ground_sound);
        goal_tex.draw(batch);
        goal2_tex.draw(batch);
        if (state == 100) box_tex.draw(batch);
        batch.end();

        if (goal_popup != null) goal_popup.update(delta);
        stage.draw();
    }

    /**
     * One step of play: the player's walk and jump, the opponent, the kicks, the ball with its
     * headers and stops, the bonus and the goals.
     */
    private void update() {
        // A touch held above the player's head jumps, one held beside it walks that way. The
        // touch that holds a kick does neither.
        boolean walk = false;
        for (int i = 0; i < 2; i++) {
            if (i != kick_pointer && Gdx.input.isTouched(i)) {
                stage.getViewport().unproject(touch.set(Gdx.input.getX(i), Gdx.input.getY(i), 0));
                if (touch.y > player.y + player.height) {
                    if (player.canJump) {
                        player.canJump = false;
                        player.move(3);
                    }
                } else if (touch.x < player.x) {
                    player.move(2);
                    walk = true;
                } else if (touch.x > player.x + player.width) {
                    player.move(1);
                    walk = true;
                }
            }
        }
        if (!walk) player.move(0);
        if (player.x < 0) player.x = 0;

        opponent.update(ball.x, ball.y, ball.prev_pos.get(0).y, player.x, ball.speedX, player.x - player.prev_x, player.since_kick);
        if (ball.isPercXY(opponent.y + opponent.height, opponent.x)) opponent.startJump(ball.y);

        // The ball rests in the net until the restart.
        if (goal_time == 0) {
            // A ready opponent winds up (shoot 1) and kicks as eagerly as Cookie.aggro says.
            if (opponent.canKick && inReach(opponent.x, opponent.y, opponent.width, opponent.height)) {
                opponent.shoot = 1;
                if (random.nextFloat() * AGGRO_MAX < Cookie.aggro) {
                    ball.kick(false, KICK_SPEED, random.nextInt(4));
                    opponent.canKick = false;
                    opponent.shoot = 2;
                }
            }

            ball.update();
            header(player.x, player.y, player.width, player.height, true);
            header(opponent.x, opponent.y, opponent.width, opponent.height, false);
            // A ball the player just kicked goes through its own body.
            if (player.since_kick > 4) stop(player.bounds);
            stop(opponent.bounds);
        }

        player.update();

        bonus.update(ball.x, ball.y, ball.size);
        if (bonus.status == 0) {
            bonus_wait++;
            if (bonus_wait > BONUS_DELAY) {
                bonus_wait = 0;
                bonus.init(atlas);
            }
        }

        if (goal_time == 0 && (ball.goalPlayer || ball.goalOpponent)) goal();
    }

    /**
     * The ball is within reach of a body when its centre is over the body or up to REACH widths
     * beside it, and it lies between the feet and the head.
     */
    private boolean inReach(float x, float y, int width, int height) {
        float bx = ball.x + ball.size / 2;
        return bx > x - width * REACH && bx < x + width * (1 + REACH) && ball.y + ball.size > y && ball.y < y + height;
    }

    /**
     * A ball that dropped through the top of a head in this step is headed up and toward the goal
     * that side attacks.
     */
    private void header(float x, float y, int width, int height, boolean isPlayer) {
        float head = y + height;
        float bx = ball.x + ball.size / 2;
        if (ball.speedY < 0 && bx > x && bx < x + width && ball.y < head && ball.prev_pos.get(0).y >= head) {
            ball.setY(head);
            ball.speedX = isPlayer ? -Math.abs(ball.speedX) : Math.abs(ball.speedX);
            ball.header(isPlayer);
            if (Cookie.sound == 1) header_sound.play();
        }
    }

    /**
     * A ball inside a body is pushed out on the side of its centre, and stopped there when it was
     * moving into the body.
     */
    private void stop(Rectangle body) {
        if (ball.bounds.overlaps(body)) {
            boolean left = ball.x + ball.size / 2 < body.x + body.width / 2;
            ball.setX(left ? body.x - ball.size : body.x + body.width);
            if (left ? ball.speedX > 0 : ball.speedX < 0) {
                ball.speedX = 0;
                if (Cookie.sound == 1) stop_sound.play();
            }
        }
    }

    private void goal() {
        if (ball.goalPlayer) {
            goals_player++;
            if (Cookie.sound == 1) goal_sound.play();
        } else {
            goals_opponent++;
            if (Cookie.sound == 1) goal2_sound.play();
        }
        setScore();
        goal_popup = new PopUp(stage, "GOAL");
        goal_time = GOAL_DELAY;
    }

    /**
     * The side that conceded kicks off: the ball goes to the opponent's half after the player's
     * goal and to the player's half after the opponent's.
     */
    private void restart() {
        ball.reset(ground, ball.goalPlayer ? "player" : "opponent");
        ball.goalPlayer = false;
        ball.goalOpponent = false;
        player.reset(ground);
        opponent.reset(ground, random.nextInt(3));
        bonus.reset();
        goal_popup.dispose();
        goal_popup = null;
    }

    /**
     * The final whistle: statistics, credits, the league, achievements and the save, then the
     * result on screen until a touch.
     */
    private void finish() {
        state = 100;
        prevState = 100;
        ended = true;

        Cookie.total_matches++;
        Cookie.total_goals += goals_player;
        Cookie.total_receivedgoals += goals_opponent;
        // Credits come from playing too: one a goal, three a win and one a tie.
        int credits = goals_player;
        String text;
        if (goals_player > goals_opponent) {
            text = "YOU WIN";
            Cookie.total_wins++;
            Cookie.win_streak++;
            Cookie.unbeaten_streak++;
            if (golden) Cookie.golden_wins++;
            credits += 3;
            if (Cookie.sound == 1) applause_sound.play();
        } else if (goals_player == goals_opponent) {
            text = "DRAW";
            Cookie.total_ties++;
            Cookie.win_streak = 0;
            Cookie.unbeaten_streak++;
            credits += 1;
        } else {
            text = "YOU LOSE";
            Cookie.total_losses++;
            Cookie.win_streak = 0;
            Cookie.unbeaten_streak = 0;
        }
        Cookie.checkStreaks();
        Cookie.credits += credits;
        text += "\n+" + credits + " CREDITS";

        if (Cookie.isLeague) text += league();

        // The boots ScreenInfo says are unlocked with achievements.
        if (Cookie.total_wins > 0) unlock(1, ACH_FIRST_WIN);
        if (Cookie.win_streak >= 3) unlock(2, ACH_WIN_STREAK);
        if (Cookie.total_cups > 0) unlock(3, ACH_FIRST_CUP);
        game.ar.submitScoreGPGS(Cookie.total_wins);

        Cookie.saveGame();
        game.setMusicHigher();
        showInfo(text + "\nTOUCH TO CONTINUE");
    }

    /**
     * Points of this round: the match against Cookie.tempPrevOpp and random results for the other
     * three pairs of its fixture. After round 14 the season ends with a place and starts over.
     */
    private String league() {
        points(Cookie.td1, team(Cookie.tempPrevOpp), goals_player, goals_opponent);
        // Rounds 8-14 play the fixtures of 1-7 again, as ScreenLeague shows them.
        int round = Cookie.rounds > 7 ? Cookie.rounds - 7 : Cookie.rounds;
        int[] fixture = new int[][]{Cookie.round1, Cookie.round2, Cookie.round3, Cookie.round4,
                Cookie.round5, Cookie.round6, Cookie.round7}[round - 1];
        for (int i = 0; i < fixture.length; i += 2) {
            if (fixture[i] != 1 && fixture[i + 1] != 1) {
                points(team(fixture[i]), team(fixture[i + 1]), random.nextInt(4), random.nextInt(4));
            }
        }
        Cookie.prevOpp = Cookie.tempPrevOpp;
        Cookie.rounds++;
        if (Cookie.rounds <= 14) return "";

        Cookie.setIndex();
        Cookie.final_place = Cookie.td1[2] + 1;
        if (Cookie.final_place == 1) Cookie.total_cups++;
        for (int id = 1; id <= 8; id++) team(id)[1] = 0;
        Cookie.rounds = 1;
        Cookie.prevOpp = -1;
        return "\nSEASON OVER: PLACE " + Cookie.final_place;
    }

    /** Three points to a winner, one each for a tie. */
    private void points(int[] a, int[] b, int goals_a, int goals_b) {
        if (goals_a > goals_b) a[1] += 3;
        else if (goals_a < goals_b) b[1] += 3;
        else {
            a[1]++;
            b[1]++;
        }
    }

    /** Team data of team id 1-8. */
    private int[] team(int id) {
        return new int[][]{Cookie.td1, Cookie.td2, Cookie.td3, Cookie.td4, Cookie.td5, Cookie.td6,
                Cookie.td7, Cookie.td8}[id - 1];
    }

    private void unlock(int boots, String achievementId) {
        if (Cookie.boots_data[boots] == 0) {
            Cookie.boots_data[boots] = 1;
            game.ar.unlockAchievementGPGS(achievementId);
        }
    }

    /** The opponent's goals stand on the left, as its goal does. */
    private void setScore() {
        score_label.setText(goals_opponent + " - " + goals_player);
        score_label.pack();
        score_label.setPosition(w / 2 - score_label.getWidth() / 2, h - score_label.getHeight() * 1.5f);
    }

    private void showInfo(String text) {
        info_label.setText(text);
        info_label.pack();
        info_label.setPosition(w / 2 - info_label.getWidth() / 2, h / 2 - info_label.getHeight() / 2);
        info_label.setVisible(true);
        box_tex.setBounds(info_label.getX() - 20, info_label.getY() - 20, info_label.getWidth() + 40, info_label.getHeight() + 40);
    }

    /**
     * A touch on the player starts a kick. While paused a touch resumes the match; after the end
     * it leaves, to the league after a league match.
     */
    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        if (state == 100) {
            if (!ended) {
                resume();
                game.musicResume();
            } else if (Cookie.isLeague) {
                game.setLeagueScreen();
            } else {
                game.setMenuScreen();
            }
        } else if (state == 50 && kick_pointer < 0) {
            stage.getViewport().unproject(touch.set(x, y, 0));
            if (player.bounds.contains(touch.x, touch.y)) {
                kick_pointer = pointer;
                kick_start.set(touch.x, touch.y);
                player.shoot = 1;
            }
        }
        return true;
    }

    /**
     * Releasing a kick picks the shot by the drag: a tap 0, up 1, down 2 and left 3. The ball
     * goes only when it is within reach.
     */
    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        if (pointer == kick_pointer) {
            kick_pointer = -1;
            stage.getViewport().unproject(touch.set(x, y, 0));
            float dx = touch.x - kick_start.x;
            float dy = touch.y - kick_start.y;
            int ws = 0;
            if (Math.abs(dy) > DRAG && Math.abs(dy) >= Math.abs(dx)) ws = dy > 0 ? 1 : 2;
            else if (dx < -DRAG) ws = 3;
            if (state == 50 && goal_time == 0 && inReach(player.x, player.y, player.width, player.height)) {
                ball.kick(true, KICK_SPEED, ws);
            }
            player.shoot = 2;
            player.since_kick = 0;
        }
        return true;
    }

    @Override
    public void resize(int width, int height) {

    }

    /**
     * A second pause keeps the first one's prevState, so resume still goes back to play.
     */
    @Override
    public void pause() {
        if (state != 100) {
            prevState = state;
            state = 100;
            showInfo("PAUSE\nTOUCH TO CONTINUE");
        }
    }

    @Override
    public void resume() {
        state = prevState;
        info_label.setVisible(state == 100);
    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {
        if (goal_popup != null) goal_popup.dispose();
        score_label.remove();
        time_label.remove();
        info_label.remove();
        stage.clear();
        game.setMusicHigher();

        ball.dispose();
        player.dispose();
        opponent.dispose();
        goal_popup = null;
        score_label = null;
        time_label = null;
        info_label = null;
        ball = null;
        player = null;
        opponent = null;
        bonus = null;
        state = 0;
    }
}
