/*
 * Drives HttpDownloader with the real FileUtils against served files and pins the int codes its
 * methods return. The steps share one saved file and run in order, each relying on what the
 * previous step left on the card.
 */
package com.zs.pacbell;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zs.constant.Constant;
import com.zs.download.HttpDownloader;

import org.junit.Test;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;

/** Job 9: HttpDownloader with the real FileUtils, and the return codes its comments state. */
public class HttpDownloaderTest extends StandInTest {
    @Test
    public void downloadsCopiesAndDeletesWithTheStatedCodes() throws Exception {
        HttpDownloader downloader = new HttpDownloader();
        byte[] served = Files.readAllBytes(data.resolve("PacRing/gangqin.mp3"));
        String url = Constant.server_mp3_url + "gangqin.mp3";
        File saved = new File(sdcard, "RingMp3/钢琴.mp3");

        assertTrue(downloader.download(Constant.server + "FindListId?id=301").contains("\"ringsecName\":\"来电了\""));
        // Codes asserted here: 0 saved, 1 already there, 2 when ReFile's target is absent, -1 when
        // the server lacks the file, 3 deleted, 4 not enough space.
        assertEquals(0, downloader.downFile(url, "RingMp3", "钢琴.mp3"));
        assertArrayEquals(served, Files.readAllBytes(saved.toPath()));
        assertEquals(1, downloader.downFile(url, "RingMp3", "钢琴.mp3"));
        assertEquals(2, downloader.ReFile(url, "RingMp3", "古筝.mp3"));
        assertEquals(0, downloader.ReFile(url, "RingMp3", "钢琴.mp3"));
        assertEquals(-1, downloader.downFile(Constant.server_mp3_url + "gone.mp3", "RingMp3", "不在了.mp3"));

        assertEquals(0, downloader.copyFile(saved.getAbsolutePath(), "RingMp3", "copy.mp3"));
        assertArrayEquals(served, Files.readAllBytes(new File(sdcard, "RingMp3/copy.mp3").toPath()));
        assertEquals(1, downloader.copyFile(saved.getAbsolutePath(), "RingMp3", "copy.mp3"));
        // DelFile takes an absolute path, unlike the folder-plus-name arguments of the other
        // calls.
        assertEquals(3, downloader.DelFile(saved.getAbsolutePath()));
        assertFalse(saved.exists());

        // A nearly full card (10 of 100 blocks available) is reported only after the earlier
        // downloads, so only this last download is refused.
        ShadowStatFs.registerStats(sdcard, 100, 10, 10);
        assertEquals(4, downloader.downFile(url, "RingMp3", "钢琴.mp3"));
    }
}
