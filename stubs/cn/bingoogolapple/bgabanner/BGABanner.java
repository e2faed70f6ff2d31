// Stand-in for the BGABanner library (served version doesn't fit): a ViewPager of ImageViews filled by the adapter.
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's BGABanner, this one never auto-plays or loops and shows no page indicator
 * or tips; pages change only when swiped or set, and banner attributes given in XML are only
 * passed on to RelativeLayout.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class BGABanner extends RelativeLayout {

    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, M model, int position);
    }

    public interface GuideDelegate {
        void onClickEnterOrSkip();
    }

    private final ViewPager pager;
    private final List<ImageView> views = new ArrayList<>();
    private List<?> models = new ArrayList<>();
    private Adapter adapter;
    private Delegate delegate;
    private View enterView;
    private View skipView;

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView view = views.get(position);
                if (adapter != null) {
                    adapter.fillBannerItem(BGABanner.this, view, models.get(position), position);
                }
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateGuideViews();
            }
        });
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        refresh();
    }

    public Delegate getDelegate() {
        return delegate;
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /** Shows one page per model; the adapter fills each page when it is bound. Tips are not shown. */
    public void setData(List<?> models, List<String> tips) {
        this.models = models == null ? new ArrayList<>() : new ArrayList<>(models);
        views.clear();
        for (int i = 0; i < this.models.size(); i++) {
            ImageView view = newItemView(i);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            views.add(view);
        }
        refresh();
    }

    /** Shows the given drawables, decoded no larger than the size allows. */
    public void setData(BGALocalImageSize size, ImageView.ScaleType scaleType, int... resIds) {
        List<Integer> ids = new ArrayList<>();
        views.clear();
        for (int i = 0; i < resIds.length; i++) {
            ids.add(resIds[i]);
            ImageView view = newItemView(i);
            view.setScaleType(scaleType);
            view.setImageBitmap(decode(resIds[i], size));
            views.add(view);
        }
        models = ids;
        refresh();
    }

    /** The enter view shows on the last page only, the skip view on the others; both end the guide. */
    public void setEnterSkipViewIdAndDelegate(int enterViewId, int skipViewId, final GuideDelegate delegate) {
        View root = getRootView();
        enterView = root.findViewById(enterViewId);
        skipView = root.findViewById(skipViewId);
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                delegate.onClickEnterOrSkip();
            }
        };
        if (enterView != null) enterView.setOnClickListener(listener);
        if (skipView != null) skipView.setOnClickListener(listener);
        updateGuideViews();
    }

    private ImageView newItemView(final int position) {
        final ImageView view = new ImageView(getContext());
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delegate != null) {
                    delegate.onBannerItemClick(BGABanner.this, view, models.get(position), position);
                }
            }
        });
        return view;
    }

    private void refresh() {
        pager.getAdapter().notifyDataSetChanged();
        updateGuideViews();
    }

    private void updateGuideViews() {
        boolean last = pager.getCurrentItem() >= views.size() - 1;
        if (enterView != null) enterView.setVisibility(last ? VISIBLE : GONE);
        if (skipView != null) skipView.setVisibility(last ? GONE : VISIBLE);
    }

    private android.graphics.Bitmap decode(int resId, BGALocalImageSize size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), resId, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= Math.max(1, size.maxWidth)
                || options.outHeight / (sample * 2) >= Math.max(1, size.maxHeight)) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeResource(getResources(), resId, options);
    }
}
