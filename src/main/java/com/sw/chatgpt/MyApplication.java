/*
 * Sets up the app process at startup. onCreate initializes storage, toasts, logging, the channel,
 * the database and the per-package ConfigManager.app, then calls initSDK. initSDK starts the
 * third-party SDKs (X5 WebView, OCR, sharing, crash reporting, speech, analytics and ad reporting)
 * only when SpFirst.getIsKnow() is true. The static instance is set first in onCreate and is the
 * Context that initSDK, initTbs and the refresh-header factory read, so none of them should run
 * before onCreate. exitApp reaches the registered activity lifecycle callbacks through a static
 * field.
 */
package com.sw.chatgpt;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.iflytek.cloud.SpeechUtility;
import com.moor.imkf.utils.YKFUtils;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanrotro.log.KLog;
import com.lanrotro.toast.ToastUtil;
import com.lanrotro.toast.style.BlackToastStyle;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.lanrotro.update_app.UpdateApi;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.analysis.appstore.AppStoreTfHelper;
import com.sw.basiclib.analysis.csj_active.CsjActivationAnalysisReportHelper;
import com.sw.basiclib.analysis.ks_event.KsEventReportHelper;
import com.sw.basiclib.analysis.tt_active.RangersAppLogHelper;
import com.sw.basiclib.analysis.tt_event.TtEventReportHelper;
import com.sw.basiclib.base.BaseApplication;
import com.sw.basiclib.utils.AppInfoUtils;
import com.sw.basiclib.utils.ChannelHelper;
import com.sw.basiclib.utils.SPUtils;
import com.sw.chatgpt.chache.SpFirst;
import com.sw.chatgpt.chache.SpOcr;
import com.sw.chatgpt.chache.SpSensitiveWord;
import com.sw.chatgpt.config.APP;
import com.sw.chatgpt.config.ConfigManager;
import com.sw.chatgpt.data.AiInfoDatabase;
import com.sw.chatgpt.http.dns.DnsHelper;
import com.sw.chatgpt.util.DeviceUtils;
import com.sw.chatgpt.util.NeverCrash;
import com.sw.chatgpt.util.bugly.BuglyPlug;
import com.sw.chatgpt.util.share.UmSharePlug;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.export.external.TbsCoreSettings;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;
import com.umeng.umcrash.UMCrash;

import java.util.HashMap;

import org.scilab.forge.jlatexmath.core.AjLatexMath;

public class MyApplication extends BaseApplication {

    /**
     * Null until onCreate runs, so getAppContext returns null before that point.
     */
    private static MyApplication instance;
    /**
     * Kept static so exitApp can reach the callbacks; exitApp would throw NullPointerException if
     * called before onCreate assigns it.
     */
    private static MyActivityLifecycleCallbacks mActivityLifecycleHelper;

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            // The factory runs each time a SmartRefreshLayout needs a header, which is after
            // onCreate has set instance.
            layout.setPrimaryColorsId(R.color.white, R.color.black);
            ClassicsHeader classicsHeader = new ClassicsHeader(context);
            classicsHeader.setEnableLastTime(false);
            try {
                // Guarded because a null instance would make getColor throw, and a header with
                // default accent is still returned.
                classicsHeader.setAccentColor(ContextCompat.getColor(MyApplication.instance, R.color.black));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return classicsHeader;
        });
    }

    public static Context getAppContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else so that static helpers calling getAppContext see a
        // non-null Context.
        instance = this;

        // 初始化SharedPreferences
        SPUtils.initContext(this);

        // MMKV must be initialized before any mmkvWithID call, such as UpdateMmkvHelper.getMmkv,
        // so this precedes the library setup below.
        MMKV.initialize(instance);

        // App升级库
        UpdateApi.init(this);

        ToastUtil.init(this);
        ToastUtil.setStyle(new BlackToastStyle());
        // With BuildConfig.DEBUG false in this build, KLog is initialized in non-debug mode under
        // tag "ChatGo".
        KLog.init(BuildConfig.DEBUG, "ChatGo");

        // Must precede initSDK, which reads ChannelHelper.getChannel for the activation report.
        ChannelHelper.init(this);

        // Creates the database singleton eagerly using the application context rather than an
        // activity.
        AiInfoDatabase.getInstance(getApplicationContext());

        // Sets ConfigManager.app before initSDK reads the ConfigManager IDs.
        initApp();
        // OCR state is cleared on every launch, and the OCR callback in initSDK later stores a
        // fresh token and init flag.
        SpOcr.clear();

        // preInitSDK always runs, but initSDK does its work only when SpFirst.getIsKnow() is true.
        preInitSDK();
        initSDK();

        mActivityLifecycleHelper = new MyActivityLifecycleCallbacks();
        // The same callbacks object is stored statically so exitApp can use it later.
        registerActivityLifecycleCallbacks(mActivityLifecycleHelper);

        //初始化Latex文字显示工具
        AjLatexMath.init(instance);

        // Both sensitive-word init flags are reset on each launch.
        SpSensitiveWord.setWordsInit(false);
        SpSensitiveWord.setWordsType2Init(false);
    }

    /**
     * Returns without doing anything while SpFirst.getIsKnow() is false. Each call made while it
     * is true repeats every initialization below.
     */
    public static void initSDK() {
        if (SpFirst.getIsKnow()) {
            DnsHelper.getInstance().init(instance);
            YKFUtils.init(instance);
            initTbs();

            // Fetches the token asynchronously. On success the token is saved before the init
            // flag, and on error it is only logged, so the flag stays unset.
            OCR.getInstance(instance).initAccessToken(new OnResultListener<AccessToken>() {
                        @Override
                        public void onResult(AccessToken result) {
                            SpOcr.saveOcrToken(result.getAccessToken());
                            SpOcr.saveInit(true);
                        }

                        @Override
                        public void onError(OCRError error) {
                            error.printStackTrace();
                            KLog.e("devuser===licence方式获取token失败" + error.getMessage());
                        }
                    }
                    , instance);

            UmSharePlug.getInstance().init(instance);
            BuglyPlug.getInstance().init(instance);

            //xunfei
            StringBuffer param = new StringBuffer();
            // The speech SDK receives a parameter string of the form "appid=" followed by
            // ConfigManager's XF_APP_ID.
            param.append("appid=" + ConfigManager.getInstance().getXF_APP_ID());
            SpeechUtility.createUtility(instance, param.toString());

            //加载ApplogSdk
            RangersAppLogHelper.getInstance().init(instance, ConfigManager.getInstance().getApplogAppID());
            //穿山甲激活事件上报
            CsjActivationAnalysisReportHelper.init(ChannelHelper.getChannel(instance), ConfigManager.getInstance().getAD_ID());

            // Main-thread and uncaught crashes both go to the same two reporters under the tag
            // "UmengException", and debug mode follows AdConfig.IS_DEBUG.
            NeverCrash.getInstance().setDebugMode(AdConfig.IS_DEBUG).setMainCrashHandler((thread, throwable) -> {
                UMCrash.generateCustomLog(throwable, "UmengException");
                CrashReport.postCatchedException(throwable);
            }).setUncaughtCrashHandler((thread, throwable) -> {
                UMCrash.generateCustomLog(throwable, "UmengException");
                CrashReport.postCatchedException(throwable);
            }).register(instance);

            StatisticsHelper.init(DeviceUtils.getDeviceId(instance));

            // These three reporters all receive the same AD_ID.
            KsEventReportHelper.initParams(ConfigManager.getInstance().getAD_ID());
            TtEventReportHelper.initParams(ConfigManager.getInstance().getAD_ID());
            AppStoreTfHelper.init(ConfigManager.getInstance().getAD_ID());
        }
    }

    private void preInitSDK() {
        UmSharePlug.getInstance().preInit(this);
    }

    /**
     * The data directory suffix is the current process name, which gives each process its own
     * WebView data directory. The settings map is applied before initX5Environment so it takes
     * effect for that init. A null callback means no completion notice is received.
     */
    private static void initTbs() {
        String processName = QbSdk.getCurrentProcessName(MyApplication.getAppContext());
        WebView.setDataDirectorySuffix(processName);
        HashMap<String, Object> map = new HashMap<>();
        map.put(TbsCoreSettings.TBS_SETTINGS_USE_SPEEDY_CLASSLOADER, true);
        map.put(TbsCoreSettings.TBS_SETTINGS_USE_DEXLOADER_SERVICE, true);
        QbSdk.initTbsSettings(map);
        QbSdk.initX5Environment(MyApplication.getAppContext(), null);
    }

    /**
     * Maps the installed package name to an APP value. For example, this build's "com.sw.app245"
     * gives APP.ChatGo245. A package not listed leaves ConfigManager.app unchanged.
     */
    private void initApp() {
        String packageName = AppInfoUtils.getPackageName(instance);
        switch (packageName) {
            case "com.sw.app196":
                ConfigManager.app = APP.ChatBot;
                break;
            case "com.sw.app197":
                ConfigManager.app = APP.AIBaiKeXiaoNengShou;
                break;
            case "com.sw.app198":
                ConfigManager.app = APP.AICreativeMaster;
                break;
            case "com.sw.app207":
                ConfigManager.app = APP.AIAssistant;
                break;
            case "com.sw.app208":
                ConfigManager.app = APP.MChatBot;
                break;
            case "com.sw.app209":
                ConfigManager.app = APP.MAIBaiKeXiaoNengShou;
                break;
            case "com.sw.app164":
                ConfigManager.app = APP.ChatGo;
                break;
            case "com.sw.app210":
                ConfigManager.app = APP.MAIGo;
                break;
            case "com.sw.app211":
                ConfigManager.app = APP.AIGOZhiNengDaFuJiQiRen;
                break;
            case "com.sw.app212":
                ConfigManager.app = APP.AIMAXZhiNengDaFuJiQiRen;
                break;
            case "com.sw.app213":
                ConfigManager.app = APP.AIPlusIntelligentAssistant;
                break;
            case "com.sw.app218":
                ConfigManager.app = APP.AIZhiNengBaiKeQuanJie;
                break;
            case "com.sw.app219":
                ConfigManager.app = APP.AIBaiKeQuanJie;
                break;
            case "com.sw.app220":
                ConfigManager.app = APP.ChatAIZhiNengLiaoTianMaster;
                break;
            case "com.sw.app221":
                ConfigManager.app = APP.ChatRenGongZhiNengZhuShou;
                break;
            case "com.sw.app222":
                ConfigManager.app = APP.ChatAICreativeAssistant;
                break;
            case "com.sw.app225":
                ConfigManager.app = APP.ChatEveZhiNengLiaoTian;
                break;
            case "com.sw.app223":
                ConfigManager.app = APP.AIBotCreatingRobots;
                break;
            case "com.sw.app244":
                ConfigManager.app = APP.ChatLand;
                break;
            case "com.sw.app245":
                ConfigManager.app = APP.ChatGo245;
                break;
            case "com.sw.app247":
                ConfigManager.app = APP.AskAI;
                break;
            case "com.sw.app249":
                ConfigManager.app = APP.ChatMoss;
                break;
            case "com.sw.app251":
                ConfigManager.app = APP.ChatBot251;
                break;
            case "com.sw.app229":
                ConfigManager.app = APP.ChatZhiNao;
                break;
            case "com.sw.app230":
                ConfigManager.app = APP.AIChatMaster;
                break;
        }
    }

    /**
     * Delegates to the lifecycle callbacks registered in onCreate.
     */
    public static void exitApp() {
        mActivityLifecycleHelper.exitApp();
    }
}
