package com.zs.pacbell;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Job 8: ActivityMain's upload dialog browses the SD card and sends an mp3 to the ring server. */
public class UploadTest extends StandInTest {
    private static void tap(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((TextView) list.getAdapter().getView(i, null, list)).getText().toString().equals(name)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    @Test
    public void browsesToAnMp3AndUploadsItWithItsDescription() throws Exception {
        byte[] song = {1, 2, 3, 4};
        new File(sdcard, "music/empty").mkdirs();
        Files.write(new File(sdcard, "music/我的歌.mp3").toPath(), song);
        Files.write(new File(sdcard, "music/notes.txt").toPath(), song);
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        settle();
        main.findViewById(R.id.uploadbutton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.dialog_list);

        tap(list, "music");
        tap(list, "empty");
        assertEquals("文件夹已为空", ShadowToast.getTextOfLatestToast());
        tap(list, "notes.txt");
        assertEquals("已经找到文件了，但不支持上传文件格式", ShadowToast.getTextOfLatestToast());
        tap(list, "我的歌.mp3");
        assertEquals(View.GONE, list.getVisibility());
        View upload = dialog.findViewById(R.id.upload_File);
        upload.performClick();
        assertEquals("描述不能为空，可能会丢失数据", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.Edit_Name)).setText("自己录的");
        upload.performClick();
        settle();
        assertEquals("上传铃声成功", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(song, Files.readAllBytes(data.resolve("upload/我的歌.mp3")));
        assertEquals("自己录的", new String(Files.readAllBytes(data.resolve("upload/我的歌.mp3.txt")), StandardCharsets.UTF_8));

        serverDown();
        upload.performClick();
        settle();
        assertEquals("上传铃声失败", ShadowToast.getTextOfLatestToast());
    }
}
