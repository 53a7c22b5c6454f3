/*
 * Robolectric tests of the photo and video screens over a BoxLink. They cover listing,
 * downloading, deleting, locking and opening files on the box, plus the phone-side lists, viewers
 * and players. A typical test writes files to link.card with photo or video, starts a screen
 * through start so closeScreens can destroy it, switches to the box tab, and waits with link.await
 * until the grid has the expected rows. Grids hold a date header row followed by that day's files,
 * newest day first. So two files on two days give four rows, with the newer file at position 1 and
 * the older at 3. tile reaches a row's child view once the RecyclerView has laid it out, and idle
 * runs main-looper work so confirmation prompts appear before their buttons are clicked.
 */
package com.cydavo.cacagoo.dvr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cydavo.cacagoo.BoxLink;
import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.entities.CustomBoxVideoFile;
import com.cydavo.cacagoo.helper.AppUtils;
import com.cydavo.cacagoo.services.DownloadService;
import com.valrira.smarteye.connect.BoxProtocol;
import com.valrira.smarteye.entity.BoxVideoFile;
import com.valrira.smarteye.entity.VideoEntity;
import com.valrira.smarteye.utils.AppConstants;
import com.valrira.smarteye.utils.AppSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The photo and video screens against the stand-in box, with the phone on the box's Wi-Fi
 * (127.0.0.23, so the box is 127.0.0.1) and the box link up as the connection service leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public class FilesTest {
    /**
     * One BoxLink per test instance. photo and video write the box's files into its card folder,
     * and tests read its events and values.
     */
    @Rule
    public final BoxLink link = new BoxLink(true);
    /**
     * Holds each controller built by start or dragAfterPause, so closeScreens can take every one
     * of them through pause, stop and destroy.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        // These static flags keep their values from test to test in the same run, so each test
        // clears them first.
        AppUtils.localFilesChanged = false;
        AppConstants.isPlaying = false;
        // The default folders were fixed when the first test of the run loaded AppConstants.
        AppSettings.getInstance().setPhotoFilePath(Environment.getExternalStorageDirectory() + "/ExampleCam/files/images/");
        AppSettings.getInstance().setVideoFilePath(Environment.getExternalStorageDirectory() + "/ExampleCam/files/videos/");
        // Marks the box as linked before any screen is built.
        AppConstants.boxLinked = true;
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            // Ends each screen's lifecycle in order, whatever state the test left it in.
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void theBoxPhotosListAndOneDownloadsToThePhoneWhereTheLocalTabShowsIt() throws Exception {
        photo("202601/15/101010.jpg");
        photo("202601/16/090000.jpg");
        CameraFiles screen = start(CameraFiles.class, null);
        NetworkPicFragment boxTab = screen.notDownloadedFragment;
        ((RadioGroup) screen.findViewById(R.id.video_tab_btn)).check(R.id.video_tab_2);
        // After the switch to the box tab, two photos on two days give four rows: a header and a
        // photo for each day.
        link.await(() -> boxTab.adapter.getItemCount() == 4);
        assertEquals("2026-01-16", boxTab.adapter.getData().get(0).getPicDate());

        // Row 1 is the newer photo. Its saved copy must match the card's bytes exactly, and its
        // name joins the card path's month, day and time parts with dashes.
        tile(boxTab, 1, R.id.iv_download).performClick();
        link.await(() -> "Photo saved".equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(Files.readAllBytes(new File(link.card, "Photograph/ForwardView/202601/16/090000.jpg").toPath()),
                Files.readAllBytes(new File(AppSettings.getInstance().getPhotoFilePath(), "202601-16-090000.jpg").toPath()));

        ((RadioGroup) screen.findViewById(R.id.video_tab_btn)).check(R.id.video_tab_1);
        // Back on the phone tab, the saved photo shows as one header row plus one photo row.
        link.await(() -> screen.downloadedFragment.adapter.getItemCount() == 2);
        assertEquals("202601-16-090000.jpg", screen.downloadedFragment.adapter.getData().get(1).getPicName());
    }

    @Test
    public void aBoxPhotoGoneFromTheBoxWhenItsViewerFetchesItIsToldThereWhoseDownloadButtonComesBack() throws Exception {
        photo("202601/15/101010.jpg");
        CameraFiles screen = start(CameraFiles.class, null);
        NetworkPicFragment boxTab = screen.notDownloadedFragment;
        ((RadioGroup) screen.findViewById(R.id.video_tab_btn)).check(R.id.video_tab_2);
        link.await(() -> boxTab.adapter.getItemCount() == 2);
        // The file is deleted from the card after the list was read, so its row is still there but
        // the viewer's fetch fails.
        assertTrue(new File(link.card, "Photograph/ForwardView/202601/15/101010.jpg").delete());
        tile(boxTab, 1, R.id.rl_item).performClick();
        // The click only records the viewer's intent, so the viewer is built here from the next
        // started activity.
        ShowPicFile viewer = start(ShowPicFile.class, shadowOf(screen).getNextStartedActivity());
        link.await(() -> viewer.getString(R.string.photo_download_null).equals(ShadowToast.getTextOfLatestToast()));
        // The failed fetch must show photo_download_null and leave the viewer's download button
        // enabled.
        assertTrue(viewer.downloadButton.isEnabled());
    }

    @Test
    public void aBoxPhotoViewerLeftBeforeItsPhotoCameLeavesTheNextDownloadAPhoto() throws Exception {
        photo("202601/15/101010.jpg");
        photo("202601/16/090000.jpg");
        CameraFiles screen = start(CameraFiles.class, null);
        NetworkPicFragment boxTab = screen.notDownloadedFragment;
        ((RadioGroup) screen.findViewById(R.id.video_tab_btn)).check(R.id.video_tab_2);
        link.await(() -> boxTab.adapter.getItemCount() == 4);
        // The photo gone from the box, whose "no such file" comes once its viewer has closed.
        assertTrue(new File(link.card, "Photograph/ForwardView/202601/16/090000.jpg").delete());
        tile(boxTab, 1, R.id.rl_item).performClick();
        // This viewer is set up and destroyed at once and is not added to screens, so any answer
        // for its deleted photo arrives after it has closed.
        Robolectric.buildActivity(ShowPicFile.class, shadowOf(screen).getNextStartedActivity()).setup().pause().stop().destroy();

        // Row 3, the older photo, must still download and be saved under its dash-joined name.
        tile(boxTab, 3, R.id.iv_download).performClick();
        link.await(() -> "Photo saved".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(AppSettings.getInstance().getPhotoFilePath(), "202601-15-101010.jpg").exists());
    }

    @Test
    public void aCheckedPhonePhotoIsDeletedTheOtherKeptAndOpensAndSharesThroughTheFileProvider() throws Exception {
        // Two blank 64 × 48 JPEGs from the same day give the phone tab three rows: one header and
        // two photos.
        File folder = new File(AppSettings.getInstance().getPhotoFilePath());
        folder.mkdirs();
        for (String name : new String[]{"202601-16-090000.jpg", "202601-16-100000.jpg"}) {
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", new File(folder, name));
        }
        CameraFiles screen = start(CameraFiles.class, null);
        LocalPicFragment phoneTab = screen.downloadedFragment;
        link.await(() -> phoneTab.adapter.getItemCount() == 3);
        String deleted = phoneTab.adapter.getData().get(1).getPicName();
        // With title_right clicked first, tapping row 1 selects it for the delete icon, which
        // opens the deleteFile prompt after idling.
        screen.findViewById(R.id.title_right).performClick();
        tile(phoneTab, 1, R.id.rl_item).performClick();
        phoneTab.getView().findViewById(R.id.iv_delete).performClick();
        idle();
        ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("deleteFile")).getView()
                .findViewById(R.id.delete_confirm).performClick();
        // Two rows remain, the header and the photo not chosen. That photo must still be on disk,
        // while the chosen one is gone.
        assertEquals(2, phoneTab.adapter.getItemCount());
        assertFalse(new File(folder, deleted).exists());
        String kept = phoneTab.adapter.getData().get(1).getPicName();
        assertTrue(new File(folder, kept).exists());

        // After title_right is clicked again, tapping row 1 opens the viewer instead, titled with
        // the kept photo's name.
        screen.findViewById(R.id.title_right).performClick();
        tile(phoneTab, 1, R.id.rl_item).performClick();
        ShowPicFile viewer = start(ShowPicFile.class, shadowOf(screen).getNextStartedActivity());
        assertEquals(kept, ((TextView) viewer.findViewById(R.id.tv_toolbar_title)).getText().toString());
        viewer.findViewById(R.id.pic_file_share).performClick();
        // The share action starts a chooser, whose wrapped intent is read from EXTRA_INTENT. Its
        // stream must be a content URI rather than a file path.
        Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void deletingABoxPhotoRemovesItFromTheBoxSaysDeletedAndReloads() throws Exception {
        photo("202601/15/101010.jpg");
        CameraFiles screen = start(CameraFiles.class, null);
        NetworkPicFragment boxTab = screen.notDownloadedFragment;
        ((RadioGroup) screen.findViewById(R.id.video_tab_btn)).check(R.id.video_tab_2);
        link.await(() -> boxTab.adapter.getItemCount() == 2);

        screen.findViewById(R.id.title_right).performClick();
        tile(boxTab, 1, R.id.rl_item).performClick();
        boxTab.getView().findViewById(R.id.iv_delete).performClick();
        idle();
        // Here the confirmation is found as the latest plain dialog, while the video tab's delete
        // uses a DialogFragment tagged deleteFile.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_confirm).performClick();
        link.await(() -> "Deleted".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(link.card, "Photograph/ForwardView/202601/15/101010.jpg").exists());
        // With its only photo gone, the box tab has no rows at all, not even a header.
        link.await(() -> boxTab.adapter.getItemCount() == 0);
    }

    @Test
    public void deletingABoxVideoRemovesItFromTheBoxSaysDeletedAndReloads() throws Exception {
        video("202601/15/101010.ts");
        video("202601/16/090000.ts");
        VideoFiles screen = start(VideoFiles.class, null);
        NetworkVideoFragment boxTab = screen.notDownloadedFragment;
        ((RadioGroup) screen.findViewById(R.id.video_tab_btn)).check(R.id.video_tab_2);
        // Two videos give four rows. Row 1 is the newer one and is deleted, which leaves the older
        // one at row 1 of two.
        link.await(() -> boxTab.adapter.getItemCount() == 4);

        screen.findViewById(R.id.title_right).performClick();
        tile(boxTab, 1, R.id.rl_item).performClick();
        boxTab.getView().findViewById(R.id.iv_delete).performClick();
        idle();
        ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("deleteFile")).getView()
                .findViewById(R.id.delete_confirm).performClick();
        link.await(() -> "Deleted".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(link.card, "DVR/ForwardView/202601/16/090000.ts").exists());
        link.await(() -> boxTab.adapter.getItemCount() == 2);
        assertEquals("202601/15/101010.ts", boxTab.adapter.getData().get(1).getVideoPath());
    }

    @Test
    public void theBoxVideosListWithDatesAndLocksAndOneDownloadsThroughTheDownloadService() throws Exception {
        // The older recording's bytes are kept so the download can be compared with them later.
        byte[] older = video("202601/15/101010.ts");
        video("202601/16/090000.ts");
        VideoFiles screen = start(VideoFiles.class, null);
        NetworkVideoFragment boxTab = screen.notDownloadedFragment;
        ((RadioGroup) screen.findViewById(R.id.video_tab_btn)).check(R.id.video_tab_2);
        link.await(() -> boxTab.adapter.getItemCount() == 4);
        CustomBoxVideoFile newest = boxTab.adapter.getData().get(1);
        assertEquals("2026-01-16", boxTab.adapter.getData().get(0).getVideoDate());
        assertEquals("202601/16/090000.ts", newest.getVideoPath());
        // The row's length and lock flag come from the box's list; the length follows from the
        // size that video writes.
        assertEquals("00:02", newest.getVideoLen());
        assertEquals(0, newest.getVideoIsLock());

        tile(boxTab, 1, R.id.iv_lock).performClick();
        // startFileList requests the list again. The lock flags are read only once the link has
        // counted that event twice, and only the tapped newer row may show as locked.
        BoxProtocol.startFileList();
        link.await(() -> link.count("9/607") == 2);
        assertEquals(1, boxTab.adapter.getData().get(1).getVideoIsLock());
        assertEquals(0, boxTab.adapter.getData().get(3).getVideoIsLock());

        tile(boxTab, 3, R.id.iv_download).performClick();
        idle();
        // Robolectric records a started service without running it. So the intent is checked to
        // target DownloadService, and the service is then created and started by hand.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        // No videoDownload dialog fragment may be present once the service has started.
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("videoDownload"));
        link.await(() -> "Video downloaded".equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(older, Files.readAllBytes(new File(AppSettings.getInstance().getVideoFilePath(), "202601-15-101010.ts").toPath()));
        // When the download finishes, the service's static video name is blank again and the
        // progress view is hidden.
        assertEquals("", DownloadService.videoName);
        assertEquals(View.GONE, screen.downloadProgress.getVisibility());
    }

    @Test
    public void aBoxVideoDownloadCancelledFromTheRingStopsTheTransferAndRemovesThePartialFile() throws Exception {
        File onBox = new File(link.card, "DVR/ForwardView/202601/15/101010.ts");
        onBox.getParentFile().mkdirs();
        // 60 << 20 is 62914560 bytes, or 60 MiB, large enough that the transfer is still running
        // when the progress view shows and the partial file is checked.
        Files.write(onBox.toPath(), new byte[60 << 20]);
        VideoFiles screen = start(VideoFiles.class, null);
        NetworkVideoFragment boxTab = screen.notDownloadedFragment;
        ((RadioGroup) screen.findViewById(R.id.video_tab_btn)).check(R.id.video_tab_2);
        link.await(() -> boxTab.adapter.getItemCount() == 2);
        tile(boxTab, 1, R.id.iv_download).performClick();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        link.await(() -> screen.downloadProgress.getVisibility() == View.VISIBLE);
        File partial = new File(AppSettings.getInstance().getVideoFilePath(), "202601-15-101010.ts");
        assertTrue(partial.exists());

        // Tapping the progress view opens the cancelFile prompt. Confirming it must end the
        // transfer, shown by the link recording event 8/603, delete the partial file and hide the
        // progress view.
        screen.downloadProgress.performClick();
        idle();
        ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("cancelFile")).getView()
                .findViewById(R.id.delete_confirm).performClick();
        link.awaitEvent("8/603");
        assertFalse(partial.exists());
        assertEquals(View.GONE, screen.downloadProgress.getVisibility());
    }

    @Test
    public void aPhoneVideoPlaysPausesAndSeeks() throws Exception {
        File file = new File(AppSettings.getInstance().getVideoFilePath(), "202601-15-101010.ts");
        file.getParentFile().mkdirs();
        // The 188-byte file only has to exist. ShadowMediaPlayer is told this source lasts 10000
        // ms with no preparation delay, which is why the seek bar's maximum is 10000.
        Files.write(file.toPath(), new byte[188]);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(10000, 0));
        VideoEntity video = new VideoEntity();
        video.setVideoName(file.getName());
        video.setVideoPath(file.getAbsolutePath());
        video.setVideoBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        Intent intent = new Intent().putExtra("video", video);
        ShowVideoFile screen = start(ShowVideoFile.class, intent);
        link.await(() -> screen.isVideoPlaying());
        assertEquals(10000, screen.seekBar.getMax());

        screen.playButton.performClick();
        assertFalse(screen.isVideoPlaying());
        // The listener is called directly with fromUser true, acting as a drag to 4000 ms. The
        // time text then shows this as 00:00:04 of 00:00:10.
        shadowOf(screen.seekBar).getOnSeekBarChangeListener().onProgressChanged(screen.seekBar, 4000, true);
        link.await(() -> "00:00:04/00:00:10".equals(screen.timeText.getText().toString()));
        screen.playButton.performClick();
        assertTrue(screen.isVideoPlaying());
    }

    @Test
    public void thePlayersDownloadButtonDownloadsTheVideoAndLeavesItOnTheBox() throws Exception {
        byte[] bytes = video("202601/15/101010.ts");
        BoxVideoFile video = new BoxVideoFile();
        video.setVideoName("101010.ts");
        video.setVideoPath("202601/15/101010.ts");
        video.setVideoSize("39KB");
        // Both storage permissions are granted first, so no permission prompt stands before the
        // download.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NetworkVideoPlayForNew screen = start(NetworkVideoPlayForNew.class, new Intent().putExtra("video", video));

        screen.findViewById(R.id.network_video_file_download).performClick();
        link.await(() -> "Video downloaded".equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(bytes, Files.readAllBytes(new File(AppSettings.getInstance().getVideoFilePath(), "202601-15-101010.ts").toPath()));
        // A download from the player copies the file to the phone and must leave the original on
        // the card.
        assertTrue(new File(link.card, "DVR/ForwardView/202601/15/101010.ts").exists());
    }

    @Test
    public void theBoxPlayersPausedUnderAPromptSeekAndPlayWhenTheyComeBack() {
        BoxVideoFile video = new BoxVideoFile();
        video.setVideoName("101010.ts");
        video.setVideoPath("202601/15/101010.ts");
        Intent intent = new Intent().putExtra("video", video);
        // Each of the two player screens is paused and resumed, then has its seek bar dragged, and
        // both must be playing afterwards.
        assertTrue(dragAfterPause(NetworkVideoPlayForNew.class, intent).player.isPlaying());
        assertTrue(dragAfterPause(NetworkVideoPlay.class, intent).mediaPlayer.isPlaying());
    }

    /** The player paused, as under the storage permission prompt, resumed, and its seek bar dragged. */
    private <T extends Activity> T dragAfterPause(Class<T> type, Intent intent) {
        // setup already resumes the screen, so the extra pause and resume repeat what a prompt
        // shown over it would cause.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup().pause().resume();
        screens.add(controller);
        SeekBar bar = (SeekBar) controller.get().findViewById(R.id.network_bar);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        // Start and stop tracking are called back to back: a drag that leaves the bar where it
        // was.
        drag.onStartTrackingTouch(bar);
        drag.onStopTrackingTouch(bar);
        return controller.get();
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // Every screen started here is added to screens, so closeScreens destroys it after the
        // test.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** A view of the grid row at position, once the grid has laid it out. */
    private View tile(Fragment tab, int position, int id) {
        // LocalPicFragment lists in rv_image, and every other tab passed here lists in rv_video.
        RecyclerView grid = (RecyclerView) tab.getView().findViewById(tab instanceof LocalPicFragment ? R.id.rv_image : R.id.rv_video);
        // A RecyclerView has no holder for a position until it has laid that row out, so the
        // lookup waits for one through the link.
        link.await(() -> grid.findViewHolderForAdapterPosition(position) != null);
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** A photo and its thumbnail on the box's card. */
    private void photo(String name) throws Exception {
        // Writes the same blank 64 × 48 JPEG under both Photograph and .PhotoThumbnail in
        // ForwardView.
        for (String dir : new String[]{"Photograph", ".PhotoThumbnail"}) {
            File file = new File(link.card, dir + "/ForwardView/" + name);
            file.getParentFile().mkdirs();
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
        }
    }

    /** A recording of two seconds (the box counts 18800 bytes a second), in four chunks. */
    private byte[] video(String name) throws Exception {
        // 40000 bytes at the box's 18800 bytes a second is about 2.13 s, which the list shows as
        // 00:02. The returned array lets a test compare a download with the card's copy.
        byte[] bytes = new byte[40000];
        bytes[0] = 0x47;
        File file = new File(link.card, "DVR/ForwardView/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        return bytes;
    }

    private void idle() {
        // idleFor moves the main looper's clock on by 50 ms and runs the tasks due within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
