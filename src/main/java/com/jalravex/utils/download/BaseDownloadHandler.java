/*
 * Abstract base for download handlers that carries the Activity, task id and optional label it was
 * built with, while subclasses supply update(DownloadInfo) from DownloadUpdateListener. The
 * two-argument constructor leaves label null, and the task id can be reassigned later through
 * setTaskId.
 */
package com.jalravex.utils.download;

import android.app.Activity;

public abstract class BaseDownloadHandler implements DownloadUpdateListener {

    private String taskId;
    private Activity activity;
    private String label;

    public BaseDownloadHandler(Activity activity, String taskId) {
        this.activity = activity;
        this.taskId = taskId;
    }

    public BaseDownloadHandler(Activity activity, String label, String taskId) {
        this.activity = activity;
        this.taskId = taskId;
        this.label = label;
    }

    public String getTaskId(){
        return taskId;
    }

    public void setTaskId(String id){
        this.taskId = id;
    }


    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Activity getActivity(){
        return activity;
    }
}
