/*
 * Payment event named "pay", category "beh", type 4. Each setter turns its value into a string
 * parameter and skips values it treats as absent: empty strings, a count of zero or less, and
 * money of zero or less. isValid requires both "success" and "money" on top of a non-empty map, so
 * an event given only setMoney(0) for its amount fails validation.
 */
package com.elsavia.sdk.event;

import android.text.TextUtils;

public class PayEvent extends BaseEvent {

    PayEvent(Builder builder) {
        super(builder.params);
    }

    @Override
    public String getName() {
        return "pay";
    }

    @Override
    public String getCategory() {
        return "beh";
    }

    @Override
    public int getType() {
        return 4;
    }

    @Override
    public boolean isValid() {
        if (!super.isValid()) {
            return false;
        }
        if (!getParams().containsKey("success")) {
            return false;
        }
        if (!getParams().containsKey("money")) {
            return false;
        }
        return true;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder extends BaseBuilder<Builder> {

        private Builder() {

        }

        /**
         * Always added with no range check, e.g. setConId(0) stores "0".
         */
        public final Builder setConId(long id) {
            return addParam("con_id", String.valueOf(id));
        }

        public final Builder setConName(String name) {
            if (TextUtils.isEmpty(name)) {
                return this;
            }
            return addParam("con_name", name);
        }

        /**
         * setConNum(0) leaves "con_num" out entirely.
         */
        public final Builder setConNum(int num) {
            if (num <= 0) {
                return this;
            }
            return addParam("con_num", String.valueOf(num));
        }

        public final Builder setConType(String type) {
            if (TextUtils.isEmpty(type)) {
                return this;
            }
            return addParam("con_type", type);
        }

        /**
         * Stored as "1" or "0", so setSuccess(false) still meets the "success" requirement.
         */
        public final Builder setSuccess(boolean success) {
            return addParam("success", success ? "1" : "0");
        }

        public final Builder setMoneyType(String type) {
            if (TextUtils.isEmpty(type)) {
                return this;
            }
            return addParam("money_type", type);
        }

        /**
         * Uses String.valueOf on the float, e.g. 6.0f becomes "6.0" and 0.5f becomes "0.5". Zero
         * and negative amounts add nothing.
         */
        public final Builder setMoney(float money) {
            if (money <= 0) {
                return this;
            }
            return addParam("money", String.valueOf(money));
        }

        public final Builder setPayChannel(String channel) {
            if (TextUtils.isEmpty(channel)) {
                return this;
            }
            return addParam("pay_ch", channel);
        }

        public final PayEvent build() {
            return new PayEvent(this);
        }

        @Override
        protected final Builder self() {
            return this;
        }
    }
}
