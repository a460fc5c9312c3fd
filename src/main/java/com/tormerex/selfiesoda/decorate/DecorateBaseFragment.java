/*
 * Base of the screens shown after a capture. onCreate reads the capture's arguments, inflates the
 * subclass's layout once and wires the back, share and send buttons; onCreateView then hands back
 * that same view. The share button works in two steps through the private saved flag: until
 * onSaveSucceeded sets it, a click calls savePicture, and afterwards it calls onShareButtonClick.
 * onResume and onPause track visibility in state and forward it to the child tool fragment.
 * finishWithResult reports to the hosting activity and removes the fragment.
 */
package com.tormerex.selfiesoda.decorate;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lemon.faceu.common.core.AppEnv;
import com.lm.components.share.ShareItem;
import com.lm.components.share.ShareType;
import com.tormerex.selfiesoda.R;
import com.tormerex.selfiesoda.report.ReportParams;
import com.tormerex.selfiesoda.share.ShareLauncher;
import com.tormerex.selfiesoda.share.ShareView;
import com.tormerex.selfiesoda.uimodule.base.FragmentState;
import com.tormerex.selfiesoda.uimodule.view.common.CommonButton;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A screen that shows what the camera took, over the camera screen: the preview with the watermark,
 * a tool bar, and back, save (then share) and send buttons. The screen is built in onCreate.
 */
public abstract class DecorateBaseFragment extends Fragment {
    /**
     * Built once in onCreate and returned from onCreateView. The tool fragment reads this and
     * previewContainer from here, so both must exist before the child's view is created.
     */
    protected View rootView;
    protected RelativeLayout previewContainer;
    protected ImageView watermarkView;
    protected ViewGroup decorateContainer;
    protected CommonButton shareButton;
    protected View sendButton;
    protected ProgressDialog progressDialog;
    protected DecorateToolFragment toolFragment;
    protected ShareLauncher shareLauncher;
    protected ShareView shareView;
    protected ShareTypeListener shareTypeListener;
    /**
     * Bound to the main looper, so results from other threads can be posted back to the views. It
     * also times the auto-hide of the hint and success views.
     */
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TextView hintView;
    private View successView;

    protected int decorateType;
    protected float contentRatio = 1;
    protected int recordIntroFrom;
    /**
     * 1 for a 4:3 picture, 2 for a square one.
     */
    protected int ratioMode;
    protected int phoneDirection;
    protected int phoneOrigDegress;
    protected long effectId;
    protected boolean withSound;
    protected boolean bgmEnabled;
    /**
     * Set by the subclass once its onCreate has made what the screen needs.
     */
    protected boolean initialized;
    /**
     * Decides what the share button does and what finishWithResult tells the activity. Only
     * onSaveSucceeded sets it and only resetSaveState clears it.
     */
    private boolean saved;
    /**
     * Starts as INVISIBLE, so the first onResume counts as becoming visible. onPause sets it back
     * every time, so each resume after a pause fires onFragmentVisible again.
     */
    private FragmentState state = FragmentState.INVISIBLE;

    protected abstract int getLayoutId();

    /**
     * Called inside the base onCreate, so it runs before any field that a subclass sets after
     * calling super.onCreate.
     */
    protected abstract ShareTypeListener createShareConfig();

    /**
     * Called from onViewCreated only when initialized is set.
     */
    protected abstract void autoSavePicture();

    /**
     * Called on a share click while nothing is saved. The button switches to sharing only after
     * onSaveSucceeded.
     */
    protected abstract void savePicture();

    protected abstract void onShareButtonClick();

    protected abstract void onSendClick();

    protected abstract void prepareShare();

    public abstract void setupWatermark(View watermarkButton);

    /**
     * Called from startSave with the common params and the decorate type already in the map.
     */
    abstract void reportSavePicture(HashMap<String, String> eventMap);

    /**
     * The report keys of the beauty levels; null for a screen that reports none.
     */
    public String getEyeLevelReportKey() {
        return null;
    }

    public String getFaceLevelReportKey() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments become an empty Bundle, so each value read below falls back to 0
        // instead of failing.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        phoneDirection = args.getInt("phoneDirection");
        phoneOrigDegress = args.getInt("phoneOrigDegress");
        ratioMode = args.getInt("ratio_mode");
        effectId = args.getLong("effect_id");
        // The setting is stored as a string. Any value other than exactly "true" turns sound off,
        // and an unset value counts as "true".
        withSound = "true".equals(AppEnv.getInstance().getSettings().getString("sys_setting_sound", "true"));
        shareTypeListener = createShareConfig();
        progressDialog = new ProgressDialog(getActivity());

        // Inflated with no parent, so the layout root's own layout params are not applied. The
        // view is kept and returned later from onCreateView.
        rootView = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null);
        previewContainer = rootView.findViewById(R.id.rl_decorate_preview);
        watermarkView = rootView.findViewById(R.id.iv_water_mark);
        decorateContainer = rootView.findViewById(R.id.ll_decorate_bar);
        shareButton = rootView.findViewById(R.id.btn_decorate_share);
        sendButton = rootView.findViewById(R.id.btn_decorate_send);
        hintView = rootView.findViewById(R.id.tv_decorate_hint);
        successView = rootView.findViewById(R.id.tv_decorate_success);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first click saves and later clicks share. For example, savePicture leads to
                // onSaveSucceeded, which sets saved, and the next click calls onShareButtonClick.
                if (saved) {
                    onShareButtonClick();
                } else {
                    savePicture();
                }
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSendClick();
            }
        });
        rootView.findViewById(R.id.btn_decorate_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back passes the current flag, so the camera gets the saved file only if a save
                // has finished.
                finishWithResult(saved);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the view made in onCreate instead of inflating a new one, so the fields above
        // point into the view actually shown.
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The watermark setup and auto-save run only for subclasses that set initialized in
        // onCreate; otherwise neither happens.
        if (initialized) {
            setupWatermark(watermarkView);
            autoSavePicture();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This hook runs on every resume, before the visibility check.
        onResumeCleanup();
        // Only a change from INVISIBLE to VISIBLE notifies, so a repeated onResume without an
        // onPause cannot fire onFragmentVisible twice.
        if (state == FragmentState.INVISIBLE) {
            state = FragmentState.VISIBLE;
            onFragmentVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        onFragmentPaused();
        // The earlier state is passed on so overrides can tell whether the screen was really
        // visible. The base version ignores it and hides the tool buttons.
        FragmentState lastState = state;
        state = FragmentState.INVISIBLE;
        onFragmentInvisible(lastState);
    }

    @Override
    public void onStop() {
        super.onStop();
        onStopCleanup();
    }

    /**
     * Empty hooks for subclasses: this one runs on each resume, onFragmentPaused runs in onPause
     * before the state change, and onStopCleanup runs in onStop.
     */
    protected void onResumeCleanup() {
    }

    protected void onFragmentPaused() {
    }

    protected void onStopCleanup() {
    }

    protected void onFragmentVisible() {
        // Subclasses set the tool fragment; on a screen that never sets one it stays null.
        if (toolFragment != null) {
            toolFragment.onFragmentVisible();
        }
    }

    protected void onFragmentInvisible(FragmentState lastState) {
        if (toolFragment != null) {
            toolFragment.onFragmentHidden();
        }
    }

    /**
     * The file the screen saved, or null.
     */
    protected abstract String getSavedPath();

    /**
     * Closes the screen, back to the camera, which is told the saved file or a reset.
     */
    protected void finishWithResult(boolean saved) {
        // A host that does not implement DecorateCallback gets no result, but the fragment is
        // still removed.
        if (getActivity() instanceof DecorateCallback) {
            if (saved) {
                ((DecorateCallback) getActivity()).onDecorateResult(decorateType, getSavedPath(), getTextContent());
            } else {
                ((DecorateCallback) getActivity()).onDecorateReset();
            }
        }
        // commitAllowingStateLoss lets the removal go through even after the activity has saved
        // its state, where a plain commit would throw; the removal can then be lost on restore.
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    /**
     * The picture screen's result needs nothing more before it is saved.
     */
    protected void prepareSave() {
    }

    protected void startSave() {
        // Builds a fresh map of the shared report params plus this screen's decorate type, which
        // the subclass sends under its own event name.
        HashMap<String, String> eventMap = ReportParams.fillCommonParams(new HashMap<>());
        eventMap.put("decorate_type", String.valueOf(decorateType));
        reportSavePicture(eventMap);
    }

    protected void onSaveSucceeded() {
        saved = true;
    }

    protected void resetSaveState() {
        saved = false;
    }

    /**
     * None of these puts normally fails, so a JSONException is rethrown unchecked instead of being
     * declared.
     */
    protected JSONObject buildReportJson(int action) {
        JSONObject json = new JSONObject();
        try {
            json.put("decorate_type", decorateType);
            json.put("action", action);
            json.put("effect_id", effectId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    protected String getShareTitle() {
        return getString(R.string.share_title);
    }

    /**
     * The text written on the picture; the picture screen has no text tool.
     */
    protected String getTextContent() {
        return "";
    }

    /**
     * Makes one share item per ShareType value, in the enum's order, so the panel lists every
     * platform the library defines.
     */
    protected List<ShareItem> createShareItems() {
        List<ShareItem> items = new ArrayList<>();
        for (ShareType type : ShareType.values()) {
            items.add(new ShareItem(getActivity(), type));
        }
        return items;
    }

    /**
     * Each call posts its own hide. With overlapping calls, the view therefore disappears one
     * second after the first call.
     */
    protected void showSuccessHint() {
        successView.setVisibility(View.VISIBLE);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                successView.setVisibility(View.GONE);
            }
        }, 1000);
    }

    /**
     * Each call replaces the text and color, but a hide posted by an earlier call still runs. A
     * new hint can therefore vanish before its own durationMs is up.
     */
    protected void showHint(String msg, int color, int durationMs, boolean autoHide) {
        hintView.setText(msg);
        hintView.setTextColor(color);
        hintView.setVisibility(View.VISIBLE);
        // With autoHide false nothing posted here hides the hint; only a pending hide from an
        // earlier call does.
        if (autoHide) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hintView.setVisibility(View.GONE);
                }
            }, durationMs);
        }
    }
}
