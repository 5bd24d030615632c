/*
 * Downloads images over HTTP, turns them into bitmaps, keeps a compressed or raw copy in an
 * app-private directory, and delivers results to listeners on the main thread. load serves a disk
 * copy through loadFromCache when one is readable. For an uncached url it registers the listener
 * in the listeners map, so concurrent callers for the same url share one OkHttp request. The
 * response callback decodes with a computed sample size, persists through compressBitmap or
 * writeToDisk, and ends in postSuccess or postFailure, which notify the pending set and drop it.
 * pathCache maps each caller url to its file path and is filled by writeToDisk, so a disk file is
 * reachable only while this instance remembers its path.
 */
package app.image.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.task.Task;
import app.task.TaskExecutor;
import app.util.Logger2;
import app.util.Md5Utils;
import app.util.UiHandler;

public class ImageLoader extends app.base.AdActionHandler {
	/**
	 * Every network load enqueues on this client, so response handling runs on OkHttp worker
	 * threads, not on the caller's thread.
	 */
	public OkHttpClient client = new OkHttpClient();
	/**
	 * In-memory map from caller url to absolute file path, capped at 500 entries; eviction drops
	 * the mapping but leaves the file on disk.
	 */
	public LruCache<String, String> pathCache = new LruCache<>(500);
	/**
	 * Pending listeners per url; a key is present from the moment a request is started until
	 * postSuccess or postFailure settles it.
	 */
	public ConcurrentHashMap<String, CopyOnWriteArraySet<ImageLoadListener>> listeners = new ConcurrentHashMap<>();
	
	@Deprecated
	public ImageLoader() {
		// 创建后即丢弃的缓存实例
		new LruCache<>(500);
	}
	
	/**
	 * Casts the instance that the base class's getInstance returns for ImageLoader.
	 */
	public static ImageLoader sharedInstance() {
		return (ImageLoader) getInstance(ImageLoader.class);
	}
	
	/**
	 * onSuccess is always posted to the main thread; onFailure can arrive on the main thread or,
	 * from loadFromCache, on a worker or the caller's thread.
	 */
	public interface ImageLoadListener {
		public void onSuccess(String url, Bitmap bitmap);
		public void onFailure(String url, String reason);
	}
	
	/**
	 * 加载图片(带缓存)
	 */
	public void load(final Context context,
			final String url,
			final ImageLoadListener listener) {
		// isCached fully decodes the cached file to confirm it is readable, and loadFromCache then
		// decodes it again on a worker thread.
		if (isCached(url)) {
			Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 205),
					Base64DecryptUtils.decrypt(new byte[]{}, 245) + url);
			loadFromCache(url, listener);
		} else {
			// 相同的url只有第一次会发请求
			if (listeners.containsKey(url)) {
				Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 43),
						Base64DecryptUtils.decrypt(new byte[]{}, 160) + url);
				// A request for this url is already in flight, so this listener only joins the set
				// that postSuccess or postFailure will notify.
				CopyOnWriteArraySet<ImageLoadListener> set = listeners.get(url);
				if (set == null) {
					set = new CopyOnWriteArraySet<>();
				}
				set.add(listener);
			} else {
				CopyOnWriteArraySet<ImageLoadListener> set = new CopyOnWriteArraySet<>();
				set.add(listener);
				// The key is stored before the request is enqueued, so a load for the same url
				// arriving meanwhile takes the branch above instead of sending a second request.
				listeners.put(url, set);
				try {
					String urlNew = url;
					String fromServerUrl = url;

					// Only the segment after the last occurrence of the decoded delimiter is
					// rewritten; if the delimiter is absent the url is sent unchanged. Listeners
					// and pathCache stay keyed by the caller's url, not by this rewritten one.
					int index = urlNew.lastIndexOf(Base64DecryptUtils.decrypt(new byte[]{}, 185));
					if(index >= 0) {
						String file_name = urlNew.substring(index + 1);
						boolean isUrl = isUrl(file_name);
						// 文件名部分像url时进行编码
						if(isUrl) {
							// URLEncoder throws UnsupportedEncodingException for an unknown
							// charset name, which the outer catch turns into postFailure.
							file_name = URLEncoder.encode(file_name, HexDecryptUtils.decrypt(new byte[]{}, 249));
						}
						fromServerUrl = urlNew = urlNew.substring(0, index + 1) + file_name;
					}

					Request request = new Request.Builder().get().url(urlNew).build();
					Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 40),
							HexDecryptUtils.decrypt(new byte[]{}, 175) + url);
					Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 240),
							Base64DecryptUtils.decrypt(new byte[]{}, 82) + fromServerUrl);
					
					// The blocking decodes, disk writes and the Glide wait below can happen here
					// because this callback runs on an OkHttp thread. Results reach the main
					// thread through postSuccess or postFailure.
					client.newCall(request).enqueue(new Callback() {
						@Override
						public void onFailure(Call call, IOException e) {
							postFailure(url, Base64DecryptUtils.decrypt(new byte[]{}, 166) + 
									e.getMessage());
						}
						
						@Override
						public void onResponse(Call call, Response response) {
							try {
								// The whole body is kept in memory because it is decoded up to
								// three times from the same array.
								byte[] bytes = response.body().bytes();
								// First decode with inJustDecodeBounds=true to check dimensions
								final BitmapFactory.Options options = new BitmapFactory.Options();
								// The bounds-only pass fills outWidth and outHeight without
								// allocating pixels, which calculatePowerOfTwoSampleSize needs.
								options.inJustDecodeBounds = true;
								ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
								BitmapFactory.decodeStream(bais, null, options);
								bais.close();
								
								// 数据超出80K的块数
								int sizeLevel = bytes.length / 81920 - 1;
								
								// Calculate inSampleSize
								int sampleSize = calculatePowerOfTwoSampleSize(options, -1, 262144);
								// The sample size targets at most 262144 pixels; for example a
								// 2000x1500 image gives ceil(sqrt(3000000/262144)) = 4, already a
								// power of two, so it decodes to 500x375.
								options.inSampleSize = sampleSize;
								if (sampleSize > 1) {
									// Estimates the size after sampling by dividing by the pixel
									// reduction: an 819200-byte file with sampleSize 4 gives
									// 819200/16/81920 - 1 = -1, against 9 unsampled.
									sizeLevel = bytes.length / (sampleSize * sampleSize) / 81920 - 1;
								}
								
								Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 207),
										Base64DecryptUtils.decrypt(new byte[]{}, 231) + formatBytes(bytes.length));
								
								if (sizeLevel > 1) {
									Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 156),
											HexDecryptUtils.decrypt(new byte[]{}, 164) + options.inSampleSize);
								}
								
								options.inJustDecodeBounds = false;
								
								Bitmap bitmap = null;
								// If the image must shrink or the data is at least 80K, it is
								// decoded with sampling and compressBitmap writes a recompressed
								// copy. Otherwise the downloaded bytes are stored as they are,
								// e.g. a 50K 500x400 image gives sampleSize 1 and sizeLevel -1.
								if (sampleSize >= 2 || sizeLevel >= 0) {
									ByteArrayInputStream bais2 = new ByteArrayInputStream(bytes);
									bitmap = BitmapFactory.decodeStream(bais2, null, options);
									bais2.close();
									if (bitmap != null) {
										Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 130),
												Base64DecryptUtils.decrypt(new byte[]{}, 75));
										// 此处已经下载的数据全部进行压缩处理
										// 图片进行网络下载后缓存到本地，子线程处理
										compressBitmap(context, 90, url, bitmap);
										if(bitmap != null) {
											postSuccess(url, bitmap);
											return;
										}
									}
								} else {
									Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 37),
											Base64DecryptUtils.decrypt(new byte[]{}, 182));
									writeToDisk(context, url, bytes);
									Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 202),
											Base64DecryptUtils.decrypt(new byte[]{}, 67) + pathCache.get(url));
									// If writeToDisk failed, pathCache.get returns null and this
									// constructor throws a NullPointerException, which the catch
									// below reports as a failure.
									File file = new File(pathCache.get(url));
									Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 166),
											file.exists() + HexDecryptUtils.decrypt(new byte[]{}, 195) + pathCache.get(url)
											+ Base64DecryptUtils.decrypt(new byte[]{}, 53) + file.getTotalSpace());
									Bitmap bitmap_temp = BitmapFactory.decodeFile(pathCache.get(url));
									if (bitmap_temp == null) {
										Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 205),
												HexDecryptUtils.decrypt(new byte[]{}, 55));
										decodeBytes(bytes);
									}
									ByteArrayInputStream bais2 = new ByteArrayInputStream(bytes);
									// Decodes from memory without sampling, whether or not the
									// file decode above succeeded.
									bitmap = BitmapFactory.decodeStream(bais2);
									bais2.close();

									if(bitmap != null) {
										postSuccess(url,bitmap);
									} else {
										// Glide fetches the url itself; future.get blocks this
										// OkHttp thread until Glide finishes, and any exception
										// just leaves bms null.
										Future<Bitmap> future = Glide.with(context)
										.asBitmap().load(url)   
                                        .submit();
                                        Bitmap bms = null;                                               
										try {
										 bms = future.get();
										} catch(Throwable e) {
										 e.printStackTrace();
										}
										if(bms != null) {
										 postSuccess(url,bms);
										} else {
										 postFailure(url, HexDecryptUtils.decrypt(new byte[]{}, 188));
									    }
								    }

                                	// Returns so the generic failure below is not posted after
                                	// this branch has already reported.
                                	return;
								}
								// Reached when the sampled decode above returned null.
								postFailure(url, HexDecryptUtils.decrypt(new byte[]{}, 188));
							} catch (Throwable t) {
								t.printStackTrace();
								// Any exception during processing still settles the pending entry,
								// so later loads of this url start a fresh request instead of
								// queuing behind a dead one.
								postFailure(url, Base64DecryptUtils.decrypt(new byte[]{}, 100) + 
										t.getMessage());
							}
						}
					});
				} catch (Throwable t) {
					// Failures before enqueue, such as Request.Builder rejecting a malformed url,
					// also clear the pending entry through postFailure.
					postFailure(url,  Base64DecryptUtils.decrypt(new byte[]{}, 14) +
							t.getMessage());
				}
			}
		}
	}
	
	public boolean isUrl(String input){
		boolean isurl;
		// The pattern is compiled on every call, and find matches anywhere inside input, not only
		// the whole string.
		String regex = HexDecryptUtils.decrypt(new byte[]{}, 80);//设置正则表达式  
        Pattern pat = Pattern.compile(regex);//比对  
        isurl = pat.matcher(input).find();  
        return isurl;  
	}
	
	public final boolean isCached(String url) {
		// An entry whose file was deleted or can't be decoded counts as not cached, so load falls
		// through to a new download.
		return pathCache.get(url) != null && BitmapFactory.decodeFile(pathCache.get(url)) != null;
	}
	
	public final void removeListeners(String url) {
		listeners.remove(url);
	}

	public static String formatBytes(long byteCount) {
		return formatSize(byteCount);
	} 

	public static String formatSize(long size) {
		// Bands are 1024-based: 1536 is below 1048576, so it is formatted as 1536/1024 = 1.5
		// through df with the second band's suffix; negative sizes fall into the first band.
		DecimalFormat df = new DecimalFormat(Base64DecryptUtils.decrypt(new byte[]{}, 78));
		String fileSizeString = Base64DecryptUtils.decrypt(new byte[]{}, 39);
		// Zero returns the fixed string before any formatting.
		if (size == 0)
			return fileSizeString;
		if (size < 1024) {
			fileSizeString = df.format((double) size) + HexDecryptUtils.decrypt(new byte[]{}, 229);
		} else if (size < 1048576) {
			fileSizeString = df.format((double) size / (double) 1024) + HexDecryptUtils.decrypt(new byte[]{}, 191);
		} else if (size < 1073741824) {
			fileSizeString = df.format((double) size / (double) 1048576) + HexDecryptUtils.decrypt(new byte[]{}, 243);
		} else {
			fileSizeString = df.format((double) size / (double) 1073741824) + HexDecryptUtils.decrypt(new byte[]{}, 83);
		}
		return fileSizeString;
	}
	
	/**
	 * 从本地缓存文件加载
	 */
	public final void loadFromCache(final String url,
			final ImageLoadListener listener) {
		// This path doesn't use the listeners map, so the given listener is called directly.
		if (pathCache != null && pathCache.get(url) != null) {
			// Success is posted to the main thread, but each onFailure inside this task is called
			// directly on the executor's worker thread.
			TaskExecutor.getInstance().cachedExecutor(new Task() {
				@Override
				public void doInBackground() {
					File file = new File(pathCache.get(url));
					if (file.exists()) {
						try {
							Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 24),
									Base64DecryptUtils.decrypt(new byte[]{}, 89) + pathCache.get(url));
							Bitmap bitmap = BitmapFactory.
							                    decodeFile(pathCache.get(url));
							
							Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 130),
									Base64DecryptUtils.decrypt(new byte[]{}, 47) 
									+ (bitmap == null));
							
							if (bitmap != null) {
								Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 183),
										Base64DecryptUtils.decrypt(new byte[]{}, 124)
										+ bitmap.getByteCount() 
										+ HexDecryptUtils.decrypt(new byte[]{}, 91)
										+ formatBytes(bitmap.getByteCount()));
								UiHandler.getMainHandler().post(new Runnable() {
									@Override
									public void run() {
										try {
											listener.onSuccess(url, bitmap);
										} catch (Throwable t) {
											t.printStackTrace();
										}
									}
								});
							} else {
								listener.onFailure(url, HexDecryptUtils.decrypt(new byte[]{}, 92));
							}
							return;
						} catch (Throwable t) {
							listener.onFailure(url, HexDecryptUtils.decrypt(new byte[]{}, 92));
							t.printStackTrace();
						}
					} else {
						listener.onFailure(url, 
								Base64DecryptUtils.decrypt(new byte[]{}, 173));
					}
				}
			});
		}
		else {
			// With no path recorded, onFailure runs synchronously on the caller's thread.
			listener.onFailure(url, HexDecryptUtils.decrypt(new byte[]{}, 253));
		}
	}
	
	/**
	 * 算出合适的图片大小
	 */
	public static int calculateSampleSize(
			BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// Raw height and width of image
		int height = options.outHeight;
		// rh acts as a pixel budget and rw as a side length applied to both width and height; -1
		// turns off either limit.
		int width = options.outWidth;
		
		double w = width;
		double h = height;
		
		// 期望的宽高
		double rw = reqWidth;
		double rh = reqHeight;
		
		int sampleSize0 = 1;
		if (rh == -1) {
			sampleSize0 = 1;
		} else {
			// For example 1024x1024 with a budget of 65536 gives ceil(sqrt(16)) = 4.
			sampleSize0 = (int) Math.ceil(Math.sqrt(w * h / rh));
		}
		int sampleSize1 = 1;
		if (rw == -1) {
			// With rw off, the branches below return sampleSize0 in every case: if 128 <
			// sampleSize0 the first branch takes it, otherwise the rw == -1 branch does.
			sampleSize1 = 128;
		} else {
			sampleSize1 = (int) Math.min(Math.floor(w / rw),
					Math.floor(h / rw));
		}
		int sampleSize2 = 1;
		// When both limits are active this picks the larger factor; when both are -1 the result is
		// 1.
		if (sampleSize1 < sampleSize0) {
			sampleSize2 = sampleSize0;
		} else {
			if (rh == -1 && rw == -1) {
				sampleSize2 = 1;
			} else if (rw == -1) {
				sampleSize2 = sampleSize0;
			} else {
				sampleSize2 = sampleSize1;
			}
		}
		return sampleSize2;
	}
	
	/**
	 * 将采样率取整为2的幂(不超过8时)或8的倍数
	 */
	public static int calculatePowerOfTwoSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		int initialSize = calculateSampleSize(options, minSideLength, maxNumOfPixels);
		int roundedSize;
		// Small factors round up to the next power of two (3 gives 4, 5 gives 8); larger ones
		// round up to a multiple of 8 (9 gives 16, 17 gives 24). A factor of 0 or 1 yields 1.
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}
		return roundedSize;
	}
	
	/**
	 * 压缩Bitmap并写入磁盘
	 * @return 缩小采样后的bitmap，未缩小时返回原始bitmap
	 */
	public final Bitmap compressBitmap(Context context,
			int defaultQuality, String url, Bitmap bitmap) {
		IOException err = null;
		Bitmap bitmap_temp = bitmap;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			
			boolean needCompress = false;
			// Opaque images are written as JPEG at falling quality; images with alpha are written
			// as PNG and may be resampled instead.
			if (!bitmap.hasAlpha()) {
				Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 174),
						HexDecryptUtils.decrypt(new byte[]{}, 169));
				
				CompressFormat format = CompressFormat.JPEG;
				int quality = defaultQuality;
				
				// 逐步降低质量, 直到数据不超过80K
				while ((baos.toByteArray().length > 81920 && quality > 5) || quality == 90) {
					baos.reset();
					bitmap.compress(format, quality, baos);
					quality = quality - 5;
				}
			} else {
				Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 220),
						Base64DecryptUtils.decrypt(new byte[]{}, 195));
				
				CompressFormat format = CompressFormat.PNG;
				int quality = defaultQuality;
				
				// PNG is lossless, so the quality argument has no effect, and resampling below is
				// the only way this branch shrinks the data.
				bitmap.compress(format, quality, baos);
				if (baos.toByteArray().length > 81920) {
					needCompress = true;
				} else {
					needCompress = false;
				}
			}
			
			// True only for PNG output above 80K; the JPEG branch never sets needCompress.
			if (needCompress) {
				Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 206), 
						HexDecryptUtils.decrypt(new byte[]{}, 202) + formatSize(baos.toByteArray().length));
				final BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(
						new ByteArrayInputStream(baos.toByteArray()), null, options);
				// Calculate inSampleSize
				options.inSampleSize = calculatePowerOfTwoSampleSize(options,
						-1, 65536);
				
				// A budget of 65536 pixels means a 1024x1024 image decodes with inSampleSize 4 to
				// 256x256, with RGB_565 requested as the config.
				options.inJustDecodeBounds = false;
				options.inPreferredConfig = Config.RGB_565;
				Bitmap bitmap2 = BitmapFactory.decodeStream(
						new ByteArrayInputStream(baos.toByteArray()), null, options);
				baos.reset();
				bitmap_temp = bitmap2;
				// 压缩后的数据保存到文件
				bitmap2.compress(CompressFormat.PNG, defaultQuality, baos);
			}
			// The bytes are written under the caller's url; writeToDisk handles its own
			// IOException, and on that failure no path is recorded.
			writeToDisk(context, url, baos.toByteArray());
			baos.close();
			return bitmap_temp;
		} catch (IOException e) {
			err = e;
			err.printStackTrace();
		}
		
		return bitmap_temp;
	}
	
	/**
	 * 将图片写入磁盘
	 */
	public final void writeToDisk(Context context, final String url, final byte[] bytes) {
		// getDir creates the directory if needed and returns it.
		File appRootDir = context.getDir(HexDecryptUtils.decrypt(new byte[]{}, 249), Context.MODE_PRIVATE);
		// Runs on every write, but deletes files only while pathCache is empty.
		prepareCacheDir(appRootDir);
		try {
			// The file name is derived from the caller's url, so repeated downloads of one url
			// overwrite the same file.
			File file = new File(appRootDir.getAbsolutePath(), Md5Utils.hexDigits(url));
			Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 126), 
					Base64DecryptUtils.decrypt(new byte[]{}, 252) + file.getAbsolutePath());
			
			final FileOutputStream fos = new FileOutputStream(file);
			fos.write(bytes);
			
			Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 188), 
					Base64DecryptUtils.decrypt(new byte[]{}, 169) + formatSize(file.length()));
			
			fos.flush();
			fos.close();

			// The path is recorded only after a complete write, so a failed write leaves no entry
			// and isCached stays false.
			pathCache.put(url, file.getAbsolutePath());
		} catch (IOException e) {
			Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 208), HexDecryptUtils.decrypt(new byte[]{}, 5) 
					+ e.getMessage());
		}
	}
	
	/**
	 * 准备好缓存目录, 缓存为空时清除目录中的旧文件
	 */
	public final void prepareCacheDir(File dir) {
		// pathCache lives in memory, so while it is empty no file in the directory has a mapping,
		// and clearing them stops unreachable files from piling up.
		if (!dir.exists()) {
			dir.mkdirs();
		} else {
			if (pathCache.size() == 0) {
				File[] files = dir.listFiles();
				if (files != null && files.length > 0) {
					for (File file : files) {
						file.delete();
					}
				}
			}
		}
	}
	
	/**
	 * 请求成功, 切换到UI线程执行
	 */
	public final void postSuccess(final String url, final Bitmap bitmap) {
		// Only the first settlement for a url notifies; once removeListeners has run, later calls
		// find no key and post nothing.
		if (listeners.containsKey(url)) {
			UiHandler.getMainHandler().post(new Runnable() {
				@Override
				public void run() {
					CopyOnWriteArraySet<ImageLoadListener> set = listeners.get(url);
					if (set != null && set.size() > 0) {
						Iterator<ImageLoadListener> iterator = set.iterator();
						while (iterator.hasNext()) {
							ImageLoadListener listener = iterator.next();
							try {
								// Each listener gets its own mutable RGB_565 copy because the
								// shared bitmap is recycled after the loop; a null copy or an
								// exception becomes onFailure for that listener only.
								Bitmap bm = bitmap.copy(Config.RGB_565,true);
								if(bm != null) {
									listener.onSuccess(url, bm);
								} else {
									listener.onFailure(url, Base64DecryptUtils.decrypt(new byte[]{}, 70));
								}
							} catch (Exception e) {
								listener.onFailure(url, HexDecryptUtils.decrypt(new byte[]{}, 151));
							}
						}
						set.clear();	
						if(bitmap != null) {
							if(!bitmap.isRecycled()) {
								bitmap.recycle();
							}
						}
					}
					// Removing the key lets the next load for this url send a new request.
					removeListeners(url);
				}
			});
		}
	}
	
	/**
	 * 请求失败, 切换到UI线程执行
	 */
	public final void postFailure(final String url, final String reason) {
		// Does the same clear-and-remove as postSuccess, so the url can be requested again after a
		// failure.
		if (listeners.containsKey(url)) {
			UiHandler.getMainHandler().post(new Runnable() {
				@Override
				public void run() {
					CopyOnWriteArraySet<ImageLoadListener> set = listeners.get(url);
					if (set != null && set.size() > 0) {
						Iterator<ImageLoadListener> iterator = set.iterator();
						while (iterator.hasNext()) {
							ImageLoadListener listener = iterator.next();
							listener.onFailure(url, reason);
						}
						set.clear();
					}
					removeListeners(url);
				}
			});
		}
	}
	
	public static Bitmap decodeBytes(byte[] data) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// Decodes at full resolution with no bounds check, and returns null when BitmapFactory
		// can't decode the data.
		options.inSampleSize = 1;
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		SoftReference<Bitmap> softRef = null;
		softRef = new SoftReference<>(BitmapFactory.decodeStream(bais, null, options));
		Bitmap bitmap = softRef.get();   
		try {
		  bais.close();
		} catch(IOException e) {
		  e.printStackTrace();
		}
		return bitmap;
	}


}
