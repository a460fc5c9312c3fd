/*
 * Fills the base decorate screen for a recorded clip. onCreate reads the clip path and makes a
 * VideoShareController with this fragment as share delegate, and onStart adds a SoundToolFragment
 * as the tool bar unless one is already there. Saving exports the clip to a new mp4 in the video
 * directory; the result is posted to the main thread, where the path is kept and the share button
 * switches to sharing. The send panel is inflated on first use. Each platform click there either
 * reuses the delegate's kept result or starts a new share.
 */
package com.tormerex.selfiesoda.decorate;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import com.lemon.faceu.common.file.FileUtils;
import com.lemon.faceu.openglfilter.encoder.VideoEncodeTask;
import com.lemon.faceu.plugin.camera.manager.CameraPluginManager;
import com.lemon.faceu.sdk.utils.DipUtils;
import com.lm.components.share.ShareItem;
import com.tormerex.selfiesoda.R;
import com.tormerex.selfiesoda.datareport.core.DataReporter;
import com.tormerex.selfiesoda.share.ShareListView;
import com.tormerex.selfiesoda.share.ShareLauncher;
import com.tormerex.selfiesoda.share.ShareView;
import com.tormerex.selfiesoda.uimodule.view.SoundControlView;

import java.io.File;
import java.util.HashMap;

/**
 * Video variant of the decorate screen: the clip's cover, the original-sound toggle, a save to the
 * gallery, and the send panel, where a platform gets the clip's share link (or the clip).
 */
public class VideoDecorateFragment extends DecorateBaseFragment
        implements SoundToolFragment.SoundToolListener, ShareResultListener {
    /**
     * Argument key of the clip path. onCreate reads it from the arguments, so the fragment must be
     * created with them.
     */
    public static final String KEY_CLIP = "clip_path";

    private String clipPath;
    /**
     * Null until an export succeeds. It is set in the same step as the base saved flag, so the
     * share and back buttons use it only after a save.
     */
    private String savedPath;
    /**
     * The clip is shared as recorded, not mirrored.
     */
    private boolean flipHorizontal;
    /**
     * Runs the export and upload for sending. Its kept result is reused when the flip state
     * matches, and it is cancelled if the view goes away while it works.
     */
    private ShareDelegate shareDelegate;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_decorate_video;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set first, so the type is fixed before the base setup and is used in every later report
        // and result.
        decorateType = DecorateConstants.DECORATE_TYPE_2;
        super.onCreate(savedInstanceState);
        // Read after super.onCreate, so createShareConfig, which runs inside it, cannot see
        // clipPath.
        clipPath = getArguments().getString(KEY_CLIP);
        shareDelegate = new VideoShareController(this);
        // Lets the base onViewCreated run setupWatermark. It also runs autoSavePicture, which does
        // nothing on this screen.
        initialized = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // After the base setup, the cover shows the camera plugin's current result bitmap.
        super.onViewCreated(view, savedInstanceState);
        ((ImageView) view.findViewById(R.id.iv_decorate_preview))
                .setImageBitmap(CameraPluginManager.getInstance().getResultBitmap());
    }

    @Override
    public void onStart() {
        super.onStart();
        FragmentManager manager = getChildFragmentManager();
        // onStart runs on each return to the screen. Checking the container first keeps a second
        // tool fragment from being added.
        if (manager.findFragmentById(R.id.fl_fragment_tool) == null) {
            toolFragment = new SoundToolFragment();
            manager.beginTransaction().add(R.id.fl_fragment_tool, toolFragment).commit();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (shareDelegate.isProcessing()) {
            shareDelegate.cancel();
        }
    }

    @Override
    protected ShareTypeListener createShareConfig() {
        return new VideoShareConfig(false);
    }

    /**
     * A clip is saved only when asked.
     */
    @Override
    protected void autoSavePicture() {
    }

    @Override
    protected void savePicture() {
        // The dialog stays up for the whole export, and both result paths hide it.
        progressDialog.show();
        // The save event is reported when the save starts, before the outcome is known.
        startSave();
        String dir = FileUtils.getVideoDir(false);
        // The video directory is made first so the export's output file can be written into it.
        DipUtils.mkdirs(dir);
        // Exports to a new file named by generateFileName plus ".mp4", with the current flip
        // setting. Each listener callback posts to mainHandler so the views are touched on the
        // main thread.
        new VideoExporter.VideoExporterBuilder(clipPath, null, null, new VideoEncodeTask.Listener() {
            @Override
            public void onExported(final String path) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // savedPath is set before onSaveSucceeded, so once saved is true the share
                        // and back buttons have a path to use.
                        savedPath = path;
                        onSaveSucceeded();
                        shareButton.updateSaveState(true);
                        progressDialog.hide();
                        showHint(getString(R.string.video_saved), getResources().getColor(R.color.black), 2000, true);
                    }
                });
            }

            @Override
            public void onFailed() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.hide();
                        showHint(getString(R.string.video_save_failed), getResources().getColor(R.color.red), 1500, true);
                    }
                });
            }
        }).setFlipHorizontal(flipHorizontal).build().export(new File(dir, FileUtils.generateFileName() + ".mp4"));
    }

    @Override
    protected String getSavedPath() {
        return savedPath;
    }

    @Override
    protected void onShareButtonClick() {
        // Reached only after a save, since the base click handler calls this only when saved. The
        // mp4 goes to the system chooser.
        ShareLauncher.shareFile(getContext(), savedPath, "video/mp4");
    }

    @Override
    protected void prepareShare() {
    }

    /**
     * A platform gets the result kept for the flip state, or a new export and upload.
     */
    @Override
    protected void onSendClick() {
        // The panel is inflated from its ViewStub on the first click only. Later clicks just show
        // it again and report it as shown.
        if (shareView == null) {
            shareView = (ShareView) ((ViewStub) rootView.findViewById(R.id.rl_choose_share)).inflate();
            shareView.setShareItemList(createShareItems());
            shareView.setShareClickListener(new ShareListView.ShareClickListener() {
                @Override
                public void onShareItemClick(ShareItem shareItem) {
                    // Clicks during a running share are dropped, so only one export or upload runs
                    // at a time.
                    if (shareDelegate.isProcessing()) {
                        return;
                    }
                    // Reports the platform and stores it as the last one chosen before any work
                    // starts.
                    shareTypeListener.onShareTypeHighlighted(shareItem.getShareType());
                    shareDelegate.setFlipHorizontal(flipHorizontal);
                    // A result kept for the same flip state is reused with no new export. For
                    // example, after one unflipped share, the next unflipped click goes straight
                    // to onShareResult.
                    if (shareDelegate.hasResult(flipHorizontal)) {
                        onShareResult(shareItem, shareDelegate.getFilePath(), shareDelegate.getShareUrl(),
                                shareDelegate.getCoverBitmap());
                    } else {
                        progressDialog.show();
                        // Otherwise the clip, the cover bitmap and the text, which is empty on
                        // this screen, go to the delegate made in onCreate with this fragment.
                        shareDelegate.startShare(shareItem, clipPath, CameraPluginManager.getInstance().getResultBitmap(),
                                getTextContent(), flipHorizontal, 0, 0);
                    }
                }
            });
        }
        shareView.show();
        shareTypeListener.onShareViewShown();
    }

    @Override
    public void setupWatermark(View watermarkButton) {
        // The watermark button shows only when a saved watermark loads.
        watermarkButton.setVisibility(WaterMarkLoader.loadSavedWaterMark() == null ? View.GONE : View.VISIBLE);
    }

    @Override
    void reportSavePicture(HashMap<String, String> eventMap) {
        DataReporter.report("decorate_save_video_info", eventMap);
    }

    @Override
    public void onBgmToggled(boolean enabled) {
        // Only recorded in bgmEnabled; this screen does nothing more on the toggle.
        bgmEnabled = enabled;
    }

    @Override
    public void onOriginalSoundToggled(boolean enabled) {
        ((SoundControlView) rootView.findViewById(R.id.view_frag_decorate_sound_controler)).setOriginalSound(enabled);
    }

    /**
     * The link when the upload gave one, else the clip.
     */
    @Override
    public void onShareResult(ShareItem shareItem, String filePath, String shareUrl, Bitmap bitmap) {
        // Hiding here also covers the reuse path, where no dialog was shown.
        progressDialog.hide();
        // A link that DipUtils.isEmpty treats as empty is passed as null. The share title goes in
        // both as the title and as the text.
        shareItem.share(filePath, getShareTitle(), DipUtils.isEmpty(shareUrl) ? null : shareUrl, getShareTitle());
    }

    /**
     * Called when a share failed, on any thread.
     */
    @Override
    public void onShareFailed() {
        // Posted because the dialog and hint are views and must be changed on the main thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                progressDialog.hide();
                showHint(getString(R.string.share_failed), getResources().getColor(R.color.red), 1500, true);
            }
        });
    }

    @Override
    public void cancel() {
        // Cancelling only hides the dialog; the save and share state stay as they are.
        progressDialog.hide();
    }
}
