/*
 * Reports each position's first span and span width, and the total span count, for the
 * decoration's row and column tests.
 */
package ui.decoration;

public interface SpanInfo {

    int getSpanIndex(int pos);

    int getSpanSize(int pos);

    int getSpanCount();

}
