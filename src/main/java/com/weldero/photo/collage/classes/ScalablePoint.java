/*
 * Holds a point given by x and y plus a signed pair drx and dry, and builds preset points by
 * index. All presets place x and y on the unit square at a corner, an edge midpoint or the centre,
 * and the pair's signs vary with that position. Each index from 0 to 27 selects one preset, and
 * any other index yields (0, 0, 1, 1).
 */
package com.weldero.photo.collage.classes;

public class ScalablePoint {
    public double x = 0;
    public double y = 0;
    /**
     * The 0, 0, 1, 1 defaults are overwritten by both constructors, which set all four fields.
     */
    public double drx = 1;
    public double dry = 1;
    public ScalablePoint(double x, double y, double drx, double dry) {
        this.x = x;
        this.y = y;
        this.drx = drx;
        this.dry = dry;
    }
    /**
     * Float overload: the values widen into the double fields, so a float argument such as 0.1f
     * keeps its float rounding.
     */
    public ScalablePoint(float x, float y, float drx, float dry) {
        this.x = x;
        this.y = y;
        this.drx = drx;
        this.dry = dry;
    }

    static public ScalablePoint getSpecialPoint(int n) {
        // half * r2 is 0.5 * sqrt(2), about 0.7071, so 1 + half * r2 is about 1.7071.
        double r2 = Math.sqrt(2);
        double half = 0.5;
        // Stays as the result for any n outside 0 to 27, negatives included.
        ScalablePoint p = new ScalablePoint(0, 0, 1, 1);
        switch (n) {
            case 0:
                // Indices 0 to 3 walk the corners (0,0), (1,0), (1,1), (0,1), each with unit
                // offsets whose signs point into the square.
                p = new ScalablePoint(0, 0, 1, 1);
                break;
            case 1:
                p = new ScalablePoint(1, 0, -1, 1);
                break;
            case 2:
                p = new ScalablePoint(1, 1, -1, -1);
                break;
            case 3:
                p = new ScalablePoint(0, 1, 1, -1);
                break;
            case 4:
                // Indices 4 to 15 form four triples: two corners on one edge, where the offset
                // along that edge is stretched to about 1.7071, then the centre with one offset of
                // about 0.7071. That offset points toward that edge; for indices 4 to 6 the edge
                // is y = 0 and the centre gets dry = -0.7071.
                p = new ScalablePoint(0, 0, 1 + half * r2, 1);
                break;
            case 5:
                p = new ScalablePoint(1 , 0 , -1 - half * r2, 1);
                break;
            case 6:
                p = new ScalablePoint(0.5, 0.5, 0, -half * r2);
                break;

            case 7:
                p = new ScalablePoint(1, 0, -1, 1 + half * r2);
                break;
            case 8:
                p = new ScalablePoint(1, 1, -1, -1 - half * r2);
                break;
            case 9:
                p = new ScalablePoint(0.5, 0.5 , half * r2, 0);
                break;

            case 10:
                p = new ScalablePoint(1, 1, -1 - half * r2, -1);
                break;
            case 11:
                p = new ScalablePoint(0, 1, 1 + half * r2, -1);
                break;
            case 12:
                p = new ScalablePoint(0.5, 0.5, 0, half * r2);
                break;

            case 13:
                p = new ScalablePoint(0, 0, 1, 1 + half * r2);
                break;
            case 14:
                p = new ScalablePoint(0, 1, 1, -1 - half * r2);
                break;
            case 15:
                p = new ScalablePoint(0.5, 0.5, -half * r2, 0);
                break;
            case 16:
                // Indices 16 to 23 are edge midpoints, two per edge, with a half offset along the
                // edge in each of the two directions.
                p = new ScalablePoint(1/2d, 0, -1/2d, 1);
                break;
            case 17:
                p = new ScalablePoint(1/2d, 0, 1/2d, 1);
                break;
            case 18:
                p = new ScalablePoint(1, 1/2d, -1, -1/2d);
                break;
            case 19:
                p = new ScalablePoint(1, 1/2d, -1, 1/2d);
                break;
            case 20:
                p = new ScalablePoint(1/2d, 1, 1/2d, -1);
                break;
            case 21:
                p = new ScalablePoint(1/2d, 1, -1/2d, -1);
                break;
            case 22:
                p = new ScalablePoint(0, 1/2d, 1, 1/2d);
                break;

            case 23:
                p = new ScalablePoint(0, 1/2d, 1, -1/2d);
                break;
            case 24:
                // Indices 24 to 27 are the centre with half offsets in each of the four diagonal
                // signs.
                p = new ScalablePoint(0.5, 0.5, -1/2d, -1/2d);
                break;
            case 25:
                p = new ScalablePoint(0.5, 0.5, 1/2d, -1/2d);
                break;
            case 26:
                p = new ScalablePoint(0.5, 0.5, 1/2d, 1/2d);
                break;
            case 27:
                p = new ScalablePoint(0.5, 0.5, -1/2d, 1/2d);
                break;
        }
        return p;
    }
}
