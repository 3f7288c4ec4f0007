package stubs;

import com.sun.net.httpserver.HttpServer;

import java.lang.management.ManagementFactory;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.Executors;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;

/**
 * Stand-in for the backend the app talks to: the HTTP API under service.api.url
 * (http://127.0.0.1:18090/, paths in URLConfig), the analytics upload address
 * HDConstants.URL_EVENT (/log/event) and the web pages service.aboutus.url / service.rule.url
 * and the Laba game page (bq/laba).
 * The rules live in {@link Backend}, which works from its own state seeded from
 * /standin-data.json (stubs/data).
 *
 * <pre>
 * StandInServer server = StandInServer.start();   // once per JVM; a second call returns it
 * String code = server.lastSmsCode("13800000000"); // also printed on System.out
 * </pre>
 *
 * All threads are daemons, so the server never keeps a JVM alive.
 */
public final class StandInServer {
    public static final int PORT = 18090;
    public static final String BASE_URL = "http://127.0.0.1:" + PORT + "/";

    /**
     * The running server is registered with the platform MBean server, so that every copy of this
     * class (Robolectric loads one per sandbox) finds the one that holds the port.
     */
    private static final String MBEAN_NAME = "stubs:type=StandInServer";

    private static StandInServer running;

    /** The calls a test makes into the running server; JDK types only, so any class loader may call. */
    public interface Control {
        Object call(Object[] args);
    }

    private StandInServer() {
    }

    public static synchronized StandInServer start() {
        if (running != null) {
            return running;
        }
        MBeanServer mbeans = ManagementFactory.getPlatformMBeanServer();
        synchronized (mbeans) {
            try {
                ObjectName name = new ObjectName(MBEAN_NAME);
                if (!mbeans.isRegistered(name)) {
                    Backend backend = Backend.load();
                    HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 64);
                    http.createContext("/", backend);
                    http.setExecutor(Executors.newFixedThreadPool(4, r -> daemon(r, "stand-in-worker")));
                    // The dispatcher thread takes its daemon flag from the thread that starts it.
                    Thread starter = daemon(http::start, "stand-in-start");
                    starter.start();
                    starter.join();
                    mbeans.registerMBean(new StandardMBean(backend, Control.class), name);
                    System.out.println("[stand-in] listening on " + BASE_URL);
                }
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server cannot start on port " + PORT, e);
            }
        }
        running = new StandInServer();
        return running;
    }

    /** The last code sent to this mobile, or null if none was sent. */
    public String lastSmsCode(String mobile) {
        return (String) call("sms", mobile);
    }

    /** Every analytics upload received so far, decoded to its JSON text ({"client":{..},"events":[..]}). */
    @SuppressWarnings("unchecked")
    public List<String> uploads() {
        return (List<String>) call("uploads");
    }

    /** Sets fields of the version record from a JSON object, e.g. {"latestVersionCode":2}. */
    public void updateVersion(String json) {
        call("version", json);
    }

    /** Moves the server's clock forward (or back) by ms: matches finish, lottery activities end and draw. */
    public void shiftClock(long ms) {
        call("clock", ms);
    }

    /** Sets the expiring points that every points call answers (seed user.expiredPoints). */
    public void expiredPoints(long points) {
        call("expired", points);
    }

    private static Object call(Object... args) {
        try {
            return ManagementFactory.getPlatformMBeanServer().invoke(new ObjectName(MBEAN_NAME), "call",
                    new Object[] {args}, new String[] {Object[].class.getName()});
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server call " + args[0] + " failed", e);
        }
    }

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }
}
