/*
 * Holds fixed per-level tuning tables and resource name lists as public static final array
 * references that other code reads by index.
 */
package app.effects;

public class GameData
{
	/**
	 * Damage rises by 10 from 10 to 120 and bullet speed by 2 from 30 to 52, twelve steps each.
	 */
	public static final int damageSteps[]={10,20,30,40,50,60,70,80,90,100,110,120};
	public static final int bulletSpeedSteps[]={30,32,34,36,38,40,42,44,46,48,50,52};
	/**
	 * The tables differ in length: fireIntervals has 11 entries, spawnWeights 12, and scoreTargets
	 * 10 ending in 0, so each table needs its own index bound.
	 */
	public static final float fireIntervals[]={0.5f,0.3f,0.3f,0.3f,0.3f,0.3f,0.3f,0.2f,0.2f,0.1f,0.1f};
	public static final int spawnWeights[]={2,2,4,4,4,4,6,6,6,6,6,6};
	public static final int scoreTargets[]={1000,2000,3000,4000,5000,6000,7000,8000,9000,0};

	public static final String skinNames[]={"liaoji","liaoji2","liaoji3"};
	public static final int bulletTypes[]={0,3,5};
	public static final String bgmNames[]={"liaoji"};
	public static final String sfxNames[]={"liaoji"};
	public static final int startLevels[]={1};
	public static final int turretIds[]={1};

}
