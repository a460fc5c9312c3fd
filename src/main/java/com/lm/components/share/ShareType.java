package com.lm.components.share;

/**
 * The platforms a picture or a clip can be shared to: the app that takes it (none for the system's
 * share sheet) and the name shown for it.
 */
public enum ShareType {
    SHARE_TYPE_WECHAT("com.tencent.mm", "WeChat"),
    SHARE_TYPE_WECHATTIMELINE("com.tencent.mm", "Moments"),
    SHARE_TYPE_TECENTQQ("com.tencent.mobileqq", "QQ"),
    SHARE_TYPE_QZONE("com.tencent.mobileqq", "Qzone"),
    SHARE_TYPE_WEIBO("com.sina.weibo", "Weibo"),
    SHARE_TYPE_SYSTEM(null, "More");

    public final String packageName;
    public final String label;

    ShareType(String packageName, String label) {
        this.packageName = packageName;
        this.label = label;
    }
}
