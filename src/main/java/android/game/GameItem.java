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
		itemOutSide=15;
		State = 1;
		if( X_X100 > 12000) SpeedX_X100 = -300;
		else SpeedX_X100 = 300;
		if( (GameCanvas.getRandom()%2) == 0) SpeedY_X100 = -300;
		else SpeedY_X100 = 300;
		returnTime = 6;
		itemValue = value;
		Style = (byte) style;
		switch(style){
		case 0:
			W_X100 = 1100;
			H_X100 = 900;
			SpeedX_X100 = -200;
			SpeedY_X100 = 0;
			break;
		case 1:
			W_X100 = 600;
			H_X100 = 900;
			SpeedX_X100 = -200;
			SpeedY_X100 = 0;
			itemValue = 1;
			break;
		case 2:
			W_X100 = 1100;
			H_X100 = 1100;
			SpeedX_X100 = -200;
			SpeedY_X100 = 0;
			break;
		case 3:
			W_X100 = 1200;
			H_X100 = 500;
			SpeedX_X100 = -200;
			SpeedY_X100 = 0;
			returnTime = 0;
			itemOutSide = 1;
			break;
		}
	}

	public void drawObject(Graphics g, MyImage img) {
		if(this.State==2){
			g.setClip( X_X100/100 ,(Y_X100 - H_X100)/100+20, 48, 18);
			g.setColor(GameCanvas.ct%2 == 0 ? 0x00ff0000 : 0x00ffff00 );
			g.drawString( ""+itemValue, X_X100/100, (Y_X100 - H_X100)/100+20, 20);
			return;
		}
		img.drawMyImage(g, X_X100/100, Y_X100/100+20);

	}
	public void updata() {
		if(this.State==2)
		{
			returnTime--;
			if(returnTime==0){
				this.State=0;	
			}
			return;
		}
		
		X_X100 += SpeedX_X100;
		Y_X100 += SpeedY_X100;

		if(hitPlayer()) {
			if(this.Style==3){
				this.State=2;
				this.returnTime=10;							
			}else{
				State = 0;
			}
		}

		if(outOfScreen(itemOutSide)) {		
			State = 0;
		}			
	}
	private boolean hitPlayer() {
		boolean ishit = false;
		if(GameCanvas.playerUnit.State != 0 && GameCanvas.playerUnit.State != 6) {
			ishit = super.hitObject(GameCanvas.playerUnit);
			if(ishit) {
				switch(this.Style) {
				case 0:
					GameCanvas.playerUnit.unitHp += itemValue;
					if(GameCanvas.playerUnit.unitHp > 20) GameCanvas.playerUnit.unitHp = 20;
					GameCanvas.backHp = (byte)(GameCanvas.playerUnit.unitHp*3);
					break;
				case 1:
					if(GameCanvas.gameBombs < 100) GameCanvas.gameBombs += itemValue;
					break;
				case 2:
					GameCanvas.playerUnit.bulletLevelUp(true);
					break;
				case 3:
					GameCanvas.gameScore += itemValue;
					break;
				}
			}
		}
		return ishit;
	}
}
