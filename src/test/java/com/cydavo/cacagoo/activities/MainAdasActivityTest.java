/*
 * Drives the main ADAS screen under Robolectric against a Box started by the BoxLink rule, with
 * the app's own CaCaGooService making the connection. Each test starts from connect(), which
 * grants permissions, turns GPS on, sets a 1920x1080 screen size, builds the activity and then the
 * service, and waits until the live stream plays. disconnect() pauses Choreographer frames and
 * tears both down. The tests click views or feed progress, then use this file's own await, which
 * runs the main looper in bounded batches, until the box's reply shows on the screen or in the
 * box's stored values.
 */
package com.cydavo.cacagoo.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cydavo.cacagoo.BoxLink;
import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.adas.SettingADAS;
import com.cydavo.cacagoo.dvr.SettingAutoCamera;
import com.cydavo.cacagoo.dvr.SettingDVR;
import com.cydavo.cacagoo.dvr.VideoFiles;
import com.cydavo.cacagoo.login.BootPageActivity;
import com.cydavo.cacagoo.login.SplashActivity;
import com.cydavo.cacagoo.progress.ProgressManager;
import com.cydavo.cacagoo.services.CaCaGooService;
import com.cydavo.cacagoo.setting.SwitchAppLanguage;
import com.cydavo.cacagoo.settings.AppSettings;
import com.cydavo.cacagoo.ui.AdasWarning;
import com.cydavo.util.SpUtils;
import com.valrira.smarteye.connect.BoxProtocol;
import com.valrira.smarteye.entity.FcwParam;
import com.valrira.smarteye.utils.AppConstants;
import com.valrira.smarteye.utils.CameraSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

/**
 * The main screen on the real connection: the box service joins the stand-in box, as on a phone
 * on the box's Wi-Fi (127.0.0.23, so the box is at 127.0.0.1).
 */
@RunWith(RobolectricTestRunner.class)
public class MainAdasActivityTest {
    /**
     * Unlinked, so the rule opens no socket: CaCaGooService, started in connect(), must find and
     * join the box itself over the Wi-Fi the rule sets up.
     */
    @Rule
    public final BoxLink link = new BoxLink(false);
    private ServiceController<CaCaGooService> service;
    /**
     * Replaced in the language test by the rebuilt main screen, so disconnect() tears down
     * whichever screen is current.
     */
    private ActivityController<MainAdasActivity> controller;
    private MainAdasActivity screen;

    /**
     * Order matters: permissions are granted and the GPS provider enabled before the activity is
     * built, so its start-up checks find nothing to ask for. The screen size is set before setup()
     * too. The service starts only after the activity exists, and the 30-second wait covers both
     * its search for the box and the start of the UDP player.
     */
    @Before
    public void connect() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.READ_PHONE_STATE);
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        AppSettings.getInstance().setScreenWidth(1920);
        AppSettings.getInstance().setScreenHeight(1080f);
        controller = Robolectric.buildActivity(MainAdasActivity.class).setup();
        screen = controller.get();
        // create() then startCommand(0, 0) runs the service as a started service with flags 0 and
        // start id 0.
        service = Robolectric.buildService(CaCaGooService.class).create().startCommand(0, 0);
        await(30, () -> screen.udpPlayer != null && screen.udpPlayer.playing);
    }

    /**
     * Teardown order: frames are paused first, then the activity goes through pause, stop and
     * destroy, and only then is the service destroyed.
     */
    @After
    public void disconnect() throws Exception {
        // no more frames, so the endless animations can't hold the teardown's idling
        ShadowChoreographer.setPaused(true);
        MainAdasActivity.isRunning = true;
        controller.pause().stop().destroy();
        service.destroy();
    }

    /**
     * After connect() the stream plays and no disconnect dialog exists. Progress is then fed
     * straight into ProgressManager: 40 shows the ring and 100 hides it again.
     */
    @Test
    public void connectedTheScreenStreamsWithNoWarningLeft() {
        assertTrue(screen.udpPlayer.playing);
        assertNull(screen.disconnectDialog);
        // A video downloading in DownloadService shows on the screen's ring until it ends.
        ProgressManager.getInstance().dispatchProgress(40);
        assertEquals(View.VISIBLE, screen.downloadProgressBar.getVisibility());
        ProgressManager.getInstance().dispatchProgress(100);
        assertEquals(View.GONE, screen.downloadProgressBar.getVisibility());
        // Reached once, the main screen ends the guide: the next boot goes on to the welcome screen.
        BootPageActivity boot = Robolectric.buildActivity(BootPageActivity.class).setup().get();
        // Advances the main looper's clock by three seconds, so the boot page's delayed start runs
        // and its next started activity can be read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(SplashActivity.class.getName(), shadowOf(boot).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLanePacketFromTheBoxReachesTheOverlay() {
        // The wait ends at the first lane packet the overlay has parsed. The values checked are
        // the ones the box's packet carries: frameWidth 720, firstCount 2 and firstStartXs[0] 200.
        await(10, () -> screen.adasWarning.getLdwParam() != null);
        // While connected, the overlay sits inside adasLayout; the losing-the-box test checks that
        // it is detached after a loss.
        assertSame(screen.adasLayout, screen.adasWarning.getParent());
        assertEquals(720, screen.adasWarning.getLdwParam().frameWidth);
        assertEquals(2, screen.adasWarning.getLdwParam().firstCount);
        assertEquals(200, screen.adasWarning.getLdwParam().firstStartXs[0]);
    }

    /**
     * A fresh overlay gets only a car-ahead parameter with count 1 and no lane parameter. There is
     * no assertion: the test passes when draw() returns without throwing on a 64x36 bitmap.
     */
    @Test
    public void aCarAheadBeforeAnyLanePacketLeavesTheOverlayDrawing() {
        AdasWarning overlay = new AdasWarning(screen); // as the screen builds it
        overlay.setPlaying(true);
        FcwParam car = new FcwParam();
        car.count = 1;
        overlay.setFcwParam(car);
        overlay.draw(new Canvas(Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888)));
    }

    /**
     * The wait ends on the success toast, and by then both the box's copy and the app's copy of
     * the photo must exist.
     */
    @Test
    public void theCameraButtonBringsTheBoxPhotoIntoThePhotoFolder() throws Exception {
        screen.findViewById(R.id.iv_adas_camera).performClick();
        String saved = screen.getString(R.string.photo_download_succeed);
        await(10, () -> saved.equals(ShadowToast.getTextOfLatestToast()));
        Path taken;
        File photos = new File(link.card, "Photograph");
        try (Stream<Path> files = Files.walk(photos.toPath())) {
            // Takes the first regular file under the card's Photograph folder as the box's copy;
            // get() fails the test if there is none.
            taken = files.filter(Files::isRegularFile).findFirst().get();
        }
        // the box's YYYYMM/DD/HHMMSS.jpg lands as YYYYMM-DD-HHMMSS.jpg
        Path day = taken.getParent();
        String name = day.getParent().getFileName() + "-" + day.getFileName() + "-" + taken.getFileName();
        File landed = new File(com.valrira.smarteye.utils.AppSettings.getInstance().getPhotoFilePath(), name);
        // The app's copy, in the folder AppSettings reports for photos, must match the box's copy
        // byte for byte.
        assertArrayEquals(Files.readAllBytes(taken), Files.readAllBytes(landed.toPath()));
    }

    /**
     * The shine box is checked once the box's recording state comes back, and the status box must
     * agree by then.
     */
    @Test
    public void theRecordButtonTurnsTheBoxRecordingOnAndTheScreenShowsIt() {
        screen.findViewById(R.id.iv_start_record).performClick();
        await(10, () -> ((CheckBox) screen.findViewById(R.id.dvr_status_shine)).isChecked());
        assertTrue(((CheckBox) screen.findViewById(R.id.cb_video_status)).isChecked());
    }

    /**
     * While the auto_pic_is_first preference is unset, the first click only opens
     * SettingAutoCamera. Once the preference is false, the same click switches auto photo in the
     * box.
     */
    @Test
    public void autoPhotoOpensItsSetupFirstThenTurnsOnInTheBox() throws Exception {
        screen.findViewById(R.id.iv_start_auto_pic).performClick();
        assertEquals(SettingAutoCamera.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        SpUtils.putBoolean(screen, "settings", "auto_pic_is_first", false);
        Thread.sleep(600); // past the fast-click guard
        screen.findViewById(R.id.iv_start_auto_pic).performClick();
        // forget the screen's own flip and ask the box for its state
        CameraSettings.getInstance().setAutoPicOn(false);
        // Makes the box report its file state, so isAutoPicOn can turn true only through the box's
        // reply and not through the screen's own flip.
        BoxProtocol.queryFileState();
        await(10, () -> CameraSettings.getInstance().isAutoPicOn());
    }

    /**
     * Stopping the box drops the stream first: the player is released and the overlay is taken out
     * of its layout.
     */
    @Test
    public void losingTheBoxStopsTheStreamAndShowsTheWarning() throws Exception {
        link.box.stop();
        await(10, () -> screen.udpPlayer == null);
        assertNull(screen.adasWarning.getParent());
        // the box stays silent past the service's connect timeout (60 ticks of 500 ms)
        await(40, () -> screen.disconnectDialog != null && screen.disconnectDialog.isShowing());
        // The disconnect dialog must also be the latest dialog shown, so nothing came up over it.
        assertSame(screen.disconnectDialog, ShadowDialog.getLatestDialog());
    }

    /**
     * Denying the permission and resuming makes the screen ask again. The denied result is then
     * delivered by hand, as the system dialog would deliver it, and this shows the screen's tip.
     */
    @Test
    public void aPermissionDeniedAndGrantedInTheSettingsAfterTheTipIsDismissedIsCheckedOnReturn() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        controller.pause().resume();
        screen.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        ShadowDialog.getLatestDialog().onBackPressed(); // the tip dismissed, no button
        shadowOf(Looper.getMainLooper()).runToEndOfTasks(); // the dialog's cancel message
        // The permission is granted outside the screen, as from the system settings, and GPS is
        // now off. The resume must therefore re-check permissions, find them granted and reach the
        // location check, whose dialog flag is asserted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        controller.pause().resume();
        assertTrue(screen.isShowingGpsDialog); // the location check ran again
    }

    /**
     * Each click on the live surface flips both drawers together. The menu rows are tapped in
     * order: each row either starts an activity or, when tapMenu returns null, swaps the panel
     * shown.
     */
    @Test
    public void aTapOnTheLiveViewTogglesTheDrawersWhoseMenuOpensEachScreenAndPanel() {
        View live = screen.findViewById(R.id.adas_main_surface);
        assertTrue(drawersOpen(true)); // since the screen resumed
        live.performClick();
        await(5, () -> drawersOpen(false));
        live.performClick();
        await(5, () -> drawersOpen(true));
        assertEquals(SettingADAS.class.getName(), tapMenu(0));
        assertNull(tapMenu(1));
        View launch = screen.findViewById(R.id.rl_launch_video);
        SwitchCompat launchSwitch = (SwitchCompat) screen.findViewById(R.id.launch_video);
        // The launch switch first shows the box's current value, which is checked; the click then
        // turns it off, and the box's stored launchVideo reads 0.
        await(10, () -> launch.isShown() && launchSwitch.isChecked()); // as the box has it
        launch.performClick();
        await(10, () -> link.box.get("launchVideo") == 0);
        // Row 2 swaps in the panel with the video-files row and hides the launch row from row 1's
        // panel.
        assertNull(tapMenu(2));
        View videos = screen.findViewById(R.id.tv_video_file);
        assertTrue(videos.isShown() && !launch.isShown());
        videos.performClick();
        assertEquals(VideoFiles.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(PersonalActivity.class.getName(), tapMenu(3));
    }

    @Test
    public void switchingToSimplifiedChineseFromTheDvrPanelTellsTheBoxAndTheNewMainScreenLinksAgain() {
        // The recorder must already hold 0/9/1 from the first connection. The later wait for 0/9/0
        // checks what the relinked screen brings after the switch.
        assertTrue(link.events.contains("0/9/1"));
        assertNull(tapMenu(1));
        screen.findViewById(R.id.ll_language_setting).performClick();
        SwitchAppLanguage picker = Robolectric.buildActivity(SwitchAppLanguage.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        RecyclerView languages = (RecyclerView) picker.findViewById(R.id.recycler_language);
        // The picker is never drawn by the host, so the list is measured with unspecified specs
        // and laid out by hand to create its rows before getChildAt(2) can be tapped.
        languages.measure(0, 0);
        languages.layout(0, 0, 480, 800);
        languages.getChildAt(2).performClick();
        // The positive button of the confirm dialog commits the chosen language.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        // the cleared top: the old main screen goes and a new one comes up on the restarted link
        controller.pause().stop().destroy();
        // Built from the intent the picker started, so the new screen gets that intent's extras
        // and flags.
        controller = Robolectric.buildActivity(MainAdasActivity.class, shadowOf(picker).getNextStartedActivity()).setup();
        screen = controller.get();
        // The new screen must come up linked: connected, with the overlay back in adasLayout and
        // the SD card box checked.
        await(10, () -> AppConstants.isConnected && screen.adasWarning.getParent() == screen.adasLayout
                && ((CheckBox) screen.findViewById(R.id.sdcard_status)).isChecked());
        await(10, () -> link.events.contains("0/9/0"));
        // A settings screen opened afterwards must show its toolbar title in the chosen language,
        // which shows the locale took effect.
        SettingDVR settings = Robolectric.buildActivity(SettingDVR.class).setup().get();
        assertEquals("摄像机设置", ((TextView) settings.findViewById(R.id.tv_toolbar_title)).getText().toString());
    }

    /**
     * Whether both drawers are open (or both closed). The host draws no frames, so one is drawn
     * here: a drawer slides on as it is drawn.
     */
    private boolean drawersOpen(boolean open) {
        screen.getWindow().getDecorView().draw(new Canvas());
        DrawerLayout drawers = (DrawerLayout) screen.findViewById(R.id.main_drawer_layout);
        return drawers.isDrawerOpen(Gravity.START) == open && drawers.isDrawerOpen(Gravity.END) == open;
    }

    /** Taps the start drawer's menu row; the screen it started, if any. */
    private String tapMenu(int position) {
        ((RecyclerView) screen.findViewById(R.id.rv_navigation)).getChildAt(position).performClick();
        // getNextStartedActivity removes the intent it returns, so each tap reads only what that
        // tap started. Null means the row changed the drawer's panel instead of starting a screen.
        Intent next = shadowOf(screen).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Runs the main looper's due tasks a bounded number at a time: the spinning and blinking marks
     * animate for ever, so an idle() would never end.
     */
    private static void await(int seconds, BooleanSupplier condition) {
        // Seconds become a wall-clock deadline; for example, 30 gives 30,000 ms from now.
        long deadline = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            // At most 100 due tasks are run per round, so an endless animation can't keep the loop
            // from re-checking the condition and the deadline.
            for (int i = 0; i < 100 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            try {
                // The 20 ms sleep gives threads outside the main looper, such as the box's, time
                // to move between rounds.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Checked once more after the loop, so a timeout fails here, while a condition met in the
        // last round still passes.
        assertTrue(condition.getAsBoolean());
    }
}
