/*
 * Shrinks an encoded image, given as bytes or as a file path, so that its pixel count stays at or
 * below a set number of megapixels, where 1 MP is 1,048,576 pixels. The byte path decodes with
 * BitmapFactory, scales the bitmap, and re-encodes it with the given format and quality. When
 * there is nothing to do, or any step fails, the caller gets back the same input array. resizeFile
 * checks for that same array to decide whether to rewrite the file.
 */
package in.zalsavio.uicomponent;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class BitmapUtil
{
    static final int DEF_QUALITY = 96; // 0 to 100
    static final float RES_1_MP = 1 << 20; // 1 megapixel
    public static void resizeFile(String imgFilePath, float megapixels, Bitmap.CompressFormat compressFormat)
    {
        byte[] data = FileUtil.readFile(imgFilePath);
        byte[] resized = resize(data, megapixels, compressFormat);
        // A same-reference result means the image was unchanged or could not be processed, so the
        // file is left alone. This includes a null read, because resize returns that null
        // unchanged.
        if(data != resized)
        {
            FileUtil.writeFile(imgFilePath, resized);
        }
    }
    public static byte[] resize(String imgFilePath, float megapixels, Bitmap.CompressFormat compressFormat)
    {
        byte[] data = FileUtil.readFile(imgFilePath);
        if(data == null)
            return null;
        return resize(data, megapixels, compressFormat);
    }
    public static byte[] resize(byte[] data, float megapixels, Bitmap.CompressFormat compressFormat)
    {
        return resize(data, megapixels, compressFormat, DEF_QUALITY);
    }
    public static byte[] resize(byte[] data, float megapixels, Bitmap.CompressFormat compressFormat, int quality)
    {
        if(megapixels <= 0 || data == null)
        {
            return data;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if(bitmap == null)
            return data;
        Bitmap resizedBitmap = resize(bitmap, megapixels);
        // Getting back the same bitmap object means the image is already small enough, so
        // re-encoding is skipped.
        if(resizedBitmap == null || resizedBitmap == bitmap)
            return data;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        if(!resizedBitmap.compress(compressFormat, quality, byteArrayOutputStream))
        {
            return data;
        }
        return byteArrayOutputStream.toByteArray();
    }
    public static Bitmap resize(Bitmap originalImage, int targetWidth, int targetHeight)
    {
        if(originalImage == null)
        {
            return null;
        }
        // Fits the image inside the target box while keeping its shape. For example, 2000x1000
        // into 800x600 gives an adjusted height of 400, so the result is 800x400. Into 800x300 the
        // height 400 exceeds 300, so the width becomes floor(300*2) = 600 and the result is
        // 600x300.
        float aspectRatio = (float) originalImage.getWidth() / originalImage.getHeight();
        int adjustedHeight = (int) (targetWidth / aspectRatio);
        if (adjustedHeight > targetHeight) {
            // Resize with height instead
            targetWidth = (int) Math.floor((float) targetHeight * aspectRatio);
            adjustedHeight = targetHeight;
        }
        return Bitmap.createScaledBitmap(originalImage, targetWidth, adjustedHeight, true);
    }

    public static Bitmap resize(Bitmap bitmap, float megapixels)
    {
        if(megapixels <= 0)
        {
            // Keep as is
            return bitmap;
        }
        // perc is the ratio of target area to current area. For a 4000x3000 image at 2 MP:
        // 2,097,152 / 12,000,000 ≈ 0.1748, and its square root ≈ 0.418 scales both sides to
        // 1672x1254. Truncating the sides keeps the result at or below the target.
        float perc = (megapixels * 1024 * 1024) / (bitmap.getWidth() * bitmap.getHeight());
        if(perc >= 1) // 1f = 100%
        {
            return bitmap;
        }
        float scale = (float) Math.sqrt(perc);
        return Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale), true);
    }
}
