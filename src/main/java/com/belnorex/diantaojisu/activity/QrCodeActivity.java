/*
 * Reads the cached user's id, shows it as the invite code, and renders the same string as a 400 by
 * 400 px QR bitmap through ZXing's QRCodeWriter. The bitmap is built pixel by pixel from the
 * BitMatrix.
 */
package com.belnorex.diantaojisu.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnorex.diantaojisu.R;
import com.belnorex.diantaojisu.entity.UserEntity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Invite screen: the user's id is the invite code that LoginActivity's prompt takes, shown as
 * text and as a QR code.
 */
public class QrCodeActivity extends BaseActivity {
    private TextView title, mCode_tv;
    private ImageView back_image, mQrCode_im;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);
        title = findViewById(R.id.title);
        back_image = findViewById(R.id.back_image);
        mCode_tv = findViewById(R.id.mCode_tv);
        mQrCode_im = findViewById(R.id.mQrCode_im);
        back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText("邀请好友");
        // Appending an empty string turns the id into its decimal text; for example, 1052 becomes
        // "1052".
        String code = UserEntity.get().getId() + "";
        mCode_tv.setText(code);
        // If encoding fails, the null bitmap leaves the image view empty.
        mQrCode_im.setImageBitmap(createQrCode(code, 400));
    }

    /**
     * Draws the QR code of text as a size x size bitmap, black on white.
     */
    private Bitmap createQrCode(String text, int size) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            // Row-major buffer: pixel (x, y) sits at y * size + x, so with size 400 the point (3,
            // 2) lands at 803.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            // An encoding failure returns null instead of throwing, so the caller must accept a
            // null bitmap.
            return null;
        }
    }
}
