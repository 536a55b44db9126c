// Stand-in for Getui's PushManager. No push connection is made: it keeps what the app sets (tags,
// feedback, on/stopped) and hands each delivery a test gives it to the registered GTIntentService
// subclass, on a worker thread as the real push does.
package com.igexin.sdk;

import android.content.Context;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class PushManager {
    /** One feedback the app sent with sendFeedbackMessage. */
    public static final class Feedback {
        public final String taskId;
        public final String messageId;
        public final int actionId;

        Feedback(String taskId, String messageId, int actionId) {
            this.taskId = taskId;
            this.messageId = messageId;
            this.actionId = actionId;
        }
    }

    private static final PushManager instance = new PushManager();

    private Context appContext;
    private Class<? extends PushService> pushServiceClass;
    private Class<? extends GTIntentService> intentServiceClass;
    private GTIntentService intentService;
    private boolean turnedOn;
    private boolean stopped;
    private String clientId;
    private final List<String> tags = new ArrayList<>();
    private String tagSn;
    private final List<Feedback> feedbacks = new ArrayList<>();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return instance;
    }

    /** Starts the push afresh, as at process start: what earlier runs recorded is dropped. */
    public synchronized void initialize(Context context, Class<? extends PushService> serviceClass) {
        appContext = context.getApplicationContext();
        pushServiceClass = serviceClass;
        intentServiceClass = null;
        intentService = null;
        turnedOn = false;
        stopped = false;
        clientId = null;
        tags.clear();
        tagSn = null;
        feedbacks.clear();
    }

    public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
        intentServiceClass = serviceClass;
        intentService = null;
    }

    /**
     * The context is ignored and no connection is opened. Turning on only clears the stopped flag,
     * so deliveries reach the service again.
     */
    public synchronized void turnOnPush(Context context) {
        turnedOn = true;
        stopped = false;
    }

    public synchronized void stopService(Context context) {
        turnedOn = false;
        stopped = true;
    }

    /** Records the tags' names and the serial number; 0 means accepted. */
    public synchronized int setTag(Context context, Tag[] tagArray, String sn) {
        tags.clear();
        for (Tag tag : tagArray) {
            tags.add(tag.getName());
        }
        tagSn = sn;
        // Never rejects a tag list here, while the SDK's setTag can return a non-zero error code.
        return 0;
    }

    /** Records the feedback; false (nothing recorded) when the task or message id is missing. */
    public synchronized boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        if (taskId == null || taskId.isEmpty() || messageId == null || messageId.isEmpty()) {
            return false;
        }
        feedbacks.add(new Feedback(taskId, messageId, actionId));
        return true;
    }

    // ---- test hooks -------------------------------------------------------------------------

    /** Delivers a client id. Each deliver* method returns once the callback has finished, and
     *  returns false (nothing delivered) when no intent service is registered or the push is stopped. */
    public boolean deliverClientId(String cid) {
        synchronized (this) {
            clientId = cid;
        }
        return deliver(service -> service.onReceiveClientId(service, cid));
    }

    /** Delivers an arrived notification with the package and the last delivered client id. */
    public boolean deliverNotification(String title, String content) {
        GTNotificationMessage message;
        synchronized (this) {
            message = new GTNotificationMessage(null, null, null, packageName(), clientId, title, content);
        }
        return deliver(service -> service.onNotificationMessageArrived(service, message));
    }

    /** Delivers a transmitted (pass-through) payload. */
    public boolean deliverTransmit(byte[] payload, String taskId, String messageId) {
        GTTransmitMessage message;
        synchronized (this) {
            message = new GTTransmitMessage(null, taskId, messageId, packageName(), clientId, payload);
        }
        return deliver(service -> service.onReceiveMessageData(service, message));
    }

    /** Delivers the result of a command (bind alias, unbind alias, feedback). */
    public boolean deliverCommandResult(GTCmdMessage message) {
        return deliver(service -> service.onReceiveCommandResult(service, message));
    }

    public synchronized List<Feedback> getFeedbacks() {
        return new ArrayList<>(feedbacks);
    }

    public synchronized List<String> getTags() {
        return new ArrayList<>(tags);
    }

    public synchronized String getTagSn() {
        return tagSn;
    }

    public synchronized boolean isTurnedOn() {
        return turnedOn;
    }

    public synchronized boolean isStopped() {
        return stopped;
    }

    public synchronized Class<? extends PushService> getPushServiceClass() {
        return pushServiceClass;
    }

    // ---- delivery ---------------------------------------------------------------------------

    private String packageName() {
        return appContext == null ? null : appContext.getPackageName();
    }

    private boolean deliver(Consumer<GTIntentService> callback) {
        GTIntentService service;
        try {
            service = intentService();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create the push intent service", e);
        }
        if (service == null) {
            return false;
        }
        Throwable[] failure = new Throwable[1];
        Thread worker = new Thread(() -> {
            try {
                callback.accept(service);
            } catch (Throwable t) {
                failure[0] = t;
            }
        }, "GTIntentService");
        worker.start();
        try {
            // The caller blocks until the callback ends, unlike the SDK, which delivers
            // asynchronously without holding up the app.
            worker.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
        if (failure[0] != null) {
            throw new RuntimeException("push callback failed", failure[0]);
        }
        return true;
    }

    private synchronized GTIntentService intentService() throws ReflectiveOperationException {
        if (intentServiceClass == null || stopped) {
            return null;
        }
        if (intentService == null) {
            GTIntentService created = intentServiceClass.getDeclaredConstructor().newInstance();
            created.attach(appContext);
            intentService = created;
        }
        return intentService;
    }
}
