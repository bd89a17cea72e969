/*
 * Runs a fixed 240x320 phone game screen as a byte state machine. A background thread repaints
 * about ten times a second. Key events become bits in two masks that each frame polls through
 * isPressed. Static pools hold the enemies, bullets and items that the damage, score and drop
 * helpers change. setState swaps menu and map images and ends the music for every state except
 * STATE_GAMERUN, which starts it. A six-slot high-score table is kept in a record through
 * GameData.rwRecord.
 */
package android.game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * Most game-world data is static, so every instance and every helper below shares one set of
 * pools, score and stage.
 */
public abstract class GameCanvas extends Canvas implements Runnable {

	/**
	 * Screen identifiers kept in state; setState loads or frees resources only for the loading,
	 * menu, run, win, game-over and name-input states.
	 */
	public static final byte STATE_NONE = 0;
	public static final byte STATE_OPEN = 1;
	public static final byte STATE_LODING = 2;
	public static final byte STATE_LOGO = 3;
	public static final byte STATE_MENU = 4;
	public static final byte STATE_GAMERUN = 5;
	public static final byte STATE_GAMEDIALOG = 6;
	public static final byte STATE_STAGEPASS = 7;
	public static final byte STATE_HELP = 8;
	public static final byte STATE_OPTION = 9;
	public static final byte STATE_ABOUT = 10;
	public static final byte STATE_COVER = 11;
	public static final byte STATE_WIN = 12;
	public static final byte STATE_BLACK = 13;
	public static final byte STATE_RANK = 14;
	public static final byte STATE_INPUTNAME = 15;
	public static final byte STATE_GAMEOVER = 16;
	public static final byte STATE_PAUSE = 17;
	public static final byte STATE_PATCH = 18;
	public static final byte STATE_CONTINUE = 30;
	/**
	 * Bit positions in keyFlag and keyFlagIm, so the highest, MARK_SOFT3 at 19, still fits in an
	 * int mask.
	 */
	public static final byte MARK_NUM0 = 0;
	public static final byte MARK_NUM1 = 1;
	public static final byte MARK_NUM2 = 2;
	public static final byte MARK_NUM3 = 3;
	public static final byte MARK_NUM4 = 4;
	public static final byte MARK_NUM5 = 5;
	public static final byte MARK_NUM6 = 6;
	public static final byte MARK_NUM7 = 7;
	public static final byte MARK_NUM8 = 8;
	public static final byte MARK_NUM9 = 9;
	public static final byte MARK_LEFT = 10;
	public static final byte MARK_UP = 11;
	public static final byte MARK_RIGHT = 12;
	public static final byte MARK_DOWN = 13;
	public static final byte MARK_FIRE = 14;
	public static final byte MARK_STAR = 15;
	public static final byte MARK_POUND = 16;
	public static final byte MARK_SOFT1 = 17;
	public static final byte MARK_SOFT2 = 18;
	public static final byte MARK_SOFT3 = 19;
	/**
	 * Frame counter advanced by run and wrapped to 0 after 119; drawInputName uses its parity to
	 * blink the cursor.
	 */
	public static byte ct = 0;
	public static byte stage = 0;
	public static byte bombTime = 0;
	public static boolean playerFire = false;
	public static Unit playerUnit;
	public static byte playerLife;
	public static byte playerBulletLevel;
	static public Unit enemy5;
	/**
	 * Fixed-size pools where a null slot is free; the add helpers fill the first null slot and
	 * drop the new object when none is left.
	 */
	public static Unit[] enemyUnits = new Unit[20];
	public static Bullet[] playerBullets = new Bullet[30];
	public static Bullet[] enemyBullets = new Bullet[40];
	public static GameItem[] items = new GameItem[10];
	public static byte maxBulletInterval;
	public static byte waitUnitRevivalTime;
	public static byte gameItems = 0;
	public static byte gameEnemys = 0;
	public static byte gameEnemyBullets = 0;
	public static byte gamePlayerBullets = 0;
	public static byte backHp;
	public static byte bulletInterval;
	public static byte[][][] thisStageTeams;
	public static byte gameBombs = GameData.START_BOMB;
	public static int gameScore = 0;
	/**
	 * Background, middle and front layers of the current stage, loaded by getMapImages.
	 */
	Image[] mapImage = new Image[3];
	public byte blackIndex = 0;
	public byte blackStyle = 1;
	public byte passTime = 0;
	public boolean haveGame = false;
	public GameMIDlet myMIDlet = null;
	private byte state = STATE_NONE;
	/**
	 * keyFlag holds keys currently down and keyFlagIm latches presses until isPressed reads them,
	 * so a tap shorter than one frame still registers.
	 */
	int keyFlag = 0;
	int keyFlagIm = 0;
	private Image[] imgLogo = new Image[2];// logo
	private byte logoIndex = 0;
	protected Image imgBack = null;
	protected Image imgWord = null;
	private Image imgMenuSelect = null;
	private Image imgRank = null;
	private Image imgOption = null;
	protected byte mainItemID = 0;
	protected Image imgCover = null;
	static private Random random = new Random();
	public static MyImage mImgEnemysHurt = null;
	protected byte loadingIndex = 0;
	/**
	 * Six entries: the first five are saved and shown, and the last receives a newly entered name
	 * before sorting.
	 */
	protected String[] name = null;
	protected int[] score = null;
	byte curInputSet;
	byte curSelectSet;
	char[] tempName;
	public byte tempState;
	protected boolean haveInited = false;
	private byte limited = 0;

	Form helpForm = null;
	/**
	 * X offset of the scrolling menu background, moving from 240 down toward 0 in steps of 2.
	 */
	int menuMove = 0;
	Player sound = null;
	public static boolean audioOpen = false;

	// ============主程序、控制类================================

	public GameCanvas(GameMIDlet parentMIDlet) {
		createSound();
		myMIDlet = parentMIDlet;
		imgBack = loadImage("/back.png");
		setFullScreenMode(true);
		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		haveInited = false;
		audioOpen = true;
		for (int i = 0; i < imgLogo.length; i++) {
			try {
				imgLogo[i] = Image.createImage("/logo" + i + ".png");
			} catch (Exception e) {
				System.out.println("load imgLogo img error!!!");
				break;
			}
		}
		// setState calls endSound for this state, which closes the player created above; playSound
		// builds a new one when STATE_GAMERUN is entered.
		setState(STATE_LOGO);
		// Defaults are used only when no record exists; a record that exists but fails to read
		// still counts as loaded.
		if (!loadRank()) {
			name = new String[] { "AAA", "AAA", "AAA", "AAA", "AAA", "AAA" };
			score = new int[] { 30000, 20000, 10000, 5000, 2000, 1000 };
		}
		// keyPressed reads add on every key, so it must be set before key events arrive.
		add = new Add(GameMIDlet.instance, this);
	}

	protected void releaseMapImages() {
		mapImage[2] = mapImage[1] = mapImage[0] = null;
	}

	/**
	 * Only empty layers are loaded, so entering play again keeps cached images; stage 2, for
	 * example, gives "/back2.png", "/middle2.png" and "/front2.png".
	 */
	protected void getMapImages() {
		if (mapImage[0] == null)
			mapImage[0] = loadImage("/back" + stage + ".png");
		if (mapImage[1] == null)
			mapImage[1] = loadImage("/middle" + stage + ".png");
		if (mapImage[2] == null)
			mapImage[2] = loadImage("/front" + stage + ".png");
	}

	/**
	 * Any failure to create the image yields null instead of an exception, so callers must cope
	 * with a null image.
	 */
	public static final Image loadImage(String path) {
		Image img = null;
		try {
			img = Image.createImage(path);
		} catch (Exception e) {
		}
		return img;
	}

	public static int getRandom() {
		// The left shift drops bit 31 and the unsigned right shift puts a zero there, giving 0 to
		// 2147483647; -1 becomes 2147483647.
		return random.nextInt() << 1 >>> 1;
	}

	public static int getRandomIn(int s, int e) {
		// Inclusive range that needs e >= s; (0, 6) takes the value mod 7 and gives 0 to 6.
		return getRandom() % (e - s + 1) + s;
	}

	/**
	 * Clips to a ws by hi box at (x, y) and shifts the image so that its pixel (xp, yp) lands at
	 * (x, y); the clip is left in place for the caller.
	 */
	public static void drawImageRegion(Graphics g, Image img, int xp, int yp,
			int ws, int hi, int x, int y) {
		g.setClip(x, y, ws, hi);
		g.drawImage(img, (x - xp), (y - yp), Graphics.LEFT | Graphics.TOP);
	}

	/**
	 * Bitwise floor square root with at most 16 result bits; prd holds val squared, and nprd is
	 * (val + msk) squared, built from val << (i + 1) plus msk << i. For arg 10, bit 1 gives nprd
	 * 4, so val is 2, and bit 0 gives 9, so val is 3; a negative arg returns 0.
	 */
	public static int sqrt(int arg) {
		int i;
		int nprd;
		int msk;
		int val;
		int prd;
		msk = 0x8000;
		val = 0;
		prd = 0;
		for (i = 15; i >= 0; i--, msk >>= 1) {
			nprd = (val << i + 1) + prd + (msk << i);
			if (nprd <= arg) {
				val |= msk;
				prd = nprd;
			}
		}
		return val;
	}

	// ==============逻辑函数==================================

	public static byte getEnemysWaitTime(int enemyKind, int railId) {
		// enemyKind is not read; rail -1 waits 12 and every other rail waits 9.
		byte wt = 9;
		switch (railId) {
		case -1:
			wt = 12;
			break;
		}
		return wt;
	}

	/**
	 * A negative rail replaces the given style with a random one from 0 to 6.
	 */
	public static void addEnemys(int rail, byte style) {
		if (rail < 0) {
			style = (byte) getRandomIn(0, 6);
		}
		for (int i = 0; i < enemyUnits.length; i++) {
			if (enemyUnits[i] == null) {
				enemyUnits[i] = new Unit(rail, style);
				gameEnemys++;
				break;
			}
		}
	}

	/**
	 * Hits are ignored while bombTime is positive; a surviving player gets 9 frames of superTime,
	 * and a fatal hit clamps hp to 0, starts the burst and stops firing.
	 */
	public static void playerBeHurted(byte damage) {
		if (bombTime <= 0) {
			playerUnit.unitHp -= damage;
			if (playerUnit.unitHp > 0) {
				playerUnit.superTime = 9;
			} else {
				playerUnit.unitHp = 0;
				playerUnit.State = GameData.UNIT_STATE_BURST;
				playerFire = false;
			}
		}
	}

	/**
	 * A kill adds the score, starts the burst and rolls for a drop. A non-fatal hit starts the
	 * hurt flash only when none is running, so mImgEnemysHurt must already be loaded.
	 */
	public static void enemyBeHurted(Unit unit, byte damage) {
		unit.unitHp -= damage;
		if (unit.unitHp <= 0) {
			addScore(unit.unitScore);
			unit.State = GameData.UNIT_STATE_BURST;
			getItem(unit);
		} else if (unit.superTime == 0) {
			unit.superTime = mImgEnemysHurt.maxFrame;
		}
	}

	/**
	 * Drop odds rely on getRandom being non-negative: style 1 has a 1 in 4 chance of HP 10, style
	 * 0 a 1 in 4 chance of a bomb, and style 2 a 1 in 3 chance of a level-up. Styles 3 to 6 and 13
	 * have a 2 in 3 chance of a score item worth 500 + Style*200, so style 4 gives 1300. Other
	 * styles drop nothing.
	 */
	public static void getItem(Unit unit) {
		switch (unit.Style) {
		case 1:
			if (getRandom() % 4 == 0) {
				addItem(unit.X_X100, unit.Y_X100, GameData.ITEM_STYLE_HP, 10);
			}
			break;
		case 0:
			if (getRandom() % 4 == 0) {
				addItem(unit.X_X100, unit.Y_X100, GameData.ITEM_STYLE_BOMB, 1);
			}
			break;
		case 2:
			if (getRandom() % 3 == 0) {
				addItem(unit.X_X100, unit.Y_X100, GameData.ITEM_STYLE_LVUP, 0);
			}
			break;
		case 3:
		case 4:
		case 5:
		case 6:
		case 13:
			if (getRandom() % 3 < 2) {
				addItem(unit.X_X100, unit.Y_X100, GameData.ITEM_STYLE_SCORE,
						500 + unit.Style * 200);
			}
			break;
		}
	}

	public static void addItem(int x, int y, int style, int value) {
		for (int i = 0; i < items.length; i++) {
			if (items[i] == null) {
				items[i] = new GameItem(x, y, style, value);
				gameItems++;
				break;
			}
		}
	}

	public static void addScore(int s) {
		gameScore += s;
	}

	// ==================本类函数=====================================
	public final void setState(byte st) {
		state = st;
		if (state != STATE_GAMERUN) {
			endSound();
		}
		switch (state) {
		case STATE_LODING:
			releaseMenuImages();
			break;
		case STATE_MENU:
			releaseMapImages();
			getMenuImages();
			break;
		case STATE_GAMERUN:
			releaseMenuImages();
			getMapImages();
			if (audioOpen) {
				playSound();
			}
			break;
		case STATE_WIN:
		case STATE_GAMEOVER:
			releaseMapImages();
			haveGame = false;
			break;
		case STATE_INPUTNAME:
			tempName = new char[] { '_', '_', '_' };
			curInputSet = curSelectSet = 0;
			break;
		}
		resetKey();
	}

	/**
	 * Sets state directly, without setState, so resources and keys stay untouched until drawBlack
	 * calls setState(tempState) after 10 frames. blackStyle is 1 to 3: bit 0 draws vertical bars
	 * and bit 1 horizontal bars.
	 */
	public final void setBlackState(byte ste) {
		state = STATE_BLACK;
		tempState = ste;
		blackIndex = 10;
		blackStyle = (byte) (getRandom() % 3 + 1);
	}

	public final byte getState() {
		return state;
	}

	/**
	 * run exits when self no longer names its thread, so stop ends the loop after the current
	 * frame and begin starts a fresh thread.
	 */
	public synchronized void begin() {
		self = new Thread(this);
		self.start();
	}

	public synchronized void stop() {
		self = null;
	}

	private volatile Thread self;
	long time;
	public Font font;
	public Add add;

	/**
	 * Each frame gets a 100 ms budget and waits out the remainder on this object. Slower frames
	 * only yield, and exceptions are swallowed so the loop keeps running.
	 */
	public void run() {
		Thread currentThread = Thread.currentThread();
		while (currentThread == self) {
			try {
				// For example, 119 becomes 120, which resets to 0.
				ct = ++ct >= 120 ? (byte) 0 : ct;
				time = System.currentTimeMillis();
				if (isShown()) {
					repaint();
					serviceRepaints();
				}
				time = System.currentTimeMillis() - time;
				if (time < 100)
					synchronized (this) {
						wait(100 - time);
					}
				else
					Thread.yield();
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * While add.show is set, every key goes to add.pressFirst and no flags are recorded.
	 */
	protected void keyPressed(int keyCode) {
		if (add.show) {
			add.pressFirst(1, keyCode);
		} else {
			switch (getState()) {
			case STATE_COVER:
				switch (keyCode) {
				case -7:
					myMIDlet.exitMIDlet();
					break;
				default:
					// backMenu re-enters STATE_COVER and clears the masks, then the key is
					// recorded below, so drawCover sees it next frame and opens the menu.
					if(add.checkFee()){
						add.first();
						add.show = true;
					} else
						backMenu();
					break;
				}
				break;
			}
			// Digit, star and pound keys arrive as their character codes; -6, -7 and -5 are
			// handled here as the soft keys.
			switch (keyCode) {
			case '0':
				keyFlag |= 1 << MARK_NUM0;
				break;
			case '1':
				keyFlag |= 1 << MARK_NUM1;
				break;
			case '2':
				keyFlag |= 1 << MARK_NUM2;
				break;
			case '3':
				keyFlag |= 1 << MARK_NUM3;
				break;
			case '4':
				keyFlag |= 1 << MARK_NUM4;
				break;
			case '5':
				keyFlag |= 1 << MARK_NUM5;
				break;
			case '6':
				keyFlag |= 1 << MARK_NUM6;
				break;
			case '7':
				keyFlag |= 1 << MARK_NUM7;
				break;
			case '8':
				keyFlag |= 1 << MARK_NUM8;
				break;
			case '9':
				keyFlag |= 1 << MARK_NUM9;
				break;
			case '*':
				keyFlag |= 1 << MARK_STAR;
				break;
			case '#':
				keyFlag |= 1 << MARK_POUND;
				break;
			case -6:
				keyFlag |= 1 << MARK_SOFT1;
				break;
			case -7:
				keyFlag |= 1 << MARK_SOFT2;
				break;
			case -5:
				keyFlag |= 1 << MARK_SOFT3;
				break;
			}
			// game action codes: -1 up, -2 down, -3 left, -4 right, -5 fire
			switch (getGameAction(keyCode)) {
			case -3:
				keyFlag |= 1 << MARK_LEFT;
				break;
			case -4:
				keyFlag |= 1 << MARK_RIGHT;
				break;
			case -1:
				keyFlag |= 1 << MARK_UP;
				break;
			case -2:
				keyFlag |= 1 << MARK_DOWN;
				break;
			case -5:
				keyFlag |= 1 << MARK_FIRE;
				break;
			}

			// Copies every held key into the latch, so keys already held count as new presses
			// again.
			keyFlagIm = keyFlag;
		}
	}

	/**
	 * Clears only the held bits; latched bits in keyFlagIm survive until isPressed consumes them.
	 */
	protected void keyReleased(int keyCode) {
		switch (keyCode) {
		case '0':
			keyFlag &= (~(1 << MARK_NUM0));
			break;
		case '1':
			keyFlag &= (~(1 << MARK_NUM1));
			break;
		case '2':
			keyFlag &= (~(1 << MARK_NUM2));
			break;
		case '3':
			keyFlag &= (~(1 << MARK_NUM3));
			break;
		case '4':
			keyFlag &= (~(1 << MARK_NUM4));
			break;
		case '5':
			keyFlag &= (~(1 << MARK_NUM5));
			break;
		case '6':
			keyFlag &= (~(1 << MARK_NUM6));
			break;
		case '7':
			keyFlag &= (~(1 << MARK_NUM7));
			break;
		case '8':
			keyFlag &= (~(1 << MARK_NUM8));
			break;
		case '9':
			keyFlag &= (~(1 << MARK_NUM9));
			break;
		case '*':
			keyFlag &= (~(1 << MARK_STAR));
			break;
		case '#':
			keyFlag &= (~(1 << MARK_POUND));
			break;
		case -6:
			keyFlag &= (~(1 << MARK_SOFT1));
			break;
		case -7:
			keyFlag &= (~(1 << MARK_SOFT2));
			break;
		case -5:
			keyFlag &= (~(1 << MARK_SOFT3));
			break;
		}
		
		switch (getGameAction(keyCode)) {
		case -3:
			keyFlag &= (~(1 << MARK_LEFT));
			break;
		case -4:
			keyFlag &= (~(1 << MARK_RIGHT));
			break;
		case -1:
			keyFlag &= (~(1 << MARK_UP));
			break;
		case -2:
			keyFlag &= (~(1 << MARK_DOWN));
			break;
		case -5:
			keyFlag &= (~(1 << MARK_FIRE));
			break;
		}
	}

	/**
	 * A latched press is consumed and reported once; after that the held state is reported, so a
	 * held key reads true every frame.
	 */
	public boolean isPressed(byte keyLabel) {
		boolean isp;
		if (((keyFlagIm >>> (keyLabel)) & 1) == 1) {
			keyFlagIm &= (~(1 << keyLabel));
			isp = true;
		} else {
			isp = ((keyFlag >>> (keyLabel)) & 1) == 1;
		}

		return isp;
	}

	/**
	 * Only latched presses count, and both bits are cleared, so holding the key does not repeat
	 * until it is pressed again.
	 */
	public boolean isPressedTemp(byte keyLabel) {
		boolean isp;
		if (((keyFlagIm >>> (keyLabel)) & 1) == 1) {
			keyFlagIm &= (~(1 << keyLabel));
			keyFlag &= (~(1 << keyLabel));
			isp = true;
		} else {
			isp = false;
		}

		return isp;
	}

	public final void resetKey() {
		keyFlagIm = 0;
		keyFlag = 0;
	}

	protected final void showHelp(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, 240, 320);
		g.setColor(0xffffff);
		GameTool.AjustDrawString(g, GameData.getStr(GameData.STR_ID_HELPMORE), 230, 10, 0, 15, Graphics.TOP | Graphics.LEFT);
		g.drawString("返回", 240, 320, Graphics.BOTTOM | Graphics.RIGHT);
		if (isPressed(MARK_SOFT2)) {
			setState(STATE_MENU);
		}
	}

	/**
	 * Command type 2 is Command.BACK; the canvas is shown again and the form is dropped.
	 */
	public void commandAction(Command c, Displayable d) {
		if (d == helpForm && c.getCommandType() == 2) {
			myMIDlet.display.setCurrent(this);
			helpForm = null;
		}
	}

	/**
	 * Leaving the screen during play pauses the game, and setState then ends the music.
	 */
	protected void hideNotify() {
		if (getState() == STATE_GAMERUN) {
			setState(STATE_PAUSE);
		}
	}

	/**
	 * 40 frames at the 100 ms rate is about four seconds, after which the logo images are freed
	 * and the cover screen is shown.
	 */
	protected final void drawLogo(Graphics g) {
		g.setColor(0xffffff);
		g.fillRect(0, 0, 240, 320);

		g.drawImage(imgLogo[0], 120, 160, Graphics.HCENTER | Graphics.VCENTER);

		g.drawImage(imgLogo[1], 240, 0, Graphics.RIGHT | Graphics.TOP);
		logoIndex++;

		if (logoIndex >= 40) {
			if (imgLogo != null) {
				imgLogo = null;
				System.gc();
			}
			logoIndex = 0;
			setState(STATE_COVER);
		}
	}

	/**
	 * Draws one copy ending at menuMove and one starting there, so the seam moves left 2 pixels a
	 * frame and the screen stays covered if the image is at least 240 wide.
	 */
	protected void drawMoveBack(Graphics g, boolean isMove) {
		if (imgBack == null) {
			imgBack = loadImage("/back.png");
		}
		g.drawImage(imgBack, menuMove, 0, Graphics.TOP | Graphics.LEFT);
		g.drawImage(imgBack, menuMove, 0, Graphics.TOP | Graphics.RIGHT);
		if (isMove) {
			menuMove -= 2;
			if (menuMove <= 0)
				menuMove = 240;
		}
	}

	/**
	 * When a selection is made this frame, the title and cursor are skipped; the cursor y is 90 +
	 * 24*item, so item 2 sits at 138.
	 */
	protected final void drawMainMenu(Graphics g) {
		drawMoveBack(g, true);
		if (!onceKeyPressedInMenu()) {
			g.drawImage(imgWord, 120,
					160, Graphics.HCENTER
							| Graphics.VCENTER);
			g.drawImage(imgMenuSelect, 83, 90 + mainItemID * 24,
					Graphics.LEFT | Graphics.TOP);
		}
	}

	/**
	 * Acts only on latched presses and then clears all keys. Choosing item 1 is not counted as a
	 * selection, so the menu still draws. Up and down wrap across STRS_ID_MAINMENU.
	 */
	private boolean onceKeyPressedInMenu() {
		boolean isSelect = false;
		if (keyFlagIm != 0) {
			if ((isPressed(MARK_FIRE)||isPressed(MARK_SOFT1))) {
				mainMenuSelected();
				if (mainItemID != 1) {
					isSelect = true;
				}
			} else if (isPressed(MARK_UP)) {
				mainItemID--;
				if (mainItemID < 0)
					mainItemID = (byte) (GameData.STRS_ID_MAINMENU.length - 1);
			} else if (isPressed(MARK_DOWN)) {
				mainItemID++;
				if (mainItemID == GameData.STRS_ID_MAINMENU.length)
					mainItemID = 0;
			}
			resetKey();
		}
		return isSelect;
	}

	/**
	 * Items 0 to 5 are new game from stage 0, continue, rank, options, help and exit.
	 */
	private void mainMenuSelected() {
		switch (mainItemID) {
		case 0:
			stage = 0;
			setState(STATE_LODING);
			break;
		case 1:
			if (haveGame) {
				setState(STATE_GAMERUN);
			} else {
				System.out.println("暂无新游戏记录");
				setState(STATE_CONTINUE);
			}
			break;
		case 2:
			setState(STATE_RANK);
			break;
		case 3:
			setState(STATE_OPTION);
			break;
		case 4:
			setState(STATE_HELP);
			break;
		case 5:
			stop();
			myMIDlet.exitMIDlet();
			break;
		}
	}

	/**
	 * imgWord is kept, so returning to the menu does not reload it.
	 */
	private void releaseMenuImages() {
		imgBack = null;
		imgMenuSelect = null;
		imgOption = null;
		imgRank = null;
	}

	private void getMenuImages() {
		if (imgBack == null) {
			imgBack = loadImage("/back.png");
		}
		if (imgWord == null) {
			imgWord = loadImage("/word.png");
		}
		if (imgMenuSelect == null) {
			imgMenuSelect = loadImage("/select.png");
		}
		if (imgRank == null) {
			imgRank = loadImage("/rank.png");
		}
	}

	/**
	 * Left turns audio on and right turns it off; the setting is read by the next playSound.
	 */
	protected final void drawOption(Graphics g) {
		drawMoveBack(g, true);
		if (isPressed(MARK_SOFT1) || isPressed(MARK_SOFT2)
				|| isPressed(MARK_FIRE)) {
			setState(STATE_MENU);
		} else {
			if (isPressed(MARK_LEFT)) {
				audioOpen = true;
			} else if (isPressed(MARK_RIGHT)) {
				audioOpen = false;
			}
			resetKey();
			g.setColor(0xffff00);
			g.drawString(GameData.getStr(GameData.STR_ID_AUDIO), 120,
					75, Graphics.TOP | Graphics.HCENTER);
			g.setColor(audioOpen ? 0xffffff : 0x888888);
			g.drawString(GameData.getStr(GameData.STR_ID_OPEN), 100, 105, Graphics.TOP | Graphics.HCENTER);
			g.setColor(!audioOpen ? 0xffffff : 0x888888);
			g.drawString(GameData.getStr(GameData.STR_ID_CLOSE), 140, 105, Graphics.TOP | Graphics.HCENTER);
		}

	}

	/**
	 * Any latched key leaves the cover: the second soft key ends the application and any other key
	 * opens the menu.
	 */
	protected void drawCover(Graphics g) {
		if (keyFlagIm != 0) {
			if (isPressed(MARK_SOFT2)) {
				imgCover = null;
				myMIDlet.notifyDestroyed();
			} else {
				resetKey();
				setState(STATE_MENU);
				imgCover = null;
				System.gc();
			}
		} else {
			if (imgCover == null) {
				imgCover = loadImage("/cover.png");
			}
			if (imgCover != null) {
				g.drawImage(imgCover, 0, 0, Graphics.TOP | Graphics.LEFT);
			}
		}
	}

	/**
	 * Bars are 2 pixels wide every 16 pixels and shift by (10 - blackIndex)*2, from 0 at index 10
	 * to 18 at index 1; at 0 the saved state is applied.
	 */
	protected void drawBlack(Graphics g) {
		if (blackIndex == 0) {
			setState(tempState);
		} else {
			g.setClip(0, 0, 240, 320);
			g.setColor(0);
			if ((blackStyle & 1) == 1) {
				for (int i = 0; i < 15; i++) {
					g.fillRect(i * 16 + (10 - blackIndex) * 2, 0, 2, 320);
				}
			}
			if (((blackStyle >> 1) & 1) == 1) {
				for (int i = 0; i < 20; i++) {
					g.fillRect(0, i * 16 + (10 - blackIndex) * 2, 240, 2);
				}
			}

			blackIndex--;
		}

	}

	/**
	 * Shows the top five rows, 25 pixels apart from y 65; any confirm or soft key returns to the
	 * menu.
	 */
	protected void drawRank(Graphics g) {

		drawMoveBack(g, true);
		if (isPressed(MARK_SOFT2) || isPressed(MARK_SOFT1)
				|| isPressed(MARK_FIRE)) {
			setState(STATE_MENU);
		} else {
			if (imgRank == null) {
				imgRank = loadImage("/rank.png");
			}
			g.drawImage(imgRank, 20, 10, Graphics.TOP | Graphics.LEFT);
			g.setColor(0xffffff);
			for (int i = 0; i < 5; i++) {
				g.drawString((i + 1) + "", 28, i * 25 + 65, Graphics.TOP
						| Graphics.LEFT);
				g.drawString(name[i], 59, i * 25 + 65, Graphics.TOP
						| Graphics.LEFT);
				g.drawString(score[i] + "", 215, i * 25 + 65, Graphics.RIGHT
						| Graphics.TOP);

			}
		}
	}

	/**
	 * Quicksort into descending score order, using the first score as pivot and swapping names
	 * alongside so each pair stays together.
	 */
	protected void sortRank(int begin, int end) {
		int p = begin, q = end;
		int mid = score[p];
		while (p < q) {
			while (score[p] > mid)
				p++;
			while (score[q] < mid)
				q--;
			if (p <= q) {
				int temp = score[p];
				score[p] = score[q];
				score[q] = temp;
				String tempStr = name[p];
				name[p] = name[q];
				name[q] = tempStr;
				p++;
				q--;
			}
		}

		if (q > begin)
			sortRank(begin, q);
		if (p < end)
			sortRank(p, end);
	}

	/**
	 * Reads five name and score pairs into fresh six-slot arrays. The sixth stays null and 0, and
	 * a failed read leaves the rest unset but still returns true.
	 */
	protected boolean loadRank() {
		byte[] data = GameData.rwRecord(true, null, "rank");
		if (data == null){
			return false;
		}
		
		ByteArrayInputStream bais;
		DataInputStream dis;
		try {
			name = new String[6];
			score = new int[6];
			bais = new ByteArrayInputStream(data);
			dis = new DataInputStream(bais);
			for (int i = 0; i < name.length - 1; i++) {
				name[i] = dis.readUTF();
				score[i] = dis.readInt();
			}
			bais.close();
			dis.close();
			
		} catch (Exception e) {
			
		}
		return true;
	}

	/**
	 * Sorts all six before writing the first five, so the lowest drops out. For example, 30000,
	 * 20000, 10000, 5000 and 2000 plus a new 8000 save as 30000, 20000, 10000, 8000, 5000.
	 */
	protected void saveRank() {
		sortRank(0, name.length - 1);
		ByteArrayOutputStream baos;
		DataOutputStream dos;
		try {
			baos = new ByteArrayOutputStream();
			dos = new DataOutputStream(baos);
			for (int i = 0; i < name.length - 1; i++) {
				dos.writeUTF(name[i]);
				dos.writeInt(score[i]);
			}
			byte[] rec = baos.toByteArray();
			GameData.rwRecord(false, rec, "rank");
			dos.close();
			baos.close();
		} catch (Exception ex) {

		}
		

	}

	
	/**
	 * The grid has 28 cells in 7 columns: 0 to 25 are A to Z from code 65, 26 is '_' and 27 is
	 * back. Cell 9 is 'J' at (59, 80), and the selected cell is drawn white.
	 */
	protected void drawInputName(Graphics g) {
		drawMoveBack(g, true);
		if (!onceKeyPressedInName()) {
			g.setColor(0xff, 0x9d, 0x11);
			g.drawString(GameData.getStr(GameData.STR_ID_INPUTNAME), 15, 15, Graphics.TOP | Graphics.LEFT);
			for (int i = 0; i < 3; i++) {
				if (i != curInputSet || (ct % 2 == 0)) {
					g.drawChar(tempName[i], 110 + 15 * i, 15, Graphics.TOP
							| Graphics.LEFT);
				}
			}

			for (int i = 0; i < 28; i++) {
				if (i == curSelectSet) {
					g.setColor(0xffffff);
				}

				switch (i) {
				case 26:
					g.drawChar('_', 15 + 22 * (i % 7), 50 + 30 * (i / 7),
							Graphics.TOP | Graphics.LEFT);
					break;
				case 27:
					g.drawString("后退", 9 + 22 * (i % 7), 50 + 30 * (i / 7),
							Graphics.TOP | Graphics.LEFT);
					break;
				default:
					g.drawChar((char) (i + 65), 15 + 22 * (i % 7), 50 + 30
							* (i / 7), Graphics.TOP | Graphics.LEFT);
					break;
				}
				if (i == curSelectSet) {
					g.setColor(0xff, 0x9d, 0x11);
				}

			}
			g.setColor(0xffff00);
			g.drawString("选择", 12, 312, Graphics.BOTTOM
					| Graphics.LEFT);
			g.drawString("确定", 228, 312,
					Graphics.RIGHT | Graphics.BOTTOM);
		}

	}

	/**
	 * A letter or '_' fills the current slot and advances to at most slot 2. Back only moves left
	 * without erasing. The second soft key stores the name with gameScore in the last rank slot
	 * and saves. Up and down move 7 cells with wraparound, so cell 3 goes up to 24.
	 */
	protected boolean onceKeyPressedInName() {
		boolean isEscape = false;
		if (keyFlagIm != 0) {
			if ((isPressed(MARK_SOFT1) || isPressed(MARK_SOFT3) || isPressed(MARK_NUM5))) {
				switch (curSelectSet) {
				case 26:
					tempName[curInputSet] = '_';
					if (curInputSet < 2)
						curInputSet++;
					break;
				case 27:
					if (curInputSet > 0)
						curInputSet--;
					break;
				default:
					tempName[curInputSet] = (char) (curSelectSet + 65);
					if (curInputSet < 2)
						curInputSet++;
					break;
				}
			} else if (isPressed(MARK_SOFT2)) {
				setState(STATE_RANK);
				name[name.length - 1] = String.valueOf(tempName);
				score[score.length - 1] = gameScore;
				saveRank();
				tempName = null;
				isEscape = true;
			} else if (isPressed(MARK_LEFT)) {
				curSelectSet--;
				if (curSelectSet < 0)
					curSelectSet = 27;
			} else if (isPressed(MARK_RIGHT)) {
				curSelectSet++;
				if (curSelectSet >= 28)
					curSelectSet = 0;
			} else if (isPressed(MARK_UP)) {
				curSelectSet -= 7;
				if (curSelectSet < 0)
					curSelectSet += 28;
			} else if (isPressed(MARK_DOWN)) {
				curSelectSet += 7;
				if (curSelectSet >= 28)
					curSelectSet -= 28;
			}
			resetKey();
		}
		return isEscape;
	}


	public void backMenu() {
		setState(STATE_COVER);
	}
	// ------------------------------ 音乐播放 ----------------------------------//
	protected void createSound() {
		try {
			sound = Manager.createPlayer("sound.mid");
			sound.setLoopCount(-1);
		} catch (Exception e) {
		}
	}

	public void playSound() {
		System.out.println("playSound");
		if (audioOpen) {
			if (sound == null) {
				createSound();
			}
			try {
				sound.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Stops only a started player and keeps it for a later start, while endSound closes and
	 * discards it.
	 */
	public void stopSound() {
		System.out.println("stopSound");
		// 400: player started
		if (sound != null && sound.getState() == 400) {
			try {
				sound.stop();
			} catch (MediaException e) {
			}
		}
	}

	/**
	 * sound is cleared only if stop and close succeed; after a MediaException the old player stays
	 * set.
	 */
	public void endSound() {
		System.out.println("endSound");
		if (sound != null) {
			try {
				sound.stop();
				sound.close();
				sound = null;
			} catch (MediaException e) {
				e.printStackTrace();
			}
		}
	}

}
