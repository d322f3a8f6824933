/*
 * Fills one analysis row from a map of strings: the "bodyAnalyse" text, the "footHabit" and
 * "sportHabit" texts shown together, and the two advice texts each in its own view.
 */
package app.bodyfat;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.component.multitype.ItemViewBinder;

import java.util.Map;

public class BodyAnalyseBinder extends ItemViewBinder<Map, BodyAnalyseBinder.BodyAnalyseHolder> {

    private final String className = BodyAnalyseBinder.class.getName();

    private final Activity activity;

    public BodyAnalyseBinder(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onBindViewHolder(BodyAnalyseHolder holder, final Map bodyAnalyse) {
        // Every key read here must be present with a non-null value, because get returns null for
        // a missing key and the toString call on it throws NullPointerException.
        holder.bodyText.setText(bodyAnalyse.get("bodyAnalyse").toString());
        // The two habit texts share one view, joined by a newline, so "A" and "B" display as two
        // lines "A" and "B".
        holder.footHabitText.setText(bodyAnalyse.get("footHabit").toString() + "\n" + bodyAnalyse.get("sportHabit").toString());
        holder.footAdviseText.setText(bodyAnalyse.get("footAdvise").toString());
        holder.sportAdviseText.setText(bodyAnalyse.get("sportAdvise").toString());
    }

    @Override
    protected BodyAnalyseHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Passing false for attachToRoot leaves attaching the row to the RecyclerView, which adds
        // it itself.
        View view = inflater.inflate(R.layout.item_body_analyse, parent, false);
        return new BodyAnalyseHolder(view);
    }

    class BodyAnalyseHolder extends RecyclerView.ViewHolder {

        TextView bodyText, footHabitText, footAdviseText, sportAdviseText;

        /**
         * Views are looked up once when the holder is created, so each later bind only sets text
         * on them.
         */
        public BodyAnalyseHolder(View itemView) {
            super(itemView);
            bodyText = itemView.findViewById(R.id.body_analyse);
            footHabitText = itemView.findViewById(R.id.foot_sport_habit);
            footAdviseText = itemView.findViewById(R.id.foot_advise);
            sportAdviseText = itemView.findViewById(R.id.sport_advise);
        }
    }
}
