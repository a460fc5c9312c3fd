package com.tormerex.selfiesoda.decorate;

import com.lemon.faceu.common.core.AppEnv;
import com.lm.components.share.ShareType;
import com.tormerex.selfiesoda.datareport.core.DataReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * What the share panel of one kind of media does: it reports the panel and the platform chosen
 * under the media's share type, and keeps the platform last chosen under its status key.
 */
public abstract class DecorateShareConfig implements ShareTypeListener {

    protected abstract String getShareType();

    protected abstract String getShareStatusKey();

    @Override
    public void onShareViewShown() {
        DataReporter.report("show_share_panel", params(null));
    }

    @Override
    public void onShareTypeHighlighted(ShareType shareType) {
        DataReporter.report("click_share_platform", params(shareType));
        onShareTypeSelected(shareType);
    }

    @Override
    public void onShareTypeSelected(ShareType toSelectType) {
        AppEnv.getInstance().getSettings().setString(getShareStatusKey(), toSelectType.name());
    }

    /**
     * The share panels neither deselect, disable nor enable platforms.
     */
    @Override
    public void onShareTypeDeselected(ShareType shareType) {
    }

    @Override
    public void onShareTypeDisabled(ShareType shareType) {
    }

    @Override
    public void onShareTypeEnabled(ShareType shareType) {
    }

    private Map<String, String> params(ShareType shareType) {
        Map<String, String> params = new HashMap<>();
        params.put("type", getShareType());
        if (shareType != null) {
            params.put("platform", shareType.name());
        }
        return params;
    }
}
