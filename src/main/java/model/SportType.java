/*
 * A sport entry: numeric code, display name and enabled flag, set only through setters.
 */
package model;

public class SportType {
    private int code;
    private boolean enabled;
    private String name;

    public void setCode(int code) {
        this.code = code;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setName(String name) {
        this.name = name;
    }
}
