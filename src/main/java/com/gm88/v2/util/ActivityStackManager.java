/*
 * Keeps a process-wide stack of live activities so code anywhere can find the top screen, check
 * whether a screen is open, or finish screens by instance or class. Callers push an activity when
 * it starts and remove it when it goes away. Most finish helpers both take entries off the stack
 * and call finish on them; finishByName only calls finish. The stack is a static field shared by
 * every method, and most methods lock on the class while walking or changing it. Iteration runs
 * from the bottom (oldest) entry to the top (newest).
 */
package com.gm88.v2.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Stack;

public class ActivityStackManager {

    /**
     * The bottom holds the earliest pushed activity and the top the latest; push deduplicates only
     * the class named MainActivity, so other instances can appear more than once.
     */
    private static Stack<Activity> activityStack = new Stack<>();

    private ActivityStackManager(){

    }

    /**
     * 添加Activity到堆栈
     */
    public synchronized static void push(Activity activity){
        if (activity == null ) return;
        // Matching is by simple class name, so any class called MainActivity in any package is
        // moved to the top instead of being stacked twice.
        if(activity.getClass().getSimpleName().equals("MainActivity") && activityStack.contains(activity)){
            activityStack.remove(activity) ;
        }
        activityStack.push(activity);
    }

    /**
     * Compares simple class names, so pass a name like "MainActivity" without the package.
     */
    public static boolean hasActivity(String activityName) {

        Iterator<Activity> it =  activityStack.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            if (activity.getClass().getSimpleName().equals(activityName) ) {
                return true;
            }
        }
        return false;
    }

    /**
     * 退出应用程序
     */
    public synchronized static void exitApp(Context ctx){

        // The context is not used; exiting means finishing every tracked activity through clear.
        clear();
    }

    /**
     * Returns the live stack field itself, so changes made by the caller are seen by every other
     * method here.
     */
    public static synchronized Stack<Activity> getStack() {
        return activityStack;
    }

    public synchronized static Activity getTopActivity() {
        if (activityStack.empty()) {
            return null;
        }
        return activityStack.peek();
    }

    /**
     * Finishes the oldest instances of cls until at most limit remain. For example, with five
     * instances of a class on the stack and limit 2, cnt is 5 and number is 3, so the three
     * nearest the bottom are removed and finished while the two newest stay.
     */
    public static void finishExcessOf(Class cls, int limit) {
        if (cls == null || limit < 0)return;
        int cnt = 0;
        for (Activity activity: activityStack) {
            if (activity.getClass().getName().equals(cls.getName())) {
                cnt++;
            }
        }
        if (cnt > limit ) {
            int number = cnt - limit;
            if (cls == null) return;
            Iterator<Activity> it =  activityStack.iterator();
            while (it.hasNext() && number > 0) {
                Activity activity = it.next();
                if (activity.getClass().getName().equals(cls.getName())) {
                    it.remove() ;
                    activity.finish();
                    number--;
                }
            }
        }
    }

    /**
     * A null argument would throw at finish.
     */
    public synchronized static void finishActivities(Activity... activitys){
        for (Activity act:activitys) {
            activityStack.remove(act);
            act.finish();
        }
    }

    /**
     * Every entry whose exact class matches any given class is removed through the iterator, which
     * keeps the walk valid while the stack shrinks.
     */
    public synchronized static void finishClasses(Class<?>...classes){
        if( classes == null || classes.length == 0 ){
            return;
        }

        Iterator<Activity> it =  activityStack.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();

            for (Class cls : classes){
                if(activity.getClass().getName().equals(cls.getName())){
                    it.remove() ;
                    activity.finish();
                }

            }

        }
    }

    /**
     * Membership is by instance equality, so only the given objects survive; other instances of
     * the same classes are finished.
     */
    public synchronized static void finishExcept(Activity... activitys) {
        if( activitys == null || activitys.length == 0 ){
            return;
        }

        Iterator<Activity> it =  activityStack.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            if ((Arrays.asList(activitys).contains(activity) == false) ) {
                it.remove() ;
                activity.finish();
            }
        }
    }

    /**
     * Keeps activities whose class is among the given ones and finishes all the rest; a null or
     * empty argument finishes nothing.
     */
    public synchronized static void finishExceptClasses(Class<?>...classes) {
        if( classes == null || classes.length == 0 ){
            return;
        }

        Iterator<Activity> it =  activityStack.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();

            boolean finish = true;
            for (Class cls : classes){
                if(activity.getClass().getName().equals(cls.getName())){
                    finish = false;
                    break;
                }

            }

            if (finish) {
                it.remove() ;
                activity.finish();
            }
        }
    }

    /**
     * 结束所有Activity
     */
    public synchronized static void clear(){
        // Pops from the top, so the newest screen is finished first and the stack ends empty.
        while ( !activityStack.isEmpty()) {
            activityStack.pop().finish();
        }
    }

    public synchronized static void finishTop() {
        Activity top = getTopActivity();
        if (top != null) {
            finishActivities(top);
        }
    }

    /**
     * Takes a fully qualified class name, unlike hasActivity. It searches from the top down and
     * finishes only the newest match; the stack entry is not taken out here.
     */
    public synchronized static void finishByName(String activityName) {
        if (TextUtils.isEmpty(activityName)) {
            return;
        }

        int idx = -1;
        Iterator<Activity> it = activityStack.iterator();
        for (int i = activityStack.size() - 1 ; i >= 0; i--) {
            if ( activityStack.get(i).getClass().getName().equals(activityName)) {
                idx = i;
                break;
            }
        }

        if ( idx != -1 ) {
            activityStack.get(idx).finish();
        }
    }

    /**
     * Null is ignored; Stack.remove(Object) takes out only the first occurrence of the instance.
     */
    public synchronized static void remove(Activity activity) {

        if (activity == null ) return;
        activityStack.remove(activity);
    }

    public synchronized static int size() {
        return activityStack.size();
    }
}
