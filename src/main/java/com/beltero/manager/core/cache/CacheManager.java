/*
 * Process-wide object cache with two tiers: an in-memory LRU map, and JSON files in the app cache
 * directory named by the MD5 of each key. save stores the object in memory at once and writes it
 * to disk as Gson JSON on a background task. get answers from memory on the calling thread when it
 * can; otherwise it reads and parses the file on the fixed thread pool and hands the result to a
 * CacheGetter. One lock object guards the map and every file read and write.
 */
package com.beltero.manager.core.cache;

import android.support.v4.util.LruCache;

import com.google.gson.Gson;
import com.beltero.manager.VRApplication;
import com.beltero.manager.core.task.Task;
import com.beltero.manager.core.utils.FileUtils;
import com.beltero.manager.core.utils.Util;
import com.beltero.manager.module.user.util.GsonUtil;
import com.beltero.vrplayer.utils.MD5Util;

import java.io.File;
import java.lang.reflect.Type;

public class CacheManager {

    private CacheManager(){}

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    private static class SingleTon{
        static final CacheManager instance = new CacheManager();
    }

    public static CacheManager getInstance(){
        return SingleTon.instance;
    }

    private Gson gson = GsonUtil.getGson();

    /**
     * Shared monitor for the memory map and for the file access inside the background tasks.
     */
    private Object lock = new Object();

    /**
     * LruCache with maxSize 30 and no sizeOf override, so each entry counts as one and at most 30
     * objects stay in memory.
     */
    private LruCache<String, Object> memoryCache = new LruCache<>(30);

    public boolean checkHasCache(String key){
        synchronized (lock){
            // Looks only at the disk file, not the memory map, so a key saved a moment ago can
            // report false until its background write has run.
            File file = new File(Util.getCachePath(VRApplication.getContext()) + File.separator + MD5Util.getMD5String(key));
            return file.exists();
        }
    }

    /**
     * On a memory hit the callback runs at once, inside the lock. On a miss it runs from the
     * task's onFinish, and only if the read and parse produce a non-null object. A disk hit is not
     * put back into the memory map, so repeated gets after eviction read the file again.
     */
    public void get(final String key, final Type type, final CacheGetter cacheGetter){
        synchronized (lock) {
            // load from memory cache
            Object data = memoryCache.get(key);
            if(data == null){
                Task task = new Task(){

                    @Override
                    public Object onStarting(Object[] params) throws Exception {

                        synchronized (lock){
                            // The file name is the MD5 of the key passed as the task parameter,
                            // which matches the name that save writes.
                            StringBuilder sb = FileUtils.readFile(Util.getCachePath(VRApplication.getContext())+ File.separator + MD5Util.getMD5String((String) (params[0])),"UTF-8");
                            if(sb != null){
                                return gson.fromJson(sb.toString(), type);
                            }else {
                                return null;
                            }
                        }
                    }

                    @Override
                    public void onFinish(Object o){
                        super.onFinish(o);
                        if(o != null){
                            //load succeed
                            cacheGetter.onGetCache(o);
                        }
                    }

                };
                task.executeOnExecutor(Task.getFixThreadPool(), key);
            }else{
                // Exceptions thrown by the callback on a memory hit are caught and printed, so
                // they never reach the caller of get.
                try {
                    cacheGetter.onGetCache(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Memory is updated before the disk write is queued, so a get right after save is answered
     * from memory even while the file is still pending.
     */
    public void save(final String key, final Object data){
        synchronized (lock) {
            memoryCache.put(key, data);
            final Task task = new Task(){

                @Override
                public Object onStarting(Object[] params) throws Exception {

                    synchronized (lock){
                        String s = gson.toJson(params[0]);
                        FileUtils.writeFile(Util.getCachePath(VRApplication.getContext())+ File.separator + MD5Util.getMD5String((String) (params[1])), s);
                        return null;
                    }
                }

            };
            //save to disk cache
            task.executeOnExecutor(Task.getFixThreadPool(), data, key);
        }
    }

    public interface CacheGetter<T>{
        void onGetCache(T t);
    }


}
