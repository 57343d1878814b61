package ru.syvovio.today.testing;

import java.io.File;
import java.net.BindException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;
import stubserver.StubServer;

/**
 * The stub backend (stubs/server) for tests and the start command. Surefire runs this listener (pom.xml), so the
 * server is up, and the JVM trusts its certificate, before the first App is created; it is reset (data reloaded,
 * state and request log cleared) before every test. The app's hosts reach it through stubs/hosts
 * (-Djdk.net.hosts.file): each JVM takes a free loopback address and a copy of stubs/hosts naming it, so that
 * parallel runs don't collide; where the hosts file was read already, it waits for 127.0.0.1.
 */
public class Backend extends RunListener {
    private static final String KEY = "stubserver";

    @Override
    public void testRunStarted(Description description) throws Exception {
        controls();
    }

    @Override
    public void testStarted(Description description) {
        reset();
    }

    /** Every request so far as "METHOD scheme://host/path?query", oldest first. */
    @SuppressWarnings("unchecked")
    public static List<String> requests() {
        return (List<String>) controls().get("requests");
    }

    public static void reset() {
        ((Runnable) controls().get("reset")).run();
    }

    /** Requests whose URL contains part get this HTTP status (0 clears it), until reset. */
    @SuppressWarnings("unchecked")
    public static void fail(String part, int status) {
        ((BiConsumer<String, Integer>) controls().get("fail")).accept(part, status);
    }

    /** Forgets every sign-in token: the next authorized call gets error.auth. */
    public static void revokeTokens() {
        ((Runnable) controls().get("revokeTokens")).run();
    }

    /** The Unleash proxy serves this payload (JSON text) for the toggle name, until reset. */
    @SuppressWarnings("unchecked")
    public static void toggle(String name, String payload) {
        ((BiConsumer<String, String>) controls().get("toggle")).accept(name, payload);
    }

    /** Signs a user in with the service (GOOGLE, VKONTAKTE...) and returns the EETOKEN. */
    @SuppressWarnings("unchecked")
    public static String signIn(String service) {
        return ((Function<String, String>) controls().get("signIn")).apply(service);
    }

    @SuppressWarnings("unchecked")
    static synchronized Map<String, Object> controls() {
        Map<String, Object> controls = (Map<String, Object>) System.getProperties().get(KEY);
        if (controls != null) return controls;
        try {
            File stubs = new File(System.getProperty("basedir", "."), "stubs");
            StubServer server = new StubServer(stubs);
            String hosts = new String(Files.readAllBytes(new File(stubs, "hosts").toPath()), StandardCharsets.UTF_8);
            File copy = File.createTempFile("hosts", "");
            copy.deleteOnExit();
            System.setProperty("jdk.net.hosts.file", copy.getPath()); // read per lookup, once InetAddress is loaded
            String ip = null;
            for (int i = 0; i < 250 && ip == null; i++) {
                String candidate = "127.0.0." + (2 + (int) ((ProcessHandle.current().pid() + i) % 250));
                try {
                    server.start(candidate, 443, 80);
                    ip = candidate;
                } catch (BindException e) {
                    // taken by another run
                }
            }
            Files.write(copy.toPath(), hosts.replace("127.0.0.1", ip).getBytes(StandardCharsets.UTF_8));
            System.setProperty("jdk.net.hosts.file", copy.getPath());
            if (!InetAddress.getByName("www.news.example").getHostAddress().equals(ip)) {
                server.stop();
                for (long waited = 0; ; waited += 2) {
                    try {
                        server.start("127.0.0.1", 443, 80);
                        break;
                    } catch (BindException e) {
                        if (waited % 60 == 0) System.err.println("stubserver: 127.0.0.1:443 is busy (another run?), waiting");
                        Thread.sleep(2000);
                    }
                }
            }
            System.setProperty("javax.net.ssl.trustStore", server.trustStore.getPath());
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
            System.out.println("stubserver: " + hosts.replace("127.0.0.1", InetAddress.getByName("www.news.example").getHostAddress()).trim() + " (ports 443, 80)");
            controls = server.handles();
            System.getProperties().put(KEY, controls);
            return controls;
        } catch (Exception e) {
            throw new IllegalStateException("stubserver did not start", e);
        }
    }
}
