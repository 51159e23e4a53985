package com.dalnoren.norvodor;

import com.dalnoren.norvodor.entity.User;
import com.hyphenate.chat.EMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * A job test: a fresh replacement server and a freshly installed app run against it. The server
 * keeps one port for the whole test run: the app reads some URLs once per process
 * (Constants.BASE_URL), and the process outlives a test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static int port;
    protected StubServer server;
    protected AppRunner run;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(port);
        port = server.port();
        // a fresh install has no user, though the process (and its cached user) is shared
        User.reset();
        run = new AppRunner(server, null);
    }

    @After
    public void stopServer() {
        // the IM client is one per JVM: its polling must not run on into the next test
        EMClient.getInstance().logout(true);
        server.stop();
    }
}
