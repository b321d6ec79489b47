/*
 * Drives the palace list, detail and help screens on a tall screen, so the lists lay out every row
 * and getChildAt can reach them. List rows are read as MemoryPalaceModel items: row 0 opens help,
 * row 1 holds the newest palace and the example follows. peg and rowButton idle the main looper
 * before reading a row's views, and type touches a field before setting its text. The second test
 * holds the MemoryPalaceStore class lock to keep a detail's load from finishing.
 */
package com.rensavan.memorytrainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rensavan.memorytrainer.activitys.MemoryPalaceActivity;
import com.rensavan.memorytrainer.activitys.MemoryPalaceDetailActivity;
import com.rensavan.memorytrainer.activitys.MemoryPalaceHelpActivity;
import com.rensavan.memorytrainer.controller.MemoryPalaceStore;
import com.rensavan.memorytrainer.model.MemoryPalaceModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** 记忆宫殿, as it opens once gate 202 is unlocked: the example, a new palace, reading and editing it, help. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class MemoryPalaceTest {

    @Test
    public void newPalaceIsListedOnTopOpensReadOnlyAndEditsInPlace() {
        MemoryPalaceActivity palaces = Robolectric.buildActivity(MemoryPalaceActivity.class).setup().get();
        TestFlow.settle();
        ListView list = palaces.findViewById(R.id.lvList);
        // Before any palace is saved, the example sits right under the help row.
        assertEquals("记忆宫殿例子-我的卧室", name(list, 1));
        MemoryPalaceDetailActivity example = openRow(palaces, list, 1);
        ListView pegs = example.findViewById(R.id.lvList);
        // The example opens with 10 pegs, shown read-only with their fields disabled.
        assertEquals(10, pegs.getAdapter().getCount());
        assertEquals("窗帘", peg(pegs, 0).getText().toString());
        assertFalse(peg(pegs, 0).isEnabled());

        // The list's action button opens an empty detail for a new palace.
        palaces.findViewById(R.id.btnAction).performClick();
        MemoryPalaceDetailActivity created = TestFlow.next(palaces, MemoryPalaceDetailActivity.class);
        pegs = created.findViewById(R.id.lvList);
        type(peg(pegs, 0), "门口");
        // Each btnAdd adds a row after its own, giving 3 rows. btnReduce on row 2 then removes the
        // empty third row, leaving the 2 pegs asserted after reopening.
        rowButton(pegs, 0, R.id.btnAdd).performClick();
        type(peg(pegs, 1), "沙发");
        rowButton(pegs, 1, R.id.btnAdd).performClick();
        rowButton(pegs, 2, R.id.btnReduce).performClick();
        // Saving without a name is refused with a toast and keeps the detail open.
        created.findViewById(R.id.btnAction).performClick();
        assertEquals("请输入记忆宫殿的名称", ShadowToast.getTextOfLatestToast());
        ((EditText) created.findViewById(R.id.etName)).setText("我的客厅");
        created.findViewById(R.id.btnAction).performClick();
        TestFlow.settle();
        // The list now holds the help row, the new palace and the example.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("我的客厅", name(list, 1));

        MemoryPalaceDetailActivity reopened = openRow(palaces, list, 1);
        pegs = reopened.findViewById(R.id.lvList);
        EditText nameEdit = reopened.findViewById(R.id.etName);
        // A reopened palace is read-only until 编辑 is tapped.
        assertFalse(nameEdit.isEnabled());
        assertEquals(2, pegs.getAdapter().getCount());
        assertEquals("沙发", peg(pegs, 1).getText().toString());
        Button action = reopened.findViewById(R.id.btnAction);
        assertEquals("编辑", action.getText().toString());
        // The first tap enables the fields, and the second saves them.
        action.performClick();
        assertTrue(nameEdit.isEnabled());
        nameEdit.setText("客厅");
        action.performClick();
        TestFlow.settle();
        // The edit renames the palace in place: still 3 rows, with the example still below it.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("客厅", name(list, 1));
        assertEquals("记忆宫殿例子-我的卧室", name(list, 2));

        // Row 0 opens the help page rather than a palace.
        list.performItemClick(null, 0, 0);
        TestFlow.next(palaces, MemoryPalaceHelpActivity.class);
    }

    @Test
    public void editTappedBeforeThePalaceHasLoadedDoesNothing() {
        MemoryPalaceActivity palaces = Robolectric.buildActivity(MemoryPalaceActivity.class).setup().get();
        TestFlow.settle();
        ListView list = palaces.findViewById(R.id.lvList);
        MemoryPalaceDetailActivity example;
        // The store is busy (held here), so the example's detail is still loading when 编辑 is tapped.
        synchronized (MemoryPalaceStore.class) {
            example = openRow(palaces, list, 1);
            // This tap lands while the example's data is still loading behind the held lock.
            example.findViewById(R.id.btnAction).performClick();
        }
        // Once the lock is released, settling lets the load finish.
        TestFlow.settle();
        Button action = example.findViewById(R.id.btnAction);
        // The tap made during loading changed nothing, so the button still reads 编辑.
        assertEquals("编辑", action.getText().toString());
        action.performClick();
        assertEquals("保存", action.getText().toString());
        assertTrue(((EditText) example.findViewById(R.id.etName)).isEnabled());
    }

    private static String name(ListView list, int position) {
        return ((MemoryPalaceModel) list.getItemAtPosition(position)).name;
    }

    private static MemoryPalaceDetailActivity openRow(MemoryPalaceActivity palaces, ListView list, int position) {
        list.performItemClick(null, position, position);
        return TestFlow.next(palaces, MemoryPalaceDetailActivity.class);
    }

    private static EditText peg(ListView pegs, int row) {
        shadowOf(Looper.getMainLooper()).idle();
        // getChildAt indexes only the rows on screen, which on this tall screen are all of them.
        return pegs.getChildAt(row).findViewById(R.id.etContent);
    }

    private static View rowButton(ListView pegs, int row, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return pegs.getChildAt(row).findViewById(id);
    }

    /** Touches the row's field, as a user does before typing, then types. */
    private static void type(EditText field, String text) {
        // Down and up share one timestamp at point (5, 5) inside the field, a plain tap.
        long now = SystemClock.uptimeMillis();
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        field.setText(text);
    }
}
