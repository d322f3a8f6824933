/*
 * Shows a food energy reference as tabbed pages, one per category title, each page a RecyclerView
 * listing rows from a fixed string table. setupPages builds the page views in title order and sets
 * the pager adapter; setupTabs then links the TabLayout to the pager and replaces each tab's view
 * with a label, so it must run after the adapter exists. Rows alternate between two layouts, and
 * the first row of every page gets its own background.
 */
package com.torrono.mobile.health.module.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.component.CustomPagerAdapter;
import com.torrono.mobile.module.views.list.NoBugLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 每类食物的热量对照表
 */
public class FoodHeatTableActivity extends BaseActivity {

    /**
     * The order fixes the page layout: index i here picks the table in the switch in setupPages,
     * so adding a category needs both a matching case and a table.
     */
    private final String[] categoryTitles = {"主食", "蔬菜类", "饮品类", "蛋类", "肉类", "水果类", "蛋糕类", "其他"};

    /**
     * Each row is {name, energy, amount}, bound in that order to the left, middle and right cells
     * of a table row.
     */
    String[][] staplesTable = new String[][]{
            {"米饭", "147", "100"},
            {"面", "373", "100"},
            {"粥", "187", "100"},
            {"肉粽", "61", "100"},
            {"馒头", "233", "100"},
            {"薏米", "246", "100"},
            {"糙米", "173", "100"},
            {"粳米", "343", "100"},
            {"糯米", "343", "100"},
            {"燕麦", "350", "100"},
            {"萝卜糕", "138", "100"},
            {"豆沙包", "240", "100"},
            {"芝麻包", "350", "100"},
            {"素菜包", "227", "100"},
            {"小笼包", "240", "100"},
            {"叉烧包", "274", "100"},
            {"鲜肉包", "258", "100"},
            {"烧麦", "175", "100"},
            {"猪肉水饺", "204", "100"},
            {"鲜肉锅贴", "229", "100"},
            {"韭菜合子", "212", "100"},
            {"馄饨", "142", "100"},
            {"牛肉馅饼", "222", "100"}
    };

    String[][] vegetablesTable = new String[][]{
            {"白萝卜", "20", "100"},
            {"胡萝卜", "34", "100"},
            {"冬瓜", "12", "100"},
            {"竹笋", "24", "100"},
            {"木耳", "39", "100"},
            {"豆芽", "33", "100"},
            {"辣椒", "45", "100"},
            {"大蒜", "30", "100"},
            {"番茄", "24", "100"},
            {"芹菜叶", "31", "100"},
            {"黄豆芽", "44", "100"}
    };

    String[][] drinksTable = new String[][]{
            {"1罐可乐", "153", "355"},
            {"5瓶啤酒", "600", "1200"},
            {"3杯子威士忌", "560", "200"},
            {"牛奶1杯", "160", "250"},
            {"脱脂牛奶", "80", "250"},
            {"豆浆", "60", "250"},
            {"酸奶", "180", "250"},
    };

    /**
     * The amount here is the text "N/A"; the cell just displays it, because no column is parsed as
     * a number.
     */
    String[][] eggsTable = new String[][]{
            {"煮鸡蛋1个", "40", "N/A"},
            {"煎蛋1个", "80", "N/A"},
    };

    String[][] meatTable = new String[][]{
            {"瘦火腿1片", "117", "100"},
            {"鸡胸肉", "130", "100"},
            {"瘦肉", "150", "100"},
            {"鱼肉", "110", "100"},
    };

    String[][] fruitsTable = new String[][]{
            {"西瓜1片", "16", "100"},
            {"哈密瓜1片", "24", "100"},
            {"木瓜", "270", "100"},
            {"梨", "49", "100"},
            {"橘子", "53", "100"},
            {"橙子", "39", "100"},
            {"苹果", "62", "100"},
            {"香蕉", "90", "100"},
            {"柠檬", "35", "100"},
    };

    String[][] dessertsTable = new String[][]{
            {"香草冰淇淋", "150", "250"},
            {"草莓冰淇淋", "130", "250"},
            {"朱古力冰淇淋", "146", "250"},
            {"绿茶冰淇淋", "140", "250"},
            {"曲奇冰淇淋", "160", "250"},
            {"芝麻冰淇淋", "140", "250"},
    };
    String[][] othersTable = new String[][]{
            {"银耳", "200", "100"},
            {"莲子", "344", "100"},
            {"红枣", "339", "100"},
            {"桂圆肉", "313", "100"},
            {"冰糖", "397", "100"},
            {"红糖", "389", "100"},
            {"冰糖", "397", "100"},
            {"山药", "67", "100"}
    };

    /**
     * Looked up in initView with findViewById rather than ButterKnife, so they must be assigned
     * before setupPages and setupTabs run.
     */
    private TabLayout tabLayout;
    private ViewPager viewPager;
    // 页面
    private List<View> pageViews;

    /**
     * getTabAt(i) returns null for any i beyond the tabs that setupWithViewPager creates from the
     * pager adapter, so the pager must already have one page per title.
     */
    private void setupTabs() {
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.main_tools_bg));

        tabLayout.setupWithViewPager(viewPager);//将TabLayout和ViewPager关联起来

        for (int i = 0; i < categoryTitles.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // Inflated against tabLayout for its layout params but not attached; only its tv_title
            // child becomes the tab's custom view.
            View tabView = LayoutInflater.from(this).inflate(R.layout.view_tab_item_view,tabLayout,false);
            TextView textView = tabView.findViewById(R.id.tv_title);

            textView.setText(categoryTitles[i]);
            tab.setCustomView(textView);
        }
    }

    /**
     * Builds one inflated page per title; for example, i = 2 maps to drinksTable, which puts seven
     * rows on the third tab.
     */
    private void setupPages() {
        pageViews = new ArrayList<>();
        for (int i = 0; i < categoryTitles.length; i++) {
            String[][] datas;
            switch (i) {
                case 0:
                    datas = staplesTable;
                    break;
                case 1:
                    datas = vegetablesTable;
                    break;
                case 2:
                    datas = drinksTable;
                    break;
                case 3:
                    datas = eggsTable;
                    break;
                case 4:
                    datas = meatTable;
                    break;
                case 5:
                    datas = fruitsTable;
                    break;
                case 6:
                    datas = dessertsTable;
                    break;
                case 7:
                    datas = othersTable;
                    break;
                // Not reached while the loop stays within the eight titles; it only guarantees
                // that datas is assigned.
                default:
                    datas = staplesTable;
                    break;
            }
            View view = LayoutInflater.from(this).inflate(R.layout.view_table_page, null);
            RecyclerView recyclerView = view.findViewById(R.id.recycle_view);
            recyclerView.setLayoutManager(new NoBugLinearLayoutManager(this));
            TableRowAdapter rowAdapter = new TableRowAdapter(i, datas);
            recyclerView.setAdapter(rowAdapter);
            pageViews.add(view);
        }

        // Set only after every page is built, so the adapter receives the full list.
        viewPager.setAdapter(new CustomPagerAdapter(pageViews));
    }

    private void initView() {
        setTitleRes(R.string.mine_heat_table);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heat_table);
        pageName = "mb_food_lists_column";

        initView();
        setupPages();
        // setupTabs comes after setupPages because creating the tabs reads the pager's adapter.
        setupTabs();
    }

    /**
     * Renders one table as rows: the row count is the table length, and each row reads columns 0
     * to 2, so every inner array needs at least three entries.
     */
    class TableRowAdapter extends RecyclerView.Adapter<RowViewHolder> {
        int viewType;
        String[][] rows;

        public TableRowAdapter(int viewType, String[][] datas) {
            this.viewType = viewType;
            this.rows = datas;
        }

        @Override
        public RowViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
            View view;
            // Type 1 (even positions) uses row layout a and type 2 (odd positions) uses layout b,
            // which gives alternating rows.
            if (viewType == 1) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_table_row_a, parent, false);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_table_row_b, parent, false);
            }
            return new RowViewHolder(view);
        }

        @Override
        public void onBindViewHolder( RowViewHolder holder, int position) {
            // Holders are not recycled, so the background set below for position 0 cannot reappear
            // on a later row, since no other position resets it.
            holder.setIsRecyclable(false);
            //第1行单独设置背景色
            if (position == 0) {
                holder.container.setBackgroundColor(getResources().getColor(R.color.bg_common_content));
            }
            holder.nameView.setText(rows[position][0]);
            holder.energyView.setText(rows[position][1]);
            holder.amountView.setText(rows[position][2]);
        }

        @Override
        public int getItemCount() {
            return rows.length;
        }

        @Override
        public int getItemViewType(int position) {
            // For example, position 0 gives 1, 1 gives 2, 2 gives 1, and so on.
            if ((position) % 2 == 0) {
                return 1;
            } else {
                return 2;
            }
        }
    }

    /**
     * Caches the container and the three cells of one row, so each view is looked up by id only
     * once per holder.
     */
    class RowViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        TextView nameView;
        TextView energyView;
        TextView amountView;

        public RowViewHolder( View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.layout_container);
            nameView = itemView.findViewById(R.id.tv_left);
            energyView = itemView.findViewById(R.id.tv_middle);
            amountView = itemView.findViewById(R.id.tv_right);
        }
    }
}
