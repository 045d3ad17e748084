/*
 * Holds the fixed settings a host app hands to the tracker: the Application, channel, app id, app
 * name and an optional extra string. The nested Builder gathers the values, the package-private
 * constructor copies them into final fields, and after that they are only read through getters.
 * check() is the validation step; it throws on the first missing required value and so never
 * returns false.
 */
package com.elsavia.sdk;

import android.app.Application;
import android.text.TextUtils;

public class AppConfig {

    private final Application application;
    private final String channel;
    private final String appId;
    private final String appName;
    private final String extra;

    /**
     * Package-private, so instances come only from Builder.build(); each field is copied once, so
     * later setter calls on the same builder do not change this config.
     */
    AppConfig(Builder builder) {
        application = builder.application;
        channel = builder.channelValue;
        appId = builder.appIdValue;
        appName = builder.appNameValue;
        extra = builder.extraValue;
    }

    public String getChannel() {
        return channel;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public Application getApplication() {
        return application;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * Checks run in order: application, app id, app name, channel. The first failure wins, so a
     * config with a null application and an empty channel reports only the application. Null and
     * "" both fail via TextUtils.isEmpty, and extra is never checked.
     */
    public boolean check() {
        if (application == null) {
            throw new IllegalArgumentException("SDK config check fail: application param is null");
        }
        if (TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("SDK config check fail: app id is empty");
        }
        if (TextUtils.isEmpty(appName)) {
            throw new IllegalArgumentException("SDK config check fail: app name is empty");
        }
        if (TextUtils.isEmpty(channel)) {
            throw new IllegalArgumentException("SDK config check fail: app channel is empty");
        }
        return true;
    }

    public static Builder builder(Application application) {
        return new Builder(application);
    }

    /**
     * Setters validate nothing, so build() accepts any combination; check() must be called to
     * reject an incomplete config.
     */
    public static final class Builder {

        private Application application;

        private String channelValue;
        private String appIdValue;
        private String appNameValue;
        private String extraValue;

        private Builder(Application application) {
            this.application = application;
        }

        public final Builder setChannel(String channel) {
            channelValue = channel;
            return this;
        }

        public final Builder setAppId(String appId) {
            appIdValue = appId;
            return this;
        }

        public final Builder setAppName(String appName) {
            appNameValue = appName;
            return this;
        }

        public final Builder setExtra(String extra) {
            extraValue = extra;
            return this;
        }

        public final AppConfig build() {
            return new AppConfig(this);
        }
    }
}
