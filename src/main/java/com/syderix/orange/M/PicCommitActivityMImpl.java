package com.syderix.orange.M;

import android.content.Context;

import com.yolanda.nohttp.Binary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.syderix.orange.adnroid.LocationApplication;
import com.syderix.orange.http.HttpListener;
import com.syderix.orange.utils.LocalStorage;

import java.util.List;

/**
 * PicCommit's requests (endpoints.md §18, "PicCommit"; the paths chosen there):
 * <ul>
 * <li>commitQiNiu: POST upload, the pictures as attach_lists[] (no auth, as every upload); the
 * answer (status_code, data.files) goes to successQiNiu;</li>
 * <li>commitPost: POST post {content}, a text post;</li>
 * <li>commitPostAlbums: POST post {content, file_list}, a post with the uploaded pictures;</li>
 * <li>commitAlbums: POST user/album {file_list}, the pictures into one's album;</li>
 * <li>commitSignature: POST user/signature {content}.</li>
 * </ul>
 * file_list is the upload's files joined with "*". The presenter shows "发布成功" for any answer
 * of the last four, so each hands its answer to success.
 */
public class PicCommitActivityMImpl extends BaseM implements PicCommitActivityM {

    @Override
    public void commitPost(Context context, String bean, callBack callBack) {
        Request<String> request = authorized("post");
        request.add("content", bean);
        send(context, 1, request, callBack);
    }

    @Override
    public void commitAlbums(Context context, String bean, callBack callBack) {
        Request<String> request = authorized("user/album");
        request.add("file_list", bean);
        send(context, 2, request, callBack);
    }

    @Override
    public void commitPostAlbums(Context context, String topicPost, String albumsList, callBack callBack) {
        Request<String> request = authorized("post");
        request.add("content", topicPost);
        request.add("file_list", albumsList);
        send(context, 3, request, callBack);
    }

    @Override
    public void commitSignature(Context context, String s, callBack callBack) {
        Request<String> request = authorized("user/signature");
        request.add("content", s);
        send(context, 4, request, callBack);
    }

    @Override
    public void commitQiNiu(Context context, List<Binary> imageList, final qiNiuCallBack qiNiuCallBack) {
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + "upload", RequestMethod.POST);
        request.add("attach_lists[]", imageList);
        request(context, 0, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                qiNiuCallBack.successQiNiu(response.get());
            }

            @Override
            public void onFailed(int what, Response<String> response) {
            }
        }, true, false);
    }

    private static Request<String> authorized(String path) {
        Request<String> request = NoHttp.createStringRequest(LocationApplication.URL + path, RequestMethod.POST);
        request.addHeader(LocalStorage.get("headerkey").toString(), LocalStorage.get("header").toString());
        return request;
    }

    private void send(Context context, int what, Request<String> request, final callBack callBack) {
        request(context, what, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                callBack.success(response.get());
            }

            @Override
            public void onFailed(int what, Response<String> response) {
            }
        }, true, true);
    }
}
