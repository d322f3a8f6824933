/*
 * Base adapter for the discover material lists. It holds a MaterialBean list shared with
 * subclasses, counts a null list as empty, and redraws every row when setMaterials replaces the
 * list. Each subclass creates and binds its own views.
 */
package app.discover.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.bean.response.MaterialBean;

import java.util.List;

public abstract class MaterialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<MaterialBean> materials;

    public MaterialAdapter() {
        this(null);
    }

    public MaterialAdapter(List<MaterialBean> materials) {
        this.materials = materials;
    }

    public void setMaterials(List<MaterialBean> materials) {
        this.materials = materials;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return materials != null ? materials.size() : 0;
    }
}
