/*
 * Renders personal titles as icon tiles. A title not yet obtained is drawn desaturated to grey, a
 * check mark appears on the title matching the logged-in user's current personal title, and the
 * tile border reflects the item's checked flag. All of this state is read from each PersonalTitle
 * and from UserManager at bind time, so a change of selection only shows after the rows are bound
 * again.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.bean.PersonalTitle;
import com.gm88.v2.util.ImageUtils;
import com.lanlara.game.R;

import java.util.ArrayList;

public class PersonalTitleAdapter extends BaseRecycleViewAdapter<PersonalTitle> {
	public PersonalTitleAdapter(Context context, ArrayList<PersonalTitle> data) {
		super(context, data);
	}


	@Override
	protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolderPersonalTitle(LayoutInflater.from(context).inflate(R.layout.item_personaltitle, parent, false));
	}

	@Override
	protected void bindItemViewHolder(RecyclerView.ViewHolder holder, PersonalTitle item, int index) {
		if (holder instanceof ViewHolderPersonalTitle) {
			ViewHolderPersonalTitle viewHolder = (ViewHolderPersonalTitle) holder;
			//未获得的称号显示为灰色
			if(item.isGetted()){
				// Clearing the filter matters because holders are recycled; a reused view from a
				// grey tile would otherwise stay grey.
				viewHolder.getImageView(R.id.icon).setColorFilter(null);
			}else{
				//创建一个ColorMatrix，并设置饱和度为0
				ColorMatrix cm = new ColorMatrix();
				cm.setSaturation(0);
				//创建颜色过滤器
				ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
				//设置颜色过滤器
				viewHolder.getImageView(R.id.icon).setColorFilter(filter);
			}

			ImageUtils.loadImage(context, viewHolder.getImageView(R.id.icon), item.getIcon(), R.drawable.default_game_icon,DensityUtil.dp2px(context,12),DensityUtil.dp2px(context,12));
			// The mark is shown only when user info exists and the two titles are equal by text;
			// otherwise it is removed from layout.
			if(UserManager.getInstance().getUserInfo()!=null &&item.getTitle().equals(UserManager.getInstance().getUserInfo().getPersonal_title())){
				viewHolder.getImageView(R.id.checkedbox).setVisibility(View.VISIBLE);
			}else{
				viewHolder.getImageView(R.id.checkedbox).setVisibility(View.GONE);
			}

			// isChecked is separate from the worn-title check above: it picks the primary or gray
			// stroke border, and both branches set a background so recycled tiles are reset.
			if(item.isChecked()){
				viewHolder.findView(R.id.icon_rl).setBackgroundResource(R.drawable.tv_white_primary_stroke_corner3);
			}else{
				viewHolder.findView(R.id.icon_rl).setBackgroundResource(R.drawable.tv_white_gray_stroke_corner3);
			}
		}
	}

	@Override
	protected void bindHeaderViewHolder(BaseHeaderViewHolder headerViewHolder) {

	}

	public static class ViewHolderPersonalTitle extends BaseRecyeViewViewHolder {
		public ViewHolderPersonalTitle(View itemView) {
			super(itemView);
		}
	}
}
