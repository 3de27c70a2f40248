package com.zs.pacbell;

import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;

import com.zs.constant.Constant;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

/**
 * Starts the ring server's stand-in as a user does (java stubs/RingServer.java PORT DATADIR), once,
 * on a copy of stubs/data that each test gets afresh, and points the app at it and at the SD card.
 * The device's parts are Robolectric's: a 4 MB free SD card, media of 185 s, and AsyncTasks whose
 * background work settle() runs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {
    static Path data;
    static String server;
    final PausedExecutorService background = new PausedExecutorService();
    final List<MediaPlayer> players = new ArrayList<>();
    File sdcard;

    @Before
    public void pointAppAtStandIn() throws Exception {
        if (server == null) {
            data = Files.createTempDirectory("ringserver");
            int port;
            try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
                port = free.getLocalPort();
            }
            Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/RingServer.java",
                    String.valueOf(port), data.toString())
                    .redirectErrorStream(true).redirectOutput(new File("target/ringserver.log")).start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            for (int tries = 0; ; tries++) {
                try (Socket socket = new Socket("127.0.0.1", port)) {
                    break;
                } catch (java.io.IOException notYet) {
                    if (tries == 300) throw notYet;
                    Thread.sleep(100);
                }
            }
            server = "http://127.0.0.1:" + port + "/PacBellWeb/";
        }
        try (Stream<Path> old = Files.walk(data)) {
            old.sorted(Comparator.reverseOrder()).filter(path -> !path.equals(data)).forEach(path -> path.toFile().delete());
        }
        try (Stream<Path> sample = Files.walk(Paths.get("stubs/data"))) {
            for (Path from : (Iterable<Path>) sample::iterator) {
                Path to = data.resolve(Paths.get("stubs/data").relativize(from).toString());
                if (!Files.exists(to)) Files.copy(from, to, StandardCopyOption.COPY_ATTRIBUTES);
            }
        }
        Constant.server = server;
        Constant.server_mp3_url = server + "PacRing/";
        sdcard = Environment.getExternalStorageDirectory();
        Constant.baoyiringmp3 = sdcard + "/" + Constant.PATHMp3;
        ShadowStatFs.registerStats(sdcard, 1000, 1000, 1000);
        ShadowPausedAsyncTask.overrideExecutor(background);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(185000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /** Nothing listens there. */
    static void serverDown() {
        Constant.server = "http://127.0.0.1:1/PacBellWeb/";
        Constant.server_mp3_url = Constant.server + "PacRing/";
    }

    /** Runs the AsyncTasks' background work and what it posts to the UI thread, until all is done. */
    void settle() {
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (background.runAll() > 0);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
