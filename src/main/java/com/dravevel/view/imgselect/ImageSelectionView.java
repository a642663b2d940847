/*
 * Lets the user pick gallery images and shows them as thumbnails ahead of an add button. The
 * button starts a pick activity with REQUEST_PICK. The host activity must forward onActivityResult
 * here, where the picked image is decoded, its Uri is stored and a thumbnail is added that removes
 * itself when tapped.
 */
package com.dravevel.view.imgselect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * 从相册选图并显示, 点击图片移除; 界面需转交 onActivityResult
 */
public class ImageSelectionView extends LinearLayout {
    public static final int REQUEST_PICK = 101;
    private final List<Uri> images = new ArrayList<>();

    public ImageSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView addTV = new TextView(context);
        addTV.setText("＋添加图片");
        addTV.setPadding(16, 16, 16, 16);
        addTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's context must be an Activity, or the cast below throws when the button
                // is clicked.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                ((Activity) getContext()).startActivityForResult(intent, REQUEST_PICK);
            }
        });
        addView(addTV);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with another request code, cancelled picks and empty data are all ignored.
        if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        final Uri uri = data.getData();
        final ImageView imageView = new ImageView(getContext());
        try {
            // If opening fails, the method returns before the Uri is stored, so the list and the
            // thumbnails stay in step.
            imageView.setImageBitmap(BitmapFactory.decodeStream(getContext().getContentResolver().openInputStream(uri)));
        } catch (FileNotFoundException e) {
            return;
        }
        images.add(uri);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove(Object) drops the first equal Uri, so after picking the same image twice,
                // tapping one thumbnail still leaves one entry.
                images.remove(uri);
                removeView(imageView);
            }
        });
        // Inserting at childCount - 1 keeps the add button last; with two thumbnails, the new one
        // goes to index 2 and the button moves to 3. The size is in pixels.
        addView(imageView, getChildCount() - 1, new LayoutParams(160, 160));
    }

    public List<Uri> getImages() {
        return images;
    }
}
