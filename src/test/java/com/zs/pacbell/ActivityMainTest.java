/*
 * Robolectric tests for ActivityMain's category grid. One checks the rows and ring ids the server
 * supplies and that only Back finishes the screen. The other tells an unreachable server apart
 * from a reachable one with no categories by their different toasts.
 */
package com.zs.pacbell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.TextView;

import com.zs.constant.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;

/** Job 1: the categories, ActivityMain's grid. */
public class ActivityMainTest extends StandInTest {
    @Test
    public void gridShowsTheServersCategories() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        settle();

        GridView grid = main.findViewById(R.id.gridlist);
        assertEquals(3, grid.getAdapter().getCount());
        // A null convertView makes getView build a new row, so the text is exactly what the
        // adapter's name() returns.
        assertEquals("自然声音", ((TextView) grid.getAdapter().getView(0, null, grid)).getText().toString());
        assertEquals("搞笑铃声", ((TextView) grid.getAdapter().getView(2, null, grid)).getText().toString());
        assertEquals(3, main.ringlist.get(2).getRingId());

        // Keys other than Back must be passed on without finishing the activity.
        main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void serverDownOrNoCategoriesAreToldApart() throws Exception {
        serverDown();
        Robolectric.buildActivity(ActivityMain.class).setup();
        settle();
        assertEquals("请求数据失败,请再次尝试", ShadowToast.getTextOfLatestToast());

        // Puts the working address back into Constant.server, then empties rings.csv so the
        // request succeeds but yields no categories.
        Constant.server = server;
        Files.write(data.resolve("rings.csv"), new byte[0]);
        Robolectric.buildActivity(ActivityMain.class).setup();
        settle();
        assertEquals("获取数据失败,请再次尝试", ShadowToast.getTextOfLatestToast());
    }
}
