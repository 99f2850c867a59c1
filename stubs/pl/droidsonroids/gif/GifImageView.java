// Stand-in for android-gif-drawable (pl.droidsonroids.gif), whose native library cannot load on this
// host: GifImageView is a plain ImageView that shows the GifDrawable the code gives it.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
