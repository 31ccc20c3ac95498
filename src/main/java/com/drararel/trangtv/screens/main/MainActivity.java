/*
 * Runs the app's main screen: a bottom tab bar that swaps screen fragments in a shared content
 * frame, a top frame for screens placed over it, and a draggable video panel. onCreate starts a
 * background settings load, selects the home tab and watches layout passes to detect the soft
 * keyboard and move a minimized player above it. Tab changes go through selectTab, which marks one
 * tab and calls showFragment; that method detaches the listed screen types and reattaches the
 * fragment tagged with the tab's id, or adds a new one. onBackPressed chooses between the top
 * frame, a maximized panel, the back stack and finishing.
 */
package com.drararel.trangtv.screens.main;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.thirdparty.DraggablePanel;
import com.drararel.trangtv.R;
import com.drararel.trangtv.api.ApiClient;
import com.drararel.trangtv.api.callback.ApiCallback;
import com.drararel.trangtv.api.models.AppConfigs;
import com.drararel.trangtv.base.BaseActivity;
import com.drararel.trangtv.base.BaseFragment;
import com.drararel.trangtv.commons.header.UserPrefs;
import com.drararel.trangtv.commons.utils.AuthenUtils;
import com.drararel.trangtv.commons.utils.DeviceUtils;
import com.drararel.trangtv.commons.view.TabView;
import com.drararel.trangtv.screens.account.home.HomeAccountFragment;
import com.drararel.trangtv.screens.comment.action.CommentPostedListener;
import com.drararel.trangtv.screens.common.CommonHomeScreen;
import com.drararel.trangtv.screens.common.CommonHomeView;
import com.drararel.trangtv.screens.floatplay.BottomPlayerBase;
import com.drararel.trangtv.screens.floatplay.TopPlayerBase;
import com.drararel.trangtv.screens.list.BundleFragment;
import com.drararel.trangtv.screens.main.channel.HomeChannelFragment;
import com.drararel.trangtv.screens.main.home.HomeFragment;
import com.drararel.trangtv.screens.main.topic.HomeTopicFragment;
import com.drararel.trangtv.screens.main.user.HomeUserFragment;
import com.drararel.trangtv.screens.search.SearchFragment;
import com.drararel.trangtv.screens.videodetail.fragment.content.VideoContentFragment;

import java.util.List;

public class MainActivity extends BaseActivity implements FragmentManager.OnBackStackChangedListener, CommentPostedListener, CommonHomeView {

    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Set in onCreate and cleared in onDestroy, unless a newer activity has taken its place by then,
     * so getInstance() returns the most recently created activity that is still alive, or null.
     */
    private static MainActivity instance;

    @Bind(R.id.drawer_layout)
    RelativeLayout mRootLayout;
    @Bind(R.id.layout_bottom_menu)
    LinearLayout layoutBottomMenu;

    @Bind(R.id.bottom_item_home)
    TabView itemBottomHome;

    @Bind(R.id.bottom_item_trending)
    TabView itemBottomTrending;

    @Bind(R.id.bottom_item_topic)
    TabView itemBottomTopic;

    @Bind(R.id.bottom_item_user)
    TabView itemBottomUser;

    @Bind(R.id.container_draggable)
    DraggablePanel mContainerDraggable;

    /**
     * Cached from getSupportFragmentManager in onCreate, so it is null before then; showPlayer
     * hands it to the panel and getFragmentManagerHolder exposes it.
     */
    FragmentManager mFragmentManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public CommonHomeScreen createPresenter() {
        return null;
    }

    private void initViews() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the removal in onDestroy.
        getSupportFragmentManager().addOnBackStackChangedListener(this);
        // No callback is passed, so the settings are only saved when they arrive.
        loadAppConfig(null);
        mFragmentManager = getSupportFragmentManager();

        // The panel stays hidden until showPlayer makes it visible.
        mContainerDraggable.setVisibility(View.GONE);

        instance = this;

        initViews();

        setKeepScreenOn();

        // This runs on every creation, including recreation from saved state; showFragment then
        // finds restored fragments by their tab tag and reattaches them rather than adding
        // duplicates.
        selectTab(0);

        // The listener is never removed and fires on every layout pass, so both branches below run
        // repeatedly.
        mRootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                mRootLayout.getWindowVisibleDisplayFrame(r);
                // The root view's height covers the whole window, including the part the keyboard
                // hides, so subtracting the visible bottom gives the covered height.
                int screenHeight = mRootLayout.getRootView().getHeight();

                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                int keypadHeight = screenHeight - r.bottom;

                // The 200 dp threshold (600 px at density 3.0) keeps a navigation bar, which also
                // lowers r.bottom, from counting as a keyboard.
                if (keypadHeight > dpToPx(MainActivity.this, 200)) {
                    // keyboard is opened
                    if (mContainerDraggable.getDraggableView() != null) {
                        // The minimized player is lifted by the keyboard's height so it sits above
                        // it, e.g. 840 px when the screen is 1920 px and r.bottom is 1080.
                        mContainerDraggable.getDraggableView().setTopViewMarginBottom(keypadHeight);
                        mContainerDraggable.getDraggableView().minimize();
                    }
                } else if (mContainerDraggable.getDraggableView() != null) {
                    // keyboard is closed: the margin goes back to the one showPlayer gives, for
                    // the next time the player is minimized
                    mContainerDraggable.getDraggableView().setTopViewMarginBottom(getResources().getDimensionPixelSize(R.dimen.top_fragment_margin_x));
                }
            }
        });
    }

    /**
     * applyDimension multiplies by the display density, e.g. 200 dp at density 2.0 gives 400 px.
     */
    public static float dpToPx(Context context, float valueInDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, metrics);
    }

    private void setKeepScreenOn() {
        // The flag holds only while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * load Application Config
     */
    public void loadAppConfig(final ConfigCallback callback) {
        // The saved authorization header goes with the request.
        String header = UserPrefs.getAuthorizationHeader(MainActivity.this);
        // On success the settings are saved before the callback runs. On error nothing happens and
        // the callback is never called.
        ApiClient.getService().getSettings(header).enqueue(new ApiCallback<AppConfigs>() {
            @Override
            public void onSuccess(AppConfigs data) {
                UserPrefs.saveSettings(MainActivity.this, data);
                if (callback != null) {
                    callback.onConfigLoaded();
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        });
    }

    /**
     * Positions 0 to 2 are home, trending and topic; any other value selects the user tab. Exactly
     * one tab ends up selected, and the topic tab calls showFragment directly, so unlike the
     * others it does not refresh the options menu.
     */
    private void selectTab(int pos) {
        if (pos == 0) {
            itemBottomHome.setSelected(true);
            itemBottomTrending.setSelected(false);
            itemBottomTopic.setSelected(false);
            itemBottomUser.setSelected(false);
            showMenuFragment(R.id.bottom_item_home);
        } else if (pos == 1) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager.getBackStackEntryCount() == 1) {
                fragmentManager.popBackStack();
            }
            itemBottomHome.setSelected(false);
            itemBottomTrending.setSelected(true);
            itemBottomTopic.setSelected(false);
            itemBottomUser.setSelected(false);
            showMenuFragment(R.id.bottom_item_trending);
        } else if (pos == 2) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager.getBackStackEntryCount() == 1) {
                fragmentManager.popBackStack();
            }
            itemBottomHome.setSelected(false);
            itemBottomTrending.setSelected(false);
            itemBottomTopic.setSelected(true);
            itemBottomUser.setSelected(false);
            // A new fragment is built on each call, but it is only added when no fragment tagged
            // with the topic id exists yet.
            showFragment(new HomeTopicFragment(), null, false, String.valueOf(R.id.bottom_item_topic));
        } else {
            itemBottomHome.setSelected(false);
            itemBottomTrending.setSelected(false);
            itemBottomTopic.setSelected(false);
            itemBottomUser.setSelected(true);
            showMenuFragment(R.id.bottom_item_user);
        }
        // Every tab change ends with the menu visible and the orange status bar.
        showBottomMenu();
    }

    @OnClick(R.id.bottom_item_home)
    public void onClickHome() {
        selectTab(0);
    }

    @OnClick(R.id.bottom_item_trending)
    public void onClickHomeTrending() {
        selectTab(1);
    }

    @OnClick(R.id.bottom_item_topic)
    public void onClickHomeTopic() {
        selectTab(2);
    }

    @OnClick(R.id.bottom_item_user)
    public void onClickHomeUser() {
        // A guest is sent to login instead, and the selected tab stays as it was.
        if (!UserPrefs.isLoggedIn(MainActivity.this)) {
            AuthenUtils.openLogin(MainActivity.this);
        } else {
            selectTab(3);
        }
    }

    /**
     * Each tab's id, as a string, becomes its fragment tag, so each tab keeps a single fragment
     * that is reattached on later visits. An id with no case, such as the topic tab's, adds no
     * fragment but still refreshes the menu.
     */
    private void showMenuFragment(int itemResId) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() == 1) {
            fragmentManager.popBackStack();
        }
        switch (itemResId) {
            case R.id.bottom_item_home:
                showFragment(HomeFragment.newInstance("pages",
                        "home", getString(R.string.title_home_page)), null, false, String.valueOf(itemResId));
                break;
            case R.id.bottom_item_trending:
                // Trending uses the same arguments as home but a different fragment class.
                showFragment(HomeChannelFragment.newInstance("pages",
                        "home", getString(R.string.title_home_page)), null, false, String.valueOf(itemResId));
                break;
            case R.id.bottom_item_user:
                showFragment(new HomeUserFragment(), null, false, String.valueOf(itemResId));
                break;
        }
        invalidateOptionsMenu();
    }

    /**
     * show fragment in player container
     *
     * @param bottomFragment
     * @param topFragment
     */
    public void showPlayer(TopPlayerBase topFragment, BottomPlayerBase bottomFragment) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The status bar turns white while a player is shown.
            setStatusBarColor(android.R.color.white);
        }

        // The player's height comes from the screen's shorter side; see getPlayerHeight.
        int playerHeight = getPlayerHeight();

        mContainerDraggable.setFragmentManager(mFragmentManager);
        // Views from any earlier player are cleared before the new pair of fragments is set.
        mContainerDraggable.removeAllViewsInLayout();
        mContainerDraggable.setTopFragment(topFragment);
        mContainerDraggable.setBottomFragment(bottomFragment);
        mContainerDraggable.setClickToMaximizeEnabled(true);
        mContainerDraggable.setEnableHorizontalAlphaEffect(true);
        TypedValue typedValueX = new TypedValue();
        // The scale factors are float resources, read as raw values through TypedValue instead of
        // as dimensions with units.
        getResources().getValue(R.dimen.x_scale_factor, typedValueX, true);
        float x_scale_factor = typedValueX.getFloat();
        TypedValue typedValueY = new TypedValue();
        getResources().getValue(R.dimen.y_scale_factor, typedValueY, true);
        float y_scale_factor = typedValueY.getFloat();
        mContainerDraggable.setXScaleFactor(x_scale_factor);
        mContainerDraggable.setYScaleFactor(y_scale_factor);
        mContainerDraggable.setTopViewHeight(playerHeight);
        mContainerDraggable.setTopFragmentMarginRight(getResources().getDimensionPixelSize(R.dimen.padding_medium));
        // This is the same margin the keyboard listener restores when the keyboard closes.
        mContainerDraggable.setTopFragmentMarginBottom(getResources().getDimensionPixelSize(R.dimen.top_fragment_margin_x));
        // All settings are applied first, then the panel is built, shown and maximized.
        mContainerDraggable.initializeView();
        mContainerDraggable.setVisibility(View.VISIBLE);
        mContainerDraggable.maximize();

        // Dragging is turned off once the panel is maximized.
        mContainerDraggable.setEnableDraggable(false);

    }

    /**
     * color is a resource id, resolved through ContextCompat. Below Lollipop the call does
     * nothing, so the KitKat checks in the callers still leave KitKat unchanged.
     */
    public void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, color));
        }
    }

    /**
     * The detaches and any attach go into one transaction committed at the end, while a new
     * fragment goes through the base class's addFragment. When a fragment with the tag already
     * exists, the fragment passed in is dropped and the existing one is reattached.
     */
    public void showFragment(BaseFragment fragment, Bundle args, boolean backToStack, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (args != null) {
            fragment.setArguments(args);
        }

        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null && fragments.size() != 0) {
            // Only the listed screen types are detached; any other fragment stays attached.
            for (Fragment frg : fragmentManager.getFragments()) {
                if (frg != null) {
                    if (frg instanceof HomeFragment
                            || frg instanceof HomeChannelFragment
                            || frg instanceof HomeUserFragment
                            || frg instanceof BundleFragment
                            || frg instanceof HomeAccountFragment
                            || frg instanceof SearchFragment
                            || frg instanceof HomeTopicFragment) {
                        ft.detach(frg);
                    }
                }
            }

            // The found fragment may be one just detached by the loop above. Tapping home while
            // home is showing detaches and reattaches it in the same transaction, so it stays on
            // screen.
            Fragment foundFragment = fragmentManager.findFragmentByTag(tag);
            if (foundFragment == null) {
                addFragment(R.id.common_content_frame, fragment, args, backToStack, tag);
            } else {
                ft.attach(foundFragment);
            }
        } else {
            addFragment(R.id.common_content_frame, fragment, args, backToStack, tag);
        }

        ft.commit();
    }

    public void showCommonFragment(BaseFragment fragment) {
        // This goes through the base class's addFragment in the content frame, and the options
        // menu is refreshed afterwards.
        addFragment(R.id.common_content_frame, fragment, true);
        invalidateOptionsMenu();
    }

    public void showTopFragment(BaseFragment fragment) {
        addFragment(R.id.top_content_frame, fragment, true);
    }

    public void showOverlayFragment(BaseFragment fragment) {
        // Unlike showTopFragment, this replaces what is in the top frame rather than adding to it.
        replaceFragment(R.id.top_content_frame, fragment, true);
    }

    public void popBackStack() {
        getSupportFragmentManager().popBackStack();

        // popBackStack is asynchronous, so this count still includes the entry being popped: a
        // count of 1 means the stack is about to be empty, and the tab bar returns.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            showBottomMenu();
        }
    }

    @Override
    public void onBackStackChanged() {
        // refreshUi has an empty body, so back-stack changes have no effect here.
        refreshUi();
    }

    private void refreshUi() {
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before the base teardown, and instance is cleared only if no
        // newer activity has replaced it.
        getSupportFragmentManager().removeOnBackStackChangedListener(this);
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onBackPressed() {
        // While a fragment sits in the top frame, back is handled by the default logic.
        Fragment topFragment = getSupportFragmentManager().findFragmentById(R.id.top_content_frame);

        if (topFragment != null) {
            super.onBackPressed();
        } else {
            // Whenever the panel is maximized, back is used up here and the fragment back
            // stack is left untouched.
            if (DraggablePanel.getInstance() != null && DraggablePanel.getInstance().isMaximized()) {
                // A playable video that is not fullscreen is only minimized. In every other case
                // the fullscreen flag is cleared, and the panel is closed and detached.
                if (DraggablePanel.getInstance().getCanIsPlay() && !DraggablePanel.getInstance().getIsVideoFullScreen()) {
                    DraggablePanel.getInstance().minimize();
                } else if (DraggablePanel.getInstance().getCanIsPlay() && DraggablePanel.getInstance().getIsVideoFullScreen()) {
                    this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    DraggablePanel.getInstance().closePanel();
                    DraggablePanel.getInstance().detachPanel();
                } else {
                    this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    DraggablePanel.getInstance().closePanel();
                    DraggablePanel.getInstance().detachPanel();
                }
                return;
            }

            // The menu is shown before super.onBackPressed pops the last entry.
            if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                showBottomMenu();
            }

            // With an empty back stack, any panel is closed and detached and the activity finishes
            // instead of using the default back handling.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                //Back to main screen
                UserPrefs.isExitPopupShown(MainActivity.this);
                if (DraggablePanel.getInstance() != null) {
                    DraggablePanel.getInstance().closePanel();
                    DraggablePanel.getInstance().detachPanel();
                }
                finish();
                return;
            } else {
                super.onBackPressed();
            }
        }
    }

    public void onVisibilityChanged(boolean visible) {
        invalidateOptionsMenu();
    }

    @Override
    public void onCommentPosted() {
        // The fragment is looked up in fragment_container and cast to VideoContentFragment, which
        // then reloads its comments.
        VideoContentFragment frag = (VideoContentFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        frag.refreshComments();
    }

    public static MainActivity getInstance() {
        return instance;
    }

    public FragmentManager getFragmentManagerHolder() {
        return mFragmentManager;
    }

    public void onPlayerHidden() {
    }

    public void onPlayerShown() {}

    public void onCommentClosed() {}

    /**
     * A screen with its own Toolbar hides the activity's action bar, if it has one.
     */
    public void setUseFragmentToolbar(boolean useFragmentToolbar) {
        if (getSupportActionBar() != null) {
            if (useFragmentToolbar) {
                getSupportActionBar().hide();
            } else {
                getSupportActionBar().show();
            }
        }
    }

    public void setPortraitOrientation(boolean isPortrait) {
        if (isPortrait) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            // Unspecified orientation hands the choice back to the system.
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    public int getPlayerHeight() {
        Point size = DeviceUtils.getScreenSize(this);
        int minHeight = Math.min(size.x, size.y);
        // For example, 1080 x 1920 gives min 1080 and 1080 * 9 / 16 = 607 with integer division, a
        // 16:9 frame as wide as the short side.
        return Math.abs(minHeight * 9 / 16);
    }

    public void hideBottomMenu() {
        // This is the counterpart of showBottomMenu, paired with a black status bar.
        layoutBottomMenu.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setStatusBarColor(android.R.color.black);
        }
    }

    public void showBottomMenu() {
        // The status bar goes back to the app's dark orange, which is also the state selectTab
        // leaves.
        layoutBottomMenu.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setStatusBarColor(R.color.main_dark_orange);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void showSearch() {
        showCommonFragment(SearchFragment.newInstance());
    }

    /**
     * onConfigLoaded is called only after settings load and are saved; it is never called on
     * error.
     */
    public interface ConfigCallback {
        void onConfigLoaded();
    }
}
