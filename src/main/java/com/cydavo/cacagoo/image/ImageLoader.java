/*
 * Wraps Fresco for image loading. initialize installs a pipeline whose disk cache lives in a
 * directory named "image" with size caps, and it must run before any controller is built.
 * loadImage turns a url into an ImageRequest with an optional resize, wraps it in a controller
 * that reuses the view's old one, sets the view's aspect ratio, and applies a new hierarchy that
 * uses the ic_default drawable as placeholder, progress and failure image. The class is a lazily
 * created singleton whose resources come from GooApplication when it is constructed.
 */
package com.cydavo.cacagoo.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.res.ResourcesCompat;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.decoder.SimpleProgressiveJpegConfig;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.app.GooApplication;
import com.cydavo.util.AppDirectories;

public class ImageLoader {

    private Resources resources;
    private Drawable placeholderDrawable;
    private Drawable loadingDrawable;
    private Drawable failureDrawable;

    /**
     * Needs GooApplication.getInstance() to be available, so getInstance must not be called before
     * the application object exists. Each of the three drawables is a separate load of the same
     * resource.
     */
    private ImageLoader() {
        resources = GooApplication.getInstance().getResources();
        placeholderDrawable = ResourcesCompat.getDrawable(resources, R.mipmap.ic_default, null);
        loadingDrawable = ResourcesCompat.getDrawable(resources, R.mipmap.ic_default, null);
        failureDrawable = ResourcesCompat.getDrawable(resources, R.mipmap.ic_default, null);
    }

    /**
     * The first call creates the instance, and every later call returns that same object.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    private static ImageLoader instance = null;

    /**
     * Defaults to tap-to-retry on and autoplay off: (req, old) becomes (req, old, true), which
     * becomes (req, old, false, true).
     */
    public DraweeController buildController(ImageRequest imageRequest, DraweeController oldController) {
        return buildController(imageRequest, oldController, true);
    }

    public DraweeController buildController(ImageRequest imageRequest, DraweeController oldController, boolean tapToRetryEnabled) {
        return buildController(imageRequest, oldController, false, tapToRetryEnabled);
    }

    public DraweeController buildController(ImageRequest imageRequest, DraweeController oldController, boolean autoPlayAnimations, boolean tapToRetryEnabled) {
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        builder.setImageRequest(imageRequest);
        builder.setAutoPlayAnimations(autoPlayAnimations);
        builder.setTapToRetryEnabled(tapToRetryEnabled);
        // Passing the old controller lets Fresco reuse it instead of allocating a new one.
        builder.setOldController(oldController);
        return builder.build();
    }

    public ImageRequest createImageRequest(Uri uri, int resizeWidthPx, int resizeHeightPx) {
        return createImageRequest(uri, true, resizeWidthPx, resizeHeightPx);
    }

    public ImageRequest createImageRequest(Uri uri, boolean progressiveEnabled, int resizeWidthPx, int resizeHeightPx) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        // The resize is applied only when both sides are positive. For example, 320 by 0 sets no
        // resize options, and the image decodes at full size.
        if (resizeWidthPx > 0 && resizeHeightPx > 0) {
            builder.setResizeOptions(new ResizeOptions(resizeWidthPx, resizeHeightPx));
        }
        //TODO 从网络加载逐渐显示图片
        return builder.build();
    }

    public void initialize(Context context) {
        Fresco.initialize(context, createPipelineConfig(context));
    }

    public void loadImage(SimpleDraweeView draweeView, String url) {
        // Defaults to a 320 by 320 resize and an aspect ratio of 1.0.
        loadImage(url, draweeView, 320, 320, 1.0F);
    }

    public void loadImage(String url, SimpleDraweeView draweeView, int resizeWidthPx, int resizeHeightPx, float aspectRatio) {
        Uri uri = Uri.parse(url);
        ImageRequest imageRequest = createImageRequest(uri, resizeWidthPx, resizeHeightPx);
        DraweeController controller = buildController(imageRequest, draweeView.getController());
        // An explicit positive aspectRatio overrides the ratio derived from the resize. For
        // example, 400 by 200 with aspectRatio 0 gives 2.0, while the same size with 1.5 ends at
        // 1.5.
        if (resizeWidthPx > 0 && resizeHeightPx > 0) {
            draweeView.setAspectRatio((float) resizeWidthPx / resizeHeightPx);
        }
        if (aspectRatio > 0.0f) {
            draweeView.setAspectRatio(aspectRatio);
        }
        draweeView.setImageURI(uri);

        // A new hierarchy is built on every load, and it is set before the controller.
        draweeView.setHierarchy(createHierarchy());
        draweeView.setController(controller);
    }

    public GenericDraweeHierarchy createHierarchy() {
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(resources);
        // Images fade in over 300 ms.
        builder.setFadeDuration(300);

        builder.setPlaceholderImage(placeholderDrawable);

        // The progress image is centered and never scaled up past its own size.
        builder.setProgressBarImage(loadingDrawable, ScalingUtils.ScaleType.CENTER_INSIDE);
        builder.setFailureImage(failureDrawable);
        return builder.build();
    }


    public ImagePipelineConfig createPipelineConfig(Context context) {
        DiskCacheConfig.Builder builder = DiskCacheConfig.newBuilder(context);
        // The cache directory is the "image" subdirectory under the path
        // AppDirectories.getCacheDirectory() returns.
        builder.setBaseDirectoryPath(AppDirectories.getCacheDirectory());
        builder.setBaseDirectoryName("image");
        //硬盘缓存空间上限
        builder.setMaxCacheSize(52428800L);
        builder.setMaxCacheSizeOnLowDiskSpace(31457280L);
        builder.setMaxCacheSizeOnVeryLowDiskSpace(10485760L);
        DiskCacheConfig config = builder.build();
        ImagePipelineConfig.Builder pipelineBuilder = ImagePipelineConfig.newBuilder(context);
        pipelineBuilder.setMainDiskCacheConfig(config);
        pipelineBuilder.setProgressiveJpegConfig(new SimpleProgressiveJpegConfig());
        return pipelineBuilder.build();
    }
}
