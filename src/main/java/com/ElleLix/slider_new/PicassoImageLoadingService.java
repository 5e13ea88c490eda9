/*
 * Lets the banner slider load its images through the shared Picasso instance, from either a URL or
 * a resource ID.
 */
package com.ElleLix.slider_new;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import ss.com.bannerslider.ImageLoadingService;

public class PicassoImageLoadingService implements ImageLoadingService {

    public Context context ;

    public PicassoImageLoadingService(Context context){
        this.context = context ;
    }
    @Override
    public void loadImage(String url, ImageView imageView) {

        // fit() scales the image to the ImageView's measured size, and the resource overload below
        // does the same.
        Picasso.get().load(url).fit().into(imageView);
    }

    @Override
    public void loadImage(int resource, ImageView imageView) {

        Picasso.get().load(resource).fit().into(imageView);

    }

    @Override
    public void loadImage(String url, int placeHolder, int errorDrawable, ImageView imageView) {
        // This overload shows the placeholder while loading and errorDrawable on failure, but it
        // does not call fit().
        Picasso.get().load(url).placeholder(placeHolder).error(errorDrawable).into(imageView);
    }
}
