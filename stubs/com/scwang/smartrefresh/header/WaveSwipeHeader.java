// Stand-in for SmartRefreshLayout's header package (not served): a spinning progress header.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class WaveSwipeHeader extends ProgressBar implements RefreshHeader {
    public WaveSwipeHeader(Context context) {
        this(context, null);
    }

    public WaveSwipeHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A plain spinning ProgressBar, unlike the library's header, which draws an animated wave
        // while the user pulls.
        setIndeterminate(true);
    }

    @Override
    public View getView() {
        return this;
    }
}
