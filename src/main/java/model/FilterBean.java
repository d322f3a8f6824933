/*
 * Describes one selectable filter by cover resource id, filter resource id, display name and an
 * optional resource name, and is identified only by its filter resource id.
 */
package model;

import java.io.Serializable;
import java.util.Objects;

public class FilterBean implements Serializable {
    private int    filterCoverResId;
    private int    filterResId;
    private String filterName;
    private String resourceName;

    /**
     * Leaves both ids at 0 and both strings null.
     */
    public FilterBean() {
    }

    public int getFilterCoverResId() {
        return filterCoverResId;
    }

    public String getFilterName() {
        return filterName;
    }

    public int getFilterResId() {
        return filterResId;
    }

    public String getResourceName() {
        return resourceName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FilterBean that = (FilterBean) o;
        // Two beans with the same filterResId are equal even if their names, covers or resource
        // names differ, so sets and list lookups treat them as one filter.
        return filterResId == that.filterResId;
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, keeping equal beans in the same hash
        // bucket.
        return Objects.hash(filterResId);
    }

    @Override
    public String toString() {
        return "FilterBean{" +
                "filterCoverResId=" + filterCoverResId +
                ", filterResId=" + filterResId +
                ", filterName='" + filterName + '\'' +
                ", resourceName='" + resourceName + '\'' +
                '}';
    }

    /**
     * Leaves resourceName null.
     */
    public FilterBean(int filterCoverResId, int filterResId, String filterName) {
        this.filterCoverResId = filterCoverResId;
        this.filterResId = filterResId;
        this.filterName = filterName;
    }

    public FilterBean(int filterCoverResId, int filterResId, String filterName, String resourceName) {
        this.filterCoverResId = filterCoverResId;
        this.filterResId = filterResId;
        this.filterName = filterName;
        this.resourceName = resourceName;
    }
}
