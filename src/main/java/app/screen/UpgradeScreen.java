/*
 * Runs an eight-row upgrade shop screen laid out in a 720 by 1280 design space: row 0 levels
 * workers[0] up to 12, rows 1 to 3 grade planes[0..2] up to 4, and rows 4 to 7 raise the duration
 * of props[4], props[2], props[3] and props[1] up to 5. Rows 2 to 7 also offer a direct purchase.
 * load starts a loader thread. After that, draw paints the static frame, the selected row's detail
 * text, the scrolling list from drawItems and the row panel from drawPanel. onTouch sends input to
 * the coin shop, the prompt dialog, the tutorial overlay or the screen's own buttons, in that
 * priority. Coin purchases settle at once against props[0].count, while paid upgrades go through
 * the dialog, onTouchPanel's pendingAction and an SMS payment that update later applies or drops
 * according to MainActivity.payState. The static GameScreen.restartRequested flag, raised by
 * openCoinShop, makes update, draw, onTouch and release hand over to the coin shop screen.
 */
package app.screen;

import android.game.planefight.MainActivity;
import android.game.planefight.PlaneFightView;
import android.game.planefight.ShopConfig;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;
import app.effects.GameData;
import app.effects.ItemConfig;
import app.effects.PlaneConfig;
import app.game.CanvasDrawer;
import app.game.PromptDialog;
import app.game.ResourceCache;
import app.game.state.GameState;
import app.sprite.SpriteAnimator;

/**
 * Keeps the hit boxes, the loaded images and the transient selection, scroll and payment state;
 * all progress it reads and changes lives in the static GameState arrays.
 */
public class UpgradeScreen {
    /**
     * Owning view, used to switch screens, to show the loading state and to reach the tutorial
     * overlay and the in-game screen.
     */
    public PlaneFightView game;
    // bottom right button that opens the paid upgrade prompt
    int upgradeX;
    /**
     * Every hit box in this class is a centre point plus a full width and height, tested as abs(x
     * - centre) < width / 2 with integer halving.
     */
    int upgradeY;
    int upgradeWidth;
    int upgradeHeight;
    // bottom left button that opens the coin shop
    int coinShopX;
    int coinShopY;
    // buy button of the selected item
    int buyX;
    int buyY;
    int buyWidth;
    int buyHeight;
    // back button
    int closeX;
    int closeY;
    int closeWidth;
    int closeHeight;
    /**
     * Pixels the list moves per ACTION_MOVE event once a drag passes its 20-pixel threshold; with
     * 15 the offset walks 0, -15, -30 and so on.
     */
    int scrollStep;
    /**
     * Highlighted row, 0 to 7; it picks the detail text, the buy button action and price, the
     * panel sprite and the product used by the paid upgrade button.
     */
    int selectedRow;
    /**
     * Declared volatile, so a value written on another thread is seen by whichever thread calls
     * update, draw, onKeyDown and onTouch; all four do nothing while it is false.
     */
    volatile boolean active;
    /**
     * Indexed by fixed slots: 5 and 6 are the normal and highlighted row backgrounds, 10 is drawn
     * above rows 4 to 7, 11 is the image drawNumber renders numbers with, and 14 sits behind every
     * price and balance figure.
     */
    Bitmap[] uiImages;
    /**
     * Only slot 0 is drawn, once per row at x 565, where the row's coin upgrade button is
     * hit-tested.
     */
    Bitmap[] arrowImages;
    /**
     * Slot 0 is drawn at the coin shop button and slot 1 at the paid upgrade button.
     */
    Bitmap[] bottomButtons;
    /**
     * Slots 0 to 7 belong to the rows in order; slots 8 and 9 replace row 0's icon for the higher
     * worker tiers, so at least ten entries are read.
     */
    Bitmap[] rowIcons;
    /**
     * One strip per row, drawn 35 pixels above the row centre.
     */
    Bitmap[] rowBackgrounds;
    /**
     * Slot 0 is the footer for rows 0 to 3 and slot 1 the footer for rows 4 to 7.
     */
    Bitmap[] footerImages;
    /**
     * One image per pip position; prop rows at duration 5 read slots 0 to 4.
     */
    Bitmap[] pipImages;
    /**
     * One sprite per row plus slots 8 and 9 for the worker tiers, each drawn at the origin by
     * drawPanel and released one by one in release.
     */
    SpriteAnimator[] panels;
    /**
     * Row whose paid upgrade is waiting on an SMS payment result, or -1 when none is waiting;
     * update uses it to decide what to grant.
     */
    int pendingAction = -1;
    /**
     * Its action is switched between 1 and 0 every frame in draw, depending on whether the
     * selected row can still be bought.
     */
    SpriteAnimator buyButton;
    /**
     * Shared prompt for both paid upgrades (state 0) and coin shortage (state 3); its state tells
     * onTouchPanel what a confirm means.
     */
    PromptDialog dialog;
    /**
     * Created by openCoinShop and only used while GameScreen.restartRequested is true.
     */
    private GameScreen coinShop;
    /**
     * Y of the last ACTION_DOWN; moves are compared against it to decide the scroll direction.
     */
    int dragStartY;
    int dragY;
    /**
     * Vertical shift added to every row's y for both drawing and hit testing, kept between 0 and
     * -660 by the move handler.
     */
    int scrollOffset;

    /**
     * Only sets the layout constants and zeroes the drag and scroll state; images, sprites and the
     * dialog are not created here, and the screen stays inert until active is set.
     */
    public UpgradeScreen(PlaneFightView game) {
        // With a step of 15 and the -656 bound in the move handler, the lowest offset reached is
        // -660.
        this.scrollStep = 15;
        this.selectedRow = 0;
        // Close box: centre (100, 90), 115 by 123, so a tap counts for x 44 to 156 and y 30 to
        // 150.
        this.closeX = 100;
        this.closeY = 90;
        this.closeWidth = 115;
        this.closeHeight = 123;
        // Buy box: centre (582, 260), 125 by 140, above the list area that starts at y 442.
        this.buyX = 582;
        this.buyY = 260;
        this.buyWidth = 125;
        this.buyHeight = 140;
        // Paid upgrade box: centre (570, 1170), 271 by 126, below the list area that ends at y
        // 1065.
        this.upgradeX = 570;
        this.upgradeY = 1170;
        this.upgradeWidth = 271;
        this.upgradeHeight = 126;
        // The coin shop button has no size of its own; onTouch reuses upgradeWidth and
        // upgradeHeight around this centre.
        this.coinShopX = 146;
        this.coinShopY = 1170;
        this.dragStartY = 0;
        this.dragY = 0;
        this.scrollOffset = 0;
        this.game = game;
    }

    /**
     * Clears active before the loader thread starts, so update, draw, onKeyDown and onTouch ignore
     * this screen until something sets it again; nothing in this class sets it to true.
     */
    public void load() {
        this.active = false;
        this.game.setLoading(true);
        // The loader is handed this screen and runs on its own thread, so load returns before any
        // image is ready.
        new Thread(new UpgradeLoader(this)).start();
    }

    /**
     * Does nothing while inactive, and only the coin shop advances while it is open. Otherwise it
     * checks the all-upgrades task and applies any SMS payment result that MainActivity has posted
     * in payState.
     */
    public void update(int delta) {
        if (this.active) {
            // While the coin shop is open, the task check and the payment polling below wait until
            // it closes, so a result posted meanwhile is handled on a later frame.
            if (GameScreen.restartRequested) {
                this.coinShop.update();
                return;
            }
            // Task 28 advances on every update in which all eight rows sit at their caps (worker
            // level 12, each plane grade 4 and each of the four props duration 5), not just once
            // on reaching them.
            if (GameState.workers[0].getLevel() == 12 && GameState.planes[0].getGrade() == 4 && GameState.planes[1].getGrade() == 4 && GameState.planes[2].getGrade() == 4 && GameState.props[4].getDuration() == 5 && GameState.props[3].getDuration() == 5 && GameState.props[2].getDuration() == 5 && GameState.props[1].getDuration() == 5) {
                GameState.advanceTask(28);
            }
            // payState 2 grants the waiting row by setting it straight to its cap rather than one
            // step. Each case saves its group and advances task 21 plus the row's cap task: 22 for
            // the worker, 23 for each plane, and 26, 25, 27, 24 for props 4, 2, 3, 1.
            if (MainActivity.payState == 2) {
                // Reset before granting, so one posted result is applied only once.
                MainActivity.payState = 0;
                // pendingAction -1 matches no case, so a payState of 2 with nothing waiting only
                // resets the flag.
                switch (this.pendingAction) {
                    case 0: {
                        GameState.workers[0].levelIndex = 12;
                        GameState.saveWorkers();
                        GameState.advanceTask(21);
                        // This test always holds, since the level was just set to 12, so the cap
                        // task always follows a paid worker upgrade.
                        if (GameState.workers[0].levelIndex == 12) {
                            GameState.advanceTask(22);
                            break;
                        }
                        break;
                    }
                    case 1: {
                        // Paid plane upgrades write levelIndex directly to 4, skipping any grades
                        // in between, and then save through savePlanes.
                        GameState.planes[0].levelIndex = 4;
                        GameState.savePlanes();
                        GameState.advanceTask(21);
                        if (GameState.planes[0].levelIndex == 4) {
                            GameState.advanceTask(23);
                            break;
                        }
                        break;
                    }
                    case 2: {
                        GameState.planes[1].levelIndex = 4;
                        GameState.savePlanes();
                        GameState.advanceTask(21);
                        if (GameState.planes[1].levelIndex == 4) {
                            GameState.advanceTask(23);
                            break;
                        }
                        break;
                    }
                    case 3: {
                        GameState.planes[2].levelIndex = 4;
                        GameState.savePlanes();
                        GameState.advanceTask(21);
                        if (GameState.planes[2].levelIndex == 4) {
                            GameState.advanceTask(23);
                            break;
                        }
                        break;
                    }
                    case 4: {
                        // Prop rows store their level in the duration field, written straight to 5
                        // and saved through saveProps.
                        GameState.props[4].duration = 5;
                        GameState.saveProps();
                        GameState.advanceTask(21);
                        if (GameState.props[4].duration == 5) {
                            GameState.advanceTask(26);
                            break;
                        }
                        break;
                    }
                    case 5: {
                        GameState.props[2].duration = 5;
                        GameState.saveProps();
                        GameState.advanceTask(21);
                        if (GameState.props[2].duration == 5) {
                            GameState.advanceTask(25);
                            break;
                        }
                        break;
                    }
                    case 6: {
                        GameState.props[3].duration = 5;
                        GameState.saveProps();
                        GameState.advanceTask(21);
                        if (GameState.props[3].duration == 5) {
                            GameState.advanceTask(27);
                            break;
                        }
                        break;
                    }
                    case 7: {
                        GameState.props[1].duration = 5;
                        GameState.saveProps();
                        GameState.advanceTask(21);
                        if (GameState.props[1].duration == 5) {
                            GameState.advanceTask(24);
                            break;
                        }
                        break;
                    }
                }
                // Cleared with the payState reset so the same grant cannot run again on later
                // frames.
                this.pendingAction = -1;
            } else if (MainActivity.payState == 3) {
                MainActivity.payState = 0;
                this.pendingAction = -1;
            }
        }
    }

    /**
     * Handles only the back key, and ignores it while inactive, while the dialog is visible, while
     * the coin shop is open, or while GameState.getFirst() returns 0, the tutorial case in
     * onTouch.
     */
    public void onKeyDown(int keyCode, KeyEvent event) {
        if (this.active && (this.dialog == null || !this.dialog.isVisible()) && !GameScreen.restartRequested && GameState.getFirst() != 0 && (this.game.overlay == null || GameState.getFirst() != 0)) {
            // The loop body runs at most once because every path breaks, so it works as an if on
            // KEYCODE_BACK.
            while (keyCode == KeyEvent.KEYCODE_BACK) {
                // Same return path as the close button: previousScreen 10 goes back to screen 10
                // with its game screen set to 3; anything else goes to screen 2.
                if (PlaneFightView.previousScreen == 10) {
                    this.game.setScreen(10);
                    this.game.gameScreen.setScreen(3);
                    break;
                }
                this.game.setScreen(2);
                break;
            }
        }
    }

    /**
     * Draws back to front, so later calls cover earlier ones. The order is the static frame and
     * bottom buttons, the coin balance, the buy button, the selected row's detail text, the
     * clipped list, the row panel, then the coin shop and the dialog on top.
     */
    public void draw(Canvas canvas, Paint paint) {
        if (this.active) {
            CanvasDrawer.drawAlignedBitmap(canvas, paint, this.uiImages[3], 720 / 2, 1280 / 2, 3);
            CanvasDrawer.drawAlignedBitmap(canvas, paint, this.uiImages[0], 720 / 2, 1280 / 2, 3);
            CanvasDrawer.drawAlignedBitmap(canvas, paint, this.uiImages[1], 720 / 2, 33, 3);
            CanvasDrawer.drawAlignedBitmap(canvas, paint, this.uiImages[2], this.closeX, this.closeY, 3);
            CanvasDrawer.drawAlignedBitmap(canvas, paint, this.uiImages[4], 720 / 2, 265, 3);
            CanvasDrawer.drawAlignedBitmap(canvas, paint, this.uiImages[9], 140, 265, 3);
            CanvasDrawer.drawAlignedBitmap(canvas, paint, this.bottomButtons[0], this.coinShopX, this.coinShopY, 3);
            CanvasDrawer.drawAlignedBitmap(canvas, paint, this.bottomButtons[1], this.upgradeX, this.upgradeY, 3);
            CanvasDrawer.drawAlignedBitmap(canvas, paint, this.uiImages[12], 720 / 2, 425, 3);
            CanvasDrawer.drawAlignedBitmap(canvas, paint, this.uiImages[13], 720 / 2, 1095, 3);
            CanvasDrawer.drawAlignedBitmap(canvas, paint, this.uiImages[14], 550, 107, 3);
            // props[0].count is the coin balance that every coin purchase in onTouch compares
            // against and charges through updateProp(0, ...).
            CanvasDrawer.drawNumber(canvas, paint, this.uiImages[11], GameState.props[0].count, 590, 100, 0);
            // Buy button action 1 is used for rows 0 and 1, which have nothing to buy, and for
            // planes 1 and 2 once getFrozen() is true, which the buy branch sets after payment.
            // Every other case uses action 0 and draws the row's thresholdTable price under the
            // button.
            if (this.selectedRow == 0 || this.selectedRow == 1) {
                this.buyButton.setAction(1);
            } else if (this.selectedRow == 2 && GameState.planes[1].getFrozen()) {
                this.buyButton.setAction(1);
            } else if (this.selectedRow == 3 && GameState.planes[2].getFrozen()) {
                this.buyButton.setAction(1);
            } else {
                this.buyButton.setAction(0);
                // Rows 4 to 7 always reach this branch, so their price stays visible because they
                // can be bought again and again.
                CanvasDrawer.drawAlignedBitmap(canvas, paint, this.uiImages[14], 550, 340, 3);
                CanvasDrawer.drawNumber(canvas, paint, this.uiImages[11], ItemConfig.thresholdTable[this.selectedRow], 590, 335, 1);
            }
            // Drawn after its action is chosen, so the action always matches the row selected on
            // this frame.
            this.buyButton.draw(canvas, paint, 0, 0);
            // Detail text for the selected row: the current value is read from the row's table at
            // level - 1 and the next value at level, or a max-level line is drawn when the row is
            // at its cap. Example: worker level 3 shows damageSteps[2] and damageSteps[3]; level
            // 12 shows only damageSteps[11].
            if (this.selectedRow < 4) {
                switch (this.selectedRow) {
                    case 0: {
                        // Worker level runs 1 to 12, so damageSteps is read at indexes 0 to 11.
                        int attribute = GameData.damageSteps[GameState.workers[0].getLevel() - 1];
                        if (GameState.workers[0].getLevel() < 12) {
                            final int nextAttribute = GameData.damageSteps[GameState.workers[0].getLevel()];
                            // Only the fourth argument changes between lines: 195 and 280 for the
                            // two heading strings, 230 and 315 for the current and next values; at
                            // the cap the max-level line takes 315.
                            CanvasDrawer.drawCharGrid(canvas, "\u5f53\u524d\u7b49\u7ea7\uff1a", 30.0f, 255, 195, 400, 16777215, 0);
                            CanvasDrawer.drawCharGrid(canvas, "\u4e0b\u4e00\u7b49\u7ea7\uff1a", 30.0f, 255, 280, 400, 16777215, 0);
                            CanvasDrawer.drawCharGrid(canvas, "\u653b\u51fb\u529b " + attribute, 30.0f, 255, 230, 400, 16777215, 0);
                            CanvasDrawer.drawCharGrid(canvas, "\u653b\u51fb\u529b " + nextAttribute, 30.0f, 255, 315, 400, 16777215, 0);
                            break;
                        }
                        CanvasDrawer.drawCharGrid(canvas, "\u5f53\u524d\u7b49\u7ea7\uff1a", 30.0f, 255, 195, 400, 16777215, 0);
                        CanvasDrawer.drawCharGrid(canvas, "\u653b\u51fb\u529b " + attribute, 30.0f, 255, 230, 400, 16777215, 0);
                        CanvasDrawer.drawCharGrid(canvas, "\u5df2\u7ecf\u8fbe\u5230\u6ee1\u7ea7\uff01", 30.0f, 255, 315, 400, 16777215, 0);
                        break;
                    }
                    case 1: {
                        // Plane rows read damageTable[plane][grade - 1]; grades run 1 to 4, so
                        // each plane needs four entries, and the plane index is the row minus one.
                        int attribute = PlaneConfig.damageTable[0][GameState.planes[0].getGrade() - 1];
                        if (GameState.planes[0].getGrade() < 4) {
                            final int nextAttribute = PlaneConfig.damageTable[0][GameState.planes[0].getGrade()];
                            CanvasDrawer.drawCharGrid(canvas, "\u5f53\u524d\u7b49\u7ea7\uff1a", 30.0f, 255, 195, 400, 16777215, 0);
                            CanvasDrawer.drawCharGrid(canvas, "\u4e0b\u4e00\u7b49\u7ea7\uff1a", 30.0f, 255, 280, 400, 16777215, 0);
                            CanvasDrawer.drawCharGrid(canvas, "\u653b\u51fb\u529b " + attribute, 30.0f, 255, 230, 400, 16777215, 0);
                            CanvasDrawer.drawCharGrid(canvas, "\u653b\u51fb\u529b " + nextAttribute, 30.0f, 255, 315, 400, 16777215, 0);
                            break;
                        }
                        CanvasDrawer.drawCharGrid(canvas, "\u5f53\u524d\u7b49\u7ea7\uff1a", 30.0f, 255, 195, 400, 16777215, 0);
                        CanvasDrawer.drawCharGrid(canvas, "\u653b\u51fb\u529b " + attribute, 30.0f, 255, 230, 400, 16777215, 0);
                        CanvasDrawer.drawCharGrid(canvas, "\u5df2\u7ecf\u8fbe\u5230\u6ee1\u7ea7\uff01", 30.0f, 255, 315, 400, 16777215, 0);
                        break;
                    }
                    case 2: {
                        int attribute = PlaneConfig.damageTable[1][GameState.planes[1].getGrade() - 1];
                        if (GameState.planes[1].getGrade() < 4) {
                            final int nextAttribute = PlaneConfig.damageTable[1][GameState.planes[1].getGrade()];
                            CanvasDrawer.drawCharGrid(canvas, "\u5f53\u524d\u7b49\u7ea7\uff1a", 30.0f, 255, 195, 400, 16777215, 0);
                            CanvasDrawer.drawCharGrid(canvas, "\u4e0b\u4e00\u7b49\u7ea7\uff1a", 30.0f, 255, 280, 400, 16777215, 0);
                            CanvasDrawer.drawCharGrid(canvas, "\u653b\u51fb\u529b " + attribute, 30.0f, 255, 230, 400, 16777215, 0);
                            CanvasDrawer.drawCharGrid(canvas, "\u653b\u51fb\u529b " + nextAttribute, 30.0f, 255, 315, 400, 16777215, 0);
                            break;
                        }
                        CanvasDrawer.drawCharGrid(canvas, "\u5f53\u524d\u7b49\u7ea7\uff1a", 30.0f, 255, 195, 400, 16777215, 0);
                        CanvasDrawer.drawCharGrid(canvas, "\u653b\u51fb\u529b " + attribute, 30.0f, 255, 230, 400, 16777215, 0);
                        CanvasDrawer.drawCharGrid(canvas, "\u5df2\u7ecf\u8fbe\u5230\u6ee1\u7ea7\uff01", 30.0f, 255, 315, 400, 16777215, 0);
                        break;
                    }
                    case 3: {
                        int attribute = PlaneConfig.damageTable[2][GameState.planes[2].getGrade() - 1];
                        if (GameState.planes[2].getGrade() < 4) {
                            final int nextAttribute = PlaneConfig.damageTable[2][GameState.planes[2].getGrade()];
                            CanvasDrawer.drawCharGrid(canvas, "\u5f53\u524d\u7b49\u7ea7\uff1a", 30.0f, 255, 195, 400, 16777215, 0);
                            CanvasDrawer.drawCharGrid(canvas, "\u4e0b\u4e00\u7b49\u7ea7\uff1a", 30.0f, 255, 280, 400, 16777215, 0);
                            CanvasDrawer.drawCharGrid(canvas, "\u653b\u51fb\u529b " + attribute, 30.0f, 255, 230, 400, 16777215, 0);
                            CanvasDrawer.drawCharGrid(canvas, "\u653b\u51fb\u529b " + nextAttribute, 30.0f, 255, 315, 400, 16777215, 0);
                            break;
                        }
                        CanvasDrawer.drawCharGrid(canvas, "\u5f53\u524d\u7b49\u7ea7\uff1a", 30.0f, 255, 195, 400, 16777215, 0);
                        CanvasDrawer.drawCharGrid(canvas, "\u653b\u51fb\u529b " + attribute, 30.0f, 255, 230, 400, 16777215, 0);
                        CanvasDrawer.drawCharGrid(canvas, "\u5df2\u7ecf\u8fbe\u5230\u6ee1\u7ea7\uff01", 30.0f, 255, 315, 400, 16777215, 0);
                        break;
                    }
                }
            } else {
                // Prop rows use getDuration() as the level, capped at 5: row 4 reads healPercents
                // and appends a percent sign, row 5 shieldDurations, row 6 boostWaveCounts and row
                // 7 bombDurations.
                switch (this.selectedRow) {
                    case 4: {
                        int attribute = ItemConfig.healPercents[GameState.props[4].getDuration() - 1];
                        if (GameState.props[4].getDuration() < 5) {
                            final int nextAttribute = ItemConfig.healPercents[GameState.props[4].getDuration()];
                            CanvasDrawer.drawCharGrid(canvas, "\u5f53\u524d\u7b49\u7ea7\uff1a", 30.0f, 255, 195, 400, 16777215, 0);
                            CanvasDrawer.drawCharGrid(canvas, "\u4e0b\u4e00\u7b49\u7ea7\uff1a", 30.0f, 255, 280, 400, 16777215, 0);
                            CanvasDrawer.drawCharGrid(canvas, "\u56de\u590d\u8840\u91cf " + attribute + "%", 30.0f, 255, 230, 400, 16777215, 0);
                            CanvasDrawer.drawCharGrid(canvas, "\u56de\u590d\u8840\u91cf " + nextAttribute + "%", 30.0f, 255, 315, 400, 16777215, 0);
                            break;
                        }
                        CanvasDrawer.drawCharGrid(canvas, "\u5f53\u524d\u7b49\u7ea7\uff1a", 30.0f, 255, 195, 400, 16777215, 0);
                        CanvasDrawer.drawCharGrid(canvas, "\u56de\u590d\u8840\u91cf " + attribute + "%", 30.0f, 255, 230, 400, 16777215, 0);
                        CanvasDrawer.drawCharGrid(canvas, "\u5df2\u7ecf\u8fbe\u5230\u6ee1\u7ea7\uff01", 30.0f, 255, 315, 400, 16777215, 0);
                        break;
                    }
                    case 5: {
                        int attribute = ItemConfig.shieldDurations[GameState.props[2].getDuration() - 1];
                        if (GameState.props[2].getDuration() < 5) {
                            final int nextAttribute = ItemConfig.shieldDurations[GameState.props[2].getDuration()];
                            CanvasDrawer.drawCharGrid(canvas, "\u5f53\u524d\u7b49\u7ea7\uff1a", 30.0f, 255, 195, 400, 16777215, 0);
                            CanvasDrawer.drawCharGrid(canvas, "\u4e0b\u4e00\u7b49\u7ea7\uff1a", 30.0f, 255, 280, 400, 16777215, 0);
                            CanvasDrawer.drawCharGrid(canvas, "\u6301\u7eed\u65f6\u95f4 " + attribute + "\u79d2", 30.0f, 255, 230, 400, 16777215, 0);
                            CanvasDrawer.drawCharGrid(canvas, "\u6301\u7eed\u65f6\u95f4 " + nextAttribute + "\u79d2", 30.0f, 255, 315, 400, 16777215, 0);
                            break;
                        }
                        CanvasDrawer.drawCharGrid(canvas, "\u5f53\u524d\u7b49\u7ea7\uff1a", 30.0f, 255, 195, 400, 16777215, 0);
                        CanvasDrawer.drawCharGrid(canvas, "\u6301\u7eed\u65f6\u95f4" + attribute, 30.0f, 255, 230, 400, 16777215, 0);
                        CanvasDrawer.drawCharGrid(canvas, "\u5df2\u7ecf\u8fbe\u5230\u6ee1\u7ea7\uff01", 30.0f, 255, 315, 400, 16777215, 0);
                        break;
                    }
                    case 6: {
                        int attribute = ItemConfig.boostWaveCounts[GameState.props[3].getDuration() - 1];
                        if (GameState.props[3].getDuration() < 5) {
                            final int nextAttribute = ItemConfig.boostWaveCounts[GameState.props[3].getDuration()];
                            CanvasDrawer.drawCharGrid(canvas, "\u5f53\u524d\u7b49\u7ea7\uff1a", 30.0f, 255, 195, 400, 16777215, 0);
                            CanvasDrawer.drawCharGrid(canvas, "\u4e0b\u4e00\u7b49\u7ea7\uff1a", 30.0f, 255, 280, 400, 16777215, 0);
                            CanvasDrawer.drawCharGrid(canvas, "\u7a81\u7834\u6ce2\u6570 " + attribute, 30.0f, 255, 230, 400, 16777215, 0);
                            CanvasDrawer.drawCharGrid(canvas, "\u7a81\u7834\u6ce2\u6570 " + nextAttribute, 30.0f, 255, 315, 400, 16777215, 0);
                            break;
                        }
                        CanvasDrawer.drawCharGrid(canvas, "\u5f53\u524d\u7b49\u7ea7\uff1a", 30.0f, 255, 195, 400, 16777215, 0);
                        CanvasDrawer.drawCharGrid(canvas, "\u7a81\u7834\u6ce2\u6570 " + attribute, 30.0f, 255, 230, 400, 16777215, 0);
                        CanvasDrawer.drawCharGrid(canvas, "\u5df2\u7ecf\u8fbe\u5230\u6ee1\u7ea7\uff01", 30.0f, 255, 315, 400, 16777215, 0);
                        break;
                    }
                    case 7: {
                        int attribute = ItemConfig.bombDurations[GameState.props[1].getDuration() - 1];
                        if (GameState.props[1].getDuration() < 5) {
                            final int nextAttribute = ItemConfig.bombDurations[GameState.props[1].getDuration()];
                            CanvasDrawer.drawCharGrid(canvas, "\u5f53\u524d\u7b49\u7ea7\uff1a", 30.0f, 255, 195, 400, 16777215, 0);
                            CanvasDrawer.drawCharGrid(canvas, "\u4e0b\u4e00\u7b49\u7ea7\uff1a", 30.0f, 255, 280, 400, 16777215, 0);
                            CanvasDrawer.drawCharGrid(canvas, "\u6301\u7eed\u65f6\u95f4 " + attribute + "\u79d2", 30.0f, 255, 230, 400, 16777215, 0);
                            CanvasDrawer.drawCharGrid(canvas, "\u6301\u7eed\u65f6\u95f4 " + nextAttribute + "\u79d2", 30.0f, 255, 315, 400, 16777215, 0);
                            break;
                        }
                        CanvasDrawer.drawCharGrid(canvas, "\u5f53\u524d\u7b49\u7ea7\uff1a", 30.0f, 255, 195, 400, 16777215, 0);
                        CanvasDrawer.drawCharGrid(canvas, "\u6301\u7eed\u65f6\u95f4 " + attribute, 30.0f, 255, 230, 400, 16777215, 0);
                        CanvasDrawer.drawCharGrid(canvas, "\u5df2\u7ecf\u8fbe\u5230\u6ee1\u7ea7\uff01", 30.0f, 255, 315, 400, 16777215, 0);
                        break;
                    }
                }
            }
            // The list and panel draw after the detail text; the coin shop and then the dialog
            // draw last so they cover everything else.
            this.drawItems(canvas, paint);
            this.drawPanel(canvas, paint);
            if (GameScreen.restartRequested) {
                this.coinShop.draw(canvas, paint);
            }
            if (this.dialog != null && this.dialog.isVisible()) {
                this.dialog.draw(canvas, paint);
            }
        }
    }

    /**
     * Routes a touch to exactly one handler, in priority order: the open coin shop, the visible
     * dialog, the tutorial (overlay present and getFirst() 0), and only then the screen's own
     * buttons and list.
     */
    public void onTouch(MotionEvent motionEvent) {
        if (this.active) {
            if (GameScreen.restartRequested) {
                this.coinShop.onTouch(motionEvent);
            } else if (this.dialog != null && this.dialog.isVisible()) {
                this.onTouchPanel(motionEvent);
            } else if (this.game.overlay != null && GameState.getFirst() == 0) {
                this.onTouchTutorial(motionEvent);
            } else {
                // Raw coordinates are divided by the activity's scale factors to land in the same
                // 720 by 1280 space used for drawing; with scaleX 1.5, a raw x of 540 becomes 360.
                int x = (int) (motionEvent.getX() / MainActivity.scaleX);
                int y = (int) (motionEvent.getY() / MainActivity.scaleY);
                // DOWN anchors the drag. The anchor is not moved during the drag, so later moves
                // keep comparing against the first touch point.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    this.dragStartY = y;
                    this.dragY = y;
                }
                // Buttons act on release. Only the first matching test in this chain runs, and the
                // close button is tested first.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (Math.abs(x - this.closeX) < this.closeWidth / 2 && Math.abs(y - this.closeY) < this.closeHeight / 2) {
                        if (PlaneFightView.previousScreen == 10) {
                            this.game.setScreen(10);
                            this.game.gameScreen.setScreen(3);
                        } else {
                            this.game.setScreen(2);
                        }
                    } else if (x > 36 && y > 442 && x < 695 && y < 1065) {
                        // Row i is tested at centre y = i * 164 + 515 + scrollOffset; with
                        // scrollOffset -164, row 1 sits at 515 where row 0 started.
                        for (int i = 0; i < 8; ++i) {
                            // A tap on the row body (x 120 to 600, within 76 of the centre) only
                            // selects that row.
                            if (Math.abs(x - 360) < 241 && Math.abs(y - (i * 164 + 515 + this.scrollOffset)) < 76) {
                                this.selectedRow = i;
                            }
                        // A tap on the row's own button (x 472 to 658, within 42 of the centre)
                        // selects the row and then tries one coin-paid step. The step acts on the
                        // row under the finger, not on the row highlighted before. Example at
                        // offset 0: a tap at (565, 850) is within 42 of row 2's centre 843.
                        if (Math.abs(x - 565) < 94 && Math.abs(y - (i * 164 + 515 + this.scrollOffset)) < 42) {
                            this.selectedRow = i;
                            // Each case reads the price from levelUpgradeTable[row][level - 1]
                            // before the level moves and calls payWithCoins with a label and that
                            // price. Only if props[0].count covers the price and the level is
                            // below the cap does it deduct the price through updateProp(0,
                            // -price), step the level by one, save, and advance task 21, plus the
                            // row's cap task when the new level equals the cap.
                            switch (this.selectedRow) {
                                case 0: {
                                    // Example: if levelUpgradeTable[0][4] were 300 at worker level
                                    // 5 with a balance of 1000, the tap leaves 700 coins and level
                                    // 6, and the list then shows levelUpgradeTable[0][5] as the
                                    // next price.
                                    MainActivity.instance.payWithCoins("\u50da\u673a\u5f3a\u5316", ItemConfig.levelUpgradeTable[this.selectedRow][GameState.workers[0].levelIndex - 1]);
                                    // The balance check comes before the cap check, so a capped
                                    // row with a low balance still shows the shortage dialog,
                                    // while a capped row with enough coins only logs.
                                    if (GameState.props[0].count >= ItemConfig.levelUpgradeTable[this.selectedRow][GameState.workers[0].levelIndex - 1]) {
                                        if (GameState.workers[0].levelIndex < 12) {
                                            GameState.updateProp(0, -ItemConfig.levelUpgradeTable[this.selectedRow][GameState.workers[0].levelIndex - 1]);
                                            GameState.workers[0].levelIndex++;
                                            GameState.saveWorkers();
                                            GameState.advanceTask(21);
                                            if (GameState.workers[0].levelIndex == 12) {
                                                GameState.advanceTask(22);
                                            }
                                            break;
                                        }
                                        System.out.println("\u5df2\u8fbe\u5230\u6ee1\u7ea7\uff01");
                                        break;
                                    } else {
                                        // setState(3, 0) marks the dialog as the shortage prompt;
                                        // onTouchPanel opens the coin shop when it is confirmed.
                                        this.dialog.show("\u54ce\u5440\u5440~\u6ca1\u6709\u91d1\u5e01\u91d1\u5e01\u4e86\u5feb\u53bb\u9886\u53d6\u5427\uff01");
                                        this.dialog.setState(3, 0);
                                        break;
                                    }
                                }
                                case 1: {
                                    // Plane 0 steps levelIndex toward 4 and saves with savePlanes;
                                    // reaching 4 also advances task 23.
                                    MainActivity.instance.payWithCoins("\u5f3a\u5316\u96f7\u66b4\u6218\u673a", ItemConfig.levelUpgradeTable[this.selectedRow][GameState.planes[0].levelIndex - 1]);
                                    if (GameState.props[0].count >= ItemConfig.levelUpgradeTable[this.selectedRow][GameState.planes[0].levelIndex - 1]) {
                                        if (GameState.planes[0].levelIndex < 4) {
                                            GameState.updateProp(0, -ItemConfig.levelUpgradeTable[this.selectedRow][GameState.planes[0].levelIndex - 1]);
                                            GameState.planes[0].levelIndex++;
                                            GameState.savePlanes();
                                            GameState.advanceTask(21);
                                            if (GameState.planes[0].levelIndex == 4) {
                                                GameState.advanceTask(23);
                                                break;
                                            }
                                            break;
                                        } else {
                                            System.out.println("\u5df2\u8fbe\u5230\u6ee1\u7ea7\uff01");
                                            break;
                                        }
                                    } else {
                                        this.dialog.show("\u54ce\u5440\u5440~\u6ca1\u6709\u91d1\u5e01\u91d1\u5e01\u4e86\u5feb\u53bb\u9886\u53d6\u5427\uff01");
                                        this.dialog.setState(3, 0);
                                        break;
                                    }
                                }
                                case 2: {
                                    MainActivity.instance.payWithCoins("\u5f3a\u5316\u7099\u7130\u6218\u673a", ItemConfig.levelUpgradeTable[this.selectedRow][GameState.planes[1].levelIndex - 1]);
                                    if (GameState.props[0].count >= ItemConfig.levelUpgradeTable[this.selectedRow][GameState.planes[1].levelIndex - 1]) {
                                        // Planes 1 and 2 also need getFrozen() true, which the buy
                                        // button sets, before a step is charged; the balance check
                                        // still runs first, so an unbought plane can still show
                                        // the shortage dialog.
                                        if (GameState.planes[1].getFrozen()) {
                                            if (GameState.planes[1].levelIndex < 4) {
                                                GameState.updateProp(0, -ItemConfig.levelUpgradeTable[this.selectedRow][GameState.planes[1].levelIndex - 1]);
                                                GameState.planes[1].levelIndex++;
                                                GameState.savePlanes();
                                                GameState.advanceTask(21);
                                                if (GameState.planes[1].levelIndex == 4) {
                                                    GameState.advanceTask(23);
                                                    break;
                                                }
                                                break;
                                            } else {
                                                System.out.println("\u5df2\u8fbe\u5230\u6ee1\u7ea7\uff01");
                                                break;
                                            }
                                        } else {
                                            System.out.println("\u672a\u8d2d\u4e70");
                                            break;
                                        }
                                    } else {
                                        this.dialog.show("\u54ce\u5440\u5440~\u6ca1\u6709\u91d1\u5e01\u91d1\u5e01\u4e86\u5feb\u53bb\u9886\u53d6\u5427\uff01");
                                        this.dialog.setState(3, 0);
                                        break;
                                    }
                                }
                                case 3: {
                                    MainActivity.instance.payWithCoins("\u5f3a\u5316\u98d3\u98ce\u6218\u673a", ItemConfig.levelUpgradeTable[this.selectedRow][GameState.planes[2].levelIndex - 1]);
                                    if (GameState.props[0].count >= ItemConfig.levelUpgradeTable[this.selectedRow][GameState.planes[2].levelIndex - 1]) {
                                        if (GameState.planes[2].getFrozen()) {
                                            if (GameState.planes[2].levelIndex < 4) {
                                                GameState.updateProp(0, -ItemConfig.levelUpgradeTable[this.selectedRow][GameState.planes[2].levelIndex - 1]);
                                                GameState.planes[2].levelIndex++;
                                                GameState.savePlanes();
                                                GameState.advanceTask(21);
                                                if (GameState.planes[2].levelIndex == 4) {
                                                    GameState.advanceTask(23);
                                                    break;
                                                }
                                                break;
                                            } else {
                                                System.out.println("\u5df2\u8fbe\u5230\u6ee1\u7ea7\uff01");
                                                break;
                                            }
                                        } else {
                                            System.out.println("\u672a\u8d2d\u4e70");
                                            break;
                                        }
                                    } else {
                                        this.dialog.show("\u54ce\u5440\u5440~\u6ca1\u6709\u91d1\u5e01\u91d1\u5e01\u4e86\u5feb\u53bb\u9886\u53d6\u5427\uff01");
                                        this.dialog.setState(3, 0);
                                        break;
                                    }
                                }
                                case 4: {
                                    // Prop rows step the duration field toward 5 and save with
                                    // saveProps; the cap tasks are 26, 25, 27 and 24 for rows 4 to
                                    // 7.
                                    MainActivity.instance.payWithCoins("\u5f3a\u5316\u751f\u547d\u84c4\u529b", ItemConfig.levelUpgradeTable[this.selectedRow][GameState.props[4].duration - 1]);
                                    if (GameState.props[0].count >= ItemConfig.levelUpgradeTable[this.selectedRow][GameState.props[4].duration - 1]) {
                                        if (GameState.props[4].duration < 5) {
                                            GameState.updateProp(0, -ItemConfig.levelUpgradeTable[this.selectedRow][GameState.props[4].duration - 1]);
                                            GameState.props[4].duration++;
                                            GameState.saveProps();
                                            GameState.advanceTask(21);
                                            if (GameState.props[4].duration == 5) {
                                                GameState.advanceTask(26);
                                                break;
                                            }
                                            break;
                                        } else {
                                            System.out.println("\u5df2\u8fbe\u5230\u6ee1\u7ea7\uff01");
                                            break;
                                        }
                                    } else {
                                        this.dialog.show("\u54ce\u5440\u5440~\u6ca1\u6709\u91d1\u5e01\u91d1\u5e01\u4e86\u5feb\u53bb\u9886\u53d6\u5427\uff01");
                                        this.dialog.setState(3, 0);
                                        break;
                                    }
                                }
                                case 5: {
                                    MainActivity.instance.payWithCoins("\u5f3a\u5316\u5149\u6ce2\u62a4\u76fe", ItemConfig.levelUpgradeTable[this.selectedRow][GameState.props[2].duration - 1]);
                                    if (GameState.props[0].count >= ItemConfig.levelUpgradeTable[this.selectedRow][GameState.props[2].duration - 1]) {
                                        if (GameState.props[2].duration < 5) {
                                            GameState.updateProp(0, -ItemConfig.levelUpgradeTable[this.selectedRow][GameState.props[2].duration - 1]);
                                            GameState.props[2].duration++;
                                            GameState.saveProps();
                                            GameState.advanceTask(21);
                                            if (GameState.props[2].duration == 5) {
                                                GameState.advanceTask(25);
                                                break;
                                            }
                                            break;
                                        } else {
                                            System.out.println("\u5df2\u8fbe\u5230\u6ee1\u7ea7\uff01");
                                            break;
                                        }
                                    } else {
                                        this.dialog.show("\u54ce\u5440\u5440~\u6ca1\u6709\u91d1\u5e01\u91d1\u5e01\u4e86\u5feb\u53bb\u9886\u53d6\u5427\uff01");
                                        this.dialog.setState(3, 0);
                                        break;
                                    }
                                }
                                case 6: {
                                    MainActivity.instance.payWithCoins("\u5f3a\u5316\u66b4\u8d70\u6218\u795e", ItemConfig.levelUpgradeTable[this.selectedRow][GameState.props[3].duration - 1]);
                                    if (GameState.props[0].count >= ItemConfig.levelUpgradeTable[this.selectedRow][GameState.props[3].duration - 1]) {
                                        if (GameState.props[3].duration < 5) {
                                            GameState.updateProp(0, -ItemConfig.levelUpgradeTable[this.selectedRow][GameState.props[3].duration - 1]);
                                            GameState.props[3].duration++;
                                            GameState.saveProps();
                                            GameState.advanceTask(21);
                                            if (GameState.props[3].duration == 5) {
                                                GameState.advanceTask(27);
                                                break;
                                            }
                                            break;
                                        } else {
                                            System.out.println("\u5df2\u8fbe\u5230\u6ee1\u7ea7\uff01");
                                            break;
                                        }
                                    } else {
                                        this.dialog.show("\u54ce\u5440\u5440~\u6ca1\u6709\u91d1\u5e01\u91d1\u5e01\u4e86\u5feb\u53bb\u9886\u53d6\u5427\uff01");
                                        this.dialog.setState(3, 0);
                                        break;
                                    }
                                }
                                case 7: {
                                    MainActivity.instance.payWithCoins("\u5f3a\u5316\u8d85\u7ea7\u5bfc\u5f39", ItemConfig.levelUpgradeTable[this.selectedRow][GameState.props[1].duration - 1]);
                                    if (GameState.props[0].count >= ItemConfig.levelUpgradeTable[this.selectedRow][GameState.props[1].duration - 1]) {
                                        if (GameState.props[1].duration < 5) {
                                            GameState.updateProp(0, -ItemConfig.levelUpgradeTable[this.selectedRow][GameState.props[1].duration - 1]);
                                            GameState.props[1].duration++;
                                            GameState.saveProps();
                                            GameState.advanceTask(21);
                                            if (GameState.props[1].duration == 5) {
                                                GameState.advanceTask(24);
                                                break;
                                            }
                                            break;
                                        } else {
                                            System.out.println("\u5df2\u8fbe\u5230\u6ee1\u7ea7\uff01");
                                            break;
                                        }
                                    } else {
                                        this.dialog.show("\u54ce\u5440\u5440~\u6ca1\u6709\u91d1\u5e01\u91d1\u5e01\u4e86\u5feb\u53bb\u9886\u53d6\u5427\uff01");
                                        this.dialog.setState(3, 0);
                                        break;
                                    }
                                }
                            }
                        }
                        }
                    } else if (Math.abs(x - this.buyX) < this.buyWidth / 2 && Math.abs(y - this.buyY) < this.buyHeight / 2) {
                        switch (this.selectedRow) {
                            case 2: {
                                // Plane purchase happens once: thresholdTable[row] is charged and
                                // setFrozen(true) saved only while getFrozen() is false, and an
                                // owned plane only logs. Like the upgrades, the balance is checked
                                // first.
                                MainActivity.instance.payWithCoins("\u8d2d\u4e70\u7099\u7130\u6218\u673a", ItemConfig.thresholdTable[this.selectedRow]);
                                if (GameState.props[0].count >= ItemConfig.thresholdTable[this.selectedRow]) {
                                    if (!GameState.planes[1].getFrozen()) {
                                        GameState.updateProp(0, -ItemConfig.thresholdTable[this.selectedRow]);
                                        GameState.planes[1].setFrozen(true);
                                        GameState.planes[1].setFrozen(true);
                                        GameState.savePlanes();
                                        break;
                                    } else {
                                        System.out.println("\u5df2\u7ecf\u8d2d\u4e70");
                                        break;
                                    }
                                } else {
                                    this.dialog.show("\u54ce\u5440\u5440~\u6ca1\u6709\u91d1\u5e01\u91d1\u5e01\u4e86\u5feb\u53bb\u9886\u53d6\u5427\uff01");
                                    this.dialog.setState(3, 0);
                                    break;
                                }
                            }
                            case 3: {
                                MainActivity.instance.payWithCoins("\u8d2d\u4e70\u98d3\u98ce\u6218\u673a", ItemConfig.thresholdTable[this.selectedRow]);
                                if (GameState.props[0].count >= ItemConfig.thresholdTable[this.selectedRow]) {
                                    if (!GameState.planes[2].getFrozen()) {
                                        GameState.updateProp(0, -ItemConfig.thresholdTable[this.selectedRow]);
                                        GameState.planes[2].setFrozen(true);
                                        GameState.planes[2].setFrozen(true);
                                        GameState.savePlanes();
                                        break;
                                    } else {
                                        System.out.println("\u5df2\u7ecf\u8d2d\u4e70");
                                        break;
                                    }
                                } else {
                                    this.dialog.show("\u54ce\u5440\u5440~\u6ca1\u6709\u91d1\u5e01\u91d1\u5e01\u4e86\u5feb\u53bb\u9886\u53d6\u5427\uff01");
                                    this.dialog.setState(3, 0);
                                    break;
                                }
                            }
                            // Prop purchases can repeat: each charges thresholdTable[row], adds
                            // one to the prop's count and advances a per-prop task (13, 12, 14, 11
                            // for rows 4 to 7) before saving.
                            case 4: {
                                MainActivity.instance.payWithCoins("\u8d2d\u4e70\u751f\u547d\u84c4\u529b", ItemConfig.thresholdTable[this.selectedRow]);
                                if (GameState.props[0].count >= ItemConfig.thresholdTable[this.selectedRow]) {
                                    GameState.updateProp(0, -ItemConfig.thresholdTable[this.selectedRow]);
                                    GameState.props[4].addCount(1);
                                    GameState.advanceTask(13);
                                    GameState.saveProps();
                                    break;
                                } else {
                                    this.dialog.show("\u54ce\u5440\u5440~\u6ca1\u6709\u91d1\u5e01\u91d1\u5e01\u4e86\u5feb\u53bb\u9886\u53d6\u5427\uff01");
                                    this.dialog.setState(3, 0);
                                    break;
                                }
                            }
                            case 5: {
                                MainActivity.instance.payWithCoins("\u8d2d\u4e70\u5149\u6ce2\u62a4\u76fe", ItemConfig.thresholdTable[this.selectedRow]);
                                if (GameState.props[0].count >= ItemConfig.thresholdTable[this.selectedRow]) {
                                    GameState.updateProp(0, -ItemConfig.thresholdTable[this.selectedRow]);
                                    GameState.props[2].addCount(1);
                                    GameState.advanceTask(12);
                                    GameState.saveProps();
                                    break;
                                } else {
                                    this.dialog.show("\u54ce\u5440\u5440~\u6ca1\u6709\u91d1\u5e01\u91d1\u5e01\u4e86\u5feb\u53bb\u9886\u53d6\u5427\uff01");
                                    this.dialog.setState(3, 0);
                                    break;
                                }
                            }
                            case 6: {
                                MainActivity.instance.payWithCoins("\u8d2d\u4e70\u66b4\u8d70\u6218\u795e", ItemConfig.thresholdTable[this.selectedRow]);
                                if (GameState.props[0].count >= ItemConfig.thresholdTable[this.selectedRow]) {
                                    GameState.updateProp(0, -ItemConfig.thresholdTable[this.selectedRow]);
                                    GameState.props[3].addCount(1);
                                    GameState.advanceTask(14);
                                    GameState.saveProps();
                                    break;
                                } else {
                                    this.dialog.show("\u54ce\u5440\u5440~\u6ca1\u6709\u91d1\u5e01\u91d1\u5e01\u4e86\u5feb\u53bb\u9886\u53d6\u5427\uff01");
                                    this.dialog.setState(3, 0);
                                    break;
                                }
                            }
                            case 7: {
                                MainActivity.instance.payWithCoins("\u8d2d\u4e70\u8d85\u7ea7\u5bfc\u5f39", ItemConfig.thresholdTable[this.selectedRow]);
                                if (GameState.props[0].count >= ItemConfig.thresholdTable[this.selectedRow]) {
                                    GameState.updateProp(0, -ItemConfig.thresholdTable[this.selectedRow]);
                                    GameState.props[1].addCount(1);
                                    GameState.advanceTask(11);
                                    GameState.saveProps();
                                    break;
                                } else {
                                    this.dialog.show("\u54ce\u5440\u5440~\u6ca1\u6709\u91d1\u5e01\u91d1\u5e01\u4e86\u5feb\u53bb\u9886\u53d6\u5427\uff01");
                                    this.dialog.setState(3, 0);
                                    break;
                                }
                            }
                        }
                    } else if (Math.abs(x - this.upgradeX) < this.upgradeWidth / 2 && Math.abs(y - this.upgradeY) < this.upgradeHeight / 2) {
                        switch (this.selectedRow) {
                            case 0:
                                // Rows at their cap, and planes 1 and 2 while getFrozen() is
                                // false, only log and open no prompt.
                                if (GameState.workers[0].levelIndex < 12) {
                                    this.dialog.show(ShopConfig.productDescriptions[11]);
                                    this.dialog.setState(0, 0);
                                    MainActivity.instance.onSmsPaymentPrompt(11);
                                    break;
                                }else {
                                    System.out.println("\u5df2\u8fbe\u5230\u6ee1\u7ea7\uff01");
                                    break;
                                }
                            case 1:
                                if (GameState.planes[0].levelIndex < 4) {
                                    this.dialog.show(ShopConfig.productDescriptions[12]);
                                    this.dialog.setState(0, 1);
                                    MainActivity.instance.onSmsPaymentPrompt(12);
                                    break;
                                } else {
                                    System.out.println("\u5df2\u8fbe\u5230\u6ee1\u7ea7\uff01");
                                    break;
                                }
                            case 2:
                                if (GameState.planes[1].getFrozen()) {
                                    if (GameState.planes[1].levelIndex < 4) {
                                        this.dialog.show(ShopConfig.productDescriptions[13]);
                                        this.dialog.setState(0, 2);
                                        MainActivity.instance.onSmsPaymentPrompt(13);
                                        break;
                                    }else {
                                        System.out.println("\u5df2\u8fbe\u5230\u6ee1\u7ea7\uff01");
                                        break;
                                    }
                                } else {
                                    System.out.println("\u672a\u8d2d\u4e70");
                                    break;
                                }
                            case 3:
                                if (GameState.planes[2].getFrozen()) {
                                    if (GameState.planes[2].levelIndex < 4) {
                                        this.dialog.show(ShopConfig.productDescriptions[14]);
                                        this.dialog.setState(0, 3);
                                        MainActivity.instance.onSmsPaymentPrompt(14);
                                        break;
                                    } else {
                                        System.out.println("\u5df2\u8fbe\u5230\u6ee1\u7ea7\uff01");
                                        break;
                                    }
                                }else {
                                    System.out.println("\u672a\u8d2d\u4e70");
                                    break;
                                }
                            case 4:
                                if (GameState.props[4].duration < 5) {
                                    this.dialog.show(ShopConfig.productDescriptions[15]);
                                    this.dialog.setState(0, 4);
                                    MainActivity.instance.onSmsPaymentPrompt(15);
                                    break;
                                } else {
                                    System.out.println("\u5df2\u8fbe\u5230\u6ee1\u7ea7\uff01");
                                    break;
                                }
                            case 5:
                                if (GameState.props[2].duration < 5) {
                                    this.dialog.show(ShopConfig.productDescriptions[16]);
                                    this.dialog.setState(0, 5);
                                    MainActivity.instance.onSmsPaymentPrompt(16);
                                    break;
                                } else {
                                    System.out.println("\u5df2\u8fbe\u5230\u6ee1\u7ea7\uff01");
                                    break;
                                }
                            case 6:
                                if (GameState.props[3].duration < 5) {
                                    this.dialog.show(ShopConfig.productDescriptions[17]);
                                    this.dialog.setState(0, 6);
                                    MainActivity.instance.onSmsPaymentPrompt(17);
                                    break;
                                } else {
                                    System.out.println("\u5df2\u8fbe\u5230\u6ee1\u7ea7\uff01");
                                    break;
                                }
                            case 7:
                                if (GameState.props[1].duration < 5) {
                                    this.dialog.show(ShopConfig.productDescriptions[18]);
                                    this.dialog.setState(0, 7);
                                    MainActivity.instance.onSmsPaymentPrompt(18);
                                    break;
                                } else {
                                    System.out.println("\u5df2\u8fbe\u5230\u6ee1\u7ea7\uff01");
                                    break;
                                }
                        }
                    } else if (Math.abs(x - this.coinShopX) < this.upgradeWidth / 2 && Math.abs(y - this.coinShopY) < this.upgradeHeight / 2) {
                        this.openCoinShop();
                    }
                }
                else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    // A move outside the list rectangle is ignored, and dragY is not updated for
                    // it.
                    if (x > 36 && y > 442 && x < 695 && y < 1065) {
                        this.dragY = y;
                        // Each move event more than 20 pixels from the DOWN point shifts the list
                        // by exactly scrollStep, so the scroll speed depends on how often moves
                        // arrive, not on how far the finger travels.
                        if (Math.abs(this.dragY - this.dragStartY) > 20) {
                            if (this.dragY > this.dragStartY) {
                                // Dragging down moves rows down until the offset is back at 0.
                                // Dragging up moves them up while the offset is above -656, which
                                // is four rows of 164; with a step of 15 the lowest offset reached
                                // is -660.
                                if (this.scrollOffset < 0) {
                                    this.scrollOffset += this.scrollStep;
                                }
                            } else if (this.scrollOffset > -656) {
                                this.scrollOffset -= this.scrollStep;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Resets the selection and scroll so the next visit starts at row 0 at the top. It then nulls
     * every image array, releases each panel, the buy button and the named ResourceCache sprites,
     * and recycles the dialog.
     */
    public void release() {
        this.scrollOffset = 0;
        this.selectedRow = 0;
        for (int i = 0; i < this.uiImages.length; ++i) {
            this.uiImages[i] = null;
        }
        this.uiImages = null;
        for (int i = 0; i < this.arrowImages.length; ++i) {
            this.arrowImages[i] = null;
        }
        this.arrowImages = null;
        for (int i = 0; i < this.bottomButtons.length; ++i) {
            this.bottomButtons[i] = null;
        }
        this.bottomButtons = null;
        for (int i = 0; i < this.rowIcons.length; ++i) {
            this.rowIcons[i] = null;
        }
        this.rowIcons = null;
        for (int i = 0; i < this.rowBackgrounds.length; ++i) {
            this.rowBackgrounds[i] = null;
        }
        this.rowBackgrounds = null;
        for (int i = 0; i < this.footerImages.length; ++i) {
            this.footerImages[i] = null;
        }
        this.footerImages = null;
        for (int i = 0; i < this.pipImages.length; ++i) {
            this.pipImages[i] = null;
        }
        this.pipImages = null;
        // Each panel sprite is released before its slot is nulled; the array itself is nulled only
        // after the shared sprite names are released.
        for (int i = 0; i < this.panels.length; ++i) {
            this.panels[i].release();
            this.panels[i] = null;
        }
        ResourceCache.releaseSprite("zhuangbeiqianghua_1");
        ResourceCache.releaseSprite("zhuangbeiqianghua_2");
        ResourceCache.releaseSprite("zhuangbeiqianghua_3");
        ResourceCache.releaseSprite("zhuangbeiqianghua_4");
        ResourceCache.releaseSprite("zhuangbeiqianghua_5");
        ResourceCache.releaseSprite("zhuangbeiqianghua_6");
        ResourceCache.releaseSprite("zhuangbeiqianghua_7");
        ResourceCache.releaseSprite("zhuangbeiqianghua_8");
        ResourceCache.releaseSprite("zhuangbeiqianghua_9");
        ResourceCache.releaseSprite("baozha_1");
        this.panels = null;
        this.buyButton.release();
        this.buyButton = null;
        ResourceCache.releaseSprite("zhuangbeiqianghua_12");
        // The dialog is recycled and nulled here, so onTouch's dialog test and onKeyDown's null
        // test both see it as absent afterward.
        this.dialog.recycle();
        this.dialog = null;
        // coinShop is recycled here only while GameScreen.restartRequested is still true.
        if (GameScreen.restartRequested) {
            this.coinShop.recycle();
            this.coinShop = null;
        }
    }

    /**
     * Draws the eight rows inside a clip, then the per-row prices, the owned prop counts and the
     * level pips. Every y carries scrollOffset, so drawing and the hit tests in onTouch move
     * together.
     */
    public void drawItems(Canvas canvas, Paint paint) {
        // Rows that scroll outside the list area are cut off by this clip; the single
        // canvas.restore at the end of the method is the matching call.
        CanvasDrawer.pushClip(canvas, 0, 440, 720, 1086);
        for (int i = 0; i < 8; ++i) {
            // Row i is centred at y = i * 164 + 515 + scrollOffset; its strip sits 35 above, the
            // footer 30 below, the arrow 10 above and the price image 45 below. Example: row 3 at
            // offset 0 is centred at 1007.
            if (this.selectedRow == i) {
                CanvasDrawer.drawAlignedBitmap(canvas, paint, this.uiImages[6], 720 / 2, i * 164 + 515 + this.scrollOffset, 3);
            } else {
                CanvasDrawer.drawAlignedBitmap(canvas, paint, this.uiImages[5], 720 / 2, i * 164 + 515 + this.scrollOffset, 3);
            }
            // Row 0's icon follows the worker tier: rowIcons[8] above level 4 and rowIcons[9]
            // above level 8, the same tiers drawPanel uses.
            if (GameState.workers[0].getLevel() > 8 && i == 0) {
                CanvasDrawer.drawAlignedBitmap(canvas, paint, this.rowIcons[9], 140, i * 164 + 515 + this.scrollOffset, 3);
            } else if (GameState.workers[0].getLevel() > 4 && i == 0) {
                CanvasDrawer.drawAlignedBitmap(canvas, paint, this.rowIcons[8], 140, i * 164 + 515 + this.scrollOffset, 3);
            } else {
                CanvasDrawer.drawAlignedBitmap(canvas, paint, this.rowIcons[i], 140, i * 164 + 515 + this.scrollOffset, 3);
            }
            CanvasDrawer.drawAlignedBitmap(canvas, paint, this.rowBackgrounds[i], 720 / 2, i * 164 + 480 + this.scrollOffset, 3);
            // Rows 0 to 3 and rows 4 to 7 use different footer images, and the latter are placed
            // at x 330 instead of 360.
            if (i < 4) {
                CanvasDrawer.drawAlignedBitmap(canvas, paint, this.footerImages[0], 720 / 2, i * 164 + 545 + this.scrollOffset, 3);
            } else {
                CanvasDrawer.drawAlignedBitmap(canvas, paint, this.footerImages[1], 330, i * 164 + 545 + this.scrollOffset, 3);
            }
            CanvasDrawer.drawAlignedBitmap(canvas, paint, this.arrowImages[0], 565, i * 164 + 505 + this.scrollOffset, 3);
            CanvasDrawer.drawAlignedBitmap(canvas, paint, this.uiImages[14], 525, i * 164 + 560 + this.scrollOffset, 3);
            // Rows 4 to 7 also get uiImages[10] 50 pixels above their centre, near where the owned
            // count is printed.
            if (i > 3) {
                CanvasDrawer.drawAlignedBitmap(canvas, paint, this.uiImages[10], 65, i * 164 + 465 + this.scrollOffset, 3);
            }
        }
        // Prices are drawn outside the loop at 555 + 164 * i, 40 below each row centre, from
        // levelUpgradeTable[row][level - 1]; that is the same figure the row's button charges.
        CanvasDrawer.drawNumber(canvas, paint, this.uiImages[11], ItemConfig.levelUpgradeTable[0][GameState.workers[0].getLevel() - 1], 545, this.scrollOffset + 555, 0);
        CanvasDrawer.drawNumber(canvas, paint, this.uiImages[11], ItemConfig.levelUpgradeTable[1][GameState.planes[0].getGrade() - 1], 545, this.scrollOffset + 719, 0);
        CanvasDrawer.drawNumber(canvas, paint, this.uiImages[11], ItemConfig.levelUpgradeTable[2][GameState.planes[1].getGrade() - 1], 545, this.scrollOffset + 883, 0);
        CanvasDrawer.drawNumber(canvas, paint, this.uiImages[11], ItemConfig.levelUpgradeTable[3][GameState.planes[2].getGrade() - 1], 545, this.scrollOffset + 1047, 0);
        CanvasDrawer.drawNumber(canvas, paint, this.uiImages[11], ItemConfig.levelUpgradeTable[4][GameState.props[4].getDuration() - 1], 545, this.scrollOffset + 1211, 0);
        CanvasDrawer.drawNumber(canvas, paint, this.uiImages[11], ItemConfig.levelUpgradeTable[5][GameState.props[2].getDuration() - 1], 545, this.scrollOffset + 1375, 0);
        CanvasDrawer.drawNumber(canvas, paint, this.uiImages[11], ItemConfig.levelUpgradeTable[6][GameState.props[3].getDuration() - 1], 545, this.scrollOffset + 1539, 0);
        CanvasDrawer.drawNumber(canvas, paint, this.uiImages[11], ItemConfig.levelUpgradeTable[7][GameState.props[1].getDuration() - 1], 545, this.scrollOffset + 1703, 0);
        // Owned counts for props 4, 2, 3 and 1 are printed at 1114 + 164 * k for k 0 to 3, 57
        // above each prop row's centre.
        CanvasDrawer.drawNumber(canvas, paint, this.uiImages[11], GameState.props[4].count, 65, this.scrollOffset + 1114, 1);
        CanvasDrawer.drawNumber(canvas, paint, this.uiImages[11], GameState.props[2].count, 65, this.scrollOffset + 1278, 1);
        CanvasDrawer.drawNumber(canvas, paint, this.uiImages[11], GameState.props[3].count, 65, this.scrollOffset + 1442, 1);
        CanvasDrawer.drawNumber(canvas, paint, this.uiImages[11], GameState.props[1].count, 65, this.scrollOffset + 1606, 1);
        // the worker row shows the level within its current tier of four
        int pipCount = GameState.workers[0].getLevel() % 4;
        // Levels 4, 8 and 12 give 0 from the modulo, so they are forced to a full row of four.
        // Example: level 6 shows 2 pips and level 8 shows 4.
        if (GameState.workers[0].getLevel() == 4) {
            pipCount = 4;
        }
        if (GameState.workers[0].getLevel() == 8 || GameState.workers[0].getLevel() == 12) {
            pipCount = 4;
        }
        // Worker and plane pips start at x 252 and prop pips at x 222, each stepping 45 to the
        // right.
        for (int j = 0; j < pipCount; ++j) {
            CanvasDrawer.drawAlignedBitmap(canvas, paint, this.pipImages[j], j * 45 + 252, this.scrollOffset + 515, 0);
        }
        for (int j = 0; j < GameState.planes[0].getGrade(); ++j) {
            CanvasDrawer.drawAlignedBitmap(canvas, paint, this.pipImages[j], j * 45 + 252, this.scrollOffset + 679, 0);
        }
        // Planes 1 and 2 show no pips until getFrozen() is true, which matches the buy button
        // state chosen in draw.
        if (GameState.planes[1].getFrozen()) {
            for (int j = 0; j < GameState.planes[1].getGrade(); ++j) {
                CanvasDrawer.drawAlignedBitmap(canvas, paint, this.pipImages[j], j * 45 + 252, this.scrollOffset + 843, 0);
            }
        }
        if (GameState.planes[2].getFrozen()) {
            for (int j = 0; j < GameState.planes[2].getGrade(); ++j) {
                CanvasDrawer.drawAlignedBitmap(canvas, paint, this.pipImages[j], j * 45 + 252, this.scrollOffset + 1007, 0);
            }
        }
        for (int j = 0; j < GameState.props[4].getDuration(); ++j) {
            CanvasDrawer.drawAlignedBitmap(canvas, paint, this.pipImages[j], j * 45 + 222, this.scrollOffset + 1171, 0);
        }
        for (int j = 0; j < GameState.props[2].getDuration(); ++j) {
            CanvasDrawer.drawAlignedBitmap(canvas, paint, this.pipImages[j], j * 45 + 222, this.scrollOffset + 1335, 0);
        }
        for (int j = 0; j < GameState.props[3].getDuration(); ++j) {
            CanvasDrawer.drawAlignedBitmap(canvas, paint, this.pipImages[j], j * 45 + 222, this.scrollOffset + 1499, 0);
        }
        for (int j = 0; j < GameState.props[1].getDuration(); ++j) {
            CanvasDrawer.drawAlignedBitmap(canvas, paint, this.pipImages[j], j * 45 + 222, this.scrollOffset + 1663, 0);
        }
        canvas.restore();
    }

    /**
     * Forwards DOWN, UP and MOVE (action codes 0, 1 and 2) to the dialog, but acts only on the
     * result of the UP call.
     */
    public void onTouchPanel(MotionEvent motionEvent) {
        if (motionEvent.getAction() == 0) {
            this.dialog.onTouch(motionEvent);
        }
        if (motionEvent.getAction() == 1) {
            int result = this.dialog.onTouch(motionEvent);
            // Result 0 cancels: any waiting row is dropped and the dialog is hidden. Result 1
            // confirms, and its meaning depends on the dialog's state.
            if (result == 0) {
                this.pendingAction = -1;
                this.dialog.hide();
            } else if (result == 1) {
                this.dialog.hide();
                // State 0 is the paid upgrade prompt set by the upgrade button. Its selection is
                // the row, which is stored in pendingAction before product 11 + row is sent, so
                // update knows what to grant when payState changes. Example: row 5 sends 16.
                if (this.dialog.getState() == 0) {
                    switch (this.dialog.getSelected()) {
                        case 0:
                            this.pendingAction = 0;
                            MainActivity.instance.sendSmsPayment(11);
                            break;
                        case 1:
                            this.pendingAction = 1;
                            MainActivity.instance.sendSmsPayment(12);
                            break;
                        case 2:
                            this.pendingAction = 2;
                            MainActivity.instance.sendSmsPayment(13);
                            break;
                        case 3:
                            this.pendingAction = 3;
                            MainActivity.instance.sendSmsPayment(14);
                            break;
                        case 4:
                            this.pendingAction = 4;
                            MainActivity.instance.sendSmsPayment(15);
                            break;
                        case 5:
                            this.pendingAction = 5;
                            MainActivity.instance.sendSmsPayment(16);
                            break;
                        case 6:
                            this.pendingAction = 6;
                            MainActivity.instance.sendSmsPayment(17);
                            break;
                        case 7:
                            this.pendingAction = 7;
                            MainActivity.instance.sendSmsPayment(18);
                            break;
                    }
                } else if (this.dialog.getState() == 3) {
                    this.openCoinShop();
                }
            }
        }
        if (motionEvent.getAction() == 2) {
            this.dialog.onTouch(motionEvent);
        }
    }

    /**
     * Builds a fresh GameScreen and loads its bitmaps before raising the static flag, so the first
     * update, draw or touch that delegates to it finds the shop ready.
     */
    public void openCoinShop() {
        (this.coinShop = new GameScreen()).loadBitmaps();
        GameScreen.restartRequested = true;
    }

    /**
     * Draws the selected row's panel sprite; row 0 switches to panels[8] above worker level 4 and
     * to panels[9] above level 8, matching the row icon tiers.
     */
    public void drawPanel(Canvas canvas, Paint paint) {
        if (this.selectedRow == 0 && GameState.workers[0].getLevel() > 8) {
            this.panels[9].draw(canvas, paint, 0, 0);
        } else if (this.selectedRow == 0 && GameState.workers[0].getLevel() > 4) {
            this.panels[8].draw(canvas, paint, 0, 0);
        } else {
            this.panels[this.selectedRow].draw(canvas, paint, 0, 0);
        }
    }

    /**
     * Runs the guided steps kept in game.overlay's stage, on release only. Stage 1 waits for the
     * buy button, stage 2 advances on any tap, and stage 3 waits for the close button. Each
     * handled tap plays effect 3.
     */
    public void onTouchTutorial(MotionEvent motionEvent) {
        final int x = (int) (motionEvent.getX() / MainActivity.scaleX);
        final int y = (int) (motionEvent.getY() / MainActivity.scaleY);
        motionEvent.getAction();
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (this.game.overlay.getStage() == 1) {
                // A tap on the buy button grants one each of props 3, 1 and 2 without charging
                // coins, saves them, hides the overlay and moves to stage 2.
                if (Math.abs(x - this.buyX) < this.buyWidth / 2 && Math.abs(y - this.buyY) < this.buyHeight / 2) {
                    PlaneFightView.effectPlayer.play(3, false);
                    GameState.props[3].addCount(1);
                    GameState.props[1].addCount(1);
                    GameState.props[2].addCount(1);
                    GameState.saveProps();
                    this.game.overlay.setShowing(false);
                    this.game.overlay.setStage(2);
                } else {
                    // Any other tap re-shows the overlay at (582, 240), just above the buy
                    // button's centre (582, 260), and sets it inactive.
                    PlaneFightView.effectPlayer.play(3, false);
                    this.game.overlay.setShowing(true);
                    this.game.overlay.setActive(false);
                    this.game.overlay.setPosition(582, 240);
                }
            } else if (this.game.overlay.getStage() == 2) {
                PlaneFightView.effectPlayer.play(3, false);
                this.game.overlay.setStage(3);
            } else if (this.game.overlay.getStage() == 3) {
                // Close goes straight to screen 2, without the previousScreen check used by the
                // normal close button and the back key.
                if (Math.abs(x - this.closeX) < this.closeWidth / 2 && Math.abs(y - this.closeY) < this.closeHeight / 2) {
                    PlaneFightView.effectPlayer.play(3, false);
                    this.game.overlay.setShowing(false);
                    this.game.setScreen(2);
                } else {
                    // A miss re-shows the overlay at (100, 90), the close button's centre, so the
                    // tutorial keeps pointing at it.
                    PlaneFightView.effectPlayer.play(3, false);
                    this.game.overlay.setShowing(true);
                    this.game.overlay.setActive(false);
                    this.game.overlay.setPosition(100, 90);
                }
            }
        }
        motionEvent.getAction();
    }
}
