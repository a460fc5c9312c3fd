/*
 * Owns the filter, beauty and looks panel fragments plus a posture panel, and keeps one shown flag
 * per panel type. init stores the context and either reconnects existing fragments or builds new
 * ones. showPanel then adds a fragment to its container on first use or shows the existing one,
 * while the dismiss methods hide whichever panel getCurrentPanel picks and clear all flags. Camera
 * ratio and bottom height are cached so that fragments created later get the latest values, and
 * they are also pushed to panels already built. Item and seek events from the fragments pass
 * through filterListener to the panel listener, and open or close events go to the framework
 * listener.
 */
package com.tormerex.selfiesoda.effect;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.lemon.faceu.common.h.FilterGroup;
import com.lemon.faceu.common.h.FilterItem;
import com.lemon.faceu.sdk.utils.DipUtils;
import com.tormerex.selfiesoda.R;
import com.tormerex.selfiesoda.basic.filter.BaseFilterFragment;
import com.tormerex.selfiesoda.basic.filter.a.FilterSession;
import com.tormerex.selfiesoda.basic.filter.a.PureFilter;
import com.tormerex.selfiesoda.basic.filter.b.FilterFragment;
import com.tormerex.selfiesoda.basic.filter.beautyfilter.BeautyFilter;
import com.tormerex.selfiesoda.basic.filter.posture.PostureManager;
import com.tormerex.selfiesoda.basic.filter.posture.PostureSelect;
import com.tormerex.selfiesoda.router.RouteKeys;
import com.tormerex.selfiesoda.u.AppState;

/**
 * Used to manage all filter fragments
 */
public class FilterFragmentManager {

    private static final String TAG = "FilterFragmentManager";
    private Activity mActivity;
    private FragmentManager fragmentManager;
    private int cameraRatio;  // keep a copy of camera ratio, so that every filter fragment is created with an init config
    private EffectFragment.FragmentListener listener;
    private EffectFragment.PanelListener panelListener;
    /**
     * One flag per panel type; showPanel sets only its own, so more than one can be true, and
     * getCurrentPanel then picks them in the order pure filter, beauty, looks, pose.
     */
    private boolean pureFilterShown;
    private boolean beautyShown;
    private boolean styleShown;
    private boolean poseShown;
    /**
     * Cached so that panels created later by createPanel start with the latest height.
     */
    private int bottomHeight;
    private PostureManager postureManager;
    /**
     * The last type marked shown, which restoreCurrentPanel reopens; it is the beauty panel until
     * anything has been shown.
     */
    private EffectPanel.PanelType currentType = EffectPanel.PanelType.BeautyType;

    /**
     * The instances that receive ratio, height and selection calls; createPanel assigns them, and
     * showPanel rebinds them to fragments the fragment manager already holds.
     */
    PureFilter pureFilter;
    BeautyFilter beautyFilter;
    FilterFragment looksFilter;

    /**
     * Whenever the hosting activity is created, we need to do the following job :
     * --- init all essential variables
     * --- attach initialized filter fragments if possible
     *
     * @param listener         framework level callback
     * @param panelListener    panel level callback
     * @param activity         hosting activity
     * @param fragmentManager  made for fragment creation & attachment
     * @param cameraRatio      initial camera ratio
     * @param bottomHeight     initial bottom height
     * @param postureManager   posture manager bound to this manager
     */
    protected void init(EffectFragment.FragmentListener listener,
                        EffectFragment.PanelListener panelListener,
                        Activity activity, FragmentManager fragmentManager, int cameraRatio, int bottomHeight, PostureManager postureManager) {
        // Fields are stored before attachPanels because attachPanel reads mActivity and
        // cameraRatio, and createPanel reads bottomHeight.
        this.cameraRatio = cameraRatio;
        this.mActivity = activity;
        this.listener = listener;
        this.panelListener = panelListener;
        this.bottomHeight = bottomHeight;
        this.fragmentManager = fragmentManager;
        this.postureManager = postureManager;
        attachPanels(fragmentManager, cameraRatio);
        PostureManager.bind(postureManager);
    }

    /**
     * Show the panel according to panel type provided.
     * If found, just show it. If not found, create one, setup it and show it.
     *
     * @param type panel type
     */
    protected void showPanel(EffectPanel.PanelType type) {
        // A second call for a type that is already open does nothing, so the listeners are not
        // notified twice.
        if (isPanelShown(type)) {
            return;
        }
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // The flag and currentType are set before any listener call, so callbacks already see the
        // panel as shown.
        setPanelShown(type, true);
        if (listener != null) {
            listener.onPanelStateChanged(EffectFragment.SCENE_PANEL, true);
        }
        if (type != EffectPanel.PanelType.PosType) {
            BaseFilterFragment fragment = findPanel(fragmentManager, type);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // If nothing is found in the type's container, a fresh fragment is built and added
            // there; otherwise the existing one is only shown.
            if (fragment == null) {
                fragment = createPanel(type);
                transaction.add(getContainerId(type), fragment);
            } else {
                // Rebinds the typed field to the fragment found in the fragment manager so that
                // later ratio, height and selection calls reach that instance.
                String filterType = "";
                switch (type) {
                    case PureFilterType:
                        filterType = "filter";
                        pureFilter = (PureFilter) fragment;
                        break;
                    case BeautyType:
                        filterType = "beauty";
                        beautyFilter = (BeautyFilter) fragment;
                        break;
                    case StyleType:
                        filterType = "looks";
                        looksFilter = (FilterFragment) fragment;
                        break;
                    case PosType:
                        break;
                    default:
                        break;
                }

                transaction.show(fragment);
                AppState.getInstance().filterType = filterType;
            }

            // commitAllowingStateLoss avoids an exception when the activity state has already been
            // saved, at the cost of the change being lost on restore.
            transaction.commitAllowingStateLoss();

            // These run right after the commit is scheduled, so the fragment is told it is shown
            // before the transaction has executed.
            fragment.onShown();
            fragment.onResumed();
            // The key_hide_posture_two_icon flag is set while a fragment panel is open;
            // dismissCurrentPanel clears it again.
            PostureManager.setParam(postureManager, "key_hide_posture_two_icon", true);
        } else {
            // The pose panel has no fragment; it is opened only by flagging the posture manager.
            AppState.getInstance().filterType = "pose";
            PostureManager.setParam(postureManager, "key_panel_show", true);
        }

        // Without a framework listener the local no-op hook runs instead.
        if (listener != null) {
            listener.onPanelOpened();
        } else {
            onPanelOpened();
        }
    }

    /**
     * check if there is one panel shown
     */
    protected boolean isAnyPanelShown() {
        // The pose flag counts here too, even though pose has no fragment.
        return pureFilterShown || beautyShown || styleShown || poseShown;
    }

    /**
     * Inform all created panels and the posture manager of the current camera ratio.
     */
    protected void setCameraRatio(int cameraRatio) {
        this.cameraRatio = cameraRatio;
        if (beautyFilter != null) {
            beautyFilter.setCameraRatio(cameraRatio);
        }

        if (pureFilter != null) {
            pureFilter.setCameraRatio(cameraRatio);
        }

        if (looksFilter != null) {
            looksFilter.setCameraRatio(cameraRatio);
        }

        // The posture manager gets the ratio even when no fragment panel has been built yet.
        PostureManager.setParam(postureManager, "key_change_camera_ratio", cameraRatio);
    }

    /**
     * Inform all children bottom height
     */
    protected void setBottomHeight(int bottomHeight) {
        this.bottomHeight = bottomHeight;
        if (beautyFilter != null) {
            beautyFilter.setBottomHeight(bottomHeight);
        }
        if (pureFilter != null) {
            pureFilter.setBottomHeight(bottomHeight);
        }
        if (looksFilter != null) {
            looksFilter.setBottomHeight(bottomHeight);
        }
    }

    /**
     * select previous panel item
     */
    protected void selectPrevious() {
        // Swipes go to the looks panel only in looks mode and only if it exists; otherwise,
        // including looks mode with no looks panel built, they go to the filter panel if it
        // exists.
        if (FilterSession.getInstance().isLooksMode() && looksFilter != null) {
            looksFilter.selectPrevious();
        } else if (pureFilter != null) {
            pureFilter.selectPrevious();
        }
    }

    /**
     * select next panel item
     */
    protected void selectNext() {
        if (FilterSession.getInstance().isLooksMode() && looksFilter != null) {
            looksFilter.selectNext();
        } else if (pureFilter != null) {
            pureFilter.selectNext();
        }
    }

    /**
     * Dismiss current panel
     *
     * @return false if current panel is already dismissed, or user is interacting with
     * this panel
     */
    protected boolean dismissCurrentPanel() {
        // An ongoing gesture blocks dismissal entirely, before any listener is told.
        if (panelListener != null && panelListener.isInteracting()) {
            return false;
        }
        // SCENE_BAR is reported before the shown check, so the listener hears it even when nothing
        // is open and false is returned.
        if (listener != null) {
            listener.onPanelStateChanged(EffectFragment.SCENE_BAR, false);
        }
        if (!isAnyPanelShown()) return false;
        // For the pose panel, getCurrentPanel itself clears poseShown and sets key_panel_show to
        // false, then returns null. No transaction runs, but the closed callback still fires and
        // true is returned.
        BaseFilterFragment currentPanel = getCurrentPanel();
        if (currentPanel != null) {
            // hide current panel
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.hide(currentPanel);
            transaction.commitAllowingStateLoss();
            // All flags are cleared, not just the current one, before the fragment is told it is
            // hidden.
            resetPanelFlags();
            currentPanel.onHidden();
        }
        if (listener != null) {
            listener.onPanelClosed();
        } else {
            onPanelClosed();
        }
        PostureManager.setParam(postureManager, "key_hide_posture_two_icon", false);
        return true;
    }

    /**
     * same as dismissCurrentPanel but without notifying the panel or restoring the posture icon
     */
    protected boolean dismissCurrentPanelSilently() {
        if (panelListener != null && panelListener.isInteracting()) {
            return false;
        }
        if (listener != null) {
            listener.onPanelStateChanged(EffectFragment.SCENE_BAR, false);
        }
        if (!isAnyPanelShown()) return false;
        BaseFilterFragment currentPanel = getCurrentPanel();
        if (currentPanel != null) {
            // hide current panel
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.hide(currentPanel);
            transaction.commitAllowingStateLoss();
            resetPanelFlags();
        }
        if (listener != null) {
            listener.onPanelClosed();
        } else {
            onPanelClosed();
        }
        return true;
    }

    /**
     * Try finding existing panels from the global fragment manager. If found, attach them to this
     * manager and do necessary initializations.
     */
    private void attachPanels(FragmentManager fragmentManager, int cameraRatio) {
        // Runs from init; each type is either reconnected to a fragment already in its container
        // or pre-built.
        attachPanel(fragmentManager, EffectPanel.PanelType.BeautyType);
        attachPanel(fragmentManager, EffectPanel.PanelType.PureFilterType);
        attachPanel(fragmentManager, EffectPanel.PanelType.StyleType);
    }

    /**
     * Try finding existing panels from the global fragment manager. If found, attach them to this
     * manager and do necessary initializations.
     */
    private void attachPanel(FragmentManager fragmentManager, EffectPanel.PanelType type) {
        // A fragment found in its container is given the current ratio and this manager's
        // callback.
        BaseFilterFragment fragment = findPanel(fragmentManager, type);
        if (fragment != null) {
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }
            fragment.setCameraRatio(cameraRatio);
            fragment.setFilterCallback(filterListener);
            onPanelChanged(type);
        } else {
            // Not found: the flag is cleared, and createPanel builds and configures an instance
            // and assigns its field, without adding it to any container.
            setPanelShown(type, false);
            createPanel(type);
        }
    }

    private void onPanelChanged(EffectPanel.PanelType type) {
        switch (type) {
            case PureFilterType:
                break;
            case BeautyType:
                break;
            case StyleType:
                break;
        }
    }

    /**
     * Create a new panel according to the panel type and do necessary job to fragment creation.
     *
     * @param type panel type
     * @return newly created panel instance
     */
    private BaseFilterFragment createPanel(EffectPanel.PanelType type) {
        // Example: StyleType builds a looks FilterFragment, records "looks" as the app's filter
        // type, and returns it with the callback attached before initView and the bottom height
        // and ratio applied after.
        BaseFilterFragment fragment = null;
        String filterType = "";
        switch (type) {
            case PureFilterType:
                filterType = "filter";
                pureFilter = new PureFilter();
                fragment = pureFilter;
                break;
            case BeautyType:
                filterType = "beauty";
                beautyFilter = new BeautyFilter();
                fragment = beautyFilter;
                break;
            case StyleType:
                filterType = "looks";
                looksFilter = new FilterFragment();
                fragment = looksFilter;
                break;
            case PosType:
                break;
            default:
                break;
        }

        AppState.getInstance().filterType = filterType;

        fragment.setFilterCallback(filterListener);
        fragment.initView();
        fragment.setBottomHeight(bottomHeight);
        fragment.setCameraRatio(cameraRatio);

        onPanelChanged(type);

        return fragment;
    }

    /**
     * Find the panel according to the panel type, return null if not found
     *
     * @param fragmentManager the global fragment manager
     * @param type            panel type
     * @return panel instance, null if not found
     */
    private BaseFilterFragment findPanel(FragmentManager fragmentManager,
                                         EffectPanel.PanelType type) {
        // Panels are looked up by container id; PosType has no container and yields null, and a
        // found fragment is cast to BaseFilterFragment.
        Fragment fragment = null;
        switch (type) {
            case PureFilterType:
                fragment = fragmentManager.findFragmentById(R.id.filter_container);
                break;
            case BeautyType:
                fragment = fragmentManager.findFragmentById(R.id.beauty_container);
                break;
            case StyleType:
                fragment = fragmentManager.findFragmentById(R.id.style_container);
                break;
            case PosType:
                break;
            default:
                break;
        }
        if (fragment == null) return null;
        return ((BaseFilterFragment) fragment);
    }

    /**
     * @return current panel shown or null if non is shown
     */
    private BaseFilterFragment getCurrentPanel() {
        // Checked in a fixed order; the pose case returns null but clears its flag and sets
        // key_panel_show to false as a side effect.
        if (pureFilterShown) {
            return pureFilter;
        } else if (beautyShown) {
            return beautyFilter;
        } else if (styleShown) {
            return looksFilter;
        } else if(poseShown) {
            poseShown = false;
            PostureManager.setParam(postureManager, "key_panel_show", false);
        }
        return null;
    }

    /**
     * @param type panel type
     * @return the view resource id of current panel fragment
     */
    private int getContainerId(EffectPanel.PanelType type) {
        // -1 is returned for PosType, which showPanel never passes here.
        int resId = -1;
        switch (type) {
            case PureFilterType:
                resId = R.id.filter_container;
                break;
            case BeautyType:
                resId = R.id.beauty_container;
                break;
            case StyleType:
                resId = R.id.style_container;
                break;
            case PosType:
                break;
            default:
                break;
        }
        return resId;
    }

    private boolean isPanelShown(EffectPanel.PanelType type) {
        boolean shown = false;
        switch (type) {
            case PureFilterType:
                shown = pureFilterShown;
                break;
            case BeautyType:
                shown = beautyShown;
                break;
            case StyleType:
                shown = styleShown;
                break;
            case PosType:
                shown = poseShown;
                break;
            default:
                break;
        }
        return shown;
    }

    private void setPanelShown(EffectPanel.PanelType type, boolean value) {
        switch (type) {
            case PureFilterType:
                pureFilterShown = value;
                break;
            case BeautyType:
                beautyShown = value;
                break;
            case StyleType:
                styleShown = value;
                break;
            case PosType:
                poseShown = value;
                break;
            default:
                break;
        }
        // Only a true value moves currentType, so clearing a flag keeps the last shown type for
        // restoreCurrentPanel.
        if (value) {
            currentType = type;
        }
    }

    private void resetPanelFlags() {
        pureFilterShown = false;
        beautyShown = false;
        styleShown = false;
        poseShown = false;
    }

    /**
     * Relays fragment events outward and drops each one while the relevant listener is null.
     */
    private BaseFilterFragment.FilterCallback filterListener = new BaseFilterFragment.FilterCallback() {
        @Override
        public void onItemHighlighted(FilterGroup group, boolean isSwitchToPanel) {
        }

        @Override
        public void onItemConfirmed(FilterItem item, boolean isSwitchToPanel) {
            if (panelListener == null) {
                return;
            }
            // A confirm that asks to switch panels requests panel id 15 instead of applying the
            // item.
            if (isSwitchToPanel) {
                panelListener.showPanelId(15);
            } else {
                panelListener.onItemSelected(item);
            }
        }

        @Override
        public void onItemChosen(FilterItem item) {
            if (panelListener != null) {
                panelListener.onItemSelected(item);
            }
        }

        @Override
        public void onSeekStarted(int panelId, int itemId) {
            if (panelListener != null) {
                panelListener.onSeekStarted(panelId, itemId);
            }
        }

        @Override
        public void onSeekChanged(int panelId, int itemId) {
            if (panelListener != null) {
                panelListener.onSeekChanged(panelId, itemId);
            }
        }

        @Override
        public void onPanelOpened() {
            if (panelListener != null) {
                panelListener.showPanelId(15);
            }
        }

        @Override
        public void onPanelClosed() {
            // A panel closing itself is reported to the framework listener as onPanelDismissed.
            if (listener != null) {
                listener.onPanelDismissed();
            }
        }
    };

    private void onPanelOpened() {
    }

    private void onPanelClosed() {
    }


    protected void showPostureImage() {
        if (postureManager != null) {
            PostureManager.setParam(postureManager, "key_show_posture_image", true);
        }
    }

    protected void onDetach() {
        if (postureManager != null) {
            postureManager.release();
        }
    }

    /**
     * True sets key_hide_posture_image; false goes through showPostureImage, which skips the call
     * when no posture manager is bound.
     */
    protected void updatePostureImage(boolean shouldHide) {
        if (shouldHide) {
            PostureManager.setParam(postureManager, "key_hide_posture_image", true);
        } else {
            showPostureImage();
        }
    }

    public void restoreCurrentPanel() {
        // Reopens the last shown type, or the beauty panel if nothing has been shown; nothing
        // happens if that type is already flagged as shown.
        showPanel(currentType);
    }

    public void openFromLink(String target, Bundle args) {
        // Unknown targets leave panelType null, and the call then does nothing.
        EffectPanel.PanelType panelType = null;
        if (RouteKeys.EffectKeys.LOOKS.equals(target)) {
            panelType = EffectPanel.PanelType.StyleType;
        } else if (RouteKeys.EffectKeys.FILTER.equals(target)) {
            panelType = EffectPanel.PanelType.PureFilterType;
        } else if (RouteKeys.EffectKeys.POSE.equals(target)) {
            panelType = EffectPanel.PanelType.PosType;
        }
        if (panelType == EffectPanel.PanelType.PosType) {
            showPanel(panelType);
            // The pose id defaults to 0 when args are null or lack the key; otherwise it is parsed
            // from a string value.
            int posId = 0;
            if (args != null && args.containsKey(RouteKeys.EffectKeys.KEY_POSE_ID)) {
                posId = DipUtils.parseInt(args.getString(RouteKeys.EffectKeys.KEY_POSE_ID));
            }
            PostureSelect select = new PostureSelect(posId, 0);
            PostureManager.setParam(postureManager, "key_deep_link_posture_select", select);
        } else if (panelType != null) {
            showPanel(panelType);
            // The link goes to the panel getCurrentPanel picks, which is the one just shown unless
            // an earlier-ordered flag is also set. Example: a LOOKS target shows StyleType and,
            // with no filter or beauty flag set, the link is forwarded to looksFilter.
            BaseFilterFragment fragment = getCurrentPanel();
            if (fragment != null) {
                fragment.openFromLink(target, args);
            }
        }
    }
}
