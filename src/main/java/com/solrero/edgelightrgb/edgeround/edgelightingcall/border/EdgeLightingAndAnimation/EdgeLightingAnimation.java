/*
 * Animates a border for a host that calls onLayout with its size, the change methods with its
 * settings, and onDraw once per frame. Every geometry change rebuilds one Path and one
 * SweepGradient. onDraw only turns the gradient and advances the angle, so the border moves only
 * while frames keep coming. Nothing is drawn until onLayout has supplied a size.
 */
package com.solrero.edgelightrgb.edgeround.edgelightingcall.border.EdgeLightingAndAnimation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.SweepGradient;

/**
 * The edge-lighting drawing engine shared by the preview view, the overlay and the live wallpaper.
 * It strokes a rounded border around the area (with an optional notch or drop in the top edge and
 * an optional camera hole) with a sweep gradient of the colours that turns by speed degrees each
 * frame. A shape other than "line" stamps its bitmap along the border instead of stroking it.
 */
public class EdgeLightingAnimation {

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Uses SRC_IN, so the gradient lands only on pixels the stamped bitmaps already cover and
     * takes their alpha.
     */
    private final Paint tintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Matrix gradientMatrix = new Matrix();
    private final Path path = new Path();
    private SweepGradient gradient;

    private int width, height;
    private boolean landscape;
    /**
     * Degrees of turn for the next frame; onDraw adds speed after each use.
     */
    private float angle;

    /**
     * Border thickness in pixels. It sets the stroke width, the path inset, and the spacing and
     * size of the stamps.
     */
    private int size = 10;
    private int speed;
    private int radiusTop, radiusBottom;
    /**
     * The first colour repeats at the end, so the sweep shows no seam where 360° meets 0°.
     */
    private int[] colors = {0xFFEB1111, 0xFF1A11EB, 0xFFEB11DA, 0xFF11D6EB, 0xFFEBDA11, 0xFF11EB37, 0xFFEB1111};
    private String shape = "line";
    private Bitmap shapeBitmap;
    private Bitmap background;

    private boolean notch;
    private int notchTopWidth, notchBottomWidth, notchHeight, notchRadiusTop, notchRadiusBottom;
    private String holeShape = "No";
    private int holeX, holeY, holeRadiusX, holeRadiusY, holeCorner;
    private String infilityShape = "No";
    private int infilityWidth, infilityHeight, infilityRadiusTop, infilityRadiusBottom;

    public EdgeLightingAnimation(Context context) {
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        tintPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    public void onLayout(int width, int height) {
        this.width = width;
        this.height = height;
        buildPath();
    }

    public void onDraw(Canvas canvas) {
        if (width <= 0 || height <= 0) return;
        if (background != null) {
            canvas.drawBitmap(background, null, new RectF(0, 0, width, height), bitmapPaint);
        }
        // The path is laid out for the portrait size; in landscape it is turned onto the wide area.
        float w = landscape ? height : width, h = landscape ? width : height;
        gradientMatrix.setRotate(angle, w / 2f, h / 2f);
        gradient.setLocalMatrix(gradientMatrix);
        // Example: angle 350 with speed 20 gives 370 % 360 = 10. The new value applies on the next
        // frame, because the matrix was already set.
        angle = (angle + speed) % 360;

        canvas.save();
        if (landscape) {
            // Translating by height and then rotating by -90° maps path point (x, y) to screen (y,
            // height - x), so the portrait top edge runs along the left side.
            canvas.translate(0, height);
            canvas.rotate(-90);
        }
        // A non-"line" shape without a bitmap falls back to the plain stroke.
        if ("line".equals(shape) || shapeBitmap == null) {
            strokePaint.setStrokeWidth(size);
            strokePaint.setShader(gradient);
            canvas.drawPath(path, strokePaint);
        } else {
            // Stamps along the path in a layer, then the gradient is kept only where they are.
            int layer = canvas.saveLayer(0, 0, w, h, null);
            // Each stamp is a square step pixels wide, placed every step pixels. The floor of 4
            // limits the count to path length / 4; a 6000-pixel outline with size 10 gets 600
            // stamps.
            float step = Math.max(size, 4);
            PathMeasure measure = new PathMeasure(path, false);
            float[] pos = new float[2];
            RectF dst = new RectF();
            // Walks every contour, so the hole outline gets stamps too.
            do {
                for (float d = 0; d < measure.getLength(); d += step) {
                    measure.getPosTan(d, pos, null);
                    dst.set(pos[0] - step / 2, pos[1] - step / 2, pos[0] + step / 2, pos[1] + step / 2);
                    canvas.drawBitmap(shapeBitmap, null, dst, bitmapPaint);
                }
            } while (measure.nextContour());
            tintPaint.setShader(gradient);
            canvas.drawRect(0, 0, w, h, tintPaint);
            canvas.restoreToCount(layer);
        }
        canvas.restore();
    }

    public void changeSize(int size) {
        this.size = size;
        buildPath();
    }

    public void changeSpeed(int speed) {
        this.speed = speed;
    }

    public void changeRadius(int radiusTop, int radiusBottom) {
        this.radiusTop = radiusTop;
        this.radiusBottom = radiusBottom;
        buildPath();
    }

    public void changeColor(int[] colors) {
        // SweepGradient needs at least two colours, so null or shorter arrays keep the old
        // colours. The clone keeps later edits of the caller's array out.
        if (colors != null && colors.length >= 2) this.colors = colors.clone();
        buildGradient();
    }

    public void changeShape(String shape, Bitmap bitmap) {
        this.shape = shape;
        this.shapeBitmap = bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        // Drawn stretched over the whole area beneath the border, without the landscape turn.
        this.background = bitmap;
    }

    public void changeNotch(boolean notch, int topWidth, int bottomWidth, int height, int radiusTop, int radiusBottom) {
        this.notch = notch;
        this.notchTopWidth = topWidth;
        this.notchBottomWidth = bottomWidth;
        this.notchHeight = height;
        this.notchRadiusTop = radiusTop;
        this.notchRadiusBottom = radiusBottom;
        buildPath();
    }

    public void changeHole(String shape, int x, int y, int radiusX, int radiusY, int corner) {
        this.holeShape = shape;
        this.holeX = x;
        this.holeY = y;
        this.holeRadiusX = radiusX;
        this.holeRadiusY = radiusY;
        this.holeCorner = corner;
        buildPath();
    }

    public void changeInfility(String shape, int width, int height, int radiusTop, int radiusBottom) {
        this.infilityShape = shape;
        this.infilityWidth = width;
        this.infilityHeight = height;
        this.infilityRadiusTop = radiusTop;
        this.infilityRadiusBottom = radiusBottom;
        buildPath();
    }

    public void changeRotate(boolean landscape) {
        this.landscape = landscape;
        buildPath();
    }

    /** Built once per change of area or colours; each frame only turns it. */
    private void buildGradient() {
        // The centre lies in the portrait frame the path uses, so the gradient turns about the
        // border's middle in both orientations.
        float w = landscape ? height : width, h = landscape ? width : height;
        gradient = new SweepGradient(w / 2f, h / 2f, colors, null);
    }

    private void buildPath() {
        path.reset();
        // The gradient is rebuilt even when the path ends up empty, so onDraw always has one once
        // a size is set.
        buildGradient();
        float w = landscape ? height : width, h = landscape ? width : height;
        float inset = size / 2f;
        // Insetting by half the stroke keeps the whole stroke inside the area; width 1080 with
        // size 10 gives l 5 and r 1075.
        float l = inset, t = inset, r = w - inset, b = h - inset;
        // An area no larger than the stroke leaves the path empty.
        if (r <= l || b <= t) return;
        float half = Math.min(r - l, b - t) / 2f;
        // Radii are clamped to 0 through half the shorter inset side. With 1070 × 2330 inside, a
        // top radius of 600 becomes 535 and -5 becomes 0.
        float rt = Math.min(Math.max(radiusTop, 0), half), rb = Math.min(Math.max(radiusBottom, 0), half);
        float cx = w / 2f;

        // The outline runs clockwise from the end of the top-left corner: top, right, bottom,
        // left. The top-left arc finishes where this starts.
        path.moveTo(l + rt, t);
        // At most one cut-out goes into the top edge, and the notch wins over either drop. Each
        // needs a positive width and height.
        if (notch && notchTopWidth > 0 && notchHeight > 0) {
            addNotch(cx, t);
        } else if ("infilityU".equals(infilityShape) && infilityWidth > 0 && infilityHeight > 0) {
            addDropU(cx, t);
        } else if ("infilityV".equals(infilityShape) && infilityWidth > 0 && infilityHeight > 0) {
            addDropV(cx, t);
        }
        path.lineTo(r - rt, t);
        path.arcTo(new RectF(r - 2 * rt, t, r, t + 2 * rt), -90, 90, false);
        path.lineTo(r, b - rb);
        path.arcTo(new RectF(r - 2 * rb, b - 2 * rb, r, b), 0, 90, false);
        path.lineTo(l + rb, b);
        path.arcTo(new RectF(l, b - 2 * rb, l + 2 * rb, b), 90, 90, false);
        path.lineTo(l, t + rt);
        path.arcTo(new RectF(l, t, l + 2 * rt, t + 2 * rt), 180, 90, false);
        path.close();

        // The hole is a separate closed contour in the portrait frame, not shifted by the inset.
        // "circle" uses radiusX as its radius; "round" uses radiusX and radiusY as full width and
        // height, centred on the point.
        if ("circle".equals(holeShape) && holeRadiusX > 0) {
            path.addCircle(holeX, holeY, holeRadiusX, Path.Direction.CW);
        } else if ("round".equals(holeShape) && holeRadiusX > 0 && holeRadiusY > 0) {
            path.addRoundRect(new RectF(holeX - holeRadiusX / 2f, holeY - holeRadiusY / 2f,
                    holeX + holeRadiusX / 2f, holeY + holeRadiusY / 2f), holeCorner, holeCorner, Path.Direction.CW);
        }
    }

    /** A trapezoid dent: top width at the edge, bottom width notchHeight below it, corners rounded. */
    private void addNotch(float cx, float t) {
        // The bottom width is clamped to 0 through the top width. Example: top 200, bottom 120 and
        // height 60 at t 5, around cx 540, give top 100, bottom 60 and y 65.
        float top = notchTopWidth / 2f, bottom = Math.min(Math.max(notchBottomWidth, 0), notchTopWidth) / 2f;
        float rt = Math.max(notchRadiusTop, 0), rb = Math.min(Math.max(notchRadiusBottom, 0), bottom);
        float y = t + notchHeight;
        path.lineTo(cx - top - rt, t);
        // Each slanted side is made of two curves. The first goes through the side's midpoint,
        // here (460, 35); the second bends into the bottom edge at (480 + rb, 65).
        path.quadTo(cx - top, t, (cx - top + cx - bottom) / 2f, (t + y) / 2f);
        path.quadTo(cx - bottom, y, cx - bottom + rb, y);
        path.lineTo(cx + bottom - rb, y);
        path.quadTo(cx + bottom, y, (cx + bottom + cx + top) / 2f, (t + y) / 2f);
        path.quadTo(cx + top, t, cx + top + rt, t);
    }

    /** A rounded drop: half an ellipse infilityWidth wide and infilityHeight deep. */
    private void addDropU(float cx, float t) {
        float half = infilityWidth / 2f, rt = Math.max(infilityRadiusTop, 0);
        // The shoulder takes at most half the depth, and the half-ellipse takes the rest. Height
        // 40 with top radius 30 gives shoulder 20 and depth 20, so the lowest point is t + 40.
        float shoulder = Math.min(rt, infilityHeight / 2f);
        float depth = infilityHeight - shoulder;
        path.lineTo(cx - half - rt, t);
        path.quadTo(cx - half, t, cx - half, t + shoulder);
        // Sweeping -180° from 180° passes through 90°, which is the bottom of the ellipse on
        // screen, so the drop hangs below the edge.
        path.arcTo(new RectF(cx - half, t + shoulder - depth, cx + half, t + shoulder + depth), 180, -180, false);
        path.quadTo(cx + half, t, cx + half + rt, t);
    }

    /** A pointed drop infilityWidth wide and infilityHeight deep; the bottom radius rounds its tip. */
    private void addDropV(float cx, float t) {
        float half = infilityWidth / 2f, rt = Math.max(infilityRadiusTop, 0);
        float side = (float) Math.hypot(half, infilityHeight);
        // tip and shoulder are fractions of the slanted side, each at most one half. Width 120 and
        // height 80 give side 100; a bottom radius of 20 makes tip 0.2, so the straight part stops
        // at (cx - 12, y - 16).
        float tip = Math.min(Math.max(infilityRadiusBottom, 0), side / 2f) / side;
        float shoulder = Math.min(rt, side / 2f) / side;
        float y = t + infilityHeight;
        path.lineTo(cx - half - rt, t);
        path.quadTo(cx - half, t, cx - half + half * shoulder, t + infilityHeight * shoulder);
        path.lineTo(cx - half * tip, y - infilityHeight * tip);
        path.quadTo(cx, y, cx + half * tip, y - infilityHeight * tip);
        path.lineTo(cx + half - half * shoulder, t + infilityHeight * shoulder);
        path.quadTo(cx + half, t, cx + half + rt, t);
    }
}
