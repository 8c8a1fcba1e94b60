/*
 * Drives XXYSdkPresenter against a local HttpServer whose reply body each test sets, so the way
 * Api reads the {code, msg, data} reply shows up at a recording view. setUp starts the server on a
 * free loopback port, points AppParamConfig.BASE_URL at it and attaches a real XXYSdkModel plus a
 * dynamic-proxy view. The proxy logs each callback as its method name and first argument. The
 * view's callbacks are posted to the main looper, so heard() idles that looper before it reads the
 * log.
 */
package com.talvedor.sdk.net;

import android.app.Application;
import android.os.Looper;

import com.demo.launcher.Screen;
import com.sun.net.httpserver.HttpServer;
import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.bean.XXYInitSdkBean;
import com.talvedor.sdk.config.AppParamConfig;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.XXYSdkPresenter;
import com.talvedor.sdk.view.XXYSdkView;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Api's handling of the {code, msg, data} envelope, from a server that answers what each test
 * sets, through XXYSdkPresenter to its view.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    private HttpServer server;
    /**
     * Read by the handler on every request, so a test must set it before it calls the presenter.
     */
    private String reply;
    /**
     * Filled by the proxy view in call order and read through heard().
     */
    private final List<String> heard = new ArrayList<>();
    private XXYSdkPresenter presenter;

    @Before
    public void setUp() throws Exception {
        Screen.reset();
        Application app = RuntimeEnvironment.getApplication();
        XXYSdk.getInstance(app);
        // Port 0 lets the system choose a free port, which is then read back for BASE_URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            // For an empty body the length -1 tells HttpServer there is no body at all, because 0
            // would mean a chunked reply of unknown length.
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
        // The trailing slash matters: request paths are resolved against this base.
        AppParamConfig.BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        presenter = new XXYSdkPresenter();
        presenter.attachModel(new XXYSdkModel());
        // Every view method lands in this one handler, whatever its name, and it returns null for
        // each.
        presenter.attachView((XXYSdkView) Proxy.newProxyInstance(XXYSdkView.class.getClassLoader(),
                new Class<?>[]{XXYSdkView.class}, (proxy, method, args) -> {
                    // For an XXYInitSdkBean only its gid is logged, so the success below reads
                    // "initSdkSuccess 7" and not the bean's toString.
                    Object arg = args[0] instanceof XXYInitSdkBean ? ((XXYInitSdkBean) args[0]).getGid() : args[0];
                    heard.add(method.getName() + " " + arg);
                    return null;
                }));
    }

    @After
    public void tearDown() throws Exception {
        server.stop(0);
        Screen.reset();
    }

    private String heard() {
        // Runs the callbacks already posted to the main looper; without this the list could still
        // be empty.
        shadowOf(Looper.getMainLooper()).idle();
        return heard.toString();
    }

    @Test
    public void codeOneHandsTheDataOn() {
        reply = "{\"code\":1,\"msg\":\"成功\",\"data\":{\"gid\":\"7\",\"sid\":\"2\"}}";
        presenter.initSdk("7", "bundle");
        assertEquals("[initSdkSuccess 7]", heard());
    }

    @Test
    public void anotherCodeReachesTheViewAsItsErrorCodeText() {
        // The msg sent here is plain English, yet the view gets the SDK's own text for code 23, so
        // the test shows that the code and not msg picks the message.
        reply = "{\"code\":23,\"msg\":\"no such account\"}";
        presenter.initSdk("7", "bundle");
        assertEquals("[initSdkFail 账号不存在]", heard());
    }

    @Test
    public void anEmptyBodyIsASuccessWithoutData() {
        reply = "";
        presenter.uploadOnLine();
        // The argument prints as empty, so an empty body gives success with nothing to hand on.
        assertEquals("[uploadOnLineSuccess ]", heard());
        // Cleared so the second assertion sees only the whitespace-only reply's call.
        heard.clear();
        reply = " ";
        presenter.uploadOnLine();
        assertEquals("[uploadOnLineSuccess ]", heard());
    }
}
