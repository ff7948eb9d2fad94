/*
 * Shows a five-page information screen that steps to the next page on each touch, drawing a
 * different group of atlas sprites and relabelling a shared set of text labels for each page. The
 * constructor makes this object the input processor, and show() must then run before render(),
 * because every sprite and label is created there. touchDown() only raises a flag. The next
 * render() consumes that flag, advances the page index and calls setLabels() to rewrite the labels
 * for the new page. The labels live on the Stage passed in by the caller, so stage.draw() after
 * the sprite batch puts the text on top of the sprites.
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
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class ScreenInfo extends InputAdapter implements Screen {


    public int state = 0; //0-недоступен , 100 - блок , 50 - активен
    /**
     * Holds the state value saved by pause() so that resume() can put it back after the temporary
     * 100.
     */
    private int prevState;

    private Base game;
    private SpriteBatch batch;
    private Stage stage;
    /**
     * The layout works in fixed world units from Cookie, not in screen pixels, so the empty
     * resize() leaves every position unchanged.
     */
    private final int w = Cookie.WORLD_W, h = Cookie.WORLD_H;
    /**
     * A margin of 1% of world height that all offsets build on; for example, with a world height
     * of 720 it is 7.2 and bd in show() becomes 36.
     */
    private final float border = Cookie.WORLD_H * 0.01f;


    private Sprite overlay_tex;
    private Sprite back_tex;
    private Sprite back2_tex;
    private Sprite backChar_tex;

    /**
     * The bonus and avatar sprites share screen positions across pages; no overlap appears because
     * render() draws only the current page's group.
     */
    private Sprite bonusSprite0, bonusSprite1, bonusSprite2, bonusSprite3, bonusSprite4, bonusSprite5,
            bonusSprite6;
    private Sprite avatarSprite0, avatarSprite1, avatarSprite2, avatarSprite3, avatarSprite4,
            avatarSprite5, avatarSprite6, avatarSprite7, avatarSprite8, avatarSprite9;

    private Sprite bt0, bt1, bt2, bt3;

    private Label label0, label1, label2, label3, label4, label5;

    /**
     * Set by touchDown() and cleared by render(), so several touches within one frame advance the
     * page only once.
     */
    private boolean touch = false;
    /**
     * The current page, from 0 to 4; render() selects the sprites and setLabels() selects the
     * texts by this value.
     */
    private int index = 0;

    /**
     * Fetched when the object is constructed, so the button sound must already be loaded in
     * Assets.manager before this screen is created.
     */
    private Sound btn_sound = Assets.manager.get(Assets.button_sound);

    public ScreenInfo(Base ma, SpriteBatch sb, Stage st) {
        stage = st;
        game = ma;
        batch = sb;

        // Input is routed here from construction onward, before show() builds anything; an early
        // touch only sets the flag, which the first render() then consumes by moving to page 1.
        Gdx.input.setInputProcessor(this);
    }

    @Override
    public void show() {
        TextureAtlas atlas = Assets.manager.get(Assets.textures);
        overlay_tex = new Sprite(atlas.findRegion("pause"));
        back_tex = new Sprite(atlas.findRegion("mback0"));
        back2_tex = new Sprite(atlas.findRegion("back_overlay"));
        // Avatars below 5 get one character backdrop and all others get the second, chosen once
        // per show().
        if (Cookie.avatar < 5)
            backChar_tex = new Sprite(atlas.findRegion("fmback"));
        else backChar_tex = new Sprite(atlas.findRegion("vmback"));

        bonusSprite0 = new Sprite(atlas.findRegion("bonus0"));
        bonusSprite1 = new Sprite(atlas.findRegion("bonus1"));
        bonusSprite3 = new Sprite(atlas.findRegion("bonus3"));

        bonusSprite2 = new Sprite(atlas.findRegion("bonus2"));
        bonusSprite4 = new Sprite(atlas.findRegion("bonus4"));
        bonusSprite5 = new Sprite(atlas.findRegion("bonus5"));
        bonusSprite6 = new Sprite(atlas.findRegion("bonus6"));

        avatarSprite0 = new Sprite(atlas.findRegion("avatar0"));
        avatarSprite5 = new Sprite(atlas.findRegion("avatar5"));
        avatarSprite1 = new Sprite(atlas.findRegion("avatar1"));
        avatarSprite6 = new Sprite(atlas.findRegion("avatar6"));
        avatarSprite2 = new Sprite(atlas.findRegion("avatar2"));
        avatarSprite7 = new Sprite(atlas.findRegion("avatar7"));
        avatarSprite3 = new Sprite(atlas.findRegion("avatar3"));
        avatarSprite8 = new Sprite(atlas.findRegion("avatar8"));
        avatarSprite4 = new Sprite(atlas.findRegion("avatar4"));
        avatarSprite9 = new Sprite(atlas.findRegion("avatar9"));

        bt0 = new Sprite(atlas.findRegion("boots0"));
        bt1 = new Sprite(atlas.findRegion("boots1"));
        bt2 = new Sprite(atlas.findRegion("boots2"));
        bt3 = new Sprite(atlas.findRegion("boots3"));

        BitmapFont font = Assets.manager.get(Assets.font_small);

        Label.LabelStyle labelStyle = new Label.LabelStyle(font, Color.WHITE);

        label0 = new Label("", labelStyle);
        stage.addActor(label0);
        label1 = new Label("", labelStyle);
        stage.addActor(label1);
        label2 = new Label("", labelStyle);
        stage.addActor(label2);
        label3 = new Label("", labelStyle);
        stage.addActor(label3);
        label4 = new Label("", labelStyle);
        stage.addActor(label4);

        label5 = new Label("TOUCH TO NAVIGATE", labelStyle);
        label5.setPosition(w / 2 - label5.getWidth() / 2, border);
        stage.addActor(label5);
        // bd is five margins; twice it also serves as the left indent and three times as the wider
        // indent, so rows alternate between two x positions.
        final float bd = border * 5;

        // The x at which one avatar width ends exactly bd short of the right edge, used to anchor
        // the right-hand avatar rows.
        final float wdt = w - bd - avatarSprite0.getWidth();

        bonusSprite0.setPosition(bd * 3f, h * 0.75f);
        bonusSprite1.setPosition(bd, h * 0.55f);
        bonusSprite3.setPosition(bd * 3f, h * 0.35f);

        bonusSprite2.setPosition(bd, h * 0.15f);
        bonusSprite4.setPosition(bd * 3f, h * 0.75f);
        bonusSprite5.setPosition(bd, h * 0.55f);
        bonusSprite6.setPosition(bd * 3f, h * 0.35f);

        // Each pair's second avatar sits 65% of an avatar width from the first, so the two images
        // overlap by 35%; the pairs on the right grow leftward from wdt instead.
        final float wd0 = 0.65f * avatarSprite0.getWidth();
        avatarSprite0.setPosition(bd, h * 0.7f);
        avatarSprite5.setPosition(bd + wd0, h * 0.7f);

        avatarSprite6.setPosition(wdt, h * 0.4f);
        avatarSprite1.setPosition(wdt - wd0, h * 0.4f);

        avatarSprite2.setPosition(bd, h * 0.1f);
        avatarSprite7.setPosition(bd + wd0, h * 0.1f);

        final float wd1 = 0.65f * avatarSprite0.getWidth();
        avatarSprite8.setPosition(bd, h * 0.65f);
        avatarSprite3.setPosition(bd + wd1, h * 0.65f);

        avatarSprite4.setPosition(wdt, h * 0.3f);
        avatarSprite9.setPosition(wdt - wd1, h * 0.3f);

        bt0.setPosition(bd * 3f, h * 0.8f);
        bt1.setPosition(bd, h * 0.57f);
        bt2.setPosition(bd * 3f, h * 0.38f);

        bt3.setPosition(bd, h * 0.15f);

        back_tex.setPosition(0, 0);
        back2_tex.setPosition(w - back2_tex.getWidth(), 0);

        // Centres the character backdrop horizontally on x = 640 and lifts it by 5% of its own
        // height.
        backChar_tex.setPosition(640 - (backChar_tex.getWidth() / 2.f), backChar_tex.getHeight() * 0.05f);

        overlay_tex.setPosition(border, border);
        // Stretches the overlay to cover the world minus one margin on each side.
        overlay_tex.setSize(w - border * 2, h - border * 2);

        // Sets the labels for the starting page; show() keeps the index from any earlier run, so
        // re-showing resumes on that page.
        setLabels();
        state = 50;
    }

    @Override
    public void render(float delta) {

        // Page changes happen here on the render thread, not in the input callback; after page 4,
        // index becomes 5 and is wrapped back to 0.
        if (touch) {
            touch = false;
            index++;
            if (index > 4) index = 0;
            setLabels();
        }

        // Background, backdrop and overlay are drawn first so the page sprites painted afterwards
        // land on top of them.
        batch.begin();
        back_tex.draw(batch);
        back2_tex.draw(batch);
        backChar_tex.draw(batch);

        overlay_tex.draw(batch);
        overlay_tex.draw(batch);

        switch (index) {
            case 0:
                bonusSprite0.draw(batch);
                bonusSprite1.draw(batch);
                bonusSprite3.draw(batch);
                break;
            case 1:
                bonusSprite2.draw(batch);
                bonusSprite4.draw(batch);
                bonusSprite5.draw(batch);
                bonusSprite6.draw(batch);
                break;
            case 2:
                avatarSprite0.draw(batch);
                avatarSprite5.draw(batch);
                avatarSprite6.draw(batch);
                avatarSprite1.draw(batch);
                avatarSprite2.draw(batch);
                avatarSprite7.draw(batch);

                break;
            case 3:
                avatarSprite8.draw(batch);
                avatarSprite3.draw(batch);
                avatarSprite4.draw(batch);
                avatarSprite9.draw(batch);
                break;
            case 4:
                bt0.draw(batch);
                bt1.draw(batch);
                bt2.draw(batch);
                bt3.draw(batch);
                break;
            default:
                break;

        }


        batch.end();

        // Drawn after batch.end() because the Stage runs its own batch begin/end.
        stage.draw();
    }

    /**
     * Rewrites text, colour, size and position of label0–label4 for the current index. Each branch
     * calls pack() before setPosition() so that getWidth()/getHeight() reflect the new text when
     * computing centred or stacked positions.
     */
    private void setLabels() {
        // bw is the right edge of bonusSprite0 (x = 15 margins plus its width), so text starts
        // just right of the icon column; label x values add 3 or 15 margins to match the
        // alternating icon indents.
        float bw = bonusSprite0.getWidth() + bonusSprite0.getX();
        // bwx is the left edge of a two-avatar-wide block ending bd from the right, so
        // right-column labels are right-aligned one margin before it by subtracting their own
        // packed width.
        float bwx = w - border * 5 - avatarSprite0.getWidth() * 2;
        switch (index) {
            case 0:
                label0.setText("EXTRA CREDITS");
                label0.setColor(Color.GREEN);
                label0.pack();
                label0.setPosition(border * 15 + bw, h * 0.75f + label0.getHeight() * 0.1f);

                label1.setText("SPEED BOOST");
                label1.setColor(Color.GREEN);
                label1.pack();
                label1.setPosition(border * 3 + bw, h * 0.55f + label0.getHeight() * 0.1f);

                label2.setText("THE CUBE");
                label2.setColor(Color.ORANGE);
                label2.pack();
                label2.setPosition(border * 15 + bw, h * 0.35f + label0.getHeight() * 0.1f);

                label3.setText("TOTAL RANDOMNESS");
                label3.setColor(Color.ORANGE);
                label3.pack();
                // Stacked just under label2, lowered by 90% of label2's height, so the two lines
                // read as one entry.
                label3.setPosition(border * 15 + bw, h * 0.35f - label2.getHeight() * 0.9f);

                label0.setVisible(true);
                label1.setVisible(true);
                label2.setVisible(true);
                label3.setVisible(true);
                label4.setVisible(false);
                break;
            case 1:
                label0.setText("LESS BALL FRICTION");
                label0.setColor(Color.WHITE);
                label0.pack();
                label0.setPosition(border * 3 + bw, h * 0.15f + label4.getHeight() * 0.1f);

                label1.setText("SHOOT POWER BONUS");
                label1.setColor(Color.GREEN);
                label1.pack();
                label1.setPosition(border * 15 + bw, h * 0.75f + label4.getHeight() * 0.1f);

                label2.setText("BALLON JUMP");
                label2.setColor(Color.ORANGE);
                label2.pack();
                label2.setPosition(border * 3 + bw, h * 0.55f + label4.getHeight() * 0.1f);

                label3.setText("JUMP HEIGHT BONUSs");
                label3.setColor(Color.GREEN);
                label3.pack();
                label3.setPosition(border * 15 + bw, h * 0.35f - label4.getHeight() * 0.1f);
                label0.setVisible(true);
                label1.setVisible(true);
                label2.setVisible(true);
                label3.setVisible(true);
                label4.setVisible(false);
                label5.setVisible(false);
                break;
            // The avatar pages place left-column text two avatar widths from the left and raise it
            // by a quarter of an avatar height to line up with the sprite middles.
            case 2:

                label0.setText("NORMAL");
                label0.setColor(Color.WHITE);
                label0.pack();
                label0.setPosition(border * 5 + avatarSprite0.getWidth() * 2,
                        h * 0.7f + avatarSprite4.getHeight() * 0.25f);

                label1.setText("+MOVE SPEED");
                label1.setColor(Color.GREEN);
                label1.pack();
                label1.setPosition(bwx - label1.getWidth() - border, h * 0.4f + avatarSprite4.getHeight() * 0.25f);

                label2.setText("+JUMP HEIGHT");
                label2.setColor(Color.GREEN);
                label2.pack();
                label2.setPosition(border * 5 + avatarSprite0.getWidth() * 2,
                        h * 0.1f + avatarSprite4.getHeight() * 0.25f);

                // This page has three entries, so the spare labels are hidden rather than cleared.
                label3.setVisible(false);
                label4.setVisible(false);
                break;
            case 3:
                label0.setText("+BONUS TIME");
                label0.setColor(Color.GREEN);
                label0.pack();
                label0.setPosition(border * 5 + avatarSprite0.getWidth() * 2,
                        h * 0.65f + avatarSprite4.getHeight() * 0.25f);

                label3.setText("+MOVE SPEED");
                label3.setColor(Color.OLIVE);
                label3.pack();
                label3.setPosition(border * 5 + avatarSprite0.getWidth() * 2, label0.getY() - label3.getHeight() * 0.9f);

                label1.setText("+SHOOT POWER");
                label1.setColor(Color.GREEN);
                label1.pack();
                label1.setPosition(bwx - label1.getWidth() - border, h * 0.3f + avatarSprite4.getHeight() * 0.25f);

                label4.setText("-JUMP HEIGHT");
                label4.setColor(Color.ORANGE);
                label4.pack();

                // Uses label1's width, not its own, so label4 starts at the same x as label1 above
                // it.
                label4.setPosition(bwx - label1.getWidth() - border, label1.getY() - label4.getHeight() * 0.9f);

                label2.setText("UNLOCK WITH CREDITS");
                label2.setColor(Color.YELLOW);
                label2.pack();
                // Centred horizontally at the bottom margin, the same spot used for the navigation
                // hint.
                label2.setPosition(w / 2 - label2.getWidth() / 2, border);
                label0.setVisible(true);
                label1.setVisible(true);
                label2.setVisible(true);
                label3.setVisible(true);
                label4.setVisible(true);
                break;
            // Serves index 4, the boots page; the rows use the bt sprites' heights and the same
            // alternating indents as the bonus pages.
            default:

                label0.setText("NORMAL");
                label0.setColor(Color.WHITE);
                label0.pack();
                label0.setPosition(border * 15 + bw, h * 0.8f + bt0.getHeight() * 0.25f);

                label1.setText("+MOVE SPEED");
                label1.setColor(Color.GREEN);
                label1.pack();
                label1.setPosition(border * 3 + bw, h * 0.57f + bt1.getHeight() * 0.25f);

                label2.setText("+JUMP HEIGHT");
                label2.setColor(Color.GREEN);
                label2.pack();
                label2.setPosition(border * 15 + bw, h * 0.38f + bt2.getHeight() * 0.25f);

                label3.setText("+SHOOT POWER");
                label3.setColor(Color.GREEN);
                label3.pack();
                label3.setPosition(border * 3 + bw, h * 0.15f + bt3.getHeight() * 0.25f);
                label4.setText("UNLOCK WITH ACHIEVEMENTS");
                label4.setColor(Color.YELLOW);
                label4.pack();
                label4.setPosition(w / 2 - label4.getWidth() / 2, border);
                label0.setVisible(true);
                label1.setVisible(true);
                label2.setVisible(true);
                label3.setVisible(true);
                label4.setVisible(true);
                break;

        }
    }

    @Override
    public boolean touchDown(int x, int y, int p, int k) {
        // Only records the touch; the page advance happens in the next render(). Returning true
        // marks the event as handled.
        touch = true;
        // The sound plays only when Cookie.sound is exactly 1.
        if (Cookie.sound == 1) btn_sound.play();
        return true;
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void pause() {
        // Saves the current state before overwriting it with 100, so resume() can restore it.
        prevState = state;
        state = 100;

    }

    @Override
    public void resume() {
        state = prevState;

    }

    /**
     * Labels stay on the shared stage after hide(); they are only removed in dispose().
     */
    @Override
    public void hide() {

    }

    @Override
    public void dispose() {
        // Actor.clear() drops each label's actions and listeners, and remove() then detaches it
        // from the stage, so both run before the references are dropped.
        label0.clear();
        label1.clear();
        label2.clear();
        label3.clear();
        label4.clear();
        label5.clear();
        label0.remove();
        label1.remove();
        label2.remove();
        label3.remove();
        label4.remove();
        label5.remove();
        label0 = null;
        label1 = null;
        label2 = null;
        label3 = null;
        label4 = null;
        label5 = null;

        // Clears every actor on the shared Stage, including any added by other code, and leaves
        // state at 0.
        stage.clear();
        state = 0;
    }


}
