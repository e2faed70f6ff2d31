/*
 * A ViewPager adapter that builds one page per gallery entry, loading each entry's picture from
 * the image base URL plus its picture path. Tapping a page opens one of two detail screens, chosen
 * by whether the entry carries a society info id. A second, separate path, loadBitmapIntoTarget,
 * serves drawable resources by id: it uses an LRU cache when it has a hit, and otherwise decodes a
 * downsampled bitmap on a background task that fills the cache and then sets the image.
 */
package com.obdedex.handover.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v4.view.PagerAdapter;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obdedex.handover.R;
import com.obdedex.handover.mvp.model.GalleryModel;
import com.obdedex.handover.net.Api;
import com.obdedex.handover.ui.activity.ApplyDetailActivity;
import com.obdedex.handover.ui.activity.PavilionDetailsActivity;
import com.obdedex.handover.util.ImageLoadUtil;

import java.util.List;

public class MyPagerAdapter extends PagerAdapter {

    private List<GalleryModel.DataBean> mBitmapIds;
    private Context mContext;
    /**
     * Keyed by drawable resource id and shared between the UI thread and the decode tasks.
     */
    private LruCache<Integer, Bitmap> mCache;

    public MyPagerAdapter(List<GalleryModel.DataBean> bitmapIds, Context context) {
        this.mBitmapIds = bitmapIds;
        this.mContext = context;

        // 缓存：最大缓存大小，sizeOf 计算每个item的大小
        int maxSize = (int) (Runtime.getRuntime().maxMemory() / 1024) * 3 / 8;
        // Once the summed sizeOf weights exceed maxSize, least recently used entries are evicted
        // first.
        mCache = new LruCache<Integer, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(Integer key, Bitmap value) {
                // Each entry is weighted by its pixel data, row bytes times height.
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    @Override
    public int getCount() {
        return mBitmapIds.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated page view itself as the key object, so an identity
        // check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {

        // The view is inflated without attaching it, so it has to be added to the container by
        // hand further down.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_main, container, false);

        ImageView iv = inflate.findViewById(R.id.iv);
        ImageLoadUtil.loadImageNoSize(mContext, Api.IMAGE_BASE_URL+mBitmapIds.get(position).getPicture(), iv);

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A society info id that is non-null and not empty wins; otherwise the venue
                // screen gets the venue name and the entry id. The id extra keys differ in case,
                // "id" versus "Id", between the two screens.
                if(mBitmapIds.get(position).getSocietyInfoId() != null &&
                        !"".equals(mBitmapIds.get(position).getSocietyInfoId())){
                    mContext.startActivity(new Intent(mContext, ApplyDetailActivity.class)
                            .putExtra("id", mBitmapIds.get(position).getSocietyInfoId()+""));
                }else {
                    mContext.startActivity(new Intent(mContext, PavilionDetailsActivity.class)
                            .putExtra("title", mBitmapIds.get(position).getVenueName())
                            .putExtra("Id", mBitmapIds.get(position).getId()+""));
                }
            }
        });

        // ViewPager expects instantiateItem to add the page itself; destroyItem removes this same
        // view.
        container.addView(inflate);

        return inflate;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    public void loadBitmapIntoTarget(Integer resId, ImageView target) {
        Bitmap bitmap = mCache.get(resId);
        if (bitmap != null) {
            target.setImageBitmap(bitmap);
        } else {
            //加载
            LoadBitmapTask task = new LoadBitmapTask(target);
            // A miss starts a new task on each call, so the image stays unset until the decode
            // finishes.
            task.execute(resId);
        }
    }

    private class LoadBitmapTask extends AsyncTask<Integer, Void, Bitmap> {

        private ImageView imageView;

        public LoadBitmapTask(ImageView target) {
            this.imageView = target;
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {

            BitmapFactory.Options opts = new BitmapFactory.Options();
            // This first pass only fills outWidth and outHeight, without allocating pixels, so a
            // sample size can be picked before the real decode.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(mContext.getResources(), params[0], opts);

            //根据图片分辨率和需要展示的图片大小按比例缩放
            opts.inSampleSize = calculateInSampleSize(opts, dp2px(mContext, 380), dp2px(mContext, 600));

            opts.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), params[0], opts);
            // The decode runs on the background thread, and android.util.LruCache synchronizes its
            // own access.
            mCache.put(params[0], bitmap);
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // onPostExecute runs on the UI thread, so the view can be touched here.
            imageView.setImageBitmap(bitmap);
        }
    }

    private int calculateInSampleSize(BitmapFactory.Options opts, int reqWidth, int reqHeight) {

        int outHeight = opts.outHeight;
        int outWidth = opts.outWidth;

        int value = 1;
        if (outHeight >= reqHeight || outWidth > reqWidth) {
            int heightRound = outHeight / 2;
            int widthRound = outWidth / 2;

            // Example: a 2000x3000 image with a 760x1200 target gives halves of 1000 and 1500.
            // Value 1 passes both checks and doubles to 2; 750 falls below 1200, so the result is
            // 2.
            while (heightRound / value >= reqHeight && widthRound / value >= reqWidth) {
                value *= 2;
            }
        }
        return value;
    }


    public static int dp2px(Context context, float dpVal) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 380 dp at density
        // 2.0 gives 760.5, which becomes 760.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
