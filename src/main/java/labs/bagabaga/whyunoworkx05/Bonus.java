/*
 * Runs a pickup that appears at a random spot in the middle of the field and is collected when a
 * given point comes within its radius. Its effect is then kept for a timed period. status goes
 * from 0 (idle) to 1 (shown, by init) to 2 (collected, by update) and back to 0 when its timer
 * ends. An uncollected pickup vanishes after 200 update calls. Results go out through Cookie's
 * static fields, with 10 meaning no bonus.
 */
package labs.bagabaga.whyunoworkx05;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public class Bonus {

	public int status = 0;
	/**
	 * Counts update calls spent in the current status.
	 */
	public int time = 0;

	private Random random = new Random();
	private Vector2 position;

	private Sound bonus_sound = Assets.manager.get(Assets.bonus_sound);

	private Sprite bonus_tex;
	private Sprite cube_tex;

	private int which;
	private int radius;
	private int cube_size;
	private int bonus_time;


	public Bonus(TextureAtlas atlas)
	{
		cube_tex = new Sprite(atlas.findRegion("cube"));
		position = new Vector2(0,0);
		cube_size = cube_tex.getRegionWidth();
	}


	public void init(TextureAtlas atlas)
	{
		// Only an idle bonus is placed, so calling init each frame does not move a visible one.
		if(status == 0)
		{
			Cookie.bActivated = false;
			status = 1;
			which = random.nextInt(7); //between 0-6

			bonus_tex = new Sprite(atlas.findRegion("bonus" + which));
			radius = bonus_tex.getRegionWidth() / 2;

			// With a 1280x720 world x falls in 166.4 to 934.4 and y in 324 to 403.2.
			position.x = (random.nextFloat() * (Cookie.WORLD_W * 0.6f)) + (Cookie.WORLD_W * 0.13f);
			position.y = (random.nextFloat() * (Cookie.WORLD_H * 0.11f)) + (Cookie.WORLD_H * 0.45f);
			bonus_tex.setPosition(position.x, position.y);
		}
	}

	public void update(float p_x, float p_y, float p_rad)
	{
		// Both points are shifted to a centre, and each axis is checked on its own, so the hit
		// area is a square of side 2*radius.
		float x = p_x + (p_rad / 2);
		float y = p_y + (p_rad / 2);

		float ax = position.x + radius;
		float ay = position.y + radius;

		float distX = (x > ax ? (x - ax) : (ax - x));
		float distY = (y > ay ? (y - ay) : (ay - y));

		if(distX < radius && distY < radius && status == 1)
		{
			status = 2;
			time = 0;
			Cookie.bonus = which;

			switch(which)
			{
				// Type 0 grants a credit at once and returns to idle, but activation and the sound
				// below still follow.
				case 0:
					if(Cookie.who_kicked == 1) Cookie.credits++;
					which = 0;
					status = 0;
					Cookie.bonus = 10;
					break;
				case 3:
					// A cube right of centre moves 384 left, one left of centre 256 right, and one
					// exactly at centre stays.
					if(position.x > Cookie.WORLD_W / 2) position.x -= (Cookie.WORLD_W * 0.3f);
					else if(position.x < Cookie.WORLD_W / 2) position.x += Cookie.WORLD_W * 0.2f;
					position.y = (random.nextFloat() * (Cookie.WORLD_H * 0.05f)) + (Cookie.WORLD_H * 0.45f);
					Cookie.cube_bounds.set(position.x, position.y, cube_size, cube_size);
					cube_tex.setPosition(position.x, position.y);
					break;
			}

			Cookie.bActivated = true;
			// Duration is 200 frames, scaled when who_kicked is 1, e.g. a multiplier of 1.5 gives
			// 300.
			if(Cookie.who_kicked == 1) bonus_time = (int) (200 * Cookie.bonus_multi);
			else bonus_time = 200;

			if(Cookie.sound == 1) bonus_sound.play();
		}
		else if(status == 1)
		{
			if(time < 200) time++;
			else
			{
				time = 0;
				which = 0;
				status = 0;

				Cookie.oppBonus = 10;
				Cookie.plyBonus = 10;
				Cookie.bonus = 10;
			}
		}
		else if(status == 2)
		{
			if(time < bonus_time) time++;
			else
			{
				time = 0;
				which = 0;
				status = 0;

				Cookie.oppBonus = 10;
				Cookie.plyBonus = 10;
				Cookie.bonus = 10;
			}
		}
	}

	public void render(SpriteBatch batch)
	{
		// Once collected, only type 3 still draws something: its cube.
		if(status == 1 && bonus_tex != null) bonus_tex.draw(batch);
		else if(status == 2)
		{
			if(which == 3) cube_tex.draw(batch);
		}
	}

	public void reset()
	{
		time = 0;
		which = 0;
		status = 0;

		Cookie.oppBonus = 10;
		Cookie.plyBonus = 10;
		Cookie.bonus = 10;
	}

}
