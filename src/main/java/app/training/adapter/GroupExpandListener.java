/*
 * Callback reporting that a group was expanded, with that group's position.
 */
package app.training.adapter;

public interface GroupExpandListener {
	void onGroupExpanded(int groupPosition);
}
