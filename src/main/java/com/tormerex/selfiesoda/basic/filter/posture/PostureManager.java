/*
 * Drives the pose feature from views in the root view: a panel that gets one EffectsButton per
 * pose, a text view showing the chosen pose's name as its outline, and previous/next buttons. bind
 * requests the list. onSceneSuccess parses data.postures, rebuilds the panel and applies any pose
 * a link asked for earlier. Every choice goes through select, which bounds-checks the index,
 * updates the outline and records the id for reports. The static, null-tolerant setParam maps
 * string keys to visibility, ratio and link changes.
 */
package com.tormerex.selfiesoda.basic.filter.posture;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lemon.faceu.common.core.AppEnv;
import com.lemon.faceu.common.data.ApiUrls;
import com.lemon.faceu.common.display.DisplayUtils;
import com.lemon.faceu.common.net.HttpScene;
import com.tormerex.selfiesoda.R;
import com.tormerex.selfiesoda.basic.filter.posture.report.PostureEncoder;
import com.tormerex.selfiesoda.uimodule.view.EffectsButton;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The pose feature of the camera screen: the pose panel (one button per pose of the server's list),
 * the chosen pose's outline over the preview, and two buttons beside it that step through the
 * poses. The other parts drive it through setParam.
 */
public class PostureManager implements HttpScene.Callback {
    private final Activity activity;
    private final ViewGroup panel;
    private final TextView postureImage;
    private final View twoIcons;
    private List<Posture> postures = new ArrayList<>();
    /**
     * -1 before any choice, so the step buttons try -2 and 0: next picks the first pose and
     * previous does nothing.
     */
    private int selectedIndex = -1;
    /**
     * Last pose id asked for by a link, kept so onSceneSuccess can apply it once the list arrives.
     */
    private int pendingId;

    private PostureManager(Activity activity, View rootView) {
        this.activity = activity;
        panel = rootView.findViewById(R.id.ll_posture_panel);
        postureImage = rootView.findViewById(R.id.tv_posture_image);
        twoIcons = rootView.findViewById(R.id.ll_posture_icons);
        rootView.findViewById(R.id.btn_posture_previous).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // select drops out-of-range steps, so previous on the first pose or next on the
                // last does nothing.
                select(selectedIndex - 1);
            }
        });
        rootView.findViewById(R.id.btn_posture_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(selectedIndex + 1);
            }
        });
    }

    public static PostureManager create(Activity activity, View rootView, int cameraRatio) {
        PostureManager manager = new PostureManager(activity, rootView);
        manager.setCameraRatio(cameraRatio);
        return manager;
    }

    /**
     * Loads the pose list from the server.
     */
    public static void bind(PostureManager manager) {
        AppEnv.getInstance().getNetworkManager().execute(
                new HttpScene(ApiUrls.postureUrl, new HashMap<String, Object>(), null), manager);
    }

    public static void setParam(PostureManager manager, String key, Object value) {
        // A manager that was never created makes every key a no-op.
        if (manager == null) {
            return;
        }
        switch (key) {
            case "key_panel_show":
                // The value must be a Boolean here and in the next case, or the cast throws
                // ClassCastException.
                manager.panel.setVisibility((Boolean) value ? View.VISIBLE : View.GONE);
                break;
            case "key_hide_posture_two_icon":
                // Inverted: true hides the step buttons and false shows them.
                manager.twoIcons.setVisibility((Boolean) value ? View.GONE : View.VISIBLE);
                break;
            case "key_show_posture_image":
                manager.postureImage.setVisibility(View.VISIBLE);
                break;
            case "key_hide_posture_image":
                manager.postureImage.setVisibility(View.GONE);
                break;
            case "key_change_camera_ratio":
                manager.setCameraRatio((Integer) value);
                break;
            case "key_deep_link_posture_select":
                // Takes effect now if the list holds the id, otherwise when the list loads.
                manager.selectId(((PostureSelect) value).posId);
                break;
            default:
                break;
        }
    }

    /**
     * The outline fills the preview, or a square at its top for ratio 2 (1:1).
     */
    private void setCameraRatio(int cameraRatio) {
        ViewGroup.LayoutParams params = postureImage.getLayoutParams();
        // For ratio 2 the height equals the screen width, e.g. 1080 px on a 1080-pixel-wide
        // display, giving a square.
        params.height = cameraRatio == 2 ? activity.getResources().getDisplayMetrics().widthPixels
                : ViewGroup.LayoutParams.MATCH_PARENT;
        postureImage.setLayoutParams(params);
    }

    @Override
    public void onSceneSuccess(HttpScene scene, JSONObject response) {
        try {
            postures = new Gson().fromJson(response.getJSONObject("data").getJSONArray("postures").toString(),
                    new TypeToken<List<Posture>>() {}.getType());
        } catch (JSONException e) {
            // On a malformed response the old list and its buttons stay as they were.
            return;
        }
        // Old buttons are removed so that a reload does not duplicate them.
        panel.removeAllViews();
        for (int i = 0; i < postures.size(); i++) {
            // A final copy gives each click listener its own index.
            final int index = i;
            EffectsButton button = new EffectsButton(activity);
            button.setText(postures.get(i).name);
            int padding = DisplayUtils.dip2px(activity, 12);
            button.setPadding(padding, padding, padding, padding);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
            panel.addView(button);
        }
        selectId(pendingId);
    }

    @Override
    public void onSceneFailed(HttpScene scene, JSONObject response) {
    }

    /**
     * A pose the list does not hold yet is chosen once the list is loaded.
     */
    private void selectId(int postureId) {
        // Stored even when found, so a later reload chooses the same pose again.
        pendingId = postureId;
        for (int i = 0; i < postures.size(); i++) {
            if (postures.get(i).id == postureId) {
                select(i);
            }
        }
    }

    private void select(int index) {
        if (index < 0 || index >= postures.size()) {
            return;
        }
        selectedIndex = index;
        Posture posture = postures.get(index);
        postureImage.setText(posture.name);
        PostureEncoder.setPostureId(posture.id);
    }

    /**
     * Clears the list and the choice but keeps pendingId, so a later load still applies the link's
     * pose.
     */
    public void release() {
        panel.removeAllViews();
        postures = new ArrayList<>();
        selectedIndex = -1;
    }

    private static class Posture {
        int id;
        String name;
    }
}
