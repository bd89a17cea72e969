/*
 * Models both the player ship and enemy units, with positions and speeds kept in hundredths of a
 * pixel. A constructor loads size, speed, damage, hit points, gun offsets and weapons for the
 * unit's Style through initUnitData, then sets a start position. For enemies that position comes
 * from the rail id; the player gets the given point. Each frame updata fires style-based shots and
 * advances the unit along its scripted rail, using railPosition as a frame counter. It then checks
 * contact with GameCanvas.playerUnit. Bullets go into the first free slot of
 * GameCanvas.playerBullets or enemyBullets, and the slot index is returned so the next search can
 * resume from it.
 */
package android.game;

import javax.microedition.lcdui.Graphics;

public class Unit extends ObjectModel {

	public short unitHp;
	/**
	 * Per-gun offsets from the unit's origin, in hundredths of a pixel, indexed by gun id as
	 * wpSetId in the bullet helpers.
	 */
	public short[] weaponDevX_X100;
	public short[] weaponDevY_X100;
	/**
	 * Weapon 0 is the one getPlayerBulletState rewrites for the player.
	 */
	WeaponDataModel[] weapon;
	// enemy unit
	public byte burstTime = 0;// the duration of continuous shooting,start from 0;
	/**
	 * Frame counter along the rail. A start of -20 gives 20 frames of entry movement before the
	 * pattern begins at 0.
	 */
	public short railPosition;// the position of unit in specific track
	public byte maxBullets;
	public byte remainBullets;

	static byte moveTime = 0;// start from 0
	public byte railId;
	public int unitScore;

	// hero parameters
	public byte superTime;

	/**
	 * initUnitData must run before unitScore because it sets unitHp; for example, hp 5 gives a
	 * score of 50.
	 */
	public Unit(int railId, byte style) {
		railPosition = 0;
		this.railId = (byte) railId;
		Style = style;
		State = GameData.UNIT_STATE_MOVE;
		initUnitData();
		unitScore = unitHp * 10;
		remainBullets = maxBullets;
		// Rail ids not listed here leave the position untouched by this constructor.
		switch (railId) {
		case -1:
		case 0:
		case 1:
			X_X100 = 260 * 100;
			Y_X100 = GameCanvas.getRandomIn(100, 290) * 100;
			// Units spawned below y 160 get a random upward drift between -100 and 0, and the
			// others a downward one between 0 and 100.
			if (Y_X100 > 160 * 100) {
				SpeedY_X100 = (short) GameCanvas.getRandomIn(-1 * 100, 0);
			} else {
				SpeedY_X100 = (short) GameCanvas.getRandomIn(0, 1 * 100);
			}
			break;
		case 3:
			X_X100 = 260 * 100;
			Y_X100 = GameCanvas.getRandomIn(100, 290) * 100;
			break;
		case 10:
			// Starts the unit fully past the right edge: its width plus the screen width plus 40
			// px.
			X_X100 = W_X100 + GameData.SCREEN_W_X100 + 4000;
			Y_X100 = GameCanvas.getRandomIn(120, 270) * 100;
			break;
		case 22:
			// Twenty entry frames at 3 px each move the unit 60 px left before its pattern starts.
			railPosition = -20;
			X_X100 = W_X100 + GameData.SCREEN_W_X100;
			Y_X100 = GameCanvas.getRandomIn(120, 220) * 100;
			break;
		case 9:
			X_X100 = 260 * 100;
			Y_X100 = GameCanvas.getRandomIn(100, 290) * 100;
			break;
		case 21:
			railPosition = -20;
			X_X100 = W_X100 + GameData.SCREEN_W_X100;
			Y_X100 = GameCanvas.getRandomIn(120, 270) * 100;
			break;
		case 23:
			railPosition = -20;
			X_X100 = 260 * 100;
			Y_X100 = 165 * 100;
			break;
		case 5:
			State = GameData.ENEMY7_MOVE_IN;
			X_X100 = 260 * 100;
			Y_X100 = GameCanvas.getRandomIn(100, 290) * 100;
			break;
		}
	}

	/**
	 * Scales the unit-to-player direction to nomalSpeed pixels; dtx 30000, dty 40000 and speed 2
	 * give distance 50000, SpeedX 120 and SpeedY 160.
	 */
	private void getUnitFollowPlayerSpeed(int nomalSpeed) {
		int dtx = GameCanvas.playerUnit.X_X100 - X_X100;
		int dty = GameCanvas.playerUnit.Y_X100 - Y_X100;
		int distance = GameCanvas.sqrt(dtx * dtx + dty * dty);
		SpeedX_X100 = (short) (nomalSpeed * 100 * dtx / distance);
		SpeedY_X100 = (short) (nomalSpeed * 100 * dty / distance);
	}

	/**
	 * Resets the shared player state. getPlayerBulletState must come after initUnitData because it
	 * writes into weapon[0].
	 */
	public Unit(int x, int y) {
		X_X100 = x * 100;
		Y_X100 = y * 100;
		Style = GameData.UNIT_STYLE_PLAYER;
		GameCanvas.playerBulletLevel = 0;
		initUnitData();
		State = GameData.UNIT_STATE_AUTOMOVE;
		// Reserve hit points are three times unitHp, narrowed to a byte.
		GameCanvas.backHp = (byte) (unitHp * 3);
		GameCanvas.gameBombs = GameData.START_BOMB;
		GameCanvas.waitUnitRevivalTime = 20;
		superTime = 40;
		GameCanvas.bulletInterval = 0;
		GameCanvas.maxBulletInterval = 4;
		
		getPlayerBulletState();
	}

	/**
	 * Converts the fixed-point position to pixels; styles 7 and 9 to 12 use the slow drawing
	 * variant with argument 3.
	 */
	public void drawObject(Graphics g, MyImage img) {
		switch (Style) {
		case 7:
		case 9:
		case 10:
		case 11:
		case 12:
			img.drawMyImageSlowly(g, X_X100 / 100, Y_X100 / 100, 3);
			break;
		default:
			img.drawMyImage(g, X_X100 / 100, Y_X100 / 100);
		break;
		
		}
	}

	public void initUnitData() {
		try {
			maxBullets = 1;
			burstTime = 0;
			// Layout is width, height, speedX, speedY, damage, hp, then x/y offset pairs for each
			// gun; each value except damage and hp is scaled by 100.
			int[] data = super.getUnitData(Style);
			W_X100 = (short) (data[0] * 100);
			H_X100 = (short) (data[1] * 100);
			SpeedX_X100 = (short) (data[2] * 100);
			SpeedY_X100 = (short) (data[3] * 100);
			Damage = (byte) data[4];
			unitHp = (short) data[5];
			// A length of 10 gives 2 guns; integer division drops a trailing odd entry.
			int wpSet = (data.length - 6) / 2;
			weaponDevX_X100 = new short[wpSet];
			weaponDevY_X100 = new short[wpSet];
			for (int i = 0; i < wpSet; i++) {
				weaponDevX_X100[i] = (short) (data[i * 2 + 6] * 100);
				weaponDevY_X100[i] = (short) (data[i * 2 + 7] * 100);
			}
			initUnitWeapon();
		} catch (Exception e) {
			System.out.println("Load unit data error.");
		}
	}

	public void initUnitWeapon() {
		byte[][] data = super.getUnitWeapon(Style);
		weapon = new WeaponDataModel[data.length];
		for (int i = 0; i < data.length; i++) {
			// Each row is bullet style, damage and speed.
			weapon[i] = new WeaponDataModel(data[i][0], data[i][1], data[i][2]);
		}
	}

	public void updata() {
		// Bursting and removed units are skipped entirely, including contact checks.
		if (State != GameData.UNIT_STATE_BURST && State != GameData.UNIT_STATE_NULL) {
			switch (Style) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 8:
				// These styles attempt a type-0 shot on every update call.
				addEnemyBullet(0);
				break;
			}

			switch (railId) {
			case -1:
			case 0:
			case 1:
				X_X100 -= SpeedX_X100;
				// Vertical drift applies only while the unit is below y 80 px, so upward drifters
				// stop there.
				if (Y_X100 > 80 * 100)
					Y_X100 += SpeedY_X100;
				if (outOfScreen(7))
					State = GameData.UNIT_STATE_NULL;
				railPosition++;
				break;
			case 3:
				X_X100 -= SpeedX_X100;
				if (outOfScreen(7))
					State = GameData.UNIT_STATE_NULL;
				railPosition++;
				break;
			case 5:
				// Frames 0-9 move in. Frames 10-24 shoot with the sprite raised 9 px, firing at
				// 180 on frames 16 and 24. Frames 25-34 undo the shift and move right, and frame
				// 35 removes the unit.
				if (railPosition < 10) {
					X_X100 -= SpeedX_X100;
				} else if (railPosition >= 10 && railPosition < 25) {
					State = GameData.ENEMY7_SHOOT;
					if (railPosition == 10) {
						Y_X100 -= 9 * 100;
					}
					if (railPosition % 8 == 0) {
						addEnemyBullet(180);
					}
				} else if (railPosition >= 25 && railPosition < 35) {
					State = GameData.ENEMY7_MOVE_OUT;
					if (railPosition == 25) {
						Y_X100 += 9 * 100;
					}
					X_X100 += SpeedX_X100;
				} else if (railPosition == 35) {
					State = GameData.UNIT_STATE_NULL;
				}
				railPosition++;
				break;
			case 9:
				// Every 5 frames re-aims vertically at 1 px per frame toward the player while
				// moving left 5 px per frame.
				if(railPosition % 5 == 0)
				{
					if(Y_X100 < GameCanvas.playerUnit.Y_X100)				
						SpeedY_X100 = 100;
					else
						SpeedY_X100 = -100;
				}
				X_X100 -= 5 * 100;
				Y_X100 += SpeedY_X100;
				if(outOfScreen(1))
					State = GameData.UNIT_STATE_NULL;
				railPosition++;
				break;
			case 10:
				/**
				 * 0~30 speed (-3,0)
				 * 30~60 speed(0,y_speed) y_speed is repeated change
				 * 60~80 speed (-5,0)
				 * 80~100 speed (5,0)
				 */
				if (railPosition < 30) {
					X_X100 -= 3 * 100;
				}else if (railPosition >= 30 && railPosition < 60) {
					if (railPosition % 5 == 0) {
						if (Y_X100 < GameCanvas.playerUnit.Y_X100)
							SpeedY_X100 = 300;
						else
							SpeedY_X100 = -300;
					}
					Y_X100 += SpeedY_X100;
				} else if (railPosition >= 60 && railPosition < 80) {
					X_X100 -= 5 * 100;
				} else if (railPosition >= 80 && railPosition < 100) {
					X_X100 += 5 * 100;
				} 
				// Spawns an ENEMY13 on rail 3 every 20 frames. Frame 100 resets to 30 and the
				// increment makes it 31, so frames 31-100 loop.
				if (railPosition % 20 == 0) {
					GameCanvas.addEnemys(3, GameData.UNIT_STYLE_ENEMY13);
				}
				if (railPosition == 100)
					railPosition = 30;
				railPosition++;
				break;
			
			case 21:
				/**
				 * 0~50 stay, fire three ways every 12 frames
				 * 50~150 follow the player vertically, fire every 12 frames
				 */
				if (railPosition < 0) {
					X_X100 -= 3 * 100;
				} else if(railPosition >= 0 && railPosition < 50){
					if(railPosition % 12 == 0)
					{
						addBulletsInAngles(new int[] {180,225,135});
					}
				}else if (railPosition >= 50 && railPosition < 150) {
					if(railPosition % 12 == 0)
					{
						if (Y_X100 < GameCanvas.playerUnit.Y_X100)
							SpeedY_X100 = 3 * 100;
						else
							SpeedY_X100 = -3 * 100;
						addEnemyBullet(180);
					}
					Y_X100 += SpeedY_X100;
				} else if (railPosition == 150) {
					railPosition = 0;
				}
				railPosition++;
				break;
			
			case 22:
				// Spawns are checked last in the chain, so they happen only on frames outside the
				// movement ranges: 0 once, then 30, 60 and 90 each loop after the reset at 110 to
				// 11.
				if (railPosition < 0) {
					X_X100 -= 300;
				} else if(railPosition >= 10 && railPosition < 20)
				{
					// The compound assignment narrows 250.0 back to the field's type, a 2.5 px
					// step.
					Y_X100 -= 2.5 * 100;
					X_X100 -= 2 * 100; 
				} else if(railPosition >= 40 && railPosition < 60)
				{
					Y_X100 += 2.5 * 100;
				} else if (railPosition >= 80 && railPosition < 90) {
					Y_X100 -= 2.5 * 100;
					X_X100 += 2 * 100;
				} else if (railPosition == 110) {
					railPosition = 10;
				} else if(railPosition % 30 == 0) {
					GameCanvas.addEnemys(9, (byte) (GameCanvas.getRandom()%4));
				}
				railPosition++;
				break;
				
			case 23:
				// Phases in 15-20 frame blocks: helix, rise 40 px, aimed fire with weapon 2 every
				// 12 frames, drop 30 px, rings on frames 118 and 130, drop 30 px, fire, rise 30
				// px. This needs weapons 1 and 2 for the style.
				if (railPosition < 0) {
					State = GameData.ENEMY12_STATE_PREPARE;
					X_X100 -= 3 * 100;
				} else if(railPosition >= 10 && railPosition < 25)
				{
					State = GameData.ENEMY12_STATE_SHOOT;
					addHelixBullets(90, true, 45, 10);
				} else if(railPosition >= 25 && railPosition < 45)
				{
					State = GameData.ENEMY12_STATE_PREPARE;
					Y_X100 -= 2 * 100;
				}else if(railPosition >= 50 && railPosition < 100)
				{
					State = GameData.ENEMY12_STATE_SHOOT;
					if(railPosition % 12 == 0)
					{
						addEnemyBullet(0, 2, -1);
					}
				}else if(railPosition >= 100 && railPosition < 115)
				{
					State = GameData.ENEMY12_STATE_PREPARE;
					Y_X100 += 2 * 100;
				}else if(railPosition >= 115 && railPosition < 135)
				{
					State = GameData.ENEMY12_STATE_SHOOT;
					if(railPosition == 118 || railPosition == 130)
						addBulletsInAngles(null,1);
				}else if(railPosition >= 135 && railPosition < 150)
				{
					State = GameData.ENEMY12_STATE_PREPARE;
					Y_X100 += 2 * 100;
				}else if(railPosition >= 150 && railPosition < 200)
				{
					State = GameData.ENEMY12_STATE_SHOOT;
					if(railPosition % 12 == 0)
					{
						addEnemyBullet(0, 2, -1);
					}
				}
				else if(railPosition >= 200 && railPosition < 215)
				{
					State = GameData.ENEMY12_STATE_PREPARE;
					Y_X100 -= 2 * 100;
				}else if(railPosition == 218)
				{
					railPosition = 0;
				}
				
				railPosition++;
				break;
			}
			// Runs after movement so contact uses this frame's position.
			hitPlayer();
		}
	}

	/***
	 * to add Helix Bullet
	 * 
	 * @param startAngle
	 *            start angle of this Helix bullet
	 * @param isAngleAdd
	 *            true: the angle grows with the rail position; false: it shrinks
	 * @param step
	 *            the angle differences of each bullet
	 * @param position
	 *            the rail position at which the helix starts
	 */
	public void addHelixBullets(int startAngle, boolean isAngleAdd, int step, int position) {
		// With start 90, step 45 and position 10, railPosition 12 fires at 180.
		if (isAngleAdd) {
			addEnemyBullet(startAngle + (railPosition - position) * step);
		} else {
			addEnemyBullet(startAngle - (railPosition - position) * step);
		}
	}

	/***
	 * add Bullets in anglesS
	 * @param anglesS:angles you want to add
	 * @param addStyle:bullet Style
	 */
	private void addBulletsInAngles(int[] anglesS,int addStyle) {
		// Passing each returned slot as the next start avoids rescanning filled slots. A null
		// array fires an eight-way ring 45 degrees apart.
		int sign = 0;
		if(anglesS != null)
		{
			for(int i=0;i<anglesS.length;i++)
				sign = addEnemyBullet(0,addStyle,anglesS[i],sign);
		}
		else
		{
			sign = addEnemyBullet(0,addStyle,0,sign);
			sign = addEnemyBullet(0,addStyle,45,sign);
			sign = addEnemyBullet(0,addStyle,90,sign);
			sign = addEnemyBullet(0,addStyle,135,sign);
			sign = addEnemyBullet(0,addStyle,180,sign);
			sign = addEnemyBullet(0,addStyle,225,sign);
			sign = addEnemyBullet(0,addStyle,270,sign);
			 addEnemyBullet(0,addStyle,315,sign);
		}
	}

	/***
	 * add Bullets in anglesS
	 * @param anglesS:angles you want to add
	 */
	private void addBulletsInAngles(int[] anglesS) {
		int sign = 0;
		if(anglesS != null)
		{
			for(int i=0;i<anglesS.length;i++)
				sign = addEnemyBullet(anglesS[i],sign);
		}
		else
		{
			sign = addEnemyBullet(0,sign);
			sign = addEnemyBullet(45,sign);
			sign = addEnemyBullet(90,sign);
			sign = addEnemyBullet(135,sign);
			sign = addEnemyBullet(180,sign);
			sign = addEnemyBullet(225,sign);
			sign = addEnemyBullet(270,sign);
			 addEnemyBullet(315,sign);
		}
	}

	public void hitPlayer() {
		// Only units in the plain move state ram the player, and only while the player is alive.
		if (State == GameData.UNIT_STATE_MOVE && GameCanvas.playerUnit.State != GameData.UNIT_STATE_NULL
				&&  GameCanvas.playerUnit.State != GameData.UNIT_STATE_BURST) {
			if (hitObject(GameCanvas.playerUnit)) {
				// Player damage is skipped while superTime is nonzero; the enemy takes the
				// player's Damage only when no bomb is active.
				if (GameCanvas.playerUnit.superTime == 0)
					GameCanvas.playerBeHurted(Damage);
				if(GameCanvas.bombTime == 0)
				{
					GameCanvas.enemyBeHurted(this, GameCanvas.playerUnit.Damage);
				}
			}
		}
	}

	public void bulletLevelUp(boolean natural) {
		// Only the last decimal digit is capped at 2: 10 becomes 11, while 12 stays 12.
		if (GameCanvas.playerBulletLevel % 10 < 2)
			GameCanvas.playerBulletLevel++;
		getPlayerBulletState();
	}
	
	private void getPlayerBulletState() {
		// Digits 0, 1 and 2 set style 0, 1 or 2 and damage 10, 13 or 15; other digits leave weapon
		// 0 unchanged.
		switch(GameCanvas.playerBulletLevel%10) {
		case 0:
			weapon[0].bulletStyle = 0;
			weapon[0].bulletDamage = 10;
			break;
		case 1:
			weapon[0].bulletStyle = 1;
			weapon[0].bulletDamage = 13;
			break;
		case 2:
			weapon[0].bulletStyle = 2;
			weapon[0].bulletDamage = 15;
			break;
		}
	}

	public void addPlayerBullet(boolean justOnceAdd) {
		// The single shot uses gun 1 and weapon 1, so the style needs at least two of each.
		if (justOnceAdd) {
			addOnePlayerBullet(1,1,0,0);
		} else {
			addOnePlayerBullet(0,0,0,0);
		}
	}

	private int addOnePlayerBullet(int wpSetId, int wpStyleId, int type,int sign) {
		int i;
		// Returns the filled slot index, or the array length when no slot is free, in which case
		// no bullet is made and the counter is unchanged.
		for (i = sign ;i<GameCanvas.playerBullets.length;i++) {
			if (GameCanvas.playerBullets[i] == null) {
				GameCanvas.playerBullets[i] = new Bullet(
						X_X100 + weaponDevX_X100[wpSetId]+getBulletWidth(weapon[wpStyleId].bulletStyle),
						Y_X100 + weaponDevY_X100[wpSetId], 
						weapon[wpStyleId].bulletStyle, 
						weapon[wpStyleId].bulletDamage, 
						weapon[wpStyleId].bulletSpeed_X100,
						type, true);
				GameCanvas.gamePlayerBullets++;
				break;
			};
		}
		return i;
	}
	/**
	 * The short overloads default to gun 0, weapon 0 and a search from slot 0.
	 */
	public int addEnemyBullet(int type)
	{
		return addEnemyBullet(0, 0, type, 0);
	}
	public int addEnemyBullet(int type,int sign)
	{
		return addEnemyBullet(0, 0, type, sign);
	}
	public int addEnemyBullet(int wpSetId, int wpStyleId, int type){
		return addEnemyBullet(wpSetId, wpStyleId, type, 0);
	}
	public int addEnemyBullet(int wpSetId, int wpStyleId, int type,int sign) {
		int i;
		for (i = sign;i<GameCanvas.enemyBullets.length;i++) {
			if (GameCanvas.enemyBullets[i] == null) {
				GameCanvas.enemyBullets[i] = new Bullet(
						X_X100 + weaponDevX_X100[wpSetId]-getBulletWidth(weapon[wpStyleId].bulletStyle),
						Y_X100 + weaponDevY_X100[wpSetId], 
						weapon[wpStyleId].bulletStyle, 
						weapon[wpStyleId].bulletDamage, 
						weapon[wpStyleId].bulletSpeed_X100,
						type, false);
				GameCanvas.gameEnemyBullets++;
				break;
			};
		}
		return i;
	}
}
