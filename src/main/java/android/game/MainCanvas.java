/*
 * Runs every screen of a side-scrolling shooter, updating and drawing in the same pass: paint
 * picks a routine by getState(), and each routine both advances its timers and draws. Loading runs
 * one init step per frame, then newGame, then the stage cover, whose key press calls getStageInfo
 * to reset the pools and load the team, map and boss data. In play, drawGameRun handles input,
 * bullets, the player, enemies and items before drawing the map layers, units, bullets, bomb and
 * HUD. The object pools are paired with live counters that let each scan stop early. Positions are
 * stored multiplied by 100.
 */
package android.game;

import android.com.global.Global;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MainCanvas extends GameCanvas{
	
	//各种资源图片
	MyImage[] mImgEnemy=new MyImage[GameData.MaxEnemyStyle];
	MyImage[] mImgBullet=new MyImage[GameData.MaxBulletStyle];
	MyImage[] mImgItem=new MyImage[GameData.MaxItemStyle];
	MyImage mImgPause,mImgPlayer,mImgSuperPlayer,mImgBurst,mImgCannikinBroken,mImgBomb,mImgPlayerAttackEffect;
	MyImage mImgEnemysDeath,mImgPlayerDeath,mImgEnemy7_1,mImgEnemy7_3,mImgEnemy12_1,mImgEnemy12_2;
	Image imgHpFrame,imgHaveBomb;
	
	/**
	 * Rows are the three map layers (0 and 1 behind, 2 optionally in front). Column 0 is rewritten
	 * every frame by drawMap as the layer scrolls; columns 1 and 2 come from StageMapData.
	 */
	int[][] mapMoveData=new int[3][3];//地图数据,依次为X坐标,Y坐标,X轴移动速度
	boolean haveFrontMap=false;
	/**
	 * Frames the current team waits before any of its queues start spawning; read from entry
	 * [0][0] of the team.
	 */
	short waitNextTeamTime=0;
	byte enemysTeamId=0;
	boolean isAddEnemys=true;
	/**
	 * One row per queue of the current team: [0] frames until the next spawn, [1] frames reloaded
	 * after each spawn, [2] enemies spawned so far. Row 0 is never used because entry 0 of a team
	 * is its header.
	 */
	byte[][] waitAddTime=null;
	byte thisTeamHadEnemys=0,thisTeamMaxEnemys=0,thisTeamMaxQueueId=0;
	/**
	 * Frames to wait after the last team is cleared before the player is put back on autopilot to
	 * leave the stage.
	 */
	byte waitPassTime=30;
	/**
	 * Animation counters shared by every call. deathFrame counts down from 3 and deathTime counts
	 * calls, and both are reset when the player's death animation ends.
	 */
	static byte attackEffectFrame=0,deathFrame=3,deathTime=0;
	
	public MainCanvas(GameMIDlet myMIDlet) {
		super(myMIDlet);
	}
	
	//绘制
	@Override
	public void paint(Graphics graphics) {
		// Centres the fixed 240-pixel-wide play area; with screenW 320 the offset is (320-240)>>1
		// = 40.
		graphics.translate(Global.screenW-240>>1,0); //画布水平居中
		try{
			graphics.setClip(0,0,240,320);
			graphics.setFont(font);
			switch(getState()){
			case STATE_MENU:
				drawMainMenu(graphics);
				break;
			case STATE_GAMERUN:
				drawGameRun(graphics);
				break;
			case STATE_GAMEOVER:
				drawGameOver(graphics);
				break;
			case STATE_OPTION:
				drawOption(graphics);
				break;
			case STATE_HELP:
				showHelp(graphics);
				break;
			case STATE_LODING:
				drawLoading(graphics);
				break;
			case STATE_COVER:
				if(add.show){
					add.paintFirst(graphics);
				}else{
					drawCover(graphics);
				}
				break;
			case STATE_WIN:
				drawWin(graphics);
				break;
			case STATE_INPUTNAME:
				drawInputName(graphics);
				break;
			case STATE_RANK:
				drawRank(graphics);
				break;
			case STATE_LOGO:
				drawLogo(graphics);
				break;
			case STATE_BLACK:
				drawBlack(graphics);
				break;
			case STATE_GAMEDIALOG:
				drawDialog(graphics);
				break;
			case STATE_STAGEPASS:
				drawPass(graphics);
				break;
			case STATE_PAUSE:
				drawPause(graphics);
				break;
			case STATE_CONTINUE:
				drawContinue(graphics);
				break;		
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			// Clearing the one-shot key flag in finally means each key press is seen by exactly
			// one frame, even when drawing throws.
			keyFlagIm=0;
		}
		// Undoes the centring so the next paint starts from an untranslated Graphics.
		graphics.translate(-(Global.screenW-240>>1),0);//还原平移
	}
	
	/**
	 * Spreads loading over frames: each paint runs one init step. After the step that sets
	 * haveInited, the next paint starts a new game and moves to the stage cover.
	 */
	private void drawLoading(Graphics g){
		if(haveInited){
			loadingIndex=0;
			newGame();
			// A full passTime makes drawPass load the cover image on its first frame.
			passTime=GameData.MAX_PASS_TIME;
			setBlackState(STATE_STAGEPASS);
		}else{
			// Steps with no case in init do nothing but still advance the bar, so the bar fills at
			// 10 pixels per step and stops growing at 100 pixels once loadingIndex passes 10.
			init(loadingIndex++);
			drawMoveBack(g, false);
			g.setColor(0xffffff);
			g.fillRect(70, 100, (loadingIndex>10?(byte)10:loadingIndex)*10, 5);
		}
	}
	
	private void drawDialog(Graphics g){
		drawBackMap(g);

	}
	
	/**
	 * SOFT1 leaves to the menu with item 1 selected and SOFT2 resumes play; the pause image blinks
	 * because it is drawn only on even ct.
	 */
	private void drawPause(Graphics g){
		if(isPressed(MARK_SOFT1)){
			setState(STATE_MENU);
			mainItemID=1;
		}else if(isPressed(MARK_SOFT2)){
			setState(STATE_GAMERUN);
		}
		
		resetKey();//强制重置按键
		
		if(ct%2==0){
			mImgPause.drawImageFrameAt(0, g, 120, 66);
		}
		g.setColor(0,255,0);
		g.drawString("退出",0,318,Graphics.LEFT|Graphics.BOTTOM);
		g.drawString("继续",240,318,Graphics.RIGHT|Graphics.BOTTOM);
	}
	
	private void drawContinue(Graphics g){
		if(isPressed(MARK_SOFT1)){
			setState(STATE_MENU);
		}
		
		// Keys are cleared every frame so that a held key is not read again once the state
		// changes.
		resetKey();//强制重置按键
		
		drawMoveBack(g, true);
		g.setColor(0xbbbbbb);
		g.fillRect(0,302,240,18);
		g.setColor(0xffffff);
		g.fillRect(0,301,240,1);
		
		g.setColor(0);
		g.drawString("返回",0,318,Graphics.LEFT|Graphics.BOTTOM);
		
		g.fillRect(35, 60, 106, 25);
		g.setColor(0xffffff);
		if(ct%2==0){
			g.drawString("暂无新游戏记录",120,66,Graphics.HCENTER|Graphics.TOP);
		}
	}
	
	/**
	 * Counts passTime down from MAX_PASS_TIME. The image and the ranking message are drawn only on
	 * the first frame. The continue prompt appears in the frame where the countdown reaches 1, and
	 * a key is accepted only once it is 0. A score above score[4] goes to name entry, and any
	 * other score goes to the menu.
	 */
	private void drawGameOver(Graphics g){

			if (passTime == GameData.MAX_PASS_TIME) {
				g.setColor(0);
				g.fillRect(0, 0, 240, 320);
				g.drawImage(GameCanvas.loadImage("/gameover.png"),0, 0,Graphics.TOP|Graphics.LEFT);
				if(GameCanvas.gameScore>score[4]){
					g.setColor(0x00ff00);
					g.drawString("您的成绩进入了排行榜", 120, 200, Graphics.HCENTER | Graphics.TOP);
				}else{
					g.setColor(0xffff00);
					g.drawString("您的成绩未能进入排行榜", 120, 200, Graphics.HCENTER | Graphics.TOP);
				}
			}
			// Decrementing before the checks means that a frame entering with passTime 2 leaves
			// with 1 and draws the prompt, while a frame entering with 1 reaches 0 and starts
			// reading keys.
			if (passTime > 0)
				passTime--;

			if (passTime == 0 && keyFlagIm != 0) {
				stage = 0;
				if(GameCanvas.gameScore>score[4]){
					setState(STATE_INPUTNAME);
				}else{
					setState(STATE_MENU);
				}
				mainItemID=0;
				// Re-armed so the next screen that uses passTime starts from a full countdown.
				passTime = GameData.MAX_PASS_TIME;
			} else if (passTime == 1) {
				g.setColor(0xff0000);
				g.drawString(GameData.getStr(GameData.STR_ID_PRESSCONTINUE), 120, 170, Graphics.TOP | Graphics.HCENTER);

			}
		
	}
	
	/**
	 * On the first frame, frees the previous stage's map images and loads the cover for the next
	 * stage. stage still holds the previous number, so stage 0 loads /stage1.png. After the
	 * countdown, a key press advances stage and sets up that stage's data.
	 */
	private void drawPass(Graphics g){
			if (passTime == GameData.MAX_PASS_TIME) {
				releaseMapImages();
				g.setColor(0);
				g.fillRect(0, 0, 240, 320);
				 imgCover=GameCanvas.loadImage("/stage"+(stage+1)+".png");

			}
			
			
			g.drawImage(imgCover, 120, 160, Graphics.HCENTER | Graphics.VCENTER);
			if (passTime == 0) {
				if (keyFlagIm != 0) {
					imgCover = null;
					// stage must be incremented before getStageInfo, because getMapInfo indexes
					// StageMapData with stage-1.
					stage+=1;
					getStageInfo();
					setBlackState(STATE_GAMERUN);
					passTime = GameData.MAX_PASS_TIME;
				}
			} else
				passTime--;
			
			
		
	}
	
	/**
	 * Same countdown, ranking message and key handling as drawGameOver, shown over /win.png after
	 * the last stage.
	 */
	private void drawWin(Graphics g){

			if (passTime == GameData.MAX_PASS_TIME) {
				g.setColor(0);
				g.fillRect(0, 0, 240, 320);
				g.drawImage(GameCanvas.loadImage("/win.png"),0, 0,Graphics.TOP|Graphics.LEFT);
				if(GameCanvas.gameScore>score[4]){
					g.setColor(0x00ff00);
					g.drawString("您的成绩进入了排行榜", 120, 200, Graphics.HCENTER | Graphics.TOP);
				}else{
					g.setColor(0xffff00);
					g.drawString("您的成绩未能进入排行榜", 120, 200, Graphics.HCENTER | Graphics.TOP);
				}
			}
			if (passTime > 0)
				passTime--;

			if (passTime == 0 && keyFlagIm != 0) {
				stage = 0;
				if(GameCanvas.gameScore>score[4]){
					setState(STATE_INPUTNAME);
				}else{
					setState(STATE_MENU);
				}
				mainItemID=0;
				passTime = GameData.MAX_PASS_TIME;
			} else if (passTime == 1) {
				g.setColor(0xff0000);
				g.drawString(GameData.getStr(GameData.STR_ID_PRESSCONTINUE), 120, 170, Graphics.TOP | Graphics.HCENTER);

			}
		
		
		
	}
	
	/**
	 * newGame sets stage one below StartStage; drawPass then raises it to StartStage.
	 */
	private void newGame(){
		haveGame=true;
		playerUnit=new Unit(-20,120);
		playerLife=GameData.START_LIFE;
		gameScore=0;
		stage=(byte)(GameData.StartStage-1);
	}
	
	/**
	 * Resets the player to an invulnerable fly-in from the left edge. It empties every pool and
	 * zeroes the counters the scans rely on, then loads the stage's team table, map layers and
	 * boss images. waitAddTime is sized to the longest team array so every team of the stage fits
	 * in it.
	 */
	private void getStageInfo(){
		playerUnit.superTime=40;
		// Coordinates are times 100, so this is x = -20 and y = 120 in pixels.
		playerUnit.X_X100=-2000;
		playerUnit.Y_X100=12000;
		playerFire=false;
		gameItems=0;
		gameEnemys=0;
		gameEnemyBullets=0;
		gamePlayerBullets=0;
		enemysTeamId=0;
		waitPassTime=15;
		// The autopilot carries the player on screen; updataPlayer switches to player control once
		// x passes 60 pixels.
		playerUnit.State=GameData.UNIT_STATE_AUTOMOVE;
		bombTime=0;
		for(int i=0;i<enemyUnits.length;i++){
			enemyUnits[i]=null;
		}
		for(int i=0;i<enemyBullets.length;i++){
			enemyBullets[i]=null;
		}
		for(int i=0;i<playerBullets.length;i++){
			playerBullets[i]=null;
		}
		for(int i=0;i<items.length;i++){
			items[i]=null;
		}
		
		thisStageTeams=GameData.getTeamResAtStage(stage);
		byte maxTeamArrId=0;
		for(int i=0;i<thisStageTeams.length;i++){
			if(thisStageTeams[i].length>maxTeamArrId){
				maxTeamArrId=(byte)thisStageTeams[i].length;
			}
		}
		waitAddTime=new byte[maxTeamArrId][3];
		getTeamsInfo(enemysTeamId);
		getMapInfo();
		getBossImage();
	}

	private void getBossImage() {
		// The old boss images are dropped before the new ones are created, so both sets are not
		// held in memory at once.
		mImgEnemy[9]=null;
		mImgEnemy[10]=null;
		mImgEnemy[11]=null;
		mImgEnemy[12]=null;
		mImgEnemy[9]=new MyImage("/enemy9.png",4,39,34);
		mImgEnemy[10]=new MyImage("/enemy10.png",4,39,34);
		mImgEnemy[11]=new MyImage("/enemy11.png",2,16,32);
		mImgEnemy[12]=new MyImage("/enemy12_3.png",4,31,59);
	}

	/**
	 * Row stage-1 of StageMapData holds the front-layer flag in [0], followed by a y and a scroll
	 * speed for each of the three layers. Every layer restarts at x 0.
	 */
	private void getMapInfo() {
		haveFrontMap=(GameData.StageMapData[stage-1][0]==1);
		mapMoveData[0][0]=0;
		mapMoveData[0][1]=GameData.StageMapData[stage-1][1];
		mapMoveData[0][2]=GameData.StageMapData[stage-1][2];
		mapMoveData[1][0]=0;
		mapMoveData[1][1]=GameData.StageMapData[stage-1][3];
		mapMoveData[1][2]=GameData.StageMapData[stage-1][4];
		mapMoveData[2][0]=0;
		mapMoveData[2][1]=GameData.StageMapData[stage-1][5];
		mapMoveData[2][2]=GameData.StageMapData[stage-1][6];
		getMapImages();
	}

	/**
	 * Starts a team: entry [teamId][0][0] is the delay before it starts. Each following entry is a
	 * queue: [1] is how many enemies it spawns, [0] and [2] go to addEnemys and getEnemysWaitTime,
	 * and an optional [3] delays the queue's first spawn by ten frames per unit. For two queues
	 * with counts 3 and 2, thisTeamMaxEnemys is 5.
	 */
	private void getTeamsInfo(byte teamId) {
		isAddEnemys=true;
		thisTeamHadEnemys=0;
		thisTeamMaxQueueId=(byte) thisStageTeams[teamId].length;
		thisTeamMaxEnemys=0;
		for(int i=1;i<thisTeamMaxQueueId;i++){
			thisTeamMaxEnemys+=thisStageTeams[teamId][i][1];
		}
		waitNextTeamTime=thisStageTeams[teamId][0][0];	
		for(int i=1;i<thisTeamMaxQueueId;i++){
			if (thisStageTeams[teamId][i].length==4){
				// The delay is multiplied by 10 and stored in a byte, which holds the product
				// correctly only for delays up to 12.
				waitAddTime[i][0]=(byte) (thisStageTeams[teamId][i][3]*10);
			}else{
				waitAddTime[i][0]=0;
			}
			waitAddTime[i][1]=getEnemysWaitTime(thisStageTeams[teamId][i][2],thisStageTeams[teamId][i][0]);
			waitAddTime[i][2]=0;
		}
	}
	
	
	 /**
	  * Called once per loading frame with an increasing step. Steps 0, 2, 4, 6 and 7 load image
	  * groups, step 12 marks loading complete, and any other step loads nothing.
	  */
	 private void init(int i)
	  {
	    switch (i)
	    {
	    case 0: //23 25
	      this.mImgPlayer = new MyImage("/player.png", 8, 23, 25);
	      this.mImgSuperPlayer = new MyImage("/superplayer.png", 8, 23, 25);
	      break;
	    case 2: 
	      mImgEnemy[0] = new MyImage("/enemy0.png", 4, 47, 20);
	      mImgEnemy[1] = new MyImage("/enemy1.png", 4, 56, 20);
	      mImgEnemy[2] = new MyImage("/enemy2.png", 4, 48, 20);
	      mImgEnemy[3] = new MyImage("/enemy3.png", 4, 52, 20);
	      mImgEnemy[4] = new MyImage("/enemy4.png", 4, 48, 20);
	      mImgEnemy[5] = new MyImage("/enemy5.png", 4, 42, 20);
	      mImgEnemy[6] = new MyImage("/enemy6.png", 4, 50, 20);
	      mImgEnemy[7] = new MyImage("/enemy7_2.png",3,31, 21);
	      mImgEnemy[8] = new MyImage("/enemy8.png", 4, 74, 30);
	      mImgEnemy[13] = new MyImage("/cannikin.png", 4, 24, 21);
	      break;
	    case 4: //19 36
	      this.mImgBullet[0] = new MyImage("/playerbullet1.png", 3, 19, 36);
	      this.mImgBullet[1] = new MyImage("/playerbullet2.png", 3, 19, 36);
	      this.mImgBullet[2] = new MyImage("/playerbullet3.png", 3, 19, 36);
	      this.mImgBullet[4] = new MyImage("/enemy_bullet1.png", 1, 16, 1);
	      this.mImgBullet[5] = new MyImage("/enemy_bullet2.png", 4, 8, 8);
	      this.mImgBullet[6] = new MyImage("/enemy_bullet3.png", 4, 6, 6);
	      this.mImgBullet[7] = new MyImage("/enemy_bullet4.png", 4, 13, 13);
	      break;
	    case 6: //11 9
	      this.mImgItem[0] = new MyImage("/addhp.png", 1, 11, 9);
	      this.mImgItem[1] = new MyImage("/addbomb.png", 1, 6, 9);
	      this.mImgItem[2] = new MyImage("/lvup.png", 1, 11, 11);
	      this.mImgItem[3] = new MyImage("/addscore.png", 1, 12, 5);
	      break;
	    case 7: 
	      this.mImgBurst = new MyImage("/burst.png", 3, 16, 23);
	      this.mImgCannikinBroken = new MyImage("/cannikin_broken.png", 2, 48, 28);
	      this.mImgEnemysHurt = new MyImage("/enemyshurt.png", 5, 20, 9);
	      this.mImgBomb = new MyImage("/bomb.png", 1, 62, 62);
	      this.imgHpFrame = GameCanvas.loadImage("/hpframe.png");
	      this.imgHaveBomb = GameCanvas.loadImage("/havebomb.png");
	      this.mImgPlayerAttackEffect = new MyImage("/player_attack_effect.png", 3, 17, 28);
	      this.mImgPlayerDeath = new MyImage("/playerdeath.png", 3, 22, 28);
	      this.mImgEnemysDeath = new MyImage("/enemysdeath.png", 3, 22, 28);
	      this.mImgEnemy7_1=new MyImage("/enemy7_1.png",2,31,21);
	      this.mImgEnemy7_3=new MyImage("/enemy7_3.png",2,31,21);
	      this.mImgEnemy12_1=new MyImage("/enemy12_1.png",2,70,5);
	      this.mImgEnemy12_2=new MyImage("/enemy12_2.png",2,30,33);
	      this.mImgPause=new MyImage("/pause.png",1,38,11);
	      break;
	    case 12: 
	      haveInited = true;
	    }
	  }


	
	 /**
	  * Runs one game frame. Input goes first so that a menu or pause request stops the frame
	  * before anything moves. Bullets update before the player adds new ones. If updataPlayer
	  * returns true, the state has changed to game over, stage pass or win, and the rest of the
	  * frame is skipped.
	  */
	 public void drawGameRun(Graphics g) {
		 if(onceKeyPressedInGameRun()){//如果暂停则中断流程，否则继续
			 return;
		 }
		 updataBullets();
		if(updataPlayer()){
			 return;
		 }
		
		updataEnemys();	
		updataItems();
		drawBackMap(g);
		drawItems(g);
		drawUnits(g);
		drawBullets(g);
		if (haveFrontMap) {
			// The clip is restored before the front layer so that the layer covers the whole play
			// area whatever clip earlier drawing left.
			g.setClip(0, 0, 240, 320);
			drawMap(g, 2);
		}
		drawBomb(g);
		drawScreenData(g);
		
	}
	
	/**
	 * Returns true only when the state was switched to the menu or to pause. Firing, bombing and
	 * bullet level-ups are read only while the player is under control. Fire toggles on each
	 * press. A bomb starts only when none is active and gameBombs is above 0.
	 */
	public boolean onceKeyPressedInGameRun() {
		if(keyFlagIm!=0){//如果有按键信息
			if(isPressedTemp(MARK_SOFT1)){
				setState(STATE_MENU);
				mainItemID=1;
				return true;
			}else if(isPressedTemp(MARK_SOFT2)){
				setState(STATE_PAUSE);
				return true;
			}
			if(playerUnit.State==GameData.UNIT_STATE_CTRL){
				if(isPressedTemp(MARK_NUM5)||isPressedTemp(MARK_FIRE)){
					playerFire=!playerFire;
				}
				if (isPressedTemp(MARK_NUM9)&&bombTime==0) {
					if(GameCanvas.gameBombs>0){
						bombTime=GameData.BOMB_TIME;
						GameCanvas.gameBombs--;
					}
		        }
				if(isPressedTemp(MARK_NUM1)){
						playerUnit.bulletLevelUp(true);
				}
				if(isPressedTemp(MARK_NUM3)){
						playerUnit.bulletLevelUp(true);
				}

			}
		}
		return false;
	}
	
	/**
	 * Ticks the fire cooldown and the invulnerability timer, then advances the player by state. It
	 * returns true only when it has started the transition to game over, stage pass or win.
	 */
	public boolean updataPlayer() {
        if(GameCanvas.bulletInterval>0){
			GameCanvas.bulletInterval--;
		}
       if(playerUnit.superTime>0){
			playerUnit.superTime--;
		}
        switch (playerUnit.State) {
		case GameData.UNIT_STATE_NULL:
			//等待自己重生
			GameCanvas.waitUnitRevivalTime--;
			if(GameCanvas.waitUnitRevivalTime==0){
				playerLife-=1;
				if(playerLife==0){
					setBlackState(STATE_GAMEOVER);
					mainItemID=0;
					return true;
				}else{
					playerUnit=null;
					playerUnit= new Unit(-20,120);
				}	
			}
			break;
		case GameData.UNIT_STATE_AUTOMOVE:

			if(bombTime>0){
				bombTime--;
			}
			// Fire is forced off during autopilot, so firing has to be toggled on again after the
			// fly-in.
			if(playerFire)
			   playerFire=false;

			playerUnit.X_X100+=playerUnit.SpeedX_X100;
			
			// waitPassTime is still nonzero during the fly-in, so control is handed over at 60
			// pixels. At stage end it is 0 and the stage ends when the player passes 260 pixels,
			// beyond the 240-pixel width. The last stage goes to the win screen.
			if(waitPassTime==0){
				if(playerUnit.X_X100>26000){
					setBlackState(stage<GameData.MaxStage?STATE_STAGEPASS:STATE_WIN);
					return true;
				}
			}else{
				if(playerUnit.X_X100>6000){
					playerUnit.State=GameData.UNIT_STATE_CTRL;
				}
			}
			break;
			
		case GameData.UNIT_STATE_CTRL:
			if(isPressed(MARK_UP)){
				// Bounds are checked before stepping, so the player can move one step past them; y
				// is kept near 125 to 275 pixels and x near 20 to 220.
				if(playerUnit.Y_X100>12500){
				   playerUnit.Y_X100-=playerUnit.SpeedX_X100;
				}
			}else if(isPressed(MARK_DOWN)){
				if(playerUnit.Y_X100<27500){
				   playerUnit.Y_X100+=playerUnit.SpeedX_X100;
				}
			}
	        
	        if(isPressed(MARK_LEFT)){
	        	
	            if(playerUnit.X_X100>2000){
				   playerUnit.X_X100-=playerUnit.SpeedY_X100;
				}

			}else if(isPressed(MARK_RIGHT)){
	            if(playerUnit.X_X100<22000){
	            	playerUnit.X_X100+=playerUnit.SpeedY_X100;
				}
	        }
			
			
			// An extra bullet is added whenever the attack-effect animation is on frame 1. The
			// regular shot waits for bulletInterval to run out and then reloads it from
			// maxBulletInterval.
			if(playerFire){
				if(attackEffectFrame==1)
				playerUnit.addPlayerBullet(true);
				
				if(GameCanvas.bulletInterval<=0){
					playerUnit.addPlayerBullet(false);
					GameCanvas.bulletInterval=GameCanvas.maxBulletInterval;
				}
		
						
			}
			// A bomb hits enemies only while the player is under control; during autopilot
			// bombTime just counts down.
			if(bombTime>0){
				updateBomb();
			}
			
			break;
		
		case GameData.UNIT_STATE_BURST:
			// Drifts the exploding player up and left by 2 pixels per frame; drawUnitDeath ends
			// this state by setting it to NULL.
			playerUnit.Y_X100-=200;
			playerUnit.X_X100-=200;
			break;
		}
        return false;
	}

	/**
	 * Updates items and frees those that reached ITEM_STATE_NULL. t counts the live items kept so
	 * far. Once t reaches gameItems, no live items remain later in the array and the scan stops.
	 * This holds only while gameItems matches the number of non-null slots.
	 */
	public void updataItems() {
		for(int i=0,t=0;i<items.length;i++){
			if(items[i]!=null){
				items[i].updata();
				if (items[i].State==GameData.ITEM_STATE_NULL) {
					items[i]=null;
					GameCanvas.gameItems--;
				}else {
					t++;
				}
			}
			if(t>=GameCanvas.gameItems)
				break;
		}
	}

	/**
	 * Updates enemies and removes dead ones. When the last enemy of a fully spawned team dies, it
	 * starts the next team. It then runs the spawn timers of the current team, and after the final
	 * team it counts down waitPassTime and puts the player back on autopilot to leave.
	 */
	public void updataEnemys() {
		for(int i=0,t=0;i<enemyUnits.length;i++){
			if(enemyUnits[i]!=null){
				enemyUnits[i].updata();
				if (enemyUnits[i].State==GameData.UNIT_STATE_NULL) {
					enemyUnits[i]=null;
					GameCanvas.gameEnemys--;
					if(GameCanvas.gameEnemys==0&&!isAddEnemys){
						enemysTeamId++;
						if(enemysTeamId<thisStageTeams.length){
							//进行下一队战斗			
					        getTeamsInfo(enemysTeamId);
						}
						
					}
				}else {
					t++;
				}
			}
			if(t>=GameCanvas.gameEnemys)
				break;
		}
		
		if(isAddEnemys){
			if(waitNextTeamTime==0){
				// Each queue spawns when its countdown is 0 and then reloads the countdown from
				// its interval. With an interval of 5, the countdown takes five frames to reach 0
				// and the spawn comes on the sixth, so spawns are six frames apart.
				for(int i=1;i<thisTeamMaxQueueId;i++){
					if(waitAddTime[i][0]==0){
						if(waitAddTime[i][2]<thisStageTeams[enemysTeamId][i][1]){
							waitAddTime[i][0]=waitAddTime[i][1];
							waitAddTime[i][2]++;
							thisTeamHadEnemys++;
							addEnemys(thisStageTeams[enemysTeamId][i][0],thisStageTeams[enemysTeamId][i][2]);
						}
					}else{
						waitAddTime[i][0]--;
					}
				}
				// After the team's last spawn, isAddEnemys goes false; the team then advances only
				// when gameEnemys drops to 0.
				if(thisTeamHadEnemys>=thisTeamMaxEnemys){
					isAddEnemys=false;
				}
			}else{
				waitNextTeamTime--;
			}
		}
		
		// enemysTeamId equals the team count only after the final team is cleared, since
		// getTeamsInfo is not called for that index.
		if(enemysTeamId==thisStageTeams.length){
			if(waitPassTime==0){
				if(playerUnit.State==GameData.UNIT_STATE_CTRL){
					playerUnit.State=GameData.UNIT_STATE_AUTOMOVE;
				}
			}else{
				waitPassTime--;
			}
		}
	}

	/**
	 * Advances both bullet pools and frees finished bullets, using the same early-exit live-count
	 * scan as updataItems.
	 */
	public void updataBullets() {
	     //更新游戏者子弹
		for(int i=0,t=0;i<playerBullets.length;i++){
			if(playerBullets[i]!=null){
				playerBullets[i].updata();
				if (playerBullets[i].State==GameData.BULLET_STATE_NULL) {
					playerBullets[i]=null;
					GameCanvas.gamePlayerBullets--;
				}else {
					t++;
				}
			}
			if(t>=GameCanvas.gamePlayerBullets)
				break;
		}
		//更新敌人子弹
		for(int i=0,t=0;i<enemyBullets.length;i++){
			if(enemyBullets[i]!=null){
				enemyBullets[i].updata();
				if (enemyBullets[i].State==GameData.BULLET_STATE_NULL) {
					enemyBullets[i]=null;
					GameCanvas.gameEnemyBullets--;
				}else {
					t++;
				}
			}
			if(t>=GameCanvas.gameEnemyBullets)
				break;
		}
	}
	
	/**
	 * Draws the back layers. Layer 2 is drawn here only when it is not a front layer; otherwise
	 * drawGameRun draws it after the units.
	 */
	public void drawBackMap(Graphics g){
        drawMap(g,0);
		drawMap(g,1);
		if(!haveFrontMap){
			drawMap(g,2);
		}
	}
	
	/**
	 * Scrolling happens while drawing: each call moves the layer left by its speed and wraps it at
	 * -240. A second copy drawn 240 pixels to the right fills the gap. With speed 2, x goes 0, -2,
	 * … -240, then back to 0. A speed of 0 draws the layer fixed.
	 */
	public void drawMap(Graphics g,int id) {

		if (mapImage[id] != null) {
			if(mapMoveData[id][2]==0){
				g.drawImage(mapImage[id],mapMoveData[id][0],mapMoveData[id][1],Graphics.TOP|Graphics.LEFT);
			}else{
				mapMoveData[id][0]-=mapMoveData[id][2];
				if(mapMoveData[id][0]<=-240){
					mapMoveData[id][0]=0;
				}
				g.drawImage(mapImage[id],mapMoveData[id][0],mapMoveData[id][1],Graphics.TOP|Graphics.LEFT);
				if(mapMoveData[id][0]<0){
				   g.drawImage(mapImage[id],mapMoveData[id][0]+240,mapMoveData[id][1],Graphics.TOP|Graphics.LEFT);
				}
			}
		}
	}
	
	/**
	 * Draws nothing once the player is NULL. While invulnerable, the normal and super images
	 * alternate each frame to make the player blink. The death animation is drawn only when
	 * superTime is 0.
	 */
	public void drawPlayer(Graphics g){
		if(playerUnit.State!=GameData.UNIT_STATE_NULL){
		   if(playerUnit.superTime==0){
			   if(playerUnit.State==GameData.UNIT_STATE_BURST){
				   drawUnitDeath(g,playerUnit);
			   }else{
		         drawPlayerAndEffect(g,mImgPlayer);
			   }
		   }else{
			   if(playerUnit.superTime%2==0){
				   drawPlayerAndEffect(g,mImgPlayer);
			   }else{
				   drawPlayerAndEffect(g,mImgSuperPlayer);
			   }
		   }
		}
	}
	
	/**
	 * On effect frame 0 the effect is drawn over the player; on the other frames it is drawn
	 * beneath.
	 */
	public void drawPlayerAndEffect(Graphics g,MyImage img){
		if(attackEffectFrame==0){
		    playerUnit.drawObject(g,img);
		    drawPlayerAttackEffect(g,playerUnit);
		}else{
            drawPlayerAttackEffect(g,playerUnit);
            playerUnit.drawObject(g,img);
		}
	}
	
	/**
	 * The muzzle effect shows only while the fire cooldown is running. It cycles frames 0 to 4,
	 * and its frame 1 is also what makes updataPlayer add the extra bullet.
	 */
	public void drawPlayerAttackEffect(Graphics g,Unit unit){
		if(GameCanvas.bulletInterval>0){
	    mImgPlayerAttackEffect.drawImageFrameAt(attackEffectFrame, g, unit.X_X100/100,unit.Y_X100/100);

		attackEffectFrame++;
		if(attackEffectFrame>=5)
		 attackEffectFrame=0;
		}
	}
	
	/**
	 * Each frame is held for two calls as deathFrame falls from 3 to 0. If maxFrame is 3, the
	 * frames shown are 0, 0, 1, 1, 2, 2. After the sixth call the unit becomes NULL and the shared
	 * counters reset for the next death.
	 */
	public void drawUnitDeath(Graphics g,Unit unit){
		deathTime++;
		 mImgPlayerDeath.drawImageFrameAt(mImgPlayerDeath.maxFrame-deathFrame, g, unit.X_X100/100,unit.Y_X100/100+6);
		if(deathTime%2==0)
		 deathFrame--;
		if(deathFrame==0){
			unit.State=GameData.UNIT_STATE_NULL;
			deathFrame=3;
			deathTime=0;
		}
	}

	/**
	 * Draws live bullets with the image for their style. Hit-bullet styles are counted but never
	 * drawn, so they stay invisible.
	 */
	public void drawBullets(Graphics g) {
		//绘制游戏者子弹
		for(int i=0,t=0;i<playerBullets.length;i++){
			if(playerBullets[i]!=null){
				if (playerBullets[i].Style!=GameData.BULLET_STYLE_PLAYER_HITBULLET) {
					playerBullets[i].drawObject(g, mImgBullet[playerBullets[i].Style]);
				}
				t++;
			}
			if(t>=GameCanvas.gamePlayerBullets)
				break;
		}
		//绘制敌人子弹
		for(int i=0,t=0;i<enemyBullets.length;i++){
			if(enemyBullets[i]!=null){
				switch (enemyBullets[i].Style) {
				case GameData.BULLET_STYLE_HITBULLET1:
				case GameData.BULLET_STYLE_HITBULLET2:
				case GameData.BULLET_STYLE_HITBULLET3:
				case GameData.BULLET_STYLE_HITBULLET4:
				case GameData.BULLET_STYLE_HITBULLET0:
				 break;
				default :
				    enemyBullets[i].drawObject(g, mImgBullet[enemyBullets[i].Style]);
					
				}
				t++;
			}
			if(t>=GameCanvas.gameEnemyBullets)
				break;
		}
	}
	
	public void drawItems(Graphics g) {
		for(int i=0,t=0;i<items.length;i++){
			if(items[i]!=null){
				items[i].drawObject(g,mImgItem[items[i].Style]);
				t++;
			}
			if(t>=GameCanvas.gameItems)
				break;
		}
		
	}
	
	/**
	 * The HP bar is 3 pixels per HP. backHp is a trailing red segment that shrinks by 1 pixel per
	 * frame towards the current length. The score is drawn twice, 1 pixel apart, to give it a
	 * shadow. At most 10 bomb icons are drawn. The lives figure excludes the life in play.
	 */
	public void drawScreenData(Graphics g){
		int l = playerUnit.unitHp*3;
		g.setClip(0,0,240,320);
		g.setColor(255,245,175);
		g.fillRect(30,19,l,4);
		g.setColor(0xff0000);
		g.drawString(String.valueOf(GameCanvas.gameScore), 230, 7, Graphics.TOP|Graphics.RIGHT);
	    g.setColor(0xffff00);
	    g.drawString(String.valueOf(GameCanvas.gameScore), 229, 7, Graphics.TOP|Graphics.RIGHT);
	
		if(backHp>l){
			g.setColor(0xff0000);
			g.fillRect(30+l,19,backHp-l,4);
			backHp--;
		}
		for(int i=0;i<GameCanvas.gameBombs;i++){
			g.drawImage(imgHaveBomb,2+i*15,297,Graphics.TOP|Graphics.LEFT);
			if(i>=9)
				break;
		}
		g.drawImage(imgHpFrame,0,0,Graphics.TOP|Graphics.LEFT);
		g.setColor(0xffffff);
		g.drawString(String.valueOf(playerLife>0?playerLife-1:0), 60, 1, Graphics.TOP | Graphics.LEFT);
		
   
	}
	
	/**
	 * Draws one frame of an enemy's explosion and advances burstTime. Styles 9 to 12 use boss
	 * explosion tables with offsets from the unit's position, and style 13 uses the
	 * broken-cannikin image. When an animation ends the unit is set to NULL, and updataEnemys then
	 * removes it.
	 */
	public void drawBurst(Graphics g,Unit unit){
		switch (unit.Style) {
		case 9:
			drawBossBurst(g,new int[][]{{-13,-11},{8,-8},{-7,8},{10,11}},unit);
			break;
		case 10:
			drawBossBurst(g,new int[][]{{-13,-11},{8,-8},{-7,8},{10,11}},unit);
			break;
		case 11:
			drawBossBurst(g,new int[][]{{-4,-12},{-28,-11},{5,-33},{25,-8},{16,14},{2,17},{-27,7}},unit);
			break;
		case 12:
			drawBossBurst(g,new int[][]{{-2,-15},{2,0},{-9,15},{3,19}},unit);
			break;
		
		case 13:
			
			mImgCannikinBroken.drawImageFrameAt(unit.burstTime, g, unit.X_X100/100, unit.Y_X100/100);
			unit.burstTime++;
			if(unit.burstTime==mImgCannikinBroken.maxFrame){
				unit.State=GameData.UNIT_STATE_NULL;
			}
			break;
		default:
			mImgEnemysDeath.drawImageFrameAt(unit.burstTime,g, unit.X_X100/100,unit.Y_X100/100);	
 			unit.burstTime++;
			if(unit.burstTime==mImgEnemysDeath.maxFrame){
				unit.State=GameData.UNIT_STATE_NULL;
			}
			break;
		}
	}

	private void drawBossBurst(Graphics g,int[][] setData,int time,int x,int y){
		for(int i=0;i<setData.length;i++){
			mImgBurst.drawImageFrameAt((time+i)%mImgBurst.maxFrame,g,setData[i][0]+x,setData[i][1]+y);
		}
	}
	
	/**
	 * The boss blinks by being drawn only on even burstTime. Adding i to the frame index makes
	 * each explosion point show a different frame. The burst always lasts 50 calls.
	 */
	private void drawBossBurst(Graphics g,int[][] setData,Unit unit){
		if(unit.burstTime%2==0){
			unit.drawObject(g,mImgEnemy[unit.Style]);
		}
		for(int i=0;i<setData.length;i++){
			mImgBurst.drawImageFrameAt((unit.burstTime+i)%mImgBurst.maxFrame,g,unit.X_X100/100+setData[i][0],unit.Y_X100/100+setData[i][1]);
		}
		unit.burstTime++;
		if(unit.burstTime==50){
			unit.State=GameData.UNIT_STATE_NULL;
		}
	}
	
	/**
	 * Styles 6 and 13 get no hurt flash. The frame index is maxFrame-superTime, so the flash plays
	 * forward as superTime counts down, and it counts down here only while the unit is drawn.
	 */
	public void drawHurt(Graphics g,Unit unit){
		switch (unit.Style) {
		case 6:
			break;
		case 13:
			break;
		default:
			mImgEnemysHurt.drawImageFrameAt(mImgEnemysHurt.maxFrame-unit.superTime, g, unit.X_X100/100,unit.Y_X100/100);	
			break;
		}
		unit.superTime--;
	}
	
	/**
	 * Called once per controlled frame while a bomb is active. It damages every enemy in MOVE
	 * state each frame and clears all enemy bullets. The counter is zeroed afterwards because the
	 * loop empties slots without decrementing it.
	 */
	public void updateBomb(){
		bombTime--;
		for(int i=0,t=0;i<enemyUnits.length;i++){
			if(enemyUnits[i]!=null){
				if (enemyUnits[i].State==GameData.UNIT_STATE_MOVE) {
				   GameCanvas.enemyBeHurted(enemyUnits[i],GameData.BOMB_DAMAGE);
				}
				t++;
			}
			if(t>=GameCanvas.gameEnemys)
				break;
		}
		for(int i=0,t=0;i<enemyBullets.length;i++){
			if(enemyBullets[i]!=null){
				enemyBullets[i]=null;
				t++;
			}
			if(t>=GameCanvas.gameEnemyBullets)
				break;
		}
		GameCanvas.gameEnemyBullets=0;
	}
	
	public void drawBomb(Graphics g){
		if(bombTime>0){
			mImgBomb.drawImageFrameAt(0,g,120,160);
		}
	}
	
	//按第二列快速排序,第一列随之交换
	protected void sort(int begin, int end, int[][] arr){
		int i = begin; 
        int j = end;
        int x = arr[i][1];
        
        while (i < j) {
            while (arr[i][1] < x) {
                i++;
            }
            while (arr[j][1] > x) {
                j--;
            }
            if (i <= j) {
                int temp=arr[i][1];
                arr[i][1]=arr[j][1];
                arr[j][1]=temp;
                
                temp=arr[i][0];
                arr[i][0]=arr[j][0];
                arr[j][0]=temp;
                i++;
                j--;
            }
        }
        if(j>begin)sort(begin,j,arr);
        if(i<end)sort(i,end,arr);	
	}
	
	/**
	 * Draws from the smallest bottom edge to the largest, so units lower on screen overlap those
	 * above. Each row is a pool index and a bottom y times 100. The player row is tagged with 100,
	 * which is read as the player, so enemy pool indices must stay below 100.
	 */
	public void drawUnits(Graphics g) {
		//按底部Y坐标排序后依次绘制敌人和游戏者
		int[][] unitsId=new int[GameCanvas.gameEnemys+1][2];
		for(byte i=0,t=0;i<enemyUnits.length;i++){
			if (enemyUnits[i]!=null) {
				unitsId[t][0]=i;
				unitsId[t][1]=enemyUnits[i].Y_X100+(mImgEnemy[enemyUnits[i].Style].bottomDeviate*100);
				t++;
			  }
			if(t>=GameCanvas.gameEnemys)
				break;
		}
		// The player row goes in the last slot, which the array's extra element reserves.
		unitsId[GameCanvas.gameEnemys][0]=100;
		unitsId[GameCanvas.gameEnemys][1]=GameCanvas.playerUnit.Y_X100+(mImgPlayer.bottomDeviate*100);
		sort(0,unitsId.length-1,unitsId);
		for(int i=0;i<unitsId.length;i++){
			if(unitsId[i][0]==100){
				drawPlayer(g);
			}else{
			    drawEnemyAt(g,unitsId[i][0]);
			}
		}
	}
	
	public void drawEnemyAt(Graphics g,int i){
		
			if (enemyUnits[i] != null) {
				if (enemyUnits[i].State == GameData.UNIT_STATE_BURST) {
					drawBurst(g, enemyUnits[i]);
				} else {
					// Style 7 picks its image by state and draws nothing in any other state. Style
					// 12 always draws its base image and then, depending on state, an overlay. The
					// hurt flash is drawn over the unit afterwards.
					switch(enemyUnits[i].Style){
					case 7:
						switch(enemyUnits[i].State){
						case GameData.ENEMY7_MOVE_IN:
							enemyUnits[i].drawObject(g,mImgEnemy7_1);
							break;
						case GameData.ENEMY7_MOVE_OUT:
							enemyUnits[i].drawObject(g,mImgEnemy7_3);
							break;
						case GameData.ENEMY7_SHOOT:
							enemyUnits[i].drawObject(g,mImgEnemy[enemyUnits[i].Style]);
							break;
						}
						break;
					case 12:
						enemyUnits[i].drawObject(g,mImgEnemy12_1);
						switch(enemyUnits[i].State){
						case GameData.ENEMY12_STATE_PREPARE:
							enemyUnits[i].drawObject(g,mImgEnemy12_2);
							break;
						case GameData.ENEMY12_STATE_SHOOT:
							enemyUnits[i].drawObject(g,mImgEnemy[enemyUnits[i].Style]);
							break;
						}
					     break;
					default:
						enemyUnits[i].drawObject(g,mImgEnemy[enemyUnits[i].Style]);
						break;
					}
					if(enemyUnits[i].superTime>0){
					    drawHurt(g, enemyUnits[i]);
					}
				}
		}
		
	}

}
