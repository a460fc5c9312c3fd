package com.lm.components.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * One platform of the share panel.
 */
public class ShareItem {
    private final Context context;
    private final ShareType shareType;

    public ShareItem(Context context, ShareType shareType) {
        this.context = context;
        this.shareType = shareType;
    }

    public ShareType getShareType() {
        return shareType;
    }

    /**
     * Sends the file, or the url when there is one, with the text to the platform's app.
     */
    public void share(String filePath, String title, String url, String text) {
        Intent send = new Intent(Intent.ACTION_SEND).setPackage(shareType.packageName);
        if (url != null) {
            send.setType("text/plain").putExtra(Intent.EXTRA_TEXT, text == null ? url : text + " " + url);
        } else {
            send.setType(filePath.endsWith(".mp4") ? "video/mp4" : "image/jpeg")
                    .putExtra(Intent.EXTRA_STREAM, fileUri(context, filePath))
                    .putExtra(Intent.EXTRA_TEXT, text)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        context.startActivity(Intent.createChooser(send, title));
    }

    /**
     * A content URI of the file that other apps may read, through the app's file provider.
     */
    public static Uri fileUri(Context context, String path) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
    }
}
