/*
 * Extends TitleCallback with a callback for a selected IndexBlock block.
 */
package app.home.listener;

import com.gm88.game.TitleCallback;
import com.gm88.v2.bean.IndexBlock;

public interface IndexBlockCallback extends TitleCallback {

    void onBlockSelected(IndexBlock.Block block);
}
