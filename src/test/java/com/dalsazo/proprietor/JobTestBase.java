/*
 * Base for the Robolectric job tests. Before each test it starts a stub server and points the
 * app's API at it. It also clears static state left by earlier tests and grants permissions. After
 * each test it waits for running HTTP calls and stops the server. Network answers arrive on OkHttp
 * threads and are posted to the main looper, so the helpers alternate waiting on the HTTP
 * dispatcher with running that looper (awaitCalls, idle, settle, idleUntil). The remaining helpers
 * drive screens by view id, hand results between screens, register a resident straight through
 * HttpService, and log that resident in through LoginActivity.
 */
package com.dalsazo.proprietor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.dalsazo.ActivityStack;
import com.dalsazo.AppStorage;
import com.dalsazo.UserSettings;
import com.dalsazo.proprietor.activity.login.LoginActivity;
import com.dalsazo.proprietor.activity.main.MainActivity;
import com.dalsazo.proprietor.entity.CommunityBean;
import com.dalsazo.proprietor.entity.FaceBean;
import com.dalsazo.proprietor.net.dto.FaceDTO;
import com.dalsazo.proprietor.net.dto.PersonDTO;
import com.dalsazo.proprietor.net.http.API;
import com.dalsazo.proprietor.net.module.ApiUtils;
import com.dalsazo.proprietor.net.service.HttpService;
import com.dalsazo.proprietor.utils.JsonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Runs the app as it joins itself against the stub server started in-process: the base-URL
 * preference points at it, the permissions StartActivity asks for are granted, and the helpers
 * below drive screens the way a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {

    /** Seed community 1 (阳光花园), its company and a room of its tree. */
    protected static final int COMMUNITY = 1;
    /**
     * The house number of the owner that loggedInOwner registers.
     */
    protected static final String ROOM = "1-A-1-1-101";

    /**
     * A new server for every test, started in startServer and stopped in stopServer.
     */
    protected StubServer server;
    protected Application app;

    @Before
    public void startServer() {
        // Port 0 is passed; the address actually in use is read back through baseUrl below.
        server = StubServer.start(0);
        app = RuntimeEnvironment.getApplication();
        // The preference is written before API.initApi so that the API set up next uses this
        // test's server.
        AppStorage.putString("setting_base_url", server.baseUrl());
        API.initApi();
        // Screens of an earlier test stay in the static stack; this test starts with none.
        ActivityStack.finishAll();
        // FileProvider caches the folders it read, and each test has new ones.
        try {
            // A private static field of FileProvider, reached by reflection. Any reflection
            // failure becomes an IllegalStateException, so setup fails instead of running with
            // stale folders.
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void stopServer() {
        // Answers still on their way belong to this test's screens: they wait in the main
        // looper's queue, which Robolectric empties before the next test.
        awaitCalls();
        // Runs only after awaitCalls, so no call still in flight reaches a server that has already
        // stopped.
        server.stop();
    }

    /** Waits until the app has no HTTP call running; their answers are then queued on the main looper. */
    protected static void awaitCalls() {
        try {
            // API keeps its OkHttpClient in a private static field. The dispatcher's running count
            // covers both enqueued calls and calls made with execute().
            Field client = API.class.getDeclaredField("httpClient");
            client.setAccessible(true);
            Dispatcher dispatcher = ((OkHttpClient) client.get(null)).dispatcher();
            // Waits for at most 10 seconds. Unlike idleUntil, it then returns without failing.
            long end = System.currentTimeMillis() + 10_000;
            while (dispatcher.runningCallsCount() > 0 && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets every request the screens have made so far come back and be handled. */
    protected static void settle() {
        awaitCalls();
        idle();
    }

    /** Runs the main looper until cond holds: network answers come from OkHttp's threads. */
    protected static void idleUntil(BooleanSupplier cond) {
        // The condition is tested before each looper pass, so if it already holds, no pass runs.
        // Each pass runs the main looper and then sleeps 10 ms so OkHttp threads can post their
        // answers.
        long end = System.currentTimeMillis() + 10_000;
        boolean held;
        while (!(held = cond.getAsBoolean()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // Fails with "timed out" when the condition still does not hold after 10 seconds.
        assertTrue("timed out", held);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // A missing id fails here with a clear assertion rather than a NullPointerException.
        assertNotNull(view);
        view.performClick();
        // ButterKnife's debouncing listener re-enables clicks through a main-looper post.
        idle();
    }

    /**
     * Sets the text directly, with no key events and no focus change.
     */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected <T extends Activity> T launch(Class<T> cls) {
        // setup() takes the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(cls, new Intent(app, cls)).setup().get();
    }

    /** Waits for the next activity the app starts, checks its class and brings it up. */
    protected <T extends Activity> T next(Class<T> cls) {
        // An array, because the lambda must store the intent it found and may capture only
        // effectively final locals.
        Intent[] intent = new Intent[1];
        // getNextStartedActivity removes the intent from the application's queue, so each call
        // consumes one started screen.
        idleUntil(() -> (intent[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), intent[0].getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent[0]).setup().get();
    }

    /** Stores the chosen community as the community screens do, and ends first-run mode. */
    protected static void chooseCommunity(int id, String name) {
        // For id 1 the JSON passed is {"id":1,"name":"<name>"}. The name is inserted without
        // escaping.
        CommunityBean bean = JsonUtils.fromJson("{\"id\":" + id + ",\"name\":\"" + name + "\"}", CommunityBean.class);
        UserSettings.setFirstOpen(false);
        UserSettings.setCurrentCommunity(JsonUtils.toJson(bean));
    }

    /** A small picture file, as the camera or the album gives. */
    protected File photo(String name) throws Exception {
        // Placed in the app's cache folder. register names the file after the phone number, so
        // each person gets a separate file.
        File file = new File(app.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8×8 bitmap of one colour, written as a PNG. The PNG format ignores the quality
            // value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Registers a person of community 1 through the app's own HttpService calls (a face upload,
     * then registerPerson), as CompleteInfoActivity's presenter does.
     */
    protected void register(String phone, String password, String name, String idCard, String houseNumber,
                            int type) throws Exception {
        HttpService service = API.of(HttpService.class);
        File face = photo(phone + ".png");
        Map<String, RequestBody> upload = new HashMap<>();
        upload.put("communityNumber", ApiUtils.getTextBody(String.valueOf(COMMUNITY)));
        upload.put("type", ApiUtils.getTextBody("1"));
        // The key becomes the part's name in its Content-Disposition header. The embedded quote
        // and filename turn it into name="imageFile"; filename="<phone>.png".
        upload.put("imageFile\"; filename=\"" + face.getName(), ApiUtils.getImageBody(face));
        // execute() runs on the test thread and returns the answer directly, so no looper step is
        // needed. The face image and data from this answer go into the person form below.
        FaceBean faceBean = ((FaceDTO) service.uploadFaceUrl(upload).execute().body()).getFaceBean();
        Map<String, RequestBody> person = new HashMap<>();
        person.put("phoneNumber", ApiUtils.getTextBody(phone));
        person.put("password", ApiUtils.getTextBody(password));
        person.put("name", ApiUtils.getTextBody(name));
        person.put("idCard", ApiUtils.getTextBody(idCard));
        person.put("type", ApiUtils.getTextBody(String.valueOf(type)));
        person.put("houseNumber", ApiUtils.getTextBody(houseNumber));
        person.put("communityNumber", ApiUtils.getTextBody(String.valueOf(COMMUNITY)));
        // Indexed field names send the face as the first entry of the person's face list.
        person.put("faceList[0].faceImage", ApiUtils.getTextBody(faceBean.getFaceImage()));
        person.put("faceList[0].faceData", ApiUtils.getTextBody(faceBean.getFaceData()));
        PersonDTO dto = (PersonDTO) service.registerPerson(person).execute().body();
        // The server's message becomes the assertion text when registration fails.
        assertTrue(dto.getMessage(), dto.isSuccess());
    }

    /** Logs in through LoginActivity as a user would, and brings up the main screen it opens. */
    protected MainActivity login(String phone, String password) {
        // Stores community 1 first, because the login screen works against the chosen community.
        chooseCommunity(COMMUNITY, "阳光花园");
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, password);
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        click(login, R.id.tv_login);
        MainActivity main = next(MainActivity.class);
        // Lets the requests MainActivity makes on start come back before the caller inspects it.
        settle();
        return main;
    }

    /** An owner of ROOM, registered and logged in: the usual start of the main-screen jobs. */
    protected MainActivity loggedInOwner() throws Exception {
        // Type 1 is the owner identity code, used with ROOM.
        register("13800001111", "abc123", "张三", "11010519491231002X", ROOM, 1);
        return login("13800001111", "abc123");
    }

    /** Hands the result a finished screen set back to the screen that started it for a result. */
    protected static void reply(Activity caller, Activity callee) {
        // The callee must have called finish, which is when its result is set.
        assertTrue(callee.isFinishing());
        // The caller's shadow matches the callee's start intent to the request code it used, and
        // then delivers the result code and data.
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        idle();
    }

    /** The row view at position of a RecyclerView, scrolled to and laid out. */
    protected static View row(Activity activity, int recyclerId, int position) {
        androidx.recyclerview.widget.RecyclerView rv = activity.findViewById(recyclerId);
        rv.scrollToPosition(position);
        // Nothing lays the list out in a test, so it is measured and laid out at 720×1280 by hand.
        // Without this, findViewHolderForAdapterPosition has no holder to return.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first view of the given class in a view tree, e.g. the picker inside a dialog. */
    protected static <T extends View> T find(View view, Class<T> cls) {
        // Searches depth-first, testing the view itself before its children, and returns null when
        // no view matches.
        if (cls.isInstance(view)) return cls.cast(view);
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), cls);
                if (found != null) return found;
            }
        }
        return null;
    }
}
