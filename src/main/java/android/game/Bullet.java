package android.game;

import javax.microedition.lcdui.Graphics;

public class Bullet extends ObjectModel {
    public byte deathTime=0;
    byte playerBulletStep = 0;
    public short bulletAngle;
    public boolean isPlayerBullet;

    public Bullet(int tX_100, int tY_100, byte style, byte damage,
            int speed_100, int angle, boolean isPlayer) {
        X_X100 = tX_100;
        Y_X100 = tY_100;
        isPlayerBullet = isPlayer;
        State = 1;
        bulletAngle = (short) angle;
        getBulletSpeed(angle, speed_100);
        Damage = damage;
        Style = style;
        switch (Style) {
        case 0:
            W_X100 = 600;
            H_X100 = 2000;
            break;
        case 1:
            W_X100 = 600;
            H_X100 = 2000;
            break;
        case 2:
            W_X100 = 600;
            H_X100 = 2000;
            break;
        case 4:
            W_X100 = 1500;
            H_X100 = 100;
            break;
        case 5:
            W_X100 = 800;
            H_X100 = 800;
            break;
        case 6:
            W_X100 = 600;
            H_X100 = 600;
            break;
        case 7:
            W_X100 = 1300;
            H_X100 = 1300;
            break;
        case 11:
            W_X100 = 1900;
            H_X100 = 500;
            break;
        case 12:
            W_X100 = 2200;
            H_X100 = 800;
            break;
        case 13:
            W_X100 = 3000;
            H_X100 = 2100;
            break;
        case 14:
            W_X100 = 1000;
            H_X100 = 400;
            break;
        case 15:
            W_X100 = 1000;
            H_X100 = 1100;
            break;
        case 16:
            W_X100 = 900;
            H_X100 = 600;
            break;
        }
    }

    private void getBulletSpeed(int angle, int speed_100) {
        if (angle == -1) {
            super.followObject(speed_100, GameCanvas.playerUnit);
        } else {
            SpeedX_X100 = (short) (GameData.cosX10000(angle) * speed_100 / 10000);
            SpeedY_X100 = (short) (GameData.sinX10000(angle) * speed_100 / 10000);
        }
    }

    public void updata() {
        if (State == 1) {
            switch (Style) {
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
                break;
            default:
                X_X100 += SpeedX_X100;
                Y_X100 += SpeedY_X100;
                break;
            }
            if (isPlayerBullet) {
                if (playerBulletStep < 1) {
                    X_X100 += SpeedX_X100;
                    Y_X100 += SpeedY_X100;
                    playerBulletStep++;
                } else {
                    State = 0;
                    playerBulletStep = 0;
                }
                hitEnemys();
            } else {
                hitPlayer();
            }
            switch (Style) {
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
                State = 0;
                break;
            default:
                if (outOfScreen()) {
                    State = 0;
                }
            }
        }
    }

    public void drawObject(Graphics g, MyImage img) {
        switch (State) {
        case 1:
            img.drawMyImage(g, X_X100 / 100, Y_X100 / 100);
            break;
        case 2:
            deathTime++;
            if (deathTime == GameCanvas.mImgEnemysHurt.maxFrame)
                State = 0;
            break;
        }

    }

    public boolean hitPlayer() {
        boolean ishit = false;
        if (GameCanvas.playerUnit.State != 0 && GameCanvas.playerUnit.State != 6) {
            ishit = super.hitObject(GameCanvas.playerUnit);
            if (ishit) {
                State = 2;
                if (GameCanvas.playerUnit.superTime == 0) {
                    GameCanvas.playerBeHurted(this.Damage);
                }


            }
        }
        return ishit;
    }

    public boolean hitEnemys()
    {
        byte t = 0;
        for (int i = 0; i < GameCanvas.enemyUnits.length; i++) {
            if (GameCanvas.enemyUnits[i] != null) {

                if (GameCanvas.enemyUnits[i].State == 1
                        || GameCanvas.enemyUnits[i].State == 7
                        || GameCanvas.enemyUnits[i].State == 8
                        || GameCanvas.enemyUnits[i].State == 9
                        || GameCanvas.enemyUnits[i].State == 10
                        || GameCanvas.enemyUnits[i].State == 11) {
                    if (super.hitObject(GameCanvas.enemyUnits[i])) {

                        State = 2;
                        GameCanvas.enemyBeHurted(GameCanvas.enemyUnits[i], Damage);
                        return true;
                    }
                }

                t++;
            }
            if (t >= GameCanvas.gameEnemys) {
                break;
            }
        }
        return false;
    }

}
