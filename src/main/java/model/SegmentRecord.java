/*
 * A pair of ints in public fields, first and second.
 */
package model;

public class SegmentRecord {
    public int first;
    public int second;
}
