/*
 * Single-method callback that receives only a RefreshEvent, with no State values.
 */
package state;

import refresh.RefreshEvent;

public interface StateExitListener {

	void onStateExit(RefreshEvent event);

}
