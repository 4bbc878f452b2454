/*
 * Static tables for the scene package. Drop indexes itemResources by its type, so valid drop types
 * are 0 to 6, and each entry names the sprite loaded for that drop.
 */
package app.game.scene;

public class GameData {
    public static final int[] levels = {0, 1, 2, 3};
    public static final String[] itemResources = {"dl_shengji", "dl_hudun", "dl_jiaxue", "dl_manji", "nengliang_3", "nengliang_1", "nengliang_4"};
    public static final int[][] itemStats = {
        {3, 2, 2},
        {6, 4, 4},
        {8, 6, 6},
        {10, 8, 8}
    };
    public static final int[] bonusDropCounts = {0, 6, 4, 3, 10, 8, 5, 6, 16, 12, 8, 10};
    public static final int[] bonusDropTypes = {0, 4, 5, 6, 4, 5, 6, 6, 4, 5, 6, 6};
    public static int[] thresholds = {30, 50, 70, 90, 110, 130};
}
