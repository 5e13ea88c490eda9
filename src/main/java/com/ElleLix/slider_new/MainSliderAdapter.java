/*
 * Feeds a list of banners to the banner slider: the slide count is the list size, and each slide
 * shows its banner's image URL.
 */
package com.ElleLix.slider_new;

import com.ElleLix.WebService.ResponseBean.GetAllDataResponseBean;

import java.util.List;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

public class MainSliderAdapter extends SliderAdapter {

    /**
     * The list passed to the constructor is stored without copying and must not be null, since
     * getItemCount calls size on it.
     */
    List<GetAllDataResponseBean.DataBean.BannersBean>  urlList;

    @Override
    public int getItemCount() {
        return urlList.size();
    }

    public MainSliderAdapter(List<GetAllDataResponseBean.DataBean.BannersBean>  urlList) {
        this.urlList = urlList ;
    }

    @Override
    public void onBindImageSlide(int position, ImageSlideViewHolder viewHolder) {
        viewHolder.bindImageSlide(urlList.get(position).getBannerImageURL());
    }
}
