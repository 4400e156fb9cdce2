/*
 * Subclasses share one StubServer for each test class; sServer is protected so a test can stop it
 * and store a fresh one, which stopServer then stops.
 */
package com.ralbera;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import stubserver.StubServer;

/**
 * Runs the stub server that stands in for the places search and the shop server while a test
 * class runs.
 */
public abstract class WithStubServer {

    protected static StubServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }
}
