/*
 * Starts a single StubServer per JVM, lazily and under the class lock, then publishes its base URL
 * as the api.base_url system property.
 */
package com.lanlara.game;

import java.io.IOException;

import stubserver.StubServer;

/** Starts the backend stand-in once per JVM and points the app's ApiClient at it. */
final class Backend {
    static StubServer server;

    static synchronized StubServer start() throws IOException {
        if (server == null) {
            server = StubServer.start();
            System.setProperty("api.base_url", server.baseUrl());
        }
        return server;
    }
}
