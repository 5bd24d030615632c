/*
 * Uploads cached events to the server in batches. One shared instance owns a NetworkRetryHandler
 * running on its own HandlerThread, and scheduleTask passes the retry count and force flag to that
 * handler. flushRecords repeatedly takes a batch for a channel code from EventCache and sends it
 * through sendBatch, which turns the JSON into a GZIP-compressed, symmetrically encrypted HTTP
 * POST and parses the reply. It deletes the batch's rows once the send succeeds. A reply code of 0
 * applies the returned config, and -3 triggers a fresh config fetch.
 */
package com.xiaomi.onetrack.cache;

import android.os.HandlerThread;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.ConfigUpdater;
import com.xiaomi.onetrack.config2.Codec;
import com.xiaomi.onetrack.config2.ConfigManager;
import com.xiaomi.onetrack.config2.SymmetricCrypto;
import com.xiaomi.onetrack.http.HttpUtils;
import com.xiaomi.ad.common.io.IoUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.NetworkConfig;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 缓存事件的分批上传。
 */
public class NetworkPolicy {

    private static final String TAG_RETRY = null;

    public static final String TAG_NET = null;
    private static final String TAG_ERROR = null;

    private static final String TAG = null;
    public static final String TAG_SEND = null;
    public static final String TAG_RESULT = null;

    /**
     * Assigned once in the constructor. scheduleTask still checks it for null before use.
     */
    private NetworkRetryHandler handler;

    /**
     * Holder idiom: the JVM initializes INSTANCE, and so starts the handler thread, only on the
     * first getInstance call, and does so once in a thread-safe way.
     */
    public static class InstanceHolder {
        private static final NetworkPolicy INSTANCE = new NetworkPolicy();

        private InstanceHolder() {}

        public static NetworkPolicy getInstance() {
            return INSTANCE;
        }
    }

    public static NetworkPolicy getInstance() {
        return InstanceHolder.getInstance();
    }

    private void createHandler() {
        // The thread is started before getLooper, because a HandlerThread that is not yet alive
        // has no looper to give.
        HandlerThread handlerThread = new HandlerThread(HexDecryptUtils.decrypt(new byte[]{}, 53));
        handlerThread.start();
        handler = new NetworkRetryHandler(handlerThread.getLooper());
    }

    private NetworkPolicy() {
        createHandler();
    }

    /**
     * 任务调度
     */
    public synchronized void scheduleTask(int retryCount, boolean forceSend) {
        // synchronized makes callers queue one after another. Without a handler, the request is
        // logged and dropped, not queued.
        if (handler != null) {
            handler.scheduleTask(retryCount, forceSend);
        } else {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 89),
                    Base64DecryptUtils.decrypt(new byte[]{}, 123));
        }
    }

    /**
     * Returns true only when the reply parses as JSON and its code is 0. optInt gives 0 when the
     * field is missing or not numeric, so such a reply also takes the success branch.
     */
    private boolean handleResponse(String response) {
        boolean result = false;
        try {
            JSONObject json = new JSONObject(response);
            int code = json.optInt(
                    HexDecryptUtils.decrypt(new byte[]{}, 238));
            if (code == 0) {
                // 上传成功。
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 136),
                        Base64DecryptUtils.decrypt(new byte[]{}, 97));
                // The whole reply is passed to ConfigUpdater before success is reported.
                ConfigUpdater.update(json);
                result = true;
            } else if (code == -3) {
                // 重新拉取配置
                byte[] encodedBytes = new byte[]{74, 86, 85, 53, 86, 106, 100, 84, 78, 107, 81,
                        66, 98, 119, 104, 104, 68, 50, 111, 61, 10};
                Logger2.error(Base64DecryptUtils.decrypt(encodedBytes, 112),
                        Base64DecryptUtils.decrypt(new byte[]{}, 162));
                // The result stays false, so the batch stays cached and flushRecords stops after
                // this reply.
                ConfigManager.getInstance().fetchConfig();
            } else {
                // 其他错误码。
                Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 5),
                        Base64DecryptUtils.decrypt(new byte[]{}, 196) +
                                code);
            }
            return result;
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 29),
                    Base64DecryptUtils.decrypt(new byte[]{}, 231), e);
            // Unparseable text, or an exception from the config update, ends up here as false.
            return result;
        }
    }

    /**
     * 从缓存池里分批取出事件发送，发送成功后删除
     *
     * @param code 渠道code
     * @return 某个批次发送失败时为 false
     */
    public boolean flushRecords(int code) {
        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 57), Base64DecryptUtils.decrypt(new byte[]{}, 112));
        // The loop ends when no batch is returned, when a batch is marked last, or when a send
        // fails. Example: with three batches where the second fails, the first batch's rows are
        // deleted, the method returns false, and the second and third batches stay cached.
        while (true) {
            // 查询一个批次的记录
            EventBatch pendingBatch = EventCache.getInstance().queryRecords(code);
            if (pendingBatch == null) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 240),
                        new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 163)).append(code).toString());
                break;
            }
            // The row ids are kept before sending so that the delete removes exactly the rows that
            // were sent.
            ArrayList<Long> rowIds = pendingBatch.rowIds;
            // 发送一个批次的记录
            boolean result = sendBatch(pendingBatch.events);
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 207),
                    Base64DecryptUtils.decrypt(new byte[]{}, 36) + result);
            if (!result) {
                // 发送失败，跳出发送
                return false;
            }
            // 删除这个批次记录
            int deleteRows = EventCache.getInstance().deleteByIds(rowIds);
            // When nothing was deleted, the loop stops here instead of querying again. It still
            // returns true, because the send itself succeeded. The new Throwable only adds a stack
            // trace to the log.
            if (deleteRows == 0) {
                Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 74),
                        HexDecryptUtils.decrypt(new byte[]{}, 77), new Throwable());
                return true;
            }
            // The cache marks the final batch, which saves one more query that would return null.
            if (pendingBatch.isLast) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 175),
                        new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 1)).append(code).toString());
                break;
            }
        }

        return true;
    }

    /**
     * 发送一个批次
     *
     * @return 发送结果
     */
    private boolean sendBatch(JSONArray nextBatch) {
        // Stays false unless a non-empty reply is judged a success. Any exception from URL lookup,
        // compression, encryption or the POST is caught here, so the method returns false and does
        // not throw.
        boolean result = false;
        try {
            String url = NetworkConfig.getInstance().getUploadUrl();
            String json = nextBatch.toString();
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 126),
                    HexDecryptUtils.decrypt(new byte[]{}, 152) + json);
            // Compression comes before encryption, so the server receives encrypted GZIP data.
            byte[] jsonZip = compress(json);
            byte[] encrypted = encryptPayload(jsonZip);
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 48),
                    Base64DecryptUtils.decrypt(new byte[]{}, 143) +
                            json.length() +
                            HexDecryptUtils.decrypt(new byte[]{}, 146) +
                            encrypted.length);
            String resp = HttpUtils.postBytes(url, encrypted);
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 221),
                    Base64DecryptUtils.decrypt(new byte[]{}, 86) + resp);
            // A null or empty reply leaves the result false, so the batch is kept.
            if (!TextUtils.isEmpty(resp)) {
                result = handleResponse(resp);
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 221),
                    Base64DecryptUtils.decrypt(new byte[]{}, 61), e);
        }
        return result;
    }

    // GZIP 压缩，失败时返回 null
    private static byte[] compress(String input) {
        ByteArrayOutputStream baos = null;
        GZIPOutputStream gzip = null;
        byte[] result = null;
        try {
            // The initial buffer is sized to the uncompressed byte length and can grow past it if
            // needed.
            baos = new ByteArrayOutputStream(input.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 76)).length);
            gzip = new GZIPOutputStream(baos);
            gzip.write(input.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 172)));
            // finish writes the GZIP trailer. Without it, toByteArray would return a truncated
            // stream.
            gzip.finish();
            result = baos.toByteArray();
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 140),
                    Base64DecryptUtils.decrypt(new byte[]{}, 231) + e.toString());
        } finally {
            IoUtils.closeQuietly(baos);
            IoUtils.closeQuietly(gzip);
        }
        return result;
    }

    /**
     * A null input from a failed compression returns null. The key is decoded from the first
     * service id, so an empty id array throws, and sendBatch catches that.
     */
    private byte[] encryptPayload(byte[] jsonZip) {
        if (jsonZip == null) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 215),
                    HexDecryptUtils.decrypt(new byte[]{}, 112));
            return null;
        }
        return SymmetricCrypto.encrypt(jsonZip,
                Codec.decode(ConfigManager.getInstance().getServiceIds()[0]));
    }
}
