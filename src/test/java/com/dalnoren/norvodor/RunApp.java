package com.dalnoren.norvodor;

import com.dalnoren.norvodor.ui.login.LoginActivity;
import com.dalnoren.norvodor.ui.main.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import stubserver.StubServer;

/**
 * The start: the replacement server, then the app from its launcher, under Robolectric.
 * Not part of the test suite (surefire's default includes skip the name):
 *   mvn -q test -Dtest=RunApp [-Dstub.port=8089] [-Drun.seconds=0]
 * Prints what each screen shows and writes target/screens/NN-Screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(Integer.getInteger("stub.port", 8089));
        try {
            System.out.println("[run] replacement server " + server.baseUrl());
            AppRunner run = new AppRunner(server, new File("target/screens"));
            run.launch();
            run.runUntil(AppRunner.on(GuideActivity.class), 20_000);
            // a user looks at the guide a moment: its pictures come in
            run.runUntil(r -> false, 2_000);
            run.launch();
            System.out.println("[run] the phone started the app again");
            run.runUntil(AppRunner.on(LoginActivity.class), 20_000);
            // keep the app and the server up for a while, e.g. for requests by hand
            run.runUntil(r -> false, Long.getLong("run.seconds", 0) * 1000);
            run.report(run.current);
        } finally {
            server.stop();
        }
    }
}
