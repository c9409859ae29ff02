/*
 * Checks the two network helpers against real HTTP. The first test starts a local HttpServer whose
 * handler records the X-Token header and the request body, then answers {"code":7} with the status
 * named by the path, so "/200" and "/500" choose success or failure. JsonRequestBuilder must parse
 * the first answer and give null for the second and for a 200 page that is not JSON. The second
 * test runs a DownloadTask subclass that records every progress value and the final path, and
 * waits for the result through Wait.until.
 */
package com.brirarex.wifiprotect;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brirarex.wifiprotect.json.api.ExchangeOrderRequest;
import com.brirarex.wifiprotect.json.api.Response;
import com.brirarex.wifiprotect.network.DownloadTask;
import com.brirarex.wifiprotect.network.JsonRequestBuilder;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    @Test
    public void jsonRequestSendsBodyAndHeadersAndAnswersNullOnErrors() throws Exception {
        stubs.StubServer.start();
        // A server of the test's own that answers JSON with the status the path names.
        String[] seen = new String[2];
        // Port 0 lets the system pick a free port; the chosen one is read back when the base URL
        // is built.
        HttpServer s = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // seen is an array so the handler lambda, which runs on the server's own thread, can fill
        // it in; the values are read only after the call returns.
        s.createContext("/", x -> {
            seen[0] = x.getRequestHeaders().getFirst("X-Token");
            seen[1] = new String(x.getRequestBody().readAllBytes(), UTF_8);
            byte[] b = "{\"code\":7}".getBytes(UTF_8);
            // The path chooses the status: "/200" gives substring(1) = "200", so status 200;
            // "/500" gives 500. The body length is sent up front.
            x.sendResponseHeaders(Integer.parseInt(x.getRequestURI().getPath().substring(1)), b.length);
            x.getResponseBody().write(b);
            x.close();
        });
        s.start();
        String base = "http://localhost:" + s.getAddress().getPort() + "/";
        try {
            ExchangeOrderRequest r = new ExchangeOrderRequest();
            r.setObject("13800138000");
            Response ok = new JsonRequestBuilder<Response>().setRawUrl(base + "200")
                    .setResponseType(Response.class).addHeader("X-Token", "t1").post(r);
            assertEquals(7, ok.getCode());
            assertEquals("t1", seen[0]);
            // Only the field set on the request appears, so the builder is expected to leave unset
            // fields out of the JSON.
            assertEquals("{\"object\":\"13800138000\"}", seen[1]);
            assertNull(new JsonRequestBuilder<Response>().setRawUrl(base + "500")
                    .setResponseType(Response.class).get());
        } finally {
            // Stopping in finally frees the port even when an assertion fails; the last call below
            // needs no local server.
            s.stop(0);
        }
        assertNull(new JsonRequestBuilder<Response>().setRawUrl("http://web.example/page") // 200, not JSON
                .setResponseType(Response.class).get());
    }

    @Test
    public void downloadPublishesRisingProgressTo100() {
        stubs.StubServer.start();
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "t.apk");
        List<Integer> seen = new ArrayList<>();
        String[] done = {null};
        new DownloadTask() {
            @Override
            protected void onProgressUpdate(Integer... v) {
                seen.add(v[0]);
            }

            @Override
            protected void onPostExecute(String path) {
                done[0] = path;
            }
        }.setPath(f.getPath()).execute("http://cdn.example/soushu8.apk");
        // onPostExecute runs on the main looper, which Wait.until idles, so done[0] is set there.
        Wait.until("download", () -> done[0] != null);
        assertEquals(f.getPath(), done[0]);
        assertTrue(seen.size() > 10);
        for (int i = 1; i < seen.size(); i++) assertTrue(seen.get(i - 1) <= seen.get(i));
        assertEquals(100, (int) seen.get(seen.size() - 1));
        // A middle value below 100 shows progress rises in steps instead of jumping straight to
        // 100; with 20 values this is index 10.
        assertTrue(seen.get(seen.size() / 2) < 100);
        // 3 << 20 is 3,145,728 bytes.
        assertEquals(3 << 20, f.length()); // the length the server sends
    }
}
