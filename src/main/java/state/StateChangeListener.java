/*
 * Callback that gets a RefreshEvent with the states before and after.
 */
package state;

import refresh.RefreshEvent;
import refreshstate.State;

public interface StateChangeListener {

	void onStateChanged(RefreshEvent event, State oldState, State newState);

}
