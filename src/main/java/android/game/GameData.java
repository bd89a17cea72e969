package android.game;

import javax.microedition.rms.RecordStore;

public class GameData {
    public static final boolean DEBUG = false;
    public static final boolean CHEAT = true;
    public static final boolean PLAYER_UNDEATH = false;
    public static final boolean PRINT = false;
    public static final boolean DEBUG2 = false;
    public static final boolean HAVE_LIMITED = false;
    public static final boolean ALWAYS_FIRE = false;
    public static final boolean BIGFONT = false;
    public static final int MILLIS_PER_TICK = 100;
    public static final int SCREEN_W = 240;
    public static final int SCREEN_H = 320;
    public static final int SCREEN_W_X100 = 24000;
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
    public static final byte MaxBulletStyle = 11;
    public static final byte MaxItemStyle = 5;
    public static final byte MaxEnemyStyle = 14;
    public static final byte[] STRS_ID_MAINMENU = new byte[]{(byte)0, (byte)1, (byte)2, (byte)3, (byte)4, (byte)5};
    public static final byte[] STRS_ID_OPTION = new byte[]{(byte)STR_ID_AUDIO, (byte)28};
    private static final String[] strRes = new String[]{"新游戏", "继续游戏", "排行榜", "游戏设置", "帮助说明", "退出", "帮助说明", "游戏说明：\n操作说明：\n菜单操作方向键控制上下移动光标,左键或操纵杆用来选择菜单选项。手机键2上8下4左6右\n5确定/发射\n9发射必杀。\n左软按键:确定/返回主菜单\n右软按键:返回/暂停游戏\n\n关于我们：\n发行商：\n示例发行方\n联系电话：\n000-00000000-000\n邮箱：\ncontact@publisher.example", "", "", "", "", "", "", "", "通关", "返回", "声音", "请稍候...", "确定", "胜利", "请输入姓名", "", "", "", "开", "关", "", ""};
    // sin(0..90 degrees) scaled by 10000
    private static final short[] SIN_DATA_X10000 = new short[]{(short)0, (short)175, (short)349, (short)524, (short)698, (short)872, (short)1045, (short)1219, (short)1392, (short)1564, (short)1736, (short)1908, (short)2079, (short)2249, (short)2419, (short)2588, (short)2756, (short)2924, (short)3090, (short)3255, (short)3420, (short)3584, (short)3746, (short)3907, (short)4067, (short)4226, (short)4384, (short)4540, (short)4695, (short)4848, (short)5000, (short)5150, (short)5299, (short)5446, (short)5592, (short)5736, (short)5878, (short)6018, (short)6156, (short)6293, (short)6428, (short)6561, (short)6691, (short)6820, (short)6947, (short)7071, (short)7193, (short)7314, (short)7431, (short)7547, (short)7660, (short)7771, (short)7880, (short)7986, (short)8090, (short)8192, (short)8290, (short)8387, (short)8480, (short)8572, (short)8660, (short)8746, (short)8829, (short)8910, (short)8988, (short)9063, (short)9135, (short)9205, (short)9272, (short)9336, (short)9397, (short)9455, (short)9511, (short)9563, (short)9612, (short)9659, (short)9703, (short)9744, (short)9781, (short)9816, (short)9848, (short)9877, (short)9902, (short)9925, (short)9945, (short)9962, (short)9976, (short)9986, (short)9994, (short)9998, (short)10000};
    public static final short[][] StageMapData = new short[][]{{1, 0, 1, 0, 2, 0, 3}, {1, 0, 1, 59, 2, 156, 3}, {0, 0, 1, 0, 0, 60, 2}};
    public static byte MaxStage = 3;
    public static byte StartStage = 1;

    public static void print(String str) {
        System.out.println(str);
    }

    public static final String getStr(int strID) {
        return strRes[strID];
    }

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

    public static final short sinX10000(int ang) {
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
        byte[] bytTmpData = (byte[])null;
        if (bytPt != null || bRead) {
            if (!bRead) {
                try {
                    RecordStore.deleteRecordStore(rmsName);
                } catch (Exception e) {
                }
            }
            try {
                RecordStore rs = RecordStore.openRecordStore(rmsName, true);
                if (rs.getNumRecords() == 0) {
                    if (!bRead) {
                        rs.addRecord(bytPt, 0, bytPt.length);
                    }
                } else if (bRead) {
                    bytTmpData = rs.getRecord(1);
                } else {
                    rs.setRecord(1, bytPt, 0, bytPt.length);
                }
                rs.closeRecordStore();
            } catch (Exception e2) {
            }
        }
        return bytTmpData;
    }

    public static byte[][][] getTeamResAtStage(int stage) {
        byte[][][] pb = (byte[][][])null;
        switch (stage) {
            case 1:
                pb = new byte[9][][];
                pb[0] = new byte[][]{{(byte)20}, {(byte)-1, (byte)10, (byte)0}};
                pb[1] = new byte[][]{{(byte)5}, {(byte)5, (byte)3, (byte)7}};
                pb[2] = new byte[][]{{(byte)5}, {(byte)-1, (byte)10, (byte)0}};
                pb[3] = new byte[][]{{(byte)5}, {(byte)5, (byte)3, (byte)7}};
                pb[4] = new byte[][]{{(byte)5}, {(byte)10, (byte)1, (byte)8}};
                pb[5] = new byte[][]{{(byte)5}, {(byte)-1, (byte)10, (byte)0}};
                pb[6] = new byte[][]{{(byte)10}, {(byte)21, (byte)1, (byte)9}};
                pb[7] = new byte[][]{{(byte)10}, {(byte)21, (byte)1, (byte)10}};
                pb[8] = new byte[][]{{(byte)10}, {(byte)23, (byte)1, (byte)12}};
                break;
            case 2:
                pb = new byte[7][][];
                pb[0] = new byte[][]{{(byte)20}, {(byte)-1, (byte)10, (byte)0}};
                pb[1] = new byte[][]{{(byte)5}, {(byte)5, (byte)3, (byte)7}};
                pb[2] = new byte[][]{{(byte)5}, {(byte)-1, (byte)10, (byte)0}};
                pb[3] = new byte[][]{{(byte)5}, {(byte)5, (byte)3, (byte)7}};
                pb[4] = new byte[][]{{(byte)5}, {(byte)10, (byte)1, (byte)8}};
                pb[5] = new byte[][]{{(byte)5}, {(byte)-1, (byte)10, (byte)0}};
                pb[6] = new byte[][]{{(byte)10}, {(byte)22, (byte)1, (byte)11}};
                break;
            case 3:
                pb = new byte[7][][];
                pb[0] = new byte[][]{{(byte)20}, {(byte)-1, (byte)10, (byte)0}};
                pb[1] = new byte[][]{{(byte)5}, {(byte)5, (byte)3, (byte)7}};
                pb[2] = new byte[][]{{(byte)5}, {(byte)-1, (byte)10, (byte)0}};
                pb[3] = new byte[][]{{(byte)5}, {(byte)5, (byte)3, (byte)7}};
                pb[4] = new byte[][]{{(byte)5}, {(byte)10, (byte)1, (byte)8}};
                pb[5] = new byte[][]{{(byte)5}, {(byte)-1, (byte)10, (byte)0}};
                pb[6] = new byte[][]{{(byte)10}, {(byte)23, (byte)1, (byte)12}};
                break;
        }
        return pb;
    }
}
