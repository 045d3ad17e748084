/*
 * Pages over a list of views built up with chained addView calls; each page object is the view
 * itself.
 */
package com.gm88.game.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ADViewPagerAdapter extends PagerAdapter {

	private List<View> views;

	public ADViewPagerAdapter addView(View view) {
		if (views == null)
			views = new ArrayList<View>();
		views.add(view);
		return this;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(views.get(position));
	}

	@Override
	public int getCount() {
		if (views == null)
			return 0;
		return views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A view still attached from an earlier load would make addView throw, so it is only added
		// when it has no parent.
		if (views.get(position).getParent() == null)
			container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

}
