package com.alvoro.retail.res;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.AnyRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntegerRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.ImageView;

import com.alvoro.retail.res.observer.ResFileObserver;
import com.alvoro.retail.res.receiver.ContentSyncReceiver;
import com.alvoro.retail.res.receiver.LanguageSettingReceiver;
import com.alvoro.retail.res.util.ResFileUtil;
import com.alvoro.retail.res.util.ResUtil;

import unnamed.ColorManager;
import unnamed.DimenResolver;
import unnamed.ImageLoaderHelper;
import unnamed.IntegerResolver;
import unnamed.LanguageManager;

///////////////////////////////////////////////////////////////////////////////////////////////////
// Resource Manager 클래스 (Class for Resource Manager)
//



public class Res
{
    private static final String logTag = Res.class.getSimpleName();

    /**
     * Static-only facade over the resource managers. The constructor throws, so even reflection
     * cannot create an instance.
     */
    private Res()
    {
        throw new AssertionError();
    }

    /**
     * Never assigned in this class, so every loader and release call below receives true as its
     * cache flag. setCacheOption does not change it.
     */
    private static boolean cacheEnabled = true;


    ///////////////////////////////////////////////////////////////////////////////
    // 기본 설정 (Setting of Resource Manager)
    //


    public static void init(@NonNull Context context) {
        // File watching is set up before the image manager, and deinit undoes only the watcher
        // part.
        ResFileObserver.getInstance().init(context);
        ResFileObserver.getInstance().startWatching();

        ImageLoaderHelper.getInstance().init(context);
    }

    public static void deinit(Context context) {
        // Watching stops before the observer is deinitialized, so no file event is handled during
        // teardown.
        ResFileObserver.getInstance().stopWatching();
        ResFileObserver.getInstance().deinit();
    }


    ///////////////////////////////////////////////////////////////////////////////
    // ID 매니지먼트 (ID Management)
    //


    /**
     * 주어진 'resourceName' 이름의 id를 찾음
     * (Find ID of 'resourceName')
     * @param context
     * @param resourceName
     * @return 찾은 ID를 리턴
     */
    public static @AnyRes int getResId(@NonNull Context context, @NonNull String resourceName)
    {
        return ResUtil.getInstance().getResId(context, resourceName);
    }

    /**
     * 주어진 ResId의 리소소명(엔트리명)을 리턴
     * (Return resource name(entryName) of ResId)
     * @param context
     * @param resourceId
     * @return 찾은 리소스가 있으면 원래의 리소스명, 없으면 null
     */
    public static @Nullable String getEntryName(@NonNull Context context, @AnyRes int resourceId)
    {
        return ResUtil.getInstance().getEntryName(context, resourceId);
    }

    /**
     * 주어진 'filename' 이름의 파일이 유실됐는지 여부를 검사함
     * (Check whether 'filename' is missing)
     * @param context
     * @param filename
     * @return 누락된 파일이면 true 리턴, 누락되지 않았으면 false 리턴
     */
    public static boolean isMissingContentFile(@NonNull Context context, @NonNull String filename) {
        return ResUtil.getInstance().isMissingContentFile(context, filename);
    }



    ///////////////////////////////////////////////////////////////////////////////
    // 언어설정 매니지먼트 (Language Management)
    //


    /**
     * 주어진 'defaultLanguage' 언어를 기본 언어로 설정함
     * (Set the 'defaultLanguage' to default)
     * @param context
     * @param defaultLanguage
     */
    public static void setLanguage(@NonNull Context context, @NonNull String defaultLanguage)
    {
        // Like the overload with a fallback language, this one resets ResFileUtil's file sets.
        LanguageManager.getInstance().setLanguage(context, defaultLanguage);

        //reset file caches
        ResFileUtil.getInstance().resetFileSets();
    }
    /**
     * 주어진 'defaultLanguage' 언어를 기본 언어로 설정함
     * (Set the 'defaultLanguage' to default)
     * @param context
     * @param defaultLanguage
     * @param fallbackLanguage
     */
    public static void setLanguage(@NonNull Context context, @NonNull String defaultLanguage, @NonNull String fallbackLanguage)
    {
        // Once the language changes, the cached file sets are reset, so later lookups are resolved
        // against the new language rather than the old one.
        LanguageManager.getInstance().setLanguage(context, defaultLanguage, fallbackLanguage);

        //reset file caches
        ResFileUtil.getInstance().resetFileSets();
    }

    /**
     * 설정된 기본언어를 리턴
     * (Return default language)
     * @return 설정된 언어값 리턴
     */
    public static @Nullable String getLanguage()
    {
        return LanguageManager.getInstance().getLanguage();
    }

    /**
     * 현재 설정된 기본 언어와 매칭하는 문자열
     * (String that matches the default language)
     * @param context
     * @param jsonfile
     * @return 현재 설정된 언어에서 찾은 값, 못찾으면 null 리턴
     */
    public static @Nullable String getString(@NonNull Context context, @NonNull String jsonfile)
    {
        return LanguageManager.getInstance().getString(context, jsonfile);
    }

    /**
     * 현재 설정된 기본 언어와 매칭하는 문자열
     * (String that matches the default language)
     * @param context
     * @param resourceId string 리소스 id
     * @return 현재 설정된 언어에서 찾은 값, 못찾으면 null 리턴
     */
    public static @Nullable String getString(@NonNull Context context, @StringRes int resourceId)
    {
        return LanguageManager.getInstance().getString(context, resourceId);
    }



    ///////////////////////////////////////////////////////////////////////////////
    // 사이즈관련 매니지먼트 (Size [Dimension Resource] Management)
    //


    /**
     * 주어진 'name' 이름의 dimen에 대해서 pixel 값으로 리턴함
     * (Return pixel value of dimen resource named 'name')
     * @param context
     * @param name
     * @return pixel값으로 변환되어 리턴됨, 실패시 null 리턴
     */
    public static @Nullable Integer getPixelDimen(@NonNull Context context, @NonNull String name)
    {
        return DimenResolver.getInstance().getDimensionPixels(context, name);
    }

    /**
     * 주어진 'resourceId' 리소스에 대해서 pixel 값으로 리턴함
     * (Return pixel value of 'resourceId')
     * @param context
     * @param resourceId
     * @return pixel값으로 변환되어 리턴됨, 실패시 null 리턴
     */
    public static @Nullable Integer getPixelDimen(@NonNull Context context, @DimenRes int resourceId)
    {
        return DimenResolver.getInstance().getDimensionPixels(context, resourceId);
    }

    /**
     * 주어진 'name' 이름의 dimen 값을 float로 리턴함
     * (Return float value of dimen resource named 'name')
     * @param context
     * @param name
     * @return 실패시 null 리턴
     */
    public static @Nullable Float getDimen(@NonNull Context context, @NonNull String name)
    {
        return DimenResolver.getInstance().getDimension(context, name);
    }

    /**
     * 주어진 'resourceId' 리소스의 dimen 값을 float로 리턴함
     * (Return float value of 'resourceId')
     * @param context
     * @param resourceId
     * @return 실패시 null 리턴
     */
    public static @Nullable Float getDimen(@NonNull Context context, @DimenRes int resourceId)
    {
        return DimenResolver.getInstance().getDimension(context, resourceId);
    }



    ///////////////////////////////////////////////////////////////////////////////
    // 정수값 관련 매니지먼트 (Integer [integer-array Resource] Management)
    //


    /**
     * 주어진 'name' 이름의 integer 값으로 리턴함
     * (Return integer value of integer resource named 'name')
     * @param context
     * @param name
     * @return 찾은 integer값과 매칭하는 integer 값을 리턴
     */
    public static int getInteger(@NonNull Context context, @NonNull String name)
    {
        // Returns a primitive int, so unlike getPixelDimen and getDimen a lookup cannot report
        // failure as null.
        return IntegerResolver.getInstance().getInteger(context, name);
    }

    /**
     * 주어진 'resourceID' 로 리턴함
     * (Return integer value of 'resourceId')
     * @param context
     * @param resourceId
     * @return 찾은 integer값과 매칭하는 integer값을 리턴
     */
    public static int getInteger(@NonNull Context context, @IntegerRes int resourceId)
    {
        return IntegerResolver.getInstance().getInteger(context, resourceId);
    }



    ///////////////////////////////////////////////////////////////////////////////
    // 컬러설정 관련 매니지먼트 (Color [Color Resource Resource] Management)
    //


    /**
     * 주어진 name 명칭과 매칭하는 컬러값을 찾아서 리턴
     * (Return corresponding color resource named 'name')
     * @param context
     * @param name
     */
    public static int getColor(@NonNull Context context, @NonNull String name)
    {
        // Returns a primitive int, so a missing color cannot come back as null.
        return ColorManager.getInstance().getColor(context, name);
    }

    /**
     * 주어진 resourId를 이용해서 컬러값(ColorInt)을 리턴
     * (Return color resource value of 'resourceId')
     * @param context
     * @param resourceId
     */
    public static int getColor(@NonNull Context context, @ColorRes int resourceId)
    {
        return ColorManager.getInstance().getColor(context, resourceId);
    }



    ///////////////////////////////////////////////////////////////////
    // 이미지(drawable) 리소스 관련 매니지먼트
    // (Image [drawable Resource] Management)
    //


    /**
     * 이미지 캐싱 옵션; 현재는 아무 동작도 하지 않으며 캐싱은 항상 사용됨
     * (Image caching option; currently has no effect, caching stays enabled)
     * @param isOK
     */
    public static void setCacheOption(boolean isOK)
    {
    }
    /**
     * Always true here, because cacheEnabled is never reassigned in this class.
     */
    private static boolean isCacheEnabled() { return cacheEnabled; }

    /**
     * 이미지를 찾을 drawable 폴더 목록을 설정
     * (Set drawable folders for images)
     * @param folders drawable 폴더명 목록
     */
    public static void setDrawableResFolder(@NonNull Context context, @Size(min=1) String[] folders) {
        // Folder names are handed over as given. @Size(min=1) makes lint expect at least one
        // entry.
        ImageLoaderHelper.getInstance().setFolders(folders);
    }


    /**
     * 주어진 이미지의 비트맵 정보를 얻음.
     * (Returns the bitmap of the given image.)
     * @param context 컨텍스트
     * @param assetImageName 이미지 이름
     * @see Bitmap
     */
    public static Bitmap getBitmap(@NonNull Context context, @NonNull String assetImageName) {
        // The name and id overloads without sampleSize pass the cache flag. The sampleSize
        // overloads call loadBitmapSampled, which takes no cache flag. applyExif defaults to
        // false.
        return ImageLoaderHelper.getInstance().loadBitmap(context, assetImageName, false, isCacheEnabled());
    }
    public static Bitmap getBitmap(@NonNull Context context, @NonNull String assetImageName, boolean applyExif) {
        return ImageLoaderHelper.getInstance().loadBitmap(context, assetImageName, applyExif, isCacheEnabled());
    }
    public static Bitmap getBitmap(@NonNull Context context, @NonNull String assetImageName, int sampleSize) {
        return ImageLoaderHelper.getInstance().loadBitmapSampled(context, assetImageName, sampleSize);
    }
    public static Bitmap getBitmap(@NonNull Context context, @DrawableRes int drawableID) {
        return ImageLoaderHelper.getInstance().loadBitmap(context, drawableID, false, isCacheEnabled());
    }
    public static Bitmap getBitmap(@NonNull Context context, @DrawableRes int drawableID, boolean applyExif) {
        return ImageLoaderHelper.getInstance().loadBitmap(context, drawableID, applyExif, isCacheEnabled());
    }
    public static Bitmap getBitmap(@NonNull Context context, @DrawableRes int drawableID, int sampleSize) {
        return ImageLoaderHelper.getInstance().loadBitmapSampled(context, drawableID, sampleSize);
    }


    /**
     * 주어진 이미지의 표시용 그리기 정보 값을 얻음. (Returns the drawable information in the given image.)
     * @param context 컨텍스트
     * @param assetImageName 이미지 이름
     * @see Drawable
     */
    public static Drawable getDrawable(@NonNull Context context, @NonNull String assetImageName) {
        return ImageLoaderHelper.getInstance().loadDrawable(context, assetImageName, false, isCacheEnabled());
    }
    public static Drawable getDrawable(@NonNull Context context, @NonNull String assetImageName, boolean applyExif) {
        return ImageLoaderHelper.getInstance().loadDrawable(context, assetImageName, applyExif, isCacheEnabled());
    }
    public static Drawable getDrawable(@NonNull Context context, @NonNull String assetImageName, int sampleSize) {
        // The sampleSize overloads, by name or by id, take no cache flag, unlike the applyExif
        // overloads.
        return ImageLoaderHelper.getInstance().loadDrawable(context, assetImageName, sampleSize);
    }
    public static Drawable getDrawable(@NonNull Context context, @DrawableRes int drawableID) {
        return ImageLoaderHelper.getInstance().loadDrawable(context, drawableID, false, isCacheEnabled());
    }
    public static Drawable getDrawable(@NonNull Context context, @DrawableRes int drawableID, boolean applyExif) {
        return ImageLoaderHelper.getInstance().loadDrawable(context, drawableID, applyExif, isCacheEnabled());
    }
    public static Drawable getDrawable(@NonNull Context context, @DrawableRes int drawableID, int sampleSize) {
        return ImageLoaderHelper.getInstance().loadDrawable(context, drawableID, sampleSize);
    }


    /**
     * 뷰에 설정된 drawable 리소스를 해제
     * (Release drawable resources of the view)
     * @param view
     */
    public static void releaseDrawableRes(@NonNull View view) {
        // Passes the same cache flag the loaders use, so loading and releasing agree on caching.
        ImageLoaderHelper.getInstance().recycleView(view, isCacheEnabled());
    }

    /**
     * 비트맵 해제
     * (Release the bitmap)
     * @param bitmap
     */
    public static void releaseBitmap(@NonNull Bitmap bitmap) {
        // Passes the same cache flag the loaders use.
        ImageLoaderHelper.getInstance().recycleBitmap(bitmap, isCacheEnabled());
    }


    /**
     * 주어진 이미지 리소스를 해당 뷰에 뿌려줌
     * (Display an image resource in the view)
     * @param context
     * @param targetView
     * @param assetImageName
     */
    public static void displayImage(@NonNull Context context, @NonNull ImageView targetView, @NonNull String assetImageName) {
        // Defaults applyExif to false. Only the name-based overload with five arguments takes a
        // transparent option.
        ImageLoaderHelper.getInstance().displayImage(context, targetView, assetImageName, false);
    }
    public static void displayImage(@NonNull Context context, @NonNull ImageView targetView, @NonNull String assetImageName, boolean applyExif) {
        ImageLoaderHelper.getInstance().displayImage(context, targetView, assetImageName, applyExif);
    }
    public static void displayImage(@NonNull Context context, @NonNull ImageView targetView, @NonNull String assetImageName, boolean applyExif, boolean transparent) {
        ImageLoaderHelper.getInstance().displayImage(context, targetView, assetImageName, applyExif, transparent);
    }
    public static void displayImage(@NonNull Context context, @NonNull ImageView targetView, @DrawableRes int drawableID) {
        // The id-based overloads have no transparent option. applyExif defaults to false here.
        ImageLoaderHelper.getInstance().displayImage(context, targetView, drawableID, false);
    }
    public static void displayImage(@NonNull Context context, @NonNull ImageView targetView, @DrawableRes int drawableID, boolean applyExif) {
        ImageLoaderHelper.getInstance().displayImage(context, targetView, drawableID, applyExif);
    }


    /**
     * 이미지 캐시와 파일셋 캐시 정리
     * (Clear image cache and file sets)
     */
    public static void clearCache()
    {
        // Clears both the image disk cache and the file sets, so images and file lookups are
        // rebuilt from the current files.
        ImageLoaderHelper.getInstance().clearDiskCache();
        ResFileUtil.getInstance().resetFileSets();
    }








    ///////////////////////////////////////////////////////////////////////////////////////////
    // Receiver Notification registration
    //
    // ResObserver 등록/해제 래퍼


    public static void registerContentSyncObserver(@NonNull ContentSyncReceiver.ContentSyncObserver contentSyncObserver) {
        // ResObserver holds observers only weakly. The caller must keep its own strong reference,
        // or the observer is dropped after garbage collection without notice. The same rule
        // applies to every register method below.
        ResObserver.getInstance().registerContentSyncObserver(contentSyncObserver);
    }

    public static void removeContentSyncObserver(@NonNull ContentSyncReceiver.ContentSyncObserver contentSyncObserver) {
        ResObserver.getInstance().removeContentSyncObserver(contentSyncObserver);
    }

    public static void registerLanguageSettingObserver(@NonNull LanguageSettingReceiver.LanguageSettingObserver languageSettingObserver) {
        ResObserver.getInstance().registerLanguageSettingObserver(languageSettingObserver);
    }

    public static void removeLanguageSettingObserver(@NonNull LanguageSettingReceiver.LanguageSettingObserver languageSettingObserver) {
        ResObserver.getInstance().removeLanguageSettingObserver(languageSettingObserver);
    }

    public static void registerFileObserver(@NonNull ResFileObserver.BaseFileObserver fileObserver) {
        ResObserver.getInstance().registerFileObserver(fileObserver);
    }

    public static void removeFileObserver(@NonNull ResFileObserver.BaseFileObserver fileObserver) {
        ResObserver.getInstance().removeFileObserver(fileObserver);
    }

}
