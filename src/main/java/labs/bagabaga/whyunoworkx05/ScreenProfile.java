/*
 * Runs a profile and shop screen for three stat bars (speed, shoot, jump), a cycling avatar picker
 * with a buy button for locked avatars, and a cycling boots picker. show() adds labels to the
 * shared Stage, loads sprites and stores their computed coordinates in the data_* arrays. render()
 * draws from those arrays every frame, and touchUp() hit-tests against the same arrays to cycle
 * choices and to spend credits. Credits, stats and unlock flags are written straight into Cookie's
 * static fields. dispose() moves both pickers back to an owned index, stores the picks in Cookie
 * and takes the labels off the stage. render() and touchUp() read fields that only show() assigns.
 */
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
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * One object is both the Screen and its InputAdapter, so the touch handler shares the layout
 * arrays and sprites that render() uses.
 */
public class ScreenProfile extends InputAdapter implements Screen {

    /**
     * show() sets this to 50, pause() to 100, resume() to the saved value and dispose() to 0. This
     * class only writes it.
     */
    public int state = 0;
    /**
     * Holds the value that state had when pause() ran, so resume() can put it back.
     */
    private int prevState;
    private float spaceX;
    private float spaceY;
    /**
     * Width of one bar segment, set in show() to 4.2% of the world width. The height field below
     * is 1.3 times the shoot label's height.
     */
    private float width;
    private float height;
    private Sprite jumpBar_tex;
    private Sprite speedBar_tex;
    private Sprite shootBar_tex;
    private Sprite back_tex;
    private Sprite back2_tex;
    private Sprite backChar_tex;
    private Label jump_label;
    private Label shoot_label;
    private Label speed_label;
    private Label credits_label;
    private Label price1_label;
    private Label price2_label;
    private Label price3_label;
    private Label box1_label;
    private Label box2_label;
    private Label box3_label;
    private Label buyC_label;
    private Label chars_label;

    /**
     * Indexed by counter_boots (0..3) and counter_avatar (0..9). Every sprite is centred in its
     * box once in show(), so render() only has to pick the index.
     */
    private Sprite[] boots_tex = new Sprite[4];
    private Sprite[] avatar_tex = new Sprite[10];

    /**
     * Taken from Cookie when the screen object is built, not in show(). Both counters wrap around
     * when their box is tapped, and dispose() writes them back to Cookie.
     */
    private int counter_avatar = Cookie.avatar;
    private int counter_boots = Cookie.boots;

    /**
     * X position of the plus button for the speed, shoot and jump rows. It depends on the row's
     * level, so it is recomputed after each purchase.
     */
    private float[] data_plus = new float[3];
    /**
     * [0] is the x where every row's first segment starts. [1..3] are the y of the speed, shoot
     * and jump bars, and [4..6] repeat those y values for the price labels.
     */
    private float[] data_bars = new float[7];
    /**
     * [0],[1] are the stats panel size; [2] is the bottom y of the avatar and boots boxes; [3] is
     * the side of both square boxes; [4],[5] are their x; [6],[7] are their centre x; [8] is their
     * shared centre y.
     */
    private float[] data_box = new float[9];

    /**
     * Level of each stat row, copied from Cookie.stats when the object is built. Every purchase
     * increments both this array and Cookie.stats, so they stay equal. The code caps each level at
     * 10.
     */
    private final int[] bar_length = new int[]{
            Cookie.stats[0], Cookie.stats[1], Cookie.stats[2]
    };

    private final TextureAtlas atlas = Assets.manager.get(Assets.textures);
    /**
     * Index 0 is drawn when the next step costs more than the credits, and index 1 when it is
     * affordable. The same sprite is moved to each row in turn.
     */
    private final Sprite[] plus_tex = new Sprite[]{
            new Sprite(atlas.findRegion("plus0")),
            new Sprite(atlas.findRegion("plus1"))
    };
    private Sprite[] overlay_tex = new Sprite[2];
    private Sprite[] box_tex = new Sprite[4];

    /**
     * Set only when a tap on the avatar box lands on a locked avatar. The buy button reads it.
     */
    private int avatarPrice = 0;
    /**
     * [0],[1] are the buy button's x and y; [2],[3] are its drawn width and height; [4],[5] are
     * the right and top edges used for hit-testing, which span one label width and 0.9 label
     * height.
     */
    private float[] data_btn = new float[6];
    /**
     * Reused for every touch so that touchUp() allocates nothing.
     */
    Vector3 touch = new Vector3(0, 0, 0);

    private Sound btn_sound = Assets.manager.get(Assets.button_sound);
    private Sound buy_sound = Assets.manager.get(Assets.money_sound);

    private Stage stage;
    private Base game;
    private SpriteBatch batch;
    private ShapeRenderer shape;

    /**
     * Stores the shared batch, stage and shape renderer, and makes this object the input processor
     * right away.
     */
    public ScreenProfile(Base game, SpriteBatch batch, Stage stage, ShapeRenderer shape, OrthographicCamera camera) {

        this.stage = stage;
        this.game = game;
        this.batch = batch;
        this.shape = shape;

        Gdx.input.setInputProcessor(this);
    }

    @Override
    public void show() {

        // Forces index 0 of avatars and boots to owned. dispose() falls back to index 0 when it
        // walks down to find an owned choice.
        if (Cookie.chars_data[0] == 0) Cookie.chars_data[0] = 1;
        if (Cookie.boots_data[0] == 0) Cookie.boots_data[0] = 1;

        Cookie.saveGame();

        back_tex = new Sprite(atlas.findRegion("mback0"));
        back2_tex = new Sprite(atlas.findRegion("back_overlay"));

        // The backdrop behind the character depends on Cookie.avatar: indices 0–4 use one region
        // and 5–9 another.
        if (Cookie.avatar < 5) {
            backChar_tex = new Sprite(atlas.findRegion("fmback"));
        } else {
            backChar_tex = new Sprite(atlas.findRegion("vmback"));
        }

        final BitmapFont font_big = Assets.manager.get(Assets.font_buttons);
        final BitmapFont font_small = Assets.manager.get(Assets.font_small);
        final int w = Cookie.WORLD_W;
        final int h = Cookie.WORLD_H;

        // Spacing units are 0.5% of the world height and 1% of the world width, cut to whole
        // numbers by the int cast. For example, a width of 1280 gives 12.8, which becomes 12.
        spaceY = (int) (h * 0.005);
        spaceX = (int) (w * 0.01);

        Label.LabelStyle lb_small = new Label.LabelStyle(font_small, Color.CYAN);
        speed_label = new Label("SPEED ", lb_small);
        stage.addActor(speed_label);

        lb_small = new Label.LabelStyle(font_small, Color.CYAN);
        shoot_label = new Label("SHOOT", lb_small);
        stage.addActor(shoot_label);

        lb_small = new Label.LabelStyle(font_small, Color.CYAN);
        jump_label = new Label("JUMP", lb_small);
        stage.addActor(jump_label);

        Label.LabelStyle lb_big = new Label.LabelStyle(font_big, Color.YELLOW);
        // Balances above 9999 are shown as "9999", so the label never grows past four digits.
        String text = "";
        if (Cookie.credits > 9999) {
            text = "9999";
        } else {
            text += Cookie.credits;
        }
        credits_label = new Label(text, lb_big);
        credits_label.setPosition(spaceX * 2, h - spaceY - credits_label.getHeight());
        stage.addActor(credits_label);

        // Rows stack from the bottom: jump sits at 3% of the height, then shoot, then speed, with
        // 12 spaceY between each label top and the next row.
        jump_label.setPosition(spaceX * 2, h * 0.03f);
        shoot_label.setPosition(spaceX * 2, jump_label.getY() + jump_label.getHeight() + spaceY * 12);
        speed_label.setPosition(spaceX * 2, shoot_label.getY() + shoot_label.getHeight() + spaceY * 12);

        height = shoot_label.getHeight() * 1.3f;
        width = w * 0.042f;
        // Every row starts from the right edge of the shoot label, so all three bar rows line up
        // on one x.
        data_bars[0] = shoot_label.getX() + shoot_label.getWidth() + spaceX;
        data_bars[1] = speed_label.getY();
        data_bars[2] = shoot_label.getY();
        data_bars[3] = jump_label.getY();
        data_bars[4] = speed_label.getY();
        data_bars[5] = shoot_label.getY();
        data_bars[6] = jump_label.getY();

        // The bar region depends on the level: 0–2 uses bar0, 3–5 bar1, 6–8 bar2 and 9 or more
        // bar3. A level of 7 picks bar2. touchUp() repeats this choice after each purchase.
        if (bar_length[0] < 3) {
            speedBar_tex = new Sprite(atlas.findRegion("bar0"));
        } else if (bar_length[0] < 6) {
            speedBar_tex = new Sprite(atlas.findRegion("bar1"));
        } else if (bar_length[0] < 9) {
            speedBar_tex = new Sprite(atlas.findRegion("bar2"));
        } else {
            speedBar_tex = new Sprite(atlas.findRegion("bar3"));
        }

        if (bar_length[1] < 3) {
            shootBar_tex = new Sprite(atlas.findRegion("bar0"));
        } else if (bar_length[1] < 6) {
            shootBar_tex = new Sprite(atlas.findRegion("bar1"));
        } else if (bar_length[1] < 9) {
            shootBar_tex = new Sprite(atlas.findRegion("bar2"));
        } else {
            shootBar_tex = new Sprite(atlas.findRegion("bar3"));
        }

        if (bar_length[2] < 3) {
            jumpBar_tex = new Sprite(atlas.findRegion("bar0"));
        } else if (bar_length[2] < 6) {
            jumpBar_tex = new Sprite(atlas.findRegion("bar1"));
        } else if (bar_length[2] < 9) {
            jumpBar_tex = new Sprite(atlas.findRegion("bar2"));
        } else {
            jumpBar_tex = new Sprite(atlas.findRegion("bar3"));
        }

        // Each plus button sits just past the row's last filled segment; see getPlusPosition.
        data_plus[0] = getPlusPosition(0);
        data_plus[1] = getPlusPosition(1);
        data_plus[2] = getPlusPosition(2);

        // The next step costs (level + 1) * 3, so level 0 costs 3, level 4 costs 15 and level 9
        // costs 30. At level 10 no label is created, and the field stays null.
        int price = (bar_length[0] + 1) * 3;
        if (bar_length[0] < 10) {
            lb_big = new Label.LabelStyle(font_big, Color.WHITE);
            price1_label = new Label(price + "", lb_big);

            price1_label.setPosition(data_plus[0] + plus_tex[0].getWidth() + spaceX / 2f, data_bars[4]);
            stage.addActor(price1_label);

            // Red means the credits fall short of the price and green means they cover it.
            // setPriceColor() reapplies this after each purchase.
            if (Cookie.credits < price) {
                price1_label.setColor(Color.RED);
            } else {
                price1_label.setColor(Color.GREEN);
            }
        }

        price = (bar_length[1] + 1) * 3;
        if (bar_length[1] < 10) {
            price2_label = new Label(price + "", lb_big);

            price2_label.setPosition(data_plus[1] + plus_tex[0].getWidth() + spaceX / 2f, data_bars[5]);
            stage.addActor(price2_label);

            if (Cookie.credits < price) {
                price2_label.setColor(Color.RED);
            } else {
                price2_label.setColor(Color.GREEN);
            }
        }

        price = (bar_length[2] + 1) * 3;
        if (bar_length[2] < 10) {
            price3_label = new Label(price + "", lb_big);

            price3_label.setPosition(data_plus[2] + plus_tex[0].getWidth() + spaceX / 2f, data_bars[6]);
            stage.addActor(price3_label);

            if (Cookie.credits < price) {
                price3_label.setColor(Color.RED);
            } else {
                price3_label.setColor(Color.GREEN);
            }
        }

        // All four panels stretch the same region: [0] is the stats panel, [1] the avatar box, [2]
        // the boots box and [3] the buy button background.
        box_tex[0] = new Sprite(atlas.findRegion("pause"));
        box_tex[1] = new Sprite(atlas.findRegion("pause"));
        box_tex[2] = new Sprite(atlas.findRegion("pause"));
        box_tex[3] = new Sprite(atlas.findRegion("pause"));

        // The stats panel is 80% of the world wide and reaches 15 spaceY above the speed label.
        data_box[0] = w * 0.8f;
        data_box[1] = speed_label.getY() + speed_label.getHeight() + spaceY * 15;

        lb_small = new Label.LabelStyle(font_small, Color.GRAY);
        box1_label = new Label("STATS", lb_small);
        box1_label.setPosition(spaceX * 3, data_box[1] + spaceY * 2);
        stage.addActor(box1_label);
        box2_label = new Label("AVATAR", lb_small);
        box2_label.setPosition(w * 0.32f, h - box2_label.getHeight() * 0.9f);
        stage.addActor(box2_label);
        box3_label = new Label("BOOTS", lb_small);
        box3_label.setPosition(w * 0.7f, box2_label.getY());
        stage.addActor(box3_label);

        // Both boxes start at 60% of the height, and their side is the height that remains under
        // the section labels. With h = 720 and a label 30 tall, the side is 720 − 30 − 432 = 258.
        // Each box is centred under its label.
        data_box[2] = h * 0.6f;
        data_box[3] = h - box2_label.getHeight() - data_box[2];
        data_box[4] = box2_label.getX() + box2_label.getWidth() / 2f - data_box[3] / 2f;
        data_box[5] = box3_label.getX() + box3_label.getWidth() / 2f - data_box[3] / 2f;

        state = 50;

        boots_tex[0] = new Sprite(atlas.findRegion("boots0"));
        boots_tex[1] = new Sprite(atlas.findRegion("boots1"));
        boots_tex[2] = new Sprite(atlas.findRegion("boots2"));
        boots_tex[3] = new Sprite(atlas.findRegion("boots3"));



        avatar_tex[0] = new Sprite(atlas.findRegion("avatar0"));
        avatar_tex[1] = new Sprite(atlas.findRegion("avatar1"));
        avatar_tex[2] = new Sprite(atlas.findRegion("avatar2"));
        avatar_tex[3] = new Sprite(atlas.findRegion("avatar3"));
        avatar_tex[4] = new Sprite(atlas.findRegion("avatar4"));
        avatar_tex[5] = new Sprite(atlas.findRegion("avatar5"));
        avatar_tex[6] = new Sprite(atlas.findRegion("avatar6"));
        avatar_tex[7] = new Sprite(atlas.findRegion("avatar7"));
        avatar_tex[8] = new Sprite(atlas.findRegion("avatar8"));
        avatar_tex[9] = new Sprite(atlas.findRegion("avatar9"));

        // Centre points of the avatar and boots boxes. Sprites, overlays and the price label are
        // centred on them.
        data_box[6] = (data_box[4] + data_box[3] / 2f);
        data_box[7] = (data_box[5] + data_box[3] / 2f);
        data_box[8] = (data_box[2] + data_box[3] / 2f);

        overlay_tex[0] = new Sprite(atlas.findRegion("buyoverlay"));
        overlay_tex[1] = new Sprite(atlas.findRegion("buyoverlay"));

        Label.LabelStyle lb_middle = new Label.LabelStyle(font_small, Color.WHITE);
        // Shows the locked avatar's price. The starting text only gives the label a size, and it
        // stays hidden until a locked avatar is picked.
        chars_label = new Label(100 + "", lb_middle);
        chars_label.setPosition(data_box[6] - chars_label.getWidth() / 2f, data_box[8] - chars_label.getHeight() / 2f);
        stage.addActor(chars_label);
        chars_label.setVisible(false);

        lb_middle = new Label.LabelStyle(font_small, Color.WHITE);
        buyC_label = new Label("BUY", lb_middle);
        buyC_label.setPosition(data_box[6] - buyC_label.getWidth() / 2f, data_box[2] - buyC_label.getHeight());
        stage.addActor(buyC_label);
        buyC_label.setVisible(false);

        // The button's left edge is 0.6 label widths left of the avatar box centre. It is drawn
        // 1.15 label widths wide and 0.97 label heights tall, while its hit area spans one label
        // width and 0.9 label height.
        data_btn[0] = data_box[6] - buyC_label.getWidth() * 0.6f;
        data_btn[1] = buyC_label.getY();
        data_btn[2] = buyC_label.getWidth() * 1.15f;
        data_btn[3] = buyC_label.getHeight() * 0.97f;

        data_btn[4] = data_btn[0] + buyC_label.getWidth();
        data_btn[5] = data_btn[1] + buyC_label.getHeight() * 0.9f;

        back_tex.setPosition(0, 0);
        back2_tex.setPosition(w - back2_tex.getWidth(), 0);
        // The character backdrop is centred on x = 640 and lifted by 5% of its own height.
        backChar_tex.setPosition(640f - backChar_tex.getWidth() / 2f, backChar_tex.getHeight() * 0.05f);

        box_tex[0].setPosition(spaceX / 2f, spaceX / 2f);
        box_tex[0].setSize(data_box[0], data_box[1]);
        box_tex[1].setPosition(data_box[4], data_box[2]);
        box_tex[1].setSize(data_box[3], data_box[3]);
        box_tex[2].setPosition(data_box[5], data_box[2]);
        box_tex[2].setSize(data_box[3], data_box[3]);
        box_tex[3].setPosition(data_btn[0], data_btn[1]);
        box_tex[3].setSize(data_btn[2], data_btn[3]);

        for (Sprite avt : avatar_tex)
            avt.setPosition(data_box[6] - avt.getWidth() / 2f, data_box[8] - avt.getHeight() / 2f);

        for (Sprite bts : boots_tex)
            bts.setPosition(data_box[7] - bts.getWidth() / 2f, data_box[8] - bts.getHeight() / 2f);

        // Both overlays use the same region, so overlay_tex[0]'s size centres overlay_tex[1] as
        // well.
        overlay_tex[0].setPosition(data_box[6] - overlay_tex[0].getWidth() / 2f, data_box[8] - overlay_tex[0].getHeight() / 2f);
        overlay_tex[1].setPosition(data_box[7] - overlay_tex[0].getWidth() / 2f, data_box[8] - overlay_tex[0].getHeight() / 2f);
    }

    @Override
    public void render(final float delta) {
        // Draws the backgrounds and panels first, then the picked avatar and boots, the lock
        // overlays, and the bars and plus icons, so each layer covers the one before it.
        batch.begin();
        back_tex.draw(batch);
        back2_tex.draw(batch);
        backChar_tex.draw(batch);
        box_tex[0].draw(batch);
        box_tex[0].draw(batch);
        box_tex[1].draw(batch);
        box_tex[1].draw(batch);
        box_tex[2].draw(batch);
        box_tex[2].draw(batch);

        avatar_tex[counter_avatar].draw(batch);
        boots_tex[counter_boots].draw(batch);

        // Unowned boots only get the overlay. This screen has no buy path for boots.
        if (Cookie.boots_data[counter_boots] < 1) overlay_tex[1].draw(batch);

        // A locked avatar gets the overlay plus the buy button background, which match the white
        // outline drawn after the batch ends.
        if (Cookie.chars_data[counter_avatar] < 1) {
            overlay_tex[0].draw(batch);
            box_tex[3].draw(batch);
            box_tex[3].draw(batch);
        }

        int i = 0;
        // One sprite per row is moved for each segment to x = start + i × (width + spaceX). With
        // width 53.76 and spaceX 12, segment 2 starts 131.52 past data_bars[0].
        for (i = 0; i < bar_length[0]; i++) {
            speedBar_tex.setPosition(data_bars[0] + i * width + spaceX * i, data_bars[1]);
            speedBar_tex.setSize(width, height);
            speedBar_tex.draw(batch);
        }

        for (i = 0; i < bar_length[1]; i++) {
            shootBar_tex.setPosition(data_bars[0] + i * width + spaceX * i, data_bars[2]);
            shootBar_tex.setSize(width, height);
            shootBar_tex.draw(batch);
        }

        for (i = 0; i < bar_length[2]; i++) {
            jumpBar_tex.setPosition(data_bars[0] + i * width + spaceX * i, data_bars[3]);
            jumpBar_tex.setSize(width, height);
            jumpBar_tex.draw(batch);
        }

        // Uses the same price rule as the labels. Rows at level 10 get no plus icon, which also
        // makes that button look disabled in touchUp().
        int price = (bar_length[0] + 1) * 3;
        if (bar_length[0] < 10) {
            if (Cookie.credits < price) {
                plus_tex[0].setPosition(data_plus[0], data_bars[1]);
                plus_tex[0].draw(batch);
            } else {
                plus_tex[1].setPosition(data_plus[0], data_bars[1]);
                plus_tex[1].draw(batch);
            }
        }

        price = (bar_length[1] + 1) * 3;
        if (bar_length[1] < 10) {
            if (Cookie.credits < price) {
                plus_tex[0].setPosition(data_plus[1], data_bars[2]);
                plus_tex[0].draw(batch);
            } else {
                plus_tex[1].setPosition(data_plus[1], data_bars[2]);
                plus_tex[1].draw(batch);
            }
        }

        price = (bar_length[2] + 1) * 3;
        if (bar_length[2] < 10) {
            if (Cookie.credits < price) {
                plus_tex[0].setPosition(data_plus[2], data_bars[3]);
                plus_tex[0].draw(batch);
            } else {
                plus_tex[1].setPosition(data_plus[2], data_bars[3]);
                plus_tex[1].draw(batch);
            }
        }

        batch.end();

        // The outlines are drawn only after batch.end(), because a SpriteBatch and a ShapeRenderer
        // cannot both be drawing at the same time.
        shape.begin(ShapeRenderer.ShapeType.Line);
        shape.setColor(Color.BLUE);
        shape.rect(data_box[4], data_box[2], data_box[3], data_box[3]);
        shape.end();

        // The white outline around the buy button shows only while the picked avatar is locked.
        if (Cookie.chars_data[counter_avatar] < 1) {
            shape.begin(ShapeRenderer.ShapeType.Line);
            shape.setColor(Color.WHITE);
            shape.rect(data_btn[0], data_btn[1], data_btn[2], data_btn[3]);
            shape.end();
        }

        shape.begin(ShapeRenderer.ShapeType.Line);
        shape.setColor(Color.YELLOW);
        shape.rect(data_box[5], data_box[2], data_box[3], data_box[3]);
        shape.end();

        // The stage is drawn last, so its labels (credits, prices, captions) appear above sprites
        // and outlines.
        stage.act();
        stage.draw();
    }

    /**
     * Returns the x just past the row's filled segments, using the same spacing as render(). At
     * level 3 that is data_bars[0] + 3 × (width + spaceX).
     */
    private float getPlusPosition(int i) {
        return data_bars[0] + bar_length[i] * width + spaceX * bar_length[i];
    }

    /**
     * Recolours each price label against the current credits. The null check skips labels that
     * show() never made, and the level check skips rows that are maxed.
     */
    private void setPriceColor() {

        if (price1_label != null && bar_length[0] < 10) {
            int price = (bar_length[0] + 1) * 3;

            if (Cookie.credits < price) {
                price1_label.setColor(Color.RED);
            } else {
                price1_label.setColor(Color.GREEN);
            }
        }

        if (price2_label != null && bar_length[1] < 10) {
            int price = (bar_length[1] + 1) * 3;

            if (Cookie.credits < price) {
                price2_label.setColor(Color.RED);
            } else {
                price2_label.setColor(Color.GREEN);
            }
        }

        if (price3_label != null && bar_length[2] < 10) {
            int price = (bar_length[2] + 1) * 3;

            if (Cookie.credits < price) {
                price3_label.setColor(Color.RED);
            } else {
                price3_label.setColor(Color.GREEN);
            }
        }
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {

        // Converts window coordinates, where y points down, into the stage's world coordinates so
        // they can be compared with the layout arrays.
        stage.getViewport().unproject(touch.set(x, y, 0));

        float boxY = data_box[2] + data_box[3];

        // A tap inside the avatar box moves to the next avatar and wraps from 9 to 0. Locked
        // avatars can be shown too, so they can be previewed and bought.
        if (touch.x > data_box[4] && touch.x < data_box[4] + data_box[3] && touch.y > data_box[2] && touch.y < boxY) {
            counter_avatar++;
            if (Cookie.sound == 1) btn_sound.play();
            if (counter_avatar > 9) {
                counter_avatar = 0;
            }

            if (Cookie.chars_data[counter_avatar] < 1) {

                if (!chars_label.isVisible()) chars_label.setVisible(true);
                if (!buyC_label.isVisible()) buyC_label.setVisible(true);

                // The price depends on the position within each group of five: indices 0 and 5
                // cost 0, 3 and 8 cost 300, and 4 and 9 cost 400.
                if (counter_avatar > 4) {
                    avatarPrice = (counter_avatar - 5) * 100;
                } else {
                    avatarPrice = counter_avatar * 100;
                }

                // A price equal to the balance counts as affordable, which matches the >= test
                // when buying.
                if (avatarPrice > Cookie.credits) {
                    buyC_label.setColor(Color.RED);
                } else {
                    buyC_label.setColor(Color.GREEN);
                }
                chars_label.setText(avatarPrice + "");
                // pack() sizes the label to its new text before it is re-centred on the box
                // centre.
                chars_label.pack();
                chars_label.setPosition(data_box[6] - chars_label.getWidth() / 2f, data_box[8] - chars_label.getHeight() / 2f);

            } else {
                if (chars_label.isVisible()) chars_label.setVisible(false);
                if (buyC_label.isVisible()) buyC_label.setVisible(false);
            }
        }

        // This test stands apart from the avatar test and the chain below, so the boots index
        // wraps through 0..3 whatever else the tap hits.
        if (touch.x > data_box[5] && touch.x < data_box[5] + data_box[3] && touch.y > data_box[2] && touch.y < boxY) {
            counter_boots++;
            if (Cookie.sound == 1) btn_sound.play();
            if (counter_boots > 3) counter_boots = 0;
        }

        // The buy button and the three plus buttons share one else-if chain, so a tap can make at
        // most one purchase. The buy area responds even while hidden, so the owned check stops
        // repeat buys.
        if (touch.x > data_btn[0] && touch.x < data_btn[4] && touch.y > data_btn[1] && touch.y < data_btn[5]) {
            if (Cookie.chars_data[counter_avatar] == 0) {
                if (Cookie.credits >= avatarPrice) {
                    // Unlocks the avatar, charges its price and calls Cookie.saveGame(). It then
                    // hides the price and buy labels, refreshes the credits label and recolours
                    // the stat prices, since the lower balance may change which steps are
                    // affordable.
                    Cookie.chars_data[counter_avatar] = 1;
                    Cookie.credits -= avatarPrice;
                    if (Cookie.sound == 1) buy_sound.play();

                    Cookie.saveGame();

                    chars_label.setVisible(false);
                    buyC_label.setVisible(false);

                    String text = "";
                    if (Cookie.credits > 9999) {
                        text = "9999";
                    } else {
                        text += Cookie.credits;
                    }
                    credits_label.setText(text);
                    credits_label.pack();
                    credits_label.setPosition(spaceX * 2, Cookie.WORLD_H - spaceY - credits_label.getHeight());
                    setPriceColor();
                }
            }
        } else if (touch.x > data_plus[0] && touch.x < data_plus[0] + plus_tex[0].getWidth() && touch.y > data_bars[1] && touch.y < data_bars[1] + plus_tex[0].getHeight()) {
            // A purchase needs enough credits and a level under 10. For example, level 2 with 10
            // credits pays 9 and becomes level 3; that leaves 1 credit, makes the next price 12
            // and switches the bar to bar1.
            int price = (bar_length[0] + 1) * 3;
            if (Cookie.credits >= price && bar_length[0] < 10) {
                Cookie.credits -= price;
                if (Cookie.sound == 1) buy_sound.play();
                // bar_length and Cookie.stats are raised together so the screen and the stored
                // stats never drift apart.
                bar_length[0]++;
                price = (bar_length[0] + 1) * 3;
                Cookie.stats[0]++;
                credits_label.setText(Cookie.credits > 9999 ? "9999" : Cookie.credits + "");
                credits_label.pack();
                credits_label.setPosition(spaceX * 2, Cookie.WORLD_H - spaceY - credits_label.getHeight());

                price1_label.setText(price + "");
                price1_label.pack();
                // The plus button and price label move one segment right to follow the new
                // segment.
                data_plus[0] = getPlusPosition(0);
                price1_label.setPosition(data_plus[0] + plus_tex[0].getWidth() + spaceX / 2f, data_bars[4]);

                if (bar_length[0] < 3) {
                    speedBar_tex = new Sprite(atlas.findRegion("bar0"));
                } else if (bar_length[0] < 6) {
                    speedBar_tex = new Sprite(atlas.findRegion("bar1"));
                } else if (bar_length[0] < 9) {
                    speedBar_tex = new Sprite(atlas.findRegion("bar2"));
                } else {
                    speedBar_tex = new Sprite(atlas.findRegion("bar3"));
                }

                // Reaching level 10 hides the price label. render() and the hit test stop treating
                // the plus icon as live once the level check fails.
                if (bar_length[0] > 9) {
                    price1_label.setVisible(false);
                }
            }
            // Runs even when the purchase was refused, so the colours always match the current
            // balance.
            setPriceColor();
        } else if (touch.x > data_plus[1] && touch.x < data_plus[1] + plus_tex[0].getWidth() && touch.y > data_bars[2] && touch.y < data_bars[2] + plus_tex[0].getHeight()) {
            int price = (bar_length[1] + 1) * 3;
            if (Cookie.credits >= price && bar_length[1] < 10) {
                Cookie.credits -= price;
                if (Cookie.sound == 1) buy_sound.play();
                bar_length[1]++;
                price = (bar_length[1] + 1) * 3;
                Cookie.stats[1]++;
                credits_label.setText(Cookie.credits > 9999 ? "9999" : Cookie.credits + "");
                credits_label.pack();
                credits_label.setPosition(spaceX * 2, Cookie.WORLD_H - spaceY - credits_label.getHeight());

                price2_label.setText(price + "");
                price2_label.pack();
                data_plus[1] = getPlusPosition(1);
                price2_label.setPosition(data_plus[1] + plus_tex[0].getWidth() + spaceX / 2f, data_bars[5]);

                if (bar_length[1] < 3) {
                    shootBar_tex = new Sprite(atlas.findRegion("bar0"));
                } else if (bar_length[1] < 6) {
                    shootBar_tex = new Sprite(atlas.findRegion("bar1"));
                } else if (bar_length[1] < 9) {
                    shootBar_tex = new Sprite(atlas.findRegion("bar2"));
                } else {
                    shootBar_tex = new Sprite(atlas.findRegion("bar3"));
                }

                if (bar_length[1] > 9) {
                    price2_label.setVisible(false);
                }
            }
            setPriceColor();
        } else if (touch.x > data_plus[2] && touch.x < data_plus[2] + plus_tex[0].getWidth() && touch.y > data_bars[3] && touch.y < data_bars[3] + plus_tex[0].getHeight()) {
            int price = (bar_length[2] + 1) * 3;
            if (Cookie.credits >= price && bar_length[2] < 10) {
                Cookie.credits -= price;
                if (Cookie.sound == 1) buy_sound.play();
                bar_length[2]++;
                price = (bar_length[2] + 1) * 3;
                Cookie.stats[2]++;
                credits_label.setText(Cookie.credits > 9999 ? "9999" : Cookie.credits + "");
                credits_label.pack();
                credits_label.setPosition(spaceX * 2, Cookie.WORLD_H - spaceY - credits_label.getHeight());

                price3_label.setText(price + "");
                price3_label.pack();
                data_plus[2] = getPlusPosition(2);
                price3_label.setPosition(data_plus[2] + plus_tex[0].getWidth() + spaceX / 2f, data_bars[6]);

                if (bar_length[2] < 3) {
                    jumpBar_tex = new Sprite(atlas.findRegion("bar0"));
                } else if (bar_length[2] < 6) {
                    jumpBar_tex = new Sprite(atlas.findRegion("bar1"));
                } else if (bar_length[2] < 9) {
                    jumpBar_tex = new Sprite(atlas.findRegion("bar2"));
                } else {
                    jumpBar_tex = new Sprite(atlas.findRegion("bar3"));
                }

                if (bar_length[2] > 9) {
                    price3_label.setVisible(false);
                }
            }
            setPriceColor();
        } else {
            // Any tap that misses the buy and plus buttons returns false, even if the avatar or
            // boots cycling above has already run for it.
            return false;
        }

        return true;
    }

    @Override
    public void resize(final int width, final int height) {

    }

    @Override
    public void pause() {
        // Saves the current state so resume() can restore it, then sets it to 100.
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
        // If the shown avatar is not owned, this steps down to the nearest owned index. If it goes
        // below 0, index 0 is marked owned and chosen. With counter 7 and owned indices 0 and 3,
        // it goes 7→6→5→4→3 and stops.
        while (Cookie.chars_data[counter_avatar] == 0) {
            counter_avatar--;
            if (counter_avatar < 0) {
                Cookie.chars_data[0] = 1;
                counter_avatar = 0;
                break;
            } else if (Cookie.chars_data[counter_avatar] == 1) {
                break;
            }
        }

        // Boots use the same downward search, falling back to index 0.
        while (Cookie.boots_data[counter_boots] == 0) {
            counter_boots--;
            if (counter_boots < 0) {
                Cookie.boots_data[0] = 1;
                counter_boots = 0;
                break;
            } else if (Cookie.boots_data[counter_boots] == 1) {
                break;
            }
        }

        // The final picks are stored before Cookie.initPlayer() and Cookie.saveGame() run, so both
        // calls see them.
        Cookie.avatar = counter_avatar;
        Cookie.boots = counter_boots;

        Cookie.initPlayer();

        Cookie.saveGame();

        // Each label has its actions cleared and is removed from the shared stage. The price
        // labels are null-checked because show() skips rows that are already at level 10.
        jump_label.clear();
        jump_label.remove();
        shoot_label.clear();
        shoot_label.remove();
        speed_label.clear();
        speed_label.remove();
        credits_label.clear();
        credits_label.remove();
        box1_label.clear();
        box1_label.remove();
        box2_label.clear();
        box2_label.remove();
        box3_label.clear();
        box3_label.remove();
        if (price1_label != null) {
            price1_label.clear();
            price1_label.remove();
            price1_label = null;
        }
        if (price2_label != null) {
            price2_label.clear();
            price2_label.remove();
            price2_label = null;
        }
        if (price3_label != null) {
            price3_label.clear();
            price3_label.remove();
            price3_label = null;
        }

        jump_label = null;
        shoot_label = null;
        speed_label = null;
        credits_label = null;
        speedBar_tex = null;
        shootBar_tex = null;
        jumpBar_tex = null;
        box1_label = null;
        box2_label = null;
        box3_label = null;
        // Empties the shared stage after the named labels have been removed.
        stage.clear();

        // Only the references are dropped here. The sounds came from Assets.manager.
        btn_sound = null;
        buy_sound = null;

        state = 0;
    }

}
