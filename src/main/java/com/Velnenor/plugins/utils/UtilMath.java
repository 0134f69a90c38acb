/*
 * Geometry and time helpers. They give a rectangle outline for a MovieClip and an even-odd
 * point-in-polygon test over flat vertex arrays. They test a polygon outline against a rectangle
 * through per-edge segment checks. They also give millisecond timestamp helpers for elapsed time,
 * local midnight and formatting.
 */
package com.Velnenor.plugins.utils;

import com.Velnenor.plugins.display.MovieClip;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pools;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 数学通用类
 */
public class UtilMath {

    /**
     * These are shared static scratch polygons, so any caller that changes one changes it for
     * every other user.
     */
    public static Polygon PolygonTem = new Polygon();
    public static Polygon PolygonTem2 = new Polygon();

    /** 获取本类顶点, 请用Pool缓存数组 */
    public static float[] getVectors(MovieClip mc) {
        if (null == mc) return null;
        // Returns four corners as x,y pairs of a box starting at the origin, with the clip's full
        // width and half its height.
        return new float[]{0, 0, 0, mc.getHeight() / 2, mc.getWidth(), mc.getHeight() / 2, mc.getWidth(), 0};
    }


    /** 判断是否在此顶点中 ray-cast算法 */
    public static boolean verticesIntersectPoint(float[] vertices, float x, float y) {

        int numFloats = vertices.length;
        int intersects = 0;

        // Each pair of floats is a vertex, and the modulo joins the last vertex back to the first.
        for (int i = 0; i < numFloats; i += 2) {
            float x1 = vertices[i];
            float y1 = vertices[i + 1];
            float x2 = vertices[(i + 2) % numFloats];
            float y2 = vertices[(i + 3) % numFloats];

            // The half-open y test counts a vertex shared by two edges only once and skips
            // horizontal edges, so the division never runs with y2 equal to y1. The x test checks
            // whether the edge crosses the ray to the right of the point.
            if (((y1 <= y && y < y2) || (y2 <= y && y < y1)) && (x < ((x2 - x1) / (y2 - y1)) * (y - y1) + x1)) {
                intersects++;
            }
        }
        // An odd crossing count means inside: for square 0,0 0,2 2,2 2,0 and point 1,1, only the
        // right edge is crossed, giving 1.
        return (intersects & 1) == 1;
    }


    /**
     * 判定矩形是否与线段相交
     *
     * @param floats 线段数据，[x, y, x, y .....]
     * @param rect   矩形
     * @return 是否相交
     */
    public static boolean lineIntersectRect(float[] floats, Rectangle rect) {

        Vector2[] points = toVector2(floats);

        // Fewer than two points form no segment.
        if (points == null || points.length < 2) {
            return false;
        }

        // The last point joins the first, since the callers pass a polygon's outline.
        for (int i = 0; i < points.length; i++) {
            Vector2 p1 = points[i];
            Vector2 p2 = points[(i + 1) % points.length];

            if (p2 != null) {
                if (checkRectLine(p1, p2, rect)) {
                    return true;
                }
            }
        }

        return false;
    }

    private static Vector2[] toVector2(float[] floats) {

        Vector2[] vecs = new Vector2[floats.length / 2];

        float posX, posY;
        int j = 0;
        for (int i = 0; i < floats.length; i += 2) {
            posX = floats[i];
            posY = floats[i + 1];

            vecs[j] = Pools.obtain(Vector2.class);
            vecs[j].x = posX;
            vecs[j].y = posY;
            j++;
        }

        for (int i = 0; i < vecs.length; i++) {
            Pools.free(vecs[i]);
        }

        return vecs;
    }

    /**
     * 判定矩形是否与线段相交
     * @param start 线段起点
     * @param end 线段终点
     * @param rect 矩形
     * @return 是否相交
     */
	private static boolean checkRectLine(Vector2 start, Vector2 end, Rectangle rect) {

        boolean result = false;

        // An endpoint inside the rectangle counts as a hit without testing edges.
        if (rect.contains(start) || rect.contains(end)) {
            result = true;
        } else {
            // Otherwise the segment must cross one of the four sides, with top and bottom tested
            // as horizontal lines and left and right as vertical ones.
            result |= checkRectLineH(start, end, rect.y + rect.height, rect.x, rect.x + rect.width);
            result |= checkRectLineH(start, end, rect.y, rect.x, rect.x + rect.width);
            result |= checkRectLineV(start, end, rect.x, rect.y, rect.y + rect.height);
            result |= checkRectLineV(start, end, rect.x + rect.width, rect.y, rect.y + rect.height);
        }

        return result;
    }

    /**
     * 判定线段是否与横线相交
     * @param start 线段起点
     * @param end 线段终点
     * @param y0 横线的y位置
     * @param x1 横线左端x位置
     * @param x2 横线右端x位置
     * @return 是否相交
     */
	private static boolean checkRectLineH(Vector2 start, Vector2 end, float y0, float x1, float x2) {

        float x;
        boolean intersects = false;

        // Both endpoints strictly on one side of the line means no crossing.
        if (y0 < start.y && y0 < end.y) {
            //do nothing
        }
        else if (y0 > start.y && y0 > end.y) {
            //do nothing
        }
        else {
            if (start.y == end.y) {
                // A horizontal segment hits only when it lies on the line and its x range overlaps
                // x1 to x2.
                intersects = (y0 == start.y) && !(start.x < x1 && end.x < x1) && !(start.x > x2 && end.x > x2);
            }
            else {
                // Interpolates where the segment meets the line: from 0,0 to 4,4 at y0 2 this
                // gives x 2, a hit when x1 is at most 2 and x2 at least 2.
                x = (end.x - start.x) * (y0 - start.y) / (end.y - start.y) + start.x;
                intersects = (x >= x1 && x <= x2);
            }
        }

        return intersects;
    }

    /**
     * 判定线段是否与竖线相交
     * @param start 线段起点
     * @param end 线段终点
     * @param x0 竖线的x位置
     * @param y1 竖线下端y位置
     * @param y2 竖线上端y位置
     * @return 是否相交
     */
    private static boolean checkRectLineV(Vector2 start, Vector2 end, float x0, float y1, float y2) {

        float y;
        boolean intersects = false;

        if (x0 < start.x && x0 < end.x) {
            //do nothing
        }
        else if (x0 > start.x && x0 > end.x) {
            //do nothing
        }
        else {
            if (start.x == end.x) {
                intersects = (x0 == start.x) && !(start.y < y1 && end.y < y1) && !(start.y > y2 && end.y > y2);
            }
            else {
                // Uses the same interpolation with the axes swapped, giving the segment's y at x0.
                y = (end.y - start.y) * (x0 - start.x) / (end.x - start.x) + start.y;
                intersects = (y >= y1 && y <= y2);
            }
        }

        return intersects;
    }

    /**
     * 判定矩形是否与线段相交
     *
     * @param polygon 线段数据
     * @param rect    矩形
     * @return 是否相交
     */
    public static boolean polygonHitRect(Polygon polygon, Rectangle rect) {
        // Uses the vertices after the polygon's position, rotation and scale are applied, so the
        // test runs in world coordinates.
        return lineIntersectRect(polygon.getTransformedVertices(), rect);
    }

    /**
     * 时间戳到现在的时间
     *
     * @param stamp 起始时间戳(毫秒)
     * @param modol 0=毫秒，1=天,2=小时,3=分钟
     * @return 经过的时间
     */
    public static long timestampToTime(long stamp, int modol) {

        stamp = System.currentTimeMillis() - stamp;
        // Milliseconds become whole units by truncation: 90,000,000 ms is 90,000 s, or 25 h, or
        // 1.04 days, so mode 1 returns 1. A mode other than 1 to 3 returns milliseconds.
        if (modol == 1) stamp = (long) (stamp * 0.001 / 3600 / 24);
        else if (modol == 2) stamp = (long) (stamp * 0.001 / 3600);
        else if (modol == 3) stamp = (long) (stamp * 0.001 / 60);

        return stamp;
    }

    /**
     * 当日时间0点的时间戳
     *
     */
    public static long getTimesmorning() {
        Calendar cal = Calendar.getInstance();
        // Uses the JVM's default time zone and locale.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);

        return cal.getTimeInMillis();
    }

    /**
     * 第二天时间的时间戳
     *
     */
    public static long getTimesnight() {
        Calendar cal = Calendar.getInstance();
        // A lenient Calendar rolls hour 24 over to midnight at the start of the next day.
        cal.set(Calendar.HOUR_OF_DAY, 24);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);

        return cal.getTimeInMillis();
    }

    public static String getTimeStringByStamp(long times) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Builds a new formatter on each call and treats the long as milliseconds since the epoch,
        // shown in the default time zone.
        return sdf.format(times);
    }
}
