/*
 * Shows a food reference table split into eight categories, one swipeable page per category.
 * onCreate builds one RecyclerView page per category from the matching hard-coded String[][] table
 * and hands the pages to a ViewPager. It then binds the TabLayout to that pager and gives each tab
 * a labelled TextView. Each table row is {name, heat, ingestion}, shown as text without parsing.
 * FoodListAdapter alternates between two row layouts and tints the first row.
 */
package com.torrono.mobile.health.mine;

import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrono.mobile.health.R;
import com.torrono.mobile.health.base.BaseActivity;
import com.torrono.mobile.health.component.CustomPagerAdapter;
import com.torrono.mobile.module.views.list.NoBugLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class FoodHeatTableActivity extends BaseActivity {

    private Toolbar toolbar;

    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Index i in this array is the index setupLists maps to a table and setupTabs uses as a label,
     * so this order must match the switch cases there.
     */
    private String[] categoryNames = {"主食","蔬菜类", "饮品类", "蛋类", "肉类", "水果类","蛋糕类", "其他"};

    private List<View> tabViews;

    /**
     * Each inner array is {name, heat, ingestion}, bound in that order to tv_name, tv_heat and
     * tv_ingestion; all values are strings shown verbatim, so entries such as N/A in eggFoods need
     * no special handling.
     */
    String[][] staplesFoods = {
            {"米饭", "147", "100"}, {"面", "373", "100"}, {"粥", "187", "100"}, {"肉粽", "61", "100"},
            {"馒头", "233", "100"}, {"薏米", "246", "100"}, {"糙米", "173", "100"},
            {"粳米", "343", "100"}, {"糯米", "343", "100"}, {"燕麦", "350", "100"},
            {"萝卜糕", "138", "100"}, {"豆沙包", "240", "100"}, {"芝麻包", "350", "100"},
            {"素菜包", "227", "100"}, {"小笼包", "240", "100"}, {"叉烧包", "274", "100"},
            {"鲜肉包", "258", "100"}, {"烧麦", "175", "100"}, {"猪肉水饺", "204", "100"},
            {"鲜肉锅贴", "229", "100"}, {"韭菜合子", "212", "100"}, {"馄饨", "142", "100"},
            {"牛肉馅饼", "222", "100"}
    };

    String[][] vegetableFoods = {
            {"白萝卜", "20", "100"}, {"胡萝卜", "34", "100"}, {"冬瓜", "12", "100"},
            {"竹笋", "24", "100"}, {"木耳", "39", "100"}, {"豆芽", "33", "100"},
            {"辣椒", "45", "100"}, {"大蒜", "30", "100"}, {"番茄", "24", "100"},
            {"芹菜叶", "31", "100"}, {"黄豆芽", "44", "100"}
    };

    String[][] drinkFoods = {
            {"1罐可乐", "153", "355"}, {"5瓶啤酒", "600", "1200"}, {"3杯子威士忌", "560", "200"},
            {"牛奶1杯", "160", "250"}, {"脱脂牛奶", "80", "250"}, {"豆浆", "60", "250"}, {"酸奶", "180", "250"}
    };

    String[][] eggFoods = {
            {"煮鸡蛋1个", "40", "N/A"}, {"煎蛋1个", "80", "N/A"}
    };

    String[][] meatFoods = {
            {"瘦火腿1片", "117", "100"}, {"鸡胸肉", "130", "100"}, {"瘦肉", "150", "100"}, {"鱼肉", "110", "100"}
    };

    String[][] fruitFoods = {
            {"西瓜1片", "16", "100"}, {"哈密瓜1片", "24", "100"}, {"木瓜", "270", "100"},
            {"梨", "49", "100"}, {"橘子", "53", "100"}, {"橙子", "39", "100"},
            {"苹果", "62", "100"}, {"香蕉", "90", "100"}, {"柠檬", "35", "100"}
    };

    String[][] iceCreamFoods = {
            {"香草冰淇淋", "150", "250"}, {"草莓冰淇淋", "130", "250"}, {"朱古力冰淇淋", "146", "250"},
            {"绿茶冰淇淋", "140", "250"}, {"曲奇冰淇淋", "160", "250"}, {"芝麻冰淇淋", "140", "250"},
            }
    ;
    String[][] snackFoods = {
            {"银耳", "200", "100"}, {"莲子", "344", "100"}, {"红枣", "339", "100"},
            {"桂圆肉", "313", "100"}, {"冰糖", "397", "100"}, {"红糖", "389", "100"},
            {"冰糖", "397", "100"}, {"山药", "67", "100"}
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foot_heat_table);
        // columnName is an inherited BaseActivity field holding this screen's column key;
        // MyQrCodeActivity passes the same field to trackClick.
        columnName = "mb_food_lists_column";

        initViews();
        // setupLists must run before setupTabs because setupWithViewPager creates the tabs from
        // the pager's adapter; without an adapter getTabAt would return null and setCustomView
        // would throw.
        setupLists();
        setupTabs();
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar is non-null
        // here when the up arrow is enabled.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tabLayout = (TabLayout) findViewById(R.id.tl_tab);
        viewPager= (ViewPager) findViewById(R.id.vp_content);

    }

    private void setupTabs(){
        // Scrollable mode lets all eight labels keep their width and scroll sideways instead of
        // being squeezed to fit the screen.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.tab_select_color));
        tabLayout.setupWithViewPager(viewPager);

        // The pager has one page per category name and setupWithViewPager made one tab per page,
        // so getTabAt(i) finds a tab for each i from 0 to 7.
        for (int i = 0; i < categoryNames.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);

            // Inflated against tabLayout only for layout params and not attached (false); the tab
            // takes the view through setCustomView.
            View tabView = LayoutInflater.from(this).inflate(R.layout.view_mine_food_heat_tab_item, tabLayout, false);
            TextView textView = tabView.findViewById(R.id.tv_title);
            textView.setText(categoryNames[i]);

            tab.setCustomView(textView);
        }
    }

    private void setupLists() {
        tabViews = new ArrayList<>();

        // Builds pages in index order, so page i lands at pager position i and under tab i.
        for (int i = 0; i < categoryNames.length; i++) {
            String[][] list;
            switch (i) {
                case 0:
                    list = staplesFoods;
                    break;
                case 1:
                    list = vegetableFoods;
                    break;
                case 2:
                    list = drinkFoods;
                    break;
                case 3:
                    list = eggFoods;
                    break;
                case 4:
                    list = meatFoods;
                    break;
                case 5:
                    list = fruitFoods;
                    break;
                case 6:
                    list = iceCreamFoods;
                    break;
                case 7:
                    list = snackFoods;
                    break;
                // Reached only if categoryNames gains a ninth entry, in which case that tab shows
                // the staples table again.
                default:
                    list = staplesFoods;
                    break;
            }


            // Inflated without a parent because CustomPagerAdapter, not this method, adds the page
            // to the pager.
            View view = LayoutInflater.from(this).inflate(R.layout.view_food_heat_list, null);
            RecyclerView recyclerView = view.findViewById(R.id.rv_list);
            recyclerView.setLayoutManager(new NoBugLinearLayoutManager(this));
            // Each page gets its own adapter over its own table, so pages share no row state.
            FoodListAdapter adapter = new FoodListAdapter(i, list);
            recyclerView.setAdapter(adapter);

            tabViews.add(view);
        }

        viewPager.setAdapter(new CustomPagerAdapter(tabViews));
    }


    /**
     * Caches the four views looked up in a row; both row layouts must define layout_item, tv_name,
     * tv_heat and tv_ingestion, or the matching field is null and binding fails.
     */
    class FoodViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layoutItem;
        TextView nameText;
        TextView heatText;
        TextView ingestionText;

        public FoodViewHolder(View itemView) {
            super(itemView);

            this.layoutItem = itemView.findViewById(R.id.layout_item);
            this.nameText = itemView.findViewById(R.id.tv_name);
            this.heatText = itemView.findViewById(R.id.tv_heat);
            this.ingestionText = itemView.findViewById(R.id.tv_ingestion);
        }
    }

    class FoodListAdapter extends RecyclerView.Adapter {
        int categoryIndex;
        String[][] foods;

        public FoodListAdapter(int categoryIndex, String[][] foods) {
            this.categoryIndex = categoryIndex;
            this.foods = foods;
        }

        // Even and odd rows use different item layouts
        @Override
        public int getItemViewType(int position) {
            // Example: positions 0, 2 and 4 return 1 and inflate item_foot_heat2, while positions
            // 1 and 3 return 2 and inflate item_foot_heat.
            if (position % 2 == 0) {
                return 1;
            }

            return 2;
        }

        @Override
        public FoodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView;
            // Any type other than 1 falls to item_foot_heat, which covers the value 2 from
            // getItemViewType.
            if (viewType == 1) {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_foot_heat2, parent, false);
            } else {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_foot_heat, parent, false);
            }

            FoodViewHolder holder = new FoodViewHolder(itemView);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FoodViewHolder foodViewHolder = (FoodViewHolder) holder;
            // A non-recyclable holder is never rebound to another position, so the background set
            // for row 0 cannot show up on a later row that reuses this view.
            foodViewHolder.setIsRecyclable(false);

            // The first row of every category gets the background_child color; other rows keep
            // their layout's own background.
            if (position == 0) {
                foodViewHolder.layoutItem.setBackgroundColor(getResources().getColor(R.color.background_child));
            }

            // position stays below foods.length because getItemCount returns that length, and each
            // row has exactly three columns for the three indexes used here.
            foodViewHolder.nameText.setText(foods[position][0]);
            foodViewHolder.heatText.setText(foods[position][1]);
            foodViewHolder.ingestionText.setText(foods[position][2]);
        }

        @Override
        public int getItemCount() {
            return foods.length;
        }
    }
}
