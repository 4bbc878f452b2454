/*
 * MakeResources: a generator of placeholder resources for the plane game. It draws no art and
 * fetches nothing: every picture is one solid shape in a colour that tells its kind (and a
 * control's state) apart, with a short word on buttons.
 *
 * Run from the project root (Java 17, no dependencies):
 *     java tools/MakeResources.java
 *
 * It writes
 *   res/drawable-nodpi/<name>.png  the drawables the code loads by name, plus one image per sprite
 *   res/raw/<name>                 the sprites, in app.sprite.SpriteData's binary format
 *   assets/bgm/*.mp3, assets/sfx/* SoundPlayer's files: a few silent MPEG-1 Layer III frames / a silent WAV
 * and removes res/.gitkeep and assets/.gitkeep. Running it again overwrites the same files.
 */

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.imageio.ImageIO;

public class MakeResources {

    // Colours by kind (0xRRGGBB). Text is drawn black on light colours and white on dark ones.
    static final int BACK = 0x22303F;   // full-screen frame, masks
    static final int PANEL = 0x34495E;  // panels and dialogs
    static final int BAR = 0x1B2631;    // title bars, HUD bars, labels, digit strips
    static final int NAV = 0x2980B9;    // navigation buttons (back, arrows, menu entries)
    static final int GO = 0x27AE60;     // confirm / positive buttons, "on"
    static final int PAY = 0xE67E22;    // buy / pay buttons
    static final int CLOSE = 0xC0392B;  // close buttons, "off", warnings
    static final int GREY = 0x7F8C8D;   // disabled, not owned, not done
    static final int EMPTY = 0x566573;  // empty slots, grey medals
    static final int STAR = 0xF4D03F;   // filled stars
    // Items, the same colour wherever they appear
    static final int HP = 0xE74C3C, SHIELD = 0x3498DB, BOMB = 0xE67E22, RAGE = 0x8E44AD, COIN = 0xF1C40F;

    // Shapes: R filled rectangle (whole image), O rounded rectangle, E ellipse (both over the colour
    // darkened), D digit strip (10 equal cells 1,2,...,9,0 as CanvasDrawer.drawNumber cuts them).
    // Word: "" for none; "TEXT@x,y" centres a word at (x,y) of the image; ';' separates words.
    // name, width, height, colour, shape, word
    static final Object[][] DRAWABLES = {
        // Shared: frame over fm_2, back button, dialog (PromptDialog, coin overlay), scroll panel
        {"zhanji_2", 720, 1280, BACK, "R", ""},
        {"fanhui", 115, 123, NAV, "O", "BACK"},
        {"tishikuang_2", 60, 60, CLOSE, "O", "X"},            // close: hit boxes 52x52 and 80x80
        {"tishikuang_3", 218, 68, GO, "O", "OK"},
        {"fuhuo_3", 600, 460, PANEL, "O", ""},                 // dialog panel at (360,580)
        {"zanting_2", 640, 820, 0x2E4053, "O", ""},            // panel centred near y 462
        {"d1", 16, 16, 0xF9E79F, "E", ""},                     // particles, drawn in turn
        {"d2", 12, 12, 0xF5B041, "E", ""},
        {"d3", 8, 8, 0xDC7633, "E", ""},

        // Screen 0/2 main menu and intro
        {"fm_2", 720, 1280, 0x1B2A49, "R", ""},
        {"fm_1", 600, 760, 0x3B5998, "E", ""},                 // title art at (320,720)
        {"fm_zhuangbei", 382, 127, NAV, "O", "SHOP"},          // -> screen 4
        {"fm_chengjiu", 382, 127, 0x8E44AD, "O", "AWARDS"},    // -> screen 5
        {"bangzhu", 120, 120, 0x16A085, "O", "HELP"},          // -> screen 7
        {"shezhi", 120, 120, 0x5D6D7E, "O", "SET"},            // -> screen 6

        // Screen 1 daily login reward
        {"denglu_1", 720, 68, BAR, "R", "DAILY BONUS"},
        {"denglu_16", 260, 96, BAR, "O", ""},                  // base under the claim button
        {"denglu_17", 218, 68, GO, "O", "CLAIM"},
        {"denglu_13", 140, 150, 0x445566, "O", ""},            // reward slot (also shop icon frame)
        {"denglu_18", 110, 48, 0x117A65, "O", "GOT"},          // collected mark over a slot
        {"denglu_2", 130, 36, BAR, "R", "DAY 1"},
        {"denglu_3", 130, 36, BAR, "R", "DAY 2"},
        {"denglu_4", 130, 36, BAR, "R", "DAY 3"},
        {"denglu_5", 130, 36, BAR, "R", "DAY 4"},
        {"denglu_6", 130, 36, BAR, "R", "DAY 5"},
        {"denglu_7", 130, 36, BAR, "R", "DAY 6"},
        {"denglu_8", 130, 36, BAR, "R", "DAY 7"},
        {"denglu_10", 80, 80, COIN, "E", "$"},                 // days 1-3: coins
        {"denglu_20", 80, 80, HP, "E", "HP"},                  // day 4: prop 4 life
        {"denglu_19", 80, 80, SHIELD, "E", "SHLD"},            // day 5: prop 2 shield
        {"denglu_22", 80, 80, BOMB, "E", "BOMB"},              // day 6: prop 1 missile
        {"denglu_21", 80, 80, RAGE, "E", "RAGE"},              // day 7: prop 3 berserk
        {"denglu_23", 120, 32, BAR, "R", "500"},               // amount labels, days 1..7
        {"denglu_27", 120, 32, BAR, "R", "1500"},
        {"denglu_24", 120, 32, BAR, "R", "3000"},
        {"denglu_29", 120, 32, BAR, "R", "x3"},
        {"denglu_25", 120, 32, BAR, "R", "x4"},
        {"denglu_28", 120, 32, BAR, "R", "x3"},
        {"denglu_26", 120, 32, BAR, "R", "x4"},

        // Screen 3 plane select
        {"jiaosexuanze_10", 720, 1280, 0x0E2233, "E", ""},
        {"zhanji_30", 720, 120, BACK, "R", ""},                // drawn over the plane: a header band only
        {"zhanji_31", 440, 120, PANEL, "O", ""},               // stats panel, top-left (30,140)
        {"jiaosexuanze_13", 94, 101, NAV, "O", "<"},
        {"jiaosexuanze_14", 94, 101, NAV, "O", ">"},
        {"jiaosexuanze_11", 218, 68, GO, "O", "GO"},
        {"jiaosexuanze_16", 203, 77, GO, "O", "UPGRADE"},      // owned plane: coin upgrade
        {"jiaosexuanze_18", 203, 77, PAY, "O", "MAX LV"},      // owned plane: paid max level
        {"jiaosexuanze_17", 203, 77, GREY, "O", "UPGRADE"},    // not owned
        {"jiaosexuanze_19", 203, 77, GREY, "O", "MAX LV"},     // not owned
        {"jiaosexuanze_5", 190, 24, EMPTY, "R", ""},           // bar frame
        {"jiaosexuanze_7", 184, 18, HP, "R", ""},              // bar fills, all the size of _7
        {"jiaosexuanze_8", 184, 18, SHIELD, "R", ""},
        {"jiaosexuanze_9", 184, 18, COIN, "R", ""},
        {"jiaosexuanze_12", 200, 28, BAR, "D", ""},
        {"zhuangbeiqianghua_11", 40, 40, COIN, "E", "$"},      // coin icon (screens 3, 4, 5)

        // Screen 4 shop
        {"zhuangbeiqianghua_10", 720, 68, BAR, "R", "SHOP"},
        {"zhuangbeiqianghua_37", 700, 280, 0x2E4053, "O", ""}, // info panel at (360,265)
        {"zhuangbeiqianghua_36", 482, 152, PANEL, "O", ""},    // row, not selected
        {"zhuangbeiqianghua_35", 482, 152, 0x2E86C1, "O", ""}, // row, selected
        {"zhuangbeiqianghua_24", 188, 84, GO, "O", "UP"},      // row upgrade button
        {"zhuangbeiqianghua_38", 271, 126, PAY, "O", "COINS"}, // opens the coin purchase
        {"zhuangbeiqianghua_39", 271, 126, 0x8E44AD, "O", "MAX LV"},
        {"zhuangbeiqianghua_25", 100, 100, 0x85C1E9, "E", "W1"},   // row icons: wingman lv 1-4
        {"zhuangbeiqianghua_26", 100, 100, 0x48C9B0, "E", "W2"},   // lv 5-8
        {"zhuangbeiqianghua_27", 100, 100, 0xF7DC6F, "E", "W3"},   // lv 9-12
        {"zhuangbeiqianghua_28", 100, 100, 0x2E86C1, "E", "P1"},   // planes 0-2
        {"zhuangbeiqianghua_29", 100, 100, 0xD35400, "E", "P2"},
        {"zhuangbeiqianghua_30", 100, 100, 0x229954, "E", "P3"},
        {"zhuangbeiqianghua_31", 100, 100, HP, "E", "HP"},         // props 4, 2, 3, 1
        {"zhuangbeiqianghua_32", 100, 100, SHIELD, "E", "SHLD"},
        {"zhuangbeiqianghua_33", 100, 100, RAGE, "E", "RAGE"},
        {"zhuangbeiqianghua_34", 100, 100, BOMB, "E", "BOMB"},
        {"zhuangbeiqianghua_43", 220, 36, BAR, "R", "WINGMAN"},    // row name labels, rows 0-7
        {"zhuangbeiqianghua_44", 220, 36, BAR, "R", "THUNDER"},
        {"zhuangbeiqianghua_45", 220, 36, BAR, "R", "BLAZE"},
        {"zhuangbeiqianghua_46", 220, 36, BAR, "R", "HURRICANE"},
        {"zhuangbeiqianghua_47", 220, 36, BAR, "R", "LIFE"},
        {"zhuangbeiqianghua_49", 220, 36, BAR, "R", "SHIELD"},
        {"zhuangbeiqianghua_50", 220, 36, BAR, "R", "BERSERK"},
        {"zhuangbeiqianghua_48", 220, 36, BAR, "R", "MISSILE"},
        {"zhuangbeiqianghua_42", 200, 20, EMPTY, "R", ""},         // pip track, rows 0-3
        {"zhuangbeiqianghua_41", 240, 20, EMPTY, "R", ""},         // pip track, rows 4-7
        {"zhuangbeiqianghua_18", 40, 30, 0x58D68D, "O", "1"},      // level pips 1..5
        {"zhuangbeiqianghua_19", 40, 30, 0x52BE80, "O", "2"},
        {"zhuangbeiqianghua_20", 40, 30, 0xF4D03F, "O", "3"},
        {"zhuangbeiqianghua_21", 40, 30, 0xF39C12, "O", "4"},
        {"zhuangbeiqianghua_22", 40, 30, 0xE74C3C, "O", "5"},
        {"zhuangbeiqianghua_17", 60, 40, 0x7D3C98, "O", ""},       // count badge behind digits
        {"zhuangbeiqianghua_23", 200, 28, BAR, "D", ""},
        {"zhuangbeiqianghua_52", 720, 30, BACK, "R", ""},          // masks above/below the list
        {"zhuangbeiqianghua_51", 720, 20, BACK, "R", ""},
        {"zhuangbeiqianghua_13", 40, 40, GREY, "O", ""},           // loaded, never drawn
        {"zhuangbeiqianghua_14", 40, 40, GREY, "O", ""},

        // Screen 5 achievements (tab 0 medals, tab 1 tasks)
        {"chengjiu_1", 720, 68, BAR, "R", "AWARDS"},
        {"chengjiu_2", 640, 820, 0x2E4053, "R", ""},           // list backdrop (under zhanji_2)
        {"chengjiu_7", 271, 126, NAV, "O", "MEDALS"},          // tab 0 on
        {"chengjiu_8", 271, 126, EMPTY, "O", "MEDALS"},        // tab 0 off
        {"chengjiu_9", 271, 126, NAV, "O", "TASKS"},           // tab 1 on
        {"chengjiu_10", 271, 126, EMPTY, "O", "TASKS"},        // tab 1 off
        {"chengjiu_4", 596, 125, PANEL, "O", ""},              // row: open
        {"chengjiu_3", 596, 125, 0x145A32, "O", ""},           // row: done, claimable
        {"chengjiu_12", 596, 125, 0x424949, "O", ""},          // row: claimed
        {"chengjiu_5", 126, 62, PAY, "O", "CLAIM"},            // claim
        {"chengjiu_6", 126, 62, GREY, "O", "TODO"},            // not done
        {"chengjiu_11", 126, 62, 0x1F618D, "O", "DONE"},       // claimed
        {"chengjiu_13", 110, 76, 0xAF7AC5, "E", "HEART"},      // colour medals (props 5..12)
        {"chengjiu_15", 110, 76, 0x5DADE2, "E", "KNIGHT"},
        {"chengjiu_17", 110, 76, 0xF5B041, "E", "ACHIEVE"},
        {"chengjiu_19", 110, 76, 0xEC7063, "E", "WARRIOR"},
        {"chengjiu_21", 110, 76, 0xF4D03F, "E", "LORD"},
        {"chengjiu_23", 110, 76, 0x48C9B0, "E", "GUARD"},
        {"chengjiu_25", 110, 76, 0xE74C3C, "E", "SLAYER"},
        {"chengjiu_27", 110, 76, 0x58D68D, "E", "HONOR"},
        {"chengjiu_14", 110, 76, EMPTY, "E", "HEART"},         // grey medals (not owned)
        {"chengjiu_16", 110, 76, EMPTY, "E", "KNIGHT"},
        {"chengjiu_18", 110, 76, EMPTY, "E", "ACHIEVE"},
        {"chengjiu_20", 110, 76, EMPTY, "E", "WARRIOR"},
        {"chengjiu_22", 110, 76, EMPTY, "E", "LORD"},
        {"chengjiu_24", 110, 76, EMPTY, "E", "GUARD"},
        {"chengjiu_26", 110, 76, EMPTY, "E", "SLAYER"},
        {"chengjiu_28", 110, 76, EMPTY, "E", "HONOR"},
        {"chengjiu_31", 44, 44, BOMB, "E", "MS"},              // task type icons: missile
        {"chengjiu_29", 44, 44, SHIELD, "E", "SH"},            // shield
        {"chengjiu_32", 44, 44, RAGE, "E", "BR"},              // berserk
        {"chengjiu_33", 44, 44, HP, "E", "HP"},                // life

        // Screen 6 settings: toggle 1 = music muted, toggle 2 = sound effects off
        {"shezhi_1", 720, 68, BAR, "R", "SETTINGS"},
        {"shezhi_2", 560, 360, PANEL, "O", "MUSIC@200,120;SOUND@200,255"},
        {"shezhi_3", 71, 72, CLOSE, "O", "OFF"},               // flag set (muted)
        {"shezhi_4", 71, 72, GO, "O", "ON"},                   // flag clear

        // Screens 7/8 about and help
        {"guanyu_1", 720, 68, BAR, "R", "INFO"},
        {"guanyu_2", 600, 300, 0x2E4053, "O", "HELP TEXT"},
        {"guanyu_3", 600, 500, PANEL, "O", "ABOUT"},

        // Screen 9 level map: background, path segments (node i+1 to node i), digits, stars
        {"lvback", 720, 1280, 0x0B3D2E, "E", ""},
        {"xian_1", 221, 136, 0x1D8348, "E", ""},
        {"xian_2", 193, 269, 0x1D8348, "E", ""},
        {"xian_3", 133, 263, 0x1D8348, "E", ""},
        {"xian_4", 252, 153, 0x1D8348, "E", ""},
        {"xian_5", 24, 272, 0x1D8348, "E", ""},
        {"xian_6", 209, 142, 0x1D8348, "E", ""},
        {"xian_7", 207, 173, 0x1D8348, "E", ""},
        {"xian_8", 180, 275, 0x1D8348, "E", ""},
        {"xian_9", 293, 136, 0x1D8348, "E", ""},
        {"xian_10", 202, 222, 0x1D8348, "E", ""},
        {"xian_11", 190, 269, 0x1D8348, "E", ""},
        {"xuanguan_5", 300, 40, BAR, "D", ""},                 // level numbers on the nodes
        {"xuanguan_6", 44, 44, EMPTY, "E", ""},                // star empty
        {"xuanguan_7", 44, 44, STAR, "E", ""},                 // star filled
        {"jihuo", 720, 1280, 0x1A5276, "R", "ACTIVATE@360,1165"}, // activation, button drawn in

        // Purchase panels (HaohuaPanel, SpecialOfferPanel, TycoonGiftPanel, revive PauseMenu)
        {"libao_1", 660, 800, 0x4A235A, "O", ""},
        {"haohua_1", 400, 70, 0x7D3C98, "O", "DELUXE PACK"},
        {"tehui_1", 400, 70, 0x7D3C98, "O", "SPECIAL OFFER"},
        {"tuhao_1", 400, 70, 0x7D3C98, "O", "TYCOON PACK"},
        {"shengming_1", 400, 70, 0x7D3C98, "O", "REVIVE"},
        {"libao_2", 120, 120, RAGE, "E", "RAGE"},              // item icons
        {"libao_3", 120, 120, HP, "E", "HP"},
        {"libao_4", 120, 120, BOMB, "E", "BOMB"},
        {"libao_6", 120, 120, SHIELD, "E", "SHLD"},
        {"libao_5", 120, 120, COIN, "E", "$"},
        {"haohua_4", 340, 60, BAR, "R", "BERSERK"},            // item captions
        {"haohua_5", 340, 60, BAR, "R", "LIFE"},
        {"haohua_6", 340, 60, BAR, "R", "MISSILE"},
        {"haohua_7", 340, 60, BAR, "R", "SHIELD"},
        {"tehui_2", 340, 60, BAR, "R", "BERSERK x2"},
        {"tehui_3", 340, 60, BAR, "R", "LIFE x2"},
        {"tehui_4", 340, 60, BAR, "R", "MISSILE x2"},
        {"tehui_5", 340, 60, BAR, "R", "SHIELD x2"},
        {"tuhao_2", 340, 60, BAR, "R", "LIFE x5"},
        {"tuhao_3", 340, 60, BAR, "R", "MISSILE x5"},
        {"tuhao_4", 340, 60, BAR, "R", "SHIELD x5"},
        {"tuhao_5", 340, 60, BAR, "R", "38888 COINS"},
        {"haohua_2", 60, 100, 0xA569BD, "O", ""},              // decorations
        {"haohua_3", 90, 90, 0xA569BD, "E", ""},
        {"denglu_32", 380, 180, PAY, "O", "BUY"},
        {"shengming_2", 140, 140, HP, "E", "REVIVE"},
        {"shengming_3", 300, 80, BAR, "R", "REVIVE x6"},
        {"shengmingfuhuo", 108, 109, GO, "O", "REVIVE"},       // revive button

        // Coin purchase overlay (app.screen.GameScreen)
        {"jinbigoumai_2", 150, 294, 0x7E5109, "O", ""},        // offer card
        {"jinbigoumai_1", 150, 294, 0xF39C12, "O", ""},        // offer card, selected
        {"jinbigoumai_3", 100, 80, COIN, "E", "$"},
        {"jinbigoumai_4", 130, 40, BAR, "R", "6000"},
        {"jinbigoumai_7", 130, 40, BAR, "R", "50000"},

        // Tutorial (TutorialPage, TutorialScreen)
        {"jiaoxue_4", 640, 260, BAR, "O", ""},                 // dialogue box, text drawn on it
        {"jiaoxue_1", 200, 260, 0x5DADE2, "O", ""},            // portraits
        {"jiaoxue_2", 200, 260, 0xF5B041, "O", ""},
        {"jiaoxue_3", 200, 260, 0x58D68D, "O", ""},
        {"shou", 80, 90, 0xFDEBD0, "E", "TAP"},                // hand cursor

        // Screen 11 story
        {"pt_1", 600, 700, 0x5B2C6F, "O", ""},
        {"pt_2", 600, 400, 0x1A5276, "O", ""},
        {"pt_3", 440, 160, 0xD5D8DC, "O", "LINE 1"},
        {"pt_4", 440, 160, 0xD5D8DC, "O", "LINE 2"},

        // Battle: scrolling backgrounds by level
        {"xingkong_1", 720, 1280, 0x1B1B4B, "E", ""},          // space
        {"shamo", 720, 1280, 0x9A7D0A, "E", ""},               // desert
        {"huoshan", 720, 1280, 0x78281F, "E", ""},             // volcano
        {"senling", 720, 1280, 0x196F3D, "E", ""},             // forest
        {"haiyang", 720, 1280, 0x1A5276, "E", ""},             // ocean

        // Battle HUD (ItemBar): bars with their buttons drawn in, digits, dash and heal buttons
        {"jiemian_1", 720, 130, BAR, "R", "MENU@650,90"},
        {"jiemian_3", 360, 28, 0x2ECC71, "R", ""},             // HP fill, drawn at (180,4)
        {"jiemian_2", 720, 150, BAR, "R", "BOMB@80,70;SHIELD@660,70"},
        {"jiemian_5", 60, 32, 0x424949, "R", "PTS"},
        {"jiemian_4", 200, 28, BAR, "D", ""},
        {"jiemian_6", 240, 32, BAR, "D", ""},
        {"x", 30, 30, BAR, "R", "X"},
        {"jiemian_7", 108, 109, 0x2874A6, "O", "DASH"},
        {"jiemian_8", 121, 149, GO, "O", "HEAL"},

        // Battle: health bars (back and fill the same size), bullets
        {"guaixue_2", 80, 10, 0x424949, "R", ""},
        {"guaixue_1", 80, 10, HP, "R", ""},
        {"bossxue_1", 240, 40, BAR, "R", ""},                  // name plate, text drawn on it
        {"bossxue_2", 600, 30, 0x424949, "R", ""},             // frame
        {"bossxue_3", 600, 30, HP, "R", ""},                   // first half
        {"bossxue_4", 600, 30, 0xF39C12, "R", ""},             // second half
        {"zzidan_1", 16, 40, 0x5DADE2, "R", ""},               // player shots: forward / side
        {"zzidan_2", 14, 30, 0x85C1E9, "R", ""},
        {"zd10", 20, 44, 0xF5B041, "R", ""},
        {"zd09", 16, 34, 0xF8C471, "R", ""},
        {"zd07", 24, 48, 0x58D68D, "R", ""},
        {"zd08", 18, 36, 0x82E0AA, "R", ""},
        {"xzd01", 20, 20, 0xFF5050, "R", ""},                  // enemy shots
        {"xzd02", 22, 22, 0xFF7F50, "R", ""},
        {"xzd03", 24, 24, 0xFF4FA0, "R", ""},
        {"xzd04", 20, 28, 0xFF5050, "R", ""},
        {"xzd05", 26, 26, 0xFF9F40, "R", ""},
        {"xzd06", 22, 30, 0xFF4FA0, "R", ""},
        {"xzd07", 28, 28, 0xFF7F50, "R", ""},
        {"zd01", 32, 32, 0xE040FB, "R", ""},                   // boss shots
        {"zd02", 34, 34, 0xE040FB, "R", ""},
        {"zd03", 36, 36, 0xD500F9, "R", ""},
        {"zd04", 32, 40, 0xE040FB, "R", ""},
        {"zd05", 38, 38, 0xD500F9, "R", ""},
        {"zd06", 40, 40, 0xAA00FF, "R", ""},

        // Pause menu in battle (PauseMenu2)
        {"zanting_1", 720, 68, BAR, "R", "PAUSED"},
        {"zanting_3", 470, 100, GO, "O", "RESUME"},
        {"zanting_5", 470, 100, NAV, "O", "SHOP"},
        {"zanting_6", 470, 100, 0x5D6D7E, "O", "SETTINGS"},
        {"zanting_4", 470, 100, PAY, "O", "MENU"},

        // Stage result (StageResultScene)
        {"zhanji_1", 720, 68, BAR, "R", "RESULT"},
        {"zhanji_3", 660, 1000, 0x2E4053, "O", ""},            // sliding panel, bottom edge at 1090
        {"zhanji_4", 218, 68, PAY, "O", "SPIN"},
        {"zhanji_6", 120, 120, EMPTY, "E", ""},                // star slot (empty)
        {"zhanji_5", 110, 110, STAR, "E", ""},                 // star (filled)
        {"zhanji_7", 300, 44, 0x2E4053, "D", ""},
        {"zhanji_33", 200, 28, BAR, "D", ""},
        {"zhanji_34", 400, 60, BAR, "R", "SPIN 1000"},
        {"zhanji_9", 150, 110, SHIELD, "O", "SHLD"},           // reward icons
        {"zhanji_13", 150, 110, BOMB, "O", "BOMB"},
        {"zhanji_12", 150, 110, RAGE, "O", "RAGE"},
        {"zhanji_10", 150, 110, HP, "O", "HP"},
        {"zhanji_11", 150, 110, COIN, "O", "$"},
        {"zhanji_14", 140, 100, 0xAF7AC5, "E", "HEART"},       // medal won (props 5..12)
        {"zhanji_15", 140, 100, 0x5DADE2, "E", "KNIGHT"},
        {"zhanji_16", 140, 100, 0xF5B041, "E", "ACHIEVE"},
        {"zhanji_17", 140, 100, 0xEC7063, "E", "WARRIOR"},
        {"zhanji_18", 140, 100, 0xF4D03F, "E", "LORD"},
        {"zhanji_19", 140, 100, 0x48C9B0, "E", "GUARD"},
        {"zhanji_20", 140, 100, 0xE74C3C, "E", "SLAYER"},
        {"zhanji_21", 140, 100, 0x58D68D, "E", "HONOR"},
    };

    // Sprites: one image per sprite named after it, a strip of one cell per action. Each action has
    // its own rect, part (cell centred on the position) and frame set (one ref to its part, repeated
    // R times: about R/25 s at 2 draws per frame, 50 draws/s). Collision = image box less the inset.
    // name, cell width, cell height, shape, collision inset, R per action, colour per action, word per action
    static final Object[][] SPRITES = {
        // Player planes (action 0..2 by touch, 3 = hit flash), shield, dash, wingmen
        {"zhuji1", 100, 100, "O", 15, new int[]{4, 4, 4, 6}, new int[]{0x2E86C1, 0x2E86C1, 0x2E86C1, 0xFFFFFF}, new String[]{"P1", "P1", "P1", "HIT"}},
        {"zhuji2", 100, 100, "O", 15, new int[]{4, 4, 4, 6}, new int[]{0xD35400, 0xD35400, 0xD35400, 0xFFFFFF}, new String[]{"P2", "P2", "P2", "HIT"}},
        {"zhuji3", 100, 100, "O", 15, new int[]{4, 4, 4, 6}, new int[]{0x229954, 0x229954, 0x229954, 0xFFFFFF}, new String[]{"P3", "P3", "P3", "HIT"}},
        {"hudun", 120, 120, "E", 0, new int[]{4}, new int[]{0xAED6F1}, new String[]{"SHIELD"}},
        {"jisu", 100, 140, "O", 0, new int[]{4, 4, 4}, new int[]{0x5DADE2, 0xEB984E, 0x58D68D}, new String[]{"DASH", "DASH", "DASH"}},
        {"liaoji", 60, 60, "O", 6, new int[]{4}, new int[]{0x85C1E9}, new String[]{"W1"}},
        {"liaoji2", 60, 60, "O", 6, new int[]{4}, new int[]{0x48C9B0}, new String[]{"W2"}},
        {"liaoji3", 60, 60, "O", 6, new int[]{4}, new int[]{0xF7DC6F}, new String[]{"W3"}},

        // Enemies and bosses (boss action 0 slide-in, 1 entry, waited on, 2 roam)
        {"guai_1", 90, 80, "O", 8, new int[]{4}, new int[]{0xC0392B}, new String[]{"E1"}},
        {"guai_2", 90, 80, "O", 8, new int[]{4}, new int[]{0xCB4335}, new String[]{"E2"}},
        {"guai_3", 90, 80, "O", 8, new int[]{4}, new int[]{0xA93226}, new String[]{"E3"}},
        {"guai_4", 90, 80, "O", 8, new int[]{4}, new int[]{0x884EA0}, new String[]{"E4"}},
        {"guai_5", 90, 80, "O", 8, new int[]{4}, new int[]{0x7D3C98}, new String[]{"E5"}},
        {"guai_6", 90, 80, "O", 8, new int[]{4}, new int[]{0x6C3483}, new String[]{"E6"}},
        {"guai_7", 90, 80, "O", 8, new int[]{4}, new int[]{0xB9770E}, new String[]{"E7"}},
        {"guai_8", 90, 80, "O", 8, new int[]{4}, new int[]{0xAF601A}, new String[]{"E8"}},
        {"guai_9", 90, 80, "O", 8, new int[]{4}, new int[]{0x935116}, new String[]{"E9"}},
        {"guai_10", 90, 80, "O", 8, new int[]{4}, new int[]{0x5D6D7E}, new String[]{"E10"}},
        {"guai_11", 90, 80, "O", 8, new int[]{4}, new int[]{0x515A5A}, new String[]{"E11"}},
        {"guai_12", 90, 80, "O", 8, new int[]{4}, new int[]{0x424949}, new String[]{"E12"}},
        {"boss1", 300, 240, "O", 20, new int[]{4, 25, 4}, new int[]{0x922B21, 0xE6B0AA, 0x922B21}, new String[]{"BOSS 1", "BOSS 1", "BOSS 1"}},
        {"boss2", 300, 240, "O", 20, new int[]{4, 25, 4}, new int[]{0x76448A, 0xD2B4DE, 0x76448A}, new String[]{"BOSS 2", "BOSS 2", "BOSS 2"}},
        {"boss3", 300, 240, "O", 20, new int[]{4, 25, 4}, new int[]{0x9C640C, 0xFAD7A0, 0x9C640C}, new String[]{"BOSS 3", "BOSS 3", "BOSS 3"}},
        {"boss4", 300, 240, "O", 20, new int[]{4, 25, 4}, new int[]{0x1F618D, 0xA9CCE3, 0x1F618D}, new String[]{"BOSS 4", "BOSS 4", "BOSS 4"}},
        {"boss5", 300, 240, "O", 20, new int[]{4, 25, 4}, new int[]{0x196F3D, 0xA9DFBF, 0x196F3D}, new String[]{"BOSS 5", "BOSS 5", "BOSS 5"}},
        {"boss6", 300, 240, "O", 20, new int[]{4, 25, 4}, new int[]{0x4D5656, 0xCCD1D1, 0x4D5656}, new String[]{"BOSS 6", "BOSS 6", "BOSS 6"}},

        // Battle effects: one-shot hits short, the screens' waits longer
        {"baozha_1", 60, 60, "E", 0, new int[]{8}, new int[]{0xF5B041}, new String[]{""}},
        {"baozha_4", 120, 120, "E", 0, new int[]{12}, new int[]{0xE67E22}, new String[]{""}},
        {"dabaozha", 150, 150, "E", 0, new int[]{12}, new int[]{0xDC7633}, new String[]{""}},
        {"zidanxiaoshi", 60, 60, "E", 0, new int[]{8}, new int[]{0xD6EAF8}, new String[]{""}},
        {"sanguang", 150, 150, "E", 0, new int[]{10}, new int[]{0xD6EAF8}, new String[]{""}},
        {"qingping", 150, 150, "E", 0, new int[]{12}, new int[]{0xFAD7A0}, new String[]{""}},
        {"jinggao", 500, 120, "O", 0, new int[]{40}, new int[]{CLOSE}, new String[]{"WARNING"}},
        {"tx_wuqishengji", 160, 60, "O", 0, new int[]{12}, new int[]{0xF39C12}, new String[]{"POWER UP"}},
        {"tx_hudun", 160, 60, "O", 0, new int[]{12}, new int[]{SHIELD}, new String[]{"SHIELD"}},
        {"tx_shengmingbuji", 160, 60, "O", 0, new int[]{12}, new int[]{HP}, new String[]{"HEAL"}},
        {"tx_manji", 160, 60, "O", 0, new int[]{12}, new int[]{RAGE}, new String[]{"MAX FIRE"}},
        {"chaojizhadan", 150, 150, "O", 0, new int[]{15}, new int[]{BOMB}, new String[]{"BOMB"}},
        {"chaojizhadan_2", 600, 150, "O", 0, new int[]{4}, new int[]{0xF5B041}, new String[]{"BLAST"}},
        {"ready", 300, 120, "O", 0, new int[]{40}, new int[]{GO}, new String[]{"READY"}},
        {"daojishi", 200, 200, "E", 0, new int[]{75}, new int[]{COIN}, new String[]{"3 2 1"}},
        {"shengli", 400, 150, "O", 0, new int[]{25}, new int[]{STAR}, new String[]{"VICTORY"}},
        {"zhanji", 400, 190, "O", 0, new int[]{4}, new int[]{0x5D6D7E}, new String[]{"REWARDS"}},

        // Pickups (Drop, by type 0..6): hit box = the part
        {"dl_shengji", 70, 70, "O", 0, new int[]{4}, new int[]{0xF39C12}, new String[]{"POW"}},
        {"dl_hudun", 70, 70, "O", 0, new int[]{4}, new int[]{SHIELD}, new String[]{"SHD"}},
        {"dl_jiaxue", 70, 70, "O", 0, new int[]{4}, new int[]{HP}, new String[]{"HP"}},
        {"dl_manji", 70, 70, "O", 0, new int[]{4}, new int[]{RAGE}, new String[]{"MAX"}},
        {"nengliang_3", 40, 40, "E", 0, new int[]{4}, new int[]{0x58D68D}, new String[]{"E"}},
        {"nengliang_1", 50, 50, "E", 0, new int[]{4}, new int[]{0x2ECC71}, new String[]{"E"}},
        {"nengliang_4", 60, 60, "E", 0, new int[]{4}, new int[]{0x239B56}, new String[]{"E"}},

        // Menus: title (0 intro, played to its end; 1 loop), start button, loading indicator, story
        {"fm_donghua", 600, 220, "O", 0, new int[]{25, 4}, new int[]{0x1F618D, 0x2874A6}, new String[]{"PLANE FIGHT", "PLANE FIGHT"}},
        {"fm_kaishi", 384, 160, "O", 0, new int[]{4}, new int[]{GO}, new String[]{"START"}},
        {"zanting", 64, 64, "O", 0, new int[]{4}, new int[]{0x5D6D7E}, new String[]{"WAIT"}},
        {"chuji", 400, 160, "O", 0, new int[]{25}, new int[]{CLOSE}, new String[]{"LAUNCH"}},
        {"jiaoxue_5", 120, 120, "E", 0, new int[]{6}, new int[]{0xF7DC6F}, new String[]{"TAP"}},

        // Screen 3 plane select: mini-game box (low enough to leave the coin count above it), buy button (0 buyable, 1 not), glow under the plane
        {"baoxiang", 220, 140, "O", 0, new int[]{4}, new int[]{0xB9770E}, new String[]{"GIFT"}},
        {"zhuangbeiqianghua_12", 124, 140, "O", 0, new int[]{4, 4}, new int[]{PAY, GREY}, new String[]{"BUY", "N/A"}},
        {"jiaoseguangxiao", 200, 80, "E", 0, new int[]{4}, new int[]{0x5DADE2}, new String[]{""}},

        // Screen 4 shop: info animations per row (row 7 uses baozha_1)
        {"zhuangbeiqianghua_1", 110, 110, "O", 0, new int[]{4}, new int[]{0x85C1E9}, new String[]{"WING 1"}},
        {"zhuangbeiqianghua_2", 110, 110, "O", 0, new int[]{4}, new int[]{0x48C9B0}, new String[]{"WING 2"}},
        {"zhuangbeiqianghua_3", 110, 110, "O", 0, new int[]{4}, new int[]{0xF7DC6F}, new String[]{"WING 3"}},
        {"zhuangbeiqianghua_4", 110, 110, "O", 0, new int[]{4}, new int[]{0x2E86C1}, new String[]{"P1"}},
        {"zhuangbeiqianghua_5", 110, 110, "O", 0, new int[]{4}, new int[]{0xD35400}, new String[]{"P2"}},
        {"zhuangbeiqianghua_6", 110, 110, "O", 0, new int[]{4}, new int[]{0x229954}, new String[]{"P3"}},
        {"zhuangbeiqianghua_9", 110, 110, "O", 0, new int[]{4}, new int[]{HP}, new String[]{"LIFE"}},
        {"zhuangbeiqianghua_7", 110, 110, "O", 0, new int[]{4}, new int[]{SHIELD}, new String[]{"SHIELD"}},
        {"zhuangbeiqianghua_8", 110, 110, "O", 0, new int[]{4}, new int[]{RAGE}, new String[]{"RAGE"}},

        // Screen 9 level map: node (0 locked, 1/3 open, 2/4 unlock animation), newest-node marker
        {"xuanguan_2", 110, 110, "E", 0, new int[]{4, 4, 20, 4, 20}, new int[]{GREY, GO, STAR, GO, STAR}, new String[]{"LOCK", "", "NEW", "", "NEW"}},
        {"xuanguan_8", 150, 150, "E", 0, new int[]{4}, new int[]{STAR}, new String[]{""}},
    };

    static final String[] SOUNDS = {
        "bgm/mainMainMusic0.mp3", "bgm/gamebg.mp3", "bgm/gameboss0.mp3",
        "sfx/daojishi.mp3", "sfx/readygo.mp3", "sfx/planeshoot0.mp3", "sfx/touch.mp3", "sfx/loading.mp3",
        "sfx/shuijing.mp3", "sfx/upgrade0.mp3", "sfx/upgrade1.mp3", "sfx/upgrade2.mp3", "sfx/win.mp3",
        "sfx/pause.mp3", "sfx/bosswaring.mp3", "sfx/baozha.wav", "sfx/showbomb.mp3", "sfx/showenergy.mp3",
    };

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        File png = new File("res/drawable-nodpi"), raw = new File("res/raw");
        png.mkdirs();
        raw.mkdirs();
        for (Object[] d : DRAWABLES) {
            BufferedImage img = picture((int) d[1], (int) d[2], (int) d[3], (String) d[4], (String) d[5]);
            ImageIO.write(img, "png", new File(png, d[0] + ".png"));
        }
        for (Object[] s : SPRITES) {
            String name = (String) s[0], shape = (String) s[3];
            int w = (int) s[1], h = (int) s[2], inset = (int) s[4];
            int[] repeats = (int[]) s[5], colours = (int[]) s[6];
            String[] words = (String[]) s[7];
            BufferedImage strip = new BufferedImage(w * repeats.length, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = strip.createGraphics();
            for (int i = 0; i < repeats.length; i++) {
                g.drawImage(picture(w, h, colours[i], shape, words[i]), i * w, 0, null);
            }
            g.dispose();
            ImageIO.write(strip, "png", new File(png, name + ".png"));
            Files.write(new File(raw, name).toPath(), sprite(name, w, h, inset, repeats));
        }
        for (String s : SOUNDS) {
            Path p = Path.of("assets", s);
            Files.createDirectories(p.getParent());
            Files.write(p, s.endsWith(".wav") ? silentWav() : silentMp3());
        }
        Files.deleteIfExists(Path.of("res/.gitkeep"));
        Files.deleteIfExists(Path.of("assets/.gitkeep"));
        System.out.println(DRAWABLES.length + " drawables, " + SPRITES.length + " sprites, " + SOUNDS.length + " sounds");
    }

    /** One solid shape (with its word, or the ten digits of a strip) on an opaque image. */
    static BufferedImage picture(int w, int h, int colour, String shape, String word) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        boolean whole = shape.equals("R") || shape.equals("D");
        g.setColor(new Color(whole ? colour : darker(colour)));
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(colour));
        int m = Math.max(1, Math.min(w, h) / 16), r = Math.min(w, h) / 3;
        if (shape.equals("O")) g.fillRoundRect(m, m, w - 2 * m, h - 2 * m, r, r);
        if (shape.equals("E")) g.fillOval(m, m, w - 2 * m, h - 2 * m);
        if (shape.equals("D")) {
            for (int i = 0; i < 10; i++) {
                text(g, "1234567890".substring(i, i + 1), i * (w / 10) + w / 20, h / 2, w / 10 * 9 / 10, h * 8 / 10, colour);
            }
        }
        for (String part : word.split(";")) {
            if (part.isEmpty()) continue;
            if (part.contains("@")) {
                String[] at = part.split("[@,]");
                int x = Integer.parseInt(at[1]), y = Integer.parseInt(at[2]);
                text(g, at[0], x, y, Math.min(300, 2 * Math.min(x, w - x) * 85 / 100), 56, colour);
            } else {
                text(g, part, w / 2, h / 2, w * 85 / 100, Math.min(h * 55 / 100, 48), colour);
            }
        }
        g.dispose();
        return img;
    }

    /** Draws s centred at (cx, cy) in DejaVu Sans Bold, as large as fits bw x bh, in a contrasting colour. */
    static void text(Graphics2D g, String s, int cx, int cy, int bw, int bh, int under) {
        int size = Math.max(6, bh);
        FontMetrics fm = g.getFontMetrics(new Font("DejaVu Sans", Font.BOLD, size));
        while (size > 6 && fm.stringWidth(s) > bw) {
            fm = g.getFontMetrics(new Font("DejaVu Sans", Font.BOLD, --size));
        }
        g.setFont(fm.getFont());
        int lum = ((under >> 16 & 255) * 299 + (under >> 8 & 255) * 587 + (under & 255) * 114) / 1000;
        g.setColor(lum > 150 ? new Color(0x101010) : Color.WHITE);
        g.drawString(s, cx - fm.stringWidth(s) / 2, cy + (fm.getAscent() - fm.getDescent()) / 2);
    }

    static int darker(int c) {
        return ((c >> 16 & 255) * 35 / 100) << 16 | ((c >> 8 & 255) * 35 / 100) << 8 | (c & 255) * 35 / 100;
    }

    /** A sprite file in SpriteData's field order: K actions, one rect, part and frame set each. */
    static byte[] sprite(String name, int w, int h, int inset, int[] repeats) throws Exception {
        int k = repeats.length;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeUTF("");                        // label
        out.writeShort(1);                       // images: the placeholder named after the sprite
        out.writeUTF(name);
        out.writeUTF("");
        out.writeShort(k);                       // rects: bitmap, x, y, w, h (cell i of the strip)
        for (int i = 0; i < k; i++) {
            out.writeShort(5);
            for (int v : new int[]{0, i * w, 0, w, h}) out.writeShort(v);
        }
        out.writeUTF("");
        out.writeShort(k);                       // frame sets, index = action
        for (int i = 0; i < k; i++) {
            out.writeShort(0);                   // IndexList (unused)
            out.writeShort(1);                   // one ref: part i, repeated
            out.writeShort(i);
            out.writeShort(repeats[i]);
        }
        out.writeUTF("");
        out.writeShort(k);                       // parts
        int[] image = {-w / 2, -h / 2, w / 2, h / 2};
        int[] hit = {-w / 2 + inset, -h / 2 + inset, w / 2 - inset, h / 2 - inset};
        for (int i = 0; i < k; i++) {
            out.writeShort(4);                   // (image, collision) for left, top, right, bottom
            for (int j = 0; j < 4; j++) {
                out.writeShort(image[j]);
                out.writeShort(hit[j]);
            }
            out.writeShort(1);                   // one cell: rect i, no flip, centred
            for (int v : new int[]{i, 0, -w / 2, -h / 2}) out.writeShort(v);
        }
        out.writeUTF("");                        // closing label
        return bytes.toByteArray();
    }

    /** Five silent MPEG-1 Layer III frames: header FF FB 90 64 (128 kbit/s, 44.1 kHz), zeros to 417 bytes. */
    static byte[] silentMp3() {
        byte[] b = new byte[5 * 417];
        for (int f = 0; f < 5; f++) {
            b[f * 417] = (byte) 0xFF;
            b[f * 417 + 1] = (byte) 0xFB;
            b[f * 417 + 2] = (byte) 0x90;
            b[f * 417 + 3] = (byte) 0x64;
        }
        return b;
    }

    /** A RIFF/WAVE file, PCM 16-bit mono 22050 Hz, with 1000 zero samples. */
    static byte[] silentWav() throws Exception {
        int data = 2000;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeBytes("RIFF");
        out.writeInt(Integer.reverseBytes(36 + data));
        out.writeBytes("WAVEfmt ");
        out.writeInt(Integer.reverseBytes(16));
        out.writeShort(Short.reverseBytes((short) 1));      // PCM
        out.writeShort(Short.reverseBytes((short) 1));      // mono
        out.writeInt(Integer.reverseBytes(22050));          // sample rate
        out.writeInt(Integer.reverseBytes(22050 * 2));      // byte rate
        out.writeShort(Short.reverseBytes((short) 2));      // block align
        out.writeShort(Short.reverseBytes((short) 16));     // bits per sample
        out.writeBytes("data");
        out.writeInt(Integer.reverseBytes(data));
        out.write(new byte[data]);
        return bytes.toByteArray();
    }
}
