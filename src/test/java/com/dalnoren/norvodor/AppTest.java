package com.dalnoren.norvodor;

import com.hyphenate.chat.EMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** A job test: the replacement server on a free port, and the app run against it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StubServer server;
    protected AppRunner run;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        run = new AppRunner(server, null);
    }

    @After
    public void stopServer() {
        // the IM client is one per JVM: its polling must not run on into the next test
        EMClient.getInstance().logout(true);
        server.stop();
    }
}
