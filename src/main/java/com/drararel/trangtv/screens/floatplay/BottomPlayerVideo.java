/*
 * Bottom half of the video panel. When its view is set up, it adds a VideoContentFragment for the
 * "id" argument into fragment_container, tied to the current TopPlayerVideo. It then asks that top
 * player's presenter to load the video detail. The fragment made by the latest newInstance call is
 * kept in a static field, and getInstance returns it, so callers reach whichever bottom fragment
 * was built last.
 */
package com.drararel.trangtv.screens.floatplay;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.drararel.trangtv.R;
import com.drararel.trangtv.base.Logger;
import com.drararel.trangtv.screens.videodetail.fragment.content.VideoContentFragment;

public class BottomPlayerVideo extends BottomPlayerBase implements ViewPager.OnPageChangeListener {
    private static BottomPlayerVideo instance;
    private VideoContentFragment contentFragment;

    public static BottomPlayerVideo newInstance() {
        instance = new BottomPlayerVideo();
        return  instance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bottom_player_video;
    }

    @Override
    public void loadContent() {
        // TopPlayerVideo.newInstance must already have run, so that the static top instance exists
        // when the content fragment is built.
        contentFragment = VideoContentFragment.newInstance(getArguments().getString("id"), TopPlayerVideo.getInstance());
        getFragmentManager().beginTransaction().add(R.id.fragment_container, contentFragment).commit();
        loadVideoData();
    }

    public VideoContentFragment getContentFragment() {
        return contentFragment;
    }

    public void loadVideoData() {
        Logger.verbose("BottomPlayer", "Get data");
        Bundle bundle = getArguments();
        String mVideoId = bundle.getString("id");
        String mTvShowId = bundle.getString("tvshow_id");
        // Loading goes through the top player's presenter, not this fragment's own. A missing
        // "tvshow_id" is passed as null.
        TopPlayerVideo.getInstance().getPresenter().loadVideoDetail(0, mVideoId, mTvShowId, false);
    }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  /**
   * Overrides the base listener, so page events here no longer hide the keyboard. Selection only
   * forwards to onPageChanged, which does nothing in this class.
   */
  @Override
  public void onPageSelected(int position) {
    onPageChanged();
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  @Override
  public void onPageChanged() {

    }

    @Override
    public BottomPlayerBase getInstance() {
        return instance;
    }
}
