/*
 * Second stage of the community loadPage chain: maps each Boolean from the block stage to a
 * PostsLoadSubscriber that loads posts for the captured offset and limit, ignoring the Boolean's
 * value.
 */
package com.gm88.v2.fragment;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

class PostsLoadMapper implements Function<Boolean, ObservableSource<String>> {
    final FragmentPostsListInCommunityV3 owner; final int offset; final int limit;

    PostsLoadMapper(FragmentPostsListInCommunityV3 owner, int offset, int limit) {
        this.owner = owner;
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    public ObservableSource<String> apply(Boolean sBoolean) throws Exception {
        return new PostsLoadSubscriber(this);
    }
}
