/*
 * Saves the chapters returned by a batch chapter download to local files and reports the outcome
 * to Order_Chapter_Act. The response's "chapter_list" is an object keyed by chapter id. For each
 * chapter queued in the activity's downloadChapters, a matching entry's title and content are
 * written to a file under the novel's download folder. The activity learns the result through
 * onGroupDownloaded with the stored group and child indices: 1 for success, 0 for an HTTP failure.
 */
package com.gallelor.reader.ui;

import com.gallelor.reader.util.FileStorage;
import com.gallelor.reader.util.FileUtils;
import com.gallelor.reader.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

import org.json.JSONObject;

class ChapterDownloadCallback extends RequestCallBack<String> {
    final Order_Chapter_Act activity;
    /**
     * Position of this batch in the activity's list, passed back unchanged on completion.
     */
    private final int groupIndex;
    private final int childIndex;
    ChapterDownloadCallback(Order_Chapter_Act activity, int groupIndex, int childIndex){
        this.activity=activity;
        this.groupIndex=groupIndex;
        this.childIndex=childIndex;
    }
    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            JSONObject cjson = new JSONObject(responseInfo.result);
            String code=cjson.getString("code");
            if(code.equals("0")) {
                if(cjson.has("chapter_list")) {
                    JSONObject chapterArray = cjson.getJSONObject("chapter_list");
                    //获取章节标题        获取章节内容
                    File dirF = null;
                    for(int index =0;index<activity.downloadChapters.size();index++){
                        String chapterid = String.valueOf(activity.downloadChapters.get(index)
                                .getChapterId());
                        // Queued chapters that are missing from the response are skipped and get
                        // no file.
                        if(chapterArray.has(chapterid)){
                            JSONObject object = chapterArray.getJSONObject(chapterid);
                            String content = object.getString("cont");
                            String chaptertitle=object.getString("title");
                            // For novel id 88, the folder is the download root followed by
                            // "noveldown/88"; mkdirs also creates any missing parent folders.
                            dirF=new File(FileStorage.getInstance().getDownloadFile()+"noveldown"+"/"+activity.novelId);
                            if(!dirF.exists())
                                dirF.mkdirs();
                            String filename = dirF+"/";
                            // The file is named by the chapter id plus FileStorage.jctSuffix and
                            // holds the title, a blank line, then the body.
                            FileUtils.wafSaveStrWithDes(chaptertitle + "\r\n\r\n" + content, filename,chapterid + FileStorage.jctSuffix);
                        }
                    }
                    // Reached only for code "0" with a chapter list and no exception; a non-zero
                    // code shows the server message and reports nothing to the activity.
                    activity.onGroupDownloaded(groupIndex, childIndex, 1);
                }
            }
            else {
                ToastUtils.show(activity, cjson.getString("msg"), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException exception, String msg) {
        activity.onGroupDownloaded(groupIndex, childIndex, 0);
    }

}
