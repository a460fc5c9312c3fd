/*
 * Receives a share's outcome: the item, file path, URL and bitmap on success, or a failure or
 * cancel signal.
 */
package com.tormerex.selfiesoda.decorate;

import android.graphics.Bitmap;

import com.lm.components.share.ShareItem;

public interface ShareResultListener {
        void onShareResult(ShareItem shareItem, String filePath, String shareUrl, Bitmap bitmap);

        void onShareFailed();

        void cancel();
    }
