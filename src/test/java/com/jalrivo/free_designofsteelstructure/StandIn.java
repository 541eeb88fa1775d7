package com.jalrivo.free_designofsteelstructure;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * Starts the web service stand-in (stubs/webservice) as a child process and stops it; the test
 * JVM's hosts file points the app's host names at it. Test classes that extend this one have it
 * running for all their tests.
 */
public class StandIn {

    private static Process process;

    @BeforeClass
    public static void start() throws Exception {
        process = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "stubs/webservice/WebServiceStandIn.java", "target/stub-tls/server.p12")
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        if (!"ready".equals(line)) {
            throw new IllegalStateException("the web service stand-in did not start");
        }
    }

    @AfterClass
    public static void stop() throws InterruptedException {
        process.destroy();
        process.waitFor();
    }

    /**
     * Runs the main looper, its clock 50 ms on each turn, until the condition holds, as answers
     * arrive from other threads.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }
}
