/*
 * Checks that GIF events reported once the device id is known carry the common parameters, that an
 * empty first argument is sent as the string null, and that each event keeps its own channel.
 */
package com.tormerex.selfiesoda.decorate;

import static org.junit.Assert.assertEquals;

import com.lemon.faceu.common.core.AppEnv;
import com.tormerex.selfiesoda.AppHost;
import com.tormerex.selfiesoda.BuildConfig;

import org.json.JSONObject;
import org.junit.Test;

import analytics.AnalyticsService;

public class GifReporterTest extends AppHost {

    @Test
    public void eventsCarryTheCommonParamsAndAnEmptyBgmIsSentAsNull() throws Exception {
        // device_id is among the common params, so reporting starts only after the id exists.
        waitFor(() -> AppEnv.getInstance().getDeviceId() != null);
        GifReporter.reportGifSave("", "2x");
        GifReporter.reportGifEmojiOption("text");

        JSONObject params = reported("gif_save_paramsV2").params;
        assertEquals("null", params.get("特效"));
        assertEquals("2x", params.get("速度"));
        assertEquals(AppEnv.getInstance().getDeviceId(), params.get("device_id"));
        assertEquals(BuildConfig.VERSION_NAME, params.get("app_version"));
        assertEquals("DEFAULT", reported("gif_save_paramsV2").channel);
        assertEquals("TOUTIAO", reported("click_gif_emoji_edit_page_option").channel);
    }
}
