// Stand-in for the Micro ATM SDK's screenshot share (outside code, not served): draws the title bar and
// the scrolled content into one image, saves it to the gallery and offers it to the share chooser.
package org.briradex.microatm.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ScrollView;

public class ScreenNShare {

    public void sendImage(ScrollView scrollView, View titlebar, Context context) {
        View content = scrollView.getChildAt(0);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, content.getWidth()), Math.max(1, titlebar.getHeight() + content.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        titlebar.draw(canvas);
        canvas.translate(0, titlebar.getHeight());
        content.draw(canvas);
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "Receipt", null);
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
        context.startActivity(Intent.createChooser(share, "Share receipt"));
    }
}
