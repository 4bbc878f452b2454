/*
 * Static per-type stats for the player's plane. Six one-dimensional arrays hold one entry per
 * type, and every two-dimensional table holds three rows of four. A lookup selects a row by type
 * id - 1 and a column by grade - 1 or by powerLevel, so row indexes stay in 0..2 and column
 * indexes in 0..3.
 */
package app.effects;

/**
 * Rows are weapon types (index = type id - 1). Columns are grade - 1 or powerLevel, four each.
 * PlayerPlane reads maxHealthTable, damageTable (as bulletDamage), priceTable, costTable,
 * shotCountTable, bulletSpeedTable, bulletTable, sideBulletTable, sideShotCountTable and
 * fireCooldownTable. shotCountTable serves both by grade and by powerLevel.
 */
public class PlaneConfig
{
    /**
     * typeIds[i] is i + 1, so PlayerPlane's 0-based constructor argument and its later weaponType
     * - 1 select the same row.
     */
    public static final int typeIds[] = { 
        1, 2, 3
    };
    public static final String nameTable[] = {
        "zhuji1", "zhuji2", "zhuji3"
    };
    /**
     * Every type starts at grade 1, so a new plane reads column 0; e.g. type 2 begins with
     * maxHealth 400, damage 90 and a priceTable value of 21000.
     */
    public static final int grades[] = {
        1, 1, 1
    };
    public static final String iconNames[] = {
        "zhuji1", "zhuji2", "zhuji3"
    };
    public static final String spriteNames[] = {
        "zhuji1", "zhuji2", "zhuji3"
    };
    public static final String soundNames[] = {
        "zhuji1", "zhuji2", "zhuji3"
    };
    public static final int priceTable[][] = {
        {
            0, 6000, 11000, 16000
        }, {
            21000, 30000, 35000, 40000
        }, {
            45000, 50000, 55000, 60000
        }
    };
    public static final int damageTable[][] = {
        {
            50, 55, 65, 80
        }, {
            90, 110, 130, 150
        }, {
            160, 170, 180, 200
        }
    };
    public static final int hpTable[][] = {
        {
            100, 200, 300, 400
        }, {
            400, 500, 600, 700
        }, {
            800, 900, 1000, 1100
        }
    };
    public static final int bonusTable[][] = {
        {
            0, 1, 2, 3
        }, {
            4, 5, 6, 7
        }, {
            8, 9, 10, 11
        }
    };
    public static final int pointsTable[][] = {
        {
            0, 10, 20, 30
        }, {
            40, 50, 60, 70
        }, {
            80, 90, 100, 110
        }
    };
    public static final int maxHealthTable[][] = {
        {
            100, 200, 300, 400
        }, {
            400, 500, 600, 700
        }, {
            800, 900, 1000, 1100
        }
    };
    public static final int baseHealthTable[][] = {
        {
            100, 200, 300, 400
        }, {
            400, 500, 600, 700
        }, {
            800, 900, 1000, 1100
        }
    };
    /**
     * This is the value passed as the main bullets' second Bullet argument, fixed per type at 0, 2
     * or 4. sideBulletTable gives 1, 3 or 5 for side bullets.
     */
    public static final int bulletTable[][] = {
        {
            0, 0, 0, 0
        }, {
            2, 2, 2, 2
        }, {
            4, 4, 4, 4
        }
    };
    public static final int sideBulletTable[][] = {
        {
            1, 1, 1, 1
        }, {
            3, 3, 3, 3
        }, {
            5, 5, 5, 5
        }
    };
    /**
     * At powerLevel 0 or 1 a volley has two main bullets, and at 2 or 3 it has four. fire gives
     * distinct offsets only to bullets 0..3.
     */
    public static final int shotCountTable[][] = {
        {
            2, 2, 4, 4
        }, {
            2, 2, 4, 4
        }, {
            2, 2, 4, 4
        }
    };
    /**
     * For every type there is no side bullet at powerLevel 0 and one side bullet from level 1 up.
     */
    public static final int sideShotCountTable[][] = {
        {
            0, 1, 1, 1
        }, {
            0, 1, 1, 1
        }, {
            0, 1, 1, 1
        }
    };
    /**
     * Read by grade for PlayerPlane.bulletSpeed and by powerLevel for each fired bullet. Only type
     * 3 differs, with 37 instead of 35 in column 2.
     */
    public static final int bulletSpeedTable[][] = {
        {
            30, 32, 35, 39
        }, {
            30, 32, 35, 39
        }, {
            30, 32, 37, 39
        }
    };
    public static final int sizeTable[][] = {
        {
            12, 12, 12, 12
        }, {
            12, 12, 12, 12
        }, {
            12, 12, 12, 12
        }
    };
    public static final int radiusTable[][] = {
        {
            0, 0, 1, 2
        }, {
            0, 0, 1, 2
        }, {
            0, 0, 1, 2
        }
    };
    public static final int durationTable[][] = {
        {
            0, 0, 1, 2
        }, {
            0, 0, 3, 4
        }, {
            0, 0, 5, 6
        }
    };
    public static final int coolTable[][] = {
        {
            0, 0, 10, 20
        }, {
            0, 0, 30, 40
        }, {
            0, 0, 30, 40
        }
    };
    public static final int costTable[][] = {
        {
            5, 5, 10, 20
        }, {
            5, 5, 30, 40
        }, {
            5, 5, 30, 40
        }
    };
    /**
     * Passed to fireTimer.start after each volley; e.g. powerLevel 0 waits 0.3 and powerLevel 3
     * waits 0.1, so the wait shrinks as powerLevel rises.
     */
    public static final float fireCooldownTable[][] = {
        {
            0.3F, 0.2F, 0.15F, 0.1F
        }, {
            0.3F, 0.2F, 0.15F, 0.1F
        }, {
            0.3F, 0.2F, 0.15F, 0.1F
        }
    };

    public PlaneConfig()
    {
    }

}
