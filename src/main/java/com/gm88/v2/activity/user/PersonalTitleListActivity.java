/*
 * Shows the user's personal titles in four grids (activity, achievement, official, business), each
 * hidden when its list is empty, and lets the user pick one. initViews wires a six-column adapter
 * to each grid, then loadTitles fetches all four lists in one signed request and fills the
 * adapters. A tap in any grid reaches onItemClick, which clears the checked flag across all four
 * adapters so at most one title stays checked, records it in selectedTitle, updates the preview
 * text and passes the choice to a hosting DressUpMineInfoActivity.
 */
package com.gm88.v2.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import api.SignedApi;
import app.request.BaseSubscriber;

import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.PersonalTitleAdapter;
import com.gm88.v2.base.BaseV4Fragment;
import com.gm88.v2.bean.PersonalTitle;
import com.gm88.v2.bean.PersonalTitleP;
import com.gm88.v2.util.ListUtils;
import com.gm88.v2.view.RecycleViewGridSameDivider;
import com.lanlara.game.R;

import java.util.Map;

public class PersonalTitleListActivity extends BaseV4Fragment implements BaseRecycleViewAdapter.OnItemClickListener<PersonalTitle> {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_persional_title;
    }

    @BindView(R.id.pTitle)
    TextView pTitle;
    @BindView(R.id.pDesc)
    TextView pDesc;

    @BindView(R.id.emptyHint)
    TextView emptyHint;

    @BindView(R.id.activity_group)
    LinearLayout activity_group;
    @BindView(R.id.activity_group_rv)
    RecyclerView activity_group_rv;

    @BindView(R.id.achievement_group)
    LinearLayout achievement_group;
    @BindView(R.id.achievement_group_rv)
    RecyclerView achievement_group_rv;

    @BindView(R.id.official_group)
    LinearLayout official_group;
    @BindView(R.id.official_group_rv)
    RecyclerView official_group_rv;

    @BindView(R.id.business_group)
    LinearLayout business_group;
    @BindView(R.id.business_group_rv)
    RecyclerView business_group_rv;

    /**
     * The currently chosen title, compared by reference in onItemClick; null when nothing is
     * chosen.
     */
    PersonalTitle selectedTitle;

    /**
     * One adapter per grid, all created in initViews, so loadTitles, onItemClick and
     * refreshAdapters must not run before it.
     */
    private PersonalTitleAdapter activityAdapter;
    private PersonalTitleAdapter achievementAdapter;
    private PersonalTitleAdapter officialAdapter;
    private PersonalTitleAdapter businessAdapter;

    public void loadTitles() {
        // No paging parameters are added; the one response carries all four groups.
        Map<String, String> paramsMap = AppHelper.buildActionParamsWithToken("user.personal_titles_v2");
        SignedApi.getInstance().requestPersonalTitles(new BaseSubscriber<PersonalTitleP>(getActivity()) {
            @Override
            public void onNext(PersonalTitleP personalTitleP) {
                // All four adapters are refilled from the same response, so a reload replaces
                // every group together rather than one at a time.
                activityAdapter.setData(personalTitleP.getActivity_group(), false);
                achievementAdapter.setData(personalTitleP.getAchievement_group(), false);
                officialAdapter.setData(personalTitleP.getOfficial_group(), false);
                businessAdapter.setData(personalTitleP.getBusiness_group(), false);

                // Hide every group that has no titles
                activity_group.setVisibility(ListUtils.isEmptyCollection(personalTitleP.getActivity_group()) ? View.GONE : View.VISIBLE);
                achievement_group.setVisibility(ListUtils.isEmptyCollection(personalTitleP.getAchievement_group()) ? View.GONE : View.VISIBLE);
                official_group.setVisibility(ListUtils.isEmptyCollection(personalTitleP.getOfficial_group()) ? View.GONE : View.VISIBLE);
                business_group.setVisibility(ListUtils.isEmptyCollection(personalTitleP.getBusiness_group()) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onError(Throwable e) {
                // Only the base subscriber's error handling runs; the adapters and group
                // visibility keep whatever they showed before.
                super.onError(e);
            }
        }, paramsMap);
    }

    @Override
    public void onItemClick(View view, PersonalTitle data, int position) {
        // Tapping the title that is already selected does nothing, so a chosen title stays chosen.
        if (selectedTitle == data) {
            return;
        }
        // Clearing all four groups, not just the tapped one, keeps the selection single across the
        // whole screen; e.g. with A in the activity grid checked, tapping B in the official grid
        // unchecks A here before B is checked below.
        for (PersonalTitle title : activityAdapter.getItems()) {
            title.setChecked(false);
        }
        for (PersonalTitle title : achievementAdapter.getItems()) {
            title.setChecked(false);
        }
        for (PersonalTitle title : officialAdapter.getItems()) {
            title.setChecked(false);
        }
        for (PersonalTitle title : businessAdapter.getItems()) {
            title.setChecked(false);
        }

        // When data belongs to one of the adapters, the loop above has just cleared it, so this
        // toggle leaves it checked and it becomes selectedTitle.
        data.setChecked(!data.isChecked());
        if (data.isChecked()) {
            selectedTitle = data;
        } else {
            selectedTitle = null;
        }
        // Every grid is redrawn because the flag that was cleared may have belonged to a title in
        // any of them.
        activityAdapter.notifyDataSetChanged();
        achievementAdapter.notifyDataSetChanged();
        officialAdapter.notifyDataSetChanged();
        businessAdapter.notifyDataSetChanged();
        // The preview shows the chosen title's text and description, or falls back to the empty
        // hint when nothing is selected.
        if (selectedTitle != null) {
            pTitle.setText(selectedTitle.getTitle());
            pDesc.setText(selectedTitle.getDesc());
            emptyHint.setVisibility(View.GONE);
            pTitle.setVisibility(View.VISIBLE);
            pDesc.setVisibility(View.VISIBLE);
        } else {
            emptyHint.setVisibility(View.VISIBLE);
            pTitle.setVisibility(View.GONE);
            pDesc.setVisibility(View.GONE);
        }
        // The host hears about the choice only when it is a DressUpMineInfoActivity; under any
        // other host the selection stays local to this screen.
        if (getActivity() instanceof DressUpMineInfoActivity) {
            ((DressUpMineInfoActivity) getActivity()).setSelectedTitle(selectedTitle);
        }
    }

    /**
     * Redraws all four grids without reloading, for when checked flags on the PersonalTitle
     * objects they hold were changed from outside this class.
     */
    public void refreshAdapters() {
        activityAdapter.notifyDataSetChanged();
        achievementAdapter.notifyDataSetChanged();
        officialAdapter.notifyDataSetChanged();
        businessAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // Six columns per grid with a 12dp even spacing decoration; the same setup repeats for
        // each of the four groups.
        activity_group_rv.setLayoutManager(new GridLayoutManager(getActivity(), 6));
        // Adapters start with no data until loadTitles fills them; this class is the click
        // listener for all four, so onItemClick can clear every grid.
        activityAdapter = new PersonalTitleAdapter(getActivity(), null);
        activityAdapter.setOnItemClickListener(this);
        activity_group_rv.setAdapter(activityAdapter);
        activity_group_rv.addItemDecoration(new RecycleViewGridSameDivider(DensityUtil.dp2px(getActivity(), 12)));

        achievement_group_rv.setLayoutManager(new GridLayoutManager(getActivity(), 6));
        achievementAdapter = new PersonalTitleAdapter(getActivity(), null);
        achievementAdapter.setOnItemClickListener(this);
        achievement_group_rv.setAdapter(achievementAdapter);
        achievement_group_rv.addItemDecoration(new RecycleViewGridSameDivider(DensityUtil.dp2px(getActivity(), 12)));

        official_group_rv.setLayoutManager(new GridLayoutManager(getActivity(), 6));
        officialAdapter = new PersonalTitleAdapter(getActivity(), null);
        officialAdapter.setOnItemClickListener(this);
        official_group_rv.setAdapter(officialAdapter);
        official_group_rv.addItemDecoration(new RecycleViewGridSameDivider(DensityUtil.dp2px(getActivity(), 12)));

        business_group_rv.setLayoutManager(new GridLayoutManager(getActivity(), 6));
        businessAdapter = new PersonalTitleAdapter(getActivity(), null);
        businessAdapter.setOnItemClickListener(this);
        business_group_rv.setAdapter(businessAdapter);
        business_group_rv.addItemDecoration(new RecycleViewGridSameDivider(DensityUtil.dp2px(getActivity(), 12)));

        // Called last because the response handler writes to all four adapters and group layouts,
        // which must exist by then.
        loadTitles();
    }
}
