/*
 * Runs a looping, animated tutorial screen with three pages: moving, shooting and bonuses.
 * touchDown only raises a flag. render adds up frame time and calls update about every 0.06
 * seconds. update uses that flag to move to the next page (0, 1, 2, then back to 0) and then steps
 * a per-page frame counter that moves the character, hand, touch marker and shot pointer.
 * setPosition resets the layout for a page and setLabels swaps the stage label texts and
 * visibility. show must run before render, because it builds every sprite and label and sets state
 * to 50; without that, update never runs.
 */
package labs.bagabaga.whyunoworkx05;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Acts as both the screen and its own input processor. Touches and the animation clock feed the
 * same fields, and they are read only inside update.
 */
public class ScreenTutorial extends InputAdapter implements Screen {

    private Base game;
    /**
     * The world width and height; every layout fraction below is taken from them.
     */
    private final int w = Cookie.WORLD_W;
    private final int h = Cookie.WORLD_H;
    private SpriteBatch batch;

    private Stage stage;
    private Sprite overlay_tex, back_tex, back2_tex, backChar_tex, char_tex;
    private Sprite hand_tex, touch_tex, ball_tex, ballOver_tex, bonus0_tex, bonus1_tex, bonus2_tex, bonus3_tex, bonus4_tex, bonus5_tex, bonus6_tex;
    private Label label1, label2, label3, label4, label5;
    private final float border = 15f; //background border size

    /**
     * Set by touchDown and cleared by update. Several touches within one 0.06 s tick therefore
     * advance only one page.
     */
    private boolean touch = false;
    /**
     * The current tutorial page, 0 to 2. It selects both the animation branch in update and the
     * sprites drawn in render.
     */
    private int index = 0;
    /**
     * This is 0 before show and after dispose, 50 while running and 100 while paused; update runs
     * only while it is positive.
     */
    public int state = 0;
    /**
     * Seconds gathered since the last animation tick.
     */
    private float update_total;
    private int prevState;

    /**
     * The four shot-pointer frames; pointer_counter picks the one shown and must stay within 0 to
     * 3.
     */
    private Sprite[] pointer_tex = new Sprite[4];

    private boolean drawTouch = false;
    private boolean drawPointer = false;
    private int touch_counter = 0;
    private int pointer_counter = 0;

    /**
     * One percent of the world height, moved per animation tick. Faster moves use multiples of it,
     * such as SPEED * 7 for the hand.
     */
    private final float SPEED = Cookie.WORLD_H * 0.01F;

    private Vector2 char_pos = new Vector2(0, 0);
    private Vector2 hand_pos = new Vector2(0, 0);
    private Vector2 touch_pos = new Vector2(0, 0);
    /**
     * The four Vector2s are created in show and replaced by setPosition(2).
     */
    private Vector2[] pointer_pos = new Vector2[4];

    private Sound btn_sound;

    /**
     * The button sound must already be loaded in the asset manager. Registering this object as the
     * input processor routes touches to touchDown.
     */
    public ScreenTutorial(Base aGame, SpriteBatch sb, Stage st) {
        btn_sound = Assets.manager.get(Assets.button_sound);
        this.stage = st;
        this.game = aGame;
        this.batch = sb;
        Gdx.input.setInputProcessor(this);
    }

    @Override
    public void show() {

        TextureAtlas textures = Assets.manager.get(Assets.textures);
        overlay_tex = new Sprite(textures.findRegion("pause"));
        back_tex = new Sprite(textures.findRegion("mback0"));
        back2_tex = new Sprite(textures.findRegion("back_overlay"));
        // Avatar numbers below 5 get the fruit artwork; all others get the vegetable artwork.
        if (Cookie.avatar < 5) {
            backChar_tex = new Sprite(textures.findRegion("fmback"));
            char_tex = new Sprite(textures.findRegion("tutfruit"));
        } else {
            backChar_tex = new Sprite(textures.findRegion("vmback"));
            char_tex = new Sprite(textures.findRegion("tutveggie"));
        }

        hand_tex = new Sprite(textures.findRegion("hand"));
        touch_tex = new Sprite(textures.findRegion("touch"));
        ball_tex = new Sprite(textures.findRegion("ballbig"));
        ballOver_tex = new Sprite(textures.findRegion("ballmarkbig"));
        pointer_tex[0] = new Sprite(textures.findRegion("tutshoot0"));
        pointer_tex[1] = new Sprite(textures.findRegion("tutshoot1"));
        pointer_tex[2] = new Sprite(textures.findRegion("tutshoot2"));
        pointer_tex[3] = new Sprite(textures.findRegion("tutshoot3"));
        bonus0_tex = new Sprite(textures.findRegion("bonus0"));
        bonus1_tex = new Sprite(textures.findRegion("bonus1"));
        bonus2_tex = new Sprite(textures.findRegion("bonus2"));
        bonus3_tex = new Sprite(textures.findRegion("bonus3"));
        bonus4_tex = new Sprite(textures.findRegion("bonus4"));
        bonus5_tex = new Sprite(textures.findRegion("bonus5"));
        bonus6_tex = new Sprite(textures.findRegion("bonus6"));

        BitmapFont font = Assets.manager.get(Assets.font_buttons);
        Label.LabelStyle style = new Label.LabelStyle(font, Color.WHITE);
        label4 = new Label("", style);
        BitmapFont font2 = Assets.manager.get(Assets.font_small);
        style = new Label.LabelStyle(font2, Color.WHITE);
        label1 = new Label("", style);
        stage.addActor(label1);
        label2 = new Label("", style);
        stage.addActor(label2);
        label3 = new Label("", style);
        stage.addActor(label3);

        stage.addActor(label4);

        // A fixed hint centered horizontally, one border above the bottom edge.
        label5 = new Label("TOUCH TO NAVIGATE", style);
        label5.setPosition(w / 2 - label5.getWidth() / 2, border);
        stage.addActor(label5);

        setLabels(0);
        setPosition(0);
        pointer_pos[0] = new Vector2(0, 0);
        pointer_pos[1] = new Vector2(0, 0);
        pointer_pos[2] = new Vector2(0, 0);
        pointer_pos[3] = new Vector2(0, 0);

        // Any positive state lets render call update.
        state = 50;

        this.back_tex.setPosition(0, 0);
        this.back2_tex.setPosition(w - back2_tex.getWidth(), 0);
        // Centers the character backdrop on x 640 and lifts it by 5% of its own height.
        this.backChar_tex.setPosition(640f - backChar_tex.getWidth() / 2, backChar_tex.getHeight() * 0.05f);
        this.overlay_tex.setPosition(border, border);
        // Inset by border (15) on every side, so the overlay is w - 30 by h - 30.
        this.overlay_tex.setSize(w - border * 2, h - border * 2);

        // The seven bonus icons sit 10% of the width apart, from 13% to 73%, and alternate between
        // 40% and 55% of the height.
        this.bonus0_tex.setPosition(w * 0.13f, h * 0.40f);
        this.bonus1_tex.setPosition(w * 0.23f, h * 0.55f);
        this.bonus2_tex.setPosition(w * 0.33f, h * 0.40f);
        this.bonus3_tex.setPosition(w * 0.43f, h * 0.55f);
        this.bonus4_tex.setPosition(w * 0.53f, h * 0.40f);
        this.bonus5_tex.setPosition(w * 0.63f, h * 0.55f);
        this.bonus6_tex.setPosition(w * 0.73f, h * 0.40f);

        // Uses char_pos from setPosition(0), so the ball starts half its width to the right of the
        // character's resting x.
        ball_tex.setPosition(char_pos.x + ball_tex.getWidth() / 2, char_pos.y);
        ballOver_tex.setPosition(char_pos.x + ball_tex.getWidth() / 2, char_pos.y);

    }

    /**
     * First consumes a pending touch to change page, then advances one frame of the current page's
     * animation. Page 2 has no animation.
     */
    private void update() {

        if (touch) {
            drawPointer = false;
            drawTouch = false;
            touch = false;
            index++;
            touch_counter = 0;
            // Wraps the page so the tutorial loops 0, 1, 2, 0. This order also means page 1 always
            // follows page 0, whose labels it relies on.
            if (index > 2) {
                index = 0;
            }
            if (index == 0) {
                setPosition(0);
                setLabels(0);
            }
            // Starts the shooting demo with the pointer on frame 0 and the hand placed under the
            // centered character.
            if (index == 1) {
                pointer_counter = 0;
                setPosition(2);
                setLabels(1);
            }
            if (index == 2) {
                setLabels(2);
            }

        }

        switch (index) {

            // Moving demo: ticks 1 to 5 show the touch marker; 6 to 29 move the character left; 30
            // to 39 slide the hand right; 41 to 64 move the character back right; 65 to 74 raise
            // the hand; 77 to 84 make the character jump; 90 to 98 return the hand.
            case 0:
                touch_counter++;

                if (touch_counter > 5) {

                    if ((touch_counter > 5) && (touch_counter < 30)) {
                        if (touch_counter == 15) {
                            drawTouch = false;
                        }
                        // The move runs for 24 ticks (6 to 29), matching the 24 ticks back to the
                        // right at 41 to 64, so the character ends where it began.
                        char_pos.x -= SPEED;
                    } else if (touch_counter < 40) {
                        hand_pos.x += SPEED * 7;
                    } else if (touch_counter == 40) {
                        drawTouch = true;
                        // Moves the touch marker to the hand's new position, because touch_pos
                        // does not follow hand_pos on its own.
                        setPosition(1);
                    } else if ((touch_counter > 40) && (touch_counter < 65)) {

                        if (touch_counter == 50) {
                            drawTouch = false;
                        }
                        char_pos.x += SPEED;
                    } else if (touch_counter < 75) {
                        hand_pos.y += SPEED * 3;
                    } else if (touch_counter == 75) {
                        drawTouch = true;
                        setPosition(1);
                    } else if ((touch_counter > 75) && (touch_counter < 90)) {
                        if (touch_counter == 85) {
                            drawTouch = false;
                        }
                        // The character rises 3*SPEED for four ticks (77 to 80) and falls the same
                        // for four (81 to 84), a net of zero. Tick 76 does not move it.
                        if ((touch_counter > 76) && (touch_counter < 81)) {
                            char_pos.y += SPEED * 3;
                        } else if ((touch_counter >= 81) && (touch_counter < 85)) {
                            char_pos.y -= SPEED * 3;
                        }
                    } else if (touch_counter < 99) {
                        // Over nine ticks this moves the hand back 54*SPEED in x, not the 70*SPEED
                        // it moved right. setPosition(0) at tick 99 snaps everything back, so the
                        // gap never builds up.
                        hand_pos.x -= SPEED * 6;
                        hand_pos.y -= SPEED * 3;
                    } else {
                        touch_counter = 0;
                        setPosition(0);
                    }
                } else {
                    drawTouch = true;
                }

                // Copies the vectors into the sprites once per tick; render only draws them.
                char_tex.setPosition(char_pos.x, char_pos.y);
                touch_tex.setPosition(touch_pos.x, touch_pos.y);
                hand_tex.setPosition(hand_pos.x, hand_pos.y);
                pointer_tex[pointer_counter].setPosition(pointer_pos[pointer_counter].x, pointer_pos[pointer_counter].y);
                break;

            // Shooting demo: the hand jitters by SPEED/4 (x and y net to zero by tick 12), then
            // performs four swipes. Each swipe shows the next pointer frame at ticks 12, 35, 60
            // and 85.
            case 1:
                touch_counter++;

                if (touch_counter == 3) {
                    drawTouch = true;
                    setPosition(1);
                } else if (touch_counter == 5) {
                    hand_pos.x += SPEED / 4;
                } else if (touch_counter == 7) {
                    hand_pos.y -= SPEED / 4;
                } else if (touch_counter == 9) {
                    hand_pos.x -= SPEED / 4;
                    hand_pos.y += SPEED / 4;
                } else if (touch_counter == 11) {
                    hand_pos.x -= SPEED / 4;
                } else if (touch_counter == 12) {
                    hand_pos.x += SPEED / 4;
                    drawTouch = false;
                    drawPointer = true;
                    // Keeps pointer_counter inside the four-frame array before it is used for
                    // drawing.
                    if (pointer_counter > 3) {
                        pointer_counter = 0;
                    }
                } else if (touch_counter == 25) {
                    drawPointer = true;
                } else if ((touch_counter > 25) && (touch_counter < 35)) {
                    // Nine ticks of 4*SPEED give 36*SPEED up, while the return at 46 to 49 is
                    // 32*SPEED. The 4*SPEED that is left over is cleared by setPosition(2) at tick
                    // 95.
                    hand_pos.y += SPEED * 4;
                    drawTouch = true;
                    setPosition(1);
                } else if (touch_counter == 35) {
                    drawTouch = false;
                    drawPointer = true;
                    pointer_counter++;
                } else if ((touch_counter > 45) && (touch_counter < 50)) {
                    hand_pos.y -= SPEED * 8;
                    // setPosition(1) each tick keeps the touch marker on the moving hand.
                    setPosition(1);
                } else if (touch_counter == 50) {
                    drawTouch = true;
                    setPosition(1);
                    drawPointer = false;
                } else if ((touch_counter > 50) && (touch_counter < 60)) {
                    hand_pos.y -= SPEED * 4;
                    setPosition(1);
                } else if (touch_counter == 60) {
                    drawTouch = false;
                    drawPointer = true;
                    pointer_counter++;
                } else if ((touch_counter > 70) && (touch_counter < 75)) {
                    hand_pos.y += SPEED * 8;
                    setPosition(1);
                } else if (touch_counter == 75) {
                    drawTouch = true;
                    setPosition(1);
                    drawPointer = false;
                } else if ((touch_counter > 75) && (touch_counter < 85)) {
                    hand_pos.x -= SPEED * 4;
                    setPosition(1);
                } else if (touch_counter == 85) {
                    drawTouch = false;
                    drawPointer = true;
                    pointer_counter++;
                } else if ((touch_counter > 90) && (touch_counter < 95)) {
                    hand_pos.x += SPEED * 8;
                    setPosition(1);
                } else if (touch_counter == 95) {
                    // Resets the hand, marker and pointer positions before the cycle restarts
                    // after tick 100.
                    setPosition(2);
                } else if (touch_counter > 100) {
                    drawTouch = false;
                    drawPointer = false;
                    // pointer_counter reaches at most 3 (after ticks 35, 60 and 85) and is reset
                    // here, so the array index below stays in bounds.
                    touch_counter = 0;
                    pointer_counter = 0;
                }

                char_tex.setPosition(char_pos.x, char_pos.y);
                touch_tex.setPosition(touch_pos.x, touch_pos.y);
                hand_tex.setPosition(hand_pos.x, hand_pos.y);
                pointer_tex[pointer_counter].setPosition(pointer_pos[pointer_counter].x, pointer_pos[pointer_counter].y);
                break;

            default:
                break;
        }

    }

    @Override
    public void render(float delta) {
        // This is a fixed-step clock. Setting update_total to zero instead of subtracting drops
        // the leftover time, so there is at most one update per frame, roughly every 0.06 s.
        update_total += delta;
        if (0.06f < update_total) {
            update_total = 0;
            if (state > 0) {
                update();
            }
        }

        batch.begin();
        back_tex.draw(batch);
        back2_tex.draw(batch);
        backChar_tex.draw(batch);
        overlay_tex.draw(batch);
        overlay_tex.draw(batch);

        // Page-specific sprites are drawn after the backgrounds. The touch marker is drawn before
        // the hand, so the hand covers it.
        switch (index) {
            case 0:
                char_tex.draw(batch);
                if (drawTouch) {
                    touch_tex.draw(batch);
                }
                hand_tex.draw(batch);
                break;

            case 1:
                char_tex.draw(batch);
                ball_tex.draw(batch);
                ballOver_tex.draw(batch);
                if (drawPointer) {
                    pointer_tex[pointer_counter].draw(batch);
                }
                if (drawTouch) {
                    touch_tex.draw(batch);
                }
                hand_tex.draw(batch);
                break;
            case 2:
                bonus0_tex.draw(batch);
                bonus1_tex.draw(batch);
                bonus2_tex.draw(batch);
                bonus3_tex.draw(batch);
                bonus4_tex.draw(batch);
                bonus5_tex.draw(batch);
                bonus6_tex.draw(batch);
                break;

        }
        batch.end();

        // Drawn after batch.end, because the stage starts its own drawing pass.
        stage.draw();
    }

    /**
     * Mode 0 shows the yellow "MOVING" title; mode 1 changes that title to "SHOOTING"; mode 2
     * hides the title and shows a three-line bonus message. pack() runs before positioning, so the
     * widths used for centering match the new text.
     */
    private void setLabels(int mode) {
        switch (mode) {
            case 0:
                label4.setText("MOVING");
                label4.setColor(Color.YELLOW);
                label4.pack();
                label4.setPosition(w / 2 - label4.getWidth() / 2, h - label4.getHeight());
                label4.setVisible(true);
                label1.setVisible(false);
                label2.setVisible(false);
                label3.setVisible(false);
                break;
            case 1:
                label4.setText("SHOOTING");
                label4.setColor(Color.YELLOW);
                label4.pack();
                label4.setPosition(w / 2 - label4.getWidth() / 2, h - label4.getHeight());
                label1.setVisible(false);
                label2.setVisible(false);
                label3.setVisible(false);
                // No mode makes label5 visible again, so the navigation hint stays hidden after
                // the first page change.
                label5.setVisible(false);
                break;

            case 2:
                label1.setText("WATCH FOR BONUSES");
                label1.setColor(Color.YELLOW);
                label1.pack();
                label1.setPosition(w / 2 - label1.getWidth() / 2, h - label1.getHeight() * 1.1f);
                label2.setText("AND USED BY OPPONENTS");
                label2.setColor(Color.ORANGE);
                label2.pack();
                label2.setPosition(w / 2 - label2.getWidth() / 2, 45);
                label3.setText("THEY CAN BE OBTAINED");
                label3.setColor(Color.ORANGE);
                label3.pack();
                // Stacks label3 directly above label2, whose bottom edge is at y 45.
                label3.setPosition(w / 2 - label3.getWidth() / 2, label2.getHeight() + label2.getY());

                label1.setVisible(true);
                label2.setVisible(true);
                label3.setVisible(true);
                label4.setVisible(false);
                break;

        }
    }

    /**
     * Mode 0 is the moving-page start layout. Mode 1 only moves the touch marker onto the hand's
     * current position. Mode 2 is the shooting-page layout, including the pointer anchors.
     */
    private void setPosition(int mode) {
        switch (mode) {

            case 0:
                char_pos.x = w * 0.5f;
                char_pos.y = h * 0.28f;
                hand_pos.x = w * 0.15f;
                hand_pos.y = hand_tex.getHeight() * 0.06f;
                // Places the marker near the hand's fingertip: 12% of the hand width in,
                // overlapping the hand top by 40% of the marker height.
                touch_pos.y = hand_pos.y + hand_tex.getHeight() - touch_tex.getHeight() * 0.4f;
                touch_pos.x = hand_pos.x + hand_tex.getWidth() * 0.12f;
                break;

            case 1:
                touch_pos.y = hand_pos.y + hand_tex.getHeight() - touch_tex.getHeight() * 0.55f;
                touch_pos.x = hand_pos.x + hand_tex.getWidth() * 0.12f;
                break;

            case 2:
                char_pos.x = w * 0.5f;
                char_pos.y = h * 0.28f;
                hand_pos.x = w * 0.48f;
                // Puts the hand below the character so that its top reaches 60% of the way up the
                // character.
                hand_pos.y = char_pos.y - hand_tex.getHeight() + char_tex.getHeight() * 0.6f;
                touch_pos.y = hand_pos.y + hand_tex.getHeight() - touch_tex.getHeight() * 0.55f;
                touch_pos.x = hand_pos.x + hand_tex.getWidth() * 0.12f;
                // Each pointer frame sits 1.1 of its own widths left of the character's x. Frame 3
                // is lowered by 40% of its height.
                pointer_pos[0] = new Vector2(char_pos.x - pointer_tex[0].getWidth() * 1.1f, h * 0.28f + ball_tex.getHeight() * 0.6f);
                pointer_pos[1] = new Vector2(char_pos.x - pointer_tex[1].getWidth() * 1.1f, pointer_pos[0].y);
                pointer_pos[2] = new Vector2(char_pos.x - pointer_tex[2].getWidth() * 1.1f, pointer_pos[0].y);
                pointer_pos[3] = new Vector2(char_pos.x - pointer_tex[3].getWidth() * 1.1f, pointer_pos[0].y - pointer_tex[3].getHeight() * 0.4f);
                break;

        }
    }

    @Override
    public void resize(int w, int h) {

    }

    @Override
    public void pause() {
        // Saves the running state so resume can restore it exactly.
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
        // Removes this screen's labels from the shared stage before clearing it. stage.clear()
        // also removes any other actors on that stage, and state 0 stops further updates.
        label1.clear();
        label2.clear();
        label3.clear();
        label4.clear();
        label5.clear();
        label1.remove();
        label2.remove();
        label3.remove();
        label4.remove();
        label5.remove();
        label1 = null;
        label2 = null;
        label3 = null;
        label4 = null;
        label5 = null;
        btn_sound = null;
        stage.clear();
        state = 0;
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int buttonID) {
        touch = true;
        if (Cookie.sound == 1) {
            btn_sound.play();
        }
        return true;
    }
}
