/*
 * Shows the text and social part of a video detail page: title, expandable description, like and
 * view counts, the owner row with a follow button, related videos and a comment list. newInstance
 * stores the video id in the arguments and takes the player controller from the top player.
 * initView lays out the views hidden, and bindContent later fills them and reveals the root. Like
 * and follow taps go to a LikeFollowPresenter, which reports back through updateLikeStatus,
 * resetLikeState and updateFollowStatus.
 */
package com.drararel.trangtv.screens.videodetail.fragment.content;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.thirdparty.DraggablePanel;
import com.drararel.trangtv.R;
import com.drararel.trangtv.api.models.BoxContent;
import com.drararel.trangtv.api.models.CommonItem;
import com.drararel.trangtv.base.LazyLoadFragment;
import com.drararel.trangtv.base.Presenter;
import com.drararel.trangtv.commons.adapters.GridSpacingItemDecoration;
import com.drararel.trangtv.commons.adapters.MyVideoAdapter;
import com.drararel.trangtv.commons.header.UserPrefs;
import com.drararel.trangtv.commons.utils.AuthenUtils;
import com.drararel.trangtv.commons.utils.DisplayUtils;
import com.drararel.trangtv.commons.utils.ImageLoader;
import com.drararel.trangtv.commons.utils.StringUtils;
import com.drararel.trangtv.commons.view.CircleImageView;
import com.drararel.trangtv.commons.view.HideOnScrollListener;
import com.drararel.trangtv.screens.account.home.HomeAccountFragment;
import com.drararel.trangtv.screens.account.home.HomeAccountPresenter;
import com.drararel.trangtv.screens.comment.CommentFragment;
import com.drararel.trangtv.screens.comment.post.PostCommentFragment;
import com.drararel.trangtv.screens.floatplay.TopPlayerVideo;
import com.drararel.trangtv.screens.main.MainActivity;
import com.drararel.trangtv.trangmedia.player.PlayerController;

import java.util.List;

public class VideoContentFragment extends LazyLoadFragment implements VideoInteractionView {

    /**
     * Item last passed to bindContent. The owner, follow and like handlers read its ids, so they
     * rely on bindContent having run first.
     */
    private CommonItem commonItem;
    /**
     * Set by newInstance from the top player. bindContent and updateLikeStatus copy the like state
     * into it so the player shows the same like state as this screen.
     */
    private PlayerController playerController;
    @Bind(R.id.detail_content_root_layout) NestedScrollView mRootView;

    @Bind(R.id.fragment_video_detail_tvTitle)
    TextView mTitleTv;
    @Bind(R.id.fragment_video_detail_tvFullDes)
    TextView mFullDesTv;
    @Bind(R.id.video_detail_view_more)
    ImageView mViewMore;
    @Bind(R.id.video_detail_thumb_up_down)
    CheckBox mFavoriteTv;
    @Bind(R.id.video_detail_number_of_view)
    TextView mPlayCountCb;

    @Bind(R.id.fragment_video_detail_layout_action)
    LinearLayout layoutActionLike;
    @Bind(R.id.fragment_video_detail_layout_user_infor)
    LinearLayout layoutUserInfor;
    @Bind(R.id.fragment_video_detail_relates)
    LinearLayout layoutRelates;

    @Bind(R.id.fragment_video_detail_owner_avatar)
    CircleImageView mOwnerAvatar;
    @Bind(R.id.fragment_video_detail_owner_name_tv)
    TextView mOwnerName;
    @Bind(R.id.fragment_video_detail_owner_num_followers)
    TextView mOwnerNumFollowers;
    @Bind(R.id.fragment_video_detail_btn_follow)
    Button mBtnFollow;
    @Bind(R.id.fragment_video_detail_recycler_user_videos)
    RecyclerView mRecyclerView;

    @Bind(R.id.comment_avatar_iv)
    CircleImageView mCommentUserAvatar;

    /**
     * Column count for the related-videos grid. Both the GridLayoutManager and the spacing
     * decoration use it, so they agree.
     */
    private static final int DEFAULT_NUM_ROW = 1;
    /**
     * Created in bindContent; refreshComments calls through it, so refreshComments needs an
     * earlier bindContent call.
     */
    CommentFragment commentFragment;
    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_content_video_detail;
    }


    /**
     * Builds a LikeFollowPresenter bound to this fragment. createPresenter delegates here, and the
     * click handlers cast getPresenter() back to VideoContentPresenter.
     */
    public VideoContentPresenter createVideoContentPresenter(){
        return new LikeFollowPresenter(this);
    }

    @Override
    public VideoContentPresenter createPresenter() {
        return createVideoContentPresenter();
    }

    /**
     * Stores the video id under "id", which showPostCommentBox and bindContent read back for the
     * comment fragments. The player controller is set directly on the instance rather than through
     * the arguments bundle.
     */
    public static VideoContentFragment newInstance(String id,TopPlayerVideo playerFragment) {
        VideoContentFragment fragment = new VideoContentFragment();
        Bundle arguments = new Bundle();
        arguments.putString("id", id);
        fragment.setArguments(arguments);
        fragment.setPlayerController(playerFragment.getMediaPlayer());
        return fragment;
    }

    @OnClick({R.id.fragment_video_detail_owner_avatar, R.id.fragment_video_detail_owner_name_tv, R.id.fragment_video_detail_owner_num_followers})
    public void userAvatarClicked() {

        // With no account screen yet, one is opened as a top fragment for the owner id. Otherwise
        // the existing one is reused. The draggable panel is minimised when it can play; if not,
        // fullscreen is cleared and the panel closed and detached.
        if(HomeAccountFragment.getInstance() == null){
            ((MainActivity)getHostActivity()).showTopFragment(HomeAccountFragment.newInstance(commonItem.getmOwner().getId(),true));
        }else{
            if (DraggablePanel.getInstance() != null) {
                if (DraggablePanel.getInstance().getCanIsPlay()) {
                    DraggablePanel.getInstance().minimize();
                } else {
                    ((MainActivity) getHostActivity()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    DraggablePanel.getInstance().closePanel();
                    DraggablePanel.getInstance().detachPanel();
                }
            }
            // Example: if the account screen shows user "7" and the owner is "9", channel "9" is
            // loaded. If it already shows "9", or holds no id, nothing is loaded.
            String curVisibleUserId = HomeAccountFragment.getInstance().getArguments().getString("id", null);
            if (curVisibleUserId != null && !curVisibleUserId.equals(commonItem.getmOwner().getId())) {
                ((HomeAccountPresenter)HomeAccountFragment.getInstance().getPresenter()).loadChannel(commonItem.getmOwner().getId());
            }
        }
    }
    @OnClick(R.id.fragment_video_detail_btn_follow)
    public void buttonFollowClicked() {
        // Logged-out users are sent to login and no request is made. The follow request goes
        // through toggleFollowRequest with the owner id.
        if(!UserPrefs.isLoggedIn((MainActivity) getHostActivity())) {
            AuthenUtils.openLogin((MainActivity) getHostActivity());
        } else {
            ((VideoContentPresenter) getPresenter()).toggleFollowRequest(commonItem.getmOwner().getId());
        }
    }

    @OnClick(R.id.video_detail_thumb_up_down)
    public void buttonLikeClicked() {
        // Logged-out users are sent to login. Otherwise the checkbox state, already flipped by the
        // tap, is sent with the video id, and resetLikeState flips it back.
        if(!UserPrefs.isLoggedIn((MainActivity) getHostActivity())){
            AuthenUtils.openLogin((MainActivity) getHostActivity());
        }else {
            ((VideoContentPresenter) getPresenter()).toggleLikeRequest(mFavoriteTv.isChecked(),commonItem.getId());
        }
    }

    @OnClick(R.id.video_detail_view_more)
    public void buttonViewClicked() {

        // Each click flips the description. The arrow turns 0 to 180 on expand and 180 to 360 on
        // collapse, ending at its starting angle. RELATIVE_TO_SELF with 0.5f pivots on the
        // view's centre.
        if (mFullDesTv.getVisibility() == View.VISIBLE) {
            mFullDesTv.setVisibility(View.GONE);
            RotateAnimation rotate =new  RotateAnimation(180,360,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
            rotate.setDuration(500);
            rotate.setInterpolator(new LinearInterpolator());
            rotate.setFillAfter(true);
            mViewMore.startAnimation(rotate);

        } else {
            mFullDesTv.setVisibility(View.VISIBLE);
            RotateAnimation rotate =new  RotateAnimation(0,180,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
            rotate.setDuration(500);
            rotate.setInterpolator(new LinearInterpolator());
            rotate.setFillAfter(true);
            mViewMore.startAnimation(rotate);
        }

    }

    @OnClick(R.id.video_detail_write_comment)
    public void showPostCommentBox(){
        // Takes the id from the arguments rather than commonItem, so opening the comment box does
        // not depend on bindContent.
        String id = getArguments().getString("id");
        PostCommentFragment postCommentFragment = PostCommentFragment.newInstance(CommonItem.Type.VOD, id);
        MainActivity home = (MainActivity) getHostActivity();
        home.showOverlayFragment(postCommentFragment);
    }


    @Override
    public void initView() {
        // One screen margin is applied as side padding to every section. Only the title gets top
        // padding and only the description gets bottom padding, so title, view count and
        // description sit as one block.
        int marginDefault = DisplayUtils.getScreenMargin(getActivity());

        mTitleTv.setPadding(marginDefault,marginDefault,marginDefault,0);
        mPlayCountCb.setPadding(marginDefault,0,marginDefault,0);
        mFullDesTv.setPadding(marginDefault,0,marginDefault,marginDefault);
        layoutActionLike.setPadding(marginDefault,0,marginDefault,0);
        layoutUserInfor.setPadding(marginDefault,marginDefault,marginDefault,marginDefault);
        layoutRelates.setPadding(marginDefault,marginDefault,marginDefault,marginDefault);

        DisplayUtils.getSpanCount(getActivity(), BoxContent.Type.VOD);

        // A grid with a single column lays the related videos out as one vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), DEFAULT_NUM_ROW);
        // Nested scrolling is off so the list moves with the outer NestedScrollView instead of
        // scrolling on its own.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        mRecyclerView.setPadding(marginDefault,0,marginDefault,0);
        // With clipToPadding false, items draw into the side padding while scrolling instead of
        // being cut at its edge.
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setOnScrollListener(new HideOnScrollListener(getActivity()) {
            @Override
            public void onHide() {
            }

            @Override
            public void onShow(boolean isTop) {
            }
        });
        mRecyclerView.addItemDecoration(GridSpacingItemDecoration.createFromContext(getBaseActivity(),DEFAULT_NUM_ROW,false));
        // The root stays hidden until bindContent has data to show.
        mRootView.setVisibility(View.GONE);
    }

    public void bindContent(CommonItem content, List<CommonItem> videoRelates) {
        commonItem = content;
        mTitleTv.setText(content.getName());

        // An empty description hides the text view instead of leaving a blank block.
        if (!StringUtils.isEmpty(content.getDescription())) {
            mFullDesTv.setText(content.getDescription(), TextView.BufferType.SPANNABLE);
        } else {
            mFullDesTv.setVisibility(View.GONE);
        }

        ImageLoader.loadImage(getBaseActivity(), content.getmOwner().getAvatarImage(), mOwnerAvatar, true);
        mOwnerName.setText(content.getmOwner().getName());
        // Example: a follow count of 12 shows as "12 " followed by the text_follow_lower string.
        mOwnerNumFollowers.setText(content.getmOwner().getFollowCount() + " " + getBaseActivity().getResources().getString(R.string.text_follow_lower));

        // The stored user id is an int and the owner id is a string, so they are compared through
        // String.valueOf. The follow button hides only when the two match.
        int userId = UserPrefs.getUserId(getBaseActivity());
        if (content.getmOwner().getId() != null && content.getmOwner().getId().equals(String.valueOf(userId))) {
            mBtnFollow.setVisibility(View.GONE);
        } else {
            mBtnFollow.setVisibility(View.VISIBLE);
        }
        // Any isFollow value other than 0 shows the unfollow label; updateFollowStatus uses the
        // same rule.
        if (content.getmOwner().getIsFollow() == 0) {
            mBtnFollow.setText(getBaseActivity().getResources().getString(R.string.text_follow));
        } else {
            mBtnFollow.setText(getBaseActivity().getResources().getString(R.string.text_un_follow));
        }

        DisplayUtils.getItemWidth(getBaseActivity(),BoxContent.Type.VOD);

        // setData
        mRecyclerView.setAdapter(new MyVideoAdapter(getBaseActivity(), videoRelates, 1 ,false));

        mFavoriteTv.setVisibility(View.VISIBLE);
        // isFavourite() == 1 sets both the checkbox and the player's liked flag, so they agree. A
        // null like count shows as "0".
        mFavoriteTv.setChecked(content.isFavourite() == 1);
        mFavoriteTv.setText(content.getLikeCount() != null ? content.getLikeCount().toString() : "0");
        playerController.setLiked(content.isFavourite() == 1);

        mPlayCountCb.setVisibility(View.VISIBLE);
        // A null play count shows a bare "0" with no views label. Otherwise 250, for example,
        // becomes "250 " followed by text_num_views.
        mPlayCountCb.setText(content.getmPlayTimes() != null ? content.getmPlayTimes() + " " + getBaseActivity().getResources().getString(R.string.text_num_views) : "0");

        mRootView.setVisibility(View.VISIBLE);

        String id = getArguments().getString("id");
        commentFragment = CommentFragment.newInstance(CommonItem.Type.VOD,id);
        // Each bindContent call creates a CommentFragment for the argument id and adds it into
        // fragment_comment. refreshComments talks to the one created last.
        getFragmentManager().beginTransaction().add(R.id.fragment_comment, commentFragment).commit();
        // The comment-box avatar is loaded only for logged-in users.
        if(UserPrefs.isLoggedIn(getBaseActivity())){
            ImageLoader.loadImage(getBaseActivity(),UserPrefs.getAvatarImage(getBaseActivity()),mCommentUserAvatar,true);
        }
    }

    /**
     * Sets the checkbox, the count text and the player's liked flag from the values passed in. For
     * example, isLike 1 with likeCount 43 checks the box and shows "43".
     */
    @Override
    public void updateLikeStatus(int isLike, int likeCount) {
        mFavoriteTv.setChecked(isLike==1);
        try{
            mFavoriteTv.setText(String.valueOf(likeCount));
            playerController.setLiked(isLike == 1);
        }catch (NumberFormatException nfe){
            nfe.printStackTrace();
        }
    }


    /**
     * Only the checkbox is flipped back; the count text and the player's liked flag are left
     * unchanged.
     */
    @Override
    public void resetLikeState() {
        // Undo the like toggle
        mFavoriteTv.setChecked(!mFavoriteTv.isChecked());
    }

    /**
     * Picks the follow or unfollow label with the same 0-or-not rule as bindContent, then rewrites
     * the follower count as "<count> " plus text_follow_lower.
     */
    @Override
    public void updateFollowStatus(int isFollow, int followCount) {
        if (isFollow == 0) {
            mBtnFollow.setText(getBaseActivity().getResources().getString(R.string.text_follow));
        } else {
            mBtnFollow.setText(getBaseActivity().getResources().getString(R.string.text_un_follow));
        }
        mOwnerNumFollowers.setText(followCount + " " + getBaseActivity().getResources().getString(R.string.text_follow_lower));
    }

    @Override
    public void resetFollowState() {
    }

    /**
     * Called by newInstance. It must be set before bindContent or updateLikeStatus runs, since
     * both write the liked flag into it.
     */
    public void setPlayerController(PlayerController playerController) {
        this.playerController = playerController;
    }

    public void refreshComments() {
        commentFragment.refresh();
    }
}
