/*
 * Contract for a component that shares a bitmap or file, reports the outcome to a
 * ShareResultListener, and exposes the resulting file path, share URL, cover bitmap and processing
 * state.
 */
package com.tormerex.selfiesoda.decorate;

import android.graphics.Bitmap;

import com.lm.components.share.ShareItem;

public interface ShareDelegate {
        void setShareListener(ShareResultListener shareResultListener);
        void startShare(ShareItem shareItem, String filePath, Bitmap bitmap, String overlayText, boolean flipHorizontal, int width, int height);
        boolean hasResult(boolean flipHorizontal);
        void setFlipHorizontal(boolean flipHorizontal);
        String getFilePath();
        String getShareUrl();
        void cancel();
        Bitmap getCoverBitmap();
        boolean isProcessing();
    }
