/*
 * Shows one user's channel page: header images, name, follower count, a follow button and a
 * two-tab pager of that user's videos and channel description. initView asks
 * HomeAccountPresenter.loadChannel for the user id from the arguments. The presenter answers with
 * showUserInfo, which fills the header and only then builds the pager, and with updateFollowState
 * after a follow request. A static field keeps the most recently created instance for getInstance.
 * onResume and onDestroy tell MainActivity to hide and then show its player around this screen.
 */
package com.drararel.trangtv.screens.account.home;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.drararel.trangtv.R;
import com.drararel.trangtv.api.models.UserInfor;
import com.drararel.trangtv.base.BaseFragment;
import com.drararel.trangtv.base.Presenter;
import com.drararel.trangtv.commons.adapters.TabPagerAdapter;
import com.drararel.trangtv.commons.header.UserPrefs;
import com.drararel.trangtv.commons.utils.AuthenUtils;
import com.drararel.trangtv.commons.utils.ImageLoader;
import com.drararel.trangtv.commons.view.CircleImageView;
import com.drararel.trangtv.screens.account.Infor.ChannelInforFragment;
import com.drararel.trangtv.screens.account.childlist.ChildBundleFragment;
import com.drararel.trangtv.screens.main.MainActivity;

/**
 * Use the {@link HomeAccountFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HomeAccountFragment extends BaseFragment implements HomeAccountView {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tab_layout_home_account)
    TabLayout tabLayout;
    @Bind(R.id.home_account_pager)
    ViewPager viewPager;
    @Bind(R.id.account_cover_image)
    ImageView accCoverImage;
    @Bind(R.id.account_profile_image)
    CircleImageView accProfileImage;
    @Bind(R.id.channel_name)
    TextView accPhoneNumber;
    @Bind(R.id.channel_num_follower)
    TextView txtNumFollowers;
    @Bind(R.id.channel_btn_follow)
    Button mBtnFollow;


    /**
     * Set by both factories and cleared in onDestroy, so getInstance returns the last fragment
     * created, or null after onDestroy.
     */
    private static HomeAccountFragment sInstance;
    public HomeAccountFragment() {
        // Required empty public constructor
    }

    @Override
    public HomeAccountPresenter createPresenter() {
        return createHomeAccountPresenter();
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment HomeAccountFragment.
     */
    public static HomeAccountFragment newInstance(String id) {
        // Without is_pop_backstack, the pager's video tab gets false.
        HomeAccountFragment fragment = new HomeAccountFragment();
        Bundle args = new Bundle();
        args.putSerializable("id", id);
        fragment.setArguments(args);

        sInstance = fragment;

        return fragment;
    }
    /**
     * Also stores is_pop_backstack, which setupPager reads and passes to the video tab's
     * ChildBundleFragment.
     */
    public static HomeAccountFragment newInstance(String id, boolean isPopBackstack) {
        HomeAccountFragment fragment = new HomeAccountFragment();
        Bundle args = new Bundle();
        args.putSerializable("id", id);
        args.putSerializable("is_pop_backstack",isPopBackstack);
        fragment.setArguments(args);

        sInstance = fragment;

        return fragment;
    }

    public static HomeAccountFragment getInstance() {
        return sInstance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_account;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initView() {
        mToolbar.setNavigationIcon(R.mipmap.ic_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).popBackStack();
            }
        });

        // The pager has no adapter yet; showUserInfo sets one and lowers this limit to 1.
        viewPager.setOffscreenPageLimit(2);
        // The id may be absent. In that case null goes to loadChannel, and the presenter requires
        // a login before fetching.
        final String userId = getArguments().getString("id", null);

        Log.e("devtag", "user fragment: " + userId);
        ((HomeAccountPresenter) getPresenter()).loadChannel(userId);
    }

    public HomeAccountPresenter createHomeAccountPresenter() {
        return new HomeAccountPresenterImpl(this);
    }

    @Override
    public void showNoNetwork() {

    }

    /**
     * Fills the header from the response's user detail: an isFollow of 0 shows the follow label,
     * and anything else shows the unfollow label. The pager is built here because its tabs need
     * the loaded user's id and description.
     */
    @Override
    public void showUserInfo(UserInfor content) {
        ImageLoader.loadImage(getHostContext(), content.getUserDetail().getAvatarImage(), accProfileImage, R.drawable.bg_no_avatar_big);
        ImageLoader.loadImage(getHostContext(), content.getUserDetail().getCoverImage(), accCoverImage, R.drawable.tab_border);
        accPhoneNumber.setText(content.getUserDetail().getName());
        txtNumFollowers.setText(content.getUserDetail().getFollowCount() + " " + getHostContext().getResources().getString(R.string.text_follow_lower));
        if (content.getUserDetail().getIsFollow() == 0) {
            mBtnFollow.setText(getHostContext().getResources().getString(R.string.text_follow));
        } else {
            mBtnFollow.setText(getHostContext().getResources().getString(R.string.text_un_follow));
        }
        // setupPager reads headers[0] and headers[1], so this array needs at least two entries.
        String[] headers = getActivity().getResources().getStringArray(R.array.home_account_tabs);
        setupPager(viewPager, headers ,content.getUserDetail().getId(), content.getUserDetail().getDescription());

        viewPager.setOffscreenPageLimit(1);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupPager(ViewPager viewPager, String[] headers, String userId, String description) {
        // The child fragment manager is used because the tab fragments live inside this fragment.
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());

        boolean isPopBackStack = getArguments().getBoolean("is_pop_backstack", false);
        // The video tab id is "video_by_channel_" plus the user id; user "42" gives
        // "video_by_channel_42", which ChildBundlePresenterImpl sends to getMoreData.
        adapter.addFragment(ChildBundleFragment.newInstance("user_video", "video_by_channel_" + userId, "",isPopBackStack), headers[0]);
        adapter.addFragment(ChannelInforFragment.newInstance(description), headers[1]);

        viewPager.setAdapter(adapter);
    }

    @OnClick(R.id.channel_btn_follow)
    public void buttonFollowClicked() {
        // A logged-out tap opens login and sends nothing; a logged-in tap follows the id from this
        // fragment's arguments.
        if (!UserPrefs.isLoggedIn((MainActivity) getBaseActivity())) {
            AuthenUtils.openLogin((MainActivity) getBaseActivity());
        } else {
            String userId = getArguments().getString("id", null);
            ((HomeAccountPresenter) getPresenter()).followChannel(userId);
        }
    }
    /**
     * Uses the same label rule as showUserInfo, plus the follower count as returned by the follow
     * request.
     */
    @Override
    public void updateFollowState(int isFollow,int followCount) {
        if (isFollow == 0) {
            mBtnFollow.setText(getHostContext().getResources().getString(R.string.text_follow));
        } else {
            mBtnFollow.setText(getHostContext().getResources().getString(R.string.text_un_follow));
        }

        txtNumFollowers.setText(followCount + " " + getHostContext().getResources().getString(R.string.text_follow_lower));
    }

    @Override
    public void onLoginRequired() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onDestroy: the player is hidden while this screen is resumed and shown again
        // when it is destroyed.
        MainActivity.getInstance().onPlayerHidden();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        sInstance = null;
        MainActivity.getInstance().onPlayerShown();
    }

}
