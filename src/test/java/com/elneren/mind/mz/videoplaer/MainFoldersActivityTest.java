/*
 * Checks the folder list, pull-to-refresh, opening a folder, the all-videos list and the up arrow,
 * against four videos. Three of them sit in Movies or Camera and one has no folder, with dateTaken
 * 100 to 400. Folders are ordered by their newest video, the folder-less video appears only in the
 * all-videos list, and opening a folder leaves its videos in Util.generalData for the next screen.
 */
package com.elneren.mind.mz.videoplaer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elneren.mind.mz.videoplaer.ConstantsFiles.MediaObject;
import com.elneren.mind.mz.videoplaer.Utility.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainFoldersActivityTest {

    @Before
    public void fillMediaStore() throws Exception {
        Videos.registerMediaStore();
        Videos.add("Movies", "a.mp4", 10, 100);
        Videos.add("Camera", "c.mp4", 30, 200);
        Videos.add("Movies", "b.mp4", 20, 300);
        // Has no bucket name, so no folder row appears for it, though the all-videos list still
        // includes it.
        Videos.add(null, "loose.mp4", 40, 400);
    }

    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh with no recycled view, so the text comes straight from the
            // adapter's current data.
            android.view.View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.row_title)).getText() + " "
                    + ((TextView) row.findViewById(R.id.row_detail)).getText());
        }
        return rows;
    }

    private static void refresh(MainFoldersActivity activity) {
        SwipeRefreshLayout layout = activity.findViewById(R.id.refreshlayout);
        layout.setRefreshing(true);
        // Calls the listener that the layout stores in its mListener field, as a swipe gesture
        // would, after turning the spinner on.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
    }

    @Test
    public void listsEachFolderOnceNewestFirstWithItsCount() {
        MainFoldersActivity activity = Robolectric.buildActivity(MainFoldersActivity.class).setup().get();
        // Movies is first because b.mp4 (300) is newer than Camera's c.mp4 (200). The video with
        // no folder gives no row.
        assertEquals(List.of("Movies 2 videos", "Camera 1 videos"), rows(activity.findViewById(R.id.listview_folders)));
    }

    @Test
    public void pullToRefreshReloadsAfterOneSecond() throws Exception {
        MainFoldersActivity activity = Robolectric.buildActivity(MainFoldersActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listview_folders);
        Videos.add("Camera", "d.mp4", 5, 500);
        refresh(activity);
        // Right after a refresh the list is empty, and it is filled again only once the one-second
        // delay has passed.
        assertEquals(0, list.getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // d.mp4 (500) makes Camera the newest folder, now with 2 videos, ahead of Movies.
        assertEquals(List.of("Camera 2 videos", "Movies 2 videos"), rows(list));
        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.refreshlayout)).isRefreshing());

        // Registering again gives a fresh, empty in-memory table.
        Videos.registerMediaStore();
        MainFoldersActivity empty = Robolectric.buildActivity(MainFoldersActivity.class).setup().get();
        refresh(empty);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With no folders in the store, the refresh leaves the list without any adapter rather
        // than an empty one.
        assertEquals(null, ((ListView) empty.findViewById(R.id.listview_folders)).getAdapter());
    }

    @Test
    public void tappingFolderOpensItsVideos() {
        MainFoldersActivity activity = Robolectric.buildActivity(MainFoldersActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listview_folders);
        // Position 0 is Movies, the newest folder.
        list.performItemClick(null, 0, 0);
        assertEquals(MainFolderFilesActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        List<String> names = new ArrayList<>();
        for (MediaObject video : Util.generalData) {
            names.add(video.getName());
        }
        // Only the Movies videos, newest first: b.mp4 (300) before a.mp4 (100).
        assertEquals(List.of("b.mp4", "a.mp4"), names);
    }

    @Test
    public void allVideosListsEveryVideoNewestFirst() {
        MainAllVideosFilesActivity activity = Robolectric.buildActivity(MainAllVideosFilesActivity.class).setup().get();
        RecyclerView rc = activity.findViewById(R.id.rc);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rc.getAdapter().getItemCount(); i++) {
            names.add(((TextView) rc.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.row_title)).getText().toString());
        }
        // All four videos ordered by dateTaken, descending, including the one with no folder.
        assertEquals(List.of("loose.mp4", "b.mp4", "c.mp4", "a.mp4"), names);
    }

    @Test
    public void upArrowClosesTheScreens() {
        Activity[] screens = {Robolectric.buildActivity(MainFoldersActivity.class).setup().get(),
                Robolectric.buildActivity(MainAllVideosFilesActivity.class).setup().get()};
        int[] toolbars = {R.id.toolbarFolder, R.id.toolbarFolderVideoFiles};
        for (int i = 0; i < screens.length; i++) {
            Toolbar toolbar = screens[i].findViewById(toolbars[i]);
            for (int c = 0; c < toolbar.getChildCount(); c++) {
                // The toolbar's navigation (up) button is the only ImageButton among its children
                // here, so clicking every ImageButton presses it.
                if (toolbar.getChildAt(c) instanceof ImageButton) {
                    toolbar.getChildAt(c).performClick();
                }
            }
            assertTrue(screens[i].isFinishing());
        }
    }
}
