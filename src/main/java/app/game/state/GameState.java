/*
 * Keeps game progress in public static fields and mirrors each group into the activity's private
 * SharedPreferences under fixed string keys. The groups are the first-run value, activation, kill
 * count, day data, level stars, item counts, planes, turret workers and achievement tasks. Each
 * group pairs a load method that fills the fields with a save method that writes them back through
 * a synchronous commit; loading props, planes and workers also creates any empty array entries.
 * Callers load a group before using it. updateProp, findAvailableWorker, advanceTask and
 * completeTask write their own changes to preferences. Several methods print and swallow
 * exceptions, keeping whatever values were already set.
 */
package app.game.state;

import app.achievement.AchievementItem;
import app.effects.ItemData;
import app.effects.PlayerPlane;
import app.effects.Turret;
import app.game.DateHelper;

import android.app.Activity;
import android.content.SharedPreferences;
import android.game.planefight.MainActivity;

import java.util.Vector;

/**
 * Static store of progress kept in the main activity's private preferences. Every load and save
 * reads MainActivity.instance, so that must be set before any call.
 */
public class GameState {
    //游戏是否首次进入
    public static int first=0;

    public static int getFirst() {
        return first;
    }
    public static void setFirst(int first) {
        GameState.first = first;
    }
    public static void loadFirst(){
        SharedPreferences prefs = MainActivity.instance.getPreferences(Activity.MODE_PRIVATE);

        // Reads 0 when the key has never been written, so a fresh install starts with first at 0.
        first = prefs.getInt("first", 0);
    }
    public static void saveFirst(){
        SharedPreferences.Editor editor = MainActivity.instance.getPreferences(Activity.MODE_PRIVATE).edit();
        editor.putInt("first", first);
        // commit writes synchronously and returns a success flag, which is ignored here as in the
        // other save methods.
        editor.commit();
    }

    //关卡
    public static int[] levelStars = new int[12];//关卡星级
    /**
     * loadLevels also falls back to 1 when "maxLv" is absent, so level 1 is open on a fresh
     * install.
     */
    public static int maxLevel = 1;//最后一个可进入的关卡

    //打X奖励道具
    public static ItemData[] props = new ItemData[14];

    //充值激活状态
    public static int activation=0;

    public static void loadActivation(){
        SharedPreferences saveString = ((Activity) MainActivity.instance).getPreferences(Activity.MODE_PRIVATE);

        activation = saveString.getInt("Activation", 0);
    }
    public static void saveActivation(){
        SharedPreferences savedActivation = ((Activity) MainActivity.instance).getPreferences(
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedActivation.edit();
        editor.putInt("Activation", activation);
        editor.commit();
    }

    //杀敌星级数量
    public static int killNum;

    public static void loadKillNum() {
        SharedPreferences prefs = MainActivity.instance.getPreferences(Activity.MODE_PRIVATE);
        killNum = prefs.getInt("killNum", 0);
    }

    public static void addKill(int num) {
        // Changes only the in-memory total; nothing persists until saveKillNum is called.
        killNum += num;
    }

    public static void saveKillNum() {
        SharedPreferences.Editor editor = MainActivity.instance.getPreferences(
                Activity.MODE_PRIVATE).edit();
        editor.putInt("killNum", killNum);
        editor.commit();
    }

    public static int dayIndex=0;
    public static String timeDate;
    public static boolean gameStarted;
    public static void loadDate() {
        SharedPreferences prefs = MainActivity.instance.getPreferences(Activity.MODE_PRIVATE);
        dayIndex = prefs.getInt("dayIndex", 0);
        // The DateHelper.today() fallback is evaluated on every call, because it is passed as an
        // argument, and is used only when no date was stored.
        timeDate = prefs.getString("timeDate", DateHelper.today());
        gameStarted = prefs.getBoolean("isgame", false);
    }

    public static void saveDate() {
        SharedPreferences.Editor editor = MainActivity.instance.getPreferences(
                Activity.MODE_PRIVATE).edit();
        editor.putInt("dayIndex", dayIndex);
        editor.putString("timeDate", timeDate);
        editor.putBoolean("isgame", gameStarted);
        editor.commit();
    }

    public static int getDayIndex() {
        return dayIndex;
    }

    public static String getTimeDate() {
        return timeDate;
    }

    public static boolean isGameStarted() {
        return gameStarted;
    }

    /**
     * Keeps the best result only: with levelStars[2]=2, raiseLevelStar(2,1) leaves 2 and
     * raiseLevelStar(2,3) sets 3. levelID must be 0..11, and nothing is stored until saveLevels.
     */
    public static void raiseLevelStar(int levelID,int star){
        if(levelStars[levelID]<star) levelStars[levelID]=star;
    }
    public static void loadLevels(){
        try{
            SharedPreferences prefs = MainActivity.instance.getPreferences(Activity.MODE_PRIVATE);
            for(int i=0;i< levelStars.length;i++)
                levelStars[i] = prefs.getInt("lvStar_" + i, 0);
            maxLevel=prefs.getInt("maxLv",1);
        }
        catch (Exception e){ e.printStackTrace();}
    }
    public static void saveLevels() {
        SharedPreferences.Editor editor = MainActivity.instance.getPreferences(Activity.MODE_PRIVATE).edit();
        for(int i=0;i< levelStars.length;i++) editor.putInt("lvStar_"+i,levelStars[i]);
        editor.putInt("maxLv", maxLevel);
        editor.commit();
    }

    /**
     * Finds the slot by itemId rather than by array index, adds count, marks it used and queues
     * only that item's two keys. A propID that matches no slot commits an empty edit.
     */
    public static void updateProp(int propID,int count){
        try{
            SharedPreferences.Editor editor = MainActivity.instance.getPreferences(
                    Activity.MODE_PRIVATE).edit();
            for(int i=0;i<props.length;i++){
                if(props[i].itemId ==propID){
                    props[i].addCount(count);
                    props[i].used = true;
                    editor.putInt("fight-prop-" + props[i].itemId, props[i].count);
                    // Duration goes under the "fight-prop-order" key, which loadProps reads back
                    // with a default of 1.
                    editor.putInt("fight-prop-order" + props[i].itemId, props[i].duration);
                    break;
                }
            }
            editor.commit();
        }
        catch (Exception e){e.printStackTrace();}
    }
    // Clears the flag updateProp sets; the stored count stays.
    public static void resetProp(int propID){
        props[propID].used = false;
    }
    public static void loadProps() {
        try {
            SharedPreferences prefs = MainActivity.instance.
                    getPreferences(Activity.MODE_PRIVATE);

            for (int i = 0; i < props.length; i++) {
                // Only empty slots get a new object, so a repeated load refreshes counts on the
                // existing ItemData instances.
                if(props[i]==null) props[i] = new ItemData(i);
                props[i].setCount(prefs.getInt("fight-prop-" + props[i].itemId
                        , 0));//游戏中加载最初拥有的道具数量。
                props[i].setDuration(prefs.getInt("fight-prop-order" + props[i].itemId
                        , 1));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public static void saveProps() {
        try{
                SharedPreferences.Editor editor = MainActivity.instance.getPreferences(
                        Activity.MODE_PRIVATE).edit();
            for (int i = 0; i < props.length; i++) {
                editor.putInt("fight-prop-" + props[i].itemId, props[i].count);
                editor.putInt("fight-prop-order" + props[i].itemId, props[i].duration);
            }
            editor.commit();
        }
        catch (Exception e){e.printStackTrace();}
    }

    //老板飞机
    public static PlayerPlane[] planes = new PlayerPlane[3];

    /**
     * Returns the first plane whose getShielded() is true, which is the value stored under the
     * "-user" key. If none is, plane 0 is marked frozen and shielded and returned. That change is
     * in memory only until savePlanes runs, and it needs planes[0] to have been created by
     * loadPlanes.
     */
    public static PlayerPlane findAvailablePlane() {
        for (int i = 0; i < planes.length; i++) {
            if (planes[i] != null && planes[i].getShielded()) {
                return planes[i];
            }
        }
        planes[0].setFrozen(true);
        planes[0].setShielded(true);
        return planes[0];
    }
    public static void loadPlanes() {
        try {
            SharedPreferences prefs = MainActivity.instance.getPreferences(Activity.MODE_PRIVATE);
            for (int i = 0; i < planes.length; i++) {
                if (planes[i] == null)
                    planes[i] = new PlayerPlane(i);
                // Keys are built from the plane's weapon type, not from its slot index i.
                int id=planes[i].getWeaponType();
                planes[i].setFrozen(prefs.getBoolean("fight-palne-" + id + "-have", false));
                planes[i].setShielded(prefs.getBoolean("fight-palne-" + id + "-user", false));
                // Grade, bomb and boost counts fall back to the plane's current values, so on
                // first run they keep what the PlayerPlane constructor set.
                planes[i].setGrade(prefs.getInt("fight-palne-" + id + "-grade", planes[i].getGrade()));
                planes[i].setBombUses(prefs.getInt("fight-palne-" + id + "-bownum", planes[i].getBombUses()));
                planes[i].setBoostUses(prefs.getInt("fight-palne-" + id + "-chongnum", planes[i].getBoostUses()));
            }
        }
        catch (Exception e) {e.printStackTrace();}
    }
    public static void savePlanes() {
        try {
            SharedPreferences.Editor editor = MainActivity.instance.getPreferences(Activity.MODE_PRIVATE).edit();
            for (int i = 0; i < planes.length; i++) {
                int id=planes[i].getWeaponType();
                editor.putBoolean("fight-palne-" + id + "-have", planes[i].getFrozen());
                editor.putBoolean("fight-palne-" + id + "-user", planes[i].getShielded());
                editor.putInt("fight-palne-" + id + "-grade", planes[i].getGrade());
                editor.putInt("fight-palne-" + id + "-bownum", planes[i].getBombUses());
                editor.putInt("fight-palne-" + id + "-chongnum", planes[i].getBoostUses());
                // Saving also sets every plane grounded in memory, so calling savePlanes changes
                // state and does not only store it.
                planes[i].setGrounded(true);
            }
            editor.commit();
        }
        catch (Exception e) {e.printStackTrace();}
    }

    //熊孩子,关卡中小炮手
    public static Turret[] workers = new Turret[1];

    /**
     * Works like findAvailablePlane, except that the forced choice of worker 0 is saved at once.
     * That saveWorkers call also sets every worker retreating.
     */
    public static Turret findAvailableWorker() {
        for (int i = 0; i < workers.length; i++) {
            if (workers[i] != null && workers[i].isActive()) {
                return workers[i];
            }
        }
        workers[0].setStopped(true);
        workers[0].setActive(true);
        saveWorkers();
        return workers[0];
    }

    public static void loadWorkers() {
        try {
            SharedPreferences prefs = MainActivity.instance.
                    getPreferences(Activity.MODE_PRIVATE);
                for (int i = 0; i < workers.length; i++) {
                    if (workers[i] == null)
                        workers[i] = new Turret(i);
                    int id = workers[i].getId();
                    workers[i].setStopped(prefs.getBoolean("fight-worker-" + id + "-have",
                            false));
                    workers[i].setActive(prefs.getBoolean("fight-worker-" + id + "-user",
                            false));
                    // The level falls back to the worker's current level when no value is stored.
                    workers[i].setLevel(prefs.getInt("fight-worker-" + id + "-grade", workers[i].getLevel()));
                }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveWorkers() {
        try {
                SharedPreferences.Editor editor = MainActivity.instance.getPreferences(Activity.MODE_PRIVATE).edit();
                for (int i = 0; i < workers.length; i++) {
                    int id=workers[i].getId();
                    editor.putBoolean("fight-worker-" + id + "-have", workers[i].isStopped());
                    editor.putBoolean("fight-worker-" + id + "-user", workers[i].isActive());
                    editor.putInt("fight-worker-" + id + "-grade", workers[i].getLevel());
                    // As in savePlanes, saving changes each worker in memory by setting it
                    // retreating.
                    workers[i].setRetreating(true);
                }
                editor.commit();
        }
        catch (Exception e) {e.printStackTrace();}
    }

    //成就任务
    public static Vector tasks=new Vector();
    /**
     * Replaces the vector on each call, so earlier AchievementItem references are no longer in
     * tasks. The 32 tasks are added in id order, so advanceTask and completeTask can use the id as
     * the element index.
     */
    public static void loadTasks(){
        try{
            tasks=new Vector();
            SharedPreferences prefs = MainActivity.instance.getPreferences(Activity.MODE_PRIVATE);
            for(int i=0;i< 32;i++){
                AchievementItem task=new AchievementItem(i);
                task.loadImages();
                // Progress falls back to the value set by the AchievementItem constructor, and
                // state falls back to 0.
                task.progress=prefs.getInt("croods-task-total-"+i,task.progress);
                task.state=prefs.getInt("croods-task-state-"+i,0);
                tasks.addElement(task);
            }
        }
        catch (Exception e) {e.printStackTrace();}
    }
    /**
     * Only a task in state 0 advances, by one per call. With a positive threshold the state
     * becomes 1 once progress reaches it: for threshold 3, three calls move progress to 1, 2 and
     * 3, and the third sets state 1. A threshold of 0 or less completes the task on the first
     * call. Later calls change nothing but still commit an empty edit.
     */
    public static void advanceTask(int typeID){
        try {
            SharedPreferences.Editor editor = MainActivity.instance.getPreferences(Activity.MODE_PRIVATE).edit();
            AchievementItem task = (AchievementItem) tasks.elementAt(typeID);
            if (task.state == 0) {
                task.progress += 1;
                if(AchievementItem.thresholds[typeID]>0){
                    if(task.progress>=AchievementItem.thresholds[typeID]) task.state=1;
                }
                else task.state=1;
                editor.putInt("croods-task-total-" + typeID, task.progress);
                editor.putInt("croods-task-state-" + typeID, task.getState());//0：进行 1：完成未领取 2：领取成就奖励
            }
            editor.commit();
        }
        catch (Exception e) {e.printStackTrace();}

    }
    /**
     * Moves a task from state 1 to 2 only; for tasks in state 0 or 2 it commits an empty edit. An
     * out-of-range index makes elementAt throw, and the catch prints the error.
     */
    public static void completeTask(int type){//领取任务成就
        try {
            SharedPreferences.Editor editor = MainActivity.instance.getPreferences(Activity.MODE_PRIVATE).edit();
            AchievementItem task = (AchievementItem) tasks.elementAt(type);
            if (task.state ==1) {
                task.state=2;
                editor.putInt("croods-task-state-" + type, task.getState());//0：进行 1：完成未领取 2：领取成就奖励
            }
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
