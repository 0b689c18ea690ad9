/*
 * Compresses a list of image files off the main thread and writes each result as a JPEG-encoded
 * file in a fixed output folder. For each existing file, compressImage reads its EXIF rotation and
 * pixel size, and picks a requested size and a target in KB from the aspect ratio and the long
 * side. compressToFile then decodes a subsampled bitmap and rotates it, and saveBitmap lowers JPEG
 * quality until the target is met. The listener gets onStart before the work and onSuccess with
 * the results after it, plus onError from the background thread on read or write failures.
 */
package com.ixveLor.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageCompressTask extends AsyncTask<Void, Integer, List<File>> {
    /**
     * Fixed folder under external storage; each output file is named from the current time in
     * milliseconds plus the source extension.
     */
    private static final String OUTPUT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Kf5_Chat/Images/";

    private List<File> imageFiles;
    private File outputDir;
    private OnCompressListener compressListener;

    public ImageCompressTask(List<File> imageFiles, OnCompressListener compressListener) {
        this.imageFiles = imageFiles;
        this.compressListener = compressListener;

        // Only the parent of the output folder is created here; saveBitmap creates the folder
        // itself before writing.
        outputDir = new File(OUTPUT_DIR);
        if (!outputDir.exists()) {
            outputDir.getParentFile().mkdirs();
        }
    }

    /**
     * Runs on the main thread before doInBackground, so onStart fires before any compression work.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (compressListener != null) {
            compressListener.onStart();
        }
    }

    @Override
    protected List<File> doInBackground(Void... params) {
        List<File> compressImages = new ArrayList<>();
        if (imageFiles != null) {
            for (File file : imageFiles) {
                // Files that do not exist are skipped, so the result can be shorter than the
                // input, while the remaining files keep their order.
                if (!file.exists()) {
                    continue;
                }
                // A null entry is added when the image cannot be decoded or the output folder
                // cannot be created.
                compressImages.add(compressImage(file.getAbsolutePath()));
            }
        }
        return compressImages;
    }

    /**
     * Runs on the main thread with the list from doInBackground; onSuccess receives it even when
     * entries are null or errors were reported.
     */
    @Override
    protected void onPostExecute(List<File> files) {
        super.onPostExecute(files);
        if (compressListener != null) {
            compressListener.onSuccess(files);
        }
    }

    /**
     * 压缩图片
     *
     * @param imagePath 原图路径
     */
    private File compressImage(String imagePath) {

        //将要保存图片的路径
        File imageFile = new File(imagePath);
        // The extension is the text after the last dot, and a name without a dot keeps its whole
        // name as the extension; photo.jpg becomes the millisecond count followed by .jpg.
        String outputPath = outputDir.getAbsolutePath() + "/"
                + System.currentTimeMillis() + "."
                + imageFile.getName().substring(imageFile.getName().lastIndexOf(".") + 1, imageFile
                .getName().length());

        int angle = readRotation(imagePath);

        //原图大小
        int imgWidth = getImageSize(imagePath)[0];
        int imgHeight = getImageSize(imagePath)[1];

        // Odd dimensions are rounded up to even, e.g. 3001 becomes 3002.
        int thumbWidth = imgWidth % 2 == 1 ? imgWidth + 1 : imgWidth;
        int thumbHeight = imgHeight % 2 == 1 ? imgHeight + 1 : imgHeight;

        // From here imgWidth is the shorter side and imgHeight the longer one, so scale lies in
        // (0, 1] for a decoded image.
        imgWidth = thumbWidth > thumbHeight ? thumbHeight : thumbWidth;
        imgHeight = thumbWidth > thumbHeight ? thumbWidth : thumbHeight;

        double scale = ((double) imgWidth / imgHeight);

        double size;
        // Branches on the short-to-long ratio: above 9:16, between 9:16 and 1:2, and narrower;
        // size is a KB target for saveBitmap. Example: 3000x4000 gives scale 0.75 and long side
        // 4000, so the second case halves to 1500x2000 and size = 3,000,000 / 2495² × 300 ≈ 144
        // KB.
        if (scale <= 1 && scale > 0.5625) {
            // Below 1664 the even-rounded dimensions are kept in their original orientation and
            // the target scales with area, never under 60 KB.
            if (imgHeight < 1664) {
                size = (imgWidth * imgHeight) / Math.pow(1664, 2) * 150;
                size = size < 60 ? 60 : size;
            } else if (imgHeight >= 1664 && imgHeight < 4990) {
                thumbWidth = imgWidth / 2;
                thumbHeight = imgHeight / 2;
                size = (thumbWidth * thumbHeight) / Math.pow(2495, 2) * 300;
                size = size < 60 ? 60 : size;
            } else if (imgHeight >= 4990 && imgHeight < 10240) {
                thumbWidth = imgWidth / 4;
                thumbHeight = imgHeight / 4;
                size = (thumbWidth * thumbHeight) / Math.pow(2560, 2) * 300;
                size = size < 100 ? 100 : size;
            } else {
                // Divides both sides by the long side over 1280, at least 1; e.g. a long side of
                // 12800 gives multiple 10.
                int multiple = imgHeight / 1280 == 0 ? 1 : imgHeight / 1280;
                thumbWidth = imgWidth / multiple;
                thumbHeight = imgHeight / multiple;
                size = ((thumbWidth * thumbHeight) / Math.pow(2560, 2)) * 300;
                size = size < 100 ? 100 : size;
            }
        } else if (scale <= 0.5625 && scale > 0.5) {
            int multiple = imgHeight / 1280 == 0 ? 1 : imgHeight / 1280;
            thumbWidth = imgWidth / multiple;
            thumbHeight = imgHeight / multiple;
            size = ((thumbWidth * thumbHeight) / (1440.0 * 2560.0)) * 200;
            size = size < 100 ? 100 : size;
        } else {
            // The divisor is the long side over 1280/scale, rounded up. Example: 1000x3000 gives
            // scale 1/3 and 3000/3840, so multiple is 1 and size = 3,000,000 / (1280 × 3840) × 500
            // ≈ 305 KB.
            int multiple = (int) Math.ceil(imgHeight / (1280.0 / scale));
            thumbWidth = imgWidth / multiple;
            thumbHeight = imgHeight / multiple;
            size = ((thumbWidth * thumbHeight) / (1280.0 * (1280 / scale))) * 500;
            size = size < 100 ? 100 : size;
        }
        return compressToFile(imagePath, outputPath, thumbWidth, thumbHeight, angle, (long) size);
    }

    /**
     * 获取图片的旋转角度：左旋90°或右旋90°或左旋180°
     *
     * @param path 图片的绝对路径
     * @return 图片的旋转角度
     */
    private int readRotation(String path) {
        // Only the three plain rotations map to an angle; every other orientation value, mirrored
        // ones included, leaves 0.
        int rotation = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    break;
            }
        } catch (IOException e) {
            // A read failure reaches onError on the background thread, and the image is then
            // treated as unrotated.
            e.printStackTrace();
            if (compressListener != null) {
                compressListener.onError(e);
            }
        }
        return rotation;
    }


    /**
     * 压缩图片，输出到文件
     *
     * @param srcPath          原图路径
     * @param compressFilePath 压缩后的文件路径
     * @param reqWidth         压缩后的宽度
     * @param reqHeight        压缩后的高度
     * @param angle            旋转角度
     * @param maxSize          最大尺寸
     * @return 返回压缩后的文件
     */
    private File compressToFile(String srcPath, String compressFilePath, int reqWidth, int reqHeight, int angle, long maxSize) {
        // A decode failure returns null without calling onError, and doInBackground stores that
        // null.
        Bitmap bitmap = decodeSampledBitmap(srcPath, reqWidth, reqHeight);
        if (bitmap == null) {
            return null;
        }
        return saveBitmap(compressFilePath, rotateBitmap(angle, bitmap), maxSize);
    }


    /**
     * 旋转图片
     *
     * @param angle  旋转角度
     * @param bitmap bitmap
     * @return Bitmap
     */
    private static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        //旋转图片 动作
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // 创建新的图片
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
    }

    /*
     * 计算bitmap的尺寸并转换成file文件
     * @param path bitmap的绝对路径
     * @param bitmap bitmap
     * @param maxSize 压缩后的最大值
     * @return File
     */
    private File saveBitmap(String path, Bitmap bitmap, long maxSize) {
        // The folder is everything before the last slash of the output path; if it is missing and
        // cannot be created, null is returned and nothing is written.
        File fileDir = new File(path.substring(0, path.lastIndexOf("/")));
        if (!fileDir.exists()) {
            if (!fileDir.mkdirs()) {
                return null;
            }
        }
        //保存文件
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The first pass always encodes at quality 100, and the loop below re-encodes only while
        // the result is too large.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        int options = 100;
        // Quality drops by 6 per pass from 100 until the size in whole KB is at most maxSize or
        // quality 4 is reached. The integer division lets up to 1023 extra bytes through.
        while (baos.toByteArray().length / 1024 > maxSize && options > 6) {
            /**
             * baos清空
             */
            baos.reset();
            options -= 6;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);

        }
        // On a write failure the error goes to onError, yet a File for the path is still returned.
        try {
            FileOutputStream fos = new FileOutputStream(path);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            if (compressListener != null) {
                compressListener.onError(e);
            }
        }
        return new File(path);
    }


    /**
     * 计算bitmap的宽高并压缩bitmap
     *
     * @param srcPath   bitmap的绝对路径
     * @param reqWidth  压缩后的宽
     * @param reqHeight 压缩后的高
     * @return bitmap
     */
    private Bitmap decodeSampledBitmap(String srcPath, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call only fills outWidth and outHeight from the file
        // header.
        BitmapFactory.decodeFile(srcPath, options);

        int height = options.outHeight;
        int width = options.outWidth;

        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        options.inSampleSize = inSampleSize;

        options.inJustDecodeBounds = false;
        // Whenever either rounded-up source-to-requested ratio exceeds 1, the larger one becomes
        // the sample size. Example: a file 4000 wide and 3000 high with a 1500x2000 request gives
        // ratios 2 and 3, so it is 3.
        int heightRatio = (int) Math.ceil(options.outHeight / (float) reqHeight);
        int widthRatio = (int) Math.ceil(options.outWidth / (float) reqWidth);
        if (heightRatio > 1 || widthRatio > 1) {
            if (heightRatio > widthRatio) {
                options.inSampleSize = heightRatio;
            } else {
                options.inSampleSize = widthRatio;
            }
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(srcPath, options);
    }

    /**
     * 获取图片分辨率
     *
     * @param imagePath 原图路径
     * @return 返回分辨率
     */
    public int[] getImageSize(String imagePath) {
        // Decodes bounds only, so no pixels are loaded; res holds width then height.
        int[] res = new int[2];

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeFile(imagePath, options);
        res[0] = options.outWidth;
        res[1] = options.outHeight;

        return res;
    }
}
