/*
 * Resolves a watermark id to a bitmap. "default", also used for null or empty ids, decodes the
 * bundled water_mark drawable. "empty" means no watermark and gives null. Any other id is loaded
 * from the watermark storage. loadSavedWaterMark feeds it the id kept in the user key-value store.
 */
package com.tormerex.selfiesoda.decorate;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lemon.faceu.common.core.AppEnv;
import com.lemon.faceu.common.image.BitmapLoader;
import com.lemon.faceu.common.storage.StorageManager;
import com.lemon.faceu.sdk.utils.DipUtils;
import com.tormerex.selfiesoda.R;

public class WaterMarkLoader {

    /**
     *  根据水印缓存 id 读取水印图片
     * @param waterMarkId 水印id, 可以为 "", null, "default" ,
     * @return Bitmap
     */
    public static Bitmap loadWaterMark(String waterMarkId) {
        if (DipUtils.isEmpty(waterMarkId)) {
            waterMarkId = "default";
        }

        Bitmap bitmap;
        if ("default".equals(waterMarkId)) {
            Resources resources = AppEnv.getInstance().getContext().getResources();
            bitmap = BitmapFactory.decodeResource(resources, R.drawable.water_mark);
        } else if ("empty".equals(waterMarkId)) {
            bitmap = null;
        } else {
            bitmap = BitmapLoader.load(StorageManager.getWaterMarkStorage(), waterMarkId);
        }
        return bitmap;
    }

    /**
     *  使用已保存的水印 id 调用 loadWaterMark
     * @return Bitmap
     */
    public static Bitmap loadSavedWaterMark() {
        // Same key and default as the exporter and share controller use, so a missing entry yields
        // the bundled watermark.
        String waterMarkId = AppEnv.getInstance().getUserStorage().getKeyValueStore().getString(20080, "default");
        return loadWaterMark(waterMarkId);
    }

}
