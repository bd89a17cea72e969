/*
 * Holds one weapon's bullet style, damage and speed, storing the speed scaled by 100.
 */
package android.game;

public class WeaponDataModel {
	public byte bulletStyle;
	public byte bulletDamage;
	public short bulletSpeed_X100;

	public WeaponDataModel(byte style, byte damage, byte speed) {
		bulletStyle = style;
		bulletDamage = damage;
		bulletSpeed_X100 = (short) (speed * 100);
	}
}
