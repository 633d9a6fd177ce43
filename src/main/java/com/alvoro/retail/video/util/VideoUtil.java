/*
 * Sets the data source of a MediaPlayer or a MediaMetadataRetriever. Each overload first tries the
 * locale-specific resource path and falls back to the packaged video asset when that path fails.
 * If any argument is null, neither overload does anything.
 */
package com.alvoro.retail.video.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;

import com.alvoro.retail.res.util.ResAssetUtil;
import com.alvoro.retail.res.util.ResFileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class VideoUtil {

    public static void setVideoDataSource(MediaPlayer player, Context context, String filename) {
        if (player != null && context != null && filename != null) {
            try {
                String path = ResFileUtil.getInstance().getResourcePathWithLocale(context, filename);
                // The explicit isFile check turns a missing or non-file path into a
                // FileNotFoundException, which is an IOException. The catch below then uses the
                // asset fallback instead of handing the player an unusable path.
                if (!new File(path).isFile()) throw new FileNotFoundException(path);
                player.setDataSource(path);
            } catch (IOException | NullPointerException e) {
                // No locale file: the packaged asset is used.
                AssetFileDescriptor fid = ResAssetUtil.getInstance().getVideoAssetFileDescriptor(context, filename);
                // With no asset descriptor, nothing is set and the player is left without a
                // source.
                if (fid != null) {
                    try {
                        player.setDataSource(fid.getFileDescriptor(), fid.getStartOffset(), fid.getLength());
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    } finally {
                        try {
                            // The descriptor is closed once setDataSource has returned or thrown.
                            fid.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                }

            }
        }

    }

    public static void setVideoDataSource(MediaMetadataRetriever mediaMetadataRetriever, Context context, String videoName) {
        if (mediaMetadataRetriever != null && context != null && videoName != null) {
            try {
                // There is no existence check here. The asset fallback is reached only when
                // setDataSource rejects the path with IllegalArgumentException.
                mediaMetadataRetriever.setDataSource(ResFileUtil.getInstance().getResourcePathWithLocale(context, videoName));
            } catch (IllegalArgumentException e) {
                AssetFileDescriptor fid = ResAssetUtil.getInstance().getVideoAssetFileDescriptor(context, videoName);
                if (fid != null) {
                    // Nothing catches this call, so a failure here reaches the caller after the
                    // finally block has closed the descriptor.
                    try {
                        mediaMetadataRetriever.setDataSource(fid.getFileDescriptor(), fid.getStartOffset(), fid.getLength());
                    } finally {
                        try {
                            fid.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                }

            }
        }

    }

}
