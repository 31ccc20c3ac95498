/*
 * Exercises the User tab of a signed-in app under Robolectric, with the test answering for the
 * device: permission prompts, the camera intent and the MediaStore, served by Gallery. setUp
 * starts the backend and signs in, keeping the authorization header so tests can set up and read
 * server state directly through ApiClient and compare it with the screens. Screens are driven by
 * finding views by their shown text, clicking them and running the main looper to idle, while
 * network results are awaited with TestHost.waitUntil. Image picking runs through the permission
 * prompt, PickImageActivity or the camera, then android-crop's screen, each answered by passing
 * its result back to main with receiveResult.
 */
package com.drararel.trangtv.screens.main.user;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.drararel.trangtv.R;
import com.drararel.trangtv.TestHost;
import com.drararel.trangtv.api.ApiClient;
import com.drararel.trangtv.api.models.Channel;
import com.drararel.trangtv.api.models.CommonItem;
import com.drararel.trangtv.commons.header.UserPrefs;
import com.drararel.trangtv.commons.utils.PermissionUtils;
import com.drararel.trangtv.screens.account.Infor.UpdateChannelInforFragment;
import com.drararel.trangtv.screens.account.pickerultils.PickImageActivity;
import com.drararel.trangtv.screens.main.MainActivity;
import com.drararel.trangtv.screens.main.listeners.ContentClickListener;
import com.github.thirdparty.DraggablePanel;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The User tab, signed in on the stand-in backend. The test plays the device's part: the
 * permission prompt, the camera and the gallery's MediaStore.
 */
@RunWith(RobolectricTestRunner.class)
public class UserTabTest {
    /**
     * Application context used for UserPrefs, string lookups and granting permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by openUserTab, or by a test that starts the app itself before building its screens.
     */
    private MainActivity main;
    /**
     * Authorization header of the current sign-in, refreshed by signIn, so that direct API calls
     * act as the same user as the app.
     */
    private String header;

    @After
    public void tearDown() {
        TestHost.closeActivities();
    }

    @Before
    public void setUp() throws IOException {
        TestHost.startBackend();
        // Signed in before any activity starts, so the app opens already logged in.
        signIn();
    }

    @Test
    public void drawerShowsTheStoredNameAndAvatar() {
        View drawer = openUserTab();
        assertEquals(UserPrefs.getFullName(app), ((TextView) drawer.findViewById(R.id.user_name)).getText().toString());
        // Waits for Glide to replace the avatar placeholder; see fromServer.
        TestHost.waitUntil(() -> fromServer((ImageView) drawer.findViewById(R.id.profile_image)));
        // Logout followed by Cancel must leave the session in place.
        tap(drawer, R.string.title_logout);
        tap(popup(), R.string.cancel);
        assertTrue(UserPrefs.isLoggedIn(app));
    }

    @Test
    public void historyListsWatchedVideosAndRemovesThem() throws IOException {
        // Watching videos 1 and then 4 through the API records both in history; after the first
        // row is removed the server keeps only video 1, so the list shows video 4 first.
        ApiClient.getService().getVideoStream(header, "1").execute();
        ApiClient.getService().getVideoStream(header, "4").execute();
        tap(openUserTab(), R.string.user_view_histories);
        RecyclerView list = listOf(2);
        assertEquals("Khi sếp đi vắng", ((TextView) row(list, 0).findViewById(R.id.item_video_title_tv)).getText().toString());

        // The more-action button opens a confirm dialog; OK removes the video on the server and
        // drops its row from the list.
        row(list, 0).findViewById(R.id.item_video_more_action).performClick();
        tap(popup(), R.string.ok);
        TestHost.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(app.getString(R.string.remove_video_ok), ShadowToast.getTextOfLatestToast());
        assertEquals("1", onServer("history").get(0).getId());

        // The delete-all action sits on the fragment's own view and must empty both the list and
        // the server's history.
        tap(top().getView(), R.string.action_delete_all);
        tap(popup(), R.string.ok);
        TestHost.waitUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, onServer("history").size());
    }

    @Test
    public void removingAFavouriteTheServerNoLongerHasFails() throws IOException {
        // Likes video 2 so it lists under favourites, then removes it on the server while the
        // screen still shows it; the screen's own removal must then fail, show the failure toast
        // and keep the row.
        ApiClient.getService().postLikeVideo(header, "2").execute();
        tap(openUserTab(), R.string.user_favourites);
        RecyclerView list = listOf(1);
        ApiClient.getService().removeFavourite(header, "2").execute();

        row(list, 0).findViewById(R.id.item_video_more_action).performClick();
        tap(popup(), R.string.ok);
        toast(app.getString(R.string.remove_video_fail));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void editChannelWithACroppedGalleryAvatarWhileAVideoPlaysInTheMiniPlayer() throws IOException {
        // Registers Gallery under MediaStore's authority with three images in two albums before
        // the app starts, so the picker reads these rows.
        Gallery gallery = Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        gallery.add("Camera", "a.png");
        gallery.add("Camera", "b.png");
        gallery.add("Screenshots", "c.png");
        main = (MainActivity) TestHost.startApp();
        // A video keeps playing in the mini player through the whole edit; the STARTED checks
        // prove that neither prompt nor picker pauses it.
        MediaPlayer video = playInMiniPlayer();
        View screen = channelEditor(userTab());
        TextView name = screen.findViewById(R.id.channel_title);
        assertEquals(UserPrefs.getFullName(app), name.getText().toString());
        name.setText("Bếp của Lan");
        ((TextView) screen.findViewById(R.id.channel_description)).setText("Món ngon mỗi ngày");

        screen.findViewById(R.id.channel_profile_image).performClick();
        tap(popup(), R.string.text_pick_from_gallery);
        // Denying storage and camera must keep the app open and start no picker.
        answerPrompt(PERMISSION_DENIED);
        assertFalse(main.isFinishing());
        assertNotEquals(PickImageActivity.class.getName(), shadowOf(main).peekNextStartedActivityForResult().intent.getComponent().getClassName());
        assertEquals(State.STARTED, shadowOf(video).getState());

        screen.findViewById(R.id.channel_profile_image).performClick();
        tap(popup(), R.string.text_pick_from_gallery);
        // With the grant, the screen starts PickImageActivity for result, and the video still
        // plays.
        answerPrompt(PERMISSION_GRANTED);
        assertEquals(State.STARTED, shadowOf(video).getState());

        IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        PickImageActivity picker = TestHost.open(PickImageActivity.class, pick.intent);
        // Idling lets the picker load its albums and images from Gallery.
        idle();
        AdapterView<?> albums = (AdapterView<?>) picker.findViewById(R.id.spinner);
        // Expected: one entry per bucket, Camera before Screenshots, and a four-column grid
        // holding only the two Camera images.
        assertEquals(Arrays.asList("Camera", "Screenshots"), Arrays.asList(albums.getItemAtPosition(0), albums.getItemAtPosition(1)));
        RecyclerView grid = picker.findViewById(R.id.gridview);
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(2, grid.getAdapter().getItemCount());
        // Touching the second cell picks b.png; its path extra must be the file path held in
        // Gallery's DATA column.
        touch(grid, grid.getChildAt(1));
        assertTrue(shadowOf(picker).getResultIntent().getStringExtra("path").endsWith("/b.png"));
        // Passing the pick back makes the screen ask for a 1:1 crop; crop checks that ratio and
        // returns the square bitmap now shown.
        shadowOf(main).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        Bitmap shown = crop(1, 1, (ImageView) screen.findViewById(R.id.channel_profile_image));
        assertEquals(shown.getWidth(), shown.getHeight());
        // Saving must show the success toast and close the editor; the server then holds the new
        // name, description and an uploaded avatar, the cover still under /images/cover/, and
        // UserPrefs stores the same avatar.
        screen.findViewById(R.id.btn_update_infor).performClick();
        toast(app.getString(R.string.update_infor_success));
        idle();
        assertFalse(top() instanceof UpdateChannelInforFragment);
        Channel channel = channel();
        assertEquals("Bếp của Lan", channel.getName());
        assertEquals("Món ngon mỗi ngày", channel.getDescription());
        assertTrue(channel.getAvatarImage().contains("/uploads/"));
        assertTrue(channel.getCoverImage().contains("/images/cover/"));
        assertEquals(channel.getAvatarImage(), UserPrefs.getAvatarImage(app));
    }

    @Test
    public void cameraCoverIsCroppedWideAndARefusedUpdateShowsWhy() throws IOException {
        // Permissions are granted up front, so no prompt shows and taking a picture goes straight
        // to the camera intent.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, CAMERA);
        Gallery gallery = Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        View screen = channelEditor(openUserTab());
        screen.findViewById(R.id.img_picker_cover).performClick();
        tap(popup(), R.string.text_take_picture);
        IntentForResult shot = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // Acting as the camera: writes a 200x150 PNG to the file behind the EXTRA_OUTPUT uri,
        // found through Gallery.file.
        photo(new FileOutputStream(gallery.file((Uri) shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))));
        shadowOf(main).receiveResult(shot.intent, Activity.RESULT_OK, new Intent());
        // The cover crop must ask for 16:9.
        crop(16, 9, (ImageView) screen.findViewById(R.id.channel_cover_image));

        ((TextView) screen.findViewById(R.id.channel_title)).setText(" ");
        // A name of only a space must be refused with this message and the editor kept open.
        screen.findViewById(R.id.btn_update_infor).performClick();
        toast("The channel name is required");
        assertTrue(top() instanceof UpdateChannelInforFragment);
        ((TextView) screen.findViewById(R.id.channel_title)).setText("Lan");
        screen.findViewById(R.id.btn_update_infor).performClick();
        toast(app.getString(R.string.update_infor_success));
        // This time the cover is uploaded while the avatar keeps its /images/avatar/ path.
        assertTrue(channel().getCoverImage().contains("/uploads/"));
        assertTrue(channel().getAvatarImage().contains("/images/avatar/"));
    }

    @Test
    public void logoutClearsTheSessionOnEitherAnswer() throws IOException {
        // The refresh token is read before logout so the server can be checked afterwards:
        // refreshing with it must be refused with 401.
        String refresh = UserPrefs.getRefreshToken(app);
        logOut();
        assertEquals(401, ApiClient.getService().authorize(null, "refresh-token", null, null, null, refresh, null).execute().code());

        signIn();
        // Second round: the session is already ended on the server before the tap, and the app
        // must still sign out locally.
        ApiClient.getService().logout(header, UserPrefs.getRefreshToken(app)).execute();
        logOut();
    }

    /**
     * Logout restarts the app: main finishes, the success toast shows, UserPrefs is cleared and
     * MainActivity is started again.
     */
    private void logOut() {
        tap(openUserTab(), R.string.title_logout);
        tap(popup(), R.string.ok);
        TestHost.waitUntil(main::isFinishing);
        assertEquals(app.getString(R.string.text_logout_success), ShadowToast.getTextOfLatestToast());
        assertFalse(UserPrefs.isLoggedIn(app));
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Signs in as LoginActivity does. */
    private void signIn() throws IOException {
        // Signs in through TestHost under the name user-tab; the header is then read back from
        // UserPrefs for direct API calls.
        TestHost.signIn("user-tab");
        header = UserPrefs.getAuthorizationHeader(app);
    }

    /** Starts the app from its launcher activity and taps the User tab. */
    private View openUserTab() {
        // Replaces main with a newly started activity before tapping the tab.
        main = (MainActivity) TestHost.startApp();
        return userTab();
    }

    private View userTab() {
        // The drawer, nvView, is returned once the tab has been tapped and the looper idled.
        main.findViewById(R.id.bottom_item_user).performClick();
        idle();
        return main.findViewById(R.id.nvView);
    }

    /** Opens Home's first video and presses Back, so that it plays on in the mini player. */
    private MediaPlayer playInMiniPlayer() {
        List<MediaPlayer> players = new ArrayList<>();
        // Gives every video 60 seconds of media info and records each MediaPlayer created, so the
        // one playing Home's first video can be returned.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        View home = main.getWindow().getDecorView();
        TestHost.waitUntil(() -> TestHost.find(home, ContentClickListener.class) != null);
        TestHost.find(home, ContentClickListener.class).performClick();
        // Waits for exactly one player to start; Back then minimizes the panel, and
        // TestHost.animate runs its animation so isMinimized holds.
        TestHost.waitUntil(() -> players.size() == 1 && shadowOf(players.get(0)).getState() == State.STARTED);
        main.onBackPressed();
        TestHost.animate(main);
        assertTrue(DraggablePanel.getInstance().isMinimized());
        return players.get(0);
    }

    /** Opens the account item's screen once its avatar and cover have come from the server. */
    private View channelEditor(View userTab) {
        tap(userTab, R.string.nav_account);
        View screen = top().getView();
        // Waits until both images are no longer placeholders, so the images checked later are the
        // server's or the crop's.
        TestHost.waitUntil(() -> fromServer((ImageView) screen.findViewById(R.id.channel_profile_image))
                && fromServer((ImageView) screen.findViewById(R.id.channel_cover_image)));
        return screen;
    }

    /** Answers the storage and camera prompt (REQUEST_PERMISSIONS) that the screen showed, as the host does. */
    private void answerPrompt(int answer) {
        PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // The code is masked to its low 16 bits because the support FragmentActivity packs a
        // fragment index into the upper bits when a fragment asks for permissions.
        assertEquals(PermissionUtils.REQUEST_PERMISSIONS, asked.requestCode & 0xffff);
        assertEquals(Arrays.asList(WRITE_EXTERNAL_STORAGE, CAMERA), Arrays.asList(asked.requestedPermissions));
        // A grant is recorded on the app first, so later permission checks agree with the answer
        // returned below.
        if (answer == PERMISSION_GRANTED) shadowOf(app).grantPermissions(asked.requestedPermissions);
        // The permission request shows up as the next activity started for result; replying with
        // the names and one result per permission, {answer, answer} for the two asked, delivers
        // the answer to the screen.
        Intent prompt = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(prompt, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{answer, answer}));
        idle();
    }

    /** Runs the crop the screen asked for through android-crop's screen (Done); returns what shows. */
    private Bitmap crop(int aspectX, int aspectY, ImageView view) {
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        // The aspect_x and aspect_y extras carry the ratio the screen asked for; a missing extra
        // reads as 0 and fails the check.
        assertEquals(aspectX, request.getIntExtra("aspect_x", 0));
        assertEquals(aspectY, request.getIntExtra("aspect_y", 0));
        CropImageActivity crop = TestHost.open(CropImageActivity.class, request);
        // The crop screen shows a dialog while it loads the image; Done is pressed only after that
        // dialog has gone.
        TestHost.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        crop.findViewById(com.soundcloud.android.crop.R.id.btn_done).performClick();
        TestHost.waitUntil(crop::isFinishing);
        // The crop's own result goes back to main, which puts the cropped image in the view whose
        // bitmap is returned.
        shadowOf(main).receiveResult(request, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static void photo(OutputStream out) throws IOException {
        // A blank 200x150 image, wider than tall, so a square result after a 1:1 crop shows the
        // crop was applied.
        Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    private Channel channel() throws IOException {
        // Server's view of the signed-in user's channel, used to confirm what an update saved.
        return ApiClient.getService().getChannelDetail(header, null).execute().body().getResult().getUserDetail();
    }

    private List<CommonItem> onServer(String list) throws IOException {
        // Items of the named server list, here history, from offset 0 with a page size of 18.
        return ApiClient.getService().getMoreData(header, list, 0, 18).execute().body().getResult().getContents();
    }

    private Fragment top() {
        // The fragment currently shown in the common content frame, where the account screens and
        // the lists open.
        return main.getSupportFragmentManager().findFragmentById(R.id.common_content_frame);
    }

    private View popup() {
        idle();
        // Idles first so a just-shown dialog is attached; confirm dialogs are DialogFragments
        // tagged dialogFragment, and their window is searched for button text.
        return ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialogFragment")).getDialog().getWindow().getDecorView();
    }

    private RecyclerView listOf(int count) {
        SuperRecyclerView list = top().getView().findViewById(R.id.bundle_recycler_view);
        // Waits until exactly count items have loaded, then idles so the rows are laid out and row
        // can find their holders.
        TestHost.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        idle();
        return list.getRecyclerView();
    }

    private static View row(RecyclerView list, int position) {
        // The holder is null for a row not yet laid out, which listOf's idle prevents.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void toast(String text) {
        TestHost.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Whether Glide has put the image it fetched in place of its placeholder, a BitmapDrawable. */
    private static boolean fromServer(ImageView view) {
        return view.getDrawable() != null && !(view.getDrawable() instanceof BitmapDrawable);
    }

    /** Taps the shown view with the text: its clickable row, or its item in a list. */
    private void tap(View root, int text) {
        // The search starts at the shown text and climbs to the first clickable ancestor, or stops
        // at a list item so the AdapterView's item click runs; a text not shown makes find return
        // null.
        View v = find(root, app.getString(text));
        while (!v.isClickable() && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        if (v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            list.performItemClick(v, list.getPositionForView(v), 0);
        } else {
            v.performClick();
        }
        idle();
    }

    private static View find(View v, String text) {
        // Depth-first in child order; only shown TextViews match, so hidden views with the same
        // text are skipped and the first match wins.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static void touch(View list, View child) {
        // Centre of the child in the list's coordinates.
        float x = child.getX() + child.getWidth() / 2f, y = child.getY() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point make a tap for the grid's touch handling.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device's MediaStore of images, under MediaStore's authority. */
    public static class Gallery extends ContentProvider {
        /**
         * Each row is id, bucket id, bucket name and path; ids count from 1 in insert order, so id
         * n sits at rows.get(n - 1).
         */
        private final List<Object[]> rows = new ArrayList<>();

        void add(String album, String name) throws IOException {
            // Writes a real PNG to external storage so the picker and the crop can decode it.
            File file = new File(Environment.getExternalStorageDirectory(), name);
            photo(new FileOutputStream(file));
            rows.add(new Object[]{rows.size() + 1, album, album, file.getPath()});
        }

        String file(Uri uri) {
            // Reverses the id scheme: a uri ending in 3 gives the third row's path.
            return (String) rows.get((int) ContentUris.parseId(uri) - 1)[3];
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA});
            for (Object[] row : rows) {
                // A selection argument is matched against the bucket id; with no arguments every
                // row is returned.
                if (args == null || args[0].equals(row[1])) cursor.addRow(row);
            }
            return cursor;
        }

        /** Scanning a file (the camera intent's) gives the content uri the camera writes to. */
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            // Each call adds a Camera row for the given path and returns its uri under
            // EXTRA_STREAM; with an empty gallery the first call returns id 1, which file maps
            // back to this path.
            rows.add(new Object[]{rows.size() + 1, "Camera", "Camera", path});
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, rows.size()));
            return out;
        }

        @Override
        public boolean onCreate() { return true; }

        @Override
        public String getType(Uri uri) { return null; }

        @Override
        public Uri insert(Uri uri, ContentValues values) { return null; }

        @Override
        public int delete(Uri uri, String selection, String[] args) { return 0; }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
