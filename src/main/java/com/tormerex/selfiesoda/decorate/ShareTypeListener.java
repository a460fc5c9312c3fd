/*
 * Receives share panel events; PictureDecorateFragment calls onShareViewShown after showing the
 * panel and onShareTypeHighlighted when an item is tapped.
 */
package com.tormerex.selfiesoda.decorate;

import com.lm.components.share.ShareType;

public interface ShareTypeListener {
    void onShareViewShown();
    void onShareTypeHighlighted(ShareType shareType);
    void onShareTypeDeselected(ShareType shareType);
    void onShareTypeSelected(ShareType toSelectType);
    void onShareTypeDisabled(ShareType shareType);
    void onShareTypeEnabled(ShareType shareType);
}
