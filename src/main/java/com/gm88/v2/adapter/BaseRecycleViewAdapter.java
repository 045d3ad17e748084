/*
 * Wraps a data list in a RecyclerView adapter whose rows run header, data rows, loading footer,
 * bottom, with at most one of each extra row. Subclasses create and fill data rows, while this
 * class maps positions to list indexes by subtracting headerCount, picks view types, builds the
 * built-in holders and wires click listeners that report the data item and its index. The list is
 * swapped or edited under a lock, and notifications run outside it.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.adapter.ViewHolderFooter;
import com.gm88.v2.util.ClickGuard;
import com.lanlara.game.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecycleViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Custom view types from getCustomItemViewType must avoid 10, 11 and 13, since
     * onCreateViewHolder routes those to the built-in holders.
     */
    public static final int TYPE_FOOTER = 10;  //加载更多布局 类型
    public static final int TYPE_HEADER = 11;  //HeaderView 类型
    public static final int TYPE_RESERVED_12 = 12;
    public static final int TYPE_RESERVED_14 = 14;
    public static final int TYPE_BOTTOM = 13;  //BottomView 类型
    public static final int TYPE_RESERVED_20 = 20;
    public static final int TYPE_RESERVED_21 = 21;



    public interface OnItemClickListener<T> {
        void onItemClick(View view, T item, int position);
    }

    public interface OnItemLongClickListener<T> {
        void onItemLongClick(View view, T item);
    }

    protected Context context;
    private ArrayList<T> mItems;
    protected OnItemClickListener onItemClickListener;
    protected OnItemLongClickListener onItemLongClickListener;
    /**
     * Each is 0 or 1, set only by setHeaderLayout and setBottomLayout; adapter positions shift by
     * headerCount when mapped to the list.
     */
    int headerCount=0;
    int bottomCount=0;
    /**
     * True while the footer row exists; it adds one to getItemCount and turns positions after the
     * data into TYPE_FOOTER.
     */
    private boolean hasMore=false;
    /**
     * Guards replacing and editing mItems; notifications happen after the lock is released.
     */
    private final Object lock = new Object();

    protected abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindHeaderViewHolder(BaseHeaderViewHolder holder);

    protected abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, T item, final int position);


    public BaseRecycleViewAdapter(Context context, ArrayList<T> items) {
        this.context = context;
        this.mItems = items;
    }

    private void showFooterAnimation(RecyclerView.ViewHolder holder){
        ImageView imageView = holder.itemView.findViewById(R.id.list_footer_iv);
        if(imageView!=null){

            Animation cycleAnimation  = AnimationUtils.loadAnimation(context,R.anim.loading_tip_guaimao);
            cycleAnimation.setInterpolator(new LinearInterpolator());
            if(cycleAnimation!=null){
               imageView.startAnimation(cycleAnimation);
            }
        }
    }

    /**
     * With a view, the change is posted so the notify runs on a later pass of the UI thread, and
     * the hasMore check happens before posting; without one, the footer is removed at once.
     */
    public void stopLoadMore(View child){

        if(!hasMore)return;
        if(child!=null){
            child.post(new Runnable() {
                @Override
                public void run() {
                    hasMore = false;
                    notifyDataSetChanged();
                }
            });
        }else{
            hasMore = false;
            notifyDataSetChanged();
        }
    }

    /**
     * 0 means no bottom row and any other layout id makes one; the adapter is not notified, so set
     * this before the list is shown or refresh afterward.
     */
    public void setBottomLayout(int layout){
        bottomLayoutRes = layout;
        if(layout==0){
            bottomCount = 0;
        }else{
            bottomCount = 1;
        }
    }
    private int bottomLayoutRes;
    public void setHeaderLayout(int layout){
        headerLayoutRes = layout;
        if(layout==0){
            headerCount = 0;
        }else{
            headerCount = 1;
        }
    }
    private int headerLayoutRes;

    /**
     * A null list becomes an empty list rather than null, so later add and clear calls still work;
     * the given list object itself is kept, not copied.
     */
    public void setData(ArrayList<T> items,boolean refreshHasMore){
        synchronized (lock){
            if(items==null){
                mItems = new ArrayList<>();
            }else{
                mItems = items;
            }
        }
        notifyDataSetChanged();
    }

 
    public void addAllItems(List<? extends T> newItems, boolean refreshHasMore){
        synchronized(lock){
            if(mItems==null){
                return;
            }
            mItems.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getItemCount() {
        int conut=0;
        if(mItems!=null){
            conut = mItems.size();
        }
        // For 5 items with a header and the footer shown: 5 + 1 + 1 + 0 = 7 rows.
        return conut+headerCount+(hasMore?1:0)+bottomCount;
    }


    @Override
    public int getItemViewType(int position) {
        // Header wins first, then footer, then bottom, then the subclass type; with one header and
        // 5 items, position 0 is the header, 1 to 5 are data and 6 is the footer or bottom.
        if(headerCount!=0&&position<headerCount){
            return TYPE_HEADER;
        }else if(hasMore && position >= mItems.size()+headerCount){
            return TYPE_FOOTER;
        }else if(position>=mItems.size()+headerCount&&bottomLayoutRes!=0){
            return TYPE_BOTTOM;
        }else{
            return getCustomItemViewType(position);
        }
    }

    protected int getCustomItemViewType(int position){
        return 0;
    }

    /**
     * The hasMore check sits inside the posted runnable, so repeated calls before it runs still
     * insert the footer only once.
     */
    public void startLoadMore(RecyclerView child){
        if(child!=null){
            child.post(new Runnable() {
                @Override
                public void run() {
                    if(hasMore)return;
                    hasMore = true;
                    // Notifies at the footer's index, just after the data rows.
                    notifyItemInserted(getDataCount()+headerCount);
                }
            });
        }else{
            if(hasMore)return;
            hasMore = true;
            notifyItemInserted(getDataCount()+headerCount);
        }

    }


    public void addItem(T sc) {
        synchronized (lock){
            if(mItems==null){
                return ;
            }
            mItems.add(sc);
        }
       // The new item sits after the header and the earlier data rows.
       notifyItemInserted(getDataCount()-1+headerCount);
    }

    /*
    *  清除所有item
    * */
    public void clearItems(boolean needNotifyAll){

        // Clears the existing list object in place; when needNotifyAll is false nothing is
        // notified and the caller must do it.
        synchronized (lock){
            if(mItems==null){
                return ;
            }
            mItems.clear();
        }
        if(needNotifyAll){
            notifyDataSetChanged();
        }
    }

    /**
     * The holder was inflated with no parent, so full-width, wrap-height params are set here for
     * the row to fill the list width.
     */
    protected void bindBottomViewHolder(BaseBottomViewHolder holder){
        holder.getRootView().setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView view) {
        super.onAttachedToRecyclerView(view);
        RecyclerView.LayoutManager manager = view.getLayoutManager();
        // Only grid layouts need this: header, footer and bottom rows span all columns and data
        // rows take one, so in a 3-column grid a header has span 3.
        if(manager instanceof GridLayoutManager){
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup(){
                @Override
                public int getSpanSize(int position) {
                    int headerCount = getHeaderCount();
                    if(position<=headerCount-1){
                        //占屏宽
                        return gridManager.getSpanCount();
                    }else{
                        return  (BaseRecycleViewAdapter.TYPE_FOOTER == getItemViewType(position) ||
                                BaseRecycleViewAdapter.TYPE_BOTTOM== getItemViewType(position) ) ? gridManager.getSpanCount() : 1;
                    }

                }
            });
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Holders are told apart by class; anything that is not a header, footer or bottom holder
        // is a data row.
        if(holder instanceof BaseHeaderViewHolder){
            bindHeaderViewHolder((BaseHeaderViewHolder) holder);
        }else if(holder instanceof ViewHolderFooter){
            showFooterAnimation(holder);
        } else if(holder instanceof BaseBottomViewHolder){
            bindBottomViewHolder((BaseBottomViewHolder) holder);
        }else{

            // Listeners are reset on every bind and capture this bind's position, so the bounds
            // check drops taps whose index no longer lies in the list.
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickGuard.isFastClick()) {
                            return;
                        }

                        //位置不在数据范围内时忽略点击
                        if (position - headerCount < 0 || position - headerCount >= getItems().size()) {
                            return;
                        }
                        onItemClickListener.onItemClick(v, mItems.get(position - headerCount), position - headerCount);

                    }
                });

            }
            if (onItemLongClickListener != null) {
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // As in the click path, both bounds are checked here.
                        if(position-headerCount>=0 && position-headerCount<getDataCount())
                            onItemLongClickListener.onItemLongClick(v, mItems.get(position - headerCount));
                        // Returning true consumes the long press even when the index is out of
                        // range.
                        return true;
                    }
                });
            }

            // Data rows are bound only when the list is non-empty; position minus headerCount is
            // both the list index and the index passed to the subclass.
            if (mItems != null && mItems.size() > 0) {
                bindItemViewHolder(holder, mItems.get(position-headerCount), position-headerCount);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and bottom holders come from their create factories with the stored layout ids;
        // other types go to onCreateItemViewHolder.
        if (viewType == TYPE_FOOTER) {
            return new ViewHolderFooter(LayoutInflater.from(context).inflate(R.layout.recycler_item_footer, parent, false));
        } else if(viewType == TYPE_HEADER){
            return BaseHeaderViewHolder.create(context,headerLayoutRes);
        } else if(viewType == TYPE_BOTTOM){
            return BaseBottomViewHolder.create(context,bottomLayoutRes);
        } else {
            return onCreateItemViewHolder(parent, viewType);
        }

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public int getHeaderCount() {
        return headerCount;
    }

    public List<T> getItems() {
        return mItems;
    }

    public int getDataCount() {
        return mItems != null ? mItems.size() : 0;
    }

    /**
     * Converts an adapter position to a list index; with one header, position 3 maps to index 2.
     */
    public int toDataPosition(int sorIndex) {
        return sorIndex - headerCount;
    }

}
