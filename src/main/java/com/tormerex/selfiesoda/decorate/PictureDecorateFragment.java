/*
 * Drives the photo edit screen that follows a capture: it shows the camera plugin's result bitmap
 * as a preview, hosts a DecorateToolPictureFragment in its tool container, and lets the user save
 * or share that bitmap. Saving goes through ImageSaver, whose callback records the saved path and
 * feeds onSaveResult, which updates hints, sounds and buttons unless a share is under way. Sharing
 * either hands the file to ShareLauncher directly or opens an inflated ShareView whose item clicks
 * also save once if needed. With a bottom animation the preview starts transparent and is faded in
 * by the animation callbacks, and notifyPreviewShown is sent at the animation's end instead of
 * from setupWatermark.
 */
package com.tormerex.selfiesoda.decorate;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lemon.base.utils.ClickChecker;
import com.lemon.faceu.common.core.AppEnv;
import com.lemon.faceu.common.display.DisplayUtils;
import com.lemon.faceu.common.events.DecorateShownEvent;
import com.lemon.faceu.plugin.camera.manager.CameraPluginManager;
import com.lemon.faceu.sdk.event.EventDispatcher;
import com.lemon.faceu.sdk.utils.DipUtils;
import com.lemon.faceu.sdk.utils.Logger;
import com.lm.components.share.ShareItem;
import com.lm.components.share.ShareType;
import com.lm.cvlib.CvlibManager;
import com.lm.fucamera.display.animation.DisplayAnimationCallback;
import com.tormerex.selfiesoda.R;
import com.tormerex.selfiesoda.audio.AudioHelper;
import com.tormerex.selfiesoda.basic.filter.posture.report.PostureEncoder;
import com.tormerex.selfiesoda.camera.controller.main.save.ImageSaver;
import com.tormerex.selfiesoda.datareport.core.DataReporter;
import com.tormerex.selfiesoda.datareport.core.ReportChannel;
import com.tormerex.selfiesoda.share.ShareListView;
import com.tormerex.selfiesoda.share.ShareLauncher;
import com.tormerex.selfiesoda.share.ShareView;
import com.tormerex.selfiesoda.uimodule.base.FragmentState;
import com.tormerex.selfiesoda.utils.JsonHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.json.JSONObject;

public class PictureDecorateFragment extends DecorateBaseFragment implements DisplayAnimationCallback {
    /**
     * Log tag used by every Logger call in this class.
     */
    static final String TAG = "FragmentDecorate.Picture";
    ImageView previewImage;
    /**
     * Set when a share panel item is tapped; while it is true onSaveResult returns early, so a
     * save started for sharing shows no hint and leaves the buttons alone. savePicture clears it.
     */
    private boolean shareInProgress;
    CvlibManager cvlibManager;
    private ImageSaver imageSaver;
    /**
     * Becomes true only when ImageSaver reports success; it keeps savePicture, saveIfNotSaved and
     * the share panel from writing the same picture again.
     */
    private boolean pictureSaved;
    /**
     * Path of the last successful save, written in saveCallback and returned by getSavedPath;
     * volatile so a write on one thread is seen by readers on another. Null until a save succeeds.
     */
    private volatile String savedPicturePath;
    /**
     * Read from the with_bottom_animation argument; when true, the preview starts transparent and
     * the animation callbacks fade it in and send notifyPreviewShown.
     */
    boolean withBottomAnimation;
    AudioHelper soundHelper;

    /**
     * Stays -1 until onCreate stores the wall-clock creation time; a fragment recreated from saved
     * state returns before that and keeps -1.
     */
    long createTime = -1;
    /**
     * mLock and mInited form a handshake: onViewCreated sets the flag under the lock and notifies,
     * and onAnimationStart waits on the same lock for it.
     */
    private Object mLock = new Object();
    private boolean mInited = false;

    /**
     * Receives ImageSaver results. Only a success marks the picture saved and records its path,
     * while both outcomes go on to onSaveResult.
     */
    private ImageSaver.SaveCallback saveCallback = new ImageSaver.SaveCallback() {
        @Override
        public void onSaveFinished(boolean saved, String hintMsg, String path) {
            if (saved) {
                pictureSaved = true;
                savedPicturePath = path;
            }
            onSaveResult(saved, hintMsg);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.frag_decorate_picture;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start; addToolFragment reuses a tool fragment already in the container, so
        // repeated starts do not stack copies.
        addToolFragment();
    }

    void addToolFragment() {
        FragmentManager manager = getChildFragmentManager();
        // The child FragmentManager keeps the tool fragment across stop and start, so a new one is
        // created and added only when the container is empty; its arguments carry the current
        // decorate type and content ratio.
        if (manager.findFragmentById(R.id.fl_fragment_tool) == null) {
            toolFragment = new DecorateToolPictureFragment();
            Bundle args = new Bundle();
            args.putInt("decorate_type", decorateType);
            args.putFloat("content_ratio", contentRatio);


            toolFragment.setArguments(args);
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.fl_fragment_tool, toolFragment);
            transaction.commit();
        } else {
            // Reattaches to the existing child; the cast throws ClassCastException if the
            // container holds another fragment type.
            toolFragment = (DecorateToolPictureFragment) manager.findFragmentById(R.id.fl_fragment_tool);
        }
        // Tab 0 is selected on each call, so returning to the screen resets the tool tabs to the
        // first one.
        if (toolFragment != null) toolFragment.selectTab(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while the base class's
        // onCreate runs.
        decorateType = DecorateConstants.DECORATE_TYPE_1;
        super.onCreate(savedInstanceState);
        // A fragment recreated from saved state is finished at once with a false result and skips
        // the rest of setup, so initDecorateView never runs, the sound helper and imageSaver are
        // never created, and initialized is not set here.
        if (savedInstanceState != null) {
            Logger.i(TAG, "finish when auto create");
            finishWithResult(false);
            return;
        }
        // Without arguments, the fields keep their current values; with arguments, a missing
        // content_ratio becomes 1, a missing record_intro_from 0 and a missing
        // with_bottom_animation false.
        if (getArguments() != null) {
            recordIntroFrom = getArguments().getInt("record_intro_from", 0);
            contentRatio = getArguments().getFloat("content_ratio", 1);
            withBottomAnimation = getArguments().getBoolean("with_bottom_animation", false);
        }
        initDecorateView();
        createTime = System.currentTimeMillis();
        soundHelper = new AudioHelper(getActivity());
        imageSaver = new ImageSaver(saveCallback);
        // Set last, once imageSaver exists.
        initialized = true;
    }

    @Override
    protected ShareTypeListener createShareConfig() {
        return new PictureShareConfig();
    }

    @Override
    protected void autoSavePicture() {
        // Repeat calls inside ClickChecker's fast-click window under the save_picture key are
        // dropped.
        if (ClickChecker.INSTANCE.isFastClick("save_picture")) {
            return;
        }
        // Only decorate types 1 and 3 save automatically; prepareSave runs first, and
        // saveIfNotSaved skips the write if a save has already succeeded.
        if ((decorateType == DecorateConstants.DECORATE_TYPE_1) || decorateType ==
                DecorateConstants.DECORATE_TYPE_3) {
            Logger.i(TAG, "automatic save picture");
            prepareSave();
            saveIfNotSaved();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        previewImage = view.findViewById(R.id.iv_decorate_preview);
        loadPreviewBitmap(previewImage);
        // With a bottom animation, the preview container is hidden at alpha 0 here and faded in
        // later by onAnimationProgress.
        if (previewContainer != null && withBottomAnimation) {
            previewContainer.setAlpha(0);
        }

        // releases onAnimationStart, which waits until the view exists
        synchronized (this.mLock) {
            mInited = true;
            mLock.notifyAll();
        }
    }

    /**
     * Sizes the preview from ratioMode, then loads the result bitmap off the main thread. On a
     * 1080-pixel-wide screen, mode 2 sets the height to 1080 and mode 1 to 1440 (1080 * 4 / 3);
     * any other mode keeps the layout's own height. The top margin is set in every mode.
     */
    @SuppressLint("CheckResult")
    private void loadPreviewBitmap(ImageView preview) {

        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) preview.getLayoutParams();
        if (ratioMode == 2) {
            layoutParams.height = DisplayUtils.getScreenWidth();
        } else if (ratioMode == 1) {
            layoutParams.height = DisplayUtils.getScreenWidth() * 4 / 3;
        }
        layoutParams.topMargin = DisplayUtils.getPreviewTopMargin();
        preview.setLayoutParams(layoutParams);


        // The bitmap is read on an io thread and set on the main thread; a null bitmap becomes an
        // error instead of an item, so setImageBitmap is only called with a non-null bitmap.
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) {
                Bitmap bitmap = CameraPluginManager.getInstance().getResultBitmap();
                if (bitmap != null) {
                    emitter.onNext(bitmap);
                } else {
                    emitter.onError(new Throwable());
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bitmap>() {
            @Override
            public void accept(Bitmap bitmap) {
                preview.setImageBitmap(bitmap);
            }
        });
    }

    /**
     * Picks the watermark from the id stored under key 20080, with "default" as the fallback. An
     * empty id, or one that trims to "empty", hides the view; "default" shows the view with its
     * current image. Any other id loads a bitmap through WaterMarkLoader, which replaces the image
     * only when the bitmap is non-null.
     */
    @Override
    public void setupWatermark(View watermarkButton) {
        String watermarkId = AppEnv.getInstance().getUserStorage().getKeyValueStore().getString(20080, "default");
        boolean useShake =
                "true".equals(AppEnv.getInstance().getSettings().getString("sys_setting_watermark_click",
                        "true"));
        if (DipUtils.isEmpty(watermarkId) || watermarkId.trim().equals("empty")) {
            this.watermarkView.setVisibility(View.GONE);
        } else if ("default".equals(watermarkId)) {
            this.watermarkView.setVisibility(View.VISIBLE);
        } else {
            Bitmap watermarkBitmap = WaterMarkLoader.loadWaterMark(watermarkId);
            if (watermarkBitmap != null) {
                this.watermarkView.setImageBitmap(watermarkBitmap);
            }
        }
        // Without the bottom animation, the preview is reported shown right away; otherwise
        // onAnimationEnd sends it.
        if (!withBottomAnimation) CameraPluginManager.getInstance().notifyPreviewShown();

    }

    @Override
    protected void onResumeCleanup() {
        super.onResumeCleanup();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (cvlibManager != null) {
            cvlibManager.destroy();
        }
    }

    /**
     * User-triggered save. It shows the progress dialog, runs prepareSave and startSave, and sends
     * the save report built with buildReportJson(1). It then either writes the result bitmap with
     * the phone's orientation or, if a save already succeeded, reports success at once with the
     * saved string. The dialog is hidden in onSaveResult.
     */
    @Override
    protected void savePicture() {
        Logger.i(TAG, "start save picture");
        progressDialog.show();
        // Cleared before saving so that onSaveResult is not skipped, as it is during a share.
        shareInProgress = false;
        prepareSave();
        startSave();

        DataReporter.reportWithParams("picture_save_picture", JsonHelper.appendCommonParams(
                PostureEncoder.appendPostureParams(buildReportJson(1))), ReportChannel.TOUTIAO);

        if (!pictureSaved) {
            imageSaver.saveImage(CameraPluginManager.getInstance().getResultBitmap(), phoneOrigDegress, phoneDirection);
        } else {
            // An earlier successful save, such as the automatic one, is reused instead of writing
            // a second file.
            onSaveResult(true, getString(R.string.str_save_success_click_back));
        }
        shareInProgress = false;
    }

    @Override
    protected String getSavedPath() {
        return savedPicturePath;
    }

    @Override
    protected void onShareButtonClick() {
        prepareShare();
    }

    @Override
    protected void onSendClick() {
        JSONObject collection = buildReportJson(1);
        DataReporter.report("decorate_send");

        // Stays disabled until the success or error consumer in shareWithReport re-enables it, so
        // a double tap cannot start two shares.
        sendButton.setClickable(false);
        shareWithReport(collection);
    }


    @Override
    protected void prepareShare() {
        DataReporter.reportWithParams("picture_enter_share_page", PostureEncoder.appendPostureParams(
                JsonHelper.appendCommonParams(buildReportJson(2))), ReportChannel.TOUTIAO);

        // The launcher is created lazily with the phone orientation and kept for later shares;
        // getSharePath creates it the same way if this branch has not run.
        if (shareLauncher == null) {
            Bundle args = new Bundle();
            args.putInt("phoneDirection", phoneDirection);
            args.putInt("phoneOrigDegress", phoneOrigDegress);
            shareLauncher = ShareLauncher.newInstance(args);
        }

        shareImage();
    }

    /**
     * Used by the share panel, which can run before prepareShare, so it creates the launcher
     * itself when needed.
     */
    private String getSharePath() {
        if (shareLauncher == null) {
            Bundle args = new Bundle();
            args.putInt("phoneDirection", phoneDirection);
            args.putInt("phoneOrigDegress", phoneOrigDegress);
            shareLauncher = ShareLauncher.newInstance(args);
        }
        return shareLauncher.getImagePath();
    }

    /**
     * Requires shareLauncher, which prepareShare creates first. The current result bitmap is
     * handed to the camera plugin manager before the launcher's image path is read and shared as a
     * JPEG file.
     */
    private void shareImage() {
        CameraPluginManager.getInstance().setBitmap(getCurrentBitmap());
        String path = shareLauncher.getImagePath();
        ShareLauncher.shareFile(getContext(), path, "image/jpeg");
    }

    /**
     * Starts an ImageSaver write of the result bitmap only when no save has succeeded yet; the
     * outcome arrives through saveCallback.
     */
    @SuppressLint("CheckResult")
    public void saveIfNotSaved() {
        if (!pictureSaved) {
            imageSaver.saveImage(CameraPluginManager.getInstance().getResultBitmap(), phoneOrigDegress, phoneDirection);
        }
    }

    /**
     * Finishes a save, and is skipped entirely when the fragment is detached or while a share is
     * in progress. On success it updates the base-class save state and shows a black hint for 2000
     * ms; when sound is on, it also notifies the sound helper and plays the save sound unless
     * background music is enabled. On failure it resets the save state and shows a red hint for
     * 1500 ms.
     */
    protected void onSaveResult(boolean success, String hintMsg) {
        if (getActivity() == null || shareInProgress) {
            return;
        }
        if (success) {
            onSaveSucceeded();
            showSuccessHint();
            showHint(hintMsg, getResources().getColor(R.color.black), 2000, true);
            if (withSound) {
                soundHelper.onPictureSaved();
                if (!bgmEnabled) {
                    soundHelper.playSaveSound();
                }
            }
        } else {
            resetSaveState();
            showHint(hintMsg, getResources().getColor(R.color.red), 1500, true);
        }
        // Only when shareButton is set does this hide the progress dialog, re-enable the share and
        // send buttons, and have the share button show whether the save worked.
        if (shareButton != null) {
            progressDialog.hide();
            shareButton.setClickable(true);
            shareButton.updateSaveState(success);
            sendButton.setClickable(true);
        }
    }

    /**
     * Does nothing when detached. The send and share buttons are made clickable again once the
     * bitmap is delivered or fails to load.
     */
    void shareWithReport(final JSONObject collection) {
        if (getActivity() == null) return;

        // getCurrentBitmap runs on an io thread and the share panel opens on the main thread.
        // RxJava 2 does not allow null items, so a null bitmap reaches the error consumer instead
        // of shareBitmap.
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                emitter.onNext(getCurrentBitmap());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        shareBitmap(bitmap, collection.toString());
                        sendButton.setClickable(true);
                        shareButton.setClickable(true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        Logger.i(TAG, "shareImage errror", e);
                        sendButton.setClickable(true);
                        shareButton.setClickable(true);
                    }
                });
    }

    /**
     * Stores the bitmap in the camera plugin manager, then shows the share panel and tells
     * shareTypeListener that it is shown.
     */
    void shareBitmap(Bitmap bitmap, String collection_json) {
        CameraPluginManager.getInstance().setBitmap(bitmap);
        Bundle args = new Bundle();
        args.putInt("send_exit", 1);
        args.putInt("phoneDirection", phoneDirection);
        args.putInt("phoneOrigDegress", phoneOrigDegress);
        args.putString("report_collection_json", collection_json);
        args.putString(DecorateConstants.MEDIA_DESCRIBE_TEXT_KEY, getTextContent());
        args.putLong("effect_id", effectId);
        Button bgmButton = toolFragment.getBgmButton();
        String report_enter_share_source =
                bgmButton != null && bgmButton.isSelected() ? "panting_page" : "picture_page";
        args.putString("report_share_in_paiting_page",
                report_enter_share_source);


        // A ViewStub can be inflated only once, so the panel, its items and its click listener are
        // built on the first call and reused afterwards.
        if (shareView == null) {
            ViewStub viewStub = rootView.findViewById(R.id.rl_choose_share);
            shareView = (ShareView) viewStub.inflate();
            shareView.setShareItemList(createShareItems());
            shareView.setShareClickListener(new ShareListView.ShareClickListener() {
                @Override
                public void onShareItemClick(ShareItem shareItem) {
                    // Highlights the tapped type and shares the image at the launcher's path with
                    // a fixed tag string. It then marks the share as in progress so that the save
                    // started below shows no hint.
                    shareTypeListener.onShareTypeHighlighted(shareItem.getShareType());
                    shareItem.share(getSharePath(), getShareTitle(), null, "#\u8f7b\u989c\u76f8\u673a#");
                    shareInProgress = true;

                    // Sharing also saves the picture, once, if no save has succeeded yet.
                    if (!pictureSaved) {
                        imageSaver.saveImage(CameraPluginManager.getInstance().getResultBitmap(), phoneOrigDegress,
                                phoneDirection);
                    }


                    saveShareIconType(shareItem.getShareType());
                }

                // Remembers the last chosen share type in settings under decorate_share_icon_type:
                // the five listed types map to 1 through 5 in case order, and any other type maps
                // to 0.
                private void saveShareIconType(ShareType type) {
                    switch (type) {
                        case SHARE_TYPE_WECHAT:
                            AppEnv.getInstance().getSettings().setInt("decorate_share_icon_type", 1);
                            break;
                        case SHARE_TYPE_WECHATTIMELINE:
                            AppEnv.getInstance().getSettings().setInt("decorate_share_icon_type", 2);
                            break;
                        case SHARE_TYPE_TECENTQQ:
                            AppEnv.getInstance().getSettings().setInt("decorate_share_icon_type", 3);
                            break;
                        case SHARE_TYPE_QZONE:
                            AppEnv.getInstance().getSettings().setInt("decorate_share_icon_type", 4);
                            break;
                        case SHARE_TYPE_WEIBO:
                            AppEnv.getInstance().getSettings().setInt("decorate_share_icon_type", 5);
                            break;
                        default:
                            AppEnv.getInstance().getSettings().setInt("decorate_share_icon_type", 0);
                            break;
                    }

                }
            });
        }
        shareView.show();
        shareTypeListener.onShareViewShown();
    }

    @Override
    protected void onFragmentPaused() {
        super.onFragmentPaused();
    }

    @Override
    protected void onStopCleanup() {
        super.onStopCleanup();
    }

    @Override
    void reportSavePicture(HashMap<String, String> eventMap) {
        DataReporter.report("decorate_save_picture_infoV2", eventMap);
    }


    @Override
    protected void onFragmentVisible() {
        Logger.i(TAG, "onFragmentVisible");
        super.onFragmentVisible();
        // DecorateShownEvent is posted 500 ms after the fragment becomes visible.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventDispatcher.getInstance().post(new DecorateShownEvent());
            }
        }, 500);
    }

    @Override
    protected void onFragmentInvisible(FragmentState lastState) {
        Logger.i(TAG, "onFragmentInVisible");
        super.onFragmentInvisible(lastState);
    }

    /**
     * Lays out decorateContainer from the phone direction and the sound flag; it is called from
     * onCreate, before the view exists.
     */
    void initDecorateView() {
        DecorateViewHelper.adjustLayout(decorateContainer, phoneDirection, withSound);
    }


    /**
     * Reads the current result bitmap from the camera plugin manager, the same source the preview
     * and the saves read directly.
     */
    Bitmap getCurrentBitmap() {
        return CameraPluginManager.getInstance().getResultBitmap();
    }

    @Override
    public void onAnimationStart() {
        // blocks until onViewCreated has run
        synchronized (this.mLock) {
            // An interrupt is only printed and the loop keeps waiting, so the method returns only
            // after mInited is true; the calling thread stays blocked until onViewCreated has run.
            while (!mInited) {
                try {
                    mLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onAnimationProgress(final float progress) {
        // progress is used directly as alpha, so it is expected to run from 0 (hidden, as set in
        // onViewCreated) to 1; the change is posted through mainHandler.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (previewContainer != null) {
                    previewContainer.setAlpha(progress);
                }
            }
        });
    }


    @Override
    public void onAnimationEnd() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (previewContainer != null) previewContainer.setAlpha(1);
            }
        });

        // After the final alpha of 1 is posted, the preview is reported shown here, pairing with
        // setupWatermark, which skips that call when the bottom animation runs.
        CameraPluginManager.getInstance().notifyPreviewShown();


    }

    @Override
    public void onAnimationRepeat() {

    }

    /**
     * Report keys for eye level and face level when a picture is saved.
     */
    @Override
    public String getEyeLevelReportKey() {
        return "1301_save_pic_decorate_eye_level";
    }

    @Override
    public String getFaceLevelReportKey() {
        return "1303_save_pic_decorate_face_level";
    }

}
