/*
 * Builds SpanInfo views for GridSpacingDecoration. One asks a GridLayoutManager's SpanSizeLookup
 * and span count afresh on every call, so later changes to either are seen. The other places every
 * position alone at span 0 of a one-span layout, which makes each item both a row start and a row
 * end.
 */
package ui.decoration;

import androidx.recyclerview.widget.GridLayoutManager;

class SpanInfoFactory {

    static SpanInfo fromGridLayoutManager(final GridLayoutManager layoutManager) {
        return new SpanInfo() {
            @Override public int getSpanIndex(int pos) {
                return layoutManager.getSpanSizeLookup().getSpanIndex(pos, getSpanCount());
            }

            @Override public int getSpanSize(int pos) {
                return layoutManager.getSpanSizeLookup().getSpanSize(pos);
            }

            @Override public int getSpanCount() {
                return layoutManager.getSpanCount();
            }
        };
    }

    static SpanInfo createSingleSpan() {
        return new SpanInfo() {
            @Override public int getSpanIndex(int pos) {
                return 0;
            }

            @Override public int getSpanSize(int pos) {
                return 1;
            }

            @Override public int getSpanCount() {
                return 1;
            }
        };
    }
}
