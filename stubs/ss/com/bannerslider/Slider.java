// Stand-in for the BannerSlider library (no registry here serves it): a ViewPager of image slides
// from a SliderAdapter, moved on every interval, looping when asked.
package ss.com.bannerslider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

public class Slider extends ViewPager {

    private static ImageLoadingService imageLoadingService;
    private boolean loopSlides;
    private int interval;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 0) {
                int item = getCurrentItem() + 1;
                if (item < adapter.getCount() || loopSlides) {
                    setCurrentItem(item % adapter.getCount());
                }
            }
            postDelayed(this, interval);
        }
    };

    public Slider(Context context) {
        super(context);
    }

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void init(ImageLoadingService service) {
        imageLoadingService = service;
    }

    public static ImageLoadingService getImageLoadingService() {
        return imageLoadingService;
    }

    public void setAdapter(final SliderAdapter sliderAdapter) {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return sliderAdapter.getItemCount();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                sliderAdapter.onBindImageSlide(position, new ImageSlideViewHolder(imageView));
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void setInterval(int interval) {
        this.interval = interval;
        removeCallbacks(next);
        postDelayed(next, interval);
    }

    public void setLoopSlides(boolean loopSlides) {
        this.loopSlides = loopSlides;
    }
}
