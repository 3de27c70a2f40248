/*
 * Robolectric tests for MusicPlayer, started the way OtherActivity starts it, with title_name,
 * title_fileurl, pre and next extras. They cover the playback controls and the result returned on
 * Back, and the messages shown for a missing or unplayable source. They also cover releasing
 * resources when the screen is torn down some other way, playing a saved copy with the server
 * down, walking to neighbouring rings, downloading and re-downloading, and setting the saved file
 * as ringtone through a provider registered under the media authority. ShadowMediaPlayer does the
 * playback, and the players list gives access to the most recent MediaPlayer.
 */
package com.zs.pacbell;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zs.constant.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;

/** Jobs 4 to 7: MusicPlayer as OtherActivity starts it. */
public class MusicPlayerTest extends StandInTest {
    /**
     * Sends the extras OtherActivity would send, leaving title_fileurl out entirely when null, and
     * calls settle() before handing the activity back.
     */
    private MusicPlayer play(String name, String fileurl, int pre, int next) {
        Intent intent = new Intent().putExtra("title_name", name).putExtra("pre", pre).putExtra("next", next);
        if (fileurl != null) intent.putExtra("title_fileurl", fileurl);
        MusicPlayer player = Robolectric.buildActivity(MusicPlayer.class, intent).setup().get();
        settle();
        return player;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private MediaPlayer media() {
        // The last MediaPlayer recorded in players, so after a reload or a move to a neighbour it
        // is the new one.
        return players.get(players.size() - 1);
    }

    @Test
    public void playsPausesSeeksAndGoesBack() {
        MusicPlayer player = play("海浪", "hailang.mp3", 101, 103);
        assertEquals("海浪", text(player, R.id.titleTextView));
        // The total time must read 3:05, the makeTimeString form of 185 seconds.
        assertEquals("3:05", text(player, R.id.totaltime));
        assertTrue(media().isPlaying());

        // The pause button toggles: one click pauses, the next resumes.
        player.findViewById(R.id.pause).performClick();
        assertFalse(media().isPlaying());
        player.findViewById(R.id.pause).performClick();
        assertTrue(media().isPlaying());

        SeekBar progress = player.findViewById(R.id.progress);
        // Calls the bar's listener as a user drag to 60000 would. The main looper is idled so
        // posted work runs, and the position, in milliseconds, must then be 60 seconds.
        shadowOf(progress).getOnSeekBarChangeListener().onProgressChanged(progress, 60000, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(60, media().getCurrentPosition() / 1000);

        // Back must finish with RESULT_OK and hand the current ring's file and next id, 103 here,
        // back to the caller.
        player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
        assertEquals("hailang.mp3", shadowOf(player).getResultIntent().getStringExtra("title_fileurl"));
        assertEquals(103, shadowOf(player).getResultIntent().getIntExtra("next", 0));
        assertTrue(player.isFinishing());
    }

    @Test
    public void noFileOrNoSourceIsTold() throws Exception {
        // A missing title_fileurl extra must be reported as a failure to get data from the server.
        play("海浪", null, 101, 103);
        assertEquals("服务端获取数据失败！", ShadowToast.getTextOfLatestToast());

        // Makes the shadow player throw for the URL formed from server_mp3_url plus the file name,
        // as a 404 would.
        ShadowMediaPlayer.addException(DataSource.toDataSource(
                RuntimeEnvironment.getApplication(), Uri.parse(Constant.server_mp3_url + "gone.mp3")), new IOException("404"));
        Intent intent = new Intent().putExtra("title_name", "不在了").putExtra("title_fileurl", "gone.mp3");
        MusicPlayer player = Robolectric.buildActivity(MusicPlayer.class, intent).setup().get();
        // Steps the load by hand instead of settle(): queued background work runs, then exactly
        // one main-looper task, and the title is read right after.
        background.runAll();
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals("请检查网络是否连接正常！", text(player, R.id.titleTextView));

        File corrupt = new File(Constant.baoyiringmp3, "坏了.mp3");
        corrupt.getParentFile().mkdirs();
        Files.write(corrupt.toPath(), new byte[] {0});
        ShadowMediaPlayer.addException(DataSource.toDataSource(
                RuntimeEnvironment.getApplication(), Uri.parse("file://" + corrupt)), new IOException("corrupt"));
        play("坏了", "huaile.mp3", -1, -1);
        assertEquals("Mp3文件加载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingByAnotherWayStopsTheTicksAndFreesThePlayer() {
        Intent intent = new Intent().putExtra("title_name", "海浪").putExtra("title_fileurl", "hailang.mp3");
        ActivityController<MusicPlayer> screen = Robolectric.buildActivity(MusicPlayer.class, intent).setup();
        settle();
        // Leaving through pause, stop and destroy instead of Back must still release the player
        // (state END) and cancel the progress ticks, so nothing is scheduled after two idle
        // seconds.
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(media()).getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void localCopyPlaysWithoutTheServer() throws Exception {
        // A saved copy named after the title lets playback start with the server down; with next
        // -1 the next button is gone.
        new File(Constant.baoyiringmp3).mkdirs();
        Files.write(new File(Constant.baoyiringmp3, "海浪.mp3").toPath(), new byte[] {1});
        serverDown();
        MusicPlayer player = play("海浪", "海浪.mp3", -1, -1);
        assertEquals("海浪", text(player, R.id.titleTextView));
        assertEquals("3:05", text(player, R.id.totaltime));
        assertTrue(media().isPlaying());
        assertEquals(View.GONE, player.findViewById(R.id.next).getVisibility());
    }

    @Test
    public void previousAndNext() {
        // Starting with pre -1, prev only toasts. next walks to 海浪 and on to 雨声, whose next ends
        // the chain, and prev returns to 海浪.
        MusicPlayer player = play("鸟鸣", "niaoming.mp3", -1, 102);
        player.findViewById(R.id.prev).performClick();
        assertEquals("已经到首页", ShadowToast.getTextOfLatestToast());

        player.findViewById(R.id.next).performClick();
        settle();
        assertEquals("海浪", text(player, R.id.titleTextView));
        player.findViewById(R.id.next).performClick();
        settle();
        assertEquals("雨声", text(player, R.id.titleTextView));
        player.findViewById(R.id.next).performClick();
        assertEquals("已经到最后一页", ShadowToast.getTextOfLatestToast());
        player.findViewById(R.id.prev).performClick();
        settle();
        assertEquals("海浪", text(player, R.id.titleTextView));

        // With the server down, a neighbour fetch fails and only a toast is shown.
        serverDown();
        player.findViewById(R.id.prev).performClick();
        assertEquals("请求服务器失败，请在尝试一次", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadsAndDownloadsAgain() throws Exception {
        MusicPlayer player = play("海浪", "hailang.mp3", 101, 103);
        // The first download saves a byte-for-byte copy of the served mp3 under baoyiringmp3,
        // named after the title.
        player.findViewById(R.id.downbutton).performClick();
        settle();
        assertEquals("下载铃声成功", ShadowToast.getTextOfLatestToast());
        File saved = new File(Constant.baoyiringmp3, "海浪.mp3");
        assertArrayEquals(Files.readAllBytes(data.resolve("PacRing/hailang.mp3")), Files.readAllBytes(saved.toPath()));

        // A second tap asks for confirmation instead of downloading. The file is deleted before
        // confirming, so its return proves a fresh download.
        player.findViewById(R.id.downbutton).performClick();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定重新下载海浪吗？", shadowOf(again).getTitle().toString());
        saved.delete();
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(saved.exists());
        assertEquals("下载铃声成功", ShadowToast.getTextOfLatestToast());

        // Clearing the static local record is like a fresh start: the button must still find the
        // file on the card and ask before replacing it.
        MusicPlayer.local.clear(); // as when the app starts again
        player.findViewById(R.id.downbutton).performClick();
        saved.delete();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(saved.exists());
    }

    @Test
    public void downloadOfAMissingFileFailsAndOneWithoutALengthIsSaved() throws Exception {
        // A file the server lacks must toast failure and leave no file behind.
        MusicPlayer player = play("不在了", "gone.mp3", -1, -1);
        player.findViewById(R.id.downbutton).performClick();
        settle();
        assertEquals("下载铃声失败", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(Constant.baoyiringmp3, "不在了.mp3").exists());

        // Length 0 in sendResponseHeaders makes this server send a chunked body with no
        // Content-Length, and all three bytes must still be saved.
        HttpServer chunked = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        chunked.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0); // no Content-Length
            exchange.getResponseBody().write(new byte[] {1, 2, 3});
            exchange.close();
        });
        chunked.start();
        Constant.server_mp3_url = "http://127.0.0.1:" + chunked.getAddress().getPort() + "/";
        player = play("古筝", "guzheng.mp3", -1, -1);
        player.findViewById(R.id.downbutton).performClick();
        settle();
        chunked.stop(0);
        assertEquals("下载铃声成功", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(new File(Constant.baoyiringmp3, "古筝.mp3").toPath()));
    }

    /** MediaStore's stand-in: it keeps what is inserted and serves it as audio. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static, so the test can read what was inserted through whichever instance Robolectric
         * created.
         */
        static ContentValues inserted;
        static Uri given;

        @Override public boolean onCreate() { return true; }
        @Override public Uri insert(Uri uri, ContentValues values) {
            inserted = values;
            // Returns the table URI with id 1 appended and remembers it, so the test can check
            // that it became the default ringtone.
            return given = ContentUris.withAppendedId(uri, 1);
        }
        @Override public String getType(Uri uri) { return "audio/mpeg"; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    }

    @Test
    public void setsTheDownloadedRingAsRingtone() throws Exception {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        MusicPlayer player = play("海浪", "hailang.mp3", 101, 103);
        player.findViewById(R.id.set_ring).performClick();
        // Before any download, setting the ring is refused with a message dialog.
        assertEquals("对不起,下载之后才可以设置铃声", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        player.findViewById(R.id.downbutton).performClick();
        settle();
        // After the download, a nearly full card must stop the confirmed set-ring step with the
        // out-of-space toast.
        ShadowStatFs.registerStats(sdcard, 100, 10, 10);
        player.findViewById(R.id.set_ring).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("对不起，剩余空间不足！", ShadowToast.getTextOfLatestToast());

        // With space restored, confirming copies the file into media/audio/ringtones under the
        // name asserted below. It inserts the file's path with is_ringtone into the provider and
        // makes the returned URI the default ringtone.
        ShadowStatFs.registerStats(sdcard, 1000, 1000, 1000);
        player.findViewById(R.id.set_ring).performClick();
        assertEquals("确定将海浪.mp3设置为手机铃声么？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("已将海浪.mp3设置为手机铃声", ShadowToast.getTextOfLatestToast());
        File ringtone = new File(sdcard, "media/audio/ringtones/ee94f70365d42031813563a62d8e6593.mp3");
        assertArrayEquals(Files.readAllBytes(data.resolve("PacRing/hailang.mp3")), Files.readAllBytes(ringtone.toPath()));
        assertEquals(ringtone.getAbsolutePath(), MediaProvider.inserted.getAsString("_data"));
        assertTrue(MediaProvider.inserted.getAsBoolean("is_ringtone"));
        assertEquals(MediaProvider.given, RingtoneManager.getActualDefaultRingtoneUri(player, RingtoneManager.TYPE_RINGTONE));
    }
}
