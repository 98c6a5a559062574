/*
 * JUnit rule that gives each test its own server and puts the app and RxJava in the state the
 * tests need, undoing it in after(). before() starts the server first, because the address it
 * publishes needs the port the server got.
 */
package com.selsanor.onlineedu.testing;

import org.junit.rules.ExternalResource;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import server.Server;

/**
 * JUnit rule: starts the stand-in server (stubs/server) in-process on a free loopback port,
 * points the app's server setting (AppConstants.serverAddress, property "edu.server") at it and
 * runs RxJava's io work on the calling thread. Results observed on the main thread still need
 * shadowOf(getMainLooper()).idle().
 */
public class StandInServer extends ExternalResource {

    private Server server;

    @Override
    protected void before() throws Throwable {
        // Port 0 lets the system choose a free port; url() reads the port actually bound.
        server = Server.start(0);
        System.setProperty("edu.server", url());
        // trampoline runs io work at once on the subscribing thread, so server calls finish before
        // the next line of a test unless their results are posted to the main thread.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @Override
    protected void after() {
        // reset() clears every RxJava plugin handler, including error handlers that tests set
        // themselves.
        RxJavaPlugins.reset();
        System.clearProperty("edu.server");
        // The server is stopped last, after the app no longer points at it.
        server.stop();
    }

    /** The server's address, e.g. http://127.0.0.1:40123/. */
    public String url() {
        return "http://127.0.0.1:" + server.port() + "/";
    }

    /** The last verification code the server issued (and "sent by SMS") for a phone. */
    public String lastCode(String phone) {
        return server.lastCode(phone);
    }

    /** The server itself, to read the state it keeps (users, feedback, QR logins). */
    public Server server() {
        return server;
    }
}
