// Stand-in for SmartRefreshLayout (not served): a vertical container whose pull down at the top refreshes and pull up at the bottom loads more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private static DefaultRefreshHeaderCreator headerCreator;
    private static DefaultRefreshFooterCreator footerCreator;

    private final int touchSlop;
    private final float threshold;
    private View content;
    private View header;
    private View footer;
    private int[] colorIds;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    /** 1 while pulling down to refresh, -1 while pulling up to load more. */
    private int pull;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = 48 * getResources().getDisplayMetrics().density;
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        footerCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            content = getChildAt(0);
            LayoutParams params = (LayoutParams) content.getLayoutParams();
            params.height = 0;
            params.weight = 1;
        }
        header = headerCreator != null
                ? headerCreator.createRefreshHeader(getContext(), this).getView() : new ProgressBar(getContext());
        footer = footerCreator != null
                ? footerCreator.createRefreshFooter(getContext(), this).getView() : new ClassicsFooter(getContext());
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
        // The header and footer sit in the normal vertical flow and only appear once a refresh or
        // load has started; the library's layout instead moves the header, content and footer with
        // the finger as it drags and springs them back afterwards.
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        applyColors();
    }

    /** The first colour is the header and footer background, the second the footer text. */
    @Override
    public RefreshLayout setPrimaryColorsId(int... colorIds) {
        this.colorIds = colorIds;
        applyColors();
        return this;
    }

    private void applyColors() {
        if (colorIds == null || header == null) return;
        if (colorIds.length > 0) {
            int background = getResources().getColor(colorIds[0]);
            header.setBackgroundColor(background);
            footer.setBackgroundColor(background);
        }
        if (colorIds.length > 1 && footer instanceof TextView) {
            ((TextView) footer).setTextColor(getResources().getColor(colorIds[1]));
        }
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // The header is hidden at once, whereas the library's layout animates it back out of view.
        refreshing = false;
        if (header != null) header.setVisibility(GONE);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        if (footer != null) footer.setVisibility(GONE);
        return this;
    }

    private void startPull(float y) {
        downY = y;
        pull = 0;
    }

    /** Decides from the distance moved whether this touch is a pull to refresh or to load more. */
    private boolean detectPull(float y) {
        float dy = y - downY;
        if (pull == 0 && !refreshing && !loading) {
            if (dy > touchSlop && refreshListener != null && (content == null || !content.canScrollVertically(-1))) {
                pull = 1;
            } else if (dy < -touchSlop && loadMoreListener != null && (content == null || !content.canScrollVertically(1))) {
                pull = -1;
            }
        }
        return pull != 0;
    }

    private void release(float y) {
        float dy = y - downY;
        if (pull == 1 && dy > threshold) {
            refreshing = true;
            header.setVisibility(VISIBLE);
            refreshListener.onRefresh(this);
        } else if (pull == -1 && -dy > threshold) {
            loading = true;
            footer.setVisibility(VISIBLE);
            loadMoreListener.onLoadMore(this);
        }
        pull = 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startPull(event.getY());
                return false;
            case MotionEvent.ACTION_MOVE:
                return detectPull(event.getY());
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startPull(event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                detectPull(event.getY());
                break;
            case MotionEvent.ACTION_UP:
                release(event.getY());
                break;
            case MotionEvent.ACTION_CANCEL:
                pull = 0;
                break;
        }
        return true;
    }
}
