/*
 * Result of one measurement: its value and whether measuring has finished.
 */
package model;

public class MeasureResult {
    public boolean finished;
    public int value;
}
