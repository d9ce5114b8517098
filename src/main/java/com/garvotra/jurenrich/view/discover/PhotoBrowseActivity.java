/*
 * Shows a swipeable full-screen gallery of the image URLs passed in the launching Intent, opening
 * at the given index, with a "current/total" counter updated on each page change. A back press or
 * a tap on an image returns the index then on screen as the "position" result extra. It then
 * closes with no exit animation, so the caller can move to the image last viewed.
 */
package com.garvotra.jurenrich.view.discover;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.garvotra.jurenrich.R;
import com.garvotra.jurenrich.utils.view.touchgallery.GalleryWidget.GalleryViewPager;
import com.garvotra.jurenrich.utils.view.touchgallery.GalleryWidget.UrlPagerAdapter;
import com.garvotra.jurenrich.view.BaseActivity;

import java.util.ArrayList;

public class PhotoBrowseActivity extends BaseActivity implements GalleryViewPager.OnItemClickListener, ViewPager.OnPageChangeListener {

    private GalleryViewPager galleryViewPager;
    private int position;
    private ArrayList<String> imgs;
    private TextView tvPageDecs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_browse);
        // Defaults to 0 when the caller sends no "position" extra. The caller must send an index
        // that lies inside imgs.
        position=getIntent().getIntExtra("position",0);
        // May be null when the "imgs" extra is missing. The counter setup below skips its text in
        // that case.
        imgs=getIntent().getStringArrayListExtra("imgs");
        initView();
    }

    private void initView() {


        UrlPagerAdapter pagerAdapter = new UrlPagerAdapter(this, imgs);
        galleryViewPager = (GalleryViewPager) findViewById(R.id.viewer);
        galleryViewPager.setBackgroundResource(R.color.black);
        // Keeps up to three pages on each side of the current one loaded, so nearby images are
        // already in place while swiping.
        galleryViewPager.setOffscreenPageLimit(3);
        galleryViewPager.setAdapter(pagerAdapter);
        // Called after setAdapter, because the pager needs the adapter to know which pages exist.
        galleryViewPager.setCurrentItem(position);
        galleryViewPager.setOnItemClickListener(this);// 默认点击关闭
        galleryViewPager.addOnPageChangeListener(this);

        tvPageDecs = (TextView) findViewById(R.id.tv_page_decs);
        if(imgs!=null){
            // The counter is one-based: position 0 in a list of 5 shows "1/5".
            tvPageDecs.setText((position+1)+"/"+imgs.size());
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent=new Intent();
        // Reads the pager's current item rather than the starting position field, so the result
        // reflects where the user swiped to.
        intent.putExtra("position",galleryViewPager.getCurrentItem());
        setResult(RESULT_OK,intent);
        finish();
        // Passing 0, 0 right after finish() turns off the closing transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onItemClicked(View view, int position) {
        Intent intent=new Intent();
        intent.putExtra("position",galleryViewPager.getCurrentItem());
        setResult(RESULT_OK,intent);
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the counter in step with the selected page: selecting index 2 of 4 images shows
        // "3/4".
        tvPageDecs.setText((position+1)+"/"+imgs.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
