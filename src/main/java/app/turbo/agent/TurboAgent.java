/*
 * Static facade that forwards each call to the core classes. Most methods pass straight to
 * CoreAgent with the same arguments, activity tracking goes to SessionTracker, OAID listener calls
 * go to OaidService, and report hands an AgentConfig to the ConfigManager singleton. This class
 * keeps no state of its own, so any required call order comes from those classes, not from here.
 * registerOaidListener is the only method that checks its arguments; when either is null it logs
 * through DebugLog and registers nothing.
 */
package app.turbo.agent;

import android.app.Activity;
import android.content.Context;

import app.turbo.core.ConfigManager;
import app.turbo.core.CoreAgent;
import app.turbo.core.SessionTracker;
import app.turbo.log.DebugLog;
import app.turbo.oaid.OaidService;

/**
 * Agent provider, one stop for all functions of agent.
 */
public class TurboAgent {

    /** Agent log tag. */
    private static final String TAG = "TurboAgent";

    public static void setDelay(double delay){
        CoreAgent.setDelay(delay);
    }

    /**
     * Forwarded unchanged. Pairing this with stopSession is left to CoreAgent.
     */
    public static void startSession() {
        CoreAgent.startSession();
    }

    public static void setLevel(int level){
        CoreAgent.setLevel(level);
    }

    public static void stopSession() {
        CoreAgent.stopSession();
    }

    public static void flush(){
        CoreAgent.flush();
    }

    /**
     * Register the OAID listener.
     * @param context the context; its application context is used.
     */
    public static void registerOaidListener(Context context, OaidListener oaidListener) {
        if (context != null && oaidListener != null) {
            // Passes the application context on, so the registration held by OaidService does not
            // hold an Activity the caller passed in.
            OaidService.registerOaidListener(context.getApplicationContext(), oaidListener);
        } else {
            DebugLog.d(TAG, "registerOAIDListener context or oaidListener is null");
        }
    }

    /**
     * Unregister the OAID listener.
     */
    public static void unregisterOaidListener() {
        OaidService.unregisterOaidListener();
    }

    public static void report(final AgentConfig agentConfig){
        // In this class, report is the one path by which an AgentConfig built with
        // AgentConfig.Builder enters the agent, and it goes through ConfigManager rather than
        // CoreAgent.
        ConfigManager.getInstance().report(agentConfig);
    }

    public static void resume() {
        CoreAgent.resume();
    }

    public static void start(){
        CoreAgent.start();
    }

    public static void stop(){
        CoreAgent.stop();
    }

    public static void enableDebug(){
        CoreAgent.enableDebug();
    }

    public static void disableDebug(){
        CoreAgent.disableDebug();
    }

    public static void enableLog(){
        CoreAgent.enableLog();
    }

    public static void setThreshold(){
        CoreAgent.setThreshold();
    }

    public static void setRatio(double ratio){
        CoreAgent.setRatio(ratio);
    }

    public static void reset(){
        CoreAgent.reset();
    }

    public static void onPause(){
        CoreAgent.onPause();
    }

    public static void onResume(){
        CoreAgent.onResume();
    }

    public static void onStop(){
        CoreAgent.onStop();
    }

    public static void setTimeout(double timeout){
        CoreAgent.setTimeout(timeout);
    }

    public static void setUserId(String userId){
        CoreAgent.setUserId(userId);
    }

    /**
     * Takes the channel as an int, while AgentConfig carries channel as a String. The two are
     * separate inputs.
     */
    public static void setChannel(int channel){
        CoreAgent.setChannel(channel);
    }

    public static void clearCache(){
        CoreAgent.clearCache();
    }

    public static void setLimit(double limit){
        CoreAgent.setLimit(limit);
    }

    public static void init() {
        CoreAgent.init();
    }

    public static void setBatchSize(double size) {
        CoreAgent.setBatchSize(size);
    }

    public static void setInterval(double interval) {
        CoreAgent.setInterval(interval);
    }

    public static void enableActivityTracking() {
        // The tracking methods forward to SessionTracker, and the resume and pause calls pass the
        // Activity through unchanged.
        SessionTracker.enableActivityTracking();
    }

    public static void trackActivityResume(Activity activity) {
        SessionTracker.trackActivityResume(activity);
    }

    public static void disableActivityTracking() {
        SessionTracker.disableActivityTracking();
    }

    public static void trackActivityPause(Activity activity) {
        SessionTracker.trackActivityPause(activity);
    }

    public static void shutdown(){
        CoreAgent.shutdown();
    }
}
