/*
 * An on/off flag paired with one int value, both public.
 */
package model;

public class SimpleSetting {
    public boolean enabled;
    public int value;
}
