/*
 * Supplies the original-sound toggle for a decorate tool panel. setupViews builds a CommonButton,
 * pins it to the right edge of previewContainer, registers it in toolViews and shows the sound
 * control view. Toggles are forwarded to the parent fragment when it implements SoundToolListener,
 * which is looked up once in onAttach; otherwise they go nowhere. The button's visibility,
 * background, alpha and clickability follow the base class's hooks, and setOriginalSoundSelected
 * lets the parent set the state without triggering callbacks.
 */
package com.tormerex.selfiesoda.decorate;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.lemon.faceu.common.display.DisplayUtils;
import com.lemon.faceu.sdk.utils.Logger;
import com.tormerex.selfiesoda.R;
import com.tormerex.selfiesoda.uimodule.view.EffectsButton;
import com.tormerex.selfiesoda.uimodule.view.SoundControlView;
import com.tormerex.selfiesoda.uimodule.view.common.CommonButton;

public class SoundToolFragment extends DecorateToolFragment {
    SoundControlView soundControlView;
    CommonButton soundButton;
    SoundToolListener soundCallback;
    int selectedSoundIndex = 0;
    /**
     * Does nothing while isClickLocked is true; otherwise it only reports the bgm tool click.
     */
    EffectsButton.ButtonClickListener bgmClickListener = new EffectsButton.ButtonClickListener() {
        @Override
        public void onClickEffect() {
            if (isClickLocked())
                return;
            reportToolClick("bgm");
        }
    };
    /**
     * Flips the button's selected state and passes the new state to the parent through
     * onOriginalSoundToggled, then reports the tool click and the publish-edit event.
     */
    View.OnClickListener originalSoundClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onToolButtonClick();
            if (soundButton.isSelected()) {
                soundButton.setSelected(false);
                onOriginalSoundToggled(false);
            } else {
                soundButton.setSelected(true);
                onOriginalSoundToggled(true);
            }
            reportToolClick("original_sound");
            reportEvent("click_publish_edit_page_original_sound");
            onOriginalSoundToggled(soundButton.isSelected());
        }
    };


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the parent does not implement SoundToolListener, the cast throws; the error is logged
        // and soundCallback stays null, so toggles are dropped. With no parent fragment, the cast
        // simply yields null.
        try {
            soundCallback = (SoundToolListener) getParentFragment();
        } catch (Exception e) {
            Logger.e("onAttach error", e.toString());
        }
    }


    void onBgmToggled(boolean enabled) {
        if (soundCallback != null)
            soundCallback.onBgmToggled(enabled);
    }

    public void onOriginalSoundToggled(boolean enabled) {
        if (soundCallback != null) {
            soundCallback.onOriginalSoundToggled(enabled);
        }
    }

    @Override
    public void setupViews(View view) {
        createSoundButton();

        toolViews.add(soundButton);
        soundControlView = view.findViewById(R.id.view_frag_decorate_sound_controler);
        soundControlView.setVisibility(View.VISIBLE);
    }

    @Override
    void setButtonVisible(boolean visible) {
        soundButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    void setButtonBackground(boolean hide) {
        // hide set to true selects bg_sound; false selects bg_sound_black.
        soundButton.setBackgroundResource(hide ? R.drawable.bg_sound : R.drawable.bg_sound_black);
    }

    void createSoundButton() {
        soundButton = new CommonButton(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout
                .LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.rightMargin = DisplayUtils.dip2px(getContext(), 0);
        layoutParams.topMargin = DisplayUtils.dip2px(getContext(), 0);
        // previewContainer comes from the base class and must exist by the time setupViews runs.
        previewContainer.addView(soundButton, layoutParams);
        soundButton.setOnClickListener(originalSoundClickListener);
        soundButton.setBackgroundResource(R.drawable.bg_sound);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public static interface SoundToolListener {
        void onBgmToggled(boolean enabled);

        void onOriginalSoundToggled(boolean enabled);

    }

    @Override
    public boolean onTabSelected(int index) {
        return super.onTabSelected(index);
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
    }

    @Override
    public void onFragmentHidden() {
        super.onFragmentHidden();
    }

    @Override
    public void setAlphaProgress(float progress) {
        super.setAlphaProgress(progress);
        if (soundButton != null) {
            // Once the button reaches alpha 0, this method never changes its alpha again.
            if (soundButton.getAlpha() != 0) {
                soundButton.setAlpha(progress);
            }
        }
    }

    @Override
    public void setTouchEnabled(boolean enable) {
        super.setTouchEnabled(enable);
        if (soundButton != null) {
            soundButton.setClickable(enable);
        }
        if (touchView != null) {
            touchView.setTouchAble(enable);
        }
    }

    /**
     * Sets the selection only, without calling the parent listener.
     */
    public void setOriginalSoundSelected(boolean selected) {
        if (soundButton != null)
            soundButton.setSelected(selected);
    }
}
