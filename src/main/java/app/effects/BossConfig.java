package app.effects;

/**
 * <p>
 * Boss数据配置类
 * </>
 */

public class BossConfig {

    // Boss类型名称
    public static final String[] bossKeys = {
            "boss1",
            "boss2",
            "boss3",
            "boss5",
            "boss6",
            "boss4"
    };

    // 名称
    public static final String[] bossTitles = {
            "烈火飞鸟",
            "星空碎裂这",
            "阴影",
            "时空猎犬",
            "重炮猛禽",
            "地狱狂牛"
    };

    // 分配敌人类型到关卡
    public static final int[] bossLevels = {
            1,
            2,
            3,
            4,
            5,
            6
    };

    // 召唤限制
    public static final int[] bossSpawnLimits = {
            1,
            1,
            1,
            1,
            1,
            5
    };


    /**
     * 移动速度
     */
    public static final int[] bossMoveSpeeds = {
            7,
            8,
            9,
            7,
            8,
            9
    };

    /**
     * 子弹速度
     */
    public static final int[] bossBulletSpeeds = {
            10,
            10,
            10,
            10,
            10,
            10
    };

    // 冷却
    public static final int[] bossCooldowns = {
            50,
            60,
            70,
            80,
            90,
            100
    };


    // 生命值
    public static final int[] bossHealth = {
            30000,
            50000,
            80000,
            140000,
            200000,
            300000
    };

    /**
     * bossShotPatterns 每个攻击阶段的射击方式
     */
    public static final int[][] bossShotPatterns = {
            {21, 7, 11, 22, 23 , 24, 18, 17, 25},
            {26, 27, 26, 27, 19, 20, 25, 24, 24},
            {28, 24, 21, 22, 23 , 24, 29, 16, 30},
            {10, 25, 21, 22, 16 , 14, 17, 32, 32},
            {21, 30, 31, 33, 22 , 16, 26, 34, 27},
            {35, 37, 36, 22, 34 , 33, 31, 33, 26}
    };


    /**
     * 尺寸
     */
    public static final float bossSizes[][] = {
            {2f,},
            {3f,},
            {3f,},
            {3f,},
            {3f,},
            {3f,},
    };

    // 子弹伤害
    public static final int[] bossDamages = {
            40,
            50,
            70 ,
            80,
            100,
            120,
    };
    /**
     * 攻击冷却
     */
    public static final float bossAttackCooldowns[][] = {
            {0.5f, 0.3f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f},
            {0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 1f, 1f, 1f,},
            {0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.3f, 0.5f, 0.5f, 0.5f},
            {0.3f, 0.3f, 0.5f, 0.3f, 0.5f, 0.5f, 0.3f, 0.5f, 0.5f},
            {0.5f, 0.5f, 0.5f, 0.5f, 0.3f, 0.5f, 0.3f, 0.3f, 0.3f,},
            {0.5f, 0.5f, 0.5f, 0.5f, 0.3f, 0.5f, 0.5f,0.5f,0.3f},
    };

    /**
     * 攻击表
     */
    public static final int bossAttackTable[][] = {
            {1,3,2,1,1,2,2,2,2,},
            {2,2,2,2,1,1,2,1,1,},
            {2,2,2,1,1,3,2,2,1,},
            {3,3,2,3,2,1,3,2,2},
            {2,2,2,2,3,2,1,2,2,},
            {2,1,1,2,3,2,2,2,3,},
    };


    /**
     * 子弹类型
     */

    public static final int bossBulletTypes[][] = {
            {4, 0, 0, 0, 0, 0, 3, 3, 2},
            {0, 0, 2, 0, 2, 2, 1, 5, 5},
            {0, 0, 2, 2, 2, 0, 0, 2, 0},
            {0, 0, 2, 0, 3, 2, 0, 2, 0},
            {0, 0, 0, 2, 0, 0, 0, 2, 0},
            {0, 4, 5, 4, 5, 1, 3, 1, 0},
    };


}
