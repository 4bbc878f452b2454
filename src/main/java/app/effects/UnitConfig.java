/*
 * Holds static lookup tables: bullet image names for the player, enemies and bosses, per-type
 * prices, and three parallel 24-entry slot arrays.
 */
package app.effects;

/**
 * <p>
 * 僵尸cls数据配置类
 * </>
 */

public class UnitConfig {

    // 玩家和僚机的子弹图片
    public static final String[] playerBulletImages = {
            "zzidan_1",
            "zzidan_2",
            "zd10",
            "zd09",
            "zd07",
            "zd08"
    };

    // 敌机子弹图片
    public static final String[] enemyBulletImages = {
            "xzd01",
            "xzd02",
            "xzd03",
            "xzd04",
            "xzd05",
            "xzd06",
            "xzd07"
    };

    // Boss子弹图片
    public static final String[] bossBulletImages = {
            "zd01",
            "zd02",
            "zd03",
            "zd04",
            "zd05",
            "zd06"
    };

    // 僵尸价格
    public static final int[] zombiePrices = {
            35, 25, 25, 25 , 25, 960, 960,
            960, 960, 960, 960, 960
    };

    /**
     * Zero-filled at creation; final fixes only the array reference, so its elements stay
     * writable.
     */
    public static final int[] slotValues = new int[24];

    /**
     * Entry i holds i + 1, so slotIndices[23] is 24.
     */
    public static final int[] slotIndices = {
            1, 2, 3, 4, 5, 6, 7,
            8, 9, 10, 11, 12, 13, 14,
            15, 16, 17, 18, 19, 20, 21,
            22, 23, 24
    };
    /**
     * Same length and zero start as slotValues.
     */
    public static final int[] slotStates = new int[24];


}
