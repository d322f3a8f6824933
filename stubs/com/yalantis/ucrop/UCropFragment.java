// Stand-in for uCrop's crop fragment defaults (com.yalantis.ucrop).
package com.yalantis.ucrop;

import android.graphics.Bitmap;

public class UCropFragment {

    public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;
    public static final int DEFAULT_COMPRESS_QUALITY = 90;
}
