package com.syletra.plunk.Utilities;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules ScaledLayout lays out by: children at their fractions times the layout scale, its own
 * size the extent of its children unless it is given one, and nested ScaledLayouts sharing the
 * scale, each told once per change.
 */
@RunWith(RobolectricTestRunner.class)
public class ScaledLayoutTest
{
    @Test
    public void childrenArePlacedAtFractionsOfTheLayoutScale()
    {
        Context context = RuntimeEnvironment.getApplication();
        ScaledLayout layout = new ScaledLayout(context);
        View child = new View(context);
        View low_child = new View(context);
        // The fractions are left, top, right and bottom; at scale 1000 this gives left 250, top
        // 100 and a size of 250 × 100.
        layout.addView(child, new ScaledLayout.LayoutParams(0.25f, 0.1f, 0.5f, 0.2f));
        // Vertical fractions are of the same scale, so a page can be taller than the scale.
        layout.addView(low_child, new ScaledLayout.LayoutParams(0.0f, 1.0f, 0.75f, 1.5f));
        layout.setLayoutScale(1000);

        layout.measure(MeasureSpec.makeMeasureSpec(2000, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());

        // Width 750 = 0.75 × 1000 and height 1500 = 1.5 × 1000, the children's extent, which stays
        // under the AT_MOST 2000.
        assertEquals(750, layout.getMeasuredWidth());
        assertEquals(1500, layout.getMeasuredHeight());
        assertEquals(250, child.getLeft());
        assertEquals(100, child.getTop());
        assertEquals(250, child.getWidth());
        assertEquals(100, child.getHeight());
        assertEquals(1000, low_child.getTop());
        assertEquals(1500, low_child.getBottom());

        // A fixed size wins over the extent of the children.
        layout.measure(MeasureSpec.makeMeasureSpec(1200, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
        assertEquals(1200, layout.getMeasuredWidth());
        assertEquals(800, layout.getMeasuredHeight());
    }

    @Test
    public void nestedScaledLayoutTakesTheScaleAndIsToldOncePerChange()
    {
        Context context = RuntimeEnvironment.getApplication();
        final List<Float> scale_changes = new ArrayList<Float>();
        ScaledLayout inner = new ScaledLayout(context)
        {
            @Override
            protected void onLayoutScaleChanged(float layout_scale)
            {
                super.onLayoutScaleChanged(layout_scale);
                scale_changes.add(layout_scale);
            }
        };
        View inner_child = new View(context);
        inner.addView(inner_child, new ScaledLayout.LayoutParams(0.1f, 0.1f, 0.2f, 0.3f));
        ScaledLayout outer = new ScaledLayout(context);
        // At scale 2560, a left of 0.5 puts the inner layout at 1280.
        outer.addView(inner, new ScaledLayout.LayoutParams(0.5f, 0.0f, 1.0f, 0.5f));

        outer.setLayoutScale(2560);
        // Two full passes at the same scale must report the change only once.
        for (int pass = 0; pass < 2; pass++)
        {
            outer.measure(MeasureSpec.makeMeasureSpec(2560, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(1600, MeasureSpec.EXACTLY));
            outer.layout(0, 0, 2560, 1600);
        }

        assertEquals(1, scale_changes.size());
        assertEquals(2560.0f, scale_changes.get(0), 0.0f);
        // Fractions of the outer scale, relative to the inner layout's own corner.
        assertEquals(256, inner_child.getLeft());
        assertEquals(512, inner_child.getHeight());
        assertEquals(1280, inner.getLeft());
    }
}
