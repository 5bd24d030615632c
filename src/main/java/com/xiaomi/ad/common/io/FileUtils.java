/*
 * Static file helpers covering an existence check, a text write and read built on byte I/O, with
 * every stream closed through IoUtils.closeQuietly. Failures are reported by return value, false
 * or null, instead of by exceptions.
 */
package com.xiaomi.ad.common.io;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.util.MLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtils {

    public static final String logTag = HexDecryptUtils.decrypt(new byte[]{}, 150);

  public static boolean fileExists(String s) {
    // A null or empty path counts as absent without touching the file system.
    return !TextUtils.isEmpty(s) && new File(s).exists();
  }

  public static boolean writeStringToFile(String content, File file) {
    if(content == null) {
      return false;
    }

    // Appends a decoded suffix before writing, and readFileToString does not strip it. Both
    // directions use the platform default charset.
    String suffix = Base64DecryptUtils.decrypt(new byte[]{}, 147);
    return FileUtils.writeBytesToFile((content + suffix).getBytes(), file);
  }

  public static String readFileToString(File file) {
    FileInputStream inputFileStream = null;
    String content = null;
    if(file == null) {
          return content;
      }

    try {
      inputFileStream = new FileInputStream(file);
      // Sizes the buffer from available() and fills it with a single read call.
      byte[] bytes = new byte[inputFileStream.available()];
      inputFileStream.read(bytes);
      content = new String(bytes);
    } catch(IOException ioe) {
      ioe.printStackTrace();
    } finally {
      IoUtils.closeQuietly(inputFileStream);
    }

    return content;
  }

  /**
   * Null data returns false before the file is opened. Otherwise FileOutputStream replaces any
   * existing content.
   */
  public static boolean writeBytesToFile(byte[] data, File file) {
    if(data == null) {
      return false;
    }
    FileOutputStream outputFileStream = null;
    try {
      outputFileStream = new FileOutputStream(file);
      outputFileStream.write(data);
      outputFileStream.flush();
      return true;
    } catch(Exception e) {
      String message = HexDecryptUtils.decrypt(new byte[]{}, 244);
      MLog.e(logTag, message, e);
      // A failed write removes the file, so callers do not find partial content.
      if(file.exists()) {
        file.delete();
      }
    } finally {
      IoUtils.closeQuietly(outputFileStream);
    }
    return false;
  }

}

/*
com.xiaomi.ad.common.io.FileUtils
 */
