/*
 * Turns each PagerObject into one swipeable page holding a GridView of that page's apps. Each
 * page's grid is backed by its own AppListAdater, and all pages use the same cell height. Pages
 * are inflated when the pager asks for them and removed from the container when it destroys them.
 */
package com.garvevo.ioslauncher;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.garvevo.ioslauncher.model.PagerObject;

import java.util.List;

class ViewPagerAdapter extends PagerAdapter {
    Context context;
    List<PagerObject> pagerObjectList;

    int cellHeight;

    public ViewPagerAdapter(Context context, List<PagerObject> pagerObjectList, int cellHeight) {
        this.context = context;
        this.pagerObjectList = pagerObjectList;
        this.cellHeight = cellHeight;
    }

    @Override
    public int getCount() {
        return pagerObjectList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page's root view as its key, so comparing by identity finds
        // the matching page.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_viewpager_row, container, false);
        GridView appGridView = viewGroup.findViewById(R.id.appGridView);
        // A new AppListAdater is made each time the page is created again, and it reads that
        // page's own app list.
        appGridView.setAdapter(new AppListAdater(context, pagerObjectList.get(position).getAppObjects(), cellHeight));
        // The page was inflated without attaching it, so it must be added here; destroyItem
        // removes the same view.
        container.addView(viewGroup);
        return viewGroup;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
