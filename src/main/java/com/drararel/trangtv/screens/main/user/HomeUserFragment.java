/*
 * Shows the user's stored name and avatar in a navigation drawer header and routes the drawer's
 * menu choices. History and favourites open the same list screen with different keys. The account
 * item opens login or the channel info screen depending on whether the user is logged in. Logout
 * first asks for confirmation, then calls the server. When the call returns, with either result,
 * the app shows a toast, clears the session, relaunches MainActivity with FLAG_ACTIVITY_CLEAR_TOP
 * and finishes the current host.
 */
package com.drararel.trangtv.screens.main.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.drararel.trangtv.R;
import com.drararel.trangtv.api.ApiClient;
import com.drararel.trangtv.api.callback.ApiCallback;
import com.drararel.trangtv.api.models.BoxContent;
import com.drararel.trangtv.base.BaseFragment;
import com.drararel.trangtv.base.Presenter;
import com.drararel.trangtv.commons.header.UserPrefs;
import com.drararel.trangtv.commons.utils.AuthenUtils;
import com.drararel.trangtv.commons.utils.DialogUtils;
import com.drararel.trangtv.commons.utils.ImageLoader;
import com.drararel.trangtv.commons.view.CircleImageView;
import com.drararel.trangtv.screens.account.Infor.UpdateChannelInforFragment;
import com.drararel.trangtv.screens.dialog.CustomPopup;
import com.drararel.trangtv.screens.dialog.PopupAction;
import com.drararel.trangtv.screens.list.BundleFragment;
import com.drararel.trangtv.screens.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeUserFragment  extends BaseFragment<Presenter, MainActivity> {

    @Bind(R.id.nvView)
    NavigationView mNavigation;

    /**
     * Both views are looked up from the drawer header in initView, not bound by the view binder.
     */
    TextView userNameView;
    CircleImageView avatarView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_user;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initView() {
        setupNavigation(mNavigation);
        // The name and avatar views are in the first header view of the drawer, so its layout must
        // contain user_name and profile_image.
        View header = mNavigation.getHeaderView(0);
        userNameView = (TextView) header.findViewById(R.id.user_name);
        userNameView.setText(UserPrefs.getFullName(getHostActivity()));
        avatarView = (CircleImageView) header.findViewById(R.id.profile_image);
        // If no avatar image is set or it cannot be loaded, the given drawable is shown as a
        // placeholder in its place.
        ImageLoader.loadImage(getContext(),UserPrefs.getAvatarImage(getHostActivity()),avatarView,R.drawable.bg_no_avatar_big);
    }

    private void setupNavigation(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override public boolean onNavigationItemSelected(MenuItem menuItem) {
                        handleMenuItem(menuItem);
                        // Returning false tells NavigationView not to mark the chosen item as
                        // selected.
                        return false;
                    }
                });
    }

    public void handleMenuItem(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.nav_view_histories:
                // The "history" and "favourite" keys pick which list BundleFragment shows; both
                // use the VOD type.
                getHostActivity().showCommonFragment(BundleFragment.newInstance(BoxContent.Type.VOD,"history",getString(R.string.user_view_histories)));
                break;
            case R.id.nav_fav_topic:
                getHostActivity().showCommonFragment(BundleFragment.newInstance(BoxContent.Type.VOD,"favourite",getString(R.string.user_favourites)));
                break;
            case R.id.nav_account:
                // A user who is not logged in is sent to login instead of the channel info screen.
                if(!UserPrefs.isLoggedIn(getHostActivity()))
                    AuthenUtils.openLogin(getHostActivity());
                else
                    getHostActivity().showCommonFragment(UpdateChannelInforFragment.newInstance("aaaa"));
                break;
            case R.id.nav_logout:
                showLogoutDialog();
                break;
            default:
                break;
        }

    }


    private void showLogoutDialog() {
        CustomPopup myPopup = new CustomPopup();
        List<PopupAction> items = new ArrayList<>();
        // The confirm action is added first and the cancel action second; only confirm starts the
        // logout request.
        PopupAction confirmItem = new PopupAction(myPopup,
                R.string.ok) {
            @Override public void execute() {
                logout();
            }
        };
        items.add(confirmItem);
        items.add(PopupAction.createCancel(myPopup, R.color.popup_button_focus));
        myPopup.setupPopup(
                getHostActivity(), getString(R.string.title_logout), getString(R.string.msg_confirm_logout), items);
        myPopup.showDialog(getHostActivity().getSupportFragmentManager());
    }

    // The local session is cleared whether or not the server call succeeds
    private void logout(){
        String headerAuthen = UserPrefs.getAuthorizationHeader(getContext());
        String refreshToken = UserPrefs.getRefreshToken(getContext());
        // The loading dialog shown here is hidden in both callbacks before the session is cleared.
        DialogUtils.showLoading(getHostActivity());
        ApiClient.getService().logout(headerAuthen,refreshToken).enqueue(new ApiCallback<Object>() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                DialogUtils.hideLoading();
                Toast.makeText(getContext(),R.string.text_logout_success,Toast.LENGTH_SHORT).show();
                UserPrefs.clearSession(getHostActivity());
                // CLEAR_TOP together with finish leaves a fresh MainActivity started without the
                // logged-in session.
                startActivity(new Intent(getHostActivity(),MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                getHostActivity().finish();
            }

            @Override
            public void onSuccess(Object data) {
                DialogUtils.hideLoading();
                Toast.makeText(getContext(),R.string.text_logout_success,Toast.LENGTH_SHORT).show();
                UserPrefs.clearSession(getHostActivity());
                startActivity(new Intent(getHostActivity(),MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                getHostActivity().finish();
            }
        });
    }

    @Override
    public Presenter createPresenter() {
        // No presenter backs this screen; its menu actions call the host activity and the API
        // directly.
        return null;
    }
}
