/*
 * Base class for game objects. Each subclass implements updata, called once per tick, and
 * drawObject. Positions, sizes and speeds are kept scaled by 100. The class provides an overlap
 * test, screen-edge tests, aiming at another object, and per-style lookup tables for unit data,
 * unit weapons and bullet widths.
 */
package android.game;

import javax.microedition.lcdui.Graphics;

public abstract class ObjectModel {
	/**
	 * Position scaled by 100; drawing code divides by 100 to get pixels.
	 */
	int X_X100;
	int Y_X100;
	/**
	 * Extents scaled by 100; hitObject sums two objects' values, so they behave as half-sizes.
	 */
	short W_X100;
	short H_X100;
	short SpeedX_X100;
	short SpeedY_X100;
	byte State;
	byte Style;
	byte Damage;
	
	/**
	 * Bit flags for outOfScreen(int); each flag's value is the bit that outOfScreen(int) tests for
	 * that edge.
	 */
	public static final byte LEFT_SIDE		=0x01;
	public static final byte UP_SIDE		=0x02;
	public static final byte DOWN_SIDE		=0x04;
	public static final byte RIGHT_SIDE		=0x08;

	public ObjectModel() {
		
	}

	public abstract void drawObject(Graphics g, MyImage img);

	public abstract void updata();
	
	/**
	 * The left test uses X plus W and the right test uses X alone, while both vertical tests allow
	 * H on either side of Y.
	 */
	public boolean outOfScreen() {
        if(X_X100 + W_X100 < 0) return true;
        if(X_X100         >GameData.SCREEN_W_X100) return true;
        if(Y_X100 + H_X100 <0 || Y_X100-H_X100 > GameData.SCREEN_H_X100) return true;
        return false;
    }
	
	/**
	 * Each mask bit is shifted down to bit 0 and compared with LEFT_SIDE (1): bit 0 enables left,
	 * bit 1 top, bit 2 bottom and bit 3 right. A mask of 5 checks left and bottom, and 15 matches
	 * outOfScreen().
	 */
	public boolean outOfScreen(int set) {
        if((set&LEFT_SIDE)==LEFT_SIDE){
            if(X_X100 + W_X100 < 0) return true;
        }
        
        if((set>>>1&LEFT_SIDE)==LEFT_SIDE){
            if(Y_X100 + H_X100 <0) return true;
        }
        
        if((set>>>2&LEFT_SIDE)==LEFT_SIDE){
            if(Y_X100-H_X100 > GameData.SCREEN_H_X100)
                return true;
        }
        
        if((set>>>3&LEFT_SIDE)==LEFT_SIDE){
            if(X_X100         >GameData.SCREEN_W_X100)
                return true;
        }
        
        
        return false;
    }

	/**
	 * Both axes must be strictly within the summed sizes; with widths 600 and 1500, centers 2000
	 * apart hit because 2000 < 2100, while 2100 apart do not.
	 */
	public boolean hitObject(ObjectModel object) {
		int distanceX = Math.abs(X_X100 - object.X_X100);
		int distanceY = Math.abs(Y_X100 - object.Y_X100);
		int hitDistanceX = W_X100 + object.W_X100;
		int hitDistanceY = H_X100 + object.H_X100;

		if(distanceX < hitDistanceX && distanceY < hitDistanceY ) return true;
		else return false;
	}

	/**
	 * Sets the speed to point at the object with magnitude speed_100. For example, dx 300, dy 400
	 * and an exact root of 500 at speed 1000 give 600 and 800. If the two positions are equal, it
	 * moves straight left.
	 */
	public void followObject(int speed_100, ObjectModel object) {
		int distanceX = object.X_X100 - X_X100;
		int distanceY = object.Y_X100 - Y_X100;
		int distance = GameCanvas.sqrt(distanceX*distanceX + distanceY*distanceY);
		if(distance == 0) {
			SpeedX_X100 = (short) -speed_100;
			SpeedY_X100 = 0;
		} else {
			SpeedX_X100 = (short) (speed_100*distanceX/distance);
			SpeedY_X100 = (short) (speed_100*distanceY/distance);
		}
	}
	/**
	 * Returns a new array per style: 8 entries for most styles, 12 for styles 9 and 10, and 10 for
	 * style 100. Entries not set stay 0, and an unknown style returns null.
	 */
	protected int[] getUnitData(byte style) {
		int[] data = null;
		switch(style) {
		case 0:
			data = new int[8];
			data[0] = 12;
			data[1] = 10;
			data[2] = 4;
			data[4] = 2;
			data[5] = 30;
			data[6] = -27;
			data[7] = 2;
			break;
		case 1:
			data = new int[8];
			data[0] = 12;
			data[1] = 10;
			data[2] = 4;
			data[4] = 5;
			data[5] = 30;
			data[6] = -35;
			data[7] = 1;
			break;
		case 2:
			data = new int[8];
			data[0] = 12;
			data[1] = 10;
			data[2] = 4;
			data[4] = 5;
			data[5] = 30;
			data[6] = -25;
			data[7] = 1;
			break;
		case 3:
			data = new int[8];
			data[0] = 12;
			data[1] = 10;
			data[2] = 4;
			data[4] = 5;
			data[5] = 30;
			data[6] = -28;
			data[7] = 2;
			break;
		case 4:
			data = new int[8];
			data[0] = 9;
			data[1] = 11;
			data[2] = 4;
			data[4] = 5;
			data[5] = 30;
			data[6] = -28;
			data[7] = 2;
			break;
		case 5:
			data = new int[8];
			data[0] = 11;
			data[1] = 10;
			data[2] = 4;
			data[4] = 5;
			data[5] = 30;
			data[6] = -32;
			data[7] = -9;
			break;
		case 6:
			data = new int[8];
			data[0] = 9;
			data[1] = 10;
			data[2] = 4;
			data[4] = 5;
			data[5] = 30;
			data[6] = -28;
			data[7] = -2;
			break;
		case 7:
			data = new int[8];
			data[0] = 9;
			data[1] = 10;
			data[2] = 6;
			data[4] = 5;
			data[5] = 30;
			data[6] = -18;
			data[7] = -2;
			break;
		case 8:
			data = new int[8];
			data[0] = 18;
			data[1] = 16;
			data[2] = 4;
			data[4] = 5;
			data[5] = 300;
			data[6] = -46;
			data[7] = 2;
			break;
		case 9:
			data = new int[12];
			data[0] = 30;
			data[1] = 18;
			data[2] = 4;
			data[4] = 5;
			data[5] = 400;
			data[6] = -30;
			data[7] = -15;
			data[8] = -30;
			data[9] = -12;
			data[10] = -30;
			data[11] = -18;
			break;
		case 10:
			data = new int[12];
			data[0] = 30;
			data[1] = 18;
			data[2] = 3;
			data[4] = 5;
			data[5] = 400;
			data[6] = -30;
			data[7] = -15;
			data[8] = -30;
			data[9] = -12;
			data[10] = -30;
			data[11] = -18;
			break;
		case 11:
			data = new int[8];
			data[0] = 13;
			data[1] = 27;
			data[2] = 3;
			data[4] = 5;
			data[5] = 600;
			data[6] = -5;
			data[7] = 10;
			break;
		case 12:
			data = new int[8];
			data[0] = 20;
			data[1] = 25;
			data[2] = 3;
			data[4] = 5;
			data[5] = 600;
			data[6] = -3;
			data[7] = -56;
			break;
		case 13:
			data = new int[8];
			data[0] = 24;
			data[1] = 21;
			data[2] = 5;
			data[4] = 5;
			data[5] = 10;
			break;
		case 100:
			data = new int[] {10, 12, 8, 8, 5, 20, 80, -2, 35, 2};
			break;
		}
		return data;
	}
	/**
	 * Returns rows of three bytes: style 12 has three rows, style 100 has two, and every other
	 * case has one. Unlisted styles get a first value from getRandomIn(4, 8) on each call.
	 */
	protected byte[][] getUnitWeapon(byte style) {
		byte[][] data;
		switch(style) {
		case 0: {
			data = new byte[1][];
			byte[] dataLine = new byte[] {11, 2, 0};
			data[0] = dataLine;
		} break;
		case 1: {
			data = new byte[1][];
			byte[] dataLine = new byte[] {11, 2, 0};
			data[0] = dataLine;
		} break;
		case 2: {
			data = new byte[1][];
			byte[] dataLine = new byte[] {12, 2, 0};
			data[0] = dataLine;
		} break;
		case 3: {
			data = new byte[1][];
			byte[] dataLine = new byte[] {11, 2, 0};
			data[0] = dataLine;
		} break;
		case 4: {
			data = new byte[1][];
			byte[] dataLine = new byte[] {14, 2, 0};
			data[0] = dataLine;
		} break;
		case 5: {
			data = new byte[1][];
			byte[] dataLine = new byte[] {15, 2, 0};
			data[0] = dataLine;
		} break;
		case 6: {
			data = new byte[1][];
			byte[] dataLine = new byte[] {16, 2, 0};
			data[0] = dataLine;
		} break;
		case 7: {
			data = new byte[][] {{4, 2, 20}};
		} break;
		case 8: {
			data = new byte[1][];
			byte[] dataLine = new byte[] {12, 3, 0};
			data[0] = dataLine;
		} break;
		case 9: {
			data = new byte[][] {{4, 3, 20}};
		} break;
		case 10: {
			data = new byte[][] {{4, 3, 20}};
		} break;
		case 11: {
			data = new byte[][] {{8, 4, 7}};
		} break;
		case 12: {
			data = new byte[][] {{5, 5, 7}, {6, 5, 7}, {7, 10, 7}};
		} break;
		case 100: {
			data = new byte[2][];
			byte[] dataLine = new byte[] {0, 10, 15};
			data[0] = dataLine;
			dataLine = new byte[] {13, 10, 0};
			data[1] = dataLine;
			break;
		}
		default: {
			data = new byte[][] {{(byte) GameCanvas.getRandomIn(4, 8), 2, 7}};
		}
		}
		return data;
	}
	/**
	 * Returns the listed width times 100, so style 2 gives 1000; unlisted styles give 0.
	 */
	protected int getBulletWidth(int style) {
		byte width = 0;
		switch(style) {
		case 1:
			width = 7;
			break;
		case 2:
			width = 10;
			break;
		case 3:
			width = 10;
		}
		return width * 100;
	}
}
