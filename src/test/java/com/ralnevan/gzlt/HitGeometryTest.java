package com.ralnevan.gzlt;

import com.Velnenor.plugins.utils.UtilMath;
import com.badlogic.gdx.math.Rectangle;

import org.junit.Test;

import static org.junit.Assert.*;

/** The hit tests bullets use (UtilMath): a point in a polygon, a bullet's outline against a monster's box. */
public class HitGeometryTest {
    @Test
    public void pointInPolygonAndOutlineAgainstRectangle() {
        // The vertices are x,y pairs (0,0), (100,0), (0,100); the slanted side is x + y = 100.
        // (20, 20) sums to 40 and is inside; (60, 60) sums to 120 and is outside.
        float[] triangle = {0, 0, 100, 0, 0, 100};
        assertTrue(UtilMath.verticesIntersectPoint(triangle, 20, 20));
        assertFalse("beyond the slanted side", UtilMath.verticesIntersectPoint(triangle, 60, 60));
        assertFalse(UtilMath.verticesIntersectPoint(triangle, -1, 50));
        // This point is half a unit above the top vertex at y 100.
        assertFalse(UtilMath.verticesIntersectPoint(triangle, 20, 100.5f));

        // a 16x40 bullet box at (100, 200), as Bullet lays it out: bottom, right, top, left
        float[] bullet = {92, 200, 108, 200, 108, 240, 92, 240};
        // The bullet's corner (108, 240) lies inside the box's span of 100..160 by 230..310.
        assertTrue("a corner in the box", UtilMath.lineIntersectRect(bullet, new Rectangle(100, 230, 60, 80)));
        assertTrue("the box across the bullet's top edge, no corner in it",
                UtilMath.lineIntersectRect(bullet, new Rectangle(98, 220, 4, 40)));
        assertTrue("the bullet across the box's middle", UtilMath.lineIntersectRect(bullet, new Rectangle(60, 210, 100, 10)));
        assertTrue("the box across the bullet's left edge only", UtilMath.lineIntersectRect(bullet, new Rectangle(80, 210, 15, 10)));
        // The box starts at x 109, one unit right of the bullet's right edge at 108.
        assertFalse("beside it", UtilMath.lineIntersectRect(bullet, new Rectangle(109, 180, 60, 80)));
        // The box starts at y 241, one unit above the bullet's top at 240.
        assertFalse("above it", UtilMath.lineIntersectRect(bullet, new Rectangle(70, 241, 60, 80)));
    }
}
