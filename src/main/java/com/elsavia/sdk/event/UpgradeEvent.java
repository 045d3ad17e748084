/*
 * Level-up event named "upgrade" in category "beh" with type 6. It counts as valid only once a
 * "level" parameter is present.
 */
package com.elsavia.sdk.event;

public class UpgradeEvent extends BaseEvent {

    UpgradeEvent(Builder builder) {
        super(builder.params);
    }

    @Override
    public String getName() {
        return "upgrade";
    }

    @Override
    public String getCategory() {
        return "beh";
    }

    @Override
    public int getType() {
        return 6;
    }

    @Override
    public boolean isValid() {
        if (!super.isValid()) {
            return false;
        }
        if (!getParams().containsKey("level")) {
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
         * Any int is stored, including zero and negatives, e.g. setLevel(-1) adds "-1". One call
         * is therefore enough to make the event valid.
         */
        public final Builder setLevel(int level) {
            return addParam("level", String.valueOf(level));
        }

        public final UpgradeEvent build() {
            return new UpgradeEvent(this);
        }

        @Override
        protected final Builder self() {
            return this;
        }
    }
}
