/*
 * Callback that receives a loaded list of items of one type.
 */
package app.callback;

import java.util.List;

/**
 * 列表回调  
 * ListCallback.java
 */
public interface ListCallback<T>{
    void onListLoaded(List<T> data);
}
