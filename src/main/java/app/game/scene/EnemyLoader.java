/*
 * Builds and frees the sprite animators for one battle: a fixed set of effect sprites used on
 * every level, plus the enemy sprites listed for the level in LevelMapScreen.selectedLevel. load
 * must run before release, because release walks both arrays without null checks. After release
 * both arrays are null, so a second release without a new load fails.
 */
package app.game.scene;

import app.game.ResourceCache;
import app.screen.LevelMapScreen;
import app.sprite.SpriteAnimator;

public class EnemyLoader {
    private final String[] effectNames;
    /**
     * One row per level index, 13 rows in all; load uses selectedLevel as the row index, so it
     * must be from 0 to 12.
     */
    private final String[][] enemyNames;

    SpriteAnimator[] effectSprites;
    /**
     * Filled in the order of the row chosen at load time, so index i here matches
     * enemyNames[selectedLevel][i].
     */
    SpriteAnimator[] enemySprites;

    public EnemyLoader() {
        this.effectNames = new String[]{"qingping", "baozha_4", "jinggao", "zidanxiaoshi", "dabaozha", "dl_shengji", "dl_hudun", "dl_jiaxue", "nengliang_3", "nengliang_1", "nengliang_4", "hudun", "baozha_1", "jisu", "sanguang"};
        this.enemyNames = new String[][]{{"guai_1", "guai_2", "guai_3", "guai_4"}, {"guai_2", "guai_3", "guai_4", "guai_5", "boss1"}, {"guai_2", "guai_3", "guai_4", "guai_5"}, {"guai_2", "guai_3", "guai_4", "guai_5", "guai_6", "boss2"}, {"guai_2", "guai_3", "guai_4", "guai_5", "guai_6", "guai_7"}, {"guai_3", "guai_4", "guai_5", "guai_6", "guai_7", "boss3"}, {"guai_3", "guai_4", "guai_5", "guai_6", "guai_7"}, {"guai_3", "guai_4", "guai_5", "guai_6", "guai_7", "guai_8", "boss5"}, {"guai_4", "guai_5", "guai_6", "guai_7", "guai_8", "guai_9"}, {"guai_5", "guai_6", "guai_7", "guai_8", "guai_9", "guai_10", "boss6"}, {"guai_11", "guai_6", "guai_7", "guai_8", "guai_9", "guai_10"}, {"guai_11", "guai_12", "guai_7", "guai_8", "guai_9", "guai_10", "guai_12", "boss4"}, {"guai_3", "guai_4", "guai_5", "guai_6", "guai_7"}};
    }
    public void load() {
        this.effectSprites = new SpriteAnimator[this.effectNames.length];
        // Sized from the selected row, so level index 0 gets 4 enemy sprites and level index 11
        // gets 8.
        this.enemySprites = new SpriteAnimator[this.enemyNames[LevelMapScreen.selectedLevel].length];

        for(int i = 0; i < this.effectSprites.length; ++i) {
            this.effectSprites[i] = new SpriteAnimator(ResourceCache.loadSprite(this.effectNames[i], (byte)1));
        }

        for(int i = 0; i < this.enemySprites.length; ++i) {
            this.enemySprites[i] = new SpriteAnimator(ResourceCache.loadSprite(this.enemyNames[LevelMapScreen.selectedLevel][i], (byte)1));
        }

    }

    public void release() {
        for(int i = 0; i < this.effectSprites.length; ++i) {
            // Each animator's name is handed back to ResourceCache first, then the animator itself
            // is released and its slot cleared.
            ResourceCache.releaseSprite(this.effectSprites[i].name);
            this.effectSprites[i].release();
            this.effectSprites[i] = null;
        }

        this.effectSprites = null;

        for(int i = 0; i < this.enemySprites.length; ++i) {
            ResourceCache.releaseSprite(this.enemySprites[i].name);
            this.enemySprites[i].release();
            this.enemySprites[i] = null;
        }

        this.enemySprites = null;
    }
}
