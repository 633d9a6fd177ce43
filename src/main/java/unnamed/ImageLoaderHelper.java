/*
 * Loads images by name or by drawable resource id, trying a locale-resolved file on storage first,
 * then an asset, then a packaged resource. It returns the result as a Bitmap or Drawable, or hands
 * it to Universal Image Loader to display in an ImageView. Every lookup gets its candidate paths
 * from getCandidatePaths, which uses the configurable folder list. The string-name entry points
 * pass control to their resource-id counterparts as soon as a resource id turns up. Loads through
 * ImageLoader need init to have run first; until then those paths return null or do nothing.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.alvoro.retail.res.util.ResAssetUtil;
import com.alvoro.retail.res.util.ResConst;
import com.alvoro.retail.res.util.ResFileUtil;
import com.alvoro.retail.res.util.ResUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * If you use ImageLoader's functions in this class, please check whether ImageLoader is initialized or not.
 *
 */
public class ImageLoaderHelper {
    private static volatile ImageLoaderHelper instance;
    private static final String TAG = ImageLoaderHelper.class.getSimpleName();

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the lock ensures only one instance is ever created.
     */
    public static ImageLoaderHelper getInstance() {
        if (ImageLoaderHelper.instance == null) {
            synchronized (ImageLoaderHelper.class) {
                if (ImageLoaderHelper.instance == null) {
                    ImageLoaderHelper.instance = new ImageLoaderHelper();
                }
            }
        }
        return ImageLoaderHelper.instance;
    }

    private ImageLoaderHelper() {}

    /**
     * Stays null until init runs and is never cleared afterwards, so it also serves as the flag
     * that stops init from configuring ImageLoader a second time.
     */
    private ImageLoaderConfiguration.Builder loaderConfigBuilder;
    /**
     * Searched in array order, and each folder yields four candidate paths per name, so every
     * "image" candidate is tried before any "frame" candidate.
     */
    private String[] folders = new String[]{"image", "frame"};

    private String[] getFolders() {
        return folders;
    }

    /**
     * Affects only lookups made after the call. Passing null makes getCandidatePaths return an empty list.
     */
    public void setFolders(String[] folders) {
        // The array is stored as given, not copied, so later changes to its elements also change
        // which folders are searched.
        this.folders = folders;
    }

    /**
     * Only the first call has any effect; later calls, even with a different context, keep the
     * first configuration.
     */
    public void init(@NonNull Context context) {
        if (loaderConfigBuilder == null) {
            // This configuration tuning is custom. You can tune every option, you may tune some of them,
            // or you can create default configuration by
            //  ImageLoaderConfiguration.createDefault(this);
            // method.
            loaderConfigBuilder = new ImageLoaderConfiguration.Builder(context);
            // Loader threads run two levels below normal priority, and LIFO ordering serves the
            // most recently queued display task first.
            loaderConfigBuilder.threadPriority(Thread.NORM_PRIORITY - 2);
            loaderConfigBuilder.denyCacheImageMultipleSizesInMemory();
            loaderConfigBuilder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
            loaderConfigBuilder.diskCacheSize(50 * 1024 * 1024); // 50 MiB
            loaderConfigBuilder.tasksProcessingOrder(QueueProcessingType.LIFO);

            ImageLoader.getInstance().init(loaderConfigBuilder.build());
            // This must come after ImageLoader's init because clearDiskCache returns at once while
            // ImageLoader is uninitialized. As a result, files cached by an earlier run are
            // discarded the first time this helper is initialized.
            clearDiskCache();
        }
    }

    /**
     * Built on first use and then reused. It decodes ARGB_8888 bitmaps at full size with no
     * scaling, caches them on disk but not in memory, and applies EXIF orientation.
     */
    private DisplayImageOptions noneScaleOptions = null;
    private DisplayImageOptions getNoneScaleOptions() {
        if (noneScaleOptions == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inDither = true;
            options.inSampleSize = 1;

            noneScaleOptions = new DisplayImageOptions.Builder()
                    .imageScaleType(ImageScaleType.NONE).cacheOnDisk(true)
                    .cacheInMemory(false).considerExifParams(true)
                    .decodingOptions(options).build();
        }
        return noneScaleOptions;
    }

    /**
     * Same settings as the unscaled set, except that images are scaled exactly to the target view
     * size.
     */
    private DisplayImageOptions exactScaleOptions = null;
    private DisplayImageOptions getExactScaleOptions() {
        if (exactScaleOptions == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inDither = true;
            options.inSampleSize = 1;

            exactScaleOptions = new DisplayImageOptions.Builder()
                    .imageScaleType(ImageScaleType.EXACTLY).cacheOnDisk(true)
                    .cacheInMemory(false).considerExifParams(true)
                    .decodingOptions(options).build();
        }
        return exactScaleOptions;
    }

    /**
     * imageScale true selects the option set that does not scale; false selects exact scaling.
     */
    private DisplayImageOptions getOptions(boolean imageScale) {
        return imageScale ? getNoneScaleOptions() : getExactScaleOptions();
    }

    /**
     * Resolves fileName as a resource name first, and any id found is handled by the resource-id
     * overload. Otherwise each candidate path is tried in turn: locale-resolved file, then asset,
     * then a resource named by the candidate itself; the first hit wins. Returns null for null or
     * empty input, when nothing matches, or when imageLoader is true but ImageLoader is not
     * initialized.
     */
    public Bitmap loadBitmap(@NonNull Context context, @NonNull String fileName, boolean imageScale, boolean imageLoader) {
        Bitmap bitmap = null;

        if (context == null || fileName == null || fileName.length() == 0) {
            return bitmap;
        }

        int resId = ResUtil.getInstance().getResId(context, fileName);
        if (resId <= 0) {
            if (imageLoader == true) {
                if (ImageLoader.getInstance().isInited() == false) {
                    return bitmap;
                }

                for (String filter : getCandidatePaths(fileName)) {
                    if (ResFileUtil.getInstance().exist(ResFileUtil.getInstance().getResourcePathWithLocale(context, filter)) == true) {
                        bitmap = ImageLoader.getInstance().loadImageSync("file://" + ResFileUtil.getInstance().getResourcePathWithLocale(context, filter), getOptions(imageScale));
                        break;
                    } else if (ResAssetUtil.getInstance().hasAssetFile(context, filter) == true) {
                        bitmap = ImageLoader.getInstance().loadImageSync("assets://" + filter, getOptions(imageScale));
                        break;
                    } else {
                        // A candidate that names a resource hands off to the id overload, which
                        // restarts the lookup from that resource's entry name.
                        resId = ResUtil.getInstance().getResId(context, filter);
                        if (resId > 0) {
                            return loadBitmap(context, resId, imageScale, imageLoader);
                        }
                    }
                }
            } else {
                for (String filter : getCandidatePaths(fileName)) {
                    if (ResFileUtil.getInstance().exist(ResFileUtil.getInstance().getResourcePathWithLocale(context, filter)) == true) {
                        bitmap = BitmapFactory.decodeFile(ResFileUtil.getInstance().getResourcePathWithLocale(context, filter));
                        break;
                    } else if (ResAssetUtil.getInstance().hasAssetFile(context, filter) == true) {
                        bitmap = ResAssetUtil.getInstance().getBitmap(context, filter);
                        break;
                    } else {
                        resId = ResUtil.getInstance().getResId(context, filter);
                        if (resId > 0) {
                            return loadBitmap(context, resId, imageScale, imageLoader);
                        }
                    }
                }
            }
        } else {
            return loadBitmap(context, resId, imageScale, imageLoader);
        }

        return bitmap;
    }

    /**
     * Maps resId to its entry name so that a file or asset with that name overrides the packaged
     * resource; the resource itself is decoded only when no candidate exists. Returns null for a
     * non-positive id, an id with no entry name, or imageLoader true while ImageLoader is
     * uninitialized.
     */
    public Bitmap loadBitmap(@NonNull Context context, @DrawableRes int resId, boolean imageScale, boolean imageLoader) {
        Bitmap bitmap = null;

        if (context == null || resId <= 0) {
            return bitmap;
        }
        String fileName = ResUtil.getInstance().getEntryName(context, resId);
        if (fileName == null) {
            return bitmap;
        }

        if (imageLoader != true) {
            for (String filter : getCandidatePaths(fileName)) {
                if (ResFileUtil.getInstance().exist(ResFileUtil.getInstance().getResourcePathWithLocale(context, filter)) == true) {
                    return BitmapFactory.decodeFile(ResFileUtil.getInstance().getResourcePathWithLocale(context, filter));
                } else if (ResAssetUtil.getInstance().hasAssetFile(context, filter) == true) {
                    return ResAssetUtil.getInstance().getBitmap(context, filter);
                }
            }

            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        } else if (ImageLoader.getInstance().isInited() == true){
            for (String filter : getCandidatePaths(fileName)) {
                if (ResFileUtil.getInstance().exist(ResFileUtil.getInstance().getResourcePathWithLocale(context, filter)) == true) {
                    return ImageLoader.getInstance().loadImageSync("file://" + ResFileUtil.getInstance().getResourcePathWithLocale(context, filter), getOptions(imageScale));
                } else if (ResAssetUtil.getInstance().hasAssetFile(context, filter) == true) {
                    return ImageLoader.getInstance().loadImageSync("assets://" + filter, getOptions(imageScale));
                }
            }

            bitmap = ImageLoader.getInstance().loadImageSync("drawable://"+resId, getOptions(imageScale));
        }

        return bitmap;
    }

    /**
     * Uses the same lookup order as loadBitmap but always decodes with BitmapFactory at the given
     * sample size and never through ImageLoader. For example, sample 2 decodes a 1000×800 image as
     * 500×400.
     */
    public Bitmap loadBitmapSampled(@NonNull Context context, @NonNull String fileName, int sample) {
        Bitmap bitmap = null;

        if (context == null || fileName == null || fileName.length() == 0) {
            return bitmap;
        }

        int resId = ResUtil.getInstance().getResId(context, fileName);
        if (resId <= 0) {
            for (String filter : getCandidatePaths(fileName)) {
                if (ResFileUtil.getInstance().exist(ResFileUtil.getInstance().getResourcePathWithLocale(context, filter)) == true) {
                    bitmap = decodeFile(ResFileUtil.getInstance().getResourcePathWithLocale(context, filter), sample);
                    break;
                } else if (ResAssetUtil.getInstance().hasAssetFile(context, filter) == true) {
                    bitmap = decodeAsset(context, filter, sample);
                    break;
                } else {
                    resId = ResUtil.getInstance().getResId(context, filter);
                    if (resId > 0) {
                        // Unlike loadBitmap, a matching candidate resource is decoded directly
                        // here rather than restarting the lookup from its entry name.
                        bitmap = decodeResource(context, resId, sample);
                        break;
                    }
                }
            }
        } else {
            return loadBitmapSampled(context, resId, sample);
        }

        return bitmap;
    }

    /**
     * A file or asset named after the resource's entry name takes precedence over the resource
     * itself; a non-positive id or an unknown entry name gives null.
     */
    public Bitmap loadBitmapSampled(@NonNull Context context, @DrawableRes int resId, int sample) {
        Bitmap bitmap = null;

        if (context == null || resId <= 0) {
            return bitmap;
        }
        String fileName = ResUtil.getInstance().getEntryName(context, resId);
        if (fileName == null) {
            return bitmap;
        }

        for (String filter : getCandidatePaths(fileName)) {
            if (ResFileUtil.getInstance().exist(ResFileUtil.getInstance().getResourcePathWithLocale(context, filter))) {
                return decodeFile(ResFileUtil.getInstance().getResourcePathWithLocale(context, filter), sample);
            } else if (ResAssetUtil.getInstance().hasAssetFile(context, filter) == true) {
                return decodeAsset(context, filter, sample);
            }
        }

        // Reached only when no file or asset matches any candidate path.
        bitmap = decodeResource(context, resId, sample);

        return bitmap;
    }

    /**
     * Decodes from the file's descriptor. A missing file only prints a stack trace and yields
     * null, and the stream is closed in finally whether or not decoding succeeds.
     */
    private Bitmap decodeFile(String filePath, int sample) {
        Bitmap bitmap = null;
        FileInputStream stream = null;

        try {
            stream = new FileInputStream(new File(filePath));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        if (stream != null) {
            try {
                bitmap = BitmapFactory.decodeFileDescriptor(stream.getFD(), null, createDecodeOptions(sample));
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return bitmap;
    }

    /**
     * The inner finally closes the asset stream even if decoding throws. Any IOException, whether
     * from opening or closing, leaves the result null.
     */
    private Bitmap decodeAsset(@NonNull Context context, String filePath, int sample) {
        Bitmap bitmap = null;

        AssetManager assetManager = context.getAssets();
        try {
            InputStream assetBitmap = assetManager.open(filePath);
            try {
                bitmap = BitmapFactory.decodeStream(assetBitmap, null, createDecodeOptions(sample));
            } finally {
                assetBitmap.close();
            }
        } catch (IOException e) {
            // asset could not be opened; null is returned
        }

        return bitmap;
    }

    private Bitmap decodeResource(@NonNull Context context, int resId, int sample) {
        Bitmap bitmap = null;

        bitmap = BitmapFactory.decodeResource(context.getResources(), resId, createDecodeOptions(sample));

        return bitmap;
    }

    /**
     * inSampleSize follows BitmapFactory rules: 4 yields a quarter of the width and height, and 1
     * or less decodes at full size. Each call allocates a fresh 32 KiB decode buffer.
     */
    private BitmapFactory.Options createDecodeOptions(int sample) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = true;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[32 * 1024];
        options.inSampleSize = sample;

        return options;
    }

    /**
     * Returns null whenever the bitmap lookup fails; otherwise it wraps the bitmap through
     * toDrawable.
     */
    public Drawable loadDrawable(@NonNull Context context, @NonNull String fileName, boolean imageScale, boolean imageLoader) {
        Drawable drawable = null;

        Bitmap bitmap = loadBitmap(context, fileName, imageScale, imageLoader);
        if (bitmap == null) {
            return drawable;
        } else {
            drawable = toDrawable(context, bitmap);
        }

        return drawable;
    }

    public Drawable loadDrawable(@NonNull Context context, @DrawableRes int resId, boolean imageScale, boolean imageLoader) {
        Drawable drawable = null;

        Bitmap bitmap = loadBitmap(context, resId, imageScale, imageLoader);
        if (bitmap == null) {
            return drawable;
        } else {
            drawable = toDrawable(context, bitmap);
        }

        return drawable;
    }

    /**
     * Same as the other loadDrawable overloads, but the bitmap comes from the sampled decoder, so
     * no ImageLoader is involved.
     */
    public Drawable loadDrawable(@NonNull Context context, @NonNull String fileName, int sample) {
        Drawable drawable = null;

        Bitmap bitmap = loadBitmapSampled(context, fileName, sample);
        if (bitmap == null) {
            return drawable;
        } else {
            drawable = toDrawable(context, bitmap);
        }

        return drawable;
    }

    public Drawable loadDrawable(@NonNull Context context, @DrawableRes int resId, int sample) {
        Drawable drawable = null;

        Bitmap bitmap = loadBitmapSampled(context, resId, sample);
        if (bitmap == null) {
            return drawable;
        } else {
            drawable = toDrawable(context, bitmap);
        }

        return drawable;
    }

    /**
     * A bitmap that carries a nine-patch chunk becomes a NinePatchDrawable with empty padding; any
     * other bitmap becomes a BitmapDrawable bound to the context's resources.
     */
    private Drawable toDrawable(@NonNull Context context, @NonNull Bitmap bitmap) {
        Drawable drawable = null;

        if (bitmap.getNinePatchChunk() != null) {
            byte[] value = bitmap.getNinePatchChunk();
            // This bitmap is a nine-patch.
            drawable = new NinePatchDrawable(context.getResources(), bitmap, value, new Rect(), null);
        } else {
            drawable = new BitmapDrawable(context.getResources(), bitmap);
        }

        return drawable;
    }

    /**
     * Does nothing when imageScale is true. Otherwise it recycles the bitmap behind an ImageView's
     * image and behind the view's background, then detaches both so the view never draws a
     * recycled bitmap. Recycling cannot be undone, so any other view sharing those bitmaps loses
     * them too.
     */
    public void recycleView(@NonNull View view, boolean imageScale) {
        if (imageScale == true || view == null) {
            return;
        }

        if (view instanceof ImageView) {
            Drawable drawable = ((ImageView)view).getDrawable();
            recycleDrawable(drawable, imageScale);
            ((ImageView)view).setImageDrawable(null);
        }

        recycleDrawable(view.getBackground(), imageScale);
        view.setBackground(null);
    }

    /**
     * Skips a null or already recycled bitmap, so a second call on the same bitmap is harmless.
     */
    public void recycleBitmap(@NonNull Bitmap bitmap, boolean imageScale) {
        if (imageScale == true || bitmap == null || bitmap.isRecycled() == true) {
            return;
        }

        bitmap.recycle();
    }

    /**
     * Only BitmapDrawable backings are recycled; nine-patch and every other drawable type are left
     * untouched.
     */
    private void recycleDrawable(@NonNull Drawable drawable, boolean imageScale) {
        if (imageScale == true || drawable == null) {
            return;
        }

        if (drawable instanceof BitmapDrawable) {
            recycleBitmap(((BitmapDrawable)drawable).getBitmap(), imageScale);
        } else if (drawable instanceof NinePatchDrawable) {
            // nine-patch drawables are left as they are
        }
    }

    /**
     * Passes resetImage as false, so cached copies stay on disk.
     */
    public void displayImage(@NonNull Context context, @NonNull ImageView view, @NonNull String fileName, boolean imageScale) {
        displayImage(context, view, fileName, imageScale, false);
    }

    /**
     * Asynchronous counterpart of loadBitmap with imageLoader true: the lookup order is the same,
     * but the chosen URI is handed to ImageLoader for display into view. It does nothing when
     * ImageLoader is uninitialized, the input is empty, or no candidate matches. With resetImage
     * true, the disk-cache entry for that URI is removed right after display is requested, so a
     * later load reads the source again.
     */
    public void displayImage(@NonNull Context context, @NonNull ImageView view, @NonNull String fileName, boolean imageScale, boolean resetImage) {
        if (ImageLoader.getInstance().isInited() == false || context == null || fileName == null || fileName.length() == 0) {
            return;
        }

        int resId = ResUtil.getInstance().getResId(context, fileName);
        if (resId <= 0) {
            for (String filter : getCandidatePaths(fileName)) {
                if (ResFileUtil.getInstance().exist(ResFileUtil.getInstance().getResourcePathWithLocale(context, filter)) == true) {
                    ImageLoader.getInstance().displayImage("file://" + ResFileUtil.getInstance().getResourcePathWithLocale(context, filter), view, getOptions(imageScale));
                    if (resetImage == true) {
                        DiskCacheUtils.removeFromCache("file://" + ResFileUtil.getInstance().getResourcePathWithLocale(context, filter), ImageLoader.getInstance().getDiskCache());
                    }
                    return;
                } else if (ResAssetUtil.getInstance().hasAssetFile(context, filter) == true) {
                    ImageLoader.getInstance().displayImage("assets://" + filter, view, getOptions(imageScale));
                    if (resetImage == true) {
                        DiskCacheUtils.removeFromCache("assets://" + filter, ImageLoader.getInstance().getDiskCache());
                    }
                    return;
                } else {
                    resId = ResUtil.getInstance().getResId(context, filter);
                    if (resId > 0) {
                        displayImage(context, view, resId, imageScale);
                        if (resetImage == true) {
                            DiskCacheUtils.removeFromCache("drawable://" + resId, ImageLoader.getInstance().getDiskCache());
                        }
                        return;
                    }
                }
            }
        } else {
            displayImage(context, view, resId, imageScale);
            if (resetImage == true) {
                DiskCacheUtils.removeFromCache("drawable://" + resId, ImageLoader.getInstance().getDiskCache());
            }
        }
    }

    public void displayImage(@NonNull Context context, @NonNull ImageView view, @DrawableRes int resId, boolean imageScale) {
        if (ImageLoader.getInstance().isInited() == false || context == null || resId <= 0) {
            return;
        }
        String fileName = ResUtil.getInstance().getEntryName(context, resId);
        if (fileName == null) {
            return;
        }

        for (String filter : getCandidatePaths(fileName)) {
            if (ResFileUtil.getInstance().exist(ResFileUtil.getInstance().getResourcePathWithLocale(context, filter)) == true) {
                ImageLoader.getInstance().displayImage("file://" + ResFileUtil.getInstance().getResourcePathWithLocale(context, filter), view, getOptions(imageScale));
                return;
            } else if (ResAssetUtil.getInstance().hasAssetFile(context, filter) == true) {
                ImageLoader.getInstance().displayImage("assets://" + filter, view, getOptions(imageScale));
                return;
            }
        }

        ImageLoader.getInstance().displayImage("drawable://"+resId, view, getOptions(imageScale));
    }

    /**
     * Does nothing before ImageLoader is initialized. Any exception thrown while clearing is
     * swallowed, so callers get no signal that clearing failed.
     */
    public void clearDiskCache() {
        if (ImageLoader.getInstance().isInited() == false) {
            return;
        }

        try {
            ImageLoader.getInstance().clearDiskCache();
        } catch (Exception e) {
            // failures while clearing the cache are ignored
        }
    }

    /**
     * Builds the ordered list of relative paths that every lookup walks. Callers check for an
     * empty name before calling, so the null return is never iterated.
     */
    private ArrayList<String> getCandidatePaths(@NonNull String fileName) {
        // Returns null for an empty name and an empty list when folders is null.
        if (fileName == null || fileName.length() == 0) {
            return null;
        }

        // A name containing "@" is cut down to its last path segment after backslashes become
        // forward slashes. For example, "dir\sub/logo@2x" becomes "logo@2x", which then has no
        // slash and is expanded over the folders.
        if (fileName.contains("@") == true) {
            fileName = fileName.replaceAll("\\\\", "/");
            int index = fileName.lastIndexOf("/");
            if (index >= 0) {
                fileName = fileName.substring(index+1);
            }
        }

        // A name that still contains "/" is treated as a complete path and returned as the only
        // candidate, with no folder or extension added.
        if (fileName.contains("/") == true) {
            ArrayList<String> result = new ArrayList<String>();
            result.add(fileName);
            return result;
        }

        ArrayList<String> result = new ArrayList<String>();

        String[] filters = getFolders();
        if (filters == null) {
            return result;
        }

        // Each folder adds four candidates in this order: nine-patch, PNG, JPEG and BMP extension.
        // With folders {"image","frame"} and name "btn", the list holds eight paths, all image/btn
        // ones first, so a nine-patch beats a PNG with the same base name.
        StringBuilder buffer = new StringBuilder();
        for (String folder : filters) {
            String path = folder+"/"+fileName;
            buffer.setLength(0);
            result.add(buffer.append(path).append(ResConst.NINE_PATCH_EXT).toString());
            buffer.setLength(0);
            result.add(buffer.append(path).append(ResConst.PNG_EXT).toString());
            buffer.setLength(0);
            result.add(buffer.append(path).append(ResConst.JPEG_EXT).toString());
            buffer.setLength(0);
            result.add(buffer.append(path).append(ResConst.BMP_EXT).toString());
        }

        return result;
    }


}
