/*
 * Queues popup tasks and shows them one at a time on the main thread, highest priority first.
 * addRunnable rejects a task whose key matches one still queued or one already started, then keeps
 * the list sorted by ascending priority. runNextRunnable starts the last entry only while no
 * window is flagged as showing. Each task's dismiss or failure path clears the flag and calls
 * runNextRunnable again, which is what advances the queue. All state lives in the single shared
 * instance, so clear resets the queue, the history and the flag together.
 */
package com.gm88.v2.window.queue;

import android.os.Handler;
import android.os.Looper;

import com.gm88.v2.util.ListUtils;
import com.gm88.v2.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FloatWindowManager {

    public static final String TAG = "Kate4WindowManager";

    private static FloatWindowManager instance;
    //是否有弹框显示
    private boolean windowShowing = false;
    /**
     * Bound to the main looper so posted tasks run on the UI thread whichever thread calls
     * runNextRunnable.
     */
    private Handler handler;

    ArrayList<WindowRunnable> runnables = new ArrayList<>();
    /**
     * Keys of tasks already started; they are kept until clear, so the same key cannot be queued
     * twice in between.
     */
    ArrayList<String> shownKeys = new ArrayList<>();


    Comparator priorityComparator = new Comparator<WindowRunnable>() {
        @Override
        public int compare(WindowRunnable s, WindowRunnable t1) {
            // Ascending order: priorities 1, 997 and 999 sort in that order, leaving the highest
            // at the end of the list.
            return s.getPriority() - t1.getPriority();
        }
    };

    private FloatWindowManager(){
        handler = new Handler(Looper.getMainLooper());
    }

    public static FloatWindowManager getInstance() {
        // Created lazily on first call; the second null check inside the lock stops two threads
        // that both passed the first check from each creating an instance.
        if (instance == null) {
            synchronized (FloatWindowManager.class) {
                if (instance == null) {
                    instance = new FloatWindowManager();
                }
            }
        }
        return instance;
    }

    /**
     * 添加runnable 排序
     * @param runnable
     */
    public void addRunnable(WindowRunnable runnable){

        LogUtil.logDebugTag(TAG, "addRunnable ");

        if (runnable == null) return;


        for (WindowRunnable temp : runnables){
            if (temp.getKey().equals(runnable.getKey()))
                return;
        }

        for (String key : shownKeys){
            if (key.equals(runnable.getKey()))
                return;
        }

        runnables.add(runnable);

        // Re-sorted after each insert so runNextRunnable can take the last element as the highest
        // priority.
        Collections.sort(runnables, priorityComparator);

    }

    /**
     * 弹出优先级最高的弹框
     */
    public void runNextRunnable(){

        LogUtil.logDebugTag(TAG, "nextRunnable "+ListUtils.isEmptyCollection(runnables)  + " hasWindowShow="+windowShowing);

        if (!ListUtils.isEmptyCollection(runnables) && !windowShowing){
            // Set before posting so that a second call during the 50 delay does not start another
            // task.
            windowShowing = true;
            handler.postDelayed(runnables.get(runnables.size()-1), 50L);
            // The key is recorded and the task removed right after posting; the task itself runs
            // later from the handler.
            shownKeys.add(runnables.get(runnables.size()-1).getKey());
            removeRunnable(runnables.get(runnables.size()-1));
        }

    }

    /**
     * 重置
     */
    public void clear(){
        // After this, keys that were in shownKeys may be queued again, and the next
        // runNextRunnable call starts a task at once, even if a window is still on screen.
        windowShowing = false;
        runnables.clear();
        shownKeys.clear();
    }

    /**
     * 移除弹出过的弹框
     * @param runnable
     */
    public void removeRunnable(WindowRunnable runnable){
        if (runnable == null) return;
        runnables.remove(runnable);
    }

    public void setWindowShowing(boolean show){
        windowShowing = show;
    }

}
