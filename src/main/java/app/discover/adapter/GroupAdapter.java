/*
 * Builds the discover page as a vertical list of groups. Each row shows a title, an optional
 * "more" entry, a divider and a nested RecyclerView of that group's materials. getItemViewType
 * scans a group's materials to pick a row type. onBindViewHolder uses that type to choose the
 * inner layout manager, the decoration and the child adapter (TopicAdapter, ProductGiftAdapter,
 * MixedMaterialAdapter or CreatorAdapter). In every branch a material of type "column" is taken
 * out of the content and becomes the target of the "more" click. Groups come from setGroups, which
 * redraws all rows; a null list yields zero rows.
 */
package app.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrono.mobile.health.bean.response.GroupBean;
import com.torrono.mobile.health.bean.response.MaterialBean;
import com.torrono.mobile.health.component.recyclerview.decoration.LinearDividerItemDecoration;
import com.torrono.mobile.health.component.recyclerview.decoration.SpaceItemDecoration;
import com.torrono.mobile.health.tool.ContentNavigator;
import com.torrono.mobile.health.component.player.SizeUtil;
import com.torrono.mobile.module.views.list.NoBugLinearLayoutManager;
import com.torrono.mobile.health.R;

import java.util.ArrayList;
import java.util.List;

public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.GroupViewHolder> {

    /**
     * Set in onCreateViewHolder; the child layout managers, decorations and "more" clicks all use
     * it.
     */
    private Context context;
    private List<GroupBean> groups;

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_discover_group, parent, false);
        this.context = context;
        return new GroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        final GroupBean groupBean = groups.get(position);
        holder.titleText.setText(groupBean.getName());

        List<MaterialBean> materials = groupBean.getMaterials();
        // Computed again from the same group that RecyclerView used to create this holder, so the
        // branch matches the holder's layout.
        int itemViewType = getItemViewType(position);
        // Cleared first because holders are recycled; a branch without a column material would
        // otherwise keep the previous group's "more" target.
        holder.moreLayout.setOnClickListener(null);
        switch (itemViewType) {
            case 1: {
                // A new child adapter is built on every bind, so the nested list starts empty each
                // time the row is shown.
                TopicAdapter topicAdapter = new TopicAdapter();
                holder.contentList.setLayoutManager(new NoBugLinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                // Checking the decoration count stops a recycled holder from stacking another
                // spacing decoration on each bind.
                if (holder.contentList.getItemDecorationCount() == 0) {
                    // The spacing values are 10dp and 15dp, converted to pixels with
                    // SizeUtil.dp2px.
                    holder.contentList.addItemDecoration(new SpaceItemDecoration(SizeUtil.dp2px(context, 10.0F), SizeUtil.dp2px(context, 15.0F)));
                }
                holder.contentList.setAdapter(topicAdapter);
                if (materials != null && materials.size() > 0) {
                    MaterialBean moreMaterial = null;
                    List<MaterialBean> list = new ArrayList<>();
                    // Materials are split in one pass. The last "column" material found becomes
                    // the "more" target, and every other material goes to the child list in its
                    // original order. Example: [topic A, column C, topic B] gives more -> C and
                    // the list [A, B].
                    for (MaterialBean material : materials) {
                        if ("column".equals(material.getType())) {
                            moreMaterial = material;
                        } else {
                            list.add(material);
                        }
                    }

                    if (moreMaterial != null) {
                        holder.moreIcon.setVisibility(View.VISIBLE);
                        final MaterialBean moreMaterialBean = moreMaterial;
                        holder.moreLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ContentNavigator.jumpToColumn(context, moreMaterialBean);
                            }
                        });
                    } else {
                        holder.moreIcon.setVisibility(View.GONE);
                    }
                    // If nothing remains, setMaterials is skipped and the new child adapter keeps
                    // its null list, which counts as zero items.
                    if (list.size() != 0) {
                        topicAdapter.setMaterials(list);
                    }
                } else {
                    holder.moreIcon.setVisibility(View.GONE);
                }
                break;
            }
            // Products and gifts share one horizontal layout; ProductGiftAdapter decides per item
            // whether to show a price or a gift line.
            case 2:
            case 3: {
                ProductGiftAdapter productGiftAdapter = new ProductGiftAdapter();
                holder.contentList.setLayoutManager(new NoBugLinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                if (holder.contentList.getItemDecorationCount() == 0) {
                    holder.contentList.addItemDecoration(new SpaceItemDecoration(SizeUtil.dp2px(context, 10.0F), SizeUtil.dp2px(context, 15.0F)));
                }
                holder.contentList.setAdapter(productGiftAdapter);
                if (materials != null && materials.size() > 0) {
                    // Same split as the topic branch: the last column material is the "more"
                    // target and the rest are displayed.
                    MaterialBean moreMaterial = null;
                    List<MaterialBean> list = new ArrayList<>();
                    for (MaterialBean material : materials) {
                        if ("column".equals(material.getType())) {
                            moreMaterial = material;
                        } else {
                            list.add(material);
                        }
                    }
                    if (moreMaterial != null) {
                        holder.moreIcon.setVisibility(View.VISIBLE);
                        final MaterialBean moreMaterialBean = moreMaterial;
                        holder.moreLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ContentNavigator.jumpToColumn(context, moreMaterialBean);
                            }
                        });
                    } else {
                        holder.moreIcon.setVisibility(View.GONE);
                    }
                    if (list.size() != 0) {
                        productGiftAdapter.setMaterials(list);
                    }
                } else {
                    holder.moreIcon.setVisibility(View.GONE);
                }
                break;
            }
            // Article groups use a vertical list with a 1dp divider between items instead of
            // horizontal spacing.
            case 4: {
                // MixedMaterialAdapter shows the first remaining material as an image card and the
                // rest as article cards.
                MixedMaterialAdapter materialAdapter = new MixedMaterialAdapter();
                holder.contentList.setLayoutManager(new NoBugLinearLayoutManager(context));
                if (holder.contentList.getItemDecorationCount() == 0) {
                    holder.contentList.addItemDecoration(new LinearDividerItemDecoration(RecyclerView.VERTICAL, SizeUtil.dp2px(context, 1.0F)));
                }
                holder.contentList.setAdapter(materialAdapter);
                if (materials != null && materials.size() > 0) {
                    MaterialBean moreMaterial = null;
                    // Same column split as above; only non-column materials reach the article
                    // list.
                    List<MaterialBean> list = new ArrayList<>();
                    for (MaterialBean material : materials) {
                        if ("column".equals(material.getType())) {
                            moreMaterial = material;
                        } else {
                            list.add(material);
                        }
                    }

                    if (moreMaterial != null) {
                        holder.moreIcon.setVisibility(View.VISIBLE);
                        final MaterialBean moreMaterialBean = moreMaterial;
                        holder.moreLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ContentNavigator.jumpToColumn(context, moreMaterialBean);
                            }
                        });
                    } else {
                        holder.moreIcon.setVisibility(View.GONE);
                    }
                    if (list.size() != 0) {
                        materialAdapter.setMaterials(list);
                    }
                } else {
                    holder.moreIcon.setVisibility(View.GONE);
                }
                break;
            }
            // Creator, training and contentpkg groups share CreatorAdapter, which picks its count
            // wording from each material's type.
            case 5: {
                CreatorAdapter creatorAdapter = new CreatorAdapter();
                holder.contentList.setLayoutManager(new NoBugLinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                if (holder.contentList.getItemDecorationCount() == 0) {
                    holder.contentList.addItemDecoration(new SpaceItemDecoration(SizeUtil.dp2px(context, 10.0F), SizeUtil.dp2px(context, 15.0F)));
                }
                holder.contentList.setAdapter(creatorAdapter);
                if (materials != null && materials.size() > 0) {
                    // Same column split as the other branches.
                    MaterialBean moreMaterial = null;
                    List<MaterialBean> list = new ArrayList<>();
                    for (MaterialBean material : materials) {
                        if ("column".equals(material.getType())) {
                            moreMaterial = material;
                        } else {
                            list.add(material);
                        }
                    }
                    if (moreMaterial != null) {
                        holder.moreIcon.setVisibility(View.VISIBLE);
                        final MaterialBean moreMaterialBean = moreMaterial;
                        holder.moreLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ContentNavigator.jumpToColumn(context, moreMaterialBean);
                            }
                        });
                    } else {
                        holder.moreIcon.setVisibility(View.GONE);
                    }
                    if (list.size() != 0) {
                        creatorAdapter.setMaterials(list);
                    }
                } else {
                    holder.moreIcon.setVisibility(View.GONE);
                }
                break;
            }
            default: {
                // unknown row type: no content adapter, only the "more" entry is handled
                holder.contentList.setAdapter(null);
                if (materials != null && materials.size() > 0) {
                    MaterialBean moreMaterial = null;
                    // As in the other branches, the last column material wins, but nothing else is
                    // collected.
                    for (MaterialBean material : materials) {
                        if ("column".equals(material.getType())) {
                            moreMaterial = material;
                        }
                    }
                    if (moreMaterial != null) {
                        holder.moreIcon.setVisibility(View.VISIBLE);
                        final MaterialBean moreMaterialBean = moreMaterial;
                        holder.moreLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ContentNavigator.jumpToColumn(context, moreMaterialBean);
                            }
                        });
                    } else {
                        holder.moreIcon.setVisibility(View.GONE);
                    }
                } else {
                    holder.moreIcon.setVisibility(View.GONE);
                }
                break;
            }
        }

        // Hidden only on the last row; both states are set because a holder can move between last
        // and non-last positions.
        if (position == groups.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    public void setGroups(List<GroupBean> groups) {
        // Stored by reference; later changes to the same list object appear only after another
        // notify.
        this.groups = groups;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return groups == null ? 0 : groups.size();
    }

    /**
     * Caches the row's views once per inflated layout so that binds do not repeat findViewById.
     */
    class GroupViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        ImageView moreIcon;
        RecyclerView contentList;
        RelativeLayout moreLayout;
        View divider;

        public GroupViewHolder(View itemView) {
            super(itemView);
            contentList = itemView.findViewById(R.id.contentList);
            moreLayout = itemView.findViewById(R.id.moreLayout);
            titleText = itemView.findViewById(R.id.titleText);
            moreIcon = itemView.findViewById(R.id.moreIcon);
            divider = itemView.findViewById(R.id.divider);
        }
    }

    // the first material with a known type decides the row type
    @Override
    public int getItemViewType(int position) {
        GroupBean group = groups.get(position);
        List<MaterialBean> materials = group.getMaterials();
        // Materials are checked in order and the first recognised type returns at once. Example:
        // [column, article, topic] skips column and returns 4. With no materials, or none of a
        // known type, the row falls back to type 1, the topic layout.
        if (materials != null && materials.size() > 0) {
            for (MaterialBean material : materials) {
                String type = material.getType();
                // A null type is mapped to the empty string so that the switch on a String never
                // receives null; it then falls to default and the scan continues.
                switch (type == null ? "" : type) {
                    case "product":
                    case "gift":
                        return 2;
                    case "topic":
                        return 1;
                    case "training":
                    case "contentpkg":
                    case "creator":
                        return 5;
                    case "article":
                        return 4;
                    default:
                        break;
                }
            }
        }
        return 1;
    }
}
