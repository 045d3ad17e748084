/*
 * Receives the installed package list and passes it to a PackageInfoTask on the activity's UI
 * thread: runOnUiThread runs it at once if already on that thread, otherwise it queues it.
 */
package com.gm88.v2.activity.gamemanager;

import android.content.pm.PackageInfo;

import com.gm88.v2.view.ResultCallback;

import java.util.List;

    class PackageListCallback implements ResultCallback<List<PackageInfo>> {

        final MineGameManagerFragment fragment;

        PackageListCallback(MineGameManagerFragment owner) {
            this.fragment = owner;
        }

        @Override
        public void onResult(List<PackageInfo> results) {
            fragment.getActivity().runOnUiThread(new PackageInfoTask(PackageListCallback.this, results));
        }
    }
