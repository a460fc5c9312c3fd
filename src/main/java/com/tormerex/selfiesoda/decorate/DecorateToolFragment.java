package com.tormerex.selfiesoda.decorate;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tormerex.selfiesoda.datareport.core.DataReporter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The tool bar of a decorate screen, a child of it. Its tools sit on the screen's preview; the
 * tools are its tabs.
 */
public abstract class DecorateToolFragment extends Fragment {
    protected final List<View> toolViews = new ArrayList<>();
    protected RelativeLayout previewContainer;
    /**
     * A view that takes touches on the preview, for tools that draw there; none so far.
     */
    protected TouchTarget touchView;
    protected Button bgmButton;
    private boolean touchEnabled = true;

    /**
     * Adds the tools; view is the decorate screen's root.
     */
    public abstract void setupViews(View view);

    abstract void setButtonVisible(boolean visible);

    abstract void setButtonBackground(boolean hide);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new LinearLayout(getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DecorateBaseFragment screen = (DecorateBaseFragment) getParentFragment();
        previewContainer = screen.previewContainer;
        setupViews(screen.rootView);
    }

    public Button getBgmButton() {
        return bgmButton;
    }

    public void selectTab(int index) {
        onTabSelected(index);
    }

    /**
     * Marks the tool at the index as chosen; false when there is none.
     */
    public boolean onTabSelected(int index) {
        for (int i = 0; i < toolViews.size(); i++) {
            toolViews.get(i).setSelected(i == index);
        }
        return index < toolViews.size();
    }

    public void onFragmentVisible() {
        setButtonVisible(true);
    }

    public void onFragmentHidden() {
        setButtonVisible(false);
    }

    public void setAlphaProgress(float progress) {
        if (getView() != null) {
            getView().setAlpha(progress);
        }
    }

    public void setTouchEnabled(boolean enable) {
        touchEnabled = enable;
        for (View tool : toolViews) {
            tool.setClickable(enable);
        }
    }

    boolean isClickLocked() {
        return !touchEnabled;
    }

    /**
     * A tool was used; the tools share nothing to do on that.
     */
    void onToolButtonClick() {
    }

    void reportToolClick(String tool) {
        DataReporter.report("click_decorate_tool", Collections.singletonMap("tool", tool));
    }

    void reportEvent(String event) {
        DataReporter.report(event);
    }

    public interface TouchTarget {
        void setTouchAble(boolean touchAble);
    }
}
