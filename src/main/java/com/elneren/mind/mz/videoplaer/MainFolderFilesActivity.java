/*
 * Shows the videos handed over in Util.generalData as a RecyclerView list and lets the user
 * multi-select them through a contextual action mode. initActionMode starts a selection and
 * multiSelect toggles later items. selectedIds holds the chosen paths, and paths mirrors
 * mediaObjects index for index, so a selected path can be mapped back to its MediaObject. The
 * action menu offers a delete confirmation that runs ImageAdapter.updateadapter, and a properties
 * dialog with the count and total size. The ad strip is shown only when a network is up, and
 * pause, resume and back events are forwarded to the StartApp interstitial.
 */
package com.elneren.mind.mz.videoplaer;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elneren.mind.mz.videoplaer.Adapters.ImageAdapter;
import com.elneren.mind.mz.videoplaer.ConstantsFiles.MediaObject;
import com.elneren.mind.mz.videoplaer.Utility.Util;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MainFolderFilesActivity extends AppCompatActivity implements ActionMode.Callback {

    /**
     * Interstitial handle bound to this activity; it receives the pause, resume and back callbacks
     * forwarded at the end of the class.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    private boolean isMultiSelect = false;
    /**
     * Paths, not positions, of the items checked in action mode; replaced with a fresh list when a
     * selection starts or the mode ends.
     */
    private List<String> selectedIds = new ArrayList<String>();
    /**
     * Container for the banner ad; hidden when isOnline reports no network.
     */
    private RelativeLayout ADD;

    Button viewFiles;
    ArrayList<MediaObject> mediaObjects;
    Cursor mVideoCursor;//Video cursor
    private ArrayList mAlbumFiles;
    ImageAdapter imageAdapter;

    /**
     * Non-null only while the contextual action bar is showing; onDestroyActionMode sets it back
     * to null.
     */
    private ActionMode actMode;

    /**
     * Parallel to mediaObjects: paths.get(i) is mediaObjects.get(i).getPath(), which lets
     * paths.indexOf turn a selected path back into its MediaObject.
     */
    ArrayList<String> paths;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad SDK is initialised before setContentView, ahead of inflating the layout that
        // holds the ad container.
        StartAppSDK.init(MainFolderFilesActivity.this, getString(R.string.accountID), getString(R.string.appID));
        setContentView(R.layout.activity_folders_videos_files);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarFolderVideoFiles);
        toolbar.setTitle("" + getString(R.string.all_videos));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back__24dp);
        setSupportActionBar(toolbar);

        ADD = (RelativeLayout)findViewById(R.id.ADD);

        if (isOnline()){
            ADD.setVisibility(View.VISIBLE);
        }else {
            ADD.setVisibility(View.GONE);
        }

        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Video.Media.DATE_MODIFIED, MediaStore.Video.Media.LATITUDE,
                MediaStore.Video.Media.LONGITUDE, MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DURATION, MediaStore.Video.Media.RESOLUTION};

        paths = new ArrayList<>();
        // The list arrives through the static Util.generalData, which MainFoldersActivity fills
        // just before starting this activity; nothing is read from the Intent.
        mediaObjects = Util.generalData;
        // The RecyclerView gets its adapter only inside this loop, so an empty list leaves it with
        // no adapter and imageAdapter null. Each pass builds a new adapter over the same lists,
        // and imageAdapter keeps the one from the last pass.
        for (int i = 0; i < mediaObjects.size(); i++) {
            paths.add(mediaObjects.get(i).getPath());
            RecyclerView rv = findViewById(R.id.rc);
            rv.setHasFixedSize(true);
            rv.setLayoutManager(new LinearLayoutManager(this.getApplicationContext()));
            imageAdapter = new ImageAdapter(this, mediaObjects, paths);
            // Static value on MainMenuActivity, set to 1 whenever this screen builds its adapter.
            MainMenuActivity.FILETYPEPOSITION = 1;
            rv.setAdapter(imageAdapter);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar back arrow closes the screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public boolean getMultiSelect() {
        return isMultiSelect;
    }

    public void setMultiSelect(boolean multiSelect) {
        isMultiSelect = multiSelect;
    }

    /**
     * Starts a selection at the given item. The previous selection is dropped, and an action mode
     * is created only if none is showing, with this activity as its callback. The item is then
     * toggled through multiSelect.
     */
    public void initActionMode(int position) {
        selectedIds = new ArrayList<>();
        if (actMode == null) {
            actMode = startActionMode(MainFolderFilesActivity.this); //show ActionMode.
        }
        multiSelect(position);
    }

    private int adapterPos;

    /**
     * Toggles one item's path in selectedIds and sets the action bar title to the selection count;
     * nothing happens unless an action mode is active. Example: checking items 3 and 5 gives the
     * title "2". Unchecking both empties the list, clears the title and finishes the mode, so
     * onDestroyActionMode resets the selection state.
     */
    public void multiSelect(int position) {
        adapterPos = position;
        if (mediaObjects != null) {
            if (actMode != null) {
                if (selectedIds.contains(mediaObjects.get(position).getPath()))
                    selectedIds.remove(mediaObjects.get(position).getPath());
                else
                    selectedIds.add(mediaObjects.get(position).getPath());

                if (selectedIds.size() > 0)
                    actMode.setTitle(String.valueOf(selectedIds.size())); //show selected item count on action mode.
                else {
                    actMode.setTitle(""); //remove item count from action mode.
                    actMode.finish(); //hide action mode.
                }
                imageAdapter.setSelectedIds(selectedIds, position);
            }
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.action_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the framework the menu was left unchanged.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {

            case R.id.action_delete:
                // One builder serves both dialogs: the YES handler reconfigures it into the
                // success message and shows it a second time.
                final AlertDialog.Builder adb = new AlertDialog.Builder(MainFolderFilesActivity.this);
                adb.setTitle("Delete");
                adb.setMessage("Do You Want to Delete the Files");
                adb.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int i) {
                        // The confirmation only triggers the adapter call; this activity does no
                        // other work on the selected files.
                        imageAdapter.updateadapter();
                        adb.setTitle("Successful");
                        adb.setMessage("Successfully Deleted");
                        adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Closing the result dialog ends the action mode, which resets the
                                // selection.
                                actMode.finish();
                            }
                        });
                        // Removes the NO button carried over from the confirmation setup, so the
                        // second dialog shows only OK.
                        adb.setNegativeButton(null, null);
                        adb.show();
                    }
                });
                adb.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int i) {
                    }
                });
                adb.show();
                // The action mode stays open behind the dialogs until OK is pressed.
                return false;

            case R.id.action_info:
                long totalSize = 0;
                // Sums sizes by mapping each selected path through paths.indexOf to its
                // MediaObject. Example: two picks of 1,048,576 and 524,288 bytes total 1,572,864,
                // which getFileSize shows as "1.5 MB".
                if (selectedIds.size() > 1) {
                    for (int i = 0; i < selectedIds.size(); i++) {
                        totalSize += mediaObjects.get(paths.indexOf(selectedIds.get(i))).getSize();
                    }


                    AlertDialog.Builder builder = new AlertDialog.Builder(MainFolderFilesActivity.this);
                    builder.setTitle("Properties");
                    builder.setMessage("Contains \t" + selectedIds.size() + "videos" + "\nTotal Size \t" +
                            getFileSize(totalSize));

                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

                    builder.show();
                } else {
                    for (int i = 0; i < selectedIds.size(); i++) {
                        totalSize += mediaObjects.get(paths.indexOf(selectedIds.get(i))).getSize();
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainFolderFilesActivity.this);
                    builder.setTitle("Properties");
                    builder.setMessage("Contains \t" + selectedIds.size() + "videos" + "\nTotal Size \t" +
                            getFileSize(totalSize));

                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

                    builder.show();
                }
                return false;
        }
        return false;
    }

    private static final String BYTES = "Bytes";
    private static final String KILOBYTES = "kB";
    private static final String MEGABYTES = "MB";
    private static final String GIGABYTES = "GB";
    /**
     * Binary units: KILO is 1024, so MEGA is 1,048,576 and GIGA is 1,073,741,824.
     */
    private static final long KILO = 1024;
    private static final long MEGA = KILO * KILO;
    private static final long GIGA = KILO * MEGA;

    /**
     * Formats a byte count in 1024-based units, choosing the unit from the integer part of log
     * base 1024 of size. Example: 1536 gives a ratio of about 1.06, so one group; 1536/1024 = 1.5,
     * which returns "1.5 KB". Zero or negative input returns "0" with no unit, which also avoids
     * taking log10 of zero.
     */
    public static String getFileSize(long size) {
        if (size <= 0)
            return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(KILO));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(KILO, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * Returns megabytes when the value is above 1 and kilobytes otherwise, each rounded up to two
     * decimals. Example: 3,000,000 bytes is 2.861 MB, which rounds up to 2.87 and returns "2.87
     * MB". Exactly 1,048,576 bytes gives 1.00, which is not above 1, so the result is "1024.0 KB".
     */
    public static String bytes2kb(long bytes) {
        BigDecimal filesize = new BigDecimal(bytes);
        BigDecimal megabyte = new BigDecimal(MEGA);
        float returnedvalue = filesize.divide(megabyte, 2, BigDecimal.ROUND_UP)
                .floatValue();
        if (returnedvalue > 1)
            return (returnedvalue + " MB");
        BigDecimal kilobyte = new BigDecimal(KILO);
        returnedvalue = filesize.divide(kilobyte, 2, BigDecimal.ROUND_UP)
                .floatValue();
        return (returnedvalue + " KB");
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Resets all selection state so the next initActionMode opens a fresh mode, and clears the
        // checked marks in the adapter.
        actMode = null;
        isMultiSelect = false;
        selectedIds = new ArrayList<>();
        imageAdapter.setSelectedIds(new ArrayList<String>());
    }

    /**
     * True when an active network is connected or still connecting; when there is no active
     * network the result is false.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ad lifecycle calls follow the activity's own.
        startAppAd.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startAppAd.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startAppAd.onResume();
    }
}
