/*
 * Loads a user's posts page by page through a model it creates itself, with itself as the callback
 * for each reply. addList turns each JSON post into a Topic_center with its attachment file names
 * and ids, and adds it to a list it keeps and hands to the view. The page number stored by getData
 * decides whether addList first clears that list (page 1) or appends to it. Like and delete
 * replies go straight to the view, with the item and holder that came with the request.
 */
package com.syderix.orange.P;

import android.content.Context;

import com.syderix.orange.M.MyDynamicActivityM;
import com.syderix.orange.M.MyDynamicActivityMImpl;
import com.syderix.orange.V.MyDynamicActivityV;
import com.syderix.orange.adapter.CommonAdapter;
import com.syderix.orange.adapter.ViewHolder;
import com.syderix.orange.entity.Topic_center;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyDynamicActivityPImpl implements MyDynamicActivityP, MyDynamicActivityM.getDeleteStatus, MyDynamicActivityM.getPraiseStatus, MyDynamicActivityM.getDataStatus {

    private MyDynamicActivityM activityM;
    private MyDynamicActivityV activityV;
    private Topic_center topic;
    private List<Topic_center> listTopic;
    /**
     * Rebuilt for each post, so each Topic_center gets its own pair of lists.
     */
    private List<String> ls,ls_id;
    /**
     * Written by getData before the request and read by addList when the reply arrives; it starts
     * at 1.
     */
    private int requestedPage=1;
    CommonAdapter<Topic_center> catc;

    public MyDynamicActivityPImpl(MyDynamicActivityV activityV){
        this.activityV=activityV;
        activityM=new MyDynamicActivityMImpl();
    }

    @Override
    public void addList(String json) {
        try {
            // The posts array sits under data.data.data.
            JSONArray ja = new JSONObject(json).getJSONObject("data").getJSONObject("data").getJSONArray("data");
            // The first reply creates the list. After that, page 1 clears it and any other page
            // appends: 10 posts already held plus a page 2 of 5 gives 15.
            if(listTopic==null) {
                listTopic = new ArrayList<>();
            }else if(requestedPage==1){
                listTopic.clear();
            }
            // An empty page calls noData and not setAdapter; on page 1 the list has already been
            // cleared by then.
            if(ja.length()>0) {
                for (int k = 0; k < ja.length(); k++) {
                    ls = new ArrayList<>();
                    ls_id = new ArrayList<>();
                    // File names and post ids are collected in parallel, so index i in both lists
                    // refers to the same attachment.
                    if (ja.getJSONObject(k).getJSONArray("attach").length() > 0) {
                        for (int i = 0; i < ja.getJSONObject(k).getJSONArray("attach").length(); i++) {
                            ls.add(ja.getJSONObject(k).getJSONArray("attach").getJSONObject(i).getString("filename"));
                            ls_id.add(ja.getJSONObject(k).getJSONArray("attach").getJSONObject(i).getString("post_id"));
                        }
                    }
                    // Each post needs content, created_at, is_like, likes and post_id; a missing
                    // key throws, and posts parsed before it stay in the list.
                    topic = new Topic_center().setCentent(ja.getJSONObject(k).getString("content"))
                            .setCreated_at(ja.getJSONObject(k).getString("created_at"))
                            .setIs_like(ja.getJSONObject(k).getInt("is_like"))
                            .setLikes(ja.getJSONObject(k).getInt("likes"))
                            .setPost_id(ja.getJSONObject(k).getInt("post_id"))
                            .setStrs(ls)
                            .setStrs_id(ls_id);
                    listTopic.add(topic);
                    // Called once per added post, each time with the same growing list.
                    activityV.setAdapter(listTopic);
                }
            }else {
                activityV.noData();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getData(Context context, int user_id, int page) {
        // Stored before the request so that addList sees which page the reply belongs to.
        requestedPage=page;
        activityM.getData(context,user_id,page,this);
    }

    @Override
    public void getPraiseData(Context context, Topic_center item, ViewHolder helper) {
        activityM.getPraiseData(context,item,helper,this);
    }

    @Override
    public void getDeleteData(Context context, Topic_center item) {
        activityM.getDeleteData(context,item,this);
    }

    @Override
    public void successData(String responce) {
        addList(responce);
    }

    @Override
    public void successDelete(String responce) {
        activityV.deleteSuccess(responce);
    }

    @Override
    public void successPraise(String responce, Topic_center item, ViewHolder helper) {
        // Hands the view the reply together with the holder and item that came with the request.
        activityV.commitSuccess(responce,helper,item);
    }
}
