// Stand-in for Album 1.x (served only with the 2.x API): a grid of the image files on the device; the user ticks some and taps done.
package com.yanzhenjie.album;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlbumActivity extends Activity {
    private final List<String> images = new ArrayList<>();
    private final ArrayList<String> chosen = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent in = getIntent();
        final int maxCount = in.getIntExtra(Album.KEY_SELECT_COUNT, 1);
        getWindow().setStatusBarColor(in.getIntExtra(Album.KEY_STATUS_BAR_COLOR, 0xFF000000));
        getWindow().setNavigationBarColor(in.getIntExtra(Album.KEY_NAVIGATION_BAR_COLOR, 0xFF000000));
        findImages();

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(in.getIntExtra(Album.KEY_TOOLBAR_COLOR, 0xFF333333));
        TextView title = new TextView(this);
        title.setText(in.getStringExtra(Album.KEY_TITLE));
        title.setTextSize(18);
        title.setPadding(24, 0, 0, 0);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(Album.KEY_PATHS, chosen));
                finish();
            }
        });
        bar.addView(done);

        GridView grid = new GridView(this);
        grid.setNumColumns(in.getIntExtra(Album.KEY_COLUMN_COUNT, 2));
        grid.setAdapter(new BaseAdapter() {
            @Override public int getCount() { return images.size(); }
            @Override public Object getItem(int position) { return images.get(position); }
            @Override public long getItemId(int position) { return position; }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = convertView != null ? (ImageView) convertView : new ImageView(AlbumActivity.this);
                int size = parent.getWidth() / Math.max(1, in.getIntExtra(Album.KEY_COLUMN_COUNT, 2));
                view.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(size, 200)));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 8;
                view.setImageBitmap(BitmapFactory.decodeFile(images.get(position), options));
                view.setAlpha(chosen.contains(images.get(position)) ? 0.4f : 1f);
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = images.get(position);
                if (chosen.remove(path)) {
                    view.setAlpha(1f);
                } else if (chosen.size() < maxCount) {
                    chosen.add(path);
                    view.setAlpha(0.4f);
                } else {
                    Toast.makeText(AlbumActivity.this, "最多选择" + maxCount + "张", Toast.LENGTH_SHORT).show();
                }
            }
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    /** The images MediaStore knows of; without it, the image files found in external storage. */
    private void findImages() {
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[] {MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        } catch (SecurityException e) {
            // no permission to read the media store; external storage is scanned below
        }
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).isFile()) images.add(path);
            }
            cursor.close();
        }
        if (images.isEmpty()) {
            scan(Environment.getExternalStorageDirectory(), 0);
        }
    }

    private void scan(File dir, int depth) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null || depth > 4) return;
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory() && !name.startsWith(".")) {
                scan(file, depth + 1);
            } else if (name.matches(".*\\.(jpe?g|png|gif|webp|bmp)$")) {
                images.add(file.getAbsolutePath());
            }
        }
    }
}
