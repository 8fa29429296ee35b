/*
 * A banner carousel built in code. The constructor adds a ViewPager and a row of dots at the
 * bottom centre. For each banner it creates a centre-cropped ImageView that Picasso loads from
 * BASE_URL plus the banner's image path, and one dot. The pager adapter serves these ready-made
 * views, and each page change recolours the dots. While the view is attached and holds more than
 * one image, nextTask advances one page every four seconds, wrapping from the last page to the
 * first, and posts itself again; detaching removes it.
 */
package cn.syrovik.autoparking.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;

import cn.syrovik.autoparking.R;
import cn.syrovik.autoparking.bean.BannerBean;
import cn.syrovik.autoparking.http.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：ViewPager展示每个Banner的图片，每隔几秒自动切换到下一张
 */
public class SlideShowView extends FrameLayout {

    private static final int INTERVAL = 4000;//自动切换间隔(毫秒)

    private ViewPager viewPager;
    private LinearLayout dotLayout;
    private List<ImageView> imageViews = new ArrayList<>();

    private Runnable nextTask = new Runnable() {
        @Override
        public void run() {
            // For example, with 3 images on page 2, (2+1)%3 gives 0, back to the first page.
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % imageViews.size());
            // Posting itself again keeps the cycle going until onDetachedFromWindow removes it.
            postDelayed(this, INTERVAL);
        }
    };

    public SlideShowView(Context context, List<BannerBean> bannerList, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        viewPager = new ViewPager(context);
        addView(viewPager);
        dotLayout = new LinearLayout(context);
        // Density is cut to an int, e.g. 1.5 becomes 1, so the dot sizes use a whole-number scale.
        int dp = (int) getResources().getDisplayMetrics().density;
        FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotParams.bottomMargin = 8 * dp;
        addView(dotLayout, dotParams);

        for (BannerBean bannerBean : bannerList) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The banner title becomes the image's accessibility description.
            imageView.setContentDescription(bannerBean.getTitle());
            Picasso.with(context).load(OkHttpClientManager.BASE_URL + bannerBean.getImgUrl()).into(imageView);
            imageViews.add(imageView);

            // 6dp square dots with 4dp on each side.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(6 * dp, 6 * dp);
            params.leftMargin = 4 * dp;
            params.rightMargin = 4 * dp;
            dotLayout.addView(new View(context), params);
        }

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page objects are the ImageViews themselves, so an identity check is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The same ImageView is reused each time. destroyItem removes it from the pager,
                // so it has no parent when it is added again.
                container.addView(imageViews.get(position));
                return imageViews.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshDots(position);
            }
        });
        // The pager starts at page 0, so the first dot is highlighted. An empty banner list adds
        // no dots.
        refreshDots(0);
    }

    private void refreshDots(int position) {
        for (int i = 0; i < dotLayout.getChildCount(); i++) {
            dotLayout.getChildAt(i).setBackgroundResource(i == position ? R.drawable.corner_bg_blue_normal : R.drawable.corner_bg_gray_f3);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // With 0 or 1 image nothing is scheduled, which also keeps nextTask from taking a modulo
        // by zero.
        if (imageViews.size() > 1) {
            postDelayed(nextTask, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the callback stops a pending advance from running after the view leaves the
        // window.
        removeCallbacks(nextTask);
        super.onDetachedFromWindow();
    }
}
