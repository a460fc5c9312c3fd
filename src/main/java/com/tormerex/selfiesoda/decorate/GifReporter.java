/*
 * Sends GIF analytics events through DataReporter, each as a map of string parameters. The start,
 * save and share events all begin from buildParams, which merges the common report parameters with
 * the background-music name, and then add the speed and platform arguments where given. The
 * entry-click and emoji-option events carry only their own single value.
 */
package com.tormerex.selfiesoda.decorate;

import com.lemon.faceu.sdk.utils.DipUtils;
import com.tormerex.selfiesoda.datareport.core.DataReporter;
import com.tormerex.selfiesoda.datareport.core.ReportChannel;
import com.tormerex.selfiesoda.report.ReportParams;

import java.util.HashMap;

public class GifReporter {
    /**
     * When DipUtils.isEmpty judges bgmName empty, the literal text "null" is stored instead, so
     * that key is present on every start, save and share event.
     */
    private static HashMap<String, String> buildParams(String bgmName) {
        HashMap<String, String> map = ReportParams.fillCommonParams(new HashMap<>());
        map.put("特效", DipUtils.isEmpty(bgmName) ? "null" : bgmName);
        return map;
    }

    /**
     * The open state is sent as one of two fixed text values, without the common parameters.
     */
    public static void reportGifEntryClick(boolean isOpen) {
        HashMap<String, String> map = new HashMap<>();
        map.put("状态", isOpen ? "打开" : "关闭");
        DataReporter.report("gif_click_entry", map);
    }

    public static void reportGifStartRecord(String bgmName) {
        DataReporter.report("gif_start_record_paramsV2", buildParams(bgmName));
    }

    public static void reportGifSave(String bgmName, String speed) {
        HashMap<String, String> map = buildParams(bgmName);
        map.put("速度", speed);

        DataReporter.report("gif_save_paramsV2", map);
    }

    public static void reportGifShare(String bgmName, String platform, String speed) {
        HashMap<String, String> map = buildParams(bgmName);
        map.put("平台", platform);
        map.put("速度", speed);
        DataReporter.report("gif_share_paramsV2", map);
    }

    /**
     * Unlike the other events, this one goes to a separately named report channel and uses the key
     * click.
     */
    public static void reportGifEmojiOption(String option) {
        HashMap<String, String> map = new HashMap<>();
        map.put("click", option);
        DataReporter.report("click_gif_emoji_edit_page_option", map, ReportChannel.TOUTIAO);
    }
}
