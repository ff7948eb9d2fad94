/*
 * Keeps the game's shared state in static fields: player stats, unlocks, league points for eight
 * teams, opponent tuning and lifetime match totals. loadGame either reads a list of integers from
 * a local JSON file or sets defaults and writes them at once, and saveGame writes the same list
 * back. Each value is known only by its position, so the two methods must keep one order.
 * initPlayer and checkPlayerSpecial turn stats, avatar and boots into float multipliers,
 * initOpponent draws random opponent multipliers, and setIndex ranks the eight teams by points.
 */
package labs.bagabaga.whyunoworkx05;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Json;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

/**
 * Has no instance state, so every caller reads and writes one shared copy of each field.
 */
public class Cookie {

	/** Statistics of the player, the values are
	 * 0 - speed
	 * 1 - shoot power
	 * 2 - jump power
	 */
	public static int[] stats = new int[3];
	
	/** Availabilities of characters
	 * 0 - still in comming soon
	 */
	public static int[] chars_data = new int[10];
	/** Boots of the player
	 * 0 - normal
	 * 1 - speed boots
	 * 2 - jump boots
	 * 3 - strong shoot boots
	 */
	public static int[] boots_data = new int[4];
	
	/** Team datas
	 * 0 - id
	 * 1 - points
	 * 2 - index of it's team data
	 * 3 - diff
	 */
	public static int[] td1 = {1,0,0,0};
	/**
	 * Each team array starts with its id (1 to 8) in slot 0 and zero points; slot 1 is the only
	 * one saved and loaded, and setIndex writes slot 2.
	 */
	public static int[] td2 = {2,0,0,0};
	public static int[] td3 = {3,0,0,0};
	public static int[] td4 = {4,0,0,0};
	public static int[] td5 = {5,0,0,0};
	public static int[] td6 = {6,0,0,0};
	public static int[] td7 = {7,0,0,0};
	public static int[] td8 = {8,0,0,0};
	/**
	 * A reused buffer: saveGame clears and refills it, and loadGame replaces it with the parsed
	 * list.
	 */
	private static ArrayList<Integer> save_data = new ArrayList<Integer>();
	/**
	 * checkPlayerSpecial sets the speed, ball and bonus values; initPlayer sets shoot_multi.
	 */
	public static float speedX_multi, speedY_multi, shoot_multi, ballX_multi, bonus_multi;
	
	/** Opponent datas
	 * opspd_multi - 0.4 - 1.0
	 * opjmp_multi - 0.65 - 1.1
	 * aggro - 1.3 - 3.3
	 * opp_pp - 4 - 6
	 * perception - 2 - 5.5
	 * opp_shoot - 0.7 - 1.0
	 */
	public static float opspd_multi, opjmp_multi, aggro, opp_pp, perception, opp_shoot;
	/** Stadium dimensions */
	public static int WORLD_W, WORLD_H;
	/**
	 * checkStreaks copies the current streaks into best_unbeaten and best_wstreak when they are
	 * higher.
	 */
	public static int win_streak, unbeaten_streak, golden_wins;
	public static int total_matches, total_wins, total_ties, total_losses, total_goals, total_receivedgoals, best_unbeaten, best_wstreak;
	/**
	 * A new game sets prevOpp to -1, and it is saved at position 18.
	 */
	public static int prevOpp = -1, tempPrevOpp = 0;
	/**
	 * final_place is not in the save list, so only a new game in loadGame resets it.
	 */
	public static int final_place = 0;
	
	/**
	 * Ranks each team by points into slot 2, where 0 is most points and 7 is fewest. For example,
	 * if td1 has 9 points and every other team fewer, 9 sorts to index 7 and td1 gets 8 - 7 - 1 =
	 * 0.
	 */
	public static void setIndex(){
		//1. Sort
		int[] compare={td1[1],td2[1],td3[1],td4[1],td5[1],td6[1],td7[1],td8[1]};
		// Sorts ascending, so the highest score sits at index 7.
		Arrays.sort(compare);
		//1A. Settings idx
		for(int idx=0, size = compare.length;idx<size;idx++){
			// Takes the first sorted slot with equal points and then marks it -1, so tied teams
			// take distinct ranks. If td1 and td2 both lead with 6, td1 takes index 6 (rank 1) and
			// td2 index 7 (rank 0). The marker works only while no team has -1 points.
			if(td1[1] == compare[idx]){
				td1[2] = size- idx - 1;
				compare[idx] = -1;
				break;
			}
		}
		for(int idx=0, size = compare.length;idx<size;idx++){
			if(td2[1] == compare[idx]){
				td2[2] = size- idx - 1;
				compare[idx] = -1;
				break;
			}
		}
		for(int idx=0, size = compare.length;idx<size;idx++){
			if(td3[1] == compare[idx]){
				td3[2] = size- idx - 1;
				compare[idx] = -1;
				break;
			}
		}
		for(int idx=0, size = compare.length;idx<size;idx++){
			if(td4[1] == compare[idx]){
				td4[2] = size- idx - 1;
				compare[idx] = -1;
				break;
			}
		}
		for(int idx=0, size = compare.length;idx<size;idx++){
			if(td5[1] == compare[idx]){
				td5[2] = size- idx - 1;
				compare[idx] = -1;
				break;
			}
		}
		for(int idx=0, size = compare.length;idx<size;idx++){
			if(td6[1] == compare[idx]){
				td6[2] = size- idx - 1;
				compare[idx] = -1;
				break;
			}
		}
		for(int idx=0, size = compare.length;idx<size;idx++){
			if(td7[1] == compare[idx]){
				td7[2] = size- idx - 1;
				compare[idx] = -1;
				break;
			}
		}
		for(int idx=0, size = compare.length;idx<size;idx++){
			if(td8[1] == compare[idx]){
				td8[2] = size- idx - 1;
				compare[idx] = -1;
				break;
			}
		}
		
		
	}
	
	
	/** Statistic */
	public static int rounds = 1;
	/**
	 * Saved at position 17, and a new game resets it to 0.
	 */
	public static int total_cups = 0;
	
	/** Settings */
	public static int sound = 1, music = 1;
	
	/** Credits of the player */
	public static int credits = 0;
	
	/** Bonus time */
	public static int bonus = 10;
	public static int oppBonus = 0;
	public static int plyBonus = 0;
	/**
	 * Read by initOpponent for stronger opponents, and reset to false at the end of every
	 * loadGame.
	 */
	public static boolean isLeague = false;
	/**
	 * Each of these seven arrays is a permutation of the team ids 1 to 8.
	 */
	public final static int[] round1 = {1,2,3,4,5,6,7,8};
	public final static int[] round2 = {2,3,4,5,6,7,8,1};
	public final static int[] round3 = {3,5,6,8,1,7,2,4};
	public final static int[] round4 = {4,6,7,2,8,3,1,5};
	public final static int[] round5 = {5,2,6,1,7,3,8,4};
	public final static int[] round6 = {6,2,7,4,8,5,1,3};
	public final static int[] round7 = {7,5,8,2,1,4,3,6};
	
	
	/** Special */
	public static int avatar;
	public static int boots;
	public static int who_kicked = 0;
	/** Check ups that require into game checkerz */
	public static boolean bActivated = false;
	/**
	 * Starts as a zero-sized rectangle at the origin.
	 */
	public static Rectangle cube_bounds = new Rectangle(0,0,0,0);
	
	/** Randomizes the opponent's attributes, stronger in league mode */
	public static void initOpponent(){
		Random _rand1 = new Random();
		// nextInt(10)+1 gives 1 to 10, so this is 0.4 plus 0.06 to 0.6, i.e. 0.46 to 1.0.
		opspd_multi = 0.4f + (0.03f * 2f * (_rand1.nextInt(10)+1));
		// Gives 0.695 to 1.1 in steps of 0.045.
		opjmp_multi = 0.65f + (0.045f * (_rand1.nextInt(10)+1));
		aggro = 1.3f + (_rand1.nextFloat() * 2f);
		// nextInt(3) gives 0 to 2, so opp_pp is 4, 5 or 6.
		opp_pp = 4 + _rand1.nextInt(3);
		// Adds a [0,1) draw and a [0,2.5) draw, giving 2 up to just under 5.5.
		perception = 2.f + _rand1.nextFloat() + (2.5f * _rand1.nextFloat());
		// The 10% boost lets speed reach 1.1, above the documented range. It is applied before
		// opp_shoot is drawn, so shooting is not boosted.
		if(Cookie.isLeague){
			aggro *= 1.1f;
			opspd_multi *= 1.1f;
			opjmp_multi *= 1.1f;
		}
		// Gives 0.73 to 1.0.
		opp_shoot = 0.7f + (0.03f * (_rand1.nextInt(10)+1));
	}
	
	/**
	 * Reads avatar and boots, so run it after they are loaded or changed.
	 */
	public static void checkPlayerSpecial(){
		int playerId = avatar;
		// Avatars 6 to 9 share the specials of 1 to 4; 0 and 5, the two starting avatars, fall
		// through to the default.
		if(playerId > 5) playerId -= 5;
		switch(playerId){
		case 1:
			speedX_multi = 1.1f;
			speedY_multi = 1.f;
			ballX_multi = 1.f;
			bonus_multi = 1.f;
			break;
		case 2:
			speedX_multi = 1.f;
			speedY_multi = 1.25f;
			ballX_multi = 1.f;
			bonus_multi = 1.f;
			break;
		case 3:
			speedX_multi = 1.05f;
			speedY_multi = 1.f;
			ballX_multi = 1.f;
			bonus_multi = 1.2f;
			break;
		case 4:
			speedX_multi = 1.f;
			speedY_multi = 0.8f;
			ballX_multi = 1.1f;
			bonus_multi = 1.f;
			break;
		default:
			speedX_multi = 1.f;
			speedY_multi = 1.f;
			ballX_multi = 1.f;
			bonus_multi = 1.f;
			break;
		}
		// Boots add to the avatar's base, so avatar 1 with boots 1 gets speedX_multi 1.1 + 0.05 =
		// 1.15.
		switch(boots){
		case 1:
			speedX_multi += 0.05f;
			break;
		case 2:
			speedY_multi += 0.05f;
			break;
		case 3:
			ballX_multi += 0.05f;
			break;
		default:
			break;
		}
		
		
	}
	
	
	public static void initPlayer(){
		// With the starting stats of 1: speed 0.64, shoot 0.82, jump 0.46.
		speed_multi = 0.6f + (0.04f * stats[0]);
		shoot_multi = 0.8f + (0.02f * stats[1]);
		jump_multi = 0.4f + (0.06f * stats[2]);
		// Every call also rewrites the save file.
		saveGame();
	}
	
	public static float jump_multi = 0f;
	
	public static float speed_multi = 0f;
	
	
	/**
	 * Any id outside 1 to 8 returns the empty string.
	 */
	public static String getTeamName(int teamId){
		String name = "";
		switch(teamId){
		case 1:
			name = "PLAYER";
			break;
		case 2:
			name = "FORMATION";
			break;
		case 3:
			name = "ANIN";
			break;
		case 4:
			name = "MAGIC";
			break;
		case 5:
			name = "ILLUMINO";
			break;
		case 6:
			name = "LINK";
			break;
		case 7:
			name = "VITA";
			break;
		case 8:
			name = "STARS";
			break;
		}
		return name;
	}
	
	
	public static void checkStreaks(){
		if(unbeaten_streak > best_unbeaten) best_unbeaten = unbeaten_streak;
		if(win_streak > best_wstreak) best_wstreak = win_streak;
	}
	
	/** Our beloved methods */
	public static void saveGame(){
		// Save everything in a single JSON file
		FileHandle file = Gdx.files.local("bin/data.json");
		// Clearing first keeps the positions starting at 0 on every save.
		save_data.clear();
		//0 - music
		int index = 0;
		// add at an index equal to the list's size appends, so the entries land at positions 0 to
		// 60 in call order, 61 in all. Positions 19, 20, 31 to 34, 39, 40 and 52 to 60 are filled
		// with zeros.
		save_data.add(index++, music);
		// 1 - sound
		save_data.add(index++, sound);
		// 2 - credits
		save_data.add(index++, credits);
		// 3 - stats[0]
		save_data.add(index++, stats[0]);
		// 4 - stats[1]
		save_data.add(index++, stats[1]);
		// 5 - stats[2]
		save_data.add(index++, stats[2]);
		// 6 - int avatar
		save_data.add(index++, avatar);
		// 7 - int boots
		save_data.add(index++, boots);
		// 8 - ---
		save_data.add(index++, td1[1]);
		// 9 - ---
		save_data.add(index++, td2[1]);
		// 10 - ---
		save_data.add(index++, td3[1]);
		// 11 - ---
		save_data.add(index++, td4[1]);
		// 12 - ---
		save_data.add(index++, td5[1]);
		// 13 - ---
		save_data.add(index++, td6[1]);
		// 14 - ---
		save_data.add(index++, td7[1]);
		// 15 - ---
		save_data.add(index++, td8[1]);
		// 16 - ---
		save_data.add(index++, rounds);
		// 17 - ---
		save_data.add(index++, total_cups);
		//18 - prevOpp
		save_data.add(index++, prevOpp);
		//19 - 
		save_data.add(index++, 0);
		//20 - 
		save_data.add(index++,0);
		//21 

		save_data.add(index++, chars_data[0]);
		//22.. 
		save_data.add(index++, chars_data[1]);
		//23..
		save_data.add(index++, chars_data[2]);
		//24..
		save_data.add(index++, chars_data[3]);
		//25..
		save_data.add(index++, chars_data[4]);
		//26..
		save_data.add(index++, chars_data[5]);
		//27..
		save_data.add(index++, chars_data[6]);
		//28..
		save_data.add(index++, chars_data[7]);
		//29..
		save_data.add(index++, chars_data[8]);
		//30..
		save_data.add(index++, chars_data[9]);
		//31..
		save_data.add(index++, 0);
		//32..
		save_data.add(index++, 0);
		//33..
		save_data.add(index++, 0);
		//34..
		save_data.add(index++, 0);
		//35..
		save_data.add(index++, boots_data[0]);
		//36..
		save_data.add(index++, boots_data[1]);
		//37..
		save_data.add(index++, boots_data[2]);
		//38..
		save_data.add(index++, boots_data[3]);
		//39..
		save_data.add(index++, 0);
		//40..
		save_data.add(index++, 0);
		//41..
		save_data.add(index++, total_matches);
		//42..
		save_data.add(index++, total_wins);
		//43..
		save_data.add(index++, total_ties);
		//44..
		save_data.add(index++, total_losses);
		//45..
		save_data.add(index++, total_goals);
		//46..
		save_data.add(index++, total_receivedgoals);
		//47..
		save_data.add(index++, unbeaten_streak);
		//48..
		save_data.add(index++, win_streak);
		//49..
		save_data.add(index++, golden_wins);
		//50..
		save_data.add(index++, best_unbeaten);
		//51..
		save_data.add(index++, best_wstreak);
		//52..
		save_data.add(index++, 0);
		//53..
		save_data.add(index++, 0);
		//54..
		save_data.add(index++, 0);
		//55..
		save_data.add(index++, 0);
		//56..
		save_data.add(index++, 0);
		//57..
		save_data.add(index++, 0);
		//58..
		save_data.add(index++, 0);
		//59..
		save_data.add(index++, 0);
		//60..
		save_data.add(index++, 0);
		
		// Serializes the whole list as one JSON array.
		String s = new Json().toJson(save_data);
		// false overwrites the file instead of appending.
		file.writeString(s, false);
		
	}
	
	public static void loadGame(){
		Random rand = new Random();
		// With no save file, the else branch starts a new game.
		if(Gdx.files.local("bin/data.json").exists()){
			//Load game file
			FileHandle file = Gdx.files.local("bin/data.json");
			Json json1 = new Json();
			// Replaces the shared buffer with the parsed list, so a later saveGame refills this
			// list.
			save_data = json1.fromJson(ArrayList.class,file);
			
			// Must read in saveGame's order. Unused positions are skipped with index++, and
			// reading stops at position 51, so the zeros after it are never read.
			int index = 0;
			//0 - music
			music = save_data.get(index++);
			// 1 - sound
			sound = save_data.get(index++);
			// 2 - credits
			credits = save_data.get(index++);
			// 3 - stats[0]
			stats[0] = save_data.get(index++);
			// 4 - stats[1]
			stats[1] = save_data.get(index++);
			// 5 - stats[2]
			stats[2]= save_data.get(index++);
			// 6 - int avatar
			avatar = save_data.get(index++);
			// 7 - int boots
			boots = save_data.get(index++);
			// 8 - ---
			td1[1] = save_data.get(index++);
			// 9 - ---
			td2[1] = save_data.get(index++);
			// 10 - ---
			td3[1] = save_data.get(index++);
			// 11 - ---
			td4[1] = save_data.get(index++);
			// 12 - ---
			td5[1] = save_data.get(index++);
			// 13 - ---
			td6[1] = save_data.get(index++);
			// 14 - ---
			td7[1] = save_data.get(index++);
			// 15 - ---
			td8[1] = save_data.get(index++);
			// 16 - ---
			rounds = save_data.get(index++);
			// 17 - ---
			total_cups = save_data.get(index++);
			//18 - prevOpp
			prevOpp = save_data.get(index++);
			//19..
			index++;
			//20..
			index++;
			//21
			chars_data[0] = save_data.get(index++);
			//22..
			chars_data[1] = save_data.get(index++);
			//23..
			chars_data[2] = save_data.get(index++);
			//24..
			chars_data[3] = save_data.get(index++);
			//25..
			chars_data[4] = save_data.get(index++);
			//26..
			chars_data[5] = save_data.get(index++);
			//27..
			chars_data[6] = save_data.get(index++);
			//28..
			chars_data[7] = save_data.get(index++);
			//29..
			chars_data[8] = save_data.get(index++);
			//30..
			chars_data[9] = save_data.get(index++);
			//31..
			index++;
			//32..
			index++;
			//33..
			index++;
			//34..
			index++;
			//35..
			boots_data[0] = save_data.get(index++);
			//36..
			boots_data[1] = save_data.get(index++);
			//37..
			boots_data[2] = save_data.get(index++);
			//38..
			boots_data[3] = save_data.get(index++);
			//39..
			index++;
			//40..
			index++;
			//41..
			total_matches = save_data.get(index++);
			//42..
			total_wins = save_data.get(index++);
			//43..
			total_ties = save_data.get(index++);
			//44..
			total_losses = save_data.get(index++);
			//45..
			total_goals = save_data.get(index++);
			//46..
			total_receivedgoals = save_data.get(index++);
			//47..
			unbeaten_streak =save_data.get(index++);
			//48..
			win_streak = save_data.get(index++);
			//49..
			golden_wins = save_data.get(index++);
			//50..
			best_unbeaten = save_data.get(index++);
			//51..
			best_wstreak = save_data.get(index++);
		}else{
			music = 1;
			sound = 1;
			credits = 0;
			// Resets the stats to 1 and the lifetime totals and streaks to 0.
			stats[2] = stats[1] = stats[0] = 1;
			// Picks one of the two starting avatars at random; chars_data marks both 0 and 5 as
			// available.
			if(rand.nextBoolean()) avatar = 0; else avatar = 5;
			total_matches = total_wins = total_ties = total_losses = total_goals = total_receivedgoals = unbeaten_streak = win_streak = golden_wins = best_unbeaten = best_wstreak = 0;
			boots = 0;
			rounds = 1;
			final_place = 0;
			total_cups = 0;
			chars_data[0] = 1;
			chars_data[1] = chars_data[2] = chars_data[3] =chars_data[4] = 0;
			chars_data[5] = 1;
			chars_data[6] = chars_data[7] = chars_data[8] =chars_data[9] = 0;
			// Only boots 0, the starting boots, is marked available.
			boots_data[0] = 1;
			boots_data[1] = boots_data[2] = boots_data[3] = 0;
			prevOpp = -1;
			// Writing now means the next loadGame finds the file.
			saveGame();
		}
		
		// Runs after either branch, so loading always leaves league mode off.
		Cookie.isLeague = false;
	}
	
}
