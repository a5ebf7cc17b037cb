package images;

import com.bumptech.glide.request.RequestOptions;

/**
 * Glide options for the account photo: cropped to a circle.
 */
public class ImageOptions {

    public static RequestOptions profileOptions() {
        return RequestOptions.circleCropTransform();
    }
}
