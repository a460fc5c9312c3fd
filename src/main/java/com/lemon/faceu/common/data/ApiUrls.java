package com.lemon.faceu.common.data;

import android.text.TextUtils;
import com.lemon.faceu.common.config.ConfigPrefs;
import com.lemon.faceu.sdk.utils.Logger;

public class ApiUrls {

    static final String TAG = "BasicData";
    static final String HTTPS_PREFIX = "https://";

    public static final String defaultApiBase = "gateway.example/api/v1/";
    public static final String fallbackApiBase = "gateway.example/api/v1/";

    public static final String ACTION_FORCE_OFFLINE = "com.lemon.faceu.action.force_offline";

    //im相关
    public static String imHost = "chat.example";
    /**
     * This is mutable, but the URL constants read it only once, during class initialization, after
     * the static block may have replaced it.
     */
    public static String apiPrefix = defaultApiBase;
    public static String altApiBase = defaultApiBase;

    public static String statBase = "metrics.example/collect/v3/";
    public static String statTestBase = "metrics-test.example/collect/v3/";
    /**
     * This is set by the static block: it stays statBase only while apiPrefix equals
     * defaultApiBase, and otherwise becomes statTestBase.
     */
    public static String activeStatBase = statBase;


    static {

        // A null or empty value leaves every default in place.
        String ipList = ConfigPrefs.getString("beauty_pref_key_ip_list");

        if (ipList != null && ipList.length() != 0) {
            apiPrefix = String.format("%s/api/v1/", ipList);
            if (ipList.contains("dev") || ipList.contains("newtest")) {
                imHost = "chat-staging.example";
                if (ipList.contains("newtest")) {
                    altApiBase = String.format("%s/api/v1/", ipList);
                } else {
                    altApiBase = String.format("%s/api/v1/", ipList);
                }
            }
        }

        Logger.i(TAG, "prefix: " + apiPrefix);


        // This compares string contents, so an override of "gateway.example" yields the default
        // prefix and still selects the production stats base.
        if (TextUtils.equals(defaultApiBase, apiPrefix)) {
            activeStatBase = statBase;
        } else {
            activeStatBase = statTestBase;
        }
    }

    //发图片
    public static final String chatPicUploadUrl = HTTPS_PREFIX + apiPrefix + "uploadchatpica.php";
    //发单条图片
    public static final String singleChatPicUrl = HTTPS_PREFIX + apiPrefix + "picchatsinglev2a.php";
    /**
     * Java initializes static fields in textual order, so these constants, declared after the
     * static block, see the overridden prefix. Moving them above the block would bake in the
     * default. In the list that follows, only beautyFilterUrl is built on altApiBase.
     */
    public static final String fbSingleChatUrl = HTTPS_PREFIX + apiPrefix + "fbsinglechata.php";
    //发截屏
    public static final String chatScreenshotUrl = HTTPS_PREFIX + apiPrefix + "chatscreenshota.php";

    //好友列表
    public static final String friendListUrl = HTTPS_PREFIX + apiPrefix + "myfrienda.php";

    //个人资料设置
    public static final String setUserInfoUrl = HTTPS_PREFIX + apiPrefix + "setuserinfov2a.php";

    //更新faceid的url
    public static final String updateFaceIdUrl = HTTPS_PREFIX + apiPrefix + "updatefaceida.php";

    public static final String androidConfigUrl = HTTPS_PREFIX + apiPrefix + "androidconfiga";

    public static final String  checkConfigUrl = HTTPS_PREFIX + apiPrefix + "checkconfiga.php";

    //全局参数url
    public static final String globalConfigUrl = HTTPS_PREFIX + apiPrefix + "globalconfiga";

    public static final String selfDefUploadUrl = HTTPS_PREFIX + apiPrefix + "selfdefuploada.php";

    //发送单条文字url
    public static final String wordChatSingleUrl = HTTPS_PREFIX + apiPrefix + "wordchatsinglea.php";

    //在线状态显示
    public static final String onlineIndexUrl = HTTPS_PREFIX + apiPrefix + "onlineindexa.php";

    public static final String changeStickerUrl = HTTPS_PREFIX + apiPrefix + "getchangestickera.php";

    //上传视频用
    public static final String videoUploadUrl = HTTPS_PREFIX + apiPrefix + "uploadvideo.php";

    //发单条视频用
    public static final String videoChatSingleUrl = HTTPS_PREFIX + apiPrefix + "videochatsinglea.php";

    //拉取音乐列表
    public static final String musicUrl = HTTPS_PREFIX + apiPrefix + "musica.php";

    //拉取音乐列表
    public static final String musicV2Url = HTTPS_PREFIX + apiPrefix + "musicv2a.php";

    //拉取水印列表
    public static final String watermarkUrl = HTTPS_PREFIX + apiPrefix + "watermarka.php";

    //游客账号上传token
    public static final String guestUploadTokenUrl = HTTPS_PREFIX + apiPrefix + "guest/uploadtokena";

    public static final String figureUploadUrl = HTTPS_PREFIX + apiPrefix + "uploadfigurea.php";

    //拉取美颜列表
    public static final String beautyFilterUrl = HTTPS_PREFIX + altApiBase + "beautyfilter";

    //举报接口
    public static final String complaintUrl = HTTPS_PREFIX + apiPrefix + "complaint/inform";

    //姿态数据
    public static final String postureUrl = HTTPS_PREFIX + apiPrefix + "posture";

    //abtest配置
    public static final String abTestConfigUrl = HTTPS_PREFIX + apiPrefix + "abtestconfig";
}
