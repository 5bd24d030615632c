/*
 * Drains stored events in batches, called from the scheduler's handler thread. uploadPendingEvents
 * first asks canUpload, which refuses when a device flag is set, the network is down or the store
 * is empty. Each pass trims expired events, loads a batch and checks each item over HTTP. It then
 * removes successful ids with deleteByIds and failed ids with deleteBatch. Passes stop on an empty
 * batch, a batch marked last, or after 21 passes, and any Throwable ends the run with only a log
 * line.
 */
package com.xiaomi.onetrack.scheduler;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.storage.EventStore;
import com.xiaomi.onetrack.model.EventItem;
import com.xiaomi.onetrack.http.HttpUtils;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.DeviceInfo;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

public class UploadTask {
    private static final String TAG = null;

    public static void uploadPendingEvents() {
        try {
            if (!canUpload()) {
                return;
            }
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 90), Base64DecryptUtils.decrypt(new byte[]{}, 64));
            // i runs from 0 through 20 inclusive, so at most 21 batches are handled per call;
            // anything left waits for a later scheduled run.
            for (int i=0; i<=20; i++) {
                //删除过期的事件，确保能够上传的都是没过期的
                EventStore.getInstance().trimExpired();

                EventBatch batch = EventStore.getInstance().loadEvents();
                // A null batch, null list or empty list ends the whole run, not just this pass.
                if (batch == null || batch.events == null || batch.events.size() <= 0) {
                    Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 168), HexDecryptUtils.decrypt(new byte[]{}, 35));
                    return;
                }

                ArrayList<Integer> sussessIds=new ArrayList<>();//创建存储请求成功的事件id集合
                ArrayList<Integer> failIds=new ArrayList<>();//创建存储请求失败的事件id集合
                // Each item's name is passed to isUrlAccessible, and its type is used as the store
                // id that records the outcome.
                for(EventItem item: batch.events){
                    //发送事件检测请求
                    boolean status=HttpUtils.isUrlAccessible(item.getName());
                    int id=item.getType();
                    //根据请求的结果，将事件id放入到对应的请求
                    if(status){
                        sussessIds.add(id);
                    }else  {
                        failIds.add(id);
                    }
                }
                //批量处理成功和失败的事件
                if(sussessIds.size()>0){
                    EventStore.getInstance().deleteByIds(sussessIds);
                }
                if(failIds.size()>0){
                    EventStore.getInstance().deleteBatch(failIds);
                }

                // isLast lets the store end the loop before the pass limit is reached.
                if (batch.isLast) {
                    Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 246), HexDecryptUtils.decrypt(new byte[]{}, 141));
                    break;
                }
            }
        } catch (Throwable e) {
            // Catching Throwable keeps exceptions and Errors alike from escaping into the handler
            // thread's message loop.
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 176), Base64DecryptUtils.decrypt(new byte[]{}, 65) + e.getMessage());
        }
    }

    /**
     * 检查开关、网络状态和待上传事件数量
     */
    private static boolean canUpload() {
        // The flag is checked first, so when it is set neither the network nor the store is
        // queried.
        if (DeviceInfo.getBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 50))) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 232), HexDecryptUtils.decrypt(new byte[]{}, 134));
            return false;
        }
        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 31), Base64DecryptUtils.decrypt(new byte[]{}, 2));
            return false;
        }
        // An empty store skips the trim and load loop entirely.
        if (EventStore.getInstance().count() == 0L) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 45), Base64DecryptUtils.decrypt(new byte[]{}, 204));
            return false;
        }
        return true;
    }

}
