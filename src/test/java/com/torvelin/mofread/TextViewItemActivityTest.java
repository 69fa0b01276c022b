/*
 * Opens TextViewItemActivity and checks that its six tags appear in container in the given order
 * and spread over more than one row.
 */
package com.torvelin.mofread;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TextViewItemActivityTest {

    @Test
    public void tagsAreLaidOutInWrappingRows() {
        // Window focus is delivered after setup and before the container's texts are read.
        TextViewItemActivity activity = Robolectric.buildActivity(TextViewItemActivity.class).setup()
                .windowFocusChanged(true).get();
        ViewGroup container = activity.findViewById(R.id.container);
        assertEquals(Arrays.asList("大约在冬季漂洋过海的来看你来看你", "漂洋", "天下有情人天下有情人",
                "大约在冬季漂洋过海的来看你", "夜夜夜夜夜夜夜", "想你的夜想你的夜安妮"), Harness.texts(container));
        // A child count above one is taken as the sign that the tags wrapped into several rows
        // rather than one.
        assertTrue(container.getChildCount() > 1);
    }
}
