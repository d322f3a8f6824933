package listener;

/**
 * 列表项点击：viewId 为被点击的视图 id，position 为列表位置（不对应某一项时为 -1）。
 */
public interface OnItemClickListener {
    void onItemClick(int viewId, int position);
}
