/*
 * A pickup that drifts across the screen, applies its reward when it overlaps a living player, and
 * is then retired. A score item instead switches to a show state that draws its value for ten
 * updates. The constructor first picks a diagonal drift, which each listed style replaces with a
 * slow leftward move.
 */
package android.game;

import javax.microedition.lcdui.Graphics;

public class GameItem extends ObjectModel 
{
	int itemOutSide;
	int itemValue;
	byte i=0;
	byte returnTime=0;
	
	public GameItem(int tX_100, int tY_100, int style, int value) 
	{
		X_X100 = tX_100;
		Y_X100 = tY_100;
		// Side mask passed to outOfScreen(int): 15 enables all four edges, and the score style
		// uses 1, so only the left edge retires it.
		itemOutSide=15;
		State = GameData.ITEM_STATE_MOVE;
		// Default drift goes left when the item starts beyond X 12000 and right otherwise, with a
		// random vertical sign; the styles below override this.
		if( X_X100 > 12000) SpeedX_X100 = -GameData.ITEM_SPEED;
		else SpeedX_X100 = GameData.ITEM_SPEED;
		if( (GameCanvas.getRandom()%2) == 0) SpeedY_X100 = -GameData.ITEM_SPEED;
		else SpeedY_X100 = GameData.ITEM_SPEED;
		returnTime = GameData.ItemMaxReturnTime;
		itemValue = value;
		Style = (byte) style;
		switch(style){
		case GameData.ITEM_STYLE_HP:
			W_X100 = 1100;
			H_X100 = 900;
			SpeedX_X100 = -200;
			SpeedY_X100 = 0;
			break;
		case GameData.ITEM_STYLE_BOMB:
			W_X100 = 600;
			H_X100 = 900;
			SpeedX_X100 = -200;
			SpeedY_X100 = 0;
			itemValue = 1;
			break;
		case GameData.ITEM_STYLE_LVUP:
			W_X100 = 1100;
			H_X100 = 1100;
			SpeedX_X100 = -200;
			SpeedY_X100 = 0;
			break;
		case GameData.ITEM_STYLE_SCORE:
			W_X100 = 1200;
			H_X100 = 500;
			SpeedX_X100 = -200;
			SpeedY_X100 = 0;
			// A score item's timer starts at 0 and is set to 10 only when it is collected.
			returnTime = 0;
			itemOutSide = 1;
			break;
		}
	}

	public void drawObject(Graphics g, MyImage img) {
		if(this.State==GameData.ITEM_STATE_SHOW){
			// The value text is clipped to a 48x18 box above the item and alternates between two
			// colors on even and odd ct.
			g.setClip( X_X100/100 ,(Y_X100 - H_X100)/100+20, 48, 18);
			g.setColor(GameCanvas.ct%2 == 0 ? 0x00ff0000 : 0x00ffff00 );
			g.drawString( ""+itemValue, X_X100/100, (Y_X100 - H_X100)/100+20, Graphics.TOP | Graphics.LEFT);
			return;
		}
		img.drawMyImage(g, X_X100/100, Y_X100/100+20);

	}
	/**
	 * In the show state the item only counts returnTime down and is retired when it reaches 0; for
	 * example, 10 gives ten updates of text.
	 */
	public void updata() {
		if(this.State==GameData.ITEM_STATE_SHOW)
		{
			returnTime--;
			if(returnTime==0){
				this.State=GameData.ITEM_STATE_NULL;	
			}
			return;
		}
		
		X_X100 += SpeedX_X100;
		Y_X100 += SpeedY_X100;

		// Collection is checked before the edge test, so an item collected at the left edge can
		// still be retired by outOfScreen in the same update.
		if(hitPlayer()) {
			if(this.Style==GameData.ITEM_STYLE_SCORE){
				this.State=GameData.ITEM_STATE_SHOW;
				this.returnTime=10;							
			}else{
				State = GameData.ITEM_STATE_NULL;
			}
		}

		if(outOfScreen(itemOutSide)) {		
			State = GameData.ITEM_STATE_NULL;
		}			
	}
	private boolean hitPlayer() {
		boolean ishit = false;
		// HP is capped at 20 and backHp is set to three times HP. Bombs are added only while below
		// 100, and since bomb items carry a value of 1, the count stops at 100.
		if(GameCanvas.playerUnit.State != GameData.UNIT_STATE_NULL && GameCanvas.playerUnit.State != GameData.UNIT_STATE_BURST) {
			ishit = super.hitObject(GameCanvas.playerUnit);
			if(ishit) {
				switch(this.Style) {
				case GameData.ITEM_STYLE_HP:
					GameCanvas.playerUnit.unitHp += itemValue;
					if(GameCanvas.playerUnit.unitHp > 20) GameCanvas.playerUnit.unitHp = 20;
					GameCanvas.backHp = (byte)(GameCanvas.playerUnit.unitHp*3);
					break;
				case GameData.ITEM_STYLE_BOMB:
					if(GameCanvas.gameBombs < 100) GameCanvas.gameBombs += itemValue;
					break;
				case GameData.ITEM_STYLE_LVUP:
					GameCanvas.playerUnit.bulletLevelUp(true);
					break;
				case GameData.ITEM_STYLE_SCORE:
					GameCanvas.gameScore += itemValue;
					break;
				}
			}
		}
		return ishit;
	}
}
