package com.beltero.manager.core.image;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/**
 * One image load: what to load, how to size, shape and cache it, and where to put it.
 */
public class ImageRequest {

    public static class RequestManager {
        private final Object tag;

        RequestManager(Object tag) {
            this.tag = tag;
        }

        public Builder load(String url) {
            // A local file path (device-video thumbnails) is given to the loader as a file Uri.
            return new Builder(tag, url != null && url.startsWith("/") ? "file://" + url : url);
        }

        public Builder load(int resId) {
            return new Builder(tag, "drawable://" + resId);
        }
    }

    public static class Builder {
        private final Object tag;
        private final String uri;
        private int width;
        private int height;
        private ImageView.ScaleType scaleType;
        private boolean circle;
        private float corner;
        private int placeholder;
        private int error;
        private boolean diskCache = true;
        private boolean memoryCache = true;
        private boolean resetBefore = true;
        private Bitmap.Config config = Bitmap.Config.ARGB_8888;
        private ImageScaleType imageScaleType = ImageScaleType.IN_SAMPLE_POWER_OF_2;
        private Transformation transformation;

        Builder(Object tag, String uri) {
            this.tag = tag;
            this.uri = uri;
        }

        public Builder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder fitCenter() {
            scaleType = ImageView.ScaleType.FIT_CENTER;
            return this;
        }

        public Builder centerCrop() {
            scaleType = ImageView.ScaleType.CENTER_CROP;
            return this;
        }

        public Builder circle() {
            circle = true;
            return this;
        }

        public Builder corner(float radius) {
            corner = radius;
            return this;
        }

        public Builder placeholder(int resId) {
            placeholder = resId;
            return this;
        }

        public Builder error(int resId) {
            error = resId;
            return this;
        }

        /**
         * 1: keep nothing on disk; other values: keep the image on disk.
         */
        public Builder diskCacheStrategy(int strategy) {
            diskCache = strategy != 1;
            return this;
        }

        public Builder skipMemoryCache(boolean skip) {
            memoryCache = !skip;
            return this;
        }

        /**
         * Keeps the view's current image until the new one arrives.
         */
        public Builder notInitBefore() {
            resetBefore = false;
            return this;
        }

        public Builder small() {
            config = Bitmap.Config.RGB_565;
            imageScaleType = ImageScaleType.IN_SAMPLE_POWER_OF_2;
            return this;
        }

        public Builder medium() {
            config = Bitmap.Config.RGB_565;
            imageScaleType = ImageScaleType.IN_SAMPLE_INT;
            return this;
        }

        public Builder transform(Transformation transformation) {
            this.transformation = transformation;
            return this;
        }

        private DisplayImageOptions options() {
            DisplayImageOptions.Builder b = new DisplayImageOptions.Builder()
                    .cacheInMemory(memoryCache)
                    .cacheOnDisk(diskCache)
                    .resetViewBeforeLoading(resetBefore)
                    .bitmapConfig(config)
                    .imageScaleType(imageScaleType)
                    .considerExifParams(true);
            if (placeholder != 0) {
                b.showImageOnLoading(placeholder);
            }
            if (error != 0) {
                b.showImageOnFail(error).showImageForEmptyUri(error);
            }
            if (circle) {
                b.displayer(new CircleBitmapDisplayer());
            } else if (corner > 0) {
                b.displayer(new RoundedBitmapDisplayer((int) corner));
            }
            if (transformation != null) {
                final Transformation t = transformation;
                b.postProcessor(new BitmapProcessor() {
                    @Override
                    public Bitmap process(Bitmap bitmap) {
                        return t.transform(bitmap, height > 0 ? height : bitmap.getHeight(), width > 0 ? width : bitmap.getWidth());
                    }
                });
            }
            return b.build();
        }

        private ImageSize targetSize() {
            return width > 0 && height > 0 ? new ImageSize(width, height) : null;
        }

        public void into(final ImageView view) {
            if (scaleType != null) {
                view.setScaleType(scaleType);
            }
            final DisplayImageOptions options = options();
            ImageLoader.submit(tag, new Runnable() {
                @Override
                public void run() {
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                            .displayImage(uri, new ImageViewAware(view), options, targetSize(), null, null);
                }
            });
        }

        public void get(final OnResourceLoadCallback<Bitmap> callback) {
            final DisplayImageOptions options = options();
            ImageLoader.submit(tag, new Runnable() {
                @Override
                public void run() {
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                            .loadImage(uri, targetSize(), options, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    callback.onResourceLoaded(loadedImage);
                                }
                            });
                }
            });
        }
    }
}
