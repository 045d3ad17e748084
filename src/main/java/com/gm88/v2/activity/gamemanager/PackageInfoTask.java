/*
 * Serializes installed packages, except this app, into a JSON array of package name, version code
 * and first install time. When the array has entries it posts the array to the app-update check,
 * with AppUpdateCheckCallback handling the reply. When it is empty it sets the installed and
 * update pages to state 1, or to the permission state 4 on MIUI or Vivo. It runs on the UI thread
 * as queued by PackageListCallback.
 */
package com.gm88.v2.activity.gamemanager;

import android.content.pm.PackageInfo;

import androidx.fragment.app.Fragment;

import api.SignedApi;

import com.gm88.game.utils.AppHelper;
import com.gm88.v2.util.LogUtil;
import com.gyf.immersionbar.OSUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

    class PackageInfoTask implements Runnable {
        /**
         * Raw list of PackageInfo objects from the package load; each entry is cast on use.
         */
        final List packages;
        /**
         * Gives access to the owning fragment, its activity and its page list.
         */
        final PackageListCallback owner;


        PackageInfoTask(PackageListCallback owner, List packages) {
            this.owner = owner;
            this.packages = packages;
        }

        @Override
        public void run() {
            JSONArray packagesJson = new JSONArray();
            for (Object all : packages) {
                PackageInfo packageInfo = (PackageInfo) all;
                // This app is left out of the list sent for the update check.
                if (packageInfo.packageName
                        .equals(owner.fragment.getActivity().getPackageName())) {
                    continue;
                }
                JSONObject jsonObject = new JSONObject();
                try {

                    jsonObject.put("packageName", packageInfo.packageName);
                    // Version code and install time are sent as strings; install time is
                    // firstInstallTime in milliseconds.
                    jsonObject.put("versionCode", "" + packageInfo.versionCode);
                    jsonObject.put("installTime", "" + packageInfo.firstInstallTime);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                packagesJson.put(jsonObject);
            }
            LogUtil.logDebugTag("getPackageInfoAll", packagesJson.toString());
            // UI线程开始异步请求游戏列表
            if (packagesJson.length() > 0) {
                // The task itself is handed to the callback so the reply can reach the fragment
                // and this package list.
                Map<String, String> params = AppHelper.buildActionParamsWithToken("game.check_apps_update");
                params.put("apps", packagesJson.toString());
                SignedApi.getInstance().requestCheckAppsUpdate(
                        new AppUpdateCheckCallback(PackageInfoTask.this,owner.fragment.getActivity()),params);
            } else {
                // On devices where neither OSUtils.isMIUI() nor OSUtils.isVivo() holds, the pages show the plain
                // empty state 1; otherwise they show the permission prompt state 4.
                if (!OSUtils.isMIUI() && !OSUtils.isVivo()){
                    // Only the installed and update pages get the empty state; other pages are
                    // left as they are.
                    for (Fragment f : owner.fragment.fragments) {
                        if (f  instanceof  MineInstalledGameFragemnt){
                            ((MineInstalledGameFragemnt)f).setGameType(1);
                        } else if (f instanceof  MineGameUpdateFragemnt) {
                            ((MineGameUpdateFragemnt)f).setEmptyState(1);
                        }
                    }

                }else {
                    for (Fragment f : owner.fragment.fragments) {
                        if (f  instanceof  MineInstalledGameFragemnt){
                            ((MineInstalledGameFragemnt)f).setGameType(4);
                        } else if (f instanceof  MineGameUpdateFragemnt) {
                            ((MineGameUpdateFragemnt)f).setEmptyState(4);
                        }
                    }

                }

            }
        }
    }
