/*
 * Keeps the recommendation list in a local SQLite table and in a shared in-memory list, and fills
 * both from the server when needed. getRecommendationList dispatches a task that loads the table
 * into mRecommendationList once and answers from it, or calls getRecommendationByNet when the list
 * is empty. Network replies are written through insertRecommendation, sorted by id and cached.
 * Each request sends the version saved in SeekPrefs, and each reply replaces it. Merchant types
 * are flattened into two comma-joined columns on insert; getRecommendation and the type query both
 * rely on that form.
 */
package com.rentevel.melvovan.module.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.rentevel.melvovan.common.projtask.TaskScheduler;
import com.rentevel.melvovan.common.projtask.net.ConnectionListener;
import com.rentevel.melvovan.common.projtask.net.HttpTask;
import com.rentevel.melvovan.common.projtask.net.ShortTask;
import com.rentevel.melvovan.common.projtask.request.RecommendationListRequest;
import com.rentevel.melvovan.common.util.SeekPrefs;
import com.rentevel.melvovan.module.MerchantScenarioModel;
import com.rentevel.melvovan.module.RecommendationModel;
import com.rentevel.melvovan.module.api.RecommendationListAPI;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RecommendDBHandler {

    private final static String RECOMMENDDB_NAME="recommenddb";

    // 推荐表的表名与列名
    private final static String RECCOMMEND_TABLE_NAME="recommend";
    private final static String ID="id";
    private final static String TITLE="title";
    private final static String DESC="desc";
    private final static String MERCHANTTYPE_ID="merchanttype_id";
    private final static String MERCHANTTYPE_NAME="merchanttype_name";
    private final static String LANDMARKID="landmarkid";
    private final static String COVERURL="coverUrl";
    /**
     * In-memory cache shared by the load, network and update paths; it is null until the first
     * load and is replaced as a whole by each network reply.
     */
    List<RecommendationModel> mRecommendationList;
    /**
     * Receives results for getRecommendationList and getRecommendationByNet; each
     * getRecommendationList call overwrites it, so a pending network reply goes to the latest
     * listener.
     */
    OnGetRecommendationList mListener;
    Context mContext;

    //数据库相关参数
    private static int db_version=1;
    private static final int DB_VERSION_ONE =1;

    //智能推荐列表数据库句柄
    SQLiteOpenHelper mDBHelper;

    public RecommendDBHandler(Context context){
        this.mContext=context;
        // Always null for a new instance; the helper opens the database file only on the first
        // getWritableDatabase call, which also runs onCreate when the file does not exist yet.
        if(mDBHelper==null){
            mDBHelper=new SQLiteDBHelper(mContext, RECOMMENDDB_NAME,null,db_version);
        }
    }

    /**
     * volatile so that a thread passing the unlocked null check sees a fully built instance.
     */
    private static volatile RecommendDBHandler mInstance;

    /**
     * 获得数据库句柄
     */
    public static RecommendDBHandler getInstance(Context context) {
        // Double-checked lock: only the first call builds the handler and keeps that caller's
        // Context; the Context passed in later calls is ignored.
        if (mInstance == null) {
            synchronized (RecommendDBHandler.class) {
                if (mInstance == null) {
                    mInstance = new RecommendDBHandler(context);
                }
            }
        }
        return mInstance;
    }


    private class SQLiteDBHelper extends SQLiteOpenHelper{

        public SQLiteDBHelper(Context context, String name,
                              SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        private void createTable(SQLiteDatabase db) {
            // id is an integer primary key, so it keys the row and lets insertWithOnConflict
            // replace by id; "if not exists" makes a repeated create do nothing.
            db.execSQL("create table if not exists "+RECCOMMEND_TABLE_NAME+" (" +
                        ID+" integer primary key," +
                        TITLE+" text not null," +
                        COVERURL+" text not null," +
                        DESC+" text," +
                        MERCHANTTYPE_ID+" text not null," +
                        MERCHANTTYPE_NAME+" text not null," +
                        LANDMARKID+" text);");
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createTable(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /** 从cursor中取出得到Recommendation对象
     */
    final synchronized RecommendationModel getRecommendation(Cursor cur){
        // Columns are found by name, so the cursor may order them freely but must contain all
        // seven.
        int idColumn=cur.getColumnIndex(ID);
        int titleColumn=cur.getColumnIndex(TITLE);
        int descColumn=cur.getColumnIndex(DESC);
        int merchanttypeidColumn=cur.getColumnIndex(MERCHANTTYPE_ID);
        int merchanttypenameColumn=cur.getColumnIndex(MERCHANTTYPE_NAME);
        int landmarkidColumn=cur.getColumnIndex(LANDMARKID);
        int coverUrlColumn=cur.getColumnIndex(COVERURL);
        RecommendationModel recommendation=new RecommendationModel();
        recommendation.id=cur.getInt(idColumn);
        recommendation.title=cur.getString(titleColumn);
        recommendation.desc=cur.getString(descColumn);
        recommendation.landmarkId=cur.getInt(landmarkidColumn);
        recommendation.coverPicUrl=cur.getString(coverUrlColumn);
        String merchanttypeids=cur.getString(merchanttypeidColumn);
        String merchanttypenames=cur.getString(merchanttypenameColumn);
        // Stored ids end with a comma and split drops trailing empty strings, so "1,12," gives
        // ["1","12"]; an empty column gives one empty string, which the check below skips.
        String[] type_ids=merchanttypeids.split(",");
        // No types were stored as "", which split would read as one empty-named type.
        String[] type_names=merchanttypenames.length()==0?new String[0]:merchanttypenames.split(",");
        List<MerchantScenarioModel> merchantScenarioModels=new ArrayList<>();
        // Names and ids are paired by position: names "Food,Bar," with ids "1,12," give Food with
        // id 1 and Bar with id 12.
        for(int i=0;i<type_names.length;i++){
            MerchantScenarioModel merchantScenarioModel=new MerchantScenarioModel();
            merchantScenarioModel.name=type_names[i];
            // isDigitsOnly is true for an empty string, so the isEmpty check keeps Integer.valueOf
            // from getting "" and throwing; a non-numeric id leaves the model's default id.
            if(!TextUtils.isEmpty(type_ids[i])&&TextUtils.isDigitsOnly(type_ids[i])){
                merchantScenarioModel.id=Integer.valueOf(type_ids[i]);
            }
            merchantScenarioModels.add(merchantScenarioModel);
        }
        recommendation.types=merchantScenarioModels;
        return recommendation;
    }


    /** 从网络获得RecommendationList
     */
    final synchronized void getRecommendationByNet(){
        // Needs mListener already set, as getRecommendationList does, since both outcomes are
        // reported to it; the request carries the version saved from the previous reply.
        RecommendationListAPI.Req req = new RecommendationListAPI.Req();
        req.version = SeekPrefs.getRecommendationVersion(mContext);

        RecommendationListRequest request=new RecommendationListRequest(req);
        request.setConnectionListener(new ConnectionListener() {
            @Override
            public void onConnectionError(HttpTask task, Exception exception) {
                Log.d("list", String.valueOf(exception));
                mListener.onError();
            }

            @Override
            public void onConnectionRecieveData(HttpTask task, String data,
                                                long timeUsed) {
                Log.d("list", "getRecommendationByNet = "+data);
                Gson mGson = new Gson();
                RecommendationListAPI.Resp resp = mGson.fromJson(data, RecommendationListAPI.Resp.class);
                List<RecommendationModel> recommendationModels=resp.recommendations;
                //插入数据库
                insertRecommendation(recommendationModels);
                // Rows reach the table in reply order; only the cached and returned list is sorted
                // by ascending id, so ids 7,3 become 3,7, unlike the descending order of the
                // database load.
                Collections.sort(recommendationModels, new Comparator<RecommendationModel>() {
                    @Override
                    public int compare(RecommendationModel lhs, RecommendationModel rhs) {
                        return lhs.id-rhs.id;
                    }
                });
                mRecommendationList=recommendationModels;
                long newVersion=resp.version;
                // The reply's version replaces the saved one and is sent with the next request.
                SeekPrefs.setRecommendationVersion(mContext,newVersion);
                mListener.onSuccess(recommendationModels);
            }
        });
        TaskScheduler.getInstance().dispatch(request);
    }

    /** 插入推荐信息到数据库
     */
    final synchronized void insertRecommendation(List<RecommendationModel> list){
        // All rows go in one transaction: an exception in the loop is printed but not rethrown and
        // skips setTransactionSuccessful, so endTransaction rolls back every row of this call.
        SQLiteDatabase sqLiteDatabase=mDBHelper.getWritableDatabase();
        sqLiteDatabase.beginTransaction();
        try {
            for(RecommendationModel r:list){
                ContentValues cv=new ContentValues();
                cv.put(ID,r.id);
                cv.put(TITLE,r.title);
                cv.put(DESC,r.desc);
                // Types become two parallel strings, each ending in a comma: ids 1 and 12 named
                // Food and Bar give "1,12," and "Food,Bar,", and null types give "" for both,
                // which getRecommendation reads as no types.
                StringBuilder merchantTypesIds=new StringBuilder();
                StringBuilder merchantTypesNames=new StringBuilder();
                if(r.types!=null){
                    for(MerchantScenarioModel m:r.types){
                        merchantTypesIds.append(m.id).append(",");
                        merchantTypesNames.append(m.name).append(",");
                    }
                }
                cv.put(MERCHANTTYPE_ID,merchantTypesIds.toString());
                cv.put(MERCHANTTYPE_NAME,merchantTypesNames.toString());
                cv.put(LANDMARKID,r.landmarkId);
                cv.put(COVERURL,r.coverPicUrl);
                // A row with the same id is replaced by the changed one. insert returns -1 without
                // throwing when a not-null column is null, and the other rows still commit.
                sqLiteDatabase.insertWithOnConflict(RECCOMMEND_TABLE_NAME, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
            }
            sqLiteDatabase.setTransactionSuccessful();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            sqLiteDatabase.endTransaction();
        }
    }

    /**
     * The two list paths call onSuccess with a list or onError on a network failure; the type
     * query only calls onSuccess.
     */
    public static interface OnGetRecommendationList{
        public void onSuccess(List<RecommendationModel> list);
        public void onError();
    }

    /** 从数据库或网络中获得推荐列表
     */
    public synchronized void getRecommendationList(OnGetRecommendationList listener){
        // The lock covers only storing the listener and dispatching; the load runs later inside
        // the task, outside this lock.
        this.mListener=listener;
        TaskScheduler.getInstance().dispatch(new ShortTask() {
            @Override
            public void run() {
                // The table is read only while the cache is null; once set, even to an empty list,
                // it is reused, and an empty cache sends every call to the network.
                if (mRecommendationList==null) {
                    mRecommendationList=new ArrayList<RecommendationModel>();
                    SQLiteDatabase sqLiteDatabase = mDBHelper.getWritableDatabase();
                    // Ordered by descending id, so the largest id comes first.
                    Cursor cur = sqLiteDatabase.query(RECCOMMEND_TABLE_NAME,
                            null, null, null, null, null, ID + " desc");
                    // On an empty table moveToFirst fails and isAfterLast is already true, so the
                    // loop adds nothing.
                    cur.moveToFirst();
                    while (!cur.isAfterLast()) {
                        mRecommendationList.add(getRecommendation(cur));
                        cur.moveToNext();
                    }
                    cur.close();
                }
                if (mRecommendationList.size()==0) {
                    getRecommendationByNet();
                }else{
                    // Passes the cached list itself, so changes the listener makes show up in
                    // later results.
                    mListener.onSuccess(mRecommendationList);
                }

            }
        });
    }

    /** 从数据库中获得含有某个标签的推荐信息列表
     *
     * @param typeid 标签id
     */
    public synchronized void getmRecommendationListByTypeId(final int typeid,final OnGetRecommendationList listener){
        // Answers its own listener, leaving mListener to a pending getRecommendationList.
        TaskScheduler.getInstance().dispatch(new ShortTask() {
            @Override
            public void run() {
                List<RecommendationModel> recommendationModels=new ArrayList<RecommendationModel>();
                //db操作
                SQLiteDatabase db = mDBHelper.getWritableDatabase();
                // ids are stored as "1,12,"; a leading comma lets the pattern match whole ids only
                String sql="select * from "+RECCOMMEND_TABLE_NAME+" where ','||"
                        +MERCHANTTYPE_ID+" like ?";
                // For typeid 2 the pattern is "%,2,%": a row stored as "2,5," is tested as ",2,5,"
                // and matches, while "1,12," becomes ",1,12," and does not; there is no ORDER BY,
                // so the result order is not fixed.
                Cursor cursor =db.rawQuery(sql, new String[]{"%,"+typeid+",%"});
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    recommendationModels.add(getRecommendation(cursor));
                    cursor.moveToNext();
                }
                cursor.close();
                // Called with an empty list when no row matches.
                listener.onSuccess(recommendationModels);
            }
        });
    }

    /**
     * Refreshes the cache, the table and the saved version from the server with no listener; a
     * failure is only logged.
     */
    public synchronized void updateRecommendationList(){
        RecommendationListAPI.Req req = new RecommendationListAPI.Req();
        req.version = SeekPrefs.getRecommendationVersion(mContext);
        RecommendationListRequest request=new RecommendationListRequest(req);
        request.setConnectionListener(new ConnectionListener() {
            @Override
            public void onConnectionError(HttpTask task, Exception exception) {
                Log.d("list", String.valueOf(exception));
            }

            @Override
            public void onConnectionRecieveData(HttpTask task, String data,
                                                long timeUsed) {
                Log.d("list", "updateRecommendationList = "+data);

                Gson mGson = new Gson();
                RecommendationListAPI.Resp resp =
                        mGson.fromJson(data, RecommendationListAPI.Resp.class);
                List<RecommendationModel> recommendationModels=resp.recommendations;
                Collections.sort(recommendationModels, new Comparator<RecommendationModel>() {
                    @Override
                    public int compare(RecommendationModel lhs, RecommendationModel rhs) {
                        return lhs.id-rhs.id;
                    }
                });
                // The cache becomes only this reply's rows, while table rows missing from the
                // reply stay, because the insert replaces only matching ids.
                mRecommendationList=recommendationModels;
                insertRecommendation(recommendationModels);
                long newVersion=resp.version;
                SeekPrefs.setRecommendationVersion(mContext,newVersion);
            }
        });
        TaskScheduler.getInstance().dispatch(request);
    }
}
