/*
 * Tabbed topic screen with no presenter; getPresenter returns null. initView sets up the toolbar's
 * search action and title, then builds a pager with one ChildBundleFragment tab per stored
 * category whose type is VOD and whose filter type is "VOD". Each tab loads "user_video" content
 * for that category's more-content id, titled with the category name. After a login result the
 * pager is rebuilt, provided it was already built and the user is now logged in.
 */
package com.drararel.trangtv.screens.main.topic;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;

import com.drararel.trangtv.R;
import com.drararel.trangtv.api.models.CommonItem;
import com.drararel.trangtv.base.BaseFragment;
import com.drararel.trangtv.base.Presenter;
import com.drararel.trangtv.commons.adapters.TabPagerAdapter;
import com.drararel.trangtv.commons.header.UserPrefs;
import com.drararel.trangtv.commons.utils.AuthenUtils;
import com.drararel.trangtv.screens.account.childlist.ChildBundleFragment;
import com.drararel.trangtv.screens.main.MainActivity;

public class HomeTopicFragment extends BaseFragment<Presenter, MainActivity> {

    @Bind(R.id.toolbar)            Toolbar mToolbar;
    @Bind(R.id.tab_layout_home_music)        TabLayout tabLayout;
    @Bind(R.id.home_music_pager) ViewPager viewPager;

    /**
     * Stays null until setupViewPager runs; refreshPager uses this to skip rebuilding before
     * initView.
     */
    TabPagerAdapter pagerAdapter = null;

    @Override public Presenter getPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_topic;
    }

    /**
     * Each call creates a fresh adapter on the child fragment manager and replaces the pager's
     * adapter, so rebuilding never duplicates tabs.
     */
    private void setupViewPager(ViewPager viewPager) {
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        getString(R.string.title_topic_home);

        // Categories come from the settings stored in UserPrefs at the time of the call, so a
        // rebuild picks up the current list.
        for (CommonItem category : UserPrefs.getSettings(getHostActivity()).getListCategories()) {

            if (category.getType().equals(CommonItem.Type.VOD) && category.getFilterType().equals("VOD") ) {
                pagerAdapter.addFragment(ChildBundleFragment.newInstance("user_video", category.getGetMoreContentId(), ""), category.getName());
            }
        }


        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Only the search item is consumed; every other item returns false.
     */
    @Override public void initView() {
        mToolbar.inflateMenu(R.menu.menu_actions);
        mToolbar.setOnMenuItemClickListener(
                new Toolbar.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        boolean isEventConsumed = true;
                        switch (item.getItemId()) {
                            case R.id.action_search:
                                getHostActivity().showSearch();
                                break;

                            default:
                                isEventConsumed = false;
                                break;
                        }
                        return isEventConsumed;
                    }
                });
        mToolbar.setTitle(getHostActivity().getResources().getString(R.string.title_topic_home));
        // The pager gets its adapter before the tab layout is linked to it, so the tabs are built
        // from the filled pager.
        setupViewPager(viewPager);
        // Keeps up to two pages on each side of the current tab alive.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
            // Unlike the home screen, a login result rebuilds the tabs whatever the result code is.
            if (requestCode == AuthenUtils.REQUEST_LOGIN) {
                refreshPager();
            }

    }

    /**
     * Rebuilds only when the pager was already set up and UserPrefs reports a logged-in user;
     * otherwise the existing tabs stay.
     */
    private void refreshPager() {
        if (pagerAdapter != null && UserPrefs.isLoggedIn(getHostActivity())) {
            setupViewPager(viewPager);
        }
    }
}
