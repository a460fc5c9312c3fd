/*
 * Picture-mode tool fragment, added by PictureDecorateFragment, that adds no views and ignores the
 * button visibility and background hooks; anything else it does comes from DecorateToolFragment.
 */
package com.tormerex.selfiesoda.decorate;

import android.os.Bundle;
import android.view.View;

public class DecorateToolPictureFragment extends DecorateToolFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setupViews(View view) {

    }


    @Override
    void setButtonVisible(boolean visible) {

    }

    @Override
    void setButtonBackground(boolean hide) {

    }
}
