/*
 * Starts the app and prints what its main screen shows, as a quick look rather than a check. It
 * starts the backend, lets every media source play, and launches the app through its launcher
 * activity. Then it waits for the home box list and prints the activity name, each bottom tab's
 * label (marking the selected one), the toolbar title, and every box with its items.
 */
package com.drararel.trangtv;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.drararel.trangtv.api.models.BoxContent;
import com.drararel.trangtv.api.models.CommonItem;
import com.drararel.trangtv.commons.adapters.MainAdapter;
import com.drararel.trangtv.commons.view.TabView;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;


/**
 * Starts the app as Android does, the manifest's application and then its launcher activity, on
 * the stand-in backend, and prints what the main screen shows. Run it with the README's start
 * command; it is not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        TestHost.startBackend();
        // The host plays any stream the backend names.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Returns the activity the launcher starts next, not the launcher itself.
        Activity main = TestHost.startApp();

        final SuperRecyclerView list = main.findViewById(R.id.box_top100_recycler_view);
        // The adapter is set only once the home answer arrives, so printing earlier would find no
        // boxes.
        TestHost.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

        System.out.println("Screen: " + main.getClass().getSimpleName());
        for (int id : new int[]{R.id.bottom_item_home, R.id.bottom_item_trending, R.id.bottom_item_topic, R.id.bottom_item_user}) {
            TabView tab = main.findViewById(id);
            // Reads the label from the tab's second child, so this depends on TabView's child
            // order.
            System.out.println("Tab " + ((TextView) tab.getChildAt(1)).getText() + (tab.isSelected() ? " (selected)" : ""));
        }
        System.out.println("Toolbar: " + ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        // Only MainAdapter exposes getItem, which is why the cast is needed to list the boxes.
        MainAdapter boxes = (MainAdapter) list.getAdapter();
        for (int i = 0; i < boxes.getItemCount(); i++) {
            BoxContent box = boxes.getItem(i);
            System.out.println("Box " + box.getName() + " (" + box.getType() + ")");
            for (CommonItem item : box.getContents()) {
                System.out.println("  " + item.getName());
            }
        }
    }
}
