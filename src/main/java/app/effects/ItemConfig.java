/*
 * Static item and medal tables, read by id or by level rather than stored per object. ItemData
 * copies one entry from each 14-entry array for a given id, and PlayerPlane turns a prop's level
 * into an index into the three short duration arrays.
 */
package app.effects;

/**
 * indexes, itemNames, itemDescriptions, itemIcons, flagsA, flagsB, initialLevels and tierTable
 * each hold 14 entries and must stay in step, since ItemData reads them all by one id. prices
 * holds only 12 entries.
 */
public class ItemConfig
{
    /**
     * Twelve rows of three values, each row ascending, with every value between 5 and 12.
     */
    public static final int medalTable[][] = {
        {
            5, 6, 7
        }, {
            5, 6, 8
        }, {
            6, 7, 8
        }, {
            7, 8, 9
        }, {
            6, 7, 9
        }, {
            8, 9, 10
        }, {
            6, 8, 10
        }, {
            9, 10, 11
        }, {
            8, 9, 11
        }, {
            5, 9, 11
        }, {
            8, 9, 12
        }, {
            10, 11, 12
        }
    };
    /**
     * Each entry equals its own index, so ItemData.itemId matches the id it was built from.
     */
    public static final int indexes[] = {
        0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 
        10, 11, 12, 13
    };
    public static final String itemNames[] = {
        "\u91D1\u5E01", "\u8D85\u7EA7\u5BFC\u5F39", "\u5149\u6CE2\u62A4\u76FE", "\u6025\u901F\u80FD\u91CF", "\u751F\u547D\u63A5\u529B", "\u7D2B\u5FC3\u52CB\u7AE0", "\u5929\u7A7A\u9A91\u58EB\u52CB\u7AE0", "\u6210\u5C31\u52CB\u7AE0", "\u52C7\u58EB\u52CB\u7AE0", "\u9738\u738B\u52CB\u7AE0", 
        "\u5BB6\u56ED\u5B88\u62A4\u8005\u52CB\u7AE0", "\u6740\u654C\u52CB\u7AE0", "\u6700\u9AD8\u8363\u8A89\u52CB\u7AE0", "\u539F\u5730\u590D\u6D3B"
    };
    public static final String itemDescriptions[] = {
        "\u91D1\u5E01", "\u5168\u5C4F\u8F70\u6740", "\u62B5\u5FA1\u654C\u673A\u4F24\u5BB3", "\u5F00\u5C40\u65E0\u654C\u51B2\u523A", "\u8865\u7ED9\u751F\u547D\u4E00\u6B21", "\u7D2B\u5FC3\u52CB\u7AE0", "\u5929\u7A7A\u9A91\u58EB\u52CB\u7AE0", "\u6210\u5C31\u52CB\u7AE0", "\u52C7\u58EB\u52CB\u7AE0", "\u9738\u738B\u52CB\u7AE0", 
        "\u5BB6\u56ED\u5B88\u62A4\u8005\u52CB\u7AE0", "\u6740\u654C\u52CB\u7AE0", "\u6700\u9AD8\u8363\u8A89\u52CB\u7AE0", "\u539F\u5730\u590D\u6D3B"
    };
    /**
     * Ids 0..4 and 13 share one icon name, while ids 5..12 each get their own zhanji_ name,
     * numbered 14..21.
     */
    public static final String itemIcons[] = {
        "fightworker", "fightworker", "fightworker", "fightworker", "fightworker", "zhanji_14", "zhanji_15", "zhanji_16", "zhanji_17", "zhanji_18", 
        "zhanji_19", "zhanji_20", "zhanji_21", "fightworker"
    };
    /**
     * ItemData does not read this array. Its twelve entries rise by 500 from 2000 up to 7000, then
     * end at 8000.
     */
    public static final int prices[] = {
        2000, 2500, 3000, 3500, 4000, 4500, 5000, 5500, 6000, 6500, 
        7000, 8000
    };
    public static final int flagsA[] = {
        1, 1, 1, 1, 1, 0, 0, 0, 0, 0, 
        0, 0, 0, 0
    };
    public static final int flagsB[] = {
        1, 1, 1, 1, 1, 0, 0, 0, 0, 0, 
        0, 0, 0, 0
    };
    /**
     * ItemData stores this as duration. For ids 1..3 it is 1, which PlayerPlane's getDuration() -
     * 1 maps to index 0 of the duration arrays, a value of 3.
     */
    public static final int initialLevels[] = {
        1, 1, 1, 1, 1, 0, 0, 0, 0, 0, 
        0, 0, 0, 0
    };
    /**
     * ItemData stores this as unlockLevel: ids 0..4 get 1..5 in order, and all other ids get 0.
     */
    public static final int tierTable[] = {
        1, 2, 3, 4, 5, 0, 0, 0, 0, 0, 
        0, 0, 0, 0
    };
    /**
     * Eight entries, one per row of levelUpgradeTable. Neither field is final, so either array
     * reference can be replaced at runtime.
     */
    public static int thresholdTable[] = {
        0, 0, 50000, 80000, 3000, 3000, 6000, 6000
    };
    /**
     * Rows differ in length (12, then three rows of 4, then four rows of 5), so an index must be
     * checked against its own row.
     */
    public static int levelUpgradeTable[][] = {
        {
            1000, 2000, 3000, 4000, 5000, 6000, 7000, 8000, 9000, 10000, 
            11000, 12000
        }, {
            2000, 4000, 6000, 8000
        }, {
            8000, 10000, 12000, 14000
        }, {
            14000, 16000, 18000, 20000
        }, {
            3000, 5000, 7000, 9000, 11000
        }, {
            3000, 5000, 7000, 9000, 11000
        }, {
            6000, 7000, 8000, 9000, 12000
        }, {
            5000, 6000, 7000, 8000, 9000
        }
    };
    /**
     * Five entries, so valid indexes are 0..4; e.g. index 2 gives 25.
     */
    public static final int healPercents[] = {
        10, 15, 25, 30, 35
    };
    /**
     * shieldDurations, bombDurations and boostWaveCounts are read at level - 1, giving 3..7 for
     * levels 1..5. PlayerPlane reads them into shieldDuration (prop 2), bombDuration (prop 1) and
     * boostWaves (prop 3).
     */
    public static final int shieldDurations[] = {
        3, 4, 5, 6, 7
    };
    public static final int bombDurations[] = {
        3, 4, 5, 6, 7
    };
    public static final int boostWaveCounts[] = {
        3, 4, 5, 6, 7
    };

    public ItemConfig()
    {
    }

}
