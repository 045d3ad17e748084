/*
 * Gives one static entry point for each event kind. Every method returns a fresh builder from the
 * matching event class, so callers can chain setters and build() from one place instead of
 * reaching into each event class's own builder() method.
 */
package com.elsavia.sdk;

import com.elsavia.sdk.event.CustomEvent;
import com.elsavia.sdk.event.OpenEvent;
import com.elsavia.sdk.event.PayEvent;
import com.elsavia.sdk.event.RegisterEvent;
import com.elsavia.sdk.event.RoleEvent;
import com.elsavia.sdk.event.UpgradeEvent;
import com.elsavia.sdk.event.UseEvent;

public class EventFactory {

    public static OpenEvent.Builder openEvent() {
        return OpenEvent.builder();
    }

    public static RegisterEvent.Builder registerEvent() {
        return RegisterEvent.builder();
    }

    public static UseEvent.Builder useEvent() {
        return UseEvent.builder();
    }

    public static PayEvent.Builder payEvent() {
        return PayEvent.builder();
    }

    public static RoleEvent.Builder roleEvent() {
        return RoleEvent.builder();
    }

    public static UpgradeEvent.Builder upgradeEvent() {
        return UpgradeEvent.builder();
    }

    public static CustomEvent.Builder customEvent() {
        return CustomEvent.builder();
    }
}
