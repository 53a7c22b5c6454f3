/*
 * Shows photos full screen in a ViewPager, either a local list or a single photo from the box.
 * initListeners reads the intent: local mode takes the list and position and hides download, while
 * remote mode wraps one PicEntity in a one-item list and hides share. In remote mode the local
 * copy is shown directly, or deleted and fetched again from the box when it measures under 200.
 * Box events in categories 1 and 6 are posted to PicHandler as message codes. The shared state is
 * AppConstants.boxLinked, AppConstants.isPlaying and AppUtils.localFilesChanged.
 */
package com.cydavo.cacagoo.dvr;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.valrira.smarteye.connect.BoxProtocol;
import com.valrira.smarteye.entity.PicEntity;
import com.valrira.smarteye.utils.AppConstants;
import com.valrira.smarteye.utils.AppSettings;
import com.valrira.smarteye.utils.ConnectListener;
import com.valrira.smarteye.utils.EventBus;
import com.valrira.smarteye.utils.FileUtils;
import com.valrira.smarteye.utils.ShareUtil;
import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.ui.base.BaseActivity;
import com.cydavo.cacagoo.helper.AppUtils;
import com.cydavo.cacagoo.dvr.adapter.PhotoPagerAdapter;
import com.cydavo.cacagoo.entities.PicEntityForNew;
import com.cydavo.cacagoo.ui.DialogHandler;
import com.cydavo.util.ToastUtils;
import com.cydavo.cacagoo.widget.ViewPagerFixed;
import com.cydavo.util.CollectionUtils;
import com.cydavo.ttshop.widgets.photoview.PhotoDraweeView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 单个照片查看及处理
 *
 */
public class ShowPicFile extends BaseActivity implements View.OnClickListener, ConnectListener {

    /**
     * Set from the "isLocalhost" extra, and it selects list mode or single remote photo mode.
     */
    boolean isLocal = false;
    private ImageButton shareButton;
    private ImageButton deleteButton;
    ImageButton downloadButton;
    private ViewPagerFixed viewPager;
    /**
     * In remote mode this holds exactly one entry and currentPosition is 0.
     */
    List<PicEntityForNew> picEntities;
    /**
     * Starts from the "position" extra or 0. Share, download and the title all index picEntities
     * with it.
     */
    int currentPosition;
    private List<PhotoDraweeView> photoViews;
    View bottomBar;
    /**
     * The bar positions and heights are captured in onWindowFocusChanged. They are
     * package-private, so the animation listener classes in this package can read them.
     */
    float bottomBarX;
    float bottomBarY;
    float bottomBarHeight;
    View appBar;
    float appBarX;
    float appBarY;
    float appBarHeight;
    boolean touchEnabled = true;
    DialogHandler dialog;
    private final int deletePicType = 0x07;
    private final int deleteFileType = 0x08;
    boolean controlsVisible = true;
    /**
     * One listener instance is shared by both the hide and the show animators.
     */
    Animator.AnimatorListener animatorListener = new PicAnimEndListener(this);
    Handler handler = new PicHandler(this);

    /**
     * Needs a box link. The local file name replaces "/" with "-", and the request name replaces
     * "-" with "/", so a name "x/p1.jpg" is checked as "<photo path>x-p1.jpg" and requested as
     * "x/p1.jpg". An existing file only shows a toast. Otherwise the download is requested and 600
     * is posted.
     */
    private void downloadPic() {
        if (!AppConstants.boxLinked) {
            ToastUtils.showToast(getResources().getString(R.string.network_connect_null));
        } else {
            Log.e("ShowPicFile", "" + AppConstants.isPlaying);
            // Marked as changed as soon as the box is linked, before the existence check.
            AppUtils.localFilesChanged = true;
            File file = new File(AppSettings.getInstance().getPhotoFilePath() + picEntities.get(currentPosition).getPicName().replace("/", "-"));
            if (file.exists()) {
                ToastUtils.showToast(getResources().getString(R.string.file_exist));
            } else {
                Log.e("ShowPicFile", "下载" + picEntities.get(currentPosition).getPicName());
                List<String> downloadList = new ArrayList<String>();
                downloadList.add(picEntities.get(currentPosition).getPicName().replace("-", "/"));
                BoxProtocol.downloadPhotos(downloadList);
                handler.sendEmptyMessage(600);
            }
        }
    }

    /**
     * Nulling the field after dismiss makes a second call do nothing.
     */
    final void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Categories 1 and 6 are handled the same way. Any pending message with the same code is
     * removed before posting, so at most one message per code is queued. Other categories are
     * ignored.
     */
    @Override
    public void onEvent(int eventType, int type, Object object) {
        switch (eventType) {
            case 1:
                handler.removeMessages(type);
                handler.sendEmptyMessage(type);
                break;
            case 6:
                handler.removeMessages(type);
                handler.sendEmptyMessage(type);
                break;
        }
    }

    /**
     * The EventBus registration here is paired with the unregister in onDestroy.
     */
    @Override
    public void initViews() {
        setContentView(R.layout.show_pic_file);
        //设置状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //注册
        EventBus.getInstance().register(this);
    }

    @Override
    protected void initData() {
        appBar = findViewById(R.id.app_bar);
        initToolbar();
        setLeftImage(R.mipmap.icon_back);
        setLeftClickListener(new ShowPicCloseClickListener(this));
        bottomBar = findViewById(R.id.ll_bottom);
        shareButton = (ImageButton) findViewById(R.id.pic_file_share);
        shareButton.setOnClickListener(this);
        deleteButton = (ImageButton) findViewById(R.id.pic_file_delete);
        deleteButton.setOnClickListener(this);
        downloadButton = (ImageButton) findViewById(R.id.pic_file_download);
        downloadButton.setOnClickListener(this);
        viewPager = (ViewPagerFixed) findViewById(R.id.image_browse_viewpager);
    }

    /**
     * Reads the intent extras and sets up the mode before any page is shown. The title is the name
     * of the current entry.
     */
    @Override
    public void initListeners() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            isLocal = extras.getBoolean("isLocalhost");
        }
        if (isLocal) {
            downloadButton.setVisibility(View.GONE);
            picEntities = extras.getParcelableArrayList("list");
            currentPosition = extras.getInt("position");
            // Pages are built only for a non-empty list.
            if (!CollectionUtils.isEmpty(picEntities)) {
                loadPhotoViews();
            }
        } else {
            currentPosition = 0;
            picEntities = new ArrayList();
            PicEntity entity = extras.getParcelable("pic");
            //转译
            PicEntityForNew picEntityForNew = new PicEntityForNew();
            picEntityForNew.setPicName(entity.getPicName());
            picEntityForNew.setPicDate(entity.getPicDate());
            picEntityForNew.setPicTime(entity.getPicTime());
            picEntityForNew.setPicPath(entity.getPicPath());
            picEntities.add(picEntityForNew);
            shareButton.setVisibility(View.GONE);
            // A local copy measured under 200 (unit code 0x02) is deleted and requested again.
            // Message 600 is re-posted, the download button is disabled and isPlaying is set
            // before the request. A larger copy is shown at once.
            double size = FileUtils.getStorageSize(entity.getPicPath(), 0x02);
            if (size < 200.0D) {
                handler.removeMessages(600);
                handler.sendEmptyMessage(600);
                downloadButton.setEnabled(false);
                FileUtils.deleteFile(entity.getPicPath());
                AppConstants.isPlaying = true;
                List downloadList = new ArrayList();
                downloadList.add(entity.getPicName().replace("-", "/"));
                BoxProtocol.downloadPhotos(downloadList);
            } else {
                loadPhotoViews();
            }
        }
        setTitle(picEntities.get(currentPosition).getPicName());
    }

    @Override
    protected void loadExtras() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // The share text is share_text, then the photo name, then the "to" string, and it is
            // sent with the current photo's path.
            case R.id.pic_file_share:
                Log.e("ShowPicFile", picEntities.get(currentPosition).getPicPath());
                StringBuffer strBuf = new StringBuffer();
                strBuf.append(getResources().getString(R.string.share_text));
                strBuf.append(picEntities.get(currentPosition).getPicName());
                strBuf.append(getResources().getString(R.string.to));
                String msg = strBuf.toString();
                ShareUtil shareImg = new ShareUtil();
                shareImg.shareImage(this, picEntities.get(currentPosition).getPicPath(), msg);
                break;
            case R.id.pic_file_download:
                // When a permission is missing, a request is made and the download waits for
                // onRequestPermissionsResult.
                if (checkPermissions()) {
                    downloadPic();
                }
                break;
            case R.id.pic_file_delete:
                // Type 17 confirm dialog, and its confirm listener is given this activity.
                DialogHandler deleteDialog = new DialogHandler();
                deleteDialog.setDialogType(17);
                deleteDialog.setConfirmListener(new PicDeleteConfirmListener(this));
                deleteDialog.show(getSupportFragmentManager(), "deleteFile");
                break;
        }
    }

    /**
     * Below API 23 it returns true with no runtime check. Otherwise it requests the denied storage
     * permissions with code 0 and returns false.
     */
    private boolean checkPermissions() {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= 23) {
            String permissions[] = getDeniedPermissions(new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE});
            if (permissions.length != 0) {
                requestPermissions(permissions, 0);
                result = false;
            }
        }
        return result;
    }

    /**
     * Returns the permissions that are not granted, in input order, or an empty array when all are
     * granted.
     */
    @TargetApi(23)
    private String[] getDeniedPermissions(String[] permissions) {
        List<String> permissionList = Arrays.asList(permissions);
        List<String> deniedPermissionList = new ArrayList<>();
        for (int i = 0; i < permissionList.size(); i++) {
            if (!(checkSelfPermission(permissionList.get(i)) == PackageManager.PERMISSION_GRANTED)) {
                deniedPermissionList.add(permissionList.get(i));
            }
        }
        return deniedPermissionList.toArray(new String[deniedPermissionList.size()]);
    }

    @Override
    protected void onDestroy() {
        EventBus.getInstance().unregister(this);
        // Cleared only after unregistering from the EventBus, so no further events arrive to post
        // on it.
        handler = null;
        // A fetch whose end this screen no longer hears must not leave isPlaying set, which would
        // send later photo downloads to the thumbnail folder.
        AppConstants.isPlaying = false;
        Log.e("ShowPicFile", "onDestroy");
        super.onDestroy();


    }

    @Override
    protected void onPause() {
        Log.e("ShowPicFile", "onPause");
        super.onPause();
        dismissDialog();
        // The box is told to cancel any transfer each time the screen pauses, after any open
        // dialog is closed.
        BoxProtocol.cancelTransfer();
    }

    /**
     * Request code 0 matches checkPermissions. A single denied result is enough to block the
     * download.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0) {
            // A cancelled request comes back with no results, and grants nothing.
            boolean allPermissionsGranted = grantResults.length > 0;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    allPermissionsGranted = false;
                }
            }
            if (allPermissionsGranted) {
                downloadPic();
            } else {
                //用户没有给权限
                Log.e("ShowPicFile", "no permission");
            }

        }

    }

    final void loadPhotoViews() {
        photoViews = new ArrayList<PhotoDraweeView>();
        PhotoDraweeView draweeView;
        for (int i = 0; i < picEntities.size(); i++) {
            draweeView = new PhotoDraweeView(this);
            loadImage("file://" + picEntities.get(i).getPicPath(), draweeView);
            draweeView.setOnPhotoTapListener(new PhotoTapListener(this));
            photoViews.add(draweeView);
        }
        showPhotoViews();
    }

    /**
     * The adapter wraps photoViews, and the pager then opens at currentPosition.
     */
    private void showPhotoViews() {
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(photoViews);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ShowPicPageChangeListener(this));
        viewPager.setCurrentItem(currentPosition);
    }

    /**
     * FIT_CENTER scales the whole photo to fit the view. The view's current controller is passed
     * as the old controller so Fresco can reuse it. The controller listener is given both this
     * activity and the view.
     */
    private void loadImage(String path, PhotoDraweeView draweeView) {
        com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
        hierarchy.setActualImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType.FIT_CENTER);
        draweeView.setHierarchy(hierarchy);
        com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder controller = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder();
        controller.setImageRequest(com.facebook.imagepipeline.request.ImageRequest.fromUri(path));
        controller.setOldController(draweeView.getController());
        controller.setControllerListener(new PicLoadControllerListener(this, draweeView));
        draweeView.setController(controller.build());
    }

    /**
     * Sizes and positions are read only once the window has focus, after layout, since before
     * layout they are zero. They are re-read on every focus change.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        appBarHeight = appBar.getHeight();
        appBarY = appBar.getY();
        bottomBarHeight = bottomBar.getHeight();
        bottomBarY = bottomBar.getY();
        appBarX = appBar.getX();
        bottomBarX = bottomBar.getX();
    }

    /**
     * Animates the "open" property from 0 to 1 over 250 ms with the slide update listener, plus
     * the shared end listener.
     */
    final void hideControls() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "open", new float[]{0.0F, 1.0F});
        animator.setDuration(250L).start();
        animator.addUpdateListener(new PicSlideAnimUpdateListener(this));
        animator.addListener(animatorListener);
    }

    /**
     * The reverse of hideControls: it animates "open" from 1 to 0 with the open update listener
     * and the same end listener.
     */
    final void showControls() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "open", new float[]{1.0F, 0.0F});
        animator.setDuration(250L).start();
        animator.addUpdateListener(new PicOpenAnimUpdateListener(this));
        animator.addListener(animatorListener);
    }

}
