/*
 * Robolectric tests for OtherActivity as ActivityMain opens it. Tapping a category passes its id
 * as the tabsId extra, and the list shows that category's rings. Tapping a row starts MusicPlayer
 * for a result with the ring's name, file and neighbour ids. Other tests check the toast when the
 * server is down, and that the local button (tabsId "0") lists only the .mp3 files of the card's
 * RingMp3 folder, with no neighbours.
 */
package com.zs.pacbell;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Jobs 2 and 3: a category's rings, and the rings downloaded before. */
public class OtherActivityTest extends StandInTest {
    /**
     * A null convertView makes getView build a new row, so the text is exactly what the adapter's
     * name() returns.
     */
    private static String row(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }

    @Test
    public void gridTapListsTheCategorysRingsAndRowTapPlaysOne() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        settle();
        GridView grid = main.findViewById(R.id.gridlist);
        // Grid position 1 is the second category, whose ringId must arrive as the string "2".
        grid.performItemClick(null, 1, 1);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals("2", started.getStringExtra("tabsId"));

        OtherActivity other = Robolectric.buildActivity(OtherActivity.class, started).setup().get();
        settle();
        ListView list = other.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("钢琴", row(list, 0));
        assertEquals("古筝", row(list, 1));

        // 古筝 has next -1 in the served data, so it is the last ring of its category, and its pre
        // is 201.
        list.performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult player = shadowOf(other).getNextStartedActivityForResult();
        assertEquals(MusicPlayer.class.getName(), player.intent.getComponent().getClassName());
        // The request code must be MusicPlayer.RESULT_BACK so the player's result can be matched
        // to this request.
        assertEquals(MusicPlayer.RESULT_BACK, player.requestCode);
        assertEquals("古筝", player.intent.getStringExtra("title_name"));
        assertEquals("guzheng.mp3", player.intent.getStringExtra("title_fileurl"));
        assertEquals(201, player.intent.getIntExtra("pre", 0));
        assertEquals(-1, player.intent.getIntExtra("next", 0));
    }

    @Test
    public void serverDownIsToldInTheList() {
        serverDown();
        // Any tabsId other than "0" goes to the server, and with the server down the failure is
        // shown as a toast.
        Robolectric.buildActivity(OtherActivity.class, new Intent().putExtra("tabsId", "1")).setup();
        settle();
        assertEquals("请求服务器数据失败，请重新尝试一次", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void localButtonListsTheDownloadedMp3s() throws Exception {
        File folder = new File(sdcard, "RingMp3");
        folder.mkdirs();
        Files.write(new File(folder, "海浪.mp3").toPath(), new byte[] {1});
        // The .txt file in the same folder must be skipped, leaving 海浪.mp3 as the only row, shown
        // without its extension.
        Files.write(new File(folder, "notes.txt").toPath(), new byte[] {1});
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        settle();
        main.findViewById(R.id.local_mp3).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals("0", started.getStringExtra("tabsId"));

        // No settle() here, since onCreate builds the local list directly without a background
        // task.
        OtherActivity other = Robolectric.buildActivity(OtherActivity.class, started).setup().get();
        ListView list = other.findViewById(R.id.listview);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("海浪", row(list, 0));

        list.performItemClick(null, 0, 0);
        Intent player = shadowOf(other).getNextStartedActivityForResult().intent;
        assertEquals("海浪", player.getStringExtra("title_name"));
        // Local rows carry -1 for both neighbours, so the player gets neither a previous nor a
        // next ring.
        assertEquals(-1, player.getIntExtra("pre", 0));
        assertEquals(-1, player.getIntExtra("next", 0));
    }
}
