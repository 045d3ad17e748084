/*
 * On subscribe, calls the owning fragment's loadPosts with the mapper's offset and limit, passing
 * the subscriber as the emitter that receives the completion signal.
 */
package com.gm88.v2.fragment;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;

class PostsLoadSubscriber implements ObservableSource<String> {
    final PostsLoadMapper mapper;

    PostsLoadSubscriber(PostsLoadMapper mapper) {
        this.mapper = mapper;
    }

    @Override
    public void subscribe(Observer emitter) {
        mapper.owner.loadPosts(mapper.offset,mapper.limit, emitter);
    }
}
