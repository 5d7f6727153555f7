/*
 * Drives the all-videos screen through selection, delete, info and play, against a media store
 * holding three real files. Videos are added with dateTaken 100, 200 and 300, so the newest-first
 * list is c.mp4, b.mp4, a.mp4 at positions 0, 1 and 2. The helpers reach the action mode by
 * reflection and press dialog buttons, then idle the main looper so posted work has run before
 * each assertion.
 */
package com.elneren.mind.mz.videoplaer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ActionMode;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainFolderFilesActivityTest {

    private long newestId;
    /**
     * Set up through the all-videos subclass, so the list comes from the media store rather than
     * from a folder pick.
     */
    private MainAllVideosFilesActivity activity;
    private RecyclerView rc;

    @Before
    public void openAllVideos() throws Exception {
        Videos.registerMediaStore();
        Videos.add("Movies", "a.mp4", 1_048_576, 100);
        Videos.add("Movies", "b.mp4", 524_288, 200);
        // c.mp4 has the latest dateTaken, so it is row 0, and its id is the one a plain tap must
        // play.
        newestId = Videos.add("Camera", "c.mp4", 1000, 300);
        activity = Robolectric.buildActivity(MainAllVideosFilesActivity.class).setup().get();
        rc = activity.findViewById(R.id.rc);
    }

    private View row(int position) {
        // Letting 100 ms of main-looper time pass runs the pending layout, so the view holder
        // exists for that position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return rc.findViewHolderForAdapterPosition(position).itemView;
    }

    private ActionMode mode() {
        // Reads the activity's private actMode field; it is null once the action mode has ended.
        return ReflectionHelpers.getField(activity, "actMode");
    }

    private boolean highlighted(int position) {
        // A selected row is LTGRAY and an unselected one TRANSPARENT, whose colour value is 0.
        return ((ColorDrawable) row(position).getBackground()).getColor() != 0;
    }

    private AlertDialog clickAction(int id) {
        // Calls the action-mode callback directly with a menu item of that id, as a toolbar tap
        // would.
        activity.onActionItemClicked(mode(), new RoboMenuItem(id));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling after the click lets the dialog's follow-up, such as the next dialog, appear
        // before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private int storeCount() {
        try (Cursor cursor = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void longPressSelectsAndTapsToggle() {
        row(0).performLongClick();
        // The action mode's title is the number of selected videos.
        assertEquals("1", mode().getTitle());
        row(1).performClick();
        assertEquals("2", mode().getTitle());
        assertTrue(highlighted(0) && highlighted(1) && !highlighted(2));

        row(0).performClick();
        row(1).performClick();
        // Deselecting the last video ends the action mode.
        assertNull(mode());
        assertFalse(highlighted(0) || highlighted(1));
    }

    @Test
    public void deleteRemovesSelectedFilesOnlyOnYes() {
        row(1).performLongClick();
        row(2).performClick();
        // Row 0 is c.mp4, which stays; row 1 is b.mp4, which is deleted along with row 2, a.mp4.
        String kept = activity.mediaObjects.get(0).getPath();
        String deleted = activity.mediaObjects.get(1).getPath();

        AlertDialog ask = clickAction(R.id.action_delete);
        assertEquals("Do You Want to Delete the Files", message(ask));
        // "No" must leave both the adapter and the store at three videos.
        press(ask, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, rc.getAdapter().getItemCount());
        assertEquals(3, storeCount());

        press(clickAction(R.id.action_delete), DialogInterface.BUTTON_POSITIVE);
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Successfully Deleted", message(done));
        // Yes removes the two selected videos from the list, the store and the disk, leaving only
        // c.mp4.
        assertEquals(1, rc.getAdapter().getItemCount());
        assertEquals(1, storeCount());
        assertTrue(new File(kept).exists());
        assertFalse(new File(deleted).exists());
        press(done, DialogInterface.BUTTON_POSITIVE);
        // Confirming the success dialog also closes the action mode.
        assertNull(mode());
    }

    @Test
    public void infoShowsCountAndTotalSize() {
        row(1).performLongClick();
        row(2).performClick();
        // Rows 1 and 2 are b.mp4 (524,288 bytes) and a.mp4 (1,048,576 bytes), which add up to
        // 1,572,864 bytes, shown as 1.5 MB.
        assertEquals("Contains \t2videos\nTotal Size \t1.5 MB", message(clickAction(R.id.action_info)));
    }

    @Test
    public void tapOutsideSelectionPlaysTheVideo() {
        row(0).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        // The played URI is EXTERNAL_CONTENT_URI with c.mp4's id appended.
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath("" + newestId).build(), play.getData());
        assertEquals("video/*", play.getType());
    }
}
