/*
 * Declares an update method taking new items and a flag to clear.
 */
package app.callback;

import java.util.ArrayList;

/**
 * 列表更新  
 * ListUpdater.java
 */
public class ListUpdater<T> {

    public void updateList(ArrayList<T> datas, boolean clear) {
        throw null;
    }
}
