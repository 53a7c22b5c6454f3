package com.cydavo.cacagoo.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.facebook.b.b.l;
import com.facebook.b.b.n;
import com.facebook.drawee.a.a.c_2;
import com.facebook.drawee.a.a.f;
import com.facebook.drawee.e.t;
import com.facebook.drawee.f.b_2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.e.h;
import com.facebook.imagepipeline.e.j;
import com.facebook.imagepipeline.g.g;
import com.facebook.imagepipeline.l.d;
import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.app.GooApplication;
import com.cydavo.util.AppDirectories;

/**
 * Lazily created singleton. The application instance must already exist before the first
 * getInstance call, because the constructor reads its resources.
 */
public class ImageLoader {

    private Resources resources;
    private Drawable placeholderDrawable;
    private Drawable loadingDrawable;
    private Drawable failureDrawable;

    private ImageLoader() {
        resources = GooApplication.getInstance().getResources();
        // Placeholder, loading and failure images all use the same ic_default mipmap.
        placeholderDrawable = android.support.v4.b.a.a_2.a(resources, R.mipmap.ic_default, null);
        loadingDrawable = android.support.v4.b.a.a_2.a(resources, R.mipmap.ic_default, null);
        failureDrawable = android.support.v4.b.a.a_2.a(resources, R.mipmap.ic_default, null);
    }

    public static ImageLoader getInstance() {
        // The instance is created on the first call and reused afterwards.
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    private static ImageLoader instance = null;

    public com.facebook.drawee.h.a_2 buildController(com.facebook.imagepipeline.l.a_2 imageRequest, com.facebook.drawee.h.a_2 oldController) {
        // Defaults tapToRetryEnabled to true.
        return buildController(imageRequest, oldController, true);
    }

    public com.facebook.drawee.h.a_2 buildController(com.facebook.imagepipeline.l.a_2 imageRequest, com.facebook.drawee.h.a_2 oldController, boolean tapToRetryEnabled) {
        // Defaults autoPlayAnimations to false.
        return buildController(imageRequest, oldController, false, tapToRetryEnabled);
    }

    public com.facebook.drawee.h.a_2 buildController(com.facebook.imagepipeline.l.a_2 imageRequest, com.facebook.drawee.h.a_2 oldController, boolean autoPlayAnimations, boolean tapToRetryEnabled) {
        f builder = c_2.a();
        builder.b(imageRequest);
        builder.a(autoPlayAnimations);
        builder.b(tapToRetryEnabled);
        builder.a(oldController);
        return builder.k();
    }

    public com.facebook.imagepipeline.l.a_2 createImageRequest(Uri uri, int resizeWidthPx, int resizeHeightPx) {
        // Defaults progressiveEnabled to true.
        return createImageRequest(uri, true, resizeWidthPx, resizeHeightPx);
    }

    public com.facebook.imagepipeline.l.a_2 createImageRequest(Uri uri, boolean progressiveEnabled, int resizeWidthPx, int resizeHeightPx) {
        d builder = d.a(uri);
        // The resize step is skipped unless both sides are positive, so 0 or a negative value
        // loads the image at its own size.
        if (resizeWidthPx > 0 && resizeHeightPx > 0) {
            builder.a(new com.facebook.imagepipeline.d.d(resizeWidthPx, resizeHeightPx));
        }
        //TODO 从网络加载逐渐显示图片
        return builder.n();
    }

    /**
     * Must run before any SimpleDraweeView loads an image, with the cache limits from
     * createPipelineConfig.
     */
    public void initialize(Context context) {
        c_2.a(context, createPipelineConfig(context));
    }

    public void loadImage(SimpleDraweeView draweeView, String url) {
        // Requests a 320×320 resize and a 1:1 aspect ratio.
        loadImage(url, draweeView, 320, 320, 1.0F);
    }

    public void loadImage(String url, SimpleDraweeView draweeView, int resizeWidthPx, int resizeHeightPx, float aspectRatio) {
        Uri uri = Uri.parse(url);
        com.facebook.imagepipeline.l.a_2 imageRequest = createImageRequest(uri, resizeWidthPx, resizeHeightPx);
        com.facebook.drawee.h.a_2 controller = buildController(imageRequest, draweeView.getController());
        if (resizeWidthPx > 0 && resizeHeightPx > 0) {
            draweeView.setAspectRatio(resizeWidthPx / resizeHeightPx);
        }
        // Applied after the size-based ratio, so any positive aspectRatio wins. Pass 0 or less to
        // keep the size-based one.
        if (aspectRatio > 0.0f) {
            draweeView.setAspectRatio(aspectRatio);
        }
        draweeView.setImageURI(uri);

        // A new hierarchy is built on every call. The controller is set last, so it is the one in
        // effect.
        draweeView.setHierarchy(createHierarchy());
        draweeView.setController(controller);
    }

    public com.facebook.drawee.f.a_2 createHierarchy() {
        // Every call builds a new hierarchy from the shared cached drawables.
        b_2 builder = new b_2(resources);
        builder.a(300);

        builder.b(placeholderDrawable);

        builder.a(loadingDrawable, t.f);
        builder.a(failureDrawable);
        return builder.t();
    }


    /**
     * Byte limits: 52428800 is 50×1024×1024 (50 MiB), 31457280 is 30 MiB and 10485760 is 10 MiB.
     * Files go under the "image" folder in the app cache directory.
     */
    public h createPipelineConfig(Context context) {
        n builder = l.a(context);
        builder.a(AppDirectories.getCacheDirectory());
        builder.a("image");
        //硬盘缓存空间上限
        builder.a(52428800L);
        builder.b(31457280L);
        builder.c(10485760L);
        l config = builder.a();
        j pipelineBuilder = h.a(context);
        pipelineBuilder.a(config);
        pipelineBuilder.a(new g());
        return pipelineBuilder.a();
    }
}
