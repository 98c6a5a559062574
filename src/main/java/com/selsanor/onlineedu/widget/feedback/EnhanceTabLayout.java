/*
 * Wraps a Material TabLayout, inflated from layout_tab_content into this FrameLayout, and gives
 * each tab a custom view that holds a name text and an indicator view. Colors, sizes and tab mode
 * come from XML attributes read once in init, before any tab exists. addTab then builds each tab's
 * view with those values and keeps it in customViews in tab order. On each selection, a listener
 * registered in init recolors the chosen tab's text, shows its indicator and hides the others.
 * setupWithViewPager adds a second listener that also moves a ViewPager to the selected index and
 * repeats the same restyling.
 */
package com.selsanor.onlineedu.widget.feedback;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selsanor.onlineedu.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class EnhanceTabLayout extends FrameLayout {

    private TabLayout tabLayout;
    private List<String> titles;
    /**
     * Tab views in the order they were added, so index i here is tab i of the TabLayout; the pager
     * listener relies on that.
     */
    private List<View> customViews;

    //指示器颜色
    private @ColorInt
    int indicatorColor;
    //没有选中的字体颜色
    private @ColorInt
    int unselectedTextColor;
    //选中的字体颜色
    private @ColorInt
    int selectedTextColor;
    //指示器高度
    private int indicatorHeight;
    //指示器宽度
    private int tabWidth;
    //字体大小
    private int tabTextSize;
    //tab模式
    private int tabMode;


    /**
     * Every constructor ends in init, which reads attributes before inflating, because the
     * TabLayout needs tabMode and later addTab calls need the sizes and colors.
     */
    public EnhanceTabLayout(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public EnhanceTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EnhanceTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public EnhanceTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Inflates the item layout without a parent. The indicator is resized only when tabWidth is
     * positive, and then it becomes tabWidth by indicatorHeight. With the default tabWidth of 0,
     * the XML width and height both stay and indicatorHeight is ignored.
     */
    public static View createTabView(Context context, String tabName, int tabWidth, int indicatorHeight, int tabTextSize) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_tab_item, null);
        TextView textView = view.findViewById(R.id.tv_tab_name);
        if (tabWidth > 0) {
            View indicator = view.findViewById(R.id.v_indication);
            ViewGroup.LayoutParams lp = indicator.getLayoutParams();
            lp.width = tabWidth;
            lp.height = indicatorHeight;
            indicator.setLayoutParams(lp);
        }
        // The size is already in pixels, as read by getDimensionPixelSize, so it is not scaled
        // again.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
        textView.setText(tabName);
        return view;
    }

    private void init(Context context, AttributeSet attrs) {
        readAttributes(context, attrs);
        titles = new ArrayList<>();
        customViews = new ArrayList<>();
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_tab_content, this, true);
        tabLayout = rootView.findViewById(R.id.tab_layout);
        // 1 picks fixed tabs; any other value, including the default 2, gives scrollable tabs.
        tabLayout.setTabMode(tabMode == 1 ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Walks every tab and restyles it by position. The first tab without a custom
                // view, such as one added straight through getTabLayout, ends the loop and leaves
                // later tabs as they were.
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    View tabCustomView = tabLayout.getTabAt(i).getCustomView();
                    if (tabCustomView == null) {
                        return;
                    }
                    TextView tabName = tabCustomView.findViewById(R.id.tv_tab_name);
                    View indication = tabCustomView.findViewById(R.id.v_indication);
                    if (i == tab.getPosition()) {
                        tabName.setTextColor(selectedTextColor);
                        // The indicator color is applied on each selection, replacing whatever
                        // background the item layout gave the view.
                        indication.setBackgroundColor(indicatorColor);
                        indication.setVisibility(View.VISIBLE);
                    } else {
                        tabName.setTextColor(unselectedTextColor);
                        indication.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // A null attrs, as the one-argument constructor passes, yields only the defaults below.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EnhanceTabLayout);
        indicatorColor = a.getColor(R.styleable.EnhanceTabLayout_etlIndicatorColor,
                context.getResources().getColor(R.color.colorPrimary));
        unselectedTextColor = a.getColor(R.styleable.EnhanceTabLayout_etlTextColor,
                Color.parseColor("#666666"));
        selectedTextColor = a.getColor(R.styleable.EnhanceTabLayout_etlSelectTextColor,
                context.getResources().getColor(R.color.colorPrimary));
        // Defaults: a 1px indicator height, tabWidth 0 (keep the XML size) and text size 16sp. The
        // size is kept in pixels, as the XML value comes.
        indicatorHeight = a.getDimensionPixelSize(R.styleable.EnhanceTabLayout_etlIndicatorHeight, 1);
        tabWidth = a.getDimensionPixelSize(R.styleable.EnhanceTabLayout_etlIndicatorWidth, 0);
        // The 16sp fallback is turned into pixels with the screen's scaled density; at a scale of
        // 3.0 that gives 48px.
        tabTextSize = a.getDimensionPixelSize(R.styleable.EnhanceTabLayout_etlTextSize, (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics()));
        tabMode = a.getInt(R.styleable.EnhanceTabLayout_etl_Mode, 2);
        // The TypedArray is handed back once every value has been copied into fields.
        a.recycle();
    }

    /**
     * Tabs get the look set up in init only when added through this method, which keeps titles,
     * customViews and the TabLayout's tabs at the same index.
     */
    public void addTab(String tabName) {
        titles.add(tabName);
        View customView = createTabView(getContext(), tabName, tabWidth, indicatorHeight, tabTextSize);
        customViews.add(customView);
        // TabLayout selects the first tab added to an empty layout and fires onTabSelected, so
        // that tab gets the selected colors at once.
        TabLayout.Tab tab = tabLayout.newTab().setCustomView(customView);
        tabLayout.addTab(tab);
    }

    public void addOnTabSelectedListener(TabLayout.OnTabSelectedListener onTabSelectedListener) {
        tabLayout.addOnTabSelectedListener(onTabSelectedListener);
    }

    public List<View> getCustomViewList() {
        return customViews;
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    /**
     * Only the tab-to-pager direction is wired: selecting a tab moves the pager, but nothing in
     * this class listens for page swipes to move the tab.
     */
    public void setupWithViewPager(@Nullable ViewPager viewPager) {
        tabLayout.addOnTabSelectedListener(new ViewPagerTabListener(viewPager, this));
    }

    public static class ViewPagerTabListener implements TabLayout.OnTabSelectedListener {

        private final ViewPager viewPager;
        /**
         * Holds the layout weakly; once the layout is gone, a selection still moves the pager but
         * restyles nothing.
         */
        private final WeakReference<EnhanceTabLayout> layoutRef;

        public ViewPagerTabListener(ViewPager viewPager, EnhanceTabLayout tabLayout) {
            this.viewPager = viewPager;
            layoutRef = new WeakReference<>(tabLayout);
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            viewPager.setCurrentItem(tab.getPosition());
            EnhanceTabLayout tabLayout = layoutRef.get();
            if (tabLayout != null) {
                List<View> customViews = tabLayout.getCustomViewList();
                // With no tabs added through addTab, there is nothing to restyle.
                if (customViews == null || customViews.size() == 0) {
                    return;
                }
                for (int i = 0; i < customViews.size(); i++) {
                    View tabCustomView = customViews.get(i);
                    if (tabCustomView == null) {
                        return;
                    }
                    TextView tabName = tabCustomView.findViewById(R.id.tv_tab_name);
                    View indication = tabCustomView.findViewById(R.id.v_indication);
                    if (i == tab.getPosition()) {
                        // A nested class may read the outer class's private fields; these are the
                        // colors read from XML.
                        tabName.setTextColor(tabLayout.selectedTextColor);
                        indication.setBackgroundColor(tabLayout.indicatorColor);
                        indication.setVisibility(VISIBLE);
                    } else {
                        tabName.setTextColor(tabLayout.unselectedTextColor);
                        indication.setVisibility(INVISIBLE);
                    }
                }
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }
}
