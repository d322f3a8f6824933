/*
 * Holds a row value, a column value and a GridView as plain mutable fields with getters and
 * setters; none of the setters check their input.
 */
package puzzle;

import com.torrono.mobile.lib.picpuzzle.view.GridView;

public class PuzzleState {
    private int row;
    private int column;
    private GridView grid;

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public GridView getGrid() {
        return grid;
    }

    public void setGrid(GridView grid) {
        this.grid = grid;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }
}
