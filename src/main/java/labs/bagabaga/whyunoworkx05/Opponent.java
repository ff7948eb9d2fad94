/*
 * Drives a computer-controlled character. The constructor picks a random body and leg set from the
 * atlas. Each update() call then runs the kick animation, the jump physics, one ground move (chase
 * the ball, step toward the player, or walk home) and bonus pickup, and draw() renders aura, body
 * and legs. startJump() only begins a jump; the rise and fall happen over later update() calls.
 * Bonus flags are shared with Player through static fields on Cookie, and this class both reads
 * and consumes them.
 */
package labs.bagabaga.whyunoworkx05;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;

import java.util.Random;

public class Opponent {

    private Random random = new Random();
    //Speed
    private final float MOVE_SPEED = 20f * Cookie.opspd_multi;
    private final float JUMP_SPEED = 43f * Cookie.opjmp_multi;
    public float jump_spd;
    /**
     * Gravity per airborne update. With opjmp_multi at 1, JUMP_SPEED is 43 and JUMP_MINUS is 8.6,
     * so the speed goes 43, 34.4, 25.8 and so on.
     */
    private final float JUMP_MINUS = JUMP_SPEED / 5f;

    /**
     * Three home x positions as fractions of world width; status indexes this array, so it must
     * stay in 0..2.
     */
    private float[] BASEX = new float[3];
    private int status; //Which kind of starting position to go
    private int ground;

    //Position
    public float x, y;
    public float prev_x;

    private final int[] forward = {1, 2, 0, 3, 4, 0};
    private final int[] backward = {5, 2, 0, 6, 4, 0};

    public boolean canJump = true;
    public boolean canKick = false;

    //Aura
    private boolean drawAura = false;
    private Sprite aura_tex;

    private Sprite[] legs_tex = new Sprite[8]; //Animation frames of the legs
    private TextureAtlas atlas;
    private Sprite character_tex;
    public int width;
    private int height_legs;
    public int height;
    private int which_legs; //Which texture of the legs
    private int side; //What side are moving

    /**
     * Offset from the body centre where the opponent tries to meet the ball; it is drawn between 0
     * and three quarters of width.
     */
    private float kickPosition;
    public Rectangle bounds;
    public float prev_px, prev_y;
    /**
     * Kick animation state, public so it can be set from outside; 0 leaves the legs to walking or
     * standing.
     */
    public int shoot;
    private int counter;

    /**
     * Picks the body from the group Player does not use (veggie while Cookie.avatar is below 5)
     * with random index 0 to 4, and a random leg set 0 to 3. It then starts at home slot 1 on the
     * ground.
     */
    public Opponent(final int gnd, TextureAtlas at) {

        Random random = new Random();
        int i = random.nextInt(5);
        String which;
        if (Cookie.avatar <5) {
            which = "veggie";
        } else {
            which = "fruit";
        }
        atlas = at;
        character_tex = new Sprite(atlas.findRegion(which+i));
        i = random.nextInt(4);
        legs_tex[0] = new Sprite(atlas.findRegion("legs"+i+"1"));
        legs_tex[1] = new Sprite(atlas.findRegion("legs"+i+"2"));
        legs_tex[2] = new Sprite(atlas.findRegion("legs"+i+"3"));
        legs_tex[3] = new Sprite(atlas.findRegion("legs"+i+"4"));
        legs_tex[4] = new Sprite(atlas.findRegion("legs"+i+"5"));
        legs_tex[5] = new Sprite(atlas.findRegion("legs"+i+"6"));
        legs_tex[6] = new Sprite(atlas.findRegion("legs"+i+"7"));
        legs_tex[7] = new Sprite(atlas.findRegion("legs"+i+"8"));
        // Height covers body plus legs, because the body sprite sits height_legs above y, on top
        // of the legs.
        width = (int)character_tex.getWidth();
        height_legs = (int)legs_tex[0].getHeight();
        height = (int)character_tex.getHeight()+height_legs;


        BASEX[0] = Cookie.WORLD_W * 0.012f;
        BASEX[1] = Cookie.WORLD_W * 0.06f;
        BASEX[2] = Cookie.WORLD_W * 0.15f;
        status = 1;
        x = BASEX[status];
        y = gnd;
        prev_x = x;
        ground = gnd;
        which_legs=1;
        shoot = side;

        bounds = new Rectangle(x, y, width, height);
        character_tex.setPosition(x, y+height_legs);
        character_tex.setOrigin(character_tex.getWidth()/2, character_tex.getHeight()/2);
        character_tex.setFlip(true, false);

        if (!canJump)
            which_legs = 7;
        // Centres the legs under the body: body centre x minus half the leg frame width.
        legs_tex[which_legs].setPosition(x+character_tex.getWidth()/2-legs_tex[which_legs].getWidth()/2,y);
        for (Sprite lgs : legs_tex) {
            lgs.setOrigin(lgs.getWidth() / 2, lgs.getHeight() / 2);
            lgs.setFlip(true, false);
        }
    }

    public void update(final float bx, final float by, final float bprev_y,
                       final float px, final float ballSpd, final float plySpd, final int pkck) {

        // While shoot is 1, kick frame 6 is held and nothing here moves shoot off 1. Values 2 and
        // 3 each show frame 1 once, then shoot returns to 0.
        if (shoot>0) {
            if (shoot==1) {
                which_legs = 6;
            } else {
                which_legs = 1;
                if (shoot>2) {
                    shoot = 0;
                } else {
                    shoot++;
                }
            }
        }

        prev_y = y;
        // Position moves first, then speed drops. Once the speed is negative it is also multiplied
        // each update (1.3 with bonus 6, 1.2 unless bonus 5), so the fall speeds up. Example with
        // 1.2: a speed of -8.6 becomes -10.32, and the next update subtracts 8.6 before
        // multiplying again.
        if (!canJump) {
            if (y > ground) {
                if (Cookie.oppBonus == 6) {
                    y += jump_spd * 1.3f;
                } else {
                    y += jump_spd;
                }
                // Bonus 5 removes only 40% of the usual slowdown and skips the fall multiplier,
                // giving a longer arc.
                if (Cookie.oppBonus == 5) {
                    jump_spd-=JUMP_MINUS*0.4f;
                } else {
                    jump_spd-=JUMP_MINUS;
                }
                if (jump_spd < 0 && Cookie.oppBonus == 6) {
                    jump_spd*=1.3f;
                } else if (jump_spd < 0 && Cookie.oppBonus != 5){
                    jump_spd*=1.2f;
                }
                // Landing sets y to exactly ground, which the y == ground test below needs before
                // walking can resume.
                if (y<=ground) {
                    y = ground;
                    canJump = true;
                }
            } else {
                // Reached when canJump is false but y is not above ground, for example after reset
                // put y back mid-jump; the opponent is treated as landed.
                y = ground;
                canJump = true;
                which_legs = 0;
            }
        }

        prev_x = x;
        // Ground moves only. Three options are tried in order, and the first that moves clears
        // loop: chase a ball that is left of the kick point, step toward the player, or walk home.
        if (y == ground) {
            float tbx, tox, diffP, diffO, space;
            float kickX = x+width*0.5f+kickPosition;
            boolean loop = true;

            if (bx != kickX) {
                // Steps left, and snaps x if the step overshoots the ball. Example: width 40,
                // kickPosition 10 and x 100 give kickX 130; with the ball at 125 and speed 20, x
                // becomes 80 and kickX 110. Since 110 < 125, x is set to 125 - 30 = 95 and canKick
                // becomes true.
                if (bx < kickX) {
                    x-=MOVE_SPEED; //ball attack
                    side = 0;
                    moveAnimations(); //"backward" direction
                    kickX = x+width*0.5f+kickPosition;
                    if (bx>kickX) {
                        x = bx-(width*0.5f+kickPosition);
                        canKick = true;
                    }
                    loop = false;
                }
            }

            // Advancing needs the ball below the opponent's top, pkck above 3, and the ball
            // between the opponent and the player.
            if (loop && by < y+height && pkck>3) {
                if (bx > x && bx < px) {
                    // Predicts Cookie.opp_pp updates ahead by adding speed times opp_pp to the
                    // ball and player x. diffO is how far the predicted ball lies past the
                    // opponent's reference point, and diffP how far the predicted player lies past
                    // the ball.
                    tbx =bx+Cookie.opp_pp*ballSpd;
                    tox = x+width*Cookie.opp_pp;
                    diffP = px + plySpd*Cookie.opp_pp - tbx;
                    diffO = tbx - tox;
                    space = px - (x+width*1.2f);
                    // Steps right when the ball is predicted behind that point or nearer the
                    // opponent than the player, provided the gap to the player still exceeds one
                    // width after allowing 1.2 widths for the opponent.
                    if ((diffO < 0 || diffO < diffP) && space > width) {  //space to move
                        if (Cookie.oppBonus == 1) {
                            x+=MOVE_SPEED*1.2f;
                        } else {
                            x+=MOVE_SPEED;
                        }
                        side = 1;
                        moveAnimations();
                        loop = false;
                    }
                }
            }

            // Walks left back to BASEX[status] and clamps there; an opponent left of home just
            // stands, as nothing here moves it right.
            if (loop) {
                if (x > BASEX[status]) {
                    x-=MOVE_SPEED;
                    side = 0;
                    moveAnimations();
                    if (x<BASEX[status]) {
                        x=BASEX[status];
                        which_legs=0;
                    }
                } else {
                        which_legs = 0;
                    }

                // A new kick offset is drawn only on updates that reach this fallback, so it stays
                // fixed while chasing or advancing.
                float diff = width*0.75f;
                kickPosition = random.nextFloat()*diff;
            }
        }

        prev_px = px;

        bounds.setPosition(x,y);

		/*Als opponent geactiveerd kan worden*/
        if (Cookie.bActivated) { //Required bonus
            // The opponent takes a pending bonus only when who_kicked is 2 for bonuses 1, 4 and 6,
            // or 1 for bonus 5, the reverse of Player. Taking it clears Cookie.bActivated, so
            // Player cannot apply the same activation afterwards.
            switch(Cookie.bonus) {
                case 1:
                    if (Cookie.who_kicked == 2) {
                        aura_tex = new Sprite(atlas.findRegion("avatarAura2"));
                        drawAura = true;
                        Cookie.bActivated = false;
                        Cookie.oppBonus = 1;
                    }
                    break;

                case 4:
                    if (Cookie.who_kicked == 2) {
                        aura_tex = new Sprite(atlas.findRegion("avatarAura3"));
                        drawAura = true;
                        Cookie.bActivated = false;
                        Cookie.oppBonus = 4;
                    }
                    break;

                case 5:
                    if (Cookie.who_kicked == 1) {
                        aura_tex = new Sprite(atlas.findRegion("avatarAura1"));
                        drawAura = true;
                        Cookie.bActivated = false;
                        Cookie.oppBonus = 5;
                    }
                    break;

                case 6:
                    if (Cookie.who_kicked == 2) {
                        aura_tex = new Sprite(atlas.findRegion("avatarAura0"));
                        drawAura = true;
                        Cookie.bActivated = false;
                        Cookie.oppBonus = 6;
                    }
                    break;
            }
        } else {
            // Bonus 10 with nothing pending hides the aura; oppBonus is left unchanged here.
            if (Cookie.bonus==10) {
                drawAura = false;
            }
        }

        if (drawAura) {
            aura_tex.setPosition(x+width/2-aura_tex.getWidth()/2,y+height*0.6f-aura_tex.getHeight()/2);
        }
        character_tex.setPosition(x, y+height_legs);
        if (!canJump)
            which_legs = 7;
        legs_tex[which_legs].setPosition(x+character_tex.getWidth()/2-legs_tex[which_legs].getWidth()/2,y);
    }

    /**
     * Jumps only from the ground, and only when the ball is above the opponent's head. The first
     * step is applied at once so y starts above ground; otherwise update's airborne branch would
     * treat the jump as already landed.
     */
    public void startJump(final float by) {
        float oy = y+height;
        if (canJump) {
            if (by > oy) {
                canJump = false;
                jump_spd =JUMP_SPEED;
                prev_y = y;
                y += jump_spd;
            }
        }
    }

    /**
     * Also cancels any kick animation. As counter goes 1..6 and wraps to 0, i runs 0,1,1,2,2,3,0,
     * so forward yields legs 1,2,2,0,0,3,1.
     */
    private void moveAnimations() { //4 frames
        shoot = 0;
        counter++;
        if (counter>6) {
            counter = 0;
        }
        int i = 0;
        if (counter>1) {
            i = counter/2;
        }
        if (side == 1) {
            which_legs = forward[i]; // forward
        } else {
            which_legs = backward[i]; // backward
        }
    }

    /**
     * Draw order puts the aura behind the body and the legs in front. The airborne block moves
     * aura and body after they were drawn, so those changes show on the next draw.
     */
    public void draw(SpriteBatch batch) {
        if (drawAura)
            aura_tex.draw(batch);
        character_tex.draw(batch);

        if (!canJump) {
            which_legs = 7; //Jump
            if (drawAura) {
                aura_tex.setPosition(x+width/2-aura_tex.getWidth()/2,y+height*0.6f-aura_tex.getHeight()/2);
            }
            character_tex.setPosition(x, y+height_legs);
            if (!canJump)
                which_legs = 7;
            legs_tex[which_legs].setPosition(x+character_tex.getWidth()/2-legs_tex[which_legs].getWidth()/2,y);
        }
        legs_tex[which_legs].draw(batch);
    }

    /**
     * Puts the opponent at home slot wl (an index into BASEX, 0 to 2) on ground gnd. Jump state,
     * canKick, bonus and sprite positions are untouched until the next update.
     */
    public void reset(final int gnd, final int wl) {
        status = wl;
        x = BASEX[status];
        y = gnd;
        prev_x = x;
        ground = gnd;
        bounds.setPosition(x, y);
    }

    public void dispose() {
    }
}
