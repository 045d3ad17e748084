/*
 * Tracks RxJava subscribers per Activity in one static map, so that a screen can cancel all of its
 * pending calls at once. addSubscription files a subscriber under its Activity. removeSubscription
 * drops one subscriber and discards the entry when its list empties. unsubscribeAll unsubscribes
 * every listed subscriber and then discards the entry. All three methods ignore null arguments.
 */
package api;

import android.app.Activity;

import com.gm88.v2.util.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Subscriber;

/**
 * 按activity记录subscription, unsubscribeAll时统一unsubscribe
 */
public class ActivitySubscriptions {

    /**
     * An Activity is a key only while it has a list, and both removal paths drop the key.
     */
    static HashMap<Activity, ArrayList<Subscriber>> subscriptionsByActivity = new HashMap<Activity, ArrayList<Subscriber>>();

    public static void addSubscription(Activity activity, Subscriber subscription) {
        if (activity == null || subscription == null)
            return;

        if (!subscriptionsByActivity.containsKey(activity)) {
            subscriptionsByActivity.put(activity, new ArrayList<Subscriber>());
        }

        // Duplicates are not filtered, so adding the same subscriber twice lists it twice.
        subscriptionsByActivity.get(activity).add(subscription);
    }

    public static void removeSubscription(Activity activity, Subscriber subscription) {
        if (activity == null || subscription == null)
            return;

        ArrayList<Subscriber> subscriptions = subscriptionsByActivity.get(activity);

        if (!ListUtils.isEmptyCollection(subscriptions)) {
            subscriptions.remove(subscription);
        }

        if (ListUtils.isEmptyCollection(subscriptions)) {
            subscriptionsByActivity.remove(activity);
        }

    }

    public static void unsubscribeAll(Activity activity) {

        if (activity == null)
            return;

        ArrayList<Subscriber> subscriptions = subscriptionsByActivity.get(activity);

        if (!ListUtils.isEmptyCollection(subscriptions)) {
            for (Subscriber subscription : subscriptions) {
                subscription.unsubscribe();
            }
        }

        subscriptionsByActivity.remove(activity);
    }

}
