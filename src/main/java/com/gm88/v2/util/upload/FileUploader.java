/*
 * Uploads a local file, or a batch of images, to the app's API with RxJava. Files over 1 MiB are
 * split on disk into numbered pieces, and each piece is sent as a multipart form carrying shared
 * parameters. The first piece goes alone, and the rest are sent together only if its result has no
 * file path. Smaller files go through SignedApi in one request. uploadImages marks each image's
 * remote URL ("" pending, "-1" failed) and uses a shared callback to report once nothing is
 * pending.
 */
package com.gm88.v2.util.upload;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.common.AppUtils;
import api.ApiClient;
import api.HttpResultMapper;
import api.SignedApi;
import app.request.BaseSubscriber;

import com.gm88.game.SampleApplication;
import com.gm88.game.utils.AppHelper;
import com.gm88.v2.util.FileUtils;
import com.gm88.v2.util.ListUtils;
import com.gm88.v2.util.LogUtil;
import com.lzy.imagepicker.bean.RemoteImageItem;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FileUploader {

    /**
     * 1 MiB; only files strictly larger than this are sliced.
     */
    public final static int CHUNK_SIZE = 1048576;

    public final static String VIDEO_MIME_TYPE = "video/mpeg4";

    static FileUploader instance;

    private FileUploader() {

    }

    public static FileUploader getInstance() {
        if(instance == null){
            instance = new FileUploader();
        }
        return  instance;
    }

    /**
     * Builds one request per slice without subscribing to any of them. Before copying its entries
     * into form fields, it writes this slice's md5, chunk index and total count into the caller's
     * map. The map therefore ends up holding the last slice's values. The file part takes the
     * whole file's name and is typed video/mpeg4 if contentType says so, image/gif if the slice is
     * a GIF, and is otherwise left out.
     */
    private ArrayList<Observable<UploadResult>> buildChunkRequests(ArrayList<VideoSlice> slices, Map<String,String> notEncryptParams,File file){
        ArrayList<Observable<UploadResult>> ret = new ArrayList<>();
        MultipartBody.Builder builder;
        for (VideoSlice slice : slices) {

            builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            notEncryptParams.put("file_md5",slice.getMd5());
            notEncryptParams.put("chunk",""+slice.getIndex());
            notEncryptParams.put("chunks",""+slices.size());

            if(notEncryptParams != null && notEncryptParams.size() > 0)
            {
                Set<String> keySet = notEncryptParams.keySet();
                for (String key : keySet)
                {
                    builder.addFormDataPart(key, notEncryptParams.get(key));
                }
            }

            File sliceFile = new File(slice.getPath());
            String contentType = notEncryptParams.get("contentType");
            if(VIDEO_MIME_TYPE.equals(contentType)){
                builder.addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse(contentType),sliceFile));
            }else if(FileUtils.isGifFile(sliceFile)){
                builder.addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("image/gif"),sliceFile));
            }

            ret.add(ApiClient.getInstance().getApiService().postUtilResult(builder.build()).map(new HttpResultMapper<>()));

        }

        return ret;
    }


    /**
     * Writes slices + 1 pieces, where piece i runs from i × CHUNK_SIZE to the next multiple,
     * capped at the file length. Example: 2.5 MiB gives 3 pieces, the last 0.5 MiB; exactly 2 MiB
     * also gives 3, the last starting and ending at the length. Every piece gets the whole file's
     * MD5.
     */
    private ArrayList<VideoSlice> sliceFile(File sourceFile){
        int slices = (int) (sourceFile.length()/CHUNK_SIZE);

        ArrayList<VideoSlice> ret = new ArrayList<>();

        File sliceDir = new File(SampleApplication.getAppContext().getExternalCacheDir()+"video_slice/");
        if(sliceDir.exists()){
            sliceDir.delete();
        }
        sliceDir.mkdirs();

        String sourceMd5 = AppUtils.getFileMd5(sourceFile);
        LogUtil.logDebug("sourceFile md5="+sourceMd5+","+sourceFile.length());
        for (int i=0;i<slices+1;i++){
            File file = new File(sliceDir,"slice"+i);
            VideoSlice item = new VideoSlice(i,file.getAbsolutePath());
            FileUtils.saveFileBySlice(sourceFile,file,i*CHUNK_SIZE,(i+1)*CHUNK_SIZE>=sourceFile.length()?(int)sourceFile.length():(i+1)*CHUNK_SIZE);
            item.setMd5(sourceMd5);
            ret.add(item);
        }

        return  ret;
    }

    /**
     * upload only sends files above CHUNK_SIZE here, so there are at least two pieces and ret
     * keeps at least one request after the first is removed.
     */
    private  void uploadBySlices(File file,Map<String,String> notEncryptParams, Subscriber observer){

        LogUtil.logDebug("uploadFileByslice:"+System.currentTimeMillis());
        //分成分片
        ArrayList<VideoSlice> slices = sliceFile(file);
        LogUtil.logDebug("uploadFileByslice:"+slices.size());

        if(null == notEncryptParams){
            notEncryptParams = new HashMap<>();
        }

        ArrayList<Observable<UploadResult>> ret = buildChunkRequests(slices,notEncryptParams,file);
        //多次上传分片
        Observable<UploadResult> object = ret.get(0);
        ret.remove(0);
        ApiClient.getInstance().subscribe(object, new BaseSubscriber<UploadResult>(){
            @Override
            public void onNext(UploadResult uploadResult) {
                // An empty file_path after the first piece triggers the rest, merged on the io
                // scheduler and delivered on the main thread; a non-empty path ends the upload
                // with that result.
                if(TextUtils.isEmpty(uploadResult.getFile_path())){

                    Observable.merge(ret).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);

                }else{
                    observer.onNext(uploadResult);
                }
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Errors on the first piece reach observer after BaseSubscriber's own handling.
                observer.onError(e);
            }
        });


    }

    /**
     * Changes the caller's map in place, forcing action to system.upimg.
     */
    private void uploadWhole(File file, Map<String,String> notEncryptParams, Subscriber observer) {

        notEncryptParams.remove("action");
        notEncryptParams.put("action","system.upimg");

        SignedApi.getInstance().uploadFile(new BaseSubscriber<UploadResult>() {
            @Override
            public void onNext(UploadResult uploadResult) {
                // Copies url into file_path so callers read the same field as in the sliced path.
                uploadResult.setFile_path(uploadResult.getUrl());
                observer.onNext(uploadResult);
            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }

        },notEncryptParams,file.getAbsolutePath());

    }


    /**
     * A missing file reports an error and sends nothing. A file exactly CHUNK_SIZE long still goes
     * whole.
     */
    public void upload(String filePath, Map<String,String> notEncryptParams, @NonNull Subscriber observer){
        File file = new File(filePath);
        if (!file.exists()) {
            observer.onError(new Throwable("文件不存在"));
            return;
        }

        if (file.length() > CHUNK_SIZE) {
            uploadBySlices(file,notEncryptParams,observer);
        } else {
            if(null == notEncryptParams){
                notEncryptParams = new HashMap<>();
            }
            uploadWhole(file,notEncryptParams,observer);
        }
    }

    /**
     * Uploads one image with token-bearing system.upimg parameters plus type=post. Success stores
     * the URL and calls notifyPartial; failure stores "-1" and calls notifyCompleted.
     */
    public static class ImageUploadTask{
        RemoteImageItem image;
        BatchUploadCallback callback;
        public void upload(){
            Map<String,String> eps = AppHelper.buildActionParamsWithToken("system.upimg");
            eps.put("type", "post");

            SignedApi.getInstance().uploadFile(new BaseSubscriber<UploadResult>() {
                @Override
                public void onNext(UploadResult result) {
                    image.setRemoteUrl(result.getUrl());
                    callback.notifyPartial();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    image.setRemoteUrl("-1");
                    callback.notifyCompleted();
                }
            },eps,image.getLocalPath());
        }
    }
    public static  abstract  class BatchUploadCallback{
        public ArrayList<? extends RemoteImageItem> images;
        public UploadListener listener;

        abstract void notifyCompleted();

        abstract void notifyPartial();
    }

    public interface UploadListener{

        void onSuccess(ArrayList<? extends RemoteImageItem> list);

        void onFailure(ArrayList<? extends RemoteImageItem> list);
    }

    /**
     * An empty or null list reports success with a new empty list. Images with no URL or "-1" are
     * reset to "" and uploaded; the rest count as done. If none need uploading, success is
     * reported at once.
     */
    public void uploadImages(@NonNull final ArrayList<? extends RemoteImageItem> images, @NonNull final UploadListener listener){
        if(ListUtils.isEmptyCollection(images)){
            listener.onSuccess(new ArrayList<>());
            return;
        }

        ArrayList<ImageUploadTask> uploadWorkers = new ArrayList<>();
        final BatchUploadCallback callback = new BatchUploadCallback() {
            @Override
            void notifyPartial() {
                // Reports only when no image is still "": success if none holds "-1", otherwise
                // failure.
                boolean allFinishedSuccess = true;
                boolean allSuccess = true;
                for(RemoteImageItem image:images){
                    if("-1".equals(image.getRemoteUrl())){
                        allSuccess = false; //只要有一个上传失败
                    }
                    if("".equals(image.getRemoteUrl())){
                        allFinishedSuccess = false;
                        break;
                    }
                }
                if(allFinishedSuccess){
                    if(allSuccess){
                        listener.onSuccess(images);//所有的任务成功完成
                    }else{
                        listener.onFailure(images);
                    }
                }
            }

            @Override
            void notifyCompleted() {
                // After a failure, reports failure once nothing is pending; this path never
                // reports success.
                boolean allFinishedFailure = true;
                for(RemoteImageItem image:images){
                    if("".equals(image.getRemoteUrl())){
                        allFinishedFailure = false;
                        break;
                    }
                }
                if(allFinishedFailure){
                    listener.onFailure(images);//所有任务完成且有失败
                }
            }
        };
        callback.images = images;
        callback.listener = listener;


        for(RemoteImageItem image:images){
           if(TextUtils.isEmpty(image.getRemoteUrl()) || image.getRemoteUrl().equals("-1")){
               image.setRemoteUrl("");
               ImageUploadTask task = new ImageUploadTask();
               task.image = image;
               task.callback = callback;
               uploadWorkers.add(task);
           }
        }

        if(ListUtils.isEmptyCollection(uploadWorkers)){
            listener.onSuccess(images);
        }else{
            for(ImageUploadTask task:uploadWorkers){
                task.upload();
            }
        }
    }

}
