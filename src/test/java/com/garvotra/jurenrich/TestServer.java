package com.garvotra.jurenrich;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import server.Server;

/**
 * The stand-in back-end (stubs/server) for tests: one server per JVM, started in-process on a free
 * port with stubs/server/seed.json. Its address goes to the system property jurenrich.server, which
 * ReqUrls reads when it loads, so call {@link #start()} before the app's classes touch the network.
 * Robolectric may load this class again in another class loader; the server is then found through
 * the system properties, which hold only JDK types (String, Map, Runnable).
 */
public final class TestServer {
    public static final String PROPERTY = "jurenrich.server";
    private static final String SMS = PROPERTY + ".sms";
    private static final String RESET = PROPERTY + ".reset";
    private static final String VERSION = PROPERTY + ".version";
    private static final String BUSY = PROPERTY + ".busy";

    private TestServer() {
    }

    /** Starts the server once per JVM and returns its base URL. */
    public static String start() {
        synchronized (System.getProperties()) {
            if (System.getProperties().get(RESET) == null) {
                try {
                    String seed = new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8);
                    final Server server = new Server(0, seed);
                    server.start();
                    System.getProperties().put(SMS, server.smsCodes);
                    System.getProperties().put(RESET, (Runnable) server::reset);
                    System.getProperties().put(VERSION, (BiConsumer<String, Boolean>) server::versionInfo);
                    System.getProperties().put(BUSY, (Consumer<Runnable>) action -> {
                        synchronized (server) { // the server answers under this lock
                            action.run();
                        }
                    });
                    System.setProperty(PROPERTY, server.baseUrl());
                } catch (IOException e) {
                    throw new IllegalStateException("stand-in server did not start", e);
                }
            }
            return System.getProperty(PROPERTY);
        }
    }

    /** The last SMS code the server "sent" to a phone, or null. */
    @SuppressWarnings("unchecked")
    public static String lastSmsCode(String phone) {
        start();
        return ((Map<String, String>) System.getProperties().get(SMS)).get(phone);
    }

    /** Puts every user, balance, project, investment and catalogue back to the seed. */
    public static void reset() {
        start();
        ((Runnable) System.getProperties().get(RESET)).run();
    }

    /** Sets the version info's isUseDemo until the next reset. */
    public static void useDemo(boolean on) {
        versionInfo("isUseDemo", on);
    }

    /** Sets a flag of the version info (isUseDemo, force) until the next reset. */
    @SuppressWarnings("unchecked")
    public static void versionInfo(String key, boolean on) {
        start();
        ((BiConsumer<String, Boolean>) System.getProperties().get(VERSION)).accept(key, on);
    }

    /** Runs the action while the server answers nobody, so a call that the app makes in it is still in flight when it ends. */
    @SuppressWarnings("unchecked")
    public static void whileBusy(Runnable action) {
        start();
        ((Consumer<Runnable>) System.getProperties().get(BUSY)).accept(action);
    }
}
