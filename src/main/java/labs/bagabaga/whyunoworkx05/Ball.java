/*
 * Simulates and draws the game ball in a libGDX scene, using position, speed, gravity, spin, goal
 * detection, wall and crossbar bounces, and an optional cube obstacle. Each frame, update()
 * resolves collisions, applies gravity and damping and moves the ball, then draw() resolves the
 * ground bounce that update() leaves pending and renders the sprites. kick() and header() set
 * speed and gravity for a new shot, and reset() puts the ball back on a kick-off spot. Global
 * settings such as sound, bonus mode and shot multipliers are read from static Cookie fields, and
 * kick() and reset() write Cookie.who_kicked. prev_pos holds the last five positions, newest
 * first, which place the trail sprites drawn by drawBallLine().
 */
package labs.bagabaga.whyunoworkx05;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.Random;

public class Ball {

    /**
     * Amount taken from speedY each frame, set only by kick() and header(); it stays at Java's
     * default 0 until the first kick, so an unkicked ball does not fall.
     */
    private float gravity;
    /**
     * Frames since the last player kick: kick() sets it to 0 and update() counts it up to a cap of
     * 20.
     */
    public int st_count;
    private final int w = Cookie.WORLD_W;
    private final float BASE_SPEED = 58.0f;
    /**
     * Minimum speed after a cube bounce: 58 * 0.3 = 17.4.
     */
    private  final float CUBE_SPEED = BASE_SPEED * 0.3f;
    /**
     * Read once at construction, so later changes to Cookie.shoot_multi do not affect this ball.
     */
    private final float MULTI = Cookie.shoot_multi;

    private Sound kick_sound;
    private Sound wall_sound;
    private Sound crossbar_sound;
    private Sound cube_sound;

    private Sprite region_tex;
    private Sprite marker_tex;
    private Sprite aura_tex;
    private Sprite [] lines_tex;

    public float size;

    public boolean goalOpponent;
    public boolean goalPlayer;

    private Random random;

    public float x;
    public float y;

    /**
     * Lowest resting y; update() clamps anything below it to ground - 1 so that draw() can detect
     * the landing and bounce.
     */
    private int ground;

    public float speedX;
    public float speedY;

    /**
     * Highest y at which the ball still fits under the crossbar; a ball between goalMaxY and
     * goalMaxY + size is hitting the crossbar.
     */
    private float goalMaxY;
    private float goalW;

    public Rectangle bounds;
    private float rotation;

    /**
     * Last five positions, index 0 newest; they place the five trail sprites.
     */
    public ArrayList<Vector2> prev_pos;

    /**
     * Set after a cube bounce so the ball is not reflected again while it still overlaps the cube.
     */
    private boolean cubeHit;
    public boolean exception;
    /**
     * Set by kick() and header() for the side that touched the ball; nothing in this class clears
     * them.
     */
    public boolean oppHT;
    public boolean playerHT;

    public Ball(int gnd, Random rand, TextureAtlas atlas, float glH, float glW){

        kick_sound = Assets.manager.get(Assets.kick_sound);
        wall_sound = Assets.manager.get(Assets.wall_sound);
        crossbar_sound = Assets.manager.get(Assets.crossbar_sound);
        cube_sound = Assets.manager.get(Assets.cube_sound);

        region_tex = new Sprite(atlas.findRegion("ball"));
        marker_tex = new Sprite(atlas.findRegion("ballMark"));
        aura_tex = new Sprite(atlas.findRegion("ballAura0"));
        lines_tex = new Sprite[5];
        lines_tex[0] = new Sprite(atlas.findRegion("bl0"));
        lines_tex[1] = new Sprite(atlas.findRegion("bl1"));
        lines_tex[2] = new Sprite(atlas.findRegion("bl2"));
        lines_tex[3] = new Sprite(atlas.findRegion("bl3"));
        lines_tex[4] = new Sprite(atlas.findRegion("bl4"));
        // The full sprite width. The centre is at x + size/2, as the
        // aura placement assumes.
        size = region_tex.getWidth();
        goalOpponent = false;
        goalPlayer = false;

        random = rand;

        // Starting side is picked at random: 30% or 70% of the world width.
        if (random.nextInt(2) == 0)
            x = w*0.3f;
        else
            x = w*0.7f;

        this.y = gnd;
        ground = gnd;

        speedX = 0.0f;
        speedY = 0.0f;

        // For example, gnd 100, glH 200 and size 40 give goalMaxY 260, so the ball's bottom edge
        // must stay at or below 260.
        goalMaxY = gnd + glH - size;
        goalW = glW;

        bounds = new Rectangle(this.x, this.y, this.size, this.size);
        rotation = 0.0f;

        if (Cookie.bonus == 2) {
            aura_tex.setPosition(this.x + this.size/2 - aura_tex.getWidth()/2,
                    this.y + this.size/2 - aura_tex.getHeight()/2);
        }
        region_tex.setPosition(this.x, this.y);
        region_tex.setOrigin(this.size/2, this.size/2);
        region_tex.setRotation(rotation);

        marker_tex.setPosition(this.x, this.y);
        marker_tex.setSize(this.size, this.size);

        prev_pos = new ArrayList<Vector2>();
        // Filled with five entries up front, so get(0) to get(4) are valid from the first frame.
        for (int i = 0; i < 5; i++) {
            prev_pos.add(i, new Vector2(this.x, this.y));
        }

        for (int i = 0; i < 5; i++) {
            lines_tex[i].setPosition(this.x, this.y);
        }

        cubeHit = false;
        exception = false;
        oppHT = false;
        playerHT = false;
    }

    public void update(){
        // Ceiling hit: the ball is pinned under the top and its vertical speed is reversed at half
        // strength.
        if (y > Cookie.WORLD_H - size){
            speedY *= -0.5f;
            y = Cookie.WORLD_H - size;
        }

        // The goal mouth counts as 85% of the goal width. If goalW were 100, w 800 and size 40,
        // then gw2 would be 85 and xmax 675.
        float gw2 = goalW * 0.85f;
        float xmax = w - gw2 - size;

        // On each side, the ball scores below goalMaxY, rebounds off the crossbar in the band one
        // ball high above it, and bounces off the side wall higher up.
        if (x < gw2) {
            if (y < goalMaxY) {
                goalPlayer = true;
            }
            else if (y < goalMaxY + size){
                if (Cookie.sound == 1)
                    crossbar_sound.play();
                // Pushed to goalW + 1, which lies outside gw2, so the next frame does not fall
                // into this branch again.
                x = goalW + 1.0f;
                speedY *= -1.0f;
                // Only reversed if still moving into the goal. For example, speedX -20 becomes 19
                // in bonus mode 2 and 12 otherwise.
                if (this.speedX < 0.0f) {
                    if (Cookie.bonus == 2)
                        this.speedX *= -0.95f;
                    else
                        this.speedX *= -0.6f;
                }
            }
            else if (x < 0.0f){
                if (Cookie.sound == 1)
                    wall_sound.play();
                x = 1.0f;
                if (this.speedX < 0.0f) {
                    if (Cookie.bonus == 2)
                        this.speedX *= -0.95f;
                    else
                        this.speedX *= -0.6f;
                }
            }
        }
        else if (x > xmax) {
            if (y < goalMaxY){
                goalOpponent = true;
            }
            else if (y < goalMaxY + size){
                if (Cookie.sound == 1)
                    crossbar_sound.play();
                x = xmax - 1.0f;
                speedY *= -1.0f;
                if (this.speedX > 0.0f) {
                    if (Cookie.bonus == 2)
                        this.speedX *= -0.95f;
                    else
                        this.speedX *= -0.6f;
                }
            }
            else if (x > w - size){
                if (Cookie.sound == 1)
                    wall_sound.play();
                if (Cookie.bonus == 2)
                    this.speedX *= -0.95f;
                else
                    this.speedX *= -0.6f;
                x = w - size - 1.0f;
            }
        }

        // Ground friction applies only when y equals ground exactly, which holds after draw() has
        // snapped a landing. For example, a speedX of 0.9 stops dead, while 10 becomes 9.
        if (y == ground) {
            if ((speedX < 1.0f) && (speedX > -1.0f))
                speedX = 0.0f;
            else
                speedX *= 0.9f;
        }

        // Spin follows horizontal speed: speedX 5 takes 15 degrees off the rotation. The int cast
        // truncates, so speeds under 1/3 add no spin.
        if (speedX > 0.0f)
            rotation -= (int)(speedX * 3);
        else if (speedX < 0.0f)
            rotation -= (int)(speedX * 3);
        if ((rotation > 360.0f) || (rotation < -360.0f))
            rotation = 0.0f;

        // cubeHit latches after one bounce, so overlapping the cube on later frames does not flip
        // the speed again. It clears once the ball drops below the cube's y by a ball size.
        if (Cookie.bonus == 3 && !cubeHit) {
            if (this.bounds.overlaps(Cookie.cube_bounds)) {
                if (Cookie.sound == 1)
                    cube_sound.play();
                // Chooses one of three bounces with equal chance: reverse x, reverse y, or reverse
                // both. checkSpeedX() and checkSpeedY() first raise a slow axis so the rebound has
                // at least 17.4 speed.
                int i = new Random().nextInt(3);
                switch (i) {
                    case 0:
                        checkSpeedX();
                        speedX *= -1.0f;
                        break;
                    case 1:
                        checkSpeedY();
                        speedY *= -1.0f;
                        break;
                    default:
                        checkSpeedX();
                        checkSpeedY();
                        speedX *= -1.0f;
                        speedY *= -1.0f;
                        break;
                }

                cubeHit = true;
            }
        }else if (cubeHit && y < Cookie.cube_bounds.getY() - size) {
            cubeHit = false;
        }

        // Capped so the counter cannot overflow while the ball is left alone.
        if (st_count < 20) {
            st_count += 1;
        }

        if (y < ground)
            y = ground - 1;

        // The newest position goes in front and anything past five entries is dropped, so the
        // trail lags one frame behind the ball.
        prev_pos.add(0, new Vector2(this.x, this.y));
        while (prev_pos.size() > 5){
            prev_pos.remove(5);
        }

        for (int i = 0; i < 5; i++) {
            lines_tex[i].setPosition(prev_pos.get(i).x, prev_pos.get(i).y);
        }

        // Gravity and 1% air drag are applied before moving. For example, speedY 30 with gravity 3
        // moves the ball up 27.
        speedY -= gravity;
        speedX *= 0.99f;

        y += speedY;

        // Left one unit below ground on purpose; draw() uses y < ground to run the bounce.
        if (y < ground)
            y = ground - 1;

        x += speedX;

        this.bounds.setPosition(x, y);
        if (Cookie.bonus == 2) {
            this.aura_tex.setPosition(this.x + this.size/2 - this.aura_tex.getWidth()/2,
                    this.y + this.size/2 - this.aura_tex.getHeight()/2);
        }
        this.region_tex.setPosition(this.x, this.y);
        this.region_tex.setRotation(this.rotation);
        this.marker_tex.setPosition(this.x, this.y);
    }

    /**
     * ws picks the shot type from 0 to 2, and any other value gives a weak fallback shot. Player
     * shots go left with negative speedX, and opponent shots go right. Gravity is speedY divided
     * by 10 to 13, so the rise lasts about that many frames.
     */
    public void kick(boolean is_player, float spdY, int ws) {

        if (Cookie.sound == 1)
            kick_sound.play();

        if (is_player) {

            st_count = 0;
            playerHT = true;

            // Lifts a ball that update() parked at ground - 1 back onto the ground before launch.
            if (this.y < ground)
                this.y = ground;

            switch (ws) {
                case 0:
                    this.speedX = -BASE_SPEED * MULTI * Cookie.ballX_multi;
                    this.speedY = spdY * MULTI;
                    this.gravity = this.speedY / 13.0f;
                    break;
                case 1:
                    this.speedX = -(BASE_SPEED * 0.8f) * MULTI * Cookie.ballX_multi;
                    this.speedY = spdY * 1.2f * MULTI;
                    this.gravity = this.speedY / 12.0f;
                    break;
                case 2:
                    this.speedX = -(BASE_SPEED * 1.25f) * MULTI * Cookie.ballX_multi;
                    this.speedY = spdY * MULTI;
                    this.gravity = this.speedY / 11.0f;
                    break;
                default:
                    this.speedX = -(BASE_SPEED * 0.5f);
                    this.speedY = 1.0f;
                    this.gravity = 2.0f;
                    break;
            }

            // Applied after gravity was derived, so player shots peak earlier. With spdY 40 and
            // MULTI 1, speedY becomes 36 against gravity 3.08, about 11.7 frames of rise instead
            // of 13.
            this.speedY *= 0.9f;

            // Applies to every ws case, including the fallback.
            if (Cookie.plyBonus == 4) {
                this.speedX *= 1.2f;
            }

            Cookie.who_kicked = 1;
            this.bounds.setPosition(this.x, this.y);

        }else {

            oppHT = true;

            if (this.y < ground)
                this.y = ground;

            switch (ws) {
                case 0:
                    if (Cookie.oppBonus == 4){
                        this.speedX = BASE_SPEED * 1.2f * Cookie.opp_shoot;
                        this.speedY = spdY * 0.9f * Cookie.opp_shoot;
                    }
                    else {
                        this.speedX = BASE_SPEED * Cookie.opp_shoot;
                        this.speedY = spdY * Cookie.opp_shoot;
                    }
                    this.gravity = this.speedY / 13.0f;
                    break;
                case 1:
                    if (Cookie.oppBonus == 4){
                        this.speedX = BASE_SPEED * 1.1f * Cookie.opp_shoot;
                    }
                    else {
                        this.speedX = (BASE_SPEED * 0.8f) * Cookie.opp_shoot;
                    }
                    this.speedY = spdY * 1.2f * Cookie.opp_shoot;
                    this.gravity = this.speedY / 10.0f;
                    break;
                case 2:
                    if (Cookie.oppBonus == 4){
                        this.speedX = BASE_SPEED * 1.4f * Cookie.opp_shoot;
                        this.speedY = spdY * 0.8f * Cookie.opp_shoot;
                    }
                    else {
                        this.speedX = (BASE_SPEED * 1.2f) * Cookie.opp_shoot;
                        this.speedY = spdY * Cookie.opp_shoot;
                    }
                    this.gravity = this.speedY / 11.0f;
                    break;
                default:
                    this.speedX = BASE_SPEED * 0.43f;
                    this.speedY = 1.0f;
                    this.gravity = 2.0f;
                    break;
            }

            Cookie.who_kicked = 2;
            this.bounds.setPosition(this.x, this.y);
        }

        if (Cookie.bonus == 2) {
            this.aura_tex.setPosition(this.x + this.size / 2 - this.aura_tex.getWidth() / 2,
                    this.y + this.size / 2 - this.aura_tex.getHeight() / 2);
        }
        this.region_tex.setPosition(this.x, this.y);
        this.region_tex.setRotation(this.rotation);
        this.marker_tex.setPosition(this.x, this.y);
    }

    /**
     * Sends the ball up at 58 with gravity 58 / 11 ≈ 5.27, about 11 frames of rise. A player
     * header keeps speedX, while an opponent header takes 5% off it.
     */
    public void header(boolean isPlayer){

        this.speedY = BASE_SPEED;
        this.gravity = this.speedY / 11.0f;

        if (isPlayer){
            playerHT = true;
        }
        else {
            oppHT = true;
            this.speedX *= 0.95f;
        }
    }

    /**
     * Caps y at the crossbar height so the ball stays inside the goal mouth.
     */
    public void setGoalY(){

        if (y > goalMaxY)
            y = goalMaxY;
    }

    /**
     * Stores the old position in prev_pos[0] before moving, so the trail starts from where the
     * ball was. The trail sprites themselves move only on the next update().
     */
    public void setX(float bx){

        prev_pos.get(0).set(this.x, this.y);
        this.x = bx;
        this.bounds.setPosition(this.x, this.y);
        this.region_tex.setX(this.x);
        if (Cookie.bonus == 2)
            this.aura_tex.setX(this.x + this.size/2 - this.aura_tex.getWidth()/2);
    }

    public void setY(float by){

        prev_pos.get(0).set(this.x, this.y);
        this.y = by;
        this.bounds.setPosition(this.x, this.y);
        this.region_tex.setY(this.y);
        if (Cookie.bonus == 2)
            this.aura_tex.setY(this.y + this.size/2 - this.aura_tex.getHeight()/2);
    }

    /**
     * Resolves the ground bounce that update() leaves pending. speedY is reversed at 95% in bonus
     * mode 2 and 70% otherwise, so -30 becomes 21 without the bonus.
     */
    public void draw(SpriteBatch batch , boolean cs, Sound g_sef){

        if (y < ground){
            y = ground;
            prev_pos.get(0).set(this.x, this.y);
            if (Cookie.bonus == 2)
                speedY *= -0.95f;
            else
                speedY *= -0.7f;

            // A ball bouncing straight up fast, with |speedY| above 20.3, gets a random sideways
            // nudge from -2 to 2 so it does not bounce in place.
            if ((speedX == 0.0f) && isNotMinSY())
                speedX += random.nextInt(5) - 2;

            if (Cookie.bonus == 2) {
                this.aura_tex.setPosition(this.x + this.size / 2 - this.aura_tex.getWidth() / 2,
                        this.y + this.size / 2 - this.aura_tex.getHeight() / 2);
            }
            this.region_tex.setPosition(this.x, this.y);
            this.region_tex.setRotation(this.rotation);
            this.marker_tex.setPosition(this.x, this.y);
            // The bounce sound plays only for a hard bounce, with |speedY| above 5.8 after
            // reversal. It plays at half volume when music is off.
            if (((speedY > 5.8f) || (speedY < -5.8f)) && (Cookie.sound == 1)) {
                if (Cookie.music == 1)
                    g_sef.play(0.9f);
                else
                    g_sef.play(0.45f);
            }
        }

        if (Cookie.bonus == 2)
            aura_tex.draw(batch);
        region_tex.draw(batch);
        // cs draws the marker overlay on top of the ball.
        if (cs)
            marker_tex.draw(batch);

    }

    public void drawBallLine(SpriteBatch batch) {

        for (int i = 0; i < 5; i++) {
            lines_tex[i].draw(batch);
        }
    }

    /**
     * If |speedX| is under 17.4, it is pushed away from zero by 17.4 while keeping its sign, so 5
     * becomes 22.4 and -5 becomes -22.4. Zero counts as positive.
     */
    private void checkSpeedX(){
        if ((speedX < CUBE_SPEED) && (speedX > -CUBE_SPEED)) {
            if (speedX < 0.0f)
                speedX -= CUBE_SPEED;
            else
                speedX += CUBE_SPEED;
        }
    }

    private void checkSpeedY(){

        if ((speedY < CUBE_SPEED) && (speedY > -CUBE_SPEED)) {
            if (speedY < 0.0f)
                speedY -= CUBE_SPEED;

            else
                speedY += CUBE_SPEED;
        }
    }

    private boolean isNotMinSY(){
        return ((speedY > 20.3f) || (speedY < -20.3f));
    }

    /**
     * True when the horizontal speed is under about 8.7 in either direction.
     */
    public boolean isMinSX(){
        return (speedX < 8.700001f) && (speedX > -8.700001f);
    }

    /**
     * Looks ahead pp frames, where pp is Cookie.perception rounded up: 2.3 gives 3, while 2.0
     * stays 2. It steps gravity to predict y, projects x as x + pp * speedX + 0.16 * speedX, and
     * returns true if the predicted y is above oht and opX lies past the projected x. For example,
     * x 300, speedX 10 and pp 3 give 331.6.
     */
    public boolean isPercXY(float oht, float opX){

        int pp = (int)(Cookie.perception + 0.99f);
        float temp_sy = speedY;
        float temp_y = y;

        for (int i = 0; i < pp; i++){
            temp_sy -= gravity;
            temp_y += temp_sy;
        }

        if (temp_y > oht){
            float mx = speedX * -1.0f;
            float ppX = x - pp * mx;
            ppX += speedX * 0.16f;
            if (opX > ppX)
                return true;
        }
        return false;
    }

    /**
     * where must not be null, because equals() is called on it. "player" puts the ball at 30% of
     * the width, and anything else at 70%. The sprites follow on the next update(), and the goal
     * flags are left as they were.
     */
    public void reset(int gnd, String where){

        if (where.equals("player"))
            x = w*0.3f;
        else
            x = w*0.7f;

        this.y = gnd;
        this.speedY = 0.0f;
        this.speedX = 0.0f;
        for (int i = 0; i < 5; i++) {
            prev_pos.get(i).set(this.x, this.y);
        }
        for (int i = 0; i < 5; i++) {
            lines_tex[i].setPosition(this.x, this.y);
        }
        this.bounds.setPosition(this.x, this.y);

        Cookie.who_kicked = 0;
    }

    /**
     * Only drops references. The sounds came from Assets.manager and are not disposed here. After
     * this call, update() would throw, because it uses bounds.
     */
    public void dispose(){

        bounds = null;
        region_tex = null;
        marker_tex = null;
        aura_tex = null;

        kick_sound = null;
        wall_sound = null;
        cube_sound = null;
        crossbar_sound = null;
    }
}
