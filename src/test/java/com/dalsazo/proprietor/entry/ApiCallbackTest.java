/*
 * Checks each branch APICallback takes on the server's answer envelope: success, failure with a
 * message, expired token and forced logout. call() enqueues a Retrofit call with a SimpleCallback
 * that records the outcome as a string, waits on the main looper until a new outcome appears, and
 * returns it. The expired-token case refreshes the stored token by itself. The unknown-token case
 * clears the user, finishes the open screens and starts LoginActivity. The second test adds
 * onFinish to show that both token branches still end the call.
 */
package com.dalsazo.proprietor.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalsazo.ActivityStack;
import com.dalsazo.UserSettings;
import com.dalsazo.proprietor.activity.community.InitCommunityActivity;
import com.dalsazo.proprietor.activity.login.LoginActivity;
import com.dalsazo.proprietor.net.dto.BaseDTO;
import com.dalsazo.proprietor.net.dto.CommonListDTO;
import com.dalsazo.proprietor.net.http.API;
import com.dalsazo.proprietor.net.http.SimpleCallback;
import com.dalsazo.proprietor.net.service.HttpService;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/** APICallback's branches for the envelope the server answers: success, failure, token expired, forced logout. */
public class ApiCallbackTest extends EntryJobBase {

    /**
     * Outcomes are appended on the main thread. Each call() reads only the entry at the size it
     * saw before enqueuing.
     */
    private final List<String> outcomes = new ArrayList<>();

    private <T extends BaseDTO> String call(Call<T> call) {
        int before = outcomes.size();
        call.enqueue(new SimpleCallback<T>() {
            @Override
            public void onSuccess(T dto) {
                // A list answer records its size, so "success 1" means one person. Any other DTO
                // records "success " with a trailing space.
                outcomes.add("success " + (dto instanceof CommonListDTO ? ((CommonListDTO) dto).getCommonBeanList().size() : ""));
            }

            @Override
            public void onFailed(String message) {
                outcomes.add(message);
            }
        });
        idleUntil(() -> outcomes.size() > before);
        return outcomes.get(before);
    }

    private Call<CommonListDTO> residents() {
        // The person list for the stored company id, with the arguments 0 and 15.
        return API.of(HttpService.class).queryPerson(UserSettings.getCurrentCompanyId(), 0, 15);
    }

    @Test
    public void envelopeOutcomesReachTheirBranches() throws Exception {
        loggedInOwner();
        // After finishAll, InitCommunityActivity is the only open screen, so its finishing below
        // shows that the logout closed the screens.
        ActivityStack.finishAll();
        InitCommunityActivity top = launch(InitCommunityActivity.class);
        HttpService service = API.of(HttpService.class);

        assertEquals("success 1", call(residents()));
        // A wrong old password comes back as a failure, and the server's message reaches onFailed.
        assertEquals("原密码错误", call(service.updatePassword(UserSettings.getCurrentCompanyId(), "13800001111", "wrong1", "abc456")));

        String token = UserSettings.getToken();
        // The server now treats the token issued at login as expired.
        server.expireTokens();
        assertEquals("登录已过期请重试", call(residents()));
        // The failure message arrives before the token is renewed, so the test waits for the
        // stored token to change before calling again.
        idleUntil(() -> !token.equals(UserSettings.getToken()));
        assertEquals("success 1", call(residents()));

        // The server never issued this token, which leads to the forced-logout branch.
        UserSettings.setToken("no-such-token");
        assertEquals("请重新登录", call(residents()));
        assertNull(UserSettings.getCurrentUser());
        assertTrue(top.isFinishing());
        next(LoginActivity.class);
    }

    @Test
    public void expiredTokenAndForcedLogoutStillFinishTheCall() throws Exception {
        loggedInOwner();
        ActivityStack.finishAll();
        launch(InitCommunityActivity.class);
        List<String> steps = new ArrayList<>();
        SimpleCallback<CommonListDTO> callback = new SimpleCallback<CommonListDTO>() {
            @Override
            public void onSuccess(CommonListDTO dto) {
                steps.add("success");
            }

            @Override
            public void onFailed(String message) {
                steps.add(message);
            }

            @Override
            public void onFinish() {
                steps.add("finish");
            }
        };

        String token = UserSettings.getToken();
        server.expireTokens();
        residents().enqueue(callback);
        // Waits on the token change rather than on steps, so the assertion also sees whether
        // onFinish ran after the failure.
        idleUntil(() -> !token.equals(UserSettings.getToken()));
        assertEquals(List.of("登录已过期请重试", "finish"), steps);

        steps.clear();
        UserSettings.setToken("no-such-token");
        residents().enqueue(callback);
        // Waits until the logout has cleared the user, which happens in the same branch as the
        // callbacks.
        idleUntil(() -> UserSettings.getCurrentUser() == null);
        assertEquals(List.of("请重新登录", "finish"), steps);
    }
}
