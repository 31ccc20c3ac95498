/*
 * Checks how ApiCallback routes server answers to its four hooks, each of which appends a tagged
 * line to the shared calls list that the assertions read. The first test sends real requests to
 * the backend that TestHost starts in setUp and waits until all three have answered, since they
 * come back asynchronously and in no fixed order. The second test calls onResponse directly with
 * envelopes it builds, so its lines arrive in call order.
 */
package com.drararel.trangtv.api;

import com.drararel.trangtv.R;
import com.drararel.trangtv.TestHost;
import com.drararel.trangtv.TrangApp;
import com.drararel.trangtv.api.callback.ApiCallback;
import com.drararel.trangtv.api.models.BoxContent;
import com.drararel.trangtv.api.models.ResponseDTO;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ApiCallbackTest {
    /**
     * Shared by every callback a test creates; the first test counts matching lines rather than
     * reading positions, because its answers may arrive in any order.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Each hook writes its own prefix (success, error, message or expired) so an assertion can
     * tell which path ran; success serialises the result with Gson, giving lines like success
     * {"id":"box_cooking",...}.
     */
    private <T> ApiCallback<T> recorder() {
        return new ApiCallback<T>() {
            @Override
            public void onSuccess(T result) {
                calls.add("success " + new Gson().toJson(result));
            }

            @Override
            public void onError(String code, String message) {
                calls.add("error " + code + " " + message);
            }

            @Override
            protected void showMessage(String message) {
                calls.add("message " + message);
            }

            @Override
            protected void onSessionExpired() {
                calls.add("expired");
            }
        };
    }

    @Before
    public void setUp() {
        TestHost.startBackend();
    }

    @Test
    public void serverAnswersReachTheCallbackByTheirCode() {
        ApiClient.getService().getMoreData(null, "box_cooking", 0, 2).enqueue(recorder());
        ApiClient.getService().getMoreData(null, "history", 0, 18).enqueue(recorder());
        ApiClient.getService().authorize(null, "refresh-token", null, null, null, "unknown", null)
                .enqueue(recorder());
        // enqueue answers on a later pass, so the assertions wait until all three requests have
        // reported.
        TestHost.waitUntil(() -> calls.size() == 3);

        String serverError = TrangApp.getInstance().getString(R.string.msg_server_err);
        assertEquals(1, calls.stream().filter(c -> c.startsWith("success {\"id\":\"box_cooking\"")).count());
        assertEquals(1, calls.stream().filter(c -> c.startsWith("error 403 ")).count());
        // The third request ends as code 999 carrying the app's msg_server_err text, not a message
        // from the server.
        assertEquals(1, calls.stream().filter(c -> c.equals("error 999 " + serverError)).count());
    }

    @Test
    public void messageAndSessionCodesCallNeitherSuccessNorError() {
        ApiCallback<BoxContent> callback = recorder();
        // Code 808 reaches only showMessage and 440 only onSessionExpired; the final size check of
        // 4 shows that neither also called onSuccess or onError.
        callback.onResponse(null, Response.success(envelope("808", "Try later")));
        callback.onResponse(null, Response.success(envelope("440", "Expired")));
        callback.onResponse(null, Response.success(envelope("500", "Broken")));
        // A successful response with no body is reported as error 999 with the server-error text,
        // as the fourth line shows.
        callback.onResponse(null, Response.success((ResponseDTO<BoxContent>) null));

        assertEquals("message Try later", calls.get(0));
        assertEquals("expired", calls.get(1));
        assertEquals("error 500 Broken", calls.get(2));
        assertEquals("error 999 " + TrangApp.getInstance().getString(R.string.msg_server_err), calls.get(3));
        assertEquals(4, calls.size());
    }

    @SuppressWarnings("unchecked")
    private static ResponseDTO<BoxContent> envelope(String code, String message) {
        // Builds the envelope from JSON so that only code and message are set; using the raw
        // ResponseDTO class is what makes the cast unchecked.
        return new Gson().fromJson("{\"code\":\"" + code + "\",\"message\":\"" + message + "\"}", ResponseDTO.class);
    }
}
