/*
 * Arranges up to nine image URLs as square, center-cropped ImageViews filled in row by row.
 * bindData rebuilds the children and starts each image's load through ImageLoadUtil. onMeasure and
 * onLayout both get the column count and cell size from the current child count, through columns()
 * and cellSize(), so the measured size and the placement agree. Each tap passes the image's
 * position in the list to itemDelegate.
 */
package com.obdedex.handover.view.image9_layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obdedex.handover.util.ImageLoadUtil;

import java.util.List;

/**
 * Up to nine images in a grid of square cells: one image on its own at two thirds of the width,
 * two or four in two columns, otherwise three columns. A tap reports the image's index.
 */
public class ImageNice9Layout extends ViewGroup {

    public interface ItemDelegate {
        void onItemClick(int index);
    }

    /**
     * Caps the number of children. URLs past the ninth are ignored.
     */
    private static final int MAX = 9;

    private final int gap;
    /**
     * Read when the tap happens, so a delegate set after bindData still receives taps.
     */
    private ItemDelegate itemDelegate;

    public ImageNice9Layout(Context context) {
        this(context, null);
    }

    public ImageNice9Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4dp converted to pixels and truncated. At density 2.75 this gives 11px. The same gap is
        // used between columns and between rows.
        gap = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public ItemDelegate getItemDelegate() {
        return itemDelegate;
    }

    public void setItemDelegate(ItemDelegate itemDelegate) {
        this.itemDelegate = itemDelegate;
    }

    public void bindData(List<String> urls) {
        // Binding again replaces the earlier images instead of adding to them.
        removeAllViews();
        for (int i = 0; i < urls.size() && i < MAX; i++) {
            final int index = i;
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no delegate set, the tap is ignored.
                    if (itemDelegate != null) {
                        itemDelegate.onItemClick(index);
                    }
                }
            });
            addView(image);
            ImageLoadUtil.loadImage(getContext(), urls.get(i), image);
        }
        // The child count sets the number of rows and so the height, which is why a new measure
        // pass is needed.
        requestLayout();
    }

    /**
     * 1 image gives 1 column, 2 or 4 give 2 (so 4 form a 2x2 block), and 3 or 5 to 9 give 3. An
     * empty layout also yields 3, but no caller uses it then.
     */
    private int columns() {
        int count = getChildCount();
        if (count == 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    private int cellSize(int width) {
        int count = getChildCount();
        // Integer division: a 900px width gives a 600px cell.
        if (count == 1) return width * 2 / 3;
        int cols = columns();
        // Subtracts the gaps between columns and then splits the rest. With 900px, 3 columns and
        // an 11px gap: (900-22)/3 = 292, and the leftover pixels stay at the right edge.
        return (width - gap * (cols - 1)) / cols;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        int height = 0;
        if (count > 0) {
            int cell = cellSize(width);
            // Rounds up. 5 images in 3 columns give (5+2)/3 = 2 rows.
            int rows = (count + columns() - 1) / columns();
            // EXACTLY forces every child into the square cell whatever its image size.
            int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(spec, spec);
            }
            // Two rows of 292px with an 11px gap give 595px. With no children the height is the
            // padding alone.
            height = rows * cell + (rows - 1) * gap;
        }
        // The width is the spec's size whatever its mode. The parent's height constraint is not
        // consulted.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) return;
        // Recomputed from the laid-out width, which matches onMeasure when the width is unchanged.
        int cell = cellSize(r - l - getPaddingLeft() - getPaddingRight());
        int cols = columns();
        for (int i = 0; i < count; i++) {
            // The column is i % cols and the row is i / cols. Index 4 with 3 columns sits at
            // column 1, row 1, so its left edge is paddingLeft + 303 with the numbers above.
            int left = getPaddingLeft() + (i % cols) * (cell + gap);
            int top = getPaddingTop() + (i / cols) * (cell + gap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
