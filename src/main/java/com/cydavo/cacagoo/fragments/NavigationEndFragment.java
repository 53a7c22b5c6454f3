/*
 * Builds the bottom panel from fragment_end and binds the record and auto-photo icons and status
 * boxes. On first launch it shows the home hint once, by flipping the "first_enter" preference,
 * and it gives each hint's cancel icon a listener that hides that hint. The host calls
 * setVideoStatus and setAutoPicStatus to check a status box and spin it or stop it. onCreate must
 * store the activity before onCreateView runs, because bindViews reads preferences with it and the
 * animations load with it as their context.
 */
package com.cydavo.cacagoo.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.activities.MainAdasActivity;
import com.cydavo.util.SpUtils;

public class NavigationEndFragment extends Fragment{

    private static final String TAG = NavigationEndFragment.class.getSimpleName();

    /**
     * Set in onCreate and used as the Context for preferences and animation loading, so it must be
     * set before any view is bound or any status is changed.
     */
    MainAdasActivity activity;
    CheckBox videoStatus;
    CheckBox autoPicStatus;
    ImageView recordIcon;
    ImageView autoPicIcon;
    Animation animation;
    private LinearLayout homeHint;

    /**
     * A new animation instance comes from the resource on each call. The linear interpolator makes
     * the motion run at a constant rate instead of easing in and out.
     */
    Animation loadInterpolatedAnimation(int res){
        Animation myAnim = AnimationUtils.loadAnimation(activity,res);
        myAnim.setInterpolator(new LinearInterpolator());
        return myAnim;
    }

    private void bindViews(View view) {

        recordIcon = view.findViewById(R.id.iv_start_record);
        videoStatus = view.findViewById(R.id.cb_video_status);
        autoPicIcon = view.findViewById(R.id.iv_start_auto_pic);
        autoPicStatus = view.findViewById(R.id.cb_auto_pic_status);

        homeHint = view.findViewById(R.id.ll_home_hint);
        final LinearLayout recordHintLayout = view.findViewById(R.id.ll_record_hint);
        final LinearLayout picHintLayout = view.findViewById(R.id.ll_pic_hint);
        final LinearLayout autoPicHintLayout = view.findViewById(R.id.ll_auto_pic_hint);

        ImageView recordHintCancel = view.findViewById(R.id.iv_record_cancel);
        ImageView picHintCancel = view.findViewById(R.id.iv_pic_cancel);
        ImageView autoPicHintCancel = view.findViewById(R.id.iv_auto_pic_cancel);

        // The default of true makes the hint show when the key is absent. Writing false right away
        // means later views of this fragment never show the home hint again through this path.
        if(SpUtils.getBoolean(activity,"settings","first_enter",true)){
            homeHint.setVisibility(View.VISIBLE);
            SpUtils.putBoolean(activity,"settings","first_enter",false);
        }

        // Each cancel icon hides only the hint layout it is paired with here. The other hints stay
        // as they are.
        recordHintCancel.setOnClickListener(new RecordHintHider(this, recordHintLayout));

        picHintCancel.setOnClickListener(new PicHintHider(this, picHintLayout));

        autoPicHintCancel.setOnClickListener(new AutoPicHintHider(this, autoPicHintLayout));
    }

    private void setListeners() {
        autoPicIcon.setOnClickListener(new AutoPicClickListener(this));

        recordIcon.setOnClickListener(new RecordClickListener(this));
    }

    /**
     * The null check makes calls that come before onCreateView has bound the views do nothing.
     */
    public void hideHomeHint(){
        if(homeHint != null){
            homeHint.setVisibility(View.GONE);
        }
    }

    /**
     * Calls before the view is bound are ignored. Passing true checks the box and starts a new
     * rotation. Passing false unchecks it and stops any running animation.
     */
    public void setVideoStatus(boolean status){
        if(videoStatus != null){
            videoStatus.setChecked(status);
            if(status){
                videoStatus.startAnimation(loadInterpolatedAnimation(R.anim.rotate_anim));
            }else{
                videoStatus.clearAnimation();
            }
        }

    }

    /**
     * Works the same way as setVideoStatus, but uses the rotate-and-scale animation for the
     * auto-photo box.
     */
    public void setAutoPicStatus(boolean status){
        if(autoPicStatus != null){
            autoPicStatus.setChecked(status);
            if(status){
                autoPicStatus.startAnimation(loadInterpolatedAnimation(R.anim.rotate_scale_anim));
            }else{
                autoPicStatus.clearAnimation();
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host activity to be a MainAdasActivity. Any other host throws
        // ClassCastException here.
        activity = (MainAdasActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_end, container, false);
        // Below API 21 the root view's padding is cleared to zero on all sides.
        if (Build.VERSION.SDK_INT < 21)
            view.setPadding(0, 0, 0, 0);
        // bindViews must come before setListeners, because setListeners reads autoPicIcon and
        // recordIcon, which only bindViews assigns.
        bindViews(view);
        setListeners();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
