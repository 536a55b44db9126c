/*
 * Sets up the app process: it publishes itself as a static instance, forces the UI language,
 * starts the push SDK and initialises the NIM messaging SDK. NIM starts with any login saved in
 * UserSettings. Only the main process also gets the UI kit, notifications, a message filter, a
 * broadcast observer and the kick-out and user-info hooks. Other classes reach the Application
 * through getInstance, so they depend on onCreate having run first.
 */
package com.dalsazo;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.dalsazo.nim.config.KickOutHandler;
import com.dalsazo.nim.NimHelper;
import com.dalsazo.nim.config.NimOptionsFactory;
import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.service.GTPushService;
import com.dalsazo.proprietor.service.MyGTIntentService;
import com.dalsazo.proprietor.utils.ToastUtils;
import com.igexin.sdk.PushManager;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.api.model.user.IUserInfoProvider;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.model.UpdateTeamAttachment;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.netease.nimlib.sdk.util.NIMUtil;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AppContext extends Application {
    /**
     * Set once in onCreate; getInstance returns null before that point.
     */
    private static AppContext instance;

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This must come before initNim, because buildLoginInfo reads preferences through
        // AppStorage, which looks up this instance.
        instance = this;
        // Forces Simplified Chinese on every start, whatever the device language is.
        setLanguage(0);
        PushManager.getInstance().initialize(this.getApplicationContext(), GTPushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), MyGTIntentService.class);
        initNim();
    }

    /**
     * @param i 0 中文 1 繁体 2 英文
     */
    public void setLanguage(int i) {
        String country;
        String language;
        // Maps the code to a locale: 0 gives zh_CN, 1 gives zh_HK and 2 gives en_US, while any
        // other value returns without changing anything.
        switch (i) {
            case 0:
                country = "CN";
                language = "zh";
                break;
            case 1:
                country = "HK";
                language = "zh";
                break;
            case 2:
                country = "US";
                language = "en";
                break;
            default:
                return;
        }
        setLocale(language, country);
    }

    /**
     * 设置语言
     *
     * @param language java.util.Locale 的构造函数 public Locale(String language, String country)
     */
    private void setLocale(String language, String country) {
        // Writes the locale into the application's Resources configuration, so resources loaded
        // afterwards through these Resources follow it.
        Locale myLocale = new Locale(language, country);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }

    private void observeBroadcast(boolean register) {
        // Passing true attaches the observer and false detaches it; each broadcast that arrives
        // shows a toast with its content.
        NIMClient.getService(MsgServiceObserve.class).observeBroadcastMessage(message -> onBroadcast(message), register);
    }

    private static void onBroadcast(BroadcastMessage message) {
        ToastUtils.show(instance, "收到全员广播 ：" + message.getContent(), -1);
    }

    /**
     * Returns true only for a team-update attachment whose updated fields include ICON; a message
     * with no attachment, or with any other attachment, gives false.
     */
    private static boolean isTeamIconUpdate(IMMessage message) { // 群图标更新消息返回 true
        if (message.getAttachment() != null) {
            if (message.getAttachment() instanceof UpdateTeamAttachment) {
                Map<TeamFieldEnum, Object> fields = ((UpdateTeamAttachment) message.getAttachment()).getUpdatedFields();
                for (Map.Entry<TeamFieldEnum, Object> field : fields.entrySet()) {
                    if (field.getKey() == TeamFieldEnum.ICON) {
                        return true;
                    }
                }
            } else if (message.getAttachment() instanceof AVChatAttachment) {
            }
        }
        return false;
    }

    private void initNim() {
        // NIMClient.init runs in every process of the app, and buildLoginInfo supplies the saved
        // login, or null when none is stored.
        NIMClient.init(this, buildLoginInfo(), NimOptionsFactory.getOptions(this));
        // The steps below set up the UI kit, notifications and observers, so they run only in the
        // main process.
        if (NIMUtil.isMainProcess(this)) {
            // 以下操作只在主进程中进行
            NimUIKit.init(this);
            NIMClient.toggleNotification(true);
            registerMessageFilter();
            observeBroadcast(true);
            initUserInfoProvider();
        }

    }

    /**
     * 如果已经存在用户登录信息，返回LoginInfo，否则返回null即可
     */
    private LoginInfo buildLoginInfo() {
        LoginInfo info = UserSettings.getNimInfo();
        if (info == null) {
            return null;
        }
        // The account is also recorded in NimHelper before the info is handed to the SDK.
        NimHelper.setAccount(info.getAccount());
        return info;
    }

    private void initUserInfoProvider() {
        KickOutHandler handler = new KickOutHandler() {
            @Override
            public void onKickOut(Context context) {
                // On kick-out, the toast appears on whatever activity is at the top of
                // ActivityStack at that moment.
                ToastUtils.showOnActivity(ActivityStack.getTopActivity(), "被踢出去了", -1);
            }
        };
        handler.notificationIcon = R.drawable.ic_stat_notify_msg;
        // The handler is given its notification icon before NimHelper receives it.
        NimHelper.setKickOutHandler(handler);
        NimHelper.setContext(this);
        NimHelper.setUserInfoProvider(new IUserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String s) {
                // Single-user lookups are passed on to the NIM UI kit's own provider.
                return NimUIKit.getUserInfoProvider().getUserInfo(s);
            }

            @Override
            public void getUserInfoAsync(String s, SimpleCallback simpleCallback) {

            }

            @Override
            public List getUserInfo(List list) {
                return null;
            }

            @Override
            public void getUserInfoAsync(List list, SimpleCallback simpleCallback) {

            }
        });
    }

    /**
     * 注册消息过滤器
     */
    private void registerMessageFilter() {
        // isTeamIconUpdate is the predicate given to the SDK's message filter, so team icon change
        // notices are the messages it matches.
        NIMClient.getService(MsgService.class).registerIMMessageFilter(message -> isTeamIconUpdate(message));

    }
}
