/*
 * One numbered data segment with a state code. The data list is stored by reference and has no
 * getter, while id and state do.
 */
package model;

import java.util.List;

public class BleSegment {
    private int id;
    private List<Integer> data;
    private int state;

    public int getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setData(List<Integer> data) {
        this.data = data;
    }

    public void setState(int state) {
        this.state = state;
    }
}
