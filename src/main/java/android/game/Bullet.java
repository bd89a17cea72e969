/*
 * Moves a projectile in fixed-point coordinates scaled by 100, sets its hit box from its style,
 * and each updata call moves it, tests it against enemies or the player, and retires it by setting
 * State to the null state. Player bullets move two steps in their first update, one in the next,
 * and are then retired. Hit-style bullets never move and are retired after a single update.
 * Collision uses the base-class box test, and the hurt routines and unit arrays are statics on
 * GameCanvas.
 */
package android.game;

import javax.microedition.lcdui.Graphics;

public class Bullet extends ObjectModel {
    /**
     * Counts drawObject calls made in the death state; the bullet is retired when this equals the
     * hurt animation's frame count.
     */
    public byte deathTime=0;
    /**
     * Counts the extra movement steps a player bullet has taken; after one extra step, the next
     * update retires it and resets this to 0.
     */
    byte playerBulletStep = 0;
    public short bulletAngle;
    public boolean isPlayerBullet;

    /**
     * W_X100 and H_X100 act as half-extents in hitObject's sum-of-sizes test; a style not in the
     * switch keeps both at 0, so only the other object's box counts.
     */
    public Bullet(int tX_100, int tY_100, byte style, byte damage,
            int speed_100, int angle, boolean isPlayer) {
        X_X100 = tX_100;
        Y_X100 = tY_100;
        isPlayerBullet = isPlayer;
        State = GameData.BULLET_STATE_MOVE;
        bulletAngle = (short) angle;
        // An angle of -1 aims the bullet at the player's current position instead of using a fixed
        // direction.
        getBulletSpeed(angle, speed_100);
        Damage = damage;
        Style = style;
        switch (Style) {
        case GameData.BULLET_STYLE_PLAYERBULLET1:
            W_X100 = 600;
            H_X100 = 2000;
            break;
        case GameData.BULLET_STYLE_PLAYERBULLET2:
            W_X100 = 600;
            H_X100 = 2000;
            break;
        case GameData.BULLET_STYLE_PLAYERBULLET3:
            W_X100 = 600;
            H_X100 = 2000;
            break;
        case GameData.BULLET_STYLE_BULLET1:
            W_X100 = 1500;
            H_X100 = 100;
            break;
        case GameData.BULLET_STYLE_BULLET2:
            W_X100 = 800;
            H_X100 = 800;
            break;
        case GameData.BULLET_STYLE_BULLET3:
            W_X100 = 600;
            H_X100 = 600;
            break;
        case GameData.BULLET_STYLE_BULLET4:
            W_X100 = 1300;
            H_X100 = 1300;
            break;
        case GameData.BULLET_STYLE_HITBULLET0:
            W_X100 = 1900;
            H_X100 = 500;
            break;
        case GameData.BULLET_STYLE_HITBULLET1:
            W_X100 = 2200;
            H_X100 = 800;
            break;
        case GameData.BULLET_STYLE_PLAYER_HITBULLET:
            W_X100 = 3000;
            H_X100 = 2100;
            break;
        case GameData.BULLET_STYLE_HITBULLET2:
            W_X100 = 1000;
            H_X100 = 400;
            break;
        case GameData.BULLET_STYLE_HITBULLET3:
            W_X100 = 1000;
            H_X100 = 1100;
            break;
        case GameData.BULLET_STYLE_HITBULLET4:
            W_X100 = 900;
            H_X100 = 600;
            break;
        }
    }

    /**
     * Fixed angles scale speed by the cosine and sine tables, which are multiplied by 10000; e.g.
     * a table value of 5000 with speed 800 gives 5000*800/10000 = 400 per update, cast to short.
     */
    private void getBulletSpeed(int angle, int speed_100) {
        if (angle == -1) {
            super.followObject(speed_100, GameCanvas.playerUnit);
        } else {
            SpeedX_X100 = (short) (GameData.cosX10000(angle) * speed_100 / 10000);
            SpeedY_X100 = (short) (GameData.sinX10000(angle) * speed_100 / 10000);
        }
    }

    public void updata() {
        if (State == GameData.BULLET_STATE_MOVE) {
            // Hit-style bullets stay where they were spawned; every other style moves once here
            // each update.
            switch (Style) {
            case GameData.BULLET_STYLE_HITBULLET0:
            case GameData.BULLET_STYLE_HITBULLET1:
            case GameData.BULLET_STYLE_PLAYER_HITBULLET:
            case GameData.BULLET_STYLE_HITBULLET2:
            case GameData.BULLET_STYLE_HITBULLET3:
            case GameData.BULLET_STYLE_HITBULLET4:
                break;
            default:
                X_X100 += SpeedX_X100;
                Y_X100 += SpeedY_X100;
                break;
            }
            // On a player bullet's first update the step is 0, so it moves a second time; on the
            // next update it is marked null, but hitEnemys still runs and a hit then sets the
            // death state instead.
            if (isPlayerBullet) {
                if (playerBulletStep < 1) {
                    X_X100 += SpeedX_X100;
                    Y_X100 += SpeedY_X100;
                    playerBulletStep++;
                } else {
                    State = GameData.BULLET_STATE_NULL;
                    playerBulletStep = 0;
                }
                hitEnemys();
            } else {
                hitPlayer();
            }
            // Hit styles last exactly one update whatever happened; other styles are dropped once
            // outOfScreen reports them off-screen, which overrides a death state set above.
            switch (Style) {
            case GameData.BULLET_STYLE_HITBULLET0:
            case GameData.BULLET_STYLE_HITBULLET1:
            case GameData.BULLET_STYLE_PLAYER_HITBULLET:
            case GameData.BULLET_STYLE_HITBULLET2:
            case GameData.BULLET_STYLE_HITBULLET3:
            case GameData.BULLET_STYLE_HITBULLET4:
                State = GameData.BULLET_STATE_NULL;
                break;
            default:
                if (outOfScreen()) {
                    State = GameData.BULLET_STATE_NULL;
                }
            }
        }
    }

    /**
     * In the death state nothing is drawn; deathTime rises once per draw, so the bullet is retired
     * after as many draws as the hurt animation has frames.
     */
    public void drawObject(Graphics g, MyImage img) {
        switch (State) {
        case GameData.BULLET_STATE_MOVE:
            img.drawMyImage(g, X_X100 / 100, Y_X100 / 100);
            break;
        case GameData.BULLET_STATE_DEATH:
            deathTime++;
            if (deathTime == GameCanvas.mImgEnemysHurt.maxFrame)
                State = GameData.BULLET_STATE_NULL;
            break;
        }

    }

    /**
     * A dead or bursting player is ignored. On overlap the bullet always enters the death state,
     * but damage is applied only while the player's superTime is 0.
     */
    public boolean hitPlayer() {
        boolean ishit = false;
        if (GameCanvas.playerUnit.State != GameData.UNIT_STATE_NULL && GameCanvas.playerUnit.State != GameData.UNIT_STATE_BURST) {
            ishit = super.hitObject(GameCanvas.playerUnit);
            if (ishit) {
                State = GameData.BULLET_STATE_DEATH;
                if (GameCanvas.playerUnit.superTime == 0) {
                    GameCanvas.playerBeHurted(this.Damage);
                }


            }
        }
        return ishit;
    }

    /**
     * Only enemies in the listed moving or shooting states can be hit, and the first hit returns,
     * so one bullet damages at most one enemy. t counts non-null slots checked, and the scan stops
     * once it reaches gameEnemys.
     */
    public boolean hitEnemys()
    {
        byte t = 0;
        for (int i = 0; i < GameCanvas.enemyUnits.length; i++) {
            if (GameCanvas.enemyUnits[i] != null) {

                if (GameCanvas.enemyUnits[i].State == GameData.UNIT_STATE_MOVE
                        || GameCanvas.enemyUnits[i].State == GameData.ENEMY7_MOVE_IN
                        || GameCanvas.enemyUnits[i].State == GameData.ENEMY7_MOVE_OUT
                        || GameCanvas.enemyUnits[i].State == GameData.ENEMY7_SHOOT
                        || GameCanvas.enemyUnits[i].State == GameData.ENEMY12_STATE_PREPARE
                        || GameCanvas.enemyUnits[i].State == GameData.ENEMY12_STATE_SHOOT) {
                    if (super.hitObject(GameCanvas.enemyUnits[i])) {

                        State = GameData.BULLET_STATE_DEATH;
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
