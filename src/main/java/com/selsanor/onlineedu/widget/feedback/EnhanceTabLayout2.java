/*
 * Wraps a Material TabLayout, inflated from layout_tab_content into this FrameLayout, and gives
 * each tab a custom view from layout_tab_item_two that holds a name text and an indicator. It
 * reads the same EnhanceTabLayout attribute set for colors, sizes and mode once in init, before
 * any tab exists. addTab builds each tab's view from those values and keeps it in customViews in
 * tab order. A listener set up in init restyles all tabs on each selection, and setupWithViewPager
 * adds one more that also moves a ViewPager to the selected index.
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

public class EnhanceTabLayout2 extends FrameLayout {

    private TabLayout tabLayout;
    private List<String> titles;
    /**
     * Tab views in the order addTab created them; position i matches tab i, which the pager
     * listener depends on.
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
     * All constructors route to init, where attributes are read before inflation, because the tab
     * mode and every later addTab use those values.
     */
    public EnhanceTabLayout2(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public EnhanceTabLayout2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EnhanceTabLayout2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public EnhanceTabLayout2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Builds a tab view with no parent. When tabWidth is positive, the indicator becomes tabWidth
     * wide and indicatorHeight tall. When tabWidth is 0, the default, the layout's own indicator
     * size is kept and indicatorHeight has no effect.
     */
    public static View createTabView(Context context, String tabName, int tabWidth, int indicatorHeight, int tabTextSize) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_tab_item_two, null);
        TextView textView = view.findViewById(R.id.tv_tab_name);
        if (tabWidth > 0) {
            View indicator = view.findViewById(R.id.v_indication);
            ViewGroup.LayoutParams lp = indicator.getLayoutParams();
            lp.width = tabWidth;
            lp.height = indicatorHeight;
            indicator.setLayoutParams(lp);
        }
        // getDimensionPixelSize has already produced pixels, so the text size is set in pixel
        // units to avoid scaling twice.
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
        // A mode of 1 gives fixed tabs; every other value, the default 2 among them, gives
        // scrollable tabs.
        tabLayout.setTabMode(tabMode == 1 ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Restyles every tab by position. It stops at the first tab without a custom view,
                // such as one added directly on getTabLayout(), so tabs after it keep their old
                // style.
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    View tabCustomView = tabLayout.getTabAt(i).getCustomView();
                    if (tabCustomView == null) {
                        return;
                    }
                    TextView tabName = tabCustomView.findViewById(R.id.tv_tab_name);
                    View indication = tabCustomView.findViewById(R.id.v_indication);
                    if (i == tab.getPosition()) {
                        tabName.setTextColor(selectedTextColor);
                        // Sets the indicator color each time, overriding the background from the
                        // item layout.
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
        // attrs may be null, as from the one-argument constructor; then each read below falls back
        // to its default.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EnhanceTabLayout);
        indicatorColor = a.getColor(R.styleable.EnhanceTabLayout_etlIndicatorColor,
                context.getResources().getColor(R.color.colorPrimary));
        unselectedTextColor = a.getColor(R.styleable.EnhanceTabLayout_etlTextColor,
                Color.parseColor("#666666"));
        selectedTextColor = a.getColor(R.styleable.EnhanceTabLayout_etlSelectTextColor,
                context.getResources().getColor(R.color.colorPrimary));
        // Defaults: a 1px indicator, tabWidth 0 (use the XML size) and text size 16sp. The size is
        // kept in pixels, as the XML value comes.
        indicatorHeight = a.getDimensionPixelSize(R.styleable.EnhanceTabLayout_etlIndicatorHeight, 1);
        tabWidth = a.getDimensionPixelSize(R.styleable.EnhanceTabLayout_etlIndicatorWidth, 0);
        // The 16sp default becomes pixels by the display's scaled density; for example, a scale of
        // 2.0 gives 32px.
        tabTextSize = a.getDimensionPixelSize(R.styleable.EnhanceTabLayout_etlTextSize, (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics()));
        tabMode = a.getInt(R.styleable.EnhanceTabLayout_etl_Mode, 2);
        // Returns the TypedArray after all values have been copied out.
        a.recycle();
    }

    /**
     * Keeps titles, customViews and the TabLayout's tabs aligned by index; tabs added another way
     * miss the custom view that the restyling loops need.
     */
    public void addTab(String tabName) {
        titles.add(tabName);
        View customView = createTabView(getContext(), tabName, tabWidth, indicatorHeight, tabTextSize);
        customViews.add(customView);
        TabLayout.Tab tab = tabLayout.newTab().setCustomView(customView);
        // Adding the first tab to an empty TabLayout selects it and fires onTabSelected, so it
        // starts out in the selected colors.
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
     * Wires only tab-to-pager: choosing a tab sets the pager's page, while swiping the pager does
     * not change the tab through this class.
     */
    public void setupWithViewPager(@Nullable ViewPager viewPager) {
        tabLayout.addOnTabSelectedListener(new ViewPagerTabListener2(viewPager, this));
    }

    public static class ViewPagerTabListener2 implements TabLayout.OnTabSelectedListener {

        private final ViewPager viewPager;
        /**
         * The layout is held weakly; if it has been collected, selection still moves the pager and
         * skips restyling.
         */
        private final WeakReference<EnhanceTabLayout2> layoutRef;

        public ViewPagerTabListener2(ViewPager viewPager, EnhanceTabLayout2 tabLayout) {
            this.viewPager = viewPager;
            layoutRef = new WeakReference<>(tabLayout);
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            viewPager.setCurrentItem(tab.getPosition());
            EnhanceTabLayout2 tabLayout = layoutRef.get();
            if (tabLayout != null) {
                List<View> customViews = tabLayout.getCustomViewList();
                // Returns early when no tabs were added through addTab.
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
                        // These private color fields of the outer class are readable from this
                        // nested class; they carry the XML values.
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
