/*
 * Models the human-controlled character. move() applies one input step (right, left, jump or
 * stop). update() then runs the kick or walk leg animation, jump physics with a height cap near
 * the right edge, the right-edge clamp and bonus pickup, and draw() renders aura, body and legs.
 * update's airborne physics only run once canJump is false, and move() does not set that flag.
 * Bonus state is shared with Opponent through static fields on Cookie.
 */
package labs.bagabaga.whyunoworkx05;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;

public class Player {

    //Leg texture sequences for the walk animation
    private final int[] forward = {1,2,0,3,4,0};
    /**
     * Moving right sets side 0, which reads from backward; moving left sets side 1, which reads
     * from forward.
     */
    private final int[] backward = {5,2,0,6,4,0};

    //Speed
    public final float MOVE_SPEED = 15f*Cookie.speed_multi*Cookie.speedX_multi;
    /**
     * Gravity is a seventh of the jump speed: with both multipliers at 1, 30/7 (about 4.29) is
     * removed each airborne update.
     */
    private final float JUMP_SPEED = 30f*Cookie.jump_multi*Cookie.speedY_multi;
    public float jump_spd;
    private final float JUMP_MINUS = JUMP_SPEED / 7f;
    /**
     * Both limits lose width in the constructor, so they bound the left-edge x; the right edge is
     * held to 1.01 world widths on the ground and 0.99 for the jump cap.
     */
    private float MAX_X = Cookie.WORLD_W * 1.01f; //Rightmost x on the ground
    private float MAX_JX = Cookie.WORLD_W * 0.99f; //Beyond this x a jump is capped below the goal
    /**
     * Start and reset x, 80% of the way across the world.
     */
    private float BASEX = Cookie.WORLD_W * 0.8f;
    private int ground;

    //Position
    public float x, y; //Setting for "player" position
    public float prev_x, prev_y;
    public boolean canJump = true, isMoving = false;

    //Aura
    private float goalHeight;
    private boolean drawAura = false;
    private Sprite aura_tex;

    private Sprite[] legs_tex = new Sprite[8]; //Animation frames of the legs
    private TextureAtlas atlas;
    private Sprite character_tex;
    public int width, height;
    private int height_legs;
    private int which_legs; //Which texture of the legs
    private int side; //What side are moving
    public int shoot;
    private int counter;
    /**
     * Counts updates up to 5 and then holds; this class never sets it back to 0.
     */
    public int since_kick;

    public Rectangle bounds;

    /**
     * Avatars 0 to 4 use fruit0..fruit4; 5 and above use veggieN with N = avatar - 5. goalHeight
     * is ground plus 92% of ght, the ceiling used near the right edge.
     */
    public Player(final int gnd, TextureAtlas at, float ght) {
        String which;
        if (Cookie.avatar < 5) {
            which = "fruit"+Cookie.avatar;
        } else {
            which = "veggie"+(Cookie.avatar-5);
        }
        goalHeight = gnd+(ght*0.92f);
        atlas = at;
        character_tex = new Sprite(atlas.findRegion(which));
        legs_tex[0] = new Sprite(atlas.findRegion("legs" + Cookie.boots +"1"));
        legs_tex[1] = new Sprite(atlas.findRegion("legs" + Cookie.boots +"2"));
        legs_tex[2] = new Sprite(atlas.findRegion("legs" + Cookie.boots +"3"));
        legs_tex[3] = new Sprite(atlas.findRegion("legs" + Cookie.boots +"4"));
        legs_tex[4] = new Sprite(atlas.findRegion("legs" + Cookie.boots +"5"));
        legs_tex[5] = new Sprite(atlas.findRegion("legs" + Cookie.boots +"6"));
        legs_tex[6] = new Sprite(atlas.findRegion("legs" + Cookie.boots +"7"));
        legs_tex[7] = new Sprite(atlas.findRegion("legs" + Cookie.boots +"8"));
        // The limits are shrunk here because width is only known once the body sprite is loaded.
        width = (int)character_tex.getWidth();
        MAX_X-=width;
        MAX_JX-=width;
        height_legs = (int)legs_tex[0].getHeight();
        height = (int)character_tex.getHeight()+height_legs;
        x = BASEX;
        y = gnd;
        prev_x = x;
        prev_y = y;
        ground = gnd;
        bounds = new Rectangle(x, y, width, height);
        which_legs=1;
        side = 0;
        shoot = 0;
        since_kick = 0;
    }

    /**
     * Direction 1 steps right, 2 left (20% faster with bonus 1), and 3 starts a jump by setting
     * speed and raising y at once. Any other value stops walking. Case 3 leaves isMoving and
     * canJump as they were.
     */
    public void move(int direction) { //Player takes event motiondirection
        prev_x = x;
        switch (direction) {
            case 1: //right
                if (Cookie.plyBonus == 1) {
                    x+=MOVE_SPEED*1.2f;
                } else {
                    x+=MOVE_SPEED;
                }
                isMoving = true;
                side = 0;
                break;
            case 2: //left
                if (Cookie.plyBonus == 1) {
                    x-=MOVE_SPEED*1.2f;
                } else {
                    x-=MOVE_SPEED;
                }
                isMoving = true;
                side = 1;
                break;
            case 3: //Jump: is y up
                jump_spd = JUMP_SPEED;
                prev_y = y;
                y+=jump_spd;
                break;
            default: //no movement
                isMoving = false;
                break;
        }
        bounds.setPosition(x, y);
    }

    public void update() {
        // The kick animation overrides walking. Otherwise a moving player cycles the same pattern
        // as Opponent.moveAnimations, and a still one shows frame 0.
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
        } else {
            if (isMoving) {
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
            } else {
                which_legs = 0;
            }
        }
        prev_y = y;
        // Same arc rules as Opponent, keyed on plyBonus instead of oppBonus.
        if (!canJump) {
            if (y > ground) {
                if (Cookie.plyBonus == 6) {
                    y+=jump_spd*1.3f;
                } else {
                    y+=jump_spd;
                }
                if (Cookie.plyBonus == 5) {
                    jump_spd-=JUMP_MINUS*0.4f;
                } else {
                    jump_spd-=JUMP_MINUS;
                }
                if (jump_spd < 0 && Cookie.plyBonus == 6) {
                    jump_spd*=1.3f;
                } else if (jump_spd < 0 && Cookie.plyBonus != 5){
                    jump_spd*=1.2f;
                }
                // Near the right edge a jump cannot rise past goalHeight: the top is clamped there
                // and speed zeroed, so the fall starts next update. Example: with goalHeight 300
                // and height 60, a y of 250 becomes 240.
                if (x>MAX_JX && y+height>goalHeight) {
                    y=goalHeight-height;
                    jump_spd=0;
                }
                if (y<=ground) {
                    y = ground;
                    canJump = true;
                }
            } else {
                y = ground;
                canJump = true;
            }
        }
        // Clamps the right edge only; this class sets no left bound.
        if (x > MAX_X) {
            prev_x = x;
            x=MAX_X;
            isMoving = false;
            which_legs=0;
        }
        bounds.setPosition(x,y);
        if (since_kick <5) {
            since_kick++;
        }

        /*Als speler geactiveerd kan worden*/
        if (Cookie.bActivated) {
            // Mirrors Opponent: bonuses 1, 4 and 6 go to the player when who_kicked is 1, and
            // bonus 5 when it is 2. Taking one clears Cookie.bActivated.
            switch(Cookie.bonus) {
                case 1:
                    if (Cookie.who_kicked == 1) {
                        aura_tex = new Sprite(atlas.findRegion("avatarAura2"));
                        drawAura = true;
                        Cookie.bActivated = false;
                        Cookie.plyBonus = 1;
                    }
                    break;

                case 4:
                    if (Cookie.who_kicked == 1) {
                        aura_tex = new Sprite(atlas.findRegion("avatarAura3"));
                        drawAura = true;
                        Cookie.bActivated = false;
                        Cookie.plyBonus = 4;
                    }
                    break;

                case 5:
                    if (Cookie.who_kicked == 2) {
                        aura_tex = new Sprite(atlas.findRegion("avatarAura1"));
                        drawAura = true;
                        Cookie.bActivated = false;
                        Cookie.plyBonus = 5;
                    }
                    break;

                case 6:
                    if (Cookie.who_kicked == 1) {
                        aura_tex = new Sprite(atlas.findRegion("avatarAura0"));
                        drawAura = true;
                        Cookie.bActivated = false;
                        Cookie.plyBonus = 6;
                    }
                    break;
            }
        } else {
            // Bonus 10 with nothing pending hides the aura; plyBonus keeps its value.
            if (Cookie.bonus==10) {
                drawAura = false;
            }
        }
        if (drawAura) {
            aura_tex.setPosition(x+width/2-aura_tex.getWidth()/2,y+height*0.6f-aura_tex.getHeight()/2);
        }
        character_tex.setPosition(x, y+height_legs);
        // Unlike Opponent.update, jump frame 7 is not chosen here; draw() switches to it while
        // airborne.
        legs_tex[which_legs].setPosition(x+character_tex.getWidth()/2-legs_tex[which_legs].getWidth()/2,y);
    }

    /**
     * While airborne, aura and body are moved after being drawn, so that shows on the next call;
     * the legs switch to frame 7 before they are drawn.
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
            legs_tex[which_legs].setPosition(x+character_tex.getWidth()/2-legs_tex[which_legs].getWidth()/2,y);
        }
        legs_tex[which_legs].draw(batch);
    }

    /**
     * Returns to BASEX on ground gnd; jump state, bonus and animation are not reset.
     */
    public void reset(final int gnd) {
        prev_x = BASEX;
        x = BASEX;
        y = gnd;
        ground = gnd;
        bounds.setPosition(x, y);
    }

    public void dispose() {
    }
}
