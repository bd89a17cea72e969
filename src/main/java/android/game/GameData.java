/*
 * Holds the game's shared constants, a table of menu and help strings, integer sine and cosine
 * lookups, record-store persistence and per-stage team tables, all as statics. Screens and units
 * look up text by index through getStr or getStrs. Trigonometry comes back scaled by 10000 so
 * callers can stay in integer arithmetic. rwRecord keeps one byte record per named store, and
 * getTeamResAtStage builds fresh arrays for stages 1 to 3 on each call.
 */
package android.game;

import javax.microedition.rms.RecordStore;

public class GameData {
    /**
     * These flags are compile-time constants, so code guarded by them is kept or dropped when the
     * program is compiled.
     */
    public static final boolean DEBUG = false;
    public static final boolean CHEAT = true;
    public static final boolean PLAYER_UNDEATH = false;
    public static final boolean PRINT = false;
    public static final boolean DEBUG2 = false;
    public static final boolean HAVE_LIMITED = false;
    public static final boolean ALWAYS_FIRE = false;
    public static final boolean BIGFONT = false;
    /**
     * At 100 ms per tick the game advances ten ticks per second.
     */
    public static final int MILLIS_PER_TICK = 100;
    public static final int SCREEN_W = 240;
    public static final int SCREEN_H = 320;
    /**
     * Screen width times 100 (240 × 100), for positions kept in hundredths of a pixel.
     */
    public static final int SCREEN_W_X100 = 24000;
    /**
     * Screen height times 100 (320 × 100), on the same hundredfold scale.
     */
    public static final int SCREEN_H_X100 = 32000;
    public static final byte MAX_LIMITED = 30;
    public static final byte START_BOMB = 5;
    public static final byte START_LIFE = 6;
    public static final byte MAX_PASS_TIME = 5;
    public static final byte STR_ID_INTRO = 4;
    public static final byte STR_ID_PRESSCONTINUE = 11;
    public static final byte STR_ID_HELP = 6;
    public static final byte STR_ID_HELPMORE = 7;
    public static final byte STR_ID_OK = 19;
    public static final byte STR_ID_OPEN = 25;
    public static final byte STR_ID_CLOSE = 26;
    public static final byte STR_ID_SETUP = 3;
    public static final byte STR_ID_AUDIO = 17;
    public static final byte STR_ID_WAITING = 18;
    public static final byte STR_ID_PASS = 15;
    public static final byte STR_ID_RETURN = 16;
    public static final byte STR_ID_WIN = 20;
    public static final byte STR_ID_INPUTNAME = 21;
    public static final byte UNIT_STYLE_PLAYER = 100;
    public static final byte UNIT_STYLE_ENEMY0 = 0;
    public static final byte UNIT_STYLE_ENEMY1 = 1;
    public static final byte UNIT_STYLE_ENEMY2 = 2;
    public static final byte UNIT_STYLE_ENEMY3 = 3;
    public static final byte UNIT_STYLE_ENEMY4 = 4;
    public static final byte UNIT_STYLE_ENEMY5 = 5;
    public static final byte UNIT_STYLE_ENEMY6 = 6;
    public static final byte UNIT_STYLE_ENEMY7 = 7;
    public static final byte UNIT_STYLE_ENEMY8 = 8;
    public static final byte UNIT_STYLE_ENEMY9 = 9;
    public static final byte UNIT_STYLE_ENEMY10 = 10;
    public static final byte UNIT_STYLE_ENEMY11 = 11;
    public static final byte UNIT_STYLE_ENEMY12 = 12;
    public static final byte UNIT_STYLE_ENEMY13 = 13;
    /**
     * Values 7 to 11 sit above every UNIT_STATE_* value (0, 1, 4, 5, 6), so none of these states
     * collides with a generic unit state.
     */
    public static final byte ENEMY7_MOVE_IN = 7;
    public static final byte ENEMY7_MOVE_OUT = 8;
    public static final byte ENEMY7_SHOOT = 9;
    public static final byte ENEMY12_STATE_PREPARE = 10;
    public static final byte ENEMY12_STATE_SHOOT = 11;
    public static final byte UNIT_STATE_NULL = 0;
    public static final byte UNIT_STATE_MOVE = 1;
    public static final byte UNIT_STATE_CTRL = 4;
    public static final byte UNIT_STATE_AUTOMOVE = 5;
    public static final byte UNIT_STATE_BURST = 6;
    public static final byte BULLET_STYLE_PLAYERBULLET1 = 0;
    public static final byte BULLET_STYLE_PLAYERBULLET2 = 1;
    public static final byte BULLET_STYLE_PLAYERBULLET3 = 2;
    public static final byte BULLET_STYLE_MISSILE = 3;
    public static final byte BULLET_STYLE_BULLET1 = 4;
    public static final byte BULLET_STYLE_BULLET2 = 5;
    public static final byte BULLET_STYLE_BULLET3 = 6;
    public static final byte BULLET_STYLE_BULLET4 = 7;
    public static final byte BULLET_STYLE_BULLET5 = 8;
    public static final byte BULLET_STYLE_BULLET6 = 9;
    public static final byte BULLET_STYLE_BULLET7 = 10;
    /**
     * This value is out of numeric order: the hit styles take 11, 12, 13, 14, 15 and 16.
     */
    public static final byte BULLET_STYLE_PLAYER_HITBULLET = 13;
    public static final byte BULLET_STYLE_HITBULLET0 = 11;
    public static final byte BULLET_STYLE_HITBULLET1 = 12;
    public static final byte BULLET_STYLE_HITBULLET2 = 14;
    public static final byte BULLET_STYLE_HITBULLET3 = 15;
    public static final byte BULLET_STYLE_HITBULLET4 = 16;
    public static final short ITEM_SPEED = 300;
    public static final byte ItemMaxReturnTime = 6;
    public static final byte ITEM_STYLE_HP = 0;
    public static final byte ITEM_STYLE_BOMB = 1;
    public static final byte ITEM_STYLE_LVUP = 2;
    public static final byte ITEM_STYLE_SCORE = 3;
    public static final byte BULLET_STATE_NULL = 0;
    public static final byte BULLET_STATE_MOVE = 1;
    public static final byte BULLET_STATE_DEATH = 2;
    public static final byte ITEM_STATE_NULL = 0;
    public static final byte ITEM_STATE_MOVE = 1;
    public static final byte ITEM_STATE_SHOW = 2;
    public static final byte BOMB_TIME = 6;
    public static final byte BOMB_DAMAGE = 8;
    /**
     * Equals the number of styles 0 to 10; the hit styles from 11 up lie beyond this count.
     */
    public static final byte MaxBulletStyle = 11;
    public static final byte MaxItemStyle = 5;
    /**
     * Matches the fourteen enemy styles numbered 0 to 13.
     */
    public static final byte MaxEnemyStyle = 14;
    /**
     * Each entry is an index into strRes, read through getStrs.
     */
    public static final byte[] STRS_ID_MAINMENU = new byte[]{0, 1, 2, 3, 4, 5};
    public static final byte[] STRS_ID_OPTION = new byte[]{STR_ID_AUDIO, 28};
    /**
     * Indexed by the STR_ID_* constants and the ID arrays above, so inserting or removing an entry
     * shifts every later index.
     */
    private static final String[] strRes = new String[]{"新游戏", "继续游戏", "排行榜", "游戏设置", "帮助说明", "退出", "帮助说明", "游戏说明：\n操作说明：\n菜单操作方向键控制上下移动光标,左键或操纵杆用来选择菜单选项。手机键2上8下4左6右\n5确定/发射\n9发射必杀。\n左软按键:确定/返回主菜单\n右软按键:返回/暂停游戏\n\n关于我们：\n发行商：\n示例发行方\n联系电话：\n000-00000000-000\n邮箱：\ncontact@publisher.example", "", "", "", "", "", "", "", "通关", "返回", "声音", "请稍候...", "确定", "胜利", "请输入姓名", "", "", "", "开", "关", "", ""};
    // sin(0..90 degrees) scaled by 10000
    private static final short[] SIN_DATA_X10000 = new short[]{0, 175, 349, 524, 698, 872, 1045, 1219, 1392, 1564, 1736, 1908, 2079, 2249, 2419, 2588, 2756, 2924, 3090, 3255, 3420, 3584, 3746, 3907, 4067, 4226, 4384, 4540, 4695, 4848, 5000, 5150, 5299, 5446, 5592, 5736, 5878, 6018, 6156, 6293, 6428, 6561, 6691, 6820, 6947, 7071, 7193, 7314, 7431, 7547, 7660, 7771, 7880, 7986, 8090, 8192, 8290, 8387, 8480, 8572, 8660, 8746, 8829, 8910, 8988, 9063, 9135, 9205, 9272, 9336, 9397, 9455, 9511, 9563, 9612, 9659, 9703, 9744, 9781, 9816, 9848, 9877, 9902, 9925, 9945, 9962, 9976, 9986, 9994, 9998, 10000};
    /**
     * Non-final so it can be changed at run time; its value is the stage count, which
     * getTeamResAtStage covers with stages 1 to 3.
     */
    public static final short[][] StageMapData = new short[][]{{1, 0, 1, 0, 2, 0, 3}, {1, 0, 1, 59, 2, 156, 3}, {0, 0, 1, 0, 0, 60, 2}};
    public static byte MaxStage = 3;
    public static byte StartStage = 1;

    public static void print(String str) {
        System.out.println(str);
    }

    /**
     * An ID outside the table throws ArrayIndexOutOfBoundsException; there is no range check.
     */
    public static final String getStr(int strID) {
        return strRes[strID];
    }

    /**
     * Null input gives null; otherwise each ID maps to its string in a new array of the same
     * length, so an empty input gives an empty array.
     */
    public static final String[] getStrs(byte[] arrStrID) {
        if (arrStrID == null) {
            return null;
        }
        String[] tmpStrs = new String[arrStrID.length];
        for (int j = 0; j < arrStrID.length; j++) {
            tmpStrs[j] = strRes[arrStrID[j]];
        }
        return tmpStrs;
    }

    /**
     * Whole degrees, which must not be negative. Angles above 360 are reduced first, and each
     * quadrant is then mirrored onto the 0–90 table. For example, 200 falls in the third quadrant
     * and returns -SIN[20] = -3420, and 450 reduces to 90 and returns 10000.
     */
    public static final short sinX10000(int ang) {
        // Exactly 360 is not reduced; it reaches the last branch and gives SIN[0] = 0.
        if (ang > 360) {
            ang %= 360;
        }
        if (ang < 180) {
            if (ang < 90) {
                return SIN_DATA_X10000[ang];
            }
            return SIN_DATA_X10000[180 - ang];
        } else if (ang < 270) {
            return (short)(-SIN_DATA_X10000[ang - 180]);
        } else {
            return (short)(-SIN_DATA_X10000[360 - ang]);
        }
    }

    /**
     * Uses cos(a) = sin(90 - a) on the same table. For example, 120 returns -SIN[30] = -5000 and
     * 300 returns SIN[30] = 5000.
     */
    public static final short cosX10000(int ang) {
        if (ang > 360) {
            ang %= 360;
        }
        if (ang < 180) {
            if (ang < 90) {
                return SIN_DATA_X10000[90 - ang];
            }
            return (short)(-SIN_DATA_X10000[ang - 90]);
        } else if (ang < 270) {
            return (short)(-SIN_DATA_X10000[270 - ang]);
        } else {
            return SIN_DATA_X10000[ang - 270];
        }
    }

    // Reads or rewrites the single record of the given record store
    public static final byte[] rwRecord(boolean bRead, byte[] bytPt, String rmsName) {
        byte[] bytTmpData = null;
        if (bytPt != null || bRead) {
            if (!bRead) {
                try {
                    // A write deletes the store first, so the reopened store is empty and the data
                    // goes in through addRecord as its first record.
                    RecordStore.deleteRecordStore(rmsName);
                } catch (Exception e) {
                }
            }
            try {
                // Passing true creates the store if it is missing, so reading a store that was
                // never written leaves an empty one behind and returns null.
                RecordStore rs = RecordStore.openRecordStore(rmsName, true);
                if (rs.getNumRecords() == 0) {
                    if (!bRead) {
                        rs.addRecord(bytPt, 0, bytPt.length);
                    }
                } else if (bRead) {
                    // Record IDs in a record store start at 1, so this is the first record.
                    bytTmpData = rs.getRecord(1);
                } else {
                    // Reached on a write only when the earlier delete failed and the store still
                    // held a record.
                    rs.setRecord(1, bytPt, 0, bytPt.length);
                }
                rs.closeRecordStore();
            } catch (Exception e2) {
            }
        }
        return bytTmpData;
    }

    /**
     * Each call returns new arrays, so callers may change them. Each entry has a one-value row and
     * a three-value row; stage 1 has nine entries and stages 2 and 3 have seven. Any stage other
     * than 1, 2 or 3 returns null.
     */
    public static byte[][][] getTeamResAtStage(int stage) {
        byte[][][] pb = null;
        switch (stage) {
            case 1:
                pb = new byte[9][][];
                pb[0] = new byte[][]{{20}, {-1, 10, 0}};
                pb[1] = new byte[][]{{5}, {5, 3, 7}};
                pb[2] = new byte[][]{{5}, {-1, 10, 0}};
                pb[3] = new byte[][]{{5}, {5, 3, 7}};
                pb[4] = new byte[][]{{5}, {10, 1, 8}};
                pb[5] = new byte[][]{{5}, {-1, 10, 0}};
                pb[6] = new byte[][]{{10}, {21, 1, 9}};
                pb[7] = new byte[][]{{10}, {21, 1, 10}};
                pb[8] = new byte[][]{{10}, {23, 1, 12}};
                break;
            case 2:
                pb = new byte[7][][];
                pb[0] = new byte[][]{{20}, {-1, 10, 0}};
                pb[1] = new byte[][]{{5}, {5, 3, 7}};
                pb[2] = new byte[][]{{5}, {-1, 10, 0}};
                pb[3] = new byte[][]{{5}, {5, 3, 7}};
                pb[4] = new byte[][]{{5}, {10, 1, 8}};
                pb[5] = new byte[][]{{5}, {-1, 10, 0}};
                // Stages 2 and 3 repeat stage 1's first six entries and differ only in this last
                // entry.
                pb[6] = new byte[][]{{10}, {22, 1, 11}};
                break;
            case 3:
                pb = new byte[7][][];
                pb[0] = new byte[][]{{20}, {-1, 10, 0}};
                pb[1] = new byte[][]{{5}, {5, 3, 7}};
                pb[2] = new byte[][]{{5}, {-1, 10, 0}};
                pb[3] = new byte[][]{{5}, {5, 3, 7}};
                pb[4] = new byte[][]{{5}, {10, 1, 8}};
                pb[5] = new byte[][]{{5}, {-1, 10, 0}};
                pb[6] = new byte[][]{{10}, {23, 1, 12}};
                break;
        }
        return pb;
    }
}
