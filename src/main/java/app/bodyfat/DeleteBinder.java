/*
 * Shows a row holding only a delete icon, whatever the item object is. A tap posts a
 * DeleteFatBodyBean on the default EventBus for subscribers to act on, but only while
 * BodyFatDetailedActivity.loaded is true.
 */
package app.bodyfat;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.bean.DeleteFatBodyBean;
import com.torrono.mobile.health.component.multitype.ItemViewBinder;
import com.torrono.mobile.health.data.bodyfat.activity.BodyFatDetailedActivity;

import org.greenrobot.eventbus.EventBus;

public class DeleteBinder extends ItemViewBinder<Object, DeleteBinder.DeleteHolder> {

    private final String className = DeleteBinder.class.getName();

    private final Activity activity;

    public DeleteBinder(Activity activity) {
        this.activity = activity;
    }

    /**
     * Reads a static flag on the activity class; a tap while it is false does nothing and gives no
     * feedback.
     */
    private static void onDeleteClick(View view) {
        if (BodyFatDetailedActivity.loaded) {
            EventBus.getDefault().post(new DeleteFatBodyBean());
        }
    }

    @Override
    protected void onBindViewHolder(DeleteHolder holder, Object delete) {
        // The listener is reassigned on each bind. It ignores the bound item, so every delete row
        // posts the same event.
        holder.deleteIcon.setOnClickListener(view -> onDeleteClick(view));
    }

    @Override
    protected DeleteHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_delete, parent, false);
        DeleteHolder holder = new DeleteHolder(view);
        return holder;
    }

    class DeleteHolder extends RecyclerView.ViewHolder {

        ImageView deleteIcon;

        public DeleteHolder(View itemView) {
            super(itemView);
            deleteIcon = itemView.findViewById(R.id.delete_icon);
        }
    }
}
