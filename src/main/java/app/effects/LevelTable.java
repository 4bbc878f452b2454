/*
 * Per-stage tuning tables for twelve stages, each read at stage minus one; EnemyPlane reads them
 * when it is built and as it cycles weapons.
 */
package app.effects;

public class LevelTable {

    public static final int[] stageIds         = {1,2,3,4,5,6,7,8,9,10,11,12};
    public static final int[] weaponVariants   = {1,2,3,4,2,2,3,4,2,2,3,4};
    public static final String[] monsterNames  = {"guai_1","guai_2","guai_3","guai_4","guai_5","guai_6","guai_7","guai_8","guai_9","guai_10","guai_11","guai_12"};

    public static final int[] speedLevels      = {1,2,3,4,5,6,7,8,9,10,11,12};
    public static final String[] monsterIconNames = {"guai_1","guai_2","guai_3","guai_4","guai_5","guai_6","guai_7","guai_8","guai_9","guai_10","guai_11","guai_12"};
    public static final String[] spriteNames   = {"guai_1","guai_2","guai_3","guai_4","guai_5","guai_6","guai_7","guai_8","guai_9","guai_10","guai_11","guai_12"};

    public static final int[] baseHealths      = {200,500,1000,2200,2500,2800,3300,5000,5600,6300,8000,10000};
    public static final int[] bulletDamages    = {10,12,15,20,12,15,20,30,15,20,30,50};
    /**
     * Also the fly-in step in patrol: 7 px per tick for stages 1 to 7, 12 for 8 to 12.
     */
    public static final int[] moveSpeeds       = {7,7,7,7,7,7,7,12,12,12,12,12};
    public static final int[] phaseLengths     = {2,9,11,12,12,12,12,12,12,12,12,12};
    public static final int[] tiers            = {1,2,3,4,4,4,4,4,4,4,4,4};
    public static final float[] fireIntervals  = {2.5f,3f,2.5f,2f,2f,2f,2f,2f,2f,2f,2f,2f};
    public static final int[] bulletSpeeds     = {8,9,10,11,11,11,11,11,11,11,11,11};

    /**
     * weaponIds and weaponPatterns are parallel: nextWeapon reads entry i of both together, so
     * matching rows need the same length. Row 0 is empty, which is why loadWeapon skips stage 1.
     */
    public static final int[][] weaponIds = {
        {},
        {0},
        {1},
        {0, 2},
        {0, 0},
        {0},
        {1, 1},
        {0, 2},
        {3, 3},
        {1, 1},
        {4, 5},
        {3, 6},
    };

    /**
     * Codes 14 to 18 select the burst methods in EnemyPlane.shoot; every other code is handed to
     * the bullet manager as a pattern.
     */
    public static final int[][] weaponPatterns = {
        {},
        {1},
        {2},
        {3, 4},
        {0, 2},
        {7},
        {4, 31},
        {17, 11},
        {0, 2},
        {9, 15},
        {3, 18},
        {16, 22},
    };
}
