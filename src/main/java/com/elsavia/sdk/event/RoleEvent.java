/*
 * Role event named "role" in category "beh" with type 5. Its builder has no setters of its own,
 * only the inherited addParam, and isValid returns true whatever the map holds, including an empty
 * map.
 */
package com.elsavia.sdk.event;

public class RoleEvent extends BaseEvent {

    RoleEvent(Builder builder) {
        super(builder.params);
    }

    @Override
    public String getName() {
        return "role";
    }

    @Override
    public String getCategory() {
        return "beh";
    }

    @Override
    public int getType() {
        return 5;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder extends BaseBuilder<Builder> {

        private Builder() {

        }

        public final RoleEvent build() {
            return new RoleEvent(this);
        }

        @Override
        protected final Builder self() {
            return this;
        }
    }
}
