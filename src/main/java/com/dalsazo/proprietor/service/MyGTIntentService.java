/*
 * Handles callbacks from the push SDK and turns them into app actions. Arriving notifications are
 * matched by keywords in their title and content to force a logout or refresh screens found
 * through ActivityStack. Pass-through messages are acknowledged, parsed from JSON into a
 * MessageBean and dispatched by their type. Command results for alias binding are logged with a
 * matching string resource, and the client id is stored in UserSettings. Work that touches an
 * activity's views is posted to the main handler, because these callbacks may arrive off the main
 * thread.
 */
package com.dalsazo.proprietor.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dalsazo.ActivityStack;
import com.dalsazo.AppContext;
import com.dalsazo.UserSettings;
import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.activity.main.MainActivity;
import com.dalsazo.proprietor.activity.main.MainPresenter;
import com.dalsazo.proprietor.activity.main.service.repair.RepairActivity;
import com.dalsazo.proprietor.entity.MessageBean;
import com.dalsazo.proprietor.entity.UserBean;
import com.dalsazo.proprietor.utils.JsonUtils;
import com.dalsazo.proprietor.utils.NavigationUtils;
import com.dalsazo.proprietor.utils.StringUtils;
import com.dalsazo.proprietor.utils.ThreadUtils;
import com.dalsazo.proprietor.utils.ToastUtils;
import com.google.gson.JsonSyntaxException;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;

public class MyGTIntentService extends GTIntentService {

    /**
     * During rest time the method returns first, so no logout, refresh or log line happens for
     * that notification.
     */
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        /** 收到通知消息 */
        if (UserSettings.isInRestTime()) //勿扰模式
            return;

        String title = msg.getTitle();
        String content = msg.getContent();

        // This check is separate from the title checks below, so one notification can both log out
        // and refresh. The logout is posted because it shows a toast and tears down activities.
        if (StringUtils.isAllNotBlank(content) && content.contains("强制退出")) {
            ThreadUtils.getMainHandler().post(() -> forceLogout(content));
        }

        // A title containing 报修 only acts when RepairActivity is the top activity; otherwise it is
        // ignored, and it never reaches the refresh branch below.
        if (StringUtils.isAllNotBlank(title) && title.contains("报修")) {
            Activity mContext = ActivityStack.getTopActivity();
            if(mContext instanceof RepairActivity) {
                RepairActivity repairActivity = (RepairActivity) mContext;
                ThreadUtils.getMainHandler().post(repairActivity::selectStatusTab);
            }
        } else {
            MainActivity mContext = ActivityStack.getMainActivity();
            if(mContext != null){
                // The two title checks are independent, so a title containing both 通知 and 风采
                // refreshes both lists. These presenter calls run directly on the callback thread
                // rather than being posted.
                if (StringUtils.isAllNotBlank(title) && title.contains("通知"))
                    ((MainPresenter)mContext.getPresenter()).refreshNotices();
                if (StringUtils.isAllNotBlank(title) && title.contains("风采"))
                    ((MainPresenter)mContext.getPresenter()).refreshPropertyStyles();
            }
        }

        Log.d("gyGeTuiSDK", "onNotificationMessageArrived -> " + "appid = " + msg.getAppid() + "\ntaskid = "
                + msg.getTaskId() + "\nmessageid = " + msg.getMessageId() + "\npkg = "
                + msg.getPkgName() + "\ncid = " + msg.getClientId()
                + "\ntitle = " + msg.getTitle() + "\ncontent = " + msg.getContent());
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        Log.d("gyGeTuiSDK", "onNotificationMessageClicked -> " + "appid = " + msg.getAppid() + "\ntaskid = "
                + msg.getTaskId() + "\nmessageid = " + msg.getMessageId() + "\npkg = "
                + msg.getPkgName() + "\ncid = " + msg.getClientId()
                + "\ntitle = " + msg.getTitle() + "\ncontent = " + msg.getContent());
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        /** 获取cid成功*/
        Log.e("gyGeTuiSDK", "onReceiveClientId -> " + "clientid = " + clientid);

        // The id is stored before anything else so that other code can read it from UserSettings.
        UserSettings.setGtClientId(clientid);
        buildMessage(clientid, 1);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage msg) {
        Log.d("gyGeTuiSDK", "onReceiveCommandResult -> " + msg);

        // Each handled action value is paired with the message subclass it is cast to; any other
        // action is only logged above.
        int action = msg.getAction();

        if (action == 10010) {
            logBindAliasResult((BindAliasCmdMessage) msg);
        } else if (action == 10011) {
            logUnBindAliasResult((UnBindAliasCmdMessage) msg);
        } else if (action == 10006) {
            logFeedbackResult((FeedbackCmdMessage) msg);
        }
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        Log.d("gyGeTuiSDK", "msg = " + msg.toString());

        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        // 第三方回执调用接口
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        Log.d("gyGeTuiSDK", "call sendFeedbackMessage = " + (result ? "success" : "failed"));

        Log.d("gyGeTuiSDK", "onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkg
                + "\ncid = " + cid);

        if (payload == null) {
            Log.e("gyGeTuiSDK", "receiver payload = null");
            ToastUtils.show(AppContext.getInstance(), "数据异常");
        } else {
            // The bytes are decoded with the platform default charset.
            String data = new String(payload);

            Log.d("gyGeTuiSDK", "receiver payload = " + data);

            MessageBean gtMsgBean = null;
            try {
                // A JSON syntax error leaves gtMsgBean null, so malformed data gets the same toast
                // and early return as an empty result. That return also skips the divider log at
                // the end.
                gtMsgBean = JsonUtils.fromJson(data, MessageBean.class);
            } catch (JsonSyntaxException e) { // 无法解析的数据与空数据同样处理
            }

            if (gtMsgBean == null) {
                ToastUtils.show(AppContext.getInstance(), "数据异常");
                return;
            }

            Log.d("gy","gtMsgBean = " + gtMsgBean.toString());

            dispatchMessage(context,gtMsgBean);
        }

        Log.d("gyGeTuiSDK", "----------------------------------------------------------------------------------------------");
    }

    /**
     * Routes by the message type. Types 1 and 2 open the same details screen with mode 1 or 2 and
     * a different number field. Type 3 opens RepairActivity, and type 5 refreshes keys. Type 6
     * updates the stored user's repair switch and phone number. Any other type does nothing.
     */
    private void dispatchMessage(Context context, MessageBean gtMsgBean) {
        if (gtMsgBean.getType() == 1) {
            NavigationUtils.showPropertyDetails(context, gtMsgBean.getTitle(), 1, gtMsgBean.getNoticeNumber());
        } else if (gtMsgBean.getType() == 2) {
            NavigationUtils.showPropertyDetails(context, gtMsgBean.getTitle(), 2, gtMsgBean.getCmsNumber());
        } else if (gtMsgBean.getType() == 3) {
            Intent intent = new Intent(context, RepairActivity.class);
            // The context here is a service, not an activity, and Android requires
            // FLAG_ACTIVITY_NEW_TASK to start an activity from such a context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (gtMsgBean.getType() == 5) {
            MainActivity mainActivity = ActivityStack.getMainActivity();
            // If the main activity is not alive, the key refresh is dropped rather than queued.
            if (mainActivity != null) {
                mainActivity.refreshKeys();
            }
        } else if (gtMsgBean.getType() == 6) {//更新移动报修开关、报修电话
            int isOpenRepair = gtMsgBean.getOpenRepair();
            String communityTel = gtMsgBean.getPropertyTel();

            UserBean userBean = UserSettings.getCurrentUser();
            // With no current user, nothing is saved and neither phone view is updated.
            if (userBean == null) return;

            userBean.setIsOpenRepair(isOpenRepair);
            userBean.setCommunityTel(communityTel);

            // The updated bean is written back as JSON, so later calls to getCurrentUser see the
            // new switch and phone number even if no activity is open.
            UserSettings.setCurrentUser(JsonUtils.toJson(userBean));

            MainActivity mainActivity = ActivityStack.getMainActivity();
            if (mainActivity != null) {
                // Both phone views are updated on the main thread with the same number, because
                // this callback may run elsewhere.
                ThreadUtils.getMainHandler().post(() -> mainActivity.showServicePropertyPhone(communityTel));
                ThreadUtils.getMainHandler().post(() -> mainActivity.showPersonalPropertyPhone(communityTel));
            }
        }
    }

    private void logBindAliasResult(BindAliasCmdMessage msg) {
        // 设置别名结果
        String sn = msg.getSn();
        String code = msg.getCode();

        // The unknown-exception text is the fallback. Any code not listed below, including new
        // codes from the SDK, keeps that text in the log.
        int textId = R.string.bind_alias_unknown_exception;
        switch (Integer.valueOf(code)) {
            case 0:
                textId = R.string.bind_alias_success;
                break;
            case 30001:
                textId = R.string.bind_alias_error_frequency;
                break;
            case 30002:
                textId = R.string.bind_alias_error_param_error;
                break;
            case 30003:
                textId = R.string.bind_alias_error_request_filter;
                break;
            case 30005:
                textId = R.string.bind_alias_error_cid_lost;
                break;
            case 30006:
                textId = R.string.bind_alias_error_connect_lost;
                break;
            case 30007:
                textId = R.string.bind_alias_error_alias_invalid;
                break;
            case 30008:
                textId = R.string.bind_alias_error_sn_invalid;
                break;
            default:
                break;
        }

        Log.d("gyGeTuiSDK", "bindAlias result sn = " + sn + ", code = " + code + ", text = " + getResources().getString(textId));
    }

    private void logUnBindAliasResult(UnBindAliasCmdMessage msg) {
        // 取消别名结果
        String sn = msg.getSn();
        String code = msg.getCode();

        // Mirrors the bind case with the unbind string set, using the same code values and the
        // same fallback.
        int textId = R.string.unbind_alias_unknown_exception;
        switch (Integer.valueOf(code)) {
            case 0:
                textId = R.string.unbind_alias_success;
                break;
            case 30001:
                textId = R.string.unbind_alias_error_frequency;
                break;
            case 30002:
                textId = R.string.unbind_alias_error_param_error;
                break;
            case 30003:
                textId = R.string.unbind_alias_error_request_filter;
                break;
            case 30005:
                textId = R.string.unbind_alias_error_cid_lost;
                break;
            case 30006:
                textId = R.string.unbind_alias_error_connect_lost;
                break;
            case 30007:
                textId = R.string.unbind_alias_error_alias_invalid;
                break;
            case 30008:
                textId = R.string.unbind_alias_error_sn_invalid;
                break;
            default:
                break;
        }

        Log.d("gyGeTuiSDK", "unbindAlias result sn = " + sn + ", code = " + code + ", text = " + getResources().getString(textId));
    }

    /**
     * Only logs the feedback result; nothing in the app reacts to it.
     */
    private void logFeedbackResult(FeedbackCmdMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String actionid = msg.getActionId();
        String result = msg.getResult();
        long timestamp = msg.getTimeStamp();
        String cid = msg.getClientId();

        Log.d("gyGeTuiSDK", "onReceiveCommandResult -> " +
                "appid = " + appid +
                "\ntaskid = " + taskid +
                "\nactionid = " + actionid +
                "\nresult = " + result +
                "\ncid = " + cid +
                "\ntimestamp = " + timestamp);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.d("gyGeTuiSDK", "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.d("gyGeTuiSDK", "onReceiveServicePid -> " + pid);
    }

    private void buildMessage(String data, int logType) {
        android.os.Message message = android.os.Message.obtain();
        message.what = logType;
        message.obj = data;
    }

    /**
     * Static so that it captures no service instance when posted. It shows the content on whatever
     * activity is on top, then logs out through ActivityStack.
     */
    private static void forceLogout(String content) {
        ToastUtils.show(ActivityStack.getTopActivity(), content);
        ActivityStack.logout();
    }
}
