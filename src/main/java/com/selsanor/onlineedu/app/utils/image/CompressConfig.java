/*
 * Holds the settings for one image compression job: size limits, output format and destination,
 * and flags for rotation, EXIF handling, background fill and alpha. Only the max-size and
 * destination setters exist, and each returns this for chaining. Every other field keeps its
 * default here: compression, auto-rotate and ignore-EXIF on, fill-background and alpha off, JPEG
 * format, and source size 0.
 */
package com.selsanor.onlineedu.app.utils.image;

import android.graphics.Bitmap;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import java.io.File;

public class CompressConfig {
  // 压缩任务 input
  private boolean isCompressEnabled = true;//是否启用压缩功能
  /**
   * No setter is shown, so the source size reads as 0 unless it is changed elsewhere.
   */
  private int sourceWidth;
  private int sourceHeight;
  private int maxWidth;
  private int maxHeight;
  private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;//目标文件格式
  private File destinationFile;//目标文件
  /**
   * A bare name, kept separately from destinationFile, and neither one is derived from the other.
   */
  private String destinationName;

  // 压缩图片设置
  private boolean isAutoRotate = true;
  private boolean isIgnoreExif = true;
  private boolean isFillBackground;
  private boolean isFocusAlpha;

  public CompressConfig() {
  }


  /**
   * 是否启用压缩功能
   */
  public boolean isCompressEnabled() {
    return isCompressEnabled;
  }

  public int getSourceWidth() {
    return sourceWidth;
  }

  /**
   * 最大宽
   */
  public CompressConfig setMaxWidth(@IntRange(from = 100) int maxWidth) {
    // @IntRange is only checked by lint, and smaller values are stored as given at runtime.
    this.maxWidth = maxWidth;
    return this;
  }

  /**
   * 最大高度
   */
  public CompressConfig setMaxHeight(@IntRange(from = 100) int maxHeight) {
    this.maxHeight = maxHeight;
    return this;
  }

  /**
   * 目标文件名字
   */
  public CompressConfig setDestinationName(String destinationName) {
    this.destinationName = destinationName;
    return this;
  }

  public CompressConfig setDestinationFile(@NonNull File destinationFile) {
    this.destinationFile = destinationFile;
    return this;
  }

  public int getSourceHeight() {
    return sourceHeight;
  }

  public File getDestinationFile() {
    return destinationFile;
  }

  public boolean isAutoRotate() {
    return isAutoRotate;
  }


  public boolean isIgnoreExif() {
    return isIgnoreExif;
  }


  public boolean isFillBackground() {
    return isFillBackground;
  }


  public boolean isFocusAlpha() {
    return isFocusAlpha;
  }


  public Bitmap.CompressFormat getCompressFormat() {
    return compressFormat;
  }

  public int getMaxWidth() {
    return maxWidth;
  }

  public int getMaxHeight() {
    return maxHeight;
  }

  public String getDestinationName() {
    return destinationName;
  }
}
