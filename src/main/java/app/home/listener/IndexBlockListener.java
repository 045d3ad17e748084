/*
 * Extends TitleCallback with a callback for a loaded IndexBlock block.
 */
package app.home.listener;

import com.gm88.game.TitleCallback;
import com.gm88.v2.bean.IndexBlock;

public interface IndexBlockListener extends TitleCallback {
    void onBlockLoaded(IndexBlock.Block block);
}
